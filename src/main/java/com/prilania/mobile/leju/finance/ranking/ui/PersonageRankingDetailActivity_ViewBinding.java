/*
 * Looks up the list view and load layout in the inflated source and stores them in the activity's
 * fields, failing at bind time if either id is missing; unbind drops the target and clears both
 * fields.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class PersonageRankingDetailActivity_ViewBinding implements Unbinder {
  private PersonageRankingDetailActivity target;

  public PersonageRankingDetailActivity_ViewBinding(PersonageRankingDetailActivity target,
      View source) {
    this.target = target;

    target.mLvRanking = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mLvRanking'", ListView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    PersonageRankingDetailActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRanking = null;
    target.mLoadLayout = null;
  }
}
