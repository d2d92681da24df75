/*
 * Connects a SimpleNewsDetailActivity to its layout. The constructor finds each view by id under
 * the given root, stores it in the activity's fields, and gives seven of them a click listener
 * that forwards to the activity's onViewClicked. It keeps its own references to those seven views
 * so that unbind can detach their listeners. unbind then nulls the activity's fields, and it may
 * run only once per binding.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class SimpleNewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private SimpleNewsDetailActivity target;

  /**
   * The clickable views are held here only so unbind can clear their listeners after the
   * activity's fields are nulled.
   */
  private View detailBackView;

  private View detailRightShareView;

  private View simpleTitleView;

  private View simpleNameView;

  private View simpleTimeView;

  private View simpleContentView;

  private View simplePdfView;

  public SimpleNewsDetailActivity_ViewBinding(final SimpleNewsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source, and the quoted text names the field in
    // that error. A layout lacking any of these ids fails here instead of at first use.
    target.commonStatusBar = Utils.findRequiredView(source, R.id.common_status_bar, "field 'commonStatusBar'");
    // Reused holder for each clickable view. Such a view is first found as a plain View so that
    // the same instance can be cast into the field and also given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'onViewClicked'");
    // castView checks the found view against the field's type and throws if the layout supplies a
    // different kind of widget.
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    detailBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current click, so a quick double tap reaches onViewClicked once. All seven views call
    // that same method, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and typed in one step.
    target.ivDetailIcon = Utils.findRequiredViewAsType(source, R.id.iv_detail_icon, "field 'ivDetailIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_right_share, "field 'ivDetailRightShare' and method 'onViewClicked'");
    target.ivDetailRightShare = Utils.castView(view, R.id.iv_detail_right_share, "field 'ivDetailRightShare'", ImageView.class);
    detailRightShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDetailNotFollow = Utils.findRequiredViewAsType(source, R.id.iv_detail_not_follow, "field 'ivDetailNotFollow'", ImageView.class);
    target.ivDetailHasFollowed = Utils.findRequiredViewAsType(source, R.id.iv_detail_has_followed, "field 'ivDetailHasFollowed'", ImageView.class);
    target.llDetailProgressLoading = Utils.findRequiredViewAsType(source, R.id.ll_detail_progress_loading, "field 'llDetailProgressLoading'", LinearLayout.class);
    target.flFollow = Utils.findRequiredViewAsType(source, R.id.fl_follow, "field 'flFollow'", FrameLayout.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_detail_date, "field 'tvDetailDate'", TextView.class);
    target.horizontalDivider = Utils.findRequiredView(source, R.id.horizontal_divider, "field 'horizontalDivider'");
    view = Utils.findRequiredView(source, R.id.simple_title, "field 'simpleTitle' and method 'onViewClicked'");
    target.simpleTitle = Utils.castView(view, R.id.simple_title, "field 'simpleTitle'", TextView.class);
    simpleTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.simple_name, "field 'simpleName' and method 'onViewClicked'");
    target.simpleName = Utils.castView(view, R.id.simple_name, "field 'simpleName'", TextView.class);
    simpleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.simple_time, "field 'simpleTime' and method 'onViewClicked'");
    target.simpleTime = Utils.castView(view, R.id.simple_time, "field 'simpleTime'", TextView.class);
    simpleTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.simple_content, "field 'simpleContent' and method 'onViewClicked'");
    target.simpleContent = Utils.castView(view, R.id.simple_content, "field 'simpleContent'", TextView.class);
    simpleContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.simple_pdf, "field 'simplePDF' and method 'onViewClicked'");
    target.simplePDF = Utils.castView(view, R.id.simple_pdf, "field 'simplePDF'", TextView.class);
    simplePdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.simpleLoadLayout = Utils.findRequiredViewAsType(source, R.id.simple_load_layout, "field 'simpleLoadLayout'", LoadLayout.class);
    target.simpleScrollView = Utils.findRequiredViewAsType(source, R.id.simple_scrollView, "field 'simpleScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared before the activity's references
    // are released. A second call finds the field null and throws.
    SimpleNewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view hierarchy be released once the binding
    // ends.
    target.commonStatusBar = null;
    target.ivDetailBack = null;
    target.ivDetailIcon = null;
    target.ivDetailRightShare = null;
    target.ivDetailNotFollow = null;
    target.ivDetailHasFollowed = null;
    target.llDetailProgressLoading = null;
    target.flFollow = null;
    target.tvDetailName = null;
    target.tvDetailDate = null;
    target.horizontalDivider = null;
    target.simpleTitle = null;
    target.simpleName = null;
    target.simpleTime = null;
    target.simpleContent = null;
    target.simplePDF = null;
    target.simpleLoadLayout = null;
    target.simpleScrollView = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture the activity and would otherwise keep it reachable from the views.
    detailBackView.setOnClickListener(null);
    detailBackView = null;
    detailRightShareView.setOnClickListener(null);
    detailRightShareView = null;
    simpleTitleView.setOnClickListener(null);
    simpleTitleView = null;
    simpleNameView.setOnClickListener(null);
    simpleNameView = null;
    simpleTimeView.setOnClickListener(null);
    simpleTimeView = null;
    simpleContentView.setOnClickListener(null);
    simpleContentView = null;
    simplePdfView.setOnClickListener(null);
    simplePdfView = null;
  }
}
