/*
 * Connects the fragment's fourteen annotated view fields to views inside the inflated layout, and
 * later clears them again. The constructor looks each one up by id under the source view, with a
 * type check where a concrete class is needed, and unbind sets them all back to null.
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

public class PersonRecommentFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private PersonRecommentFragment fragment;

  public PersonRecommentFragment_ViewBinding(PersonRecommentFragment fragment, View source) {
    this.fragment = fragment;
    // Each lookup throws when the id is missing from the layout or the view has the wrong type,
    // and the message names the field.
    fragment.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", LinearLayout.class);
    fragment.horizontalScroll = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll, "field 'horizontalScroll'", SlideListenerHorizontalScrollView.class);
    fragment.interview = Utils.findRequiredView(source, R.id.interview, "field 'interview'");
    fragment.interview_ll = Utils.findRequiredViewAsType(source, R.id.interview_ll, "field 'interview_ll'", LinearLayout.class);
    fragment.fl_all = Utils.findRequiredView(source, R.id.fl_all, "field 'fl_all'");
    fragment.view_curr = Utils.findRequiredView(source, R.id.view_curr, "field 'view_curr'");
    fragment.rankingTip = Utils.findRequiredViewAsType(source, R.id.ranking_tips, "field 'rankingTip'", LinearLayout.class);
    fragment.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    fragment.rankingMore = Utils.findRequiredView(source, R.id.ranking_more, "field 'rankingMore'");
    fragment.rankingContent = Utils.findRequiredViewAsType(source, R.id.ranking_content, "field 'rankingContent'", LinearLayout.class);
    fragment.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    fragment.emptyLl = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonRecommentFragment target = this.fragment;
    if (target == null) {
      // A second unbind call fails at once instead of silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Nulling the fields drops the fragment's references to these views.
      this.fragment = null;
      target.titleContent = null;
      target.horizontalScroll = null;
      target.interview = null;
      target.interview_ll = null;
      target.fl_all = null;
      target.view_curr = null;
      target.rankingTip = null;
      target.shadow = null;
      target.rankingMore = null;
      target.rankingContent = null;
      target.mContent = null;
      target.refreshLayout = null;
      target.loadLayout = null;
      target.emptyLl = null;
    }
  }
}
