/*
 * Links HomeFragment's four view fields and its onViewClicked handler to views found by id under
 * the given root. The constructor fills the fields and keeps the search area and channel button so
 * their listeners can be removed later; unbind sets all of them to null. Each binding can be
 * unbound once, and a second call throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.home.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View searchView;

  private View channelButtonView;

  /**
   * Every lookup is required and typed, so a layout missing one of these ids, or holding a view of
   * another type, fails here rather than later through a null field.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", MagicIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
    target.mStatusBarHeader = Utils.findRequiredView(source, R.id.statusBarHeader, "field 'mStatusBarHeader'");
    target.qrCodeLayout = Utils.findRequiredViewAsType(source, R.id.qr_code_img_layout, "field 'qrCodeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    searchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_button, "method 'onViewClicked'");
    channelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.tab_layout = null;
    target.view_pager = null;
    target.mStatusBarHeader = null;
    target.qrCodeLayout = null;

    searchView.setOnClickListener(null);
    searchView = null;
    channelButtonView.setOnClickListener(null);
    channelButtonView = null;
  }
}
