/*
 * Connects each view field of a CompanyDetailActivity to a view found by id under a given root
 * View, and later releases those references. The constructor looks up every id through
 * ButterKnife's Utils helpers in one fixed pass and writes each result straight into the
 * activity's fields, so those fields must be visible from this package. unbind walks the same list
 * in the same order and sets each field back to null. It may run only once per binding, so the
 * constructor must come first, and unbind should follow once the activity no longer needs its
 * views.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.MyScrollableLayout;
import com.prilania.mobile.leju.finance.view.materialspinner.MaterialSpinner;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.widget.FollowView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implementing Unbinder lets the caller hold this object as a plain handle and release every bound
 * view without knowing the field list.
 */
public class CompanyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind and null afterwards; this is how a repeated
   * unbind is detected.
   */
  private CompanyDetailActivity target;

  /**
   * Must be called on the main thread, as UiThread marks. Each id is searched for in the subtree
   * under source, so every bound view must sit below that root.
   */
  @UiThread
  public CompanyDetailActivity_ViewBinding(CompanyDetailActivity target, View source) {
    // Stored before any lookup. A failed lookup below ends the constructor with an exception,
    // which leaves the activity with the fields assigned so far while the later ones keep their
    // previous values.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source, and
    // also when the found view is not of the given class. The quoted field name goes into that
    // message so the failing field can be identified; for example, if root in the layout were not
    // a RelativeLayout, binding would stop here.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
    target.mFullTitleLayout = Utils.findRequiredViewAsType(source, R.id.full_title_layout, "field 'mFullTitleLayout'", FrameLayout.class);
    // findRequiredView performs only the presence check and returns a plain View, so
    // header_top_shadow may be any view type and offers only View methods without a cast.
    target.header_top_shadow = Utils.findRequiredView(source, R.id.header_top_shadow, "field 'header_top_shadow'");
    target.mStatusTitleHeader = Utils.findRequiredView(source, R.id.status_title_header, "field 'mStatusTitleHeader'");
    // The id back_fl is bound as an ImageView, so whatever the layout places under that id must be
    // an ImageView or a subclass, or the cast check throws; the same holds for share_fl on the
    // next line.
    target.mIvTopBackPlaceholder = Utils.findRequiredViewAsType(source, R.id.back_fl, "field 'mIvTopBackPlaceholder'", ImageView.class);
    target.mIvTopSharePlaceholder = Utils.findRequiredViewAsType(source, R.id.share_fl, "field 'mIvTopSharePlaceholder'", ImageView.class);
    target.body_top_radius = Utils.findRequiredViewAsType(source, R.id.body_top_radius, "field 'body_top_radius'", LinearLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.mCompanySummaryName = Utils.findRequiredViewAsType(source, R.id.tv_company_summary_name, "field 'mCompanySummaryName'", TextView.class);
    target.mStockPriceLayout = Utils.findRequiredViewAsType(source, R.id.stock_price_layout, "field 'mStockPriceLayout'", LinearLayout.class);
    target.mCompanyShare = Utils.findRequiredViewAsType(source, R.id.tv_company_share, "field 'mCompanyShare'", TextView.class);
    target.mCompanyShareTrendValue = Utils.findRequiredViewAsType(source, R.id.tv_company_trend_value, "field 'mCompanyShareTrendValue'", TextView.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mCompanyName'", TextView.class);
    target.mCompanyPositon1 = Utils.findRequiredViewAsType(source, R.id.tv_company_postion1, "field 'mCompanyPositon1'", TextView.class);
    target.iv_logo_img = Utils.findRequiredViewAsType(source, R.id.iv_logo_img, "field 'iv_logo_img'", ImageView.class);
    target.mFollowView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'mFollowView'", FollowView.class);
    target.mStatusBarHeader = Utils.findRequiredView(source, R.id.status_bar_header, "field 'mStatusBarHeader'");
    target.mRankingLayout = Utils.findRequiredViewAsType(source, R.id.ranking_layout, "field 'mRankingLayout'", LinearLayout.class);
    target.ranking_horizontal_item_layout1 = Utils.findRequiredViewAsType(source, R.id.ranking_horizontal_item_layout1, "field 'ranking_horizontal_item_layout1'", LinearLayout.class);
    target.dotted_line = Utils.findRequiredView(source, R.id.dotted_line, "field 'dotted_line'");
    target.mCompanyMoreInfoBtn = Utils.findRequiredView(source, R.id.more_company_info_btn_layout, "field 'mCompanyMoreInfoBtn'");
    target.mCompanyDynamicLayout = Utils.findRequiredViewAsType(source, R.id.company_dynamic_layout, "field 'mCompanyDynamicLayout'", LinearLayout.class);
    target.mCompanyDynamicMoreLayout = Utils.findRequiredView(source, R.id.more_dynamic_layout, "field 'mCompanyDynamicMoreLayout'");
    target.mCompanyDynamicListView = Utils.findRequiredViewAsType(source, R.id.dynamicListView, "field 'mCompanyDynamicListView'", MyFullListView.class);
    // The group and each of its three buttons are looked up separately, so the buttons can be
    // reached directly as fields as well as through the group.
    target.mdynamicRadioGroup = Utils.findRequiredViewAsType(source, R.id.dynamic_radioGroup, "field 'mdynamicRadioGroup'", RadioGroup.class);
    target.mdynamicRadioBtn = Utils.findRequiredViewAsType(source, R.id.dynamic_radio_btn, "field 'mdynamicRadioBtn'", RadioButton.class);
    target.mGongGaoRadioBtn = Utils.findRequiredViewAsType(source, R.id.gonggao_radio_btn, "field 'mGongGaoRadioBtn'", RadioButton.class);
    target.mdYanBaoRadioBtn = Utils.findRequiredViewAsType(source, R.id.yanbao_radio_btn, "field 'mdYanBaoRadioBtn'", RadioButton.class);
    target.mCompanyFinancialLayout = Utils.findRequiredViewAsType(source, R.id.company_financial_data_layout, "field 'mCompanyFinancialLayout'", LinearLayout.class);
    target.mfinancialSeparateLine = Utils.findRequiredView(source, R.id.financial_separate_line, "field 'mfinancialSeparateLine'");
    target.mMoneyUnit = Utils.findRequiredViewAsType(source, R.id.money_unit, "field 'mMoneyUnit'", TextView.class);
    target.mMoneyType = Utils.findRequiredViewAsType(source, R.id.money_type, "field 'mMoneyType'", TextView.class);
    target.finance_type_radio_group = Utils.findRequiredViewAsType(source, R.id.finance_type_radio_group, "field 'finance_type_radio_group'", RadioGroup.class);
    // rb_left and rb_right are found by their own ids; the lookup does not check that they sit
    // inside finance_type_radio_group.
    target.rb_left = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rb_left'", RadioButton.class);
    target.rb_right = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rb_right'", RadioButton.class);
    target.finace_data_title_layout = Utils.findRequiredViewAsType(source, R.id.finace_data_title_layout, "field 'finace_data_title_layout'", LinearLayout.class);
    // This chart is bound as an MPAndroidChart LineChart, while the sale and land charts further
    // down are CombinedChart. Code that sets data on them must use each chart's matching data
    // type.
    target.mFinancialChart = Utils.findRequiredViewAsType(source, R.id.financialChart, "field 'mFinancialChart'", LineChart.class);
    target.mMoreFinancialLayout = Utils.findRequiredView(source, R.id.more_financial_layout, "field 'mMoreFinancialLayout'");
    target.financialChart_empty_layout = Utils.findRequiredViewAsType(source, R.id.financialChart_empty_layout, "field 'financialChart_empty_layout'", LinearLayout.class);
    target.mCompanySaleLayout = Utils.findRequiredViewAsType(source, R.id.company_sale_data_layout, "field 'mCompanySaleLayout'", LinearLayout.class);
    target.mSaleDataSeparateLine = Utils.findRequiredView(source, R.id.sale_data_separate_line, "field 'mSaleDataSeparateLine'");
    // The sale and land selectors are both MaterialSpinner from the app's own view package; their
    // ids are bound exactly as spelled in the layout.
    target.sale_type_slect = Utils.findRequiredViewAsType(source, R.id.sale_type_slect, "field 'sale_type_slect'", MaterialSpinner.class);
    target.mCityNums = Utils.findRequiredViewAsType(source, R.id.city_nums, "field 'mCityNums'", TextView.class);
    target.mSaleNums = Utils.findRequiredViewAsType(source, R.id.sale_nums, "field 'mSaleNums'", TextView.class);
    target.mNumDataLayout = Utils.findRequiredViewAsType(source, R.id.num_data_layout, "field 'mNumDataLayout'", LinearLayout.class);
    target.chart_bar_bottom_layout = Utils.findRequiredViewAsType(source, R.id.chart_bar_bottom_layout, "field 'chart_bar_bottom_layout'", LinearLayout.class);
    target.xsyj_data_layout = Utils.findRequiredViewAsType(source, R.id.xsyj_data_layout, "field 'xsyj_data_layout'", LinearLayout.class);
    target.xsyj_data_text = Utils.findRequiredViewAsType(source, R.id.xsyj_data_text, "field 'xsyj_data_text'", TextView.class);
    target.xsyj_type_text = Utils.findRequiredViewAsType(source, R.id.xsyj_type_text, "field 'xsyj_type_text'", TextView.class);
    target.mSaleDataChart = Utils.findRequiredViewAsType(source, R.id.sale_data_chart, "field 'mSaleDataChart'", CombinedChart.class);
    target.mMoreSaleDataLayout = Utils.findRequiredView(source, R.id.more_sale_data_layout, "field 'mMoreSaleDataLayout'");
    target.sale_data_empty_layout = Utils.findRequiredViewAsType(source, R.id.sale_data_empty_layout, "field 'sale_data_empty_layout'", LinearLayout.class);
    target.mCompanyLandLayout = Utils.findRequiredViewAsType(source, R.id.company_land_data_layout, "field 'mCompanyLandLayout'", LinearLayout.class);
    target.mLandDataSeparateLine = Utils.findRequiredView(source, R.id.land_data_separate_line, "field 'mLandDataSeparateLine'");
    target.land_type_slect = Utils.findRequiredViewAsType(source, R.id.land_type_slect, "field 'land_type_slect'", MaterialSpinner.class);
    target.chart_land_bar_title_layout = Utils.findRequiredViewAsType(source, R.id.chart_land_bar_title_layout, "field 'chart_land_bar_title_layout'", LinearLayout.class);
    target.chart_land_bar_title_text = Utils.findRequiredViewAsType(source, R.id.chart_land_bar_title_text, "field 'chart_land_bar_title_text'", TextView.class);
    target.land_type_text = Utils.findRequiredViewAsType(source, R.id.land_type_text, "field 'land_type_text'", TextView.class);
    target.mLandChart = Utils.findRequiredViewAsType(source, R.id.land_data_chart, "field 'mLandChart'", CombinedChart.class);
    target.mMoreLandDataLayout = Utils.findRequiredView(source, R.id.more_land_data_layout, "field 'mMoreLandDataLayout'");
    // The double underscore appears in both the id and the field, so renaming either one means
    // changing this line and the matching null assignment in unbind.
    target.land_data__empty_layout = Utils.findRequiredViewAsType(source, R.id.land_data__empty_layout, "field 'land_data__empty_layout'", LinearLayout.class);
    target.bottom_news_layout = Utils.findRequiredViewAsType(source, R.id.bottom_news_layout, "field 'bottom_news_layout'", LinearLayout.class);
    target.bottom_news_empty_layout = Utils.findRequiredViewAsType(source, R.id.bottom_news_empty_layout, "field 'bottom_news_empty_layout'", LinearLayout.class);
    // The pager and the MagicIndicator are looked up independently, and this class does not
    // connect them to each other.
    target.mCompanyNewsViewPage = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mCompanyNewsViewPage'", CustomViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.news_data_top_line = Utils.findRequiredView(source, R.id.news_data_top_line, "field 'news_data_top_line'");
    // Together with the next line, these are the last lookups. Because the pass stops at the first
    // failure, any missing id earlier in the list leaves these two unassigned.
    target.mSlContainer = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'mSlContainer'", MyScrollableLayout.class);
    target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
  }

  /**
   * Clears every field the constructor filled. CallSuper requires an overriding subclass to call
   * this version so that the fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the instance field can be cleared before the field-by-field nulling.
    CompanyDetailActivity target = this.target;
    // A second call finds the field already null and throws rather than doing nothing. A
    // constructor that failed returns no instance, so unbind can never run on a partly built
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the nulling, so the guard above trips on any later call.
    this.target = null;

    // Nulling drops the activity's references to its views, so the view hierarchy is not kept
    // alive through these fields after unbinding, and any later read gets null. This list must
    // mirror the constructor's: a field bound there but missing here would keep holding its view.
    target.root = null;
    target.mLoadLayout = null;
    target.mFullTitleLayout = null;
    target.header_top_shadow = null;
    target.mStatusTitleHeader = null;
    target.mIvTopBackPlaceholder = null;
    target.mIvTopSharePlaceholder = null;
    target.body_top_radius = null;
    target.ll_title = null;
    target.mCompanySummaryName = null;
    target.mStockPriceLayout = null;
    target.mCompanyShare = null;
    target.mCompanyShareTrendValue = null;
    target.mCompanyName = null;
    target.mCompanyPositon1 = null;
    target.iv_logo_img = null;
    target.mFollowView = null;
    target.mStatusBarHeader = null;
    target.mRankingLayout = null;
    target.ranking_horizontal_item_layout1 = null;
    target.dotted_line = null;
    target.mCompanyMoreInfoBtn = null;
    target.mCompanyDynamicLayout = null;
    target.mCompanyDynamicMoreLayout = null;
    target.mCompanyDynamicListView = null;
    target.mdynamicRadioGroup = null;
    target.mdynamicRadioBtn = null;
    target.mGongGaoRadioBtn = null;
    target.mdYanBaoRadioBtn = null;
    target.mCompanyFinancialLayout = null;
    target.mfinancialSeparateLine = null;
    target.mMoneyUnit = null;
    target.mMoneyType = null;
    target.finance_type_radio_group = null;
    target.rb_left = null;
    target.rb_right = null;
    target.finace_data_title_layout = null;
    target.mFinancialChart = null;
    target.mMoreFinancialLayout = null;
    target.financialChart_empty_layout = null;
    target.mCompanySaleLayout = null;
    target.mSaleDataSeparateLine = null;
    target.sale_type_slect = null;
    target.mCityNums = null;
    target.mSaleNums = null;
    target.mNumDataLayout = null;
    target.chart_bar_bottom_layout = null;
    target.xsyj_data_layout = null;
    target.xsyj_data_text = null;
    target.xsyj_type_text = null;
    target.mSaleDataChart = null;
    target.mMoreSaleDataLayout = null;
    target.sale_data_empty_layout = null;
    target.mCompanyLandLayout = null;
    target.mLandDataSeparateLine = null;
    target.land_type_slect = null;
    target.chart_land_bar_title_layout = null;
    target.chart_land_bar_title_text = null;
    target.land_type_text = null;
    target.mLandChart = null;
    target.mMoreLandDataLayout = null;
    target.land_data__empty_layout = null;
    target.bottom_news_layout = null;
    target.bottom_news_empty_layout = null;
    target.mCompanyNewsViewPage = null;
    target.mTabLayout = null;
    target.news_data_top_line = null;
    target.mSlContainer = null;
    // This is the last entry and matches the last lookup in the constructor, so adding a binding
    // means adding a line in both places.
    target.mLlDetailHeaderLayout = null;
  }
}
