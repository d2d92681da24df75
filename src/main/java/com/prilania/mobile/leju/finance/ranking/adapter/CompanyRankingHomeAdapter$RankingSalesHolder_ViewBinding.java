/*
 * Looks up the five views of a sales ranking row and stores them on the holder. The adapter's
 * sales branch then sets the logo image, value, name, stock code and description through them.
 * unbind nulls the same five fields.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class CompanyRankingHomeAdapter$RankingSalesHolder_ViewBinding implements Unbinder {
  private CompanyRankingHomeAdapter.RankingSalesHolder target;

  public CompanyRankingHomeAdapter$RankingSalesHolder_ViewBinding(CompanyRankingHomeAdapter.RankingSalesHolder target,
      View source) {
    this.target = target;
    // Each lookup throws with the quoted field name if the id is absent from the row or belongs to
    // another widget type.
    target.ivSalesCompanyIcon = Utils.findRequiredViewAsType(source, R.id.iv_sales_company_icon, "field 'ivSalesCompanyIcon'", ImageView.class);
    target.tvSalesCompanyValue = Utils.findRequiredViewAsType(source, R.id.tv_sales_company_value, "field 'tvSalesCompanyValue'", TextView.class);
    target.tvSalesCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_sales_company_name, "field 'tvSalesCompanyName'", TextView.class);
    target.tvSalesCompanyCode = Utils.findRequiredViewAsType(source, R.id.tv_sales_company_code, "field 'tvSalesCompanyCode'", TextView.class);
    target.tvSalesCompanyIntro = Utils.findRequiredViewAsType(source, R.id.tv_sales_company_intro, "field 'tvSalesCompanyIntro'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyRankingHomeAdapter.RankingSalesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw, and the fields below are cleared through
    // the local copy.
    this.target = null;

    target.ivSalesCompanyIcon = null;
    target.tvSalesCompanyValue = null;
    target.tvSalesCompanyName = null;
    target.tvSalesCompanyCode = null;
    target.tvSalesCompanyIntro = null;
  }
}
