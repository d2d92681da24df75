/*
 * Binds the fragment's list view from the inflated root by id and fails if it is missing or not a
 * ListView. unbind clears the field and rejects a repeated call.
 */
package com.prilania.mobile.leju.finance.home.ui.company;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class MoreFinanceNewsFragment_ViewBinding implements Unbinder {
  private MoreFinanceNewsFragment target;

  @UiThread
  public MoreFinanceNewsFragment_ViewBinding(MoreFinanceNewsFragment target, View source) {
    this.target = target;

    target.mLvCompanyDynamic = Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'mLvCompanyDynamic'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFinanceNewsFragment target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCompanyDynamic = null;
  }
}
