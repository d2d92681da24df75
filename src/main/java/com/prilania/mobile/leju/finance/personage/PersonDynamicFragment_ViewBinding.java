/*
 * Butter Knife binding that finds the ListView with id lv_company_dynamic in the source view and
 * stores it in the fragment. unbind clears that field and can run only once; a second call throws
 * IllegalStateException.
 */
package com.prilania.mobile.leju.finance.personage;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class PersonDynamicFragment_ViewBinding implements Unbinder {
  private PersonDynamicFragment target;

  public PersonDynamicFragment_ViewBinding(PersonDynamicFragment target, View source) {
    this.target = target;

    target.mLvCompanyDynamic = Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'mLvCompanyDynamic'", ListView.class);
  }

  @Override
  public void unbind() {
    PersonDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCompanyDynamic = null;
  }
}
