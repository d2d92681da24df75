/*
 * Connects NewsHotRankActivity's annotated view fields to the views inside source by id, and
 * routes taps on the six clickable views to onClicked. The constructor looks each view up through
 * Utils, which throws if a required id is missing or has the wrong type, and fills the target's
 * fields. unbind reverses this by nulling every field and detaching the listeners. The view*
 * fields keep the clickable views themselves, so their listeners can be removed after the target
 * fields are cleared.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsHotRankActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private NewsHotRankActivity target;

  private View viewBack;

  private View viewShare;

  private View viewIvBack;

  private View viewIvShare;

  private View viewHasFollow;

  private View viewNotFollow;

  public NewsHotRankActivity_ViewBinding(final NewsHotRankActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view before it is cast and stored.
    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.mStatusBarHeaderRl = Utils.findRequiredView(source, R.id.mStatusBarHeaderRl, "field 'mStatusBarHeaderRl'");
    view = Utils.findRequiredView(source, R.id.back_fl, "field 'back_fl' and method 'onClicked'");
    target.back_fl = Utils.castView(view, R.id.back_fl, "field 'back_fl'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener collapses rapid repeated taps before forwarding to the shared
    // onClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_fl, "field 'share_fl' and method 'onClicked'");
    target.share_fl = Utils.castView(view, R.id.share_fl, "field 'share_fl'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.horizontal_divider = Utils.findRequiredView(source, R.id.horizontal_divider, "field 'horizontal_divider'");
    target.title_bar_layout = Utils.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.not_follow, "field 'not_follow' and method 'onClicked'");
    // not_follow is declared as a plain View, so it is stored without a cast.
    target.not_follow = view;
    viewNotFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.has_follow, "field 'has_follow' and method 'onClicked'");
    target.has_follow = Utils.castView(view, R.id.has_follow, "field 'has_follow'", ImageView.class);
    viewHasFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.follow_progress = Utils.findRequiredView(source, R.id.follow_progress, "field 'follow_progress'");
    target.ll_follow = Utils.findRequiredView(source, R.id.ll_follow, "field 'll_follow'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the field can be cleared first, which makes later unbind
    // calls fail fast.
    NewsHotRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mStatusBarHeaderRl = null;
    target.back_fl = null;
    target.share_fl = null;
    target.iv_back = null;
    target.iv_share = null;
    target.horizontal_divider = null;
    target.title_bar_layout = null;
    target.tv_title = null;
    target.not_follow = null;
    target.has_follow = null;
    target.follow_progress = null;
    target.ll_follow = null;
    target.refreshLayout = null;
    target.list_view = null;
    target.loadLayout = null;

    // Listeners are removed through the saved views because the target's fields were already
    // nulled above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewNotFollow.setOnClickListener(null);
    viewNotFollow = null;
    viewHasFollow.setOnClickListener(null);
    viewHasFollow = null;
  }
}
