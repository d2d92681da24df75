/*
 * Attaches the ll_table_content container to the sole ranking holder's mRankingSole field and
 * clears it again on unbind.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class CompanyRankingHomeAdapter$RankingSoleHolder_ViewBinding implements Unbinder {
  private CompanyRankingHomeAdapter.RankingSoleHolder target;

  public CompanyRankingHomeAdapter$RankingSoleHolder_ViewBinding(CompanyRankingHomeAdapter.RankingSoleHolder target,
      View source) {
    this.target = target;
    // The id matches the one the table layout holder binds, so both holders expect a LinearLayout
    // under ll_table_content.
    target.mRankingSole = Utils.findRequiredViewAsType(source, R.id.ll_table_content, "field 'mRankingSole'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompanyRankingHomeAdapter.RankingSoleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankingSole = null;
  }
}
