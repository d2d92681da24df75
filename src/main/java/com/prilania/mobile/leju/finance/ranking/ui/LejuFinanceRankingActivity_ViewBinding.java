/*
 * Butter Knife binding for LejuFinanceRankingActivity: the constructor looks up each bound id in
 * the given root view and stores it in the activity's matching field, and unbind clears those
 * fields again.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LejuFinanceRankingActivity_ViewBinding implements Unbinder {
  private LejuFinanceRankingActivity target;

  /**
   * Each required lookup throws when the id is missing or, for typed lookups, when the view has
   * another class, so a layout mismatch shows up at bind time.
   */
  public LejuFinanceRankingActivity_ViewBinding(LejuFinanceRankingActivity target, View source) {
    this.target = target;

    target.tab_head = Utils.findRequiredViewAsType(source, R.id.tab_head, "field 'tab_head'", MagicIndicator.class);
    target.header_back = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'header_back'", ImageView.class);
    target.header_share = Utils.findRequiredViewAsType(source, R.id.header_share, "field 'header_share'", ImageView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    LejuFinanceRankingActivity target = this.target;
    // Unbinding is one-shot: target is cleared before the fields, so a second call throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_head = null;
    target.header_back = null;
    target.header_share = null;
    target.view_pager = null;
    target.line = null;
    target.load_layout = null;
  }
}
