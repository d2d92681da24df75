/*
 * Binds the five view fields of LandVideoListActivity from the root view and sets them back to
 * null on unbind. Every id comes from the library's R class except refresh_layout, which comes
 * from the app's R class.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.lib.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LandVideoListActivity_ViewBinding implements Unbinder {
  private LandVideoListActivity target;

  public LandVideoListActivity_ViewBinding(LandVideoListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if a view is missing or has a different type, so
    // layout changes surface here.
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.refresh_layout, "field 'mRefreshLayout'",
        SmartRefreshLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LandVideoListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
    target.listView = null;
    target.mRefreshLayout = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
