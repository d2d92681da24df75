/*
 * Binds the fragment's single ListView field from the source view by id, and fails with a message
 * naming the field if the id is absent. unbind clears both the field and the stored target, so
 * calling it a second time throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.home.ui.company;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class MoreLandNewsFragment_ViewBinding implements Unbinder {
  private MoreLandNewsFragment target;

  @UiThread
  public MoreLandNewsFragment_ViewBinding(MoreLandNewsFragment target, View source) {
    this.target = target;

    target.mLvCompanyDynamic = Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'mLvCompanyDynamic'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreLandNewsFragment target = this.target;
    // The target is checked first, so a repeated unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCompanyDynamic = null;
  }
}
