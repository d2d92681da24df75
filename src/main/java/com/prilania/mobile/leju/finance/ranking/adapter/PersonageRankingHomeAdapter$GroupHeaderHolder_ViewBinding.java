/*
 * Assigns the group-title text view of a ranking header holder from the row view, and clears it
 * again on unbind. A second unbind call throws, because the first one nulls the stored target
 * before releasing the field.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class PersonageRankingHomeAdapter$GroupHeaderHolder_ViewBinding implements Unbinder {
  private PersonageRankingHomeAdapter.GroupHeaderHolder target;

  public PersonageRankingHomeAdapter$GroupHeaderHolder_ViewBinding(
      PersonageRankingHomeAdapter.GroupHeaderHolder target, View source) {
    this.target = target;

    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonageRankingHomeAdapter.GroupHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupTitle = null;
  }
}
