/*
 * Looks up each view OptionalFragment needs from the inflated root by resource id and stores it in
 * the fragment's fields, failing at once if a required id is missing or has the wrong type. The
 * top background view and the title text view also get debounced click listeners that forward to
 * the fragment's onViewClicked. unbind reverses this: it clears the target, nulls every bound
 * field and detaches both click listeners, so it must follow the constructor and may run only
 * once.
 */
package com.prilania.mobile.leju.finance.optional.ui.optional;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.optional.widget.OptionalView;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.MyScrollableLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OptionalFragment_ViewBinding implements Unbinder {
  private OptionalFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still remove this view's click listener
   * after that field has been nulled.
   */
  private View topBgView;

  private View titleView;

  /**
   * Each description string below appears only in the exception message thrown when a view is
   * absent or has another type.
   */
  @UiThread
  public OptionalFragment_ViewBinding(final OptionalFragment target, View source) {
    this.target = target;

    View view;
    view =
        Utils.findRequiredView(
            source, R.id.optioanl_top_bg, "field 'optioanlTopBg' and method 'onViewClicked'");
    target.optioanlTopBg = view;
    topBgView = view;
    // The debouncing listener drops clicks that arrive before the main thread has re-enabled it
    // after the previous click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    view =
        Utils.findRequiredView(
            source,
            R.id.optioanl_title_tv,
            "field 'optioanlTitleTv' and method 'onViewClicked'");
    // castView checks that the found view is a TextView; both clickable views share one
    // onViewClicked handler, which gets the clicked view as its argument.
    target.optioanlTitleTv = Utils.castView(view, R.id.optioanl_title_tv, "field 'optioanlTitleTv'", TextView.class);
    titleView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.optioanlViewCompany =
        Utils.findRequiredViewAsType(
            source, R.id.optioanlView_company, "field 'optioanlViewCompany'", OptionalView.class);
    target.optioanlSpacePerson =
        Utils.findRequiredView(source, R.id.optioanl_space_person, "field 'optioanlSpacePerson'");
    target.optioanlViewPerson =
        Utils.findRequiredViewAsType(
            source, R.id.optioanlView_person, "field 'optioanlViewPerson'", OptionalView.class);
    target.optioanlSpaceRecommend =
        Utils.findRequiredView(source, R.id.optioanl_space_recommend, "field 'optioanlSpaceRecommend'");
    target.mSlContainer =
        Utils.findRequiredViewAsType(
            source, R.id.optioanl_scrollView, "field 'mSlContainer'", MyScrollableLayout.class);
    target.optionalEmptyFocusViewStub =
        Utils.findRequiredViewAsType(
            source, R.id.optional_empty_focus_viewStub, "field 'optionalEmptyFocusViewStub'", ViewStub.class);
    target.loadLayout =
        Utils.findRequiredViewAsType(source, R.id.optional_load_layout, "field 'loadLayout'", LoadLayout.class);
    target.recommendViewViewPager =
        Utils.findRequiredViewAsType(source, R.id.recommendView_view_pager, "field 'recommendViewViewPager'", CustomViewPager.class);
    target.mTabLayout =
        Utils.findRequiredViewAsType(
            source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.tab_layout_divider =
        Utils.findRequiredView(source, R.id.tab_layout_divider, "field 'tab_layout_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields means a second unbind call hits the exception above
    // instead of touching the fragment again.
    OptionalFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.optioanlTopBg = null;
    target.optioanlTitleTv = null;
    target.optioanlViewCompany = null;
    target.optioanlSpacePerson = null;
    target.optioanlViewPerson = null;
    target.optioanlSpaceRecommend = null;
    target.mSlContainer = null;
    target.optionalEmptyFocusViewStub = null;
    target.loadLayout = null;
    target.recommendViewViewPager = null;
    target.mTabLayout = null;
    target.tab_layout_divider = null;

    // Listeners are removed through the saved references because the fragment's own fields were
    // just set to null.
    topBgView.setOnClickListener(null);
    topBgView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
