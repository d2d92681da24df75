/*
 * Fills BulletinFragment's list, smart-refresh layout and load-layout fields from a source view.
 * unbind clears them and releases the fragment.
 */
package com.prilania.mobile.leju.finance.home.ui.company;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BulletinFragment_ViewBinding implements Unbinder {
  private BulletinFragment target;

  @UiThread
  public BulletinFragment_ViewBinding(BulletinFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if its id is missing or the view is of a different class. The
    // quoted field name appears in that error.
    target.lvReprot = Utils.findRequiredViewAsType(source, R.id.lv_reprot, "field 'lvReprot'", ListView.class);
    target.reportRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reportRefreshLayout, "field 'reportRefreshLayout'", SmartRefreshLayout.class);
    target.reprotLoadLayout = Utils.findRequiredViewAsType(source, R.id.reprot_load_layout, "field 'reprotLoadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinFragment target = this.target;
    // A cleared target marks the binding as spent, so calling unbind twice throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's response callbacks null-check these fields because they stay null from here
    // until the next bind.
    target.lvReprot = null;
    target.reportRefreshLayout = null;
    target.reprotLoadLayout = null;
  }
}
