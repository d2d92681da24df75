/*
 * Binds the fragment's list and load layout from the inflated root by id, and fails if either view
 * is missing or of another type. unbind clears both fields and refuses a second call.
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

public class CompanyMoreNewsFragment_ViewBinding implements Unbinder {
  private CompanyMoreNewsFragment target;

  @UiThread
  public CompanyMoreNewsFragment_ViewBinding(CompanyMoreNewsFragment target, View source) {
    this.target = target;

    target.mLvCompanyDynamic = Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'mLvCompanyDynamic'", ListView.class);
    target.reprotLoadLayout = Utils.findRequiredViewAsType(source, R.id.reprot_load_layout, "field 'reprotLoadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyMoreNewsFragment target = this.target;
    // A second unbind throws because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCompanyDynamic = null;
    target.reprotLoadLayout = null;
  }
}
