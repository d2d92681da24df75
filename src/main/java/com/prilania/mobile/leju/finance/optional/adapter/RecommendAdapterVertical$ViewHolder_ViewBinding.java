/*
 * Wires the list row's views into a RecommendAdapterVertical.ViewHolder and later releases them.
 * The constructor looks up each view by id inside the inflated row and stores it in the matching
 * holder field. A missing id, or a view of the wrong class, makes the lookup throw with the field
 * name in the message. unbind drops the holder's references so the row's views can be freed, and
 * works once per binding.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.FollowView;

public class RecommendAdapterVertical$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private RecommendAdapterVertical.ViewHolder target;

  @UiThread
  public RecommendAdapterVertical$ViewHolder_ViewBinding(RecommendAdapterVertical.ViewHolder target, View source) {
    this.target = target;

    target.optionalCompanyItemIv = Utils.findRequiredViewAsType(source, R.id.optional_company_item_iv, "field 'optionalCompanyItemIv'", ImageView.class);
    target.recommondFocusView = Utils.findRequiredViewAsType(source, R.id.recommond_focusView, "field 'recommondFocusView'", FollowView.class);
    target.optionalCompanyItemNameTv = Utils.findRequiredViewAsType(source, R.id.optional_company_item_name_tv, "field 'optionalCompanyItemNameTv'", TextView.class);
    target.optionalLejuIconIv = Utils.findRequiredViewAsType(source, R.id.optional_leju_icon_iv, "field 'optionalLejuIconIv'", ImageView.class);
    target.optionalCompanyItemSharesNameTv = Utils.findRequiredViewAsType(source, R.id.optional_company_item_shares_name_tv, "field 'optionalCompanyItemSharesNameTv'", TextView.class);
    target.optionalCompanyItemSharesValueTv = Utils.findRequiredViewAsType(source, R.id.optional_company_item_shares_value_tv, "field 'optionalCompanyItemSharesValueTv'", TextView.class);
    target.optionalCompanyItemDynamicTv = Utils.findRequiredViewAsType(source, R.id.optional_company_item_dynamic_tv, "field 'optionalCompanyItemDynamicTv'", TextView.class);
    // The divider is kept as a plain View, so only its presence is checked, not its class.
    target.optionalCompanyItemDividerLine = Utils.findRequiredView(source, R.id.optional_company_item_divider_line, "field 'optionalCompanyItemDividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapterVertical.ViewHolder target = this.target;
    // Reading target and clearing it before nulling the fields makes a repeated unbind fail fast
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionalCompanyItemIv = null;
    target.recommondFocusView = null;
    target.optionalCompanyItemNameTv = null;
    target.optionalLejuIconIv = null;
    target.optionalCompanyItemSharesNameTv = null;
    target.optionalCompanyItemSharesValueTv = null;
    target.optionalCompanyItemDynamicTv = null;
    target.optionalCompanyItemDividerLine = null;
  }
}
