/*
 * Butter Knife binding for PersonIndexActivity. The constructor finds each required view in the
 * source view by its resource id and stores it in the activity's fields, cast where a type is
 * given. It also routes clicks on the back button and the share icon to the activity's onClicked,
 * and keeps both views so unbind can detach their listeners. unbind nulls every field it set,
 * removes both click listeners and clears the target, so it can run only once.
 */
package com.prilania.mobile.leju.finance.personage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.personage.util.DetailStretchyTextView;
import com.prilania.mobile.leju.finance.personage.util.PersonHalfTitleLayout;
import com.prilania.mobile.leju.finance.personage.util.StretchyLinearLayout;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.MoreTextView;
import com.widget.MyScrollableLayout;
import com.widget.link.FollowView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PersonIndexActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private PersonIndexActivity target;

  /**
   * The back button view, held only so unbind can remove its click listener.
   */
  private View backBtnView;

  /**
   * The share icon view, kept for the same reason as backBtnView.
   */
  private View shareView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw when a view is missing or of the wrong
   * type, quoting the description string passed with it. Every id below must therefore exist in
   * the inflated layout.
   */
  public PersonIndexActivity_ViewBinding(final PersonIndexActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view looked up below.
    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.stretchyTextView = Utils.findRequiredViewAsType(source, R.id.stretchy_text_view, "field 'stretchyTextView'", DetailStretchyTextView.class);
    // Fields bound with findRequiredView keep the plain View type and need no cast.
    target.mStatusBarHeaderRl = Utils.findRequiredView(source, R.id.status_bar_header_layout, "field 'mStatusBarHeaderRl'");
    target.header_top_shadow = Utils.findRequiredView(source, R.id.header_top_shadow, "field 'header_top_shadow'");
    target.mSlContainer = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'mSlContainer'", MyScrollableLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTabLayout'", MagicIndicator.class);
    target.mVpCompanyDetail = Utils.findRequiredViewAsType(source, R.id.vp_company_detail, "field 'mVpCompanyDetail'", CustomViewPager.class);
    target.halfHeaderLayout = Utils.findRequiredViewAsType(source, R.id.half_header_layout, "field 'halfHeaderLayout'", PersonHalfTitleLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.layout_load_view, "field 'loadLayout'", LoadLayout.class);
    target.title_view = Utils.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.person_motto_ll_top = Utils.findRequiredView(source, R.id.person_motto_ll_top, "field 'person_motto_ll_top'");
    target.person_motto_ll = Utils.findRequiredViewAsType(source, R.id.person_motto_ll, "field 'person_motto_ll'", LinearLayout.class);
    target.person_honor_rank = Utils.findRequiredView(source, R.id.person_honor_rank, "field 'person_honor_rank'");
    target.stretchy_ll_honor_rank = Utils.findRequiredViewAsType(source, R.id.stretchy_ll_honor_rank, "field 'stretchy_ll_honor_rank'", StretchyLinearLayout.class);
    target.person_pic_bg = Utils.findRequiredViewAsType(source, R.id.person_pic_bg, "field 'person_pic_bg'", ImageView.class);
    target.person_pic_iv = Utils.findRequiredViewAsType(source, R.id.person_pic_iv, "field 'person_pic_iv'", ImageView.class);
    target.person_name_tv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'person_name_tv'", TextView.class);
    target.follow_view = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'follow_view'", FollowView.class);
    target.person_postion_tv = Utils.findRequiredViewAsType(source, R.id.person_postion_tv, "field 'person_postion_tv'", TextView.class);
    target.person_motto_iv = Utils.findRequiredView(source, R.id.person_motto_iv, "field 'person_motto_iv'");
    target.person_motto_line = Utils.findRequiredView(source, R.id.person_motto_line, "field 'person_motto_line'");
    target.person_motto = Utils.findRequiredViewAsType(source, R.id.person_motto, "field 'person_motto'", TextView.class);
    target.lv_new_report = Utils.findRequiredViewAsType(source, R.id.lv_new_report, "field 'lv_new_report'", ListView.class);
    target.mtv_new_report = Utils.findRequiredViewAsType(source, R.id.mtv_new_report, "field 'mtv_new_report'", MoreTextView.class);
    target.person_new_report = Utils.findRequiredView(source, R.id.person_new_report, "field 'person_new_report'");
    target.person_relation = Utils.findRequiredView(source, R.id.person_relation, "field 'person_relation'");
    target.stretchy_ll_person_relation = Utils.findRequiredViewAsType(source, R.id.stretchy_ll_person_relation, "field 'stretchy_ll_person_relation'", StretchyLinearLayout.class);
    target.person_company = Utils.findRequiredView(source, R.id.person_company, "field 'person_company'");
    target.stretchy_ll_person_company = Utils.findRequiredViewAsType(source, R.id.stretchy_ll_person_company, "field 'stretchy_ll_person_company'", StretchyLinearLayout.class);
    target.line_honor_rank = Utils.findRequiredView(source, R.id.line_honor_rank, "field 'line_honor_rank'");
    target.line_new_report_first = Utils.findRequiredView(source, R.id.line_new_report_first, "field 'line_new_report_first'");
    target.line_new_report = Utils.findRequiredView(source, R.id.line_new_report, "field 'line_new_report'");
    target.line_person_relation = Utils.findRequiredView(source, R.id.line_person_relation, "field 'line_person_relation'");
    target.line_person_company = Utils.findRequiredView(source, R.id.line_person_company, "field 'line_person_company'");
    target.line_vp = Utils.findRequiredView(source, R.id.line_vp, "field 'line_vp'");
    target.line_vp1 = Utils.findRequiredView(source, R.id.line_vp1, "field 'line_vp1'");
    // The text "method 'onClicked'" appears in the error raised when back_btn is missing.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClicked'");
    backBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous accepted click has
    // been processed, so a fast double tap calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same onClicked with the clicked view, so the activity tells them
        // apart by the view it receives.
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled, so a second unbind finds null and
    // throws.
    PersonIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the views of this binding.
    target.root = null;
    target.stretchyTextView = null;
    target.mStatusBarHeaderRl = null;
    target.header_top_shadow = null;
    target.mSlContainer = null;
    target.mTabLayout = null;
    target.mVpCompanyDetail = null;
    target.halfHeaderLayout = null;
    target.loadLayout = null;
    target.title_view = null;
    target.header = null;
    target.person_motto_ll_top = null;
    target.person_motto_ll = null;
    target.person_honor_rank = null;
    target.stretchy_ll_honor_rank = null;
    target.person_pic_bg = null;
    target.person_pic_iv = null;
    target.person_name_tv = null;
    target.follow_view = null;
    target.person_postion_tv = null;
    target.person_motto_iv = null;
    target.person_motto_line = null;
    target.person_motto = null;
    target.lv_new_report = null;
    target.mtv_new_report = null;
    target.person_new_report = null;
    target.person_relation = null;
    target.stretchy_ll_person_relation = null;
    target.person_company = null;
    target.stretchy_ll_person_company = null;
    target.line_honor_rank = null;
    target.line_new_report_first = null;
    target.line_new_report = null;
    target.line_person_relation = null;
    target.line_person_company = null;
    target.line_vp = null;
    target.line_vp1 = null;

    // Removing the listeners releases the anonymous listener objects, which hold the activity
    // through target.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
