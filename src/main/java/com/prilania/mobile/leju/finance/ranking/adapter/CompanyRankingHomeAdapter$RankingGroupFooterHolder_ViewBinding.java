/*
 * Wires the footer holder's container field to its view at construction, and on unbind clears both
 * that field and the held target; unbind may run only once.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class CompanyRankingHomeAdapter$RankingGroupFooterHolder_ViewBinding implements Unbinder {
  private CompanyRankingHomeAdapter.RankingGroupFooterHolder target;

  public CompanyRankingHomeAdapter$RankingGroupFooterHolder_ViewBinding(CompanyRankingHomeAdapter.RankingGroupFooterHolder target,
      View source) {
    this.target = target;
    // Throws with the quoted field name if the row has no ll_more_layout or it is not a
    // LinearLayout, so the layout and the holder must stay in step.
    target.llMoreLayout = Utils.findRequiredViewAsType(source, R.id.ll_more_layout, "field 'llMoreLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompanyRankingHomeAdapter.RankingGroupFooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMoreLayout = null;
  }
}
