/*
 * Binds the table holder's ll_table_content container and clears the field on unbind.
 * bindTableLayout empties this container and refills it with one title row and one row per ranking
 * entry.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class CompanyRankingHomeAdapter$RankingTableLayoutHolder_ViewBinding implements Unbinder {
  private CompanyRankingHomeAdapter.RankingTableLayoutHolder target;

  public CompanyRankingHomeAdapter$RankingTableLayoutHolder_ViewBinding(CompanyRankingHomeAdapter.RankingTableLayoutHolder target,
      View source) {
    this.target = target;
    target.llTableContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_table_content, "field 'llTableContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompanyRankingHomeAdapter.RankingTableLayoutHolder target = this.target;
    // Calling unbind after the bindings are cleared throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTableContentLayout = null;
  }
}
