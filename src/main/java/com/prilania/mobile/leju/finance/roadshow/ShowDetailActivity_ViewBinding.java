/*
 * Finds ShowDetailActivity's views inside a given root view, assigns each to a matching activity
 * field, and nulls those fields on unbind. The constructor resolves every view eagerly, so binding
 * fails at once if any one is absent. unbind is allowed only once, because it clears the kept
 * target before touching the fields, and any later call sees null and throws.
 */
package com.prilania.mobile.leju.finance.roadshow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.roadshow.superplayer.SuperPlayerView;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.MyScrollableLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShowDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; null here marks the bindings as
   * released.
   */
  private ShowDetailActivity target;

  public ShowDetailActivity_ViewBinding(ShowDetailActivity target, View source) {
    this.target = target;

    // Plain findRequiredView lookups return an untyped View; the AsType lookups also check the
    // view's class.
    target.fl_title = Utils.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", TextView.class);
    target.fl_player = Utils.findRequiredView(source, R.id.fl_player, "field 'fl_player'");
    // The field name and the layout id differ here; the error text uses the field name.
    target.mSuperPlayerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'mSuperPlayerView'", SuperPlayerView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.ll_lock = Utils.findRequiredView(source, R.id.ll_lock, "field 'll_lock'");
    target.iv_lock = Utils.findRequiredView(source, R.id.iv_lock, "field 'iv_lock'");
    target.tv_lock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tv_lock'", TextView.class);
    // Bound as a TextView, so the view with this id must be a TextView or a subclass, or the
    // lookup throws.
    target.ll_lock_to_login = Utils.findRequiredViewAsType(source, R.id.ll_lock_to_login, "field 'll_lock_to_login'", TextView.class);
    // The tab_layout field is filled from the tab_head id.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_head, "field 'tab_layout'", MagicIndicator.class);
    // Uses a literal integer id instead of an R.id constant.
    target.view_pager = Utils.findRequiredViewAsType(source, 2131298576, "field 'view_pager'", CustomViewPager.class);
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.common_ll = Utils.findRequiredView(source, R.id.common_ll, "field 'common_ll'");
    target.bottom_comment = Utils.findRequiredViewAsType(source, R.id.bottom_comment, "field 'bottom_comment'", TextView.class);
    target.subscribe_fl = Utils.findRequiredView(source, R.id.subscribe_fl, "field 'subscribe_fl'");
    target.subscribe = Utils.findRequiredView(source, R.id.subscribe, "field 'subscribe'");
    // Also a literal integer id, bound without a type check.
    target.subscribe_tv = Utils.findRequiredView(source, 2131298133, "field 'subscribe_tv'");
    target.sl_container = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'sl_container'", MyScrollableLayout.class);
    // Same literal id as the load_layout lookup in ReplyActivity_ViewBinding.
    target.load_layout = Utils.findRequiredViewAsType(source, 2131297347, "field 'load_layout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    ShowDetailActivity target = this.target;
    // A second unbind fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no view references after
    // unbinding.
    target.fl_title = null;
    target.header_title = null;
    target.fl_player = null;
    target.mSuperPlayerView = null;
    target.cover = null;
    target.ll_lock = null;
    target.iv_lock = null;
    target.tv_lock = null;
    target.ll_lock_to_login = null;
    target.tab_layout = null;
    target.view_pager = null;
    target.ll_bottom = null;
    target.common_ll = null;
    target.bottom_comment = null;
    target.subscribe_fl = null;
    target.subscribe = null;
    target.subscribe_tv = null;
    target.sl_container = null;
    target.load_layout = null;
  }
}
