/*
 * Fills the fragment's two view fields with views found by id in the given root, failing if either
 * is missing or of the wrong type, and sets them back to null on unbind.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class BulletinFragment_ViewBinding implements Unbinder {
  private BulletinFragment target;

  public BulletinFragment_ViewBinding(BulletinFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'mListView'", ListView.class);
    target.reprotLoadLayout = Utils.findRequiredViewAsType(source, R.id.reprot_load_layout, "field 'reprotLoadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    BulletinFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.reprotLoadLayout = null;
  }
}
