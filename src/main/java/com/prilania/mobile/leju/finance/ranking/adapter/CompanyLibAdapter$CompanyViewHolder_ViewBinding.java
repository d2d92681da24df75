/*
 * Binds the six view fields of a company list view holder to the views with matching ids inside
 * the item view, and clears them again on unbind. Each lookup goes through ButterKnife's
 * required-view helper, which throws an exception naming the field when an id is missing or the
 * view has a different type.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.link.FollowView;

public class CompanyLibAdapter$CompanyViewHolder_ViewBinding implements Unbinder {
  private CompanyLibAdapter.CompanyViewHolder target;

  /**
   * The holder is stored so that unbind can later clear the same fields.
   */
  public CompanyLibAdapter$CompanyViewHolder_ViewBinding(CompanyLibAdapter.CompanyViewHolder target, View source) {
    this.target = target;

    target.companyIcon = Utils.findRequiredViewAsType(source, R.id.company_icon, "field 'companyIcon'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.userLeju = Utils.findRequiredViewAsType(source, R.id.user_leju, "field 'userLeju'", ImageView.class);
    target.companyCode = Utils.findRequiredViewAsType(source, R.id.company_code, "field 'companyCode'", TextView.class);
    target.companyInfo = Utils.findRequiredViewAsType(source, R.id.company_info, "field 'companyInfo'", TextView.class);
    target.recommondFollow = Utils.findRequiredViewAsType(source, R.id.recommond_follow, "field 'recommondFollow'", FollowView.class);
  }

  @Override
  public void unbind() {
    CompanyLibAdapter.CompanyViewHolder target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyIcon = null;
    target.companyName = null;
    target.userLeju = null;
    target.companyCode = null;
    target.companyInfo = null;
    target.recommondFollow = null;
  }
}
