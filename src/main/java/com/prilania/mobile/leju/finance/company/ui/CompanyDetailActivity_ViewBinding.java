/*
 * Looks up the views of the company detail screen inside a root view and stores each one in a
 * field of CompanyDetailActivity, then clears those fields again on request. The constructor does
 * every lookup at once, one after another, so the activity's fields are all set once construction
 * returns. unbind reverses this and detaches the binding from its activity. The only state is the
 * target reference, shared by both methods: the constructor sets it and unbind nulls it, which is
 * how unbind detects a second call.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.view.CompanyBalanceSheetLinearLayout;
import com.prilania.mobile.leju.finance.company.view.CompanyPDFLinearLayout;
import com.prilania.mobile.leju.finance.company.view.CompanyProfitLinearLayout;
import com.prilania.mobile.leju.finance.company.view.CompanyPropertyCarLinearLayout;
import com.prilania.mobile.leju.finance.company.view.CompanyReportLinearLayout;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.github.mikephil.charting.charts.CombinedChart;
import com.widget.MoreTextViewRight;
import com.widget.MyScrollableLayout;
import com.widget.behavior.CompanyBehaviorView;
import com.widget.link.FollowView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implements butterknife's Unbinder contract, so code holding only an Unbinder can release the
 * activity's view fields without knowing this concrete binding class.
 */
