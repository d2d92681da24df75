/*
 * Wires the views of one company row into the fields of OptionalCompanyAdapter.ViewHolder and
 * clears them again. The constructor looks up each view by id under the row's root view and stores
 * it on the holder. unbind nulls every field and drops the holder reference, so each binding can
 * be cleared only once. The ids here and the fields on the holder must stay in step with each
 * other and with the row layout.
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

public class OptionalCompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null once unbind has run.
   */
  private OptionalCompanyAdapter.ViewHolder target;

  @UiThread
  public OptionalCompanyAdapter$ViewHolder_ViewBinding(OptionalCompanyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from the row
    // or its view has another type, so a layout change fails at bind time rather than later.
    target.optionalCompanyItemIv = Utils.findRequiredViewAsType(source, R.id.optional_company_item_iv, "field 'optionalCompanyItemIv'", ImageView.class);
    target.optionalCompanyItemTimeTv = Utils.findRequiredViewAsType(source, R.id.optional_company_item_time_tv, "field 'optionalCompanyItemTimeTv'", TextView.class);
    target.optionalCompanyItemNameTv = Utils.findRequiredViewAsType(source, R.id.optional_company_item_name_tv, "field 'optionalCompanyItemNameTv'", TextView.class);
    target.optionalLejuIconIv = Utils.findRequiredViewAsType(source, R.id.optional_leju_icon_iv, "field 'optionalLejuIconIv'", ImageView.class);
    target.optionalCompanyItemSharesNameTv = Utils.findRequiredViewAsType(source, R.id.optional_company_item_shares_name_tv, "field 'optionalCompanyItemSharesNameTv'", TextView.class);
    target.optionalCompanyItemSharesValueTv = Utils.findRequiredViewAsType(source, R.id.optional_company_item_shares_value_tv, "field 'optionalCompanyItemSharesValueTv'", TextView.class);
    target.optionalCompanyItemDynamicTv = Utils.findRequiredViewAsType(source, R.id.optional_company_item_dynamic_tv, "field 'optionalCompanyItemDynamicTv'", TextView.class);
    // The divider is looked up as a plain View, so no type check applies to it.
    target.optionalCompanyItemDividerLine = Utils.findRequiredView(source, R.id.optional_company_item_divider_line, "field 'optionalCompanyItemDividerLine'");
    target.optionalRedIcon = Utils.findRequiredViewAsType(source, R.id.optional_red_icon, "field 'optionalRedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionalCompanyAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding counts as cleared from here on.
    this.target = null;

    target.optionalCompanyItemIv = null;
    target.optionalCompanyItemTimeTv = null;
    target.optionalCompanyItemNameTv = null;
    target.optionalLejuIconIv = null;
    target.optionalCompanyItemSharesNameTv = null;
    target.optionalCompanyItemSharesValueTv = null;
    target.optionalCompanyItemDynamicTv = null;
    target.optionalCompanyItemDividerLine = null;
    target.optionalRedIcon = null;
  }
}
