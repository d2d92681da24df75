/*
 * Connects ComRecommentFragment's view fields to the views with matching IDs in the inflated
 * layout, and later disconnects them. The constructor assigns every field, and unbind sets them
 * all back to null, so the two must be used as a pair on the same fragment.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.widget.SlideListenerHorizontalScrollView;

public class ComRecommentFragment_ViewBinding implements Unbinder {
  private ComRecommentFragment target;

  /**
   * Each required lookup throws if its ID is missing from source, and the error message names the
   * field. The typed lookups also check the view's class.
   */
  public ComRecommentFragment_ViewBinding(ComRecommentFragment target, View source) {
    this.target = target;

    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll, "field 'horizontalScrollView'", SlideListenerHorizontalScrollView.class);
    target.fl_all = Utils.findRequiredView(source, R.id.fl_all, "field 'fl_all'");
    target.view_curr = Utils.findRequiredView(source, R.id.view_curr, "field 'view_curr'");
    target.rankingTip = Utils.findRequiredView(source, R.id.ranking_tips, "field 'rankingTip'");
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.rankingMore = Utils.findRequiredView(source, R.id.ranking_more, "field 'rankingMore'");
    target.rankingContent = Utils.findRequiredViewAsType(source, R.id.ranking_content, "field 'rankingContent'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LoadLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ComRecommentFragment target = this.target;
    // target is cleared before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment no longer holds references into the destroyed view
    // tree.
    target.horizontalScrollView = null;
    target.fl_all = null;
    target.view_curr = null;
    target.rankingTip = null;
    target.shadow = null;
    target.rankingMore = null;
    target.rankingContent = null;
    target.mContent = null;
    target.refreshLayout = null;
    target.titleContent = null;
    target.loadLayout = null;
    target.emptyLl = null;
  }
}