public class CompanyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until the first unbind. unbind treats a null value here
     * as the sign that the bindings were already cleared.
     */
    private CompanyDetailActivity target;

    /**
     * targetparent receives the views and sourceparent is the tree searched for their ids. Every
     * lookup is required, so one missing or mistyped view makes the constructor throw. When that
     * happens, the fields assigned before the failing lookup stay set, the later ones stay
     * untouched, and no binding object is returned to unbind them.
     */
    public CompanyDetailActivity_ViewBinding(CompanyDetailActivity targetparent, View sourceparent) {
        // Stored before any lookup, because unbind later reads the activity from this field rather
        // than from a parameter.
        this.target = targetparent;

        // findRequiredViewAsType finds the view by id and throws IllegalStateException if it is
        // absent. It then casts the view to the given class and throws again if the view is of
        // another type. The quoted string only appears in those exception messages. A few ids,
        // like this one, are integer literals instead of R.id constants. They are looked up the
        // same way and fail the same way if nothing in sourceparent carries them.
        targetparent.root = Utils.findRequiredViewAsType(sourceparent, 2131297870, "field 'root'", RelativeLayout.class);
        targetparent.mLoadLayout = Utils.findRequiredViewAsType(sourceparent, 2131297347, "field 'mLoadLayout'", LoadLayout.class);
        targetparent.header = Utils.findRequiredViewAsType(sourceparent, R.id.header, "field 'header'", LinearLayout.class);
        targetparent.mFullTitleLayout = Utils.findRequiredViewAsType(sourceparent, R.id.full_title_layout, "field 'mFullTitleLayout'", FrameLayout.class);
        // findRequiredView is the untyped variant: it performs the same required check but returns
        // a plain View, so fields bound this way expose only the View API, such as visibility and
        // click listeners.
        targetparent.header_top_shadow = Utils.findRequiredView(sourceparent, R.id.header_top_shadow, "field 'header_top_shadow'");
        targetparent.mStatusTitleHeader = Utils.findRequiredView(sourceparent, R.id.status_title_header, "field 'mStatusTitleHeader'");
        // Like the other literal ids, a mismatch here surfaces at runtime as an exception naming
        // mIvTopBackPlaceholder rather than as a build error.
        targetparent.mIvTopBackPlaceholder = Utils.findRequiredViewAsType(sourceparent, 2131296408, "field 'mIvTopBackPlaceholder'", ImageView.class);
        targetparent.mIvTopSharePlaceholder = Utils.findRequiredViewAsType(sourceparent, 2131297986, "field 'mIvTopSharePlaceholder'", ImageView.class);
        targetparent.body_top_radius = Utils.findRequiredViewAsType(sourceparent, R.id.body_top_radius, "field 'body_top_radius'", LinearLayout.class);
        targetparent.ll_title = Utils.findRequiredViewAsType(sourceparent, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        targetparent.mCompanySummaryName = Utils.findRequiredViewAsType(sourceparent, R.id.tv_company_summary_name, "field 'mCompanySummaryName'", TextView.class);
        targetparent.mStockPriceLayout = Utils.findRequiredViewAsType(sourceparent, R.id.stock_price_layout, "field 'mStockPriceLayout'", LinearLayout.class);
        targetparent.mCompanyShare = Utils.findRequiredViewAsType(sourceparent, R.id.tv_company_share, "field 'mCompanyShare'", TextView.class);
        targetparent.mCompanyShareTrendValue = Utils.findRequiredViewAsType(sourceparent, R.id.tv_company_trend_value, "field 'mCompanyShareTrendValue'", TextView.class);
        targetparent.mCompanyName = Utils.findRequiredViewAsType(sourceparent, R.id.tv_company_name, "field 'mCompanyName'", TextView.class);
        targetparent.mCompanyPositon1 = Utils.findRequiredViewAsType(sourceparent, R.id.tv_company_postion1, "field 'mCompanyPositon1'", TextView.class);
        targetparent.iv_logo_img = Utils.findRequiredViewAsType(sourceparent, R.id.iv_logo_img, "field 'iv_logo_img'", ImageView.class);
        // The type check uses the exact class given, so the inflated view must be a FollowView or
        // a subclass of it. A plain layout element with this id would fail the cast.
        targetparent.mFollowView = Utils.findRequiredViewAsType(sourceparent, R.id.follow_view, "field 'mFollowView'", FollowView.class);
        targetparent.mStatusBarHeader = Utils.findRequiredView(sourceparent, 2131298092, "field 'mStatusBarHeader'");
        // From here on, several fields use the app's own LinearLayout subclasses. The layout must
        // declare these exact classes, not a generic LinearLayout, or the cast check throws.
        targetparent.mPropertyCarLinearLayout = Utils.findRequiredViewAsType(sourceparent, R.id.mPropertyCarLinearLayout, "field 'mPropertyCarLinearLayout'", CompanyPropertyCarLinearLayout.class);
        targetparent.mRankingLayout = Utils.findRequiredViewAsType(sourceparent, R.id.ranking_layout, "field 'mRankingLayout'", LinearLayout.class);
        targetparent.ranking_horizontal_item_layout1 = Utils.findRequiredViewAsType(sourceparent, R.id.ranking_horizontal_item_layout1, "field 'ranking_horizontal_item_layout1'", LinearLayout.class);
        targetparent.dotted_line = Utils.findRequiredView(sourceparent, R.id.dotted_line, "field 'dotted_line'");
        targetparent.mCompanyMoreInfoBtn = Utils.findRequiredView(sourceparent, R.id.more_company_info_btn_layout, "field 'mCompanyMoreInfoBtn'");
        targetparent.mCompanyDynamicLayout = Utils.findRequiredViewAsType(sourceparent, R.id.company_dynamic_layout, "field 'mCompanyDynamicLayout'", LinearLayout.class);
        // MoreTextViewRight comes from a separate widget package. It is checked the same way as
        // the platform classes, by casting to the named class.
        targetparent.mCompanyDynamicMoreLayout = Utils.findRequiredViewAsType(sourceparent, R.id.more_dynamic_layout, "field 'mCompanyDynamicMoreLayout'", MoreTextViewRight.class);
        targetparent.mCompanyDynamicListView = Utils.findRequiredViewAsType(sourceparent, R.id.dynamicListView, "field 'mCompanyDynamicListView'", MyFullListView.class);
        // The radio group and its three buttons are bound as four independent fields. The binding
        // records no link between them; it only assigns each view to its own field.
        targetparent.mdynamicRadioGroup = Utils.findRequiredViewAsType(sourceparent, R.id.dynamic_radioGroup, "field 'mdynamicRadioGroup'", RadioGroup.class);
        targetparent.mdynamicRadioBtn = Utils.findRequiredViewAsType(sourceparent, R.id.dynamic_radio_btn, "field 'mdynamicRadioBtn'", RadioButton.class);
        targetparent.mGongGaoRadioBtn = Utils.findRequiredViewAsType(sourceparent, R.id.gonggao_radio_btn, "field 'mGongGaoRadioBtn'", RadioButton.class);
        targetparent.mdYanBaoRadioBtn = Utils.findRequiredViewAsType(sourceparent, R.id.yanbao_radio_btn, "field 'mdYanBaoRadioBtn'", RadioButton.class);
        targetparent.mfinaneReportLayout = Utils.findRequiredViewAsType(sourceparent, R.id.mfinaneReportLayout, "field 'mfinaneReportLayout'", CompanyReportLinearLayout.class);
        targetparent.mfinaneProfitLayout = Utils.findRequiredViewAsType(sourceparent, R.id.mfinaneProfitLayout, "field 'mfinaneProfitLayout'", CompanyProfitLinearLayout.class);
        targetparent.mfinanBalanceSheetLayout = Utils.findRequiredViewAsType(sourceparent, R.id.mfinanBalanceSheetLayout, "field 'mfinanBalanceSheetLayout'", CompanyBalanceSheetLinearLayout.class);
        // The cash flow field is checked against CompanyProfitLinearLayout, the same class used
        // for the profit layout two lines up. Both sections therefore need that class, or a
        // subclass, in the layout.
        targetparent.mFinaneCashFlowLayout = Utils.findRequiredViewAsType(sourceparent, R.id.mFinaneCashFlowLayout, "field 'mFinaneCashFlowLayout'", CompanyProfitLinearLayout.class);
        targetparent.mFinanePDFLayout = Utils.findRequiredViewAsType(sourceparent, R.id.mFinanePDFLayout, "field 'mFinanePDFLayout'", CompanyPDFLinearLayout.class);
        targetparent.mCompanySaleLayout = Utils.findRequiredViewAsType(sourceparent, R.id.company_sale_data_layout, "field 'mCompanySaleLayout'", LinearLayout.class);
        targetparent.mSaleDataSeparateLine = Utils.findRequiredView(sourceparent, R.id.sale_data_separate_line, "field 'mSaleDataSeparateLine'");
        targetparent.sale_type_slect = Utils.findRequiredViewAsType(sourceparent, R.id.sale_type_slect, "field 'sale_type_slect'", TextView.class);
        targetparent.mCityNums = Utils.findRequiredViewAsType(sourceparent, R.id.city_nums, "field 'mCityNums'", TextView.class);
        targetparent.mSaleNums = Utils.findRequiredViewAsType(sourceparent, R.id.sale_nums, "field 'mSaleNums'", TextView.class);
        targetparent.mNumDataLayout = Utils.findRequiredViewAsType(sourceparent, R.id.num_data_layout, "field 'mNumDataLayout'", LinearLayout.class);
        targetparent.chart_bar_bottom_layout = Utils.findRequiredViewAsType(sourceparent, R.id.chart_bar_bottom_layout, "field 'chart_bar_bottom_layout'", LinearLayout.class);
        targetparent.xsyj_data_layout = Utils.findRequiredViewAsType(sourceparent, R.id.xsyj_data_layout, "field 'xsyj_data_layout'", LinearLayout.class);
        targetparent.xsyj_data_text = Utils.findRequiredViewAsType(sourceparent, R.id.xsyj_data_text, "field 'xsyj_data_text'", TextView.class);
        targetparent.xsyj_type_text = Utils.findRequiredViewAsType(sourceparent, R.id.xsyj_type_text, "field 'xsyj_type_text'", TextView.class);
        // CombinedChart comes from the charting library's package. Binding only fetches the chart
        // view; it sets no data or styling on it.
        targetparent.mSaleDataChart = Utils.findRequiredViewAsType(sourceparent, R.id.sale_data_chart, "field 'mSaleDataChart'", CombinedChart.class);
        targetparent.mMoreSaleDataLayout = Utils.findRequiredView(sourceparent, R.id.more_sale_data_layout, "field 'mMoreSaleDataLayout'");
        targetparent.sale_data_empty_layout = Utils.findRequiredViewAsType(sourceparent, R.id.sale_data_empty_layout, "field 'sale_data_empty_layout'", LinearLayout.class);
        targetparent.mCompanyLandLayout = Utils.findRequiredViewAsType(sourceparent, R.id.company_land_data_layout, "field 'mCompanyLandLayout'", LinearLayout.class);
        targetparent.mLandDataSeparateLine = Utils.findRequiredView(sourceparent, R.id.land_data_separate_line, "field 'mLandDataSeparateLine'");
        targetparent.land_type_slect = Utils.findRequiredViewAsType(sourceparent, R.id.land_type_slect, "field 'land_type_slect'", TextView.class);
        targetparent.chart_land_bar_title_layout = Utils.findRequiredViewAsType(sourceparent, R.id.chart_land_bar_title_layout, "field 'chart_land_bar_title_layout'", LinearLayout.class);
        targetparent.chart_land_bar_title_text = Utils.findRequiredViewAsType(sourceparent, R.id.chart_land_bar_title_text, "field 'chart_land_bar_title_text'", TextView.class);
        targetparent.land_type_text = Utils.findRequiredViewAsType(sourceparent, R.id.land_type_text, "field 'land_type_text'", TextView.class);
        // The land chart is the second CombinedChart, bound the same way as the sale chart but
        // under its own id and field.
        targetparent.mLandChart = Utils.findRequiredViewAsType(sourceparent, R.id.land_data_chart, "field 'mLandChart'", CombinedChart.class);
        targetparent.mMoreLandDataLayout = Utils.findRequiredView(sourceparent, R.id.more_land_data_layout, "field 'mMoreLandDataLayout'");
        targetparent.land_data__empty_layout = Utils.findRequiredViewAsType(sourceparent, R.id.land_data__empty_layout, "field 'land_data__empty_layout'", LinearLayout.class);
        targetparent.bottom_news_layout = Utils.findRequiredViewAsType(sourceparent, R.id.bottom_news_layout, "field 'bottom_news_layout'", LinearLayout.class);
        targetparent.bottom_news_empty_layout = Utils.findRequiredViewAsType(sourceparent, R.id.bottom_news_empty_layout, "field 'bottom_news_empty_layout'", LinearLayout.class);
        // The pager and the tab indicator on the next line are bound separately. Nothing here
        // connects them; the binding only assigns the two fields.
        targetparent.mCompanyNewsViewPage = Utils.findRequiredViewAsType(sourceparent, 2131298590, "field 'mCompanyNewsViewPage'", CustomViewPager.class);
        targetparent.mTabLayout = Utils.findRequiredViewAsType(sourceparent, 2131298200, "field 'mTabLayout'", MagicIndicator.class);
        targetparent.news_data_top_line = Utils.findRequiredView(sourceparent, R.id.news_data_top_line, "field 'news_data_top_line'");
        // The scrollable container and the header layout below it are plain field assignments,
        // with no scroll or header behaviour attached during binding.
        targetparent.mSlContainer = Utils.findRequiredViewAsType(sourceparent, R.id.sl_container, "field 'mSlContainer'", MyScrollableLayout.class);
        targetparent.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(sourceparent, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
        // Last lookup. The lookups do not depend on one another, so their order matters only in
        // deciding which missing view is reported first when several are absent.
        targetparent.bottom_sheet = Utils.findRequiredViewAsType(sourceparent, 2131296461, "field 'bottom_sheet'", CompanyBehaviorView.class);
    }

    /**
     * Can run at most once per binding: a second call throws instead of silently doing nothing,
     * which makes double release visible to the caller.
     */
    @Override
    public void unbind() {
        // A local copy lets the field be cleared below while the activity is still reachable for
        // nulling its view fields.
        CompanyDetailActivity target = this.target;
        // target is null only after a previous unbind, because the constructor always assigns it
        // before any lookup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so that any later call hits the guard above, even though this
        // call still goes on to null the activity's views.
        this.target = null;

        // Nulling each field drops the activity's references to the view tree, so those views are
        // no longer held through the activity. Any later read of these fields in the activity
        // returns null.
        target.root = null;
        target.mLoadLayout = null;
        target.header = null;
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
        target.mPropertyCarLinearLayout = null;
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
        target.mfinaneReportLayout = null;
        target.mfinaneProfitLayout = null;
        target.mfinanBalanceSheetLayout = null;
        target.mFinaneCashFlowLayout = null;
        target.mFinanePDFLayout = null;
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
        target.mLlDetailHeaderLayout = null;
        // Mirrors the constructor's assignments, in the same order, one for one. A field added to
        // or removed from the constructor needs the matching change here, or it stays referenced
        // after unbind.
        target.bottom_sheet = null;
    }
}
