/*
 * Binds the fragment's single ListView from the inflated view by id and nulls it again on unbind.
 * The id must exist in source as a ListView, or construction throws, and a second unbind throws
 * IllegalStateException.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class MoreFinanceNewsFragment_ViewBinding implements Unbinder {
  private MoreFinanceNewsFragment target;

  public MoreFinanceNewsFragment_ViewBinding(MoreFinanceNewsFragment target, View source) {
    this.target = target;

    target.mLvCompanyDynamic = Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'mLvCompanyDynamic'", ListView.class);
  }

  @Override
  public void unbind() {
    MoreFinanceNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCompanyDynamic = null;
  }
}
