/*
 * Fills the two view fields of a ranking-list footer holder from an inflated row and later clears
 * them. The constructor looks each view up by ID in source and fails if a required view is absent
 * or of the wrong type. unbind may run once, after which the holder's fields are null.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class PersonageRankingHomeAdapter$GroupFooterHolder_ViewBinding implements Unbinder {
  private PersonageRankingHomeAdapter.GroupFooterHolder target;

  public PersonageRankingHomeAdapter$GroupFooterHolder_ViewBinding(
      PersonageRankingHomeAdapter.GroupFooterHolder target, View source) {
    this.target = target;

    target.llMoreLayout = Utils.findRequiredViewAsType(source, R.id.ll_more_layout, "field 'llMoreLayout'", LinearLayout.class);
    target.footerDivider = Utils.findRequiredView(source, R.id.footer_divider, "field 'footerDivider'");
  }

  @Override
  public void unbind() {
    PersonageRankingHomeAdapter.GroupFooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMoreLayout = null;
    target.footerDivider = null;
  }
}
