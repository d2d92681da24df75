/*
 * Gives the share trend holder its row container and clears it on unbind. The adapter adds one
 * inflated up/down pair to this container for each index.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class CompanyRankingHomeAdapter$RankingShareTrendHolder_ViewBinding implements Unbinder {
  private CompanyRankingHomeAdapter.RankingShareTrendHolder target;

  public CompanyRankingHomeAdapter$RankingShareTrendHolder_ViewBinding(CompanyRankingHomeAdapter.RankingShareTrendHolder target,
      View source) {
    this.target = target;
    target.mLlRankingShare = Utils.findRequiredViewAsType(source, R.id.ll_ranking_share, "field 'mLlRankingShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompanyRankingHomeAdapter.RankingShareTrendHolder target = this.target;
    // Guards against unbinding twice: once target is null, the bindings count as cleared and this
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRankingShare = null;
  }
}
