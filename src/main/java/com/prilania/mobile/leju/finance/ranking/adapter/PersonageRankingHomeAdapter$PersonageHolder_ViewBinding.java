/*
 * Connects the seven views of a personage ranking row to its holder: the avatar, the two
 * follow-state labels, name, intro, loading panel and the clickable row layout. Each lookup is by
 * ID in source and is cast to the expected widget type. It fails if the view is missing or is of
 * another type. unbind releases every field and may run only once.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class PersonageRankingHomeAdapter$PersonageHolder_ViewBinding implements Unbinder {
  private PersonageRankingHomeAdapter.PersonageHolder target;

  public PersonageRankingHomeAdapter$PersonageHolder_ViewBinding(
      PersonageRankingHomeAdapter.PersonageHolder target, View source) {
    this.target = target;

    // The quoted description is what the failure message names, so a missing ID in the row layout
    // points straight at the holder field.
    target.ivPersonageIcon = Utils.findRequiredViewAsType(source, R.id.iv_personage_icon, "field 'ivPersonageIcon'", ImageView.class);
    target.tvDetailNotFollow = Utils.findRequiredViewAsType(source, R.id.tv_detail_not_follow, "field 'tvDetailNotFollow'", TextView.class);
    target.tvDetailHasFollowed = Utils.findRequiredViewAsType(source, R.id.tv_detail_has_followed, "field 'tvDetailHasFollowed'", TextView.class);
    target.tvPersonageName = Utils.findRequiredViewAsType(source, R.id.tv_personage_name, "field 'tvPersonageName'", TextView.class);
    target.tvPersonageIntro = Utils.findRequiredViewAsType(source, R.id.tv_personage_intro, "field 'tvPersonageIntro'", TextView.class);
    target.llProgressLoading = Utils.findRequiredViewAsType(source, R.id.ll_progress_loading, "field 'llProgressLoading'", LinearLayout.class);
    target.viewLl = Utils.findRequiredViewAsType(source, R.id.view_ll, "field 'viewLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonageRankingHomeAdapter.PersonageHolder target = this.target;
    // A null target means unbind already ran; throwing stops a second call from silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPersonageIcon = null;
    target.tvDetailNotFollow = null;
    target.tvDetailHasFollowed = null;
    target.tvPersonageName = null;
    target.tvPersonageIntro = null;
    target.llProgressLoading = null;
    target.viewLl = null;
  }
}
