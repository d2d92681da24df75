/*
 * Attaches the ten child views that ComplaintCompanyLinearLayout declares with @BindView to its
 * fields, and clears them again. The constructor finds each id under source and checks its type,
 * so a missing or mistyped view throws during ButterKnife.bind(). unbind() nulls the fields once
 * and throws on any later call.
 */
package com.prilania.mobile.leju.finance.company.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.link.FollowView;

public class ComplaintCompanyLinearLayout_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as cleared.
   */
  private ComplaintCompanyLinearLayout target;

  /**
   * ComplaintCompanyLinearLayout passes the inflated card view as source, so every id below must
   * exist in that layout.
   */
  public ComplaintCompanyLinearLayout_ViewBinding(ComplaintCompanyLinearLayout target,
      View source) {
    this.target = target;

    // Resource ids and field names differ in places, for example company_logo goes into
    // companyLogo; the id is what the lookup uses.
    target.companyLogo = Utils.findRequiredViewAsType(source, R.id.company_logo, "field 'companyLogo'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    target.stockInfoLayout = Utils.findRequiredViewAsType(source, R.id.stockInfoLayout, "field 'stockInfoLayout'", LinearLayout.class);
    target.companySharesName = Utils.findRequiredViewAsType(source, R.id.companySharesName, "field 'companySharesName'", TextView.class);
    target.companySharesValue = Utils.findRequiredViewAsType(source, R.id.companySharesValue, "field 'companySharesValue'", TextView.class);
    target.scoreAndJoinNumLayout = Utils.findRequiredViewAsType(source, R.id.scoreAndJoinNumLayout, "field 'scoreAndJoinNumLayout'", LinearLayout.class);
    target.score_text = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'score_text'", TextView.class);
    target.score_num_text = Utils.findRequiredViewAsType(source, R.id.score_num_text, "field 'score_num_text'", TextView.class);
    target.join_num_text = Utils.findRequiredViewAsType(source, R.id.join_num_text, "field 'join_num_text'", TextView.class);
    // The mFocusView id is bound into the followView field as a FollowView; a view of another type
    // under that id throws here.
    target.followView = Utils.findRequiredViewAsType(source, R.id.mFocusView, "field 'followView'", FollowView.class);
  }

  @Override
  public void unbind() {
    ComplaintCompanyLinearLayout target = this.target;
    // Repeating unbind() fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyLogo = null;
    target.companyName = null;
    target.stockInfoLayout = null;
    target.companySharesName = null;
    target.companySharesValue = null;
    target.scoreAndJoinNumLayout = null;
    target.score_text = null;
    target.score_num_text = null;
    target.join_num_text = null;
    target.followView = null;
  }
}
