/*
 * Wires a ColumnActivity's view fields to views looked up in a given source hierarchy, and routes
 * taps on four of them (iv_dark_back, iv_dark_share, iv_back, iv_share) to the activity's single
 * onViewClicked method. The constructor does every lookup and listener attachment at once.
 * unbind() reverses it: it clears the activity's fields, then detaches the four listeners through
 * the views kept in this object's own fields. unbind() may run only once per instance, because the
 * cleared target doubles as the "already unbound" marker.
 */
package com.prilania.mobile.leju.finance.search;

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

public class ColumnActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(), so a null here means the bindings are
   * already gone.
   */
  private ColumnActivity target;

  /**
   * The four clickable views are kept here as well as in the target's fields, because unbind()
   * nulls the target's fields before it removes the listeners.
   */
  private View ivDarkBackView;
  private View ivDarkShareView;
  private View ivBackView;
  private View ivShareView;

  public ColumnActivity_ViewBinding(ColumnActivity target, View source) {
    this.target = target;

    View view;
    // In Butter Knife, findRequiredView throws when the ID is absent from source, and the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_dark_back, "field 'iv_dark_back' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView, so a layout that uses a
    // different widget for this ID fails here instead of later.
    target.iv_dark_back = Utils.castView(view, R.id.iv_dark_back, "field 'iv_dark_back'", ImageView.class);
    this.ivDarkBackView = view;
    // Butter Knife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        // All four clickable views call this same method and pass the tapped view, so
        // onViewClicked must tell them apart by view ID.
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dark_share, "field 'iv_dark_share' and method 'onViewClicked'");
    target.iv_dark_share = Utils.castView(view, R.id.iv_dark_share, "field 'iv_dark_share'", ImageView.class);
    this.ivDarkShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    // Fields typed as plain View need no cast, so only the lookup is done; typed fields go through
    // findRequiredViewAsType, which looks up and casts in one call.
    target.mStatusBarHeaderRl = Utils.findRequiredView(source, 2131298094, "field 'mStatusBarHeaderRl'");
    target.header_top_shadow = Utils.findRequiredView(source, R.id.header_top_shadow, "field 'header_top_shadow'");
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", RelativeLayout.class);
    target.rvNewsflash = Utils.findRequiredViewAsType(source, R.id.rv_newsflash, "field 'rvNewsflash'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, 2131297797, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, 2131297347, "field 'loadLayout'", LoadLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    this.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    this.ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    target.horizontal_divider = Utils.findRequiredView(source, R.id.horizontal_divider, "field 'horizontal_divider'");
    target.title_bar_layout = Utils.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    target.tv_title = Utils.findRequiredViewAsType(source, 2131298482, "field 'tv_title'", TextView.class);
    target.not_follow = Utils.findRequiredView(source, R.id.not_follow, "field 'not_follow'");
    target.has_follow = Utils.findRequiredViewAsType(source, R.id.has_follow, "field 'has_follow'", ImageView.class);
    target.follow_progress = Utils.findRequiredView(source, R.id.follow_progress, "field 'follow_progress'");
    target.ll_follow = Utils.findRequiredView(source, R.id.ll_follow, "field 'll_follow'");
  }

  @Override
  public void unbind() {
    ColumnActivity target = this.target;
    if (target == null) {
      // A second unbind() fails loudly, because the saved views below would already be null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped first, so the activity is no longer held through this object even
    // while the rest of the cleanup runs.
    this.target = null;

    target.iv_dark_back = null;
    target.iv_dark_share = null;
    target.mStatusBarHeaderRl = null;
    target.header_top_shadow = null;
    target.body = null;
    target.rvNewsflash = null;
    target.refreshLayout = null;
    target.loadLayout = null;
    target.iv_logo = null;
    target.iv_back = null;
    target.iv_share = null;
    target.horizontal_divider = null;
    target.title_bar_layout = null;
    target.tv_title = null;
    target.not_follow = null;
    target.has_follow = null;
    target.follow_progress = null;
    target.ll_follow = null;

    // Each anonymous listener captured target, so removing it keeps the view from holding the
    // activity after unbinding.
    this.ivDarkBackView.setOnClickListener(null);
    this.ivDarkBackView = null;
    this.ivDarkShareView.setOnClickListener(null);
    this.ivDarkShareView = null;
    this.ivBackView.setOnClickListener(null);
    this.ivBackView = null;
    this.ivShareView.setOnClickListener(null);
    this.ivShareView = null;
  }
}
