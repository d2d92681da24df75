/*
 * Copies the article list view from the inflated layout into the fragment's field, and throws if
 * the id is missing or is not a ListView. unbind clears the field and throws if called a second
 * time.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class DataDynamicFragment_ViewBinding implements Unbinder {
  private DataDynamicFragment target;

  @UiThread
  public DataDynamicFragment_ViewBinding(DataDynamicFragment target, View source) {
    this.target = target;

    target.mLvCompanyDynamic = Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'mLvCompanyDynamic'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCompanyDynamic = null;
  }
}
