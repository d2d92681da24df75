/*
 * Wires PersonageRankingFragment's ranking list and loading widget to views found under a given
 * root, then clears them in unbind. The constructor must run before the fields are used, and
 * unbind may run only once.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class PersonageRankingFragment_ViewBinding implements Unbinder {
  private PersonageRankingFragment target;

  @UiThread
  public PersonageRankingFragment_ViewBinding(PersonageRankingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type; the quoted
    // text names the field in that error.
    target.mLvRanking = Utils.findRequiredViewAsType(source, R.id.lv_ranking, "field 'mLvRanking'", ListView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonageRankingFragment target = this.target;
    // A second unbind is rejected, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRanking = null;
    target.mLoadLayout = null;
  }
}
