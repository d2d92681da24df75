/*
 * Binds the group header holder's four view fields from the inflated row and releases them on
 * unbind. The adapter's header branch later writes the title, date and logo through these fields.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class CompanyRankingHomeAdapter$RankingGroupHeaderHolder_ViewBinding implements Unbinder {
  private CompanyRankingHomeAdapter.RankingGroupHeaderHolder target;

  public CompanyRankingHomeAdapter$RankingGroupHeaderHolder_ViewBinding(CompanyRankingHomeAdapter.RankingGroupHeaderHolder target,
      View source) {
    this.target = target;
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", TextView.class);
    target.tvGroupDate = Utils.findRequiredViewAsType(source, R.id.tv_group_date, "field 'tvGroupDate'", TextView.class);
    target.ivGroupLogo = Utils.findRequiredViewAsType(source, R.id.iv_group_logo, "field 'ivGroupLogo'", ImageView.class);
    // headerLine is looked up as a plain View, so any widget type carrying this id satisfies the
    // lookup.
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
  }

  @Override
  public void unbind() {
    CompanyRankingHomeAdapter.RankingGroupHeaderHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupTitle = null;
    target.tvGroupDate = null;
    target.ivGroupLogo = null;
    target.headerLine = null;
  }
}
