/*
 * Builds and drives a company detail screen. It loads one detail record for the id passed in the
 * intent, then fills the header, follow state, stock quote, ranking rows, banners, news list, a
 * finance line chart, sales and land bar charts, and a bottom tabbed pager of news fragments. init
 * runs in a fixed order: bind views, attach listeners, read intent extras, then send the
 * share-info request and the detail request. The detail callback stores detailData, which click
 * handlers, the annual/quarterly radio group, follow changes and onActivityResult read afterwards.
 * Between resume and pause, a Timer polls the stock quote, but only once detailData exists, and it
 * uses the stockCode last set by bindShareData. Spinner picks fetch a replacement sales or land
 * series through loadSaleLandTab, and showSaleLandChart redraws it.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.CompanyNewsPagerAdapter;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData.CalendarBean;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData.CompanyHotRankData;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData.CompanyInfoData;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData.CutingSignInfo;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData.FinanceData;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData.FinanceItemData;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData.FinanceListData;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData.LandData;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData.LandItemData;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData.RankingData;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData.SalesData;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData.SalesItemData;
import com.prilania.mobile.leju.finance.home.bean.CompanyHomeData.ShareData;
import com.prilania.mobile.leju.finance.home.bean.PersonVoteShareBean;
import com.prilania.mobile.leju.finance.home.ui.company.BulletinFragment;
import com.prilania.mobile.leju.finance.home.ui.company.CompanyMoreNewsFragment;
import com.prilania.mobile.leju.finance.home.ui.company.SearchReportFragment;
import com.prilania.mobile.leju.finance.home.ui.company.chart.CompanyFinanceChart;
import com.prilania.mobile.leju.finance.home.ui.company.chart.FinanceLineChartHelper;
import com.prilania.mobile.leju.finance.home.ui.company.chart.FinanceLineData;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants.ShareTrend;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.ranking.adapter.TitleNavigatorAdapter;
import com.prilania.mobile.leju.finance.ranking.ui.HonorRankActivity;
import com.prilania.mobile.leju.finance.ranking.ui.HotRankActivity;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.ClearUtil;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.Util1212;
import com.prilania.mobile.leju.finance.util.UtilsJiaJu;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.MyScrollableLayout;
import com.prilania.mobile.leju.finance.view.materialspinner.MaterialSpinner;
import com.prilania.mobile.leju.finance.view.materialspinner.SpinnerItem;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.reflect.TypeToken;
import com.widget.FollowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CustomCommonNavigator;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * desc   : 公司详情页
 */

public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container for the top banners. The scroll listener switches its background between plain
     * white and the rounded-top drawable.
     */
    @BindView(R.id.body_top_radius)
    LinearLayout body_top_radius;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.header_top_shadow)
    View header_top_shadow;
    @BindView(R.id.back_fl)
    ImageView mIvTopBackPlaceholder;
    @BindView(R.id.share_fl)
    ImageView mIvTopSharePlaceholder;
    @BindView(R.id.iv_logo_img)
    ImageView iv_logo_img;
    /**
     * Built in initView around the collapsed header layout. It holds the title-bar icon, name,
     * follow and share views used by bindCompanyInfo and readIntentExtras, so it must exist before
     * either runs.
     */
    CommonDetailHeaderUtil headerUtil;
    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;
    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;
    /**
     * Outer scroll container. initView sets its title and status heights, setListener watches its
     * scroll, and bindNewsTabs sets its bottom visibility and its current inner scrollable list.
     */
    @BindView(R.id.sl_container)
    MyScrollableLayout mSlContainer;

    @BindView(R.id.dotted_line)
    View dotted_line;

    //公司信息
    @BindView(R.id.tv_company_summary_name)
    TextView mCompanySummaryName;//公司简称
    @BindView(R.id.tv_company_name)
    TextView mCompanyName;//公司名称
    @BindView(R.id.tv_company_postion1)
    TextView mCompanyPositon1;//公司定位1
    @BindView(R.id.tv_company_share)
    TextView mCompanyShare;//股市价格
    /**
     * Shows the change amount and percent. It is hidden for a suspended stock and colored by trend
     * otherwise.
     */
    @BindView(R.id.tv_company_trend_value)
    TextView mCompanyShareTrendValue;

    @BindView(R.id.more_company_info_btn_layout)
    View mCompanyMoreInfoBtn;//更多公司信息

    /**
     * bindRankings appends ranking rows directly into this layout, next to the horizontal hot-rank
     * row declared below.
     */
    @BindView(R.id.ranking_layout)
    LinearLayout mRankingLayout;

    //三个ranking横向相关view
    @BindView(R.id.ranking_horizontal_item_layout1)
    LinearLayout ranking_horizontal_item_layout1;

    //动态
    @BindView(R.id.dynamic_radio_btn)
    RadioButton mdynamicRadioBtn;//动态
    /**
     * Hidden in initView. bindNewsTabs shows it only for a tab of type "1" and stores that tab's
     * pager index in its tag.
     */
    @BindView(R.id.gonggao_radio_btn)
    RadioButton mGongGaoRadioBtn;//公告
    /**
     * Hidden in initView. bindNewsTabs shows it only for a tab of type "2" and stores that tab's
     * pager index in its tag.
     */
    @BindView(R.id.yanbao_radio_btn)
    RadioButton mdYanBaoRadioBtn;//研报

    @BindView(R.id.dynamic_radioGroup)
    RadioGroup mdynamicRadioGroup;

    /**
     * Separator hidden together with the news section whenever bindCompanyNews finds no articles.
     */
    @BindView(R.id.financial_separate_line)
    View mfinancialSeparateLine;

    @BindView(R.id.company_dynamic_layout)
    LinearLayout mCompanyDynamicLayout;
    @BindView(R.id.dynamicListView)
    MyFullListView mCompanyDynamicListView;//动态列表
    @BindView(R.id.more_dynamic_layout)
    View mCompanyDynamicMoreLayout;//更多动态


    /**
     * Owns the follow state for this company. The header follow icons forward their clicks to it,
     * and it reports changes back through onFollowStateChanged.
     */
    @BindView(R.id.follow_view)
    FollowView mFollowView;

    @BindView(R.id.status_bar_header)
    View mStatusBarHeader;

    @BindView(R.id.full_title_layout)
    FrameLayout mFullTitleLayout;
    /**
     * Sized in initView to the title bar height plus the status bar height.
     */
    @BindView(R.id.status_title_header)
    View mStatusTitleHeader;

    //财报
    @BindView(R.id.company_financial_data_layout)
    LinearLayout mCompanyFinancialLayout;
    @BindView(R.id.financialChart)
    LineChart mFinancialChart;//财报折线图
    @BindView(R.id.money_unit)
    TextView mMoneyUnit;//单位
    @BindView(R.id.money_type)
    TextView mMoneyType;//币种
    @BindView(R.id.more_financial_layout)
    View mMoreFinancialLayout;//更多财报
    /**
     * Legend row rebuilt by bindFinanceChart, with one clickable entry per series name.
     */
    @BindView(R.id.finace_data_title_layout)
    LinearLayout finace_data_title_layout;
    @BindView(R.id.financialChart_empty_layout)
    LinearLayout financialChart_empty_layout;

    @BindView(R.id.finance_type_radio_group)
    RadioGroup finance_type_radio_group;
    /**
     * Selecting this button binds finance_data, the annual report.
     */
    @BindView(R.id.rb_left)
    RadioButton rb_left;//年报
    /**
     * Selecting this button binds season_data. bindFinanceSection labels it as half-year for the
     * HK market and as quarterly otherwise.
     */
    @BindView(R.id.rb_right)
    RadioButton rb_right;//季报

    //销售
    @BindView(R.id.company_sale_data_layout)
    LinearLayout mCompanySaleLayout;
    @BindView(R.id.sale_nums)
    TextView mSaleNums;
    @BindView(R.id.city_nums)
    TextView mCityNums;//覆盖城市
    @BindView(R.id.more_sale_data_layout)
    View mMoreSaleDataLayout;//更多销售
    @BindView(R.id.sale_data_chart)
    CombinedChart mSaleDataChart;//销售柱状图
    @BindView(R.id.sale_data_separate_line)
    View mSaleDataSeparateLine;

    @BindView(R.id.sale_data_empty_layout)
    LinearLayout sale_data_empty_layout;

    /**
     * Lists the sales calendar entries. A pick reloads the sales series with that entry's id.
     */
    @BindView(R.id.sale_type_slect)
    MaterialSpinner sale_type_slect;

    //地块
    @BindView(R.id.company_land_data_layout)
    LinearLayout mCompanyLandLayout;
    @BindView(R.id.more_land_data_layout)
    View mMoreLandDataLayout;//更多地块
    @BindView(R.id.land_data_chart)
    CombinedChart mLandChart;//地块柱状图
    @BindView(R.id.land_data_separate_line)
    View mLandDataSeparateLine;

    @BindView(R.id.land_data__empty_layout)
    LinearLayout land_data__empty_layout;

    /**
     * Lists the land calendar entries. A pick reloads the land series with that entry's id.
     */
    @BindView(R.id.land_type_slect)
    MaterialSpinner land_type_slect;

    @BindView(R.id.bottom_news_layout)
    LinearLayout bottom_news_layout;
    /**
     * Shown only when there are no bottom tabs and the news, finance, sales and land sections are
     * all hidden.
     */
    @BindView(R.id.bottom_news_empty_layout)
    LinearLayout bottom_news_empty_layout;//无动态、无财报、无销售、无地块


    @BindView(R.id.news_data_top_line)
    View news_data_top_line;
    @BindView(R.id.stock_price_layout)
    LinearLayout mStockPriceLayout;//股市价格

    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    /**
     * Pager for the bottom news fragments, one page per cuting_sign entry.
     */
    @BindView(R.id.vp_content)
    CustomViewPager mCompanyNewsViewPage;

    /**
     * Code of the last bound quote. requestStockInfo does nothing while it is empty, so polling
     * stays idle until a quote carrying a code has been shown.
     */
    private String stockCode;
    /**
     * Guards against overlapping quote requests when timer ticks arrive faster than responses. It
     * is set before sending and cleared in onComplete.
     */
    private boolean requestingStock;

    /**
     * Both fields are assigned before super.onCreate, so they are already set when initView binds
     * views through activity.
     */
    private Activity activity;
    private Context appContext;
    /**
     * Most recent quote request, kept only so onDestroy can cancel it.
     */
    private Call stockCall;
    /**
     * Replaced by each startRefreshTimer call and cancelled on pause, so at most one polling timer
     * is kept here.
     */
    private Timer refreshTimer;

    /**
     * Detail request, cancelled in onDestroy.
     */
    private Call detailCall;//公司详情

    @BindView(R.id.xsyj_data_layout)
    LinearLayout xsyj_data_layout;

    @BindView(R.id.xsyj_data_text)
    TextView xsyj_data_text;
    @BindView(R.id.xsyj_type_text)
    TextView xsyj_type_text;//销售环比同比
    @BindView(R.id.land_type_text)
    TextView land_type_text;//地块环比同比
    @BindView(R.id.chart_bar_bottom_layout)
    LinearLayout chart_bar_bottom_layout;
    @BindView(R.id.chart_land_bar_title_text)
    TextView chart_land_bar_title_text;
    @BindView(R.id.num_data_layout)
    LinearLayout mNumDataLayout;
    @BindView(R.id.chart_land_bar_title_layout)
    LinearLayout chart_land_bar_title_layout;

    /**
     * Read from the intent extra "request_data". It is sent as news_id to the detail, share and
     * sale/land endpoints, and passed as "code" to CompanyMoreNewsFragment.
     */
    private String newsId;//公司id

    /**
     * Stays null until the detail response parses. onResume, the finance radio group, the "more"
     * clicks, follow changes and onActivityResult all read it.
     */
    private CompanyDetailData detailData;//全部公司数据
    /**
     * onActivityResult only reacts to results carrying this code, which is used when opening
     * MoreCompanyInfoActivity.
     */
    private final int resultRequestCode = 100;//intent requestcode
    /**
     * Stays null until loadShareInfo succeeds with a non-empty data object. It is handed as-is to
     * the share grid.
     */
    private Sharebean shareBean;//分享数据
    private ShareUtils shareUtils;//分享统一管理
    private String itemId;
    private String itemPosition;
    private String inBoxPosition;
    /**
     * Read once in initView. Together with statusBarHeight it sizes the header and sets the scroll
     * threshold in the scroll listener.
     */
    private int titleBarHeight;
    private int statusBarHeight;
    /**
     * Both helpers are replaced with new instances each time their chart is redrawn from the
     * detail data or from a spinner reload.
     */
    CompanyFinanceChart saleChartHelper;
    CompanyFinanceChart landChartHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the context fields are ready for any overridden hook
        // reached during creation.
        appContext = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
        ClearUtil.clearCacheFragment(savedInstanceState, getSupportFragmentManager());//清空viewpager恢复
    }

    @Override
    protected void loadData(int isRefresh) {

    }

    /**
     * 取消定时器
     */
    private void cancelRefreshTimer() {
        // The timer only exists after the first startRefreshTimer call, so the first pause before
        // any data can find it null.
        if (null != refreshTimer) {
            refreshTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stock polling restarts on each resume once the detail response has been parsed. A
        // response arriving while the page is already resumed starts it from the detail callback.
        if (null != detailData)
            startRefreshTimer();
    }

    /**
     * 开始定时请求股票行情接口
     */
    private void startRefreshTimer() {
        // Cancelling first keeps a single polling timer alive, even though onResume and the detail
        // callback can both start one.
        cancelRefreshTimer();
        refreshTimer = new Timer();
        // An initial delay of 0 refreshes the quote at once, then again every
        // SHARE_UPDATE_INTERVAL milliseconds. java.util.Timer runs the task on its own background
        // thread, not the UI thread.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestStockInfo();
            }
        }, 0, StringConstants.SHARE_UPDATE_INTERVAL);
    }

    /**
     * 请求股票info接口
     */
    private void requestStockInfo() {
        // Skips the tick if the previous request is still pending or no stock code is known yet.
        if (!requestingStock && !CollectionUtil.isEmpty(stockCode)) {
            requestingStock = true;
            HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The endpoint's data is parsed as a list, and only its first element is
                    // shown. An empty or unparsable list leaves the quote views unchanged.
                    List<ShareData> shareDataList = GsonUtil.parseTypeTokenDataByGson(getDataObjectFromResponse(response), new TypeToken<List<ShareData>>() {
                    });
                    if (CollectionUtil.isEmpty(shareDataList)) {
                        return;
                    }
                    // Binding errors are only logged, so a malformed quote cannot stop later
                    // ticks.
                    try {
                        ShareData shareData = shareDataList.get(0);
                        bindShareData(shareData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                    // Clearing the flag here, however the request ended, lets the next timer tick
                    // send a fresh request.
                    requestingStock = false;
                }

                @Override
                public boolean onFailure(String code, String message) {
                    return false;
                }
            });
            request.addParam("stock_code", stockCode);
            // The request is kept so onDestroy can cancel one still in flight.
            stockCall = request.post("v2/company/getstockinfo");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the screen is not in the foreground. onResume restarts it if
        // detailData is loaded.
        cancelRefreshTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the detail and latest quote requests are held in fields, so these two are the ones
        // cancelled here.
        HttpUtil.cancel(detailCall);
        HttpUtil.cancel(stockCall);
    }


    @Override
    protected void initView() {
        // Must run before any @BindView field is touched. init calls initView first for this
        // reason.
        ButterKnife.bind(activity);
        // Wraps the collapsed header layout. The last argument enables the header's title-bar mode
        // that showTitleBar and hideTitleBar switch.
        headerUtil = new CommonDetailHeaderUtil(activity, mLlDetailHeaderLayout, true);
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
        titleBarHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
        mSlContainer.setTitleHeight(titleBarHeight);//设置头部滑动到顶部时还有的高度
        // The status height is the status bar plus 18dp. For example, at density 3 with a 72px
        // status bar it is 72 + 54 = 126px.
        mSlContainer.setStatusHeight((int) (statusBarHeight + 18 * LejuApplication.density));
        // Both extra tabs stay hidden until bindNewsTabs finds a matching tab type in the detail
        // data.
        mGongGaoRadioBtn.setVisibility(View.GONE);
        mdYanBaoRadioBtn.setVisibility(View.GONE);
        // The full title header covers both bars. For example, a 144px title bar and a 72px status
        // bar give 216px.
        LinearLayout.LayoutParams fullTitleParams = (LinearLayout.LayoutParams) mStatusTitleHeader.getLayoutParams();
        fullTitleParams.height = titleBarHeight + statusBarHeight;
        mStatusTitleHeader.setLayoutParams(fullTitleParams);
        applyStatusBarTransparency();
    }

    private void applyStatusBarTransparency() {//设置沉浸
        // Only when the window could be made transparent is the placeholder sized to the status
        // bar height, so content starts below the system bar.
        boolean transparent = StatusBarUtils.setStatusBarTransparent(activity);
        // Light mode starts off to match the expanded header. The scroll listener turns it on when
        // the white title bar appears.
        StatusBarUtils.setStatusBarLightMode(this, false);
        if (transparent) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusBarHeader.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeightByReflect(activity);
            mStatusBarHeader.setLayoutParams(layoutParams);
            mStatusBarHeader.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void setListener() {
        // Swaps between the expanded header and the compact white title bar as the page crosses a
        // scroll threshold.
        mSlContainer.setOnScrollListener(new MyScrollableLayout.OnScrollListener() {
            // Starts true because the page opens expanded. Each branch flips it, so the view
            // changes run once per crossing and not on every scroll event.
            private boolean titleBarHidden = true;

            @Override
            public void onScroll(int currentY, int maxY) {
                // Threshold: header height minus status bar, title bar and 21dp. For example, 600
                // - 72 - 144 - 63 (21dp at density 3) = 321, so the bar shows once currentY
                // exceeds 321.
                if (currentY > (int) (ll_title.getHeight() - statusBarHeight - titleBarHeight - 21 * LejuApplication.density)) {
                    if (titleBarHidden) {
                        header_top_shadow.setVisibility(View.GONE);
                        headerUtil.showTitleBar();
                        body_top_radius.setBackgroundColor(Color.WHITE);
                        StatusBarUtils.setStatusBarLightMode(CompanyDetailActivity.this, true);
                        titleBarHidden = !titleBarHidden;
                    }
                } else {
                    if (!titleBarHidden) {
                        headerUtil.hideTitleBar();
                        body_top_radius.setBackgroundResource(R.drawable.shape_top_radius);
                        header_top_shadow.setVisibility(View.VISIBLE);
                        StatusBarUtils.setStatusBarLightMode(CompanyDetailActivity.this, false);
                        titleBarHidden = !titleBarHidden;
                    }
                }

            }
        });
        // Retry shows the loading state and reissues the detail request after 300 ms.
        mLoadLayout.setErrorClickListener((View view) -> {//初始化错误处理
            mLoadLayout.showLoading();
            ActivityUtil.postDelayed(CompanyDetailActivity.this::loadDetail, 300);
        });
        mCompanyDynamicListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {//列表跳转
            IntentUtils.NewsParams newsParams = new IntentUtils.NewsParams();
            ArticleBean data = (ArticleBean) parent.getAdapter().getItem(position);
            // A non-empty lailian_url takes precedence over url as the link opened for the
            // article.
            if (!TextUtils.isEmpty(data.lailian_url)) {
                newsParams.setId(data.id).setLink(data.lailian_url).setShowType(data.show_type).setVideo_url(data.video_play_url);
            } else {
                newsParams.setId(data.id).setLink(data.url).setShowType(data.show_type).setVideo_url(data.video_play_url);
            }
            IntentUtils.redirectNewsDetail(appContext, newsParams);
        });
        mIvTopBackPlaceholder.setOnClickListener(this);
        mIvTopSharePlaceholder.setOnClickListener(this);
        //动态
        mdynamicRadioGroup.check(R.id.dynamic_radio_btn);
        mdynamicRadioBtn.getPaint().setFakeBoldText(true);//设置字体加粗
        mdynamicRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The three tab labels act as one group: the checked tab is drawn bold and the
                // other two plain.
                TextPaint tp = mdynamicRadioBtn.getPaint();
                TextPaint ty = mGongGaoRadioBtn.getPaint();
                TextPaint td = mdYanBaoRadioBtn.getPaint();
                if (i == R.id.dynamic_radio_btn) {
                    tp.setFakeBoldText(true);
                    ty.setFakeBoldText(false);
                    td.setFakeBoldText(false);
                    // Each tab click scrolls the outer container so the bottom news area reaches
                    // the top.
                    mSlContainer.scrollTo(0, (int) bottom_news_layout.getY());
                    // The page only changes once the pager has child views, which is after
                    // bindNewsTabs has set its adapter.
                    if (mCompanyNewsViewPage.getChildCount() > 0)
                        mCompanyNewsViewPage.setCurrentItem(0);
                } else if (i == R.id.gonggao_radio_btn) {
                    tp.setFakeBoldText(false);
                    ty.setFakeBoldText(true);
                    td.setFakeBoldText(false);
                    mSlContainer.scrollTo(0, (int) bottom_news_layout.getY());

                    try {
                        // The tag holds this tab's pager index from bindNewsTabs. It is null when
                        // no announcement tab exists, and then the pager stays as it is.
                        if (null != mGongGaoRadioBtn.getTag()) {
                            int position = (int) mGongGaoRadioBtn.getTag();
                            // The stored index is only used while it is below the pager's current
                            // child count. A bad tag type is caught below.
                            if (mCompanyNewsViewPage.getChildCount() > position)
                                mCompanyNewsViewPage.setCurrentItem(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (i == R.id.yanbao_radio_btn) {
                    tp.setFakeBoldText(false);
                    ty.setFakeBoldText(false);
                    td.setFakeBoldText(true);
                    mSlContainer.scrollTo(0, (int) bottom_news_layout.getY());

                    try {
                        // Same lookup as the announcement tab, using the research-report tab's
                        // stored pager index.
                        if (null != mdYanBaoRadioBtn.getTag()) {
                            int position = (int) mdYanBaoRadioBtn.getTag();
                            if (mCompanyNewsViewPage.getChildCount() > position)
                                mCompanyNewsViewPage.setCurrentItem(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        mCompanyMoreInfoBtn.setOnClickListener(this);
        mCompanyDynamicMoreLayout.setOnClickListener(this);
        mMoreFinancialLayout.setOnClickListener(this);//更多财报
        mMoreSaleDataLayout.setOnClickListener(this);//销售数据
        mMoreLandDataLayout.setOnClickListener(this);//更多地块

        // Redraws the finance chart from the annual or the periodic data held in detailData. Both
        // lists come from the same detail response.
        finance_type_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_left) {
                    FinanceData finaceData = detailData.finance_data;
                    bindFinanceChart(finaceData);
                } else if (checkedId == R.id.rb_right) {
                    FinanceData finaceData = detailData.season_data;
                    bindFinanceChart(finaceData);
                }
            }
        });

        land_type_slect.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The selected item's id is sent as report_time. For sales, the value "all"
                // switches the column label to the sequential wording.
                String reportTImeId = ((SpinnerItem) item).getId();
                loadSaleLandTab(2, reportTImeId);
            }
        });

        sale_type_slect.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Type 1 selects the sales series. The land spinner above passes type 2.
                String reportTImeId = ((SpinnerItem) item).getId();
                loadSaleLandTab(1, reportTImeId);
            }
        });

    }

    @Override
    protected void init() {
        // The order matters: views must be bound before listeners are attached, and intent extras
        // must be read before the share and detail requests, which both send newsId.
        initView();
        setListener();
        readIntentExtras();
        loadShareInfo();//设置分享工具
        loadDetail();//公司详情相关
    }

    /*公司信息*/
    private void bindCompanyInfo(CompanyInfoData companyInfoData) {
        // With no company info the header and summary views keep their layout defaults.
        if (null == companyInfoData)
            return;

        // The header icon always loads with a placeholder. The larger logo view is hidden entirely
        // when the logo is empty.
        Glide.with(this).load(companyInfoData.logo).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(headerUtil.mIvDetailIcon);
        if (TextUtils.isEmpty(companyInfoData.logo)) {
            iv_logo_img.setVisibility(View.GONE);
        } else {
            iv_logo_img.setVisibility(View.VISIBLE);
            Glide.with(this).load(companyInfoData.logo).apply(GlideUtil.getCircleOptions(R.drawable.ic_default_small_color)).into(iv_logo_img);
        }
        headerUtil.mTvDetailDate.setVisibility(View.GONE);
        headerUtil.mTvDetailName.setText(companyInfoData.stname);
        // The service marks a followed company as the string "1". Any other value, including null,
        // counts as not followed.
        updateFollowIcon(String.valueOf(1).equals(companyInfoData.is_follow));//设置关注状态
        mFollowView.setData(String.valueOf(1).equals(companyInfoData.is_follow) ? 1 : 0, companyInfoData.news_id,
                CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.type);

        // Both header icons trigger the same FollowView call. The resulting state arrives in
        // onFollowStateChanged.
        headerUtil.mIvDetailNotFollow.setOnClickListener(this::onNotFollowClick);
        headerUtil.mIvDetailHasFollowed.setOnClickListener(this::onFollowedClick);
        mFollowView.setOnStateChangeListener(this::onFollowStateChanged);

        mCompanySummaryName.setText(companyInfoData.stname);//公司简称
        mCompanyName.setText(companyInfoData.title);//公司名称

        //公司定位1
        if (TextUtils.isEmpty(companyInfoData.position)) {
            mCompanyPositon1.setVisibility(View.GONE);
        } else {
            mCompanyPositon1.setVisibility(View.VISIBLE);
            mCompanyPositon1.setText("公司定位  " + companyInfoData.position);
        }
        //股市
        bindShareData(companyInfoData.shares);
    }

    private void onNotFollowClick(View v) {//点击关注
        // Same call as onFollowedClick. Choosing whether to follow or unfollow is left to
        // mFollowView.
        mFollowView.getFollowedData();
    }

    private void onFollowedClick(View v) {//点击取关
        mFollowView.getFollowedData();
    }

    private void onFollowStateChanged(int state, String id) {//刷新关注状态
        // Writing the state back into detailData keeps later reads consistent with the icon. The
        // listener is only attached after detailData is bound.
        detailData.company_info.is_follow = String.valueOf(state);
        updateFollowIcon(state == 1);
    }

    /**
     * The header shows exactly one of the two follow icons at a time.
     */
    private void updateFollowIcon(boolean hasFollowed) {//关注状态icon显示
        if (hasFollowed) {
            headerUtil.mIvDetailNotFollow.setVisibility(View.GONE);
            headerUtil.mIvDetailHasFollowed.setVisibility(View.VISIBLE);
        } else {
            headerUtil.mIvDetailNotFollow.setVisibility(View.VISIBLE);
            headerUtil.mIvDetailHasFollowed.setVisibility(View.GONE);
        }
    }

    /*顶部banner图*/
    private void bindActiveBanner(CompanyDetailData companyDetailData) {
        // Adds the activity banners via Util1212. loadDetail calls the home-furnishing banner
        // binder just before this one.
        if (companyDetailData == null) {
            return;
        }
        if (null == companyDetailData.active || companyDetailData.active.size() == 0) {
            return;
        }
        Util1212 util = new Util1212(this, root);
        // Unlike bindJiajuActive, this call passes empty id and name strings.
        util.addView(body_top_radius, companyDetailData.active, "", "");
        View view = new View(this);
        // A 10dp white spacer follows the banner. At density 3 that is 30px.
        view.setBackgroundColor(Color.WHITE);
        body_top_radius.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (10 * LejuApplication.density)));
    }

    /*家居banner图*/
    private void bindJiajuActive(CompanyDetailData companyDetailData) {
        if (companyDetailData == null) {
            return;
        }
        if (null == companyDetailData.jiaju_active || companyDetailData.jiaju_active.size() == 0)
            return;

        // The furnishing banner gets a share card built from the logo, short name and summary,
        // plus this company's id and short name.
        UtilsJiaJu util = new UtilsJiaJu(this, root);
        String stname = "";
        if (null != companyDetailData.company_info) {
            CompanyInfoData companyInfoData = companyDetailData.company_info;
            PersonVoteShareBean personVoteShareBean = new PersonVoteShareBean();
            personVoteShareBean.setAvatarImg(companyInfoData.logo);
            personVoteShareBean.setPersonName(companyInfoData.stname);
            personVoteShareBean.setPersonPosition(companyInfoData.summary);
            util.setmPersonVoteShareBean(personVoteShareBean);
            stname = companyInfoData.stname;
        }

        util.addView(body_top_radius, companyDetailData.jiaju_active, newsId, stname);
        View view = new View(this);
        view.setBackgroundColor(Color.WHITE);
        body_top_radius.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (10 * LejuApplication.density)));
    }

    /*公司资讯*/
    private void bindCompanyNews(CompanyDetailData companyDetailData) {
        if (companyDetailData == null) {
            mCompanyDynamicLayout.setVisibility(View.GONE);
            mfinancialSeparateLine.setVisibility(View.GONE);
            return;
        }
        List<ArticleBean> listData = companyDetailData.company_news;
        if (null != listData && listData.size() > 0) {
            // Every article is copied into the adapter's list. itemCnt is the full list size, so
            // no items are dropped.
            int itemCnt = listData.size();
            List<ArticleBean> firstData = new ArrayList<>();
            for (int i = 0; i < itemCnt; i++) {
                firstData.add(listData.get(i));
            }
            mCompanyDynamicLayout.setVisibility(View.VISIBLE);
            HomeHotAdapter adapter = new HomeHotAdapter(appContext, Glide.with(this), firstData);

            mCompanyDynamicListView.setAdapter(adapter);

            // The "more" entry appears at three or more articles. Tapping it scrolls to the bottom
            // news tabs.
            if (listData.size() >= 3) {//news大于3的逻辑
                mCompanyDynamicMoreLayout.setVisibility(View.VISIBLE);
            } else {
                mCompanyDynamicMoreLayout.setVisibility(View.GONE);
            }
        } else {
            mCompanyDynamicLayout.setVisibility(View.GONE);
            mfinancialSeparateLine.setVisibility(View.GONE);
        }
    }

    /**
     * 股市
     */
    private void bindShareData(ShareData shareData) {
        // The whole quote block is hidden when there is no quote or no latest price.
        if (null == shareData) {
            mStockPriceLayout.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(shareData.zxj)) {
            mStockPriceLayout.setVisibility(View.GONE);
            return;
        }
        mStockPriceLayout.setVisibility(View.VISIBLE);

        mCompanyShare.setText(shareData.zxj);//最新价格，不带正负
        // stockCode follows each bound quote, so polling uses whatever code the latest response
        // carried.
        stockCode = shareData.code;
        // The trend from status picks the default color. UP and DOWN then override it with fixed
        // colors.
        ShareTrend trend = ShareTrend.fromStatus(shareData.status);
        int color = ActivityUtil.getColor(appContext, trend.colorRes);
        switch (trend) {
            // A suspended stock shows only its price, tinted with the suspension color.
            case SUSPENSION://停牌
                mCompanyShareTrendValue.setVisibility(View.GONE);
                mCompanyShare.setTextColor(color);
                break;
            case UP:
            case DOWN:
                if (trend == ShareTrend.DOWN) {
                    color = ActivityUtil.getColor(appContext, R.color.common_color_11);
                } else if (trend == ShareTrend.UP) {
                    color = ActivityUtil.getColor(appContext, R.color.red_ff6075);
                }
                mCompanyShareTrendValue.setVisibility(View.VISIBLE);
                mCompanyShareTrendValue.setTextColor(color);
                mCompanyShare.setTextColor(color);

                // A "+" is added only when the value parses above zero, and unparsable text counts
                // as 0. For zde "1.2" and zdf "3.4" the text becomes "+1.2  +3.4%", with two
                // spaces because zdf gets " +". Negative values keep their own "-" sign.
                String zde = CollectionUtil.parseFloat(shareData.zde, 0) > 0 ? "+" + shareData.zde : shareData.zde;
                String zdf = CollectionUtil.parseFloat(shareData.zdf, 0) > 0 ? " +" + shareData.zdf : shareData.zdf;
                mCompanyShareTrendValue.setText(zde + " " + zdf + "%");
                break;
            case REMAIN:
                mCompanyShareTrendValue.setVisibility(View.VISIBLE);
                mCompanyShareTrendValue.setTextColor(color);
                mCompanyShare.setTextColor(color);
                // For an unchanged price only zde can gain a "+". zdf is shown as received.
                zde = CollectionUtil.parseFloat(shareData.zde, 0) > 0 ? "+" + shareData.zde : shareData.zde;
                mCompanyShareTrendValue.setText(zde + " " + shareData.zdf + "%");
                break;
        }
    }


    /**
     * 多处榜单
     */
    private void bindRankings(CompanyDetailData companyDetailData) {
        // Without company info the ranking block is hidden and the dotted separator is shown in
        // its place.
        if (null == companyDetailData || null == companyDetailData.company_info) {
            mRankingLayout.setVisibility(View.GONE);
            dotted_line.setVisibility(View.VISIBLE);
            return;
        }
        List<CompanyHotRankData> hotRankingData = companyDetailData.company_info.hot_rank;
        List<RankingData> rankingData = companyDetailData.company_info.rank_list;
        // Rankings show if either list has items. The block is hidden only when both are missing
        // or empty.
        if ((null == hotRankingData || hotRankingData.size() <= 0) && (null == rankingData || rankingData.size() <= 0)) {
            mRankingLayout.setVisibility(View.GONE);
            dotted_line.setVisibility(View.VISIBLE);
            return;
        }

        mRankingLayout.setVisibility(View.VISIBLE);
        dotted_line.setVisibility(View.GONE);
        // Two or more hot ranks go into the horizontal row, each cell weighted 1 so they share the
        // width equally. An empty rank shows "0" and an empty name shows a generic label.
        if (null != hotRankingData && hotRankingData.size() > 1) {
            ranking_horizontal_item_layout1.setVisibility(View.VISIBLE);
            for (int i = 0; i < hotRankingData.size(); i++) {//热门榜横向布局
                CompanyHotRankData hotInfo = hotRankingData.get(i);
                View view = LayoutInflater.from(appContext).inflate(R.layout.item_company_top_hot_ranking_layout, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                TextView hotRankName = (TextView) view.findViewById(R.id.hot_ranking_name);
                TextView hotRankNum = (TextView) view.findViewById(R.id.hot_ranking_num);
                if (null != hotInfo) {
                    if (!TextUtils.isEmpty(hotInfo.iRank)) {
                        hotRankNum.setText(hotInfo.iRank);//热门排行度
                    } else {
                        hotRankNum.setText("0");
                    }
                    if (!TextUtils.isEmpty(hotInfo.rank_name)) {
                        hotRankName.setText(hotInfo.rank_name);
                    } else {
                        hotRankName.setText("榜单");
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, HotRankActivity.class);
                        try {
                            // hotInfo.type must parse as an int. If it does not, the exception is
                            // logged and no screen opens.
                            intent.putExtra("rank_type", Integer.valueOf(hotInfo.type).intValue());
                            activity.startActivity(intent);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
                ranking_horizontal_item_layout1.addView(view);
            }
        } else if (null != hotRankingData && hotRankingData.size() == 1) {
            CompanyHotRankData hotInfo = hotRankingData.get(0);
            if (hotInfo != null) {
                View view = LayoutInflater.from(appContext).inflate(R.layout.layout_company_hot_rank_item, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ImageView typeImageView = (ImageView) view.findViewById(R.id.ranking_type);
                TextView rankNameTextView = (TextView) view.findViewById(R.id.ranking_name);
                String rankNum = "";
                if (!TextUtils.isEmpty(hotInfo.iRank)) {
                    rankNum = " 第" + hotInfo.iRank + "名";
                }
                typeImageView.setImageResource(R.mipmap.company_top_ranking_icon);
                rankNameTextView.setText(hotInfo.rank_name + rankNum);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, HotRankActivity.class);
                        try {
                            intent.putExtra("rank_type", Integer.valueOf(hotInfo.type).intValue());
                            activity.startActivity(intent);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
                mRankingLayout.addView(view);
            }
            ranking_horizontal_item_layout1.setVisibility(View.GONE);

        } else {
            ranking_horizontal_item_layout1.setVisibility(View.GONE);
        }

        if (null != rankingData && rankingData.size() > 0) {
            // At most three rank_list entries are shown. For example, five entries show the first
            // three.
            int rankItemCount = rankingData.size() <= 3 ? rankingData.size() : 3;
            for (int i = 0; i < rankItemCount; i++) {//榜单竖排展示，最多三条

                if (i >= rankingData.size())//没有数据直接返回
                    return;

                RankingData dataItem = rankingData.get(i);
                View view = null;
                int topmargin = (int) getResources().getDimension(R.dimen.common_padding_medium);
                // The first row gets a top margin only when a hot-rank view sits above it. Later
                // rows always get the margin.
                if (i == 0) {
                    if (null != hotRankingData && hotRankingData.size() > 0) {
                        view = LayoutInflater.from(appContext).inflate(R.layout.layout_company_hot_rank_item, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, topmargin, 0, 0);
                        view.setLayoutParams(params);
                    } else {
                        view = LayoutInflater.from(appContext).inflate(R.layout.layout_company_hot_rank_item, null);
                        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                } else {
                    view = LayoutInflater.from(appContext).inflate(R.layout.layout_company_hot_rank_item, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, topmargin, 0, 0);
                    view.setLayoutParams(params);
                }
                TextView rankNameTextView = (TextView) view.findViewById(R.id.ranking_name);
                ImageView typeImageView = (ImageView) view.findViewById(R.id.ranking_type);
                String rankNum = "";
                if (!TextUtils.isEmpty(dataItem.sort)) {
                    rankNum = " 第" + dataItem.sort + "名";
                }
                typeImageView.setImageResource(R.mipmap.company_ranking_icon);
                rankNameTextView.setText(dataItem.title + rankNum);
                // Each row captures its own RankingData, so a click opens the honor ranking for
                // that entry's id.
                view.setOnClickListener(v -> onRankingItemClick(dataItem, v));
                mRankingLayout.addView(view);
            }
        }

    }

    private void onRankingItemClick(RankingData dataItem, View view) {//点击榜单跳转
        try {
            // The fixed -1 and 1 arguments are passed through unchanged. Any exception from
            // starting the screen is logged.
            HonorRankActivity.start(activity, dataItem.id, -1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 财务报表
     */
    private void bindFinanceSection(CompanyDetailData companyDetailData) {
        if (companyDetailData == null) {
            mCompanyFinancialLayout.setVisibility(View.GONE);
            mSaleDataSeparateLine.setVisibility(View.GONE);
            return;
        }
        FinanceData financeDataBean = companyDetailData.finance_data;
        FinanceData financeSeasonDataBean = companyDetailData.season_data;
        CompanyInfoData companyInfoData = companyDetailData.company_info;
        // Hong Kong listings label the periodic button as half-year and all others as quarterly.
        // This runs even if the section is then hidden.
        if (companyInfoData != null && "HK".equals(companyInfoData.company_stock_market)) {//半年报
            rb_right.setText("半年报");
        } else {//季报
            rb_right.setText("季报");
        }
        // The section is hidden only when both the annual and the periodic lists are missing or
        // empty.
        if ((financeDataBean == null || null == financeDataBean.list || financeDataBean.list.size() < 1) && (financeSeasonDataBean == null || null == financeSeasonDataBean.list || financeSeasonDataBean.list.size() < 1)) {
            mCompanyFinancialLayout.setVisibility(View.GONE);
            mSaleDataSeparateLine.setVisibility(View.GONE);
            return;
        }
        mCompanyFinancialLayout.setVisibility(View.VISIBLE);

        // Unit and currency come from the annual data only, and stay as they are when the periodic
        // data is selected.
        if (financeDataBean != null) {
            if (!TextUtils.isEmpty(financeDataBean.unit)) {
                mMoneyUnit.setVisibility(View.VISIBLE);
                mMoneyUnit.setText("单位:" + financeDataBean.unit);
            } else {
                mMoneyUnit.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(financeDataBean.currency)) {
                mMoneyType.setVisibility(View.VISIBLE);
                mMoneyType.setText("币种:" + financeDataBean.currency);
            } else {
                mMoneyType.setVisibility(View.GONE);
            }
        }
        //默认绑定年报数据
        if (null != financeDataBean && null != financeDataBean.list && financeDataBean.list.size() > 0) {
            financialChart_empty_layout.setVisibility(View.GONE);
            bindFinanceChart(financeDataBean);
        } else {
            financialChart_empty_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定财报折线图
     */
    private void bindFinanceChart(FinanceData financeDataBean) {
        if (null == financeDataBean) {
            financialChart_empty_layout.setVisibility(View.VISIBLE);
            mFinancialChart.setVisibility(View.GONE);
            return;
        }
        //chart颜色处理
        List<Integer> colors1 = new ArrayList<>();
        // Series colors follow the position in name_list, up to four colors. Positions 4 and above
        // reuse the first color.
        colors1.add(appContext.getResources().getColor(R.color.color_company_yjsr));
        colors1.add(appContext.getResources().getColor(R.color.color_company_jlr));
        colors1.add(appContext.getResources().getColor(R.color.color_company_xjlje));
        colors1.add(appContext.getResources().getColor(R.color.color_company_zcfzl));
        int cancelColor = appContext.getResources().getColor(R.color.color_company_finance_cancel);
        // A new helper wraps the same chart on every call, so switching annual/periodic data
        // rebuilds the chart contents.
        FinanceLineChartHelper lineChart = new FinanceLineChartHelper(mFinancialChart, appContext);

        List<String> name_list = financeDataBean.name_list;
        List<FinanceListData> finance_list = financeDataBean.list;
        List<FinanceLineData> dataSets = new ArrayList<>();
        List<String> showTimes = new ArrayList<>();
        //设置上部分横向头部
        if (name_list != null && name_list.size() > 0 && finance_list != null && finance_list.size() > 0) {
            // Clearing the legend first stops entries from piling up when the radio group rebinds
            // another data set.
            finace_data_title_layout.removeAllViews();
            for (int i = 0; i < name_list.size(); i++) {
                final int index = i;
                String name = name_list.get(i);
                if (!TextUtils.isEmpty(name)) {
                    View view = LayoutInflater.from(appContext).inflate(R.layout.list_item_finace_chart_title, null);
                    View title_view = view.findViewById(R.id.title_view);
                    if (i < colors1.size()) {
                        title_view.setBackgroundColor(colors1.get(i));
                    } else {
                        title_view.setBackgroundColor(colors1.get(0));
                    }
                    ((TextView) view.findViewById(R.id.title)).setText(name);
                    // The last legend entry hides its trailing location_view.
                    if (i == name_list.size() - 1) {
                        View view1 = view.findViewById(R.id.location_view);
                        view1.setVisibility(View.GONE);
                    }

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A selected legend entry means its line is hidden and its color bar
                            // is grey. Clicking again restores the position color and shows the
                            // line. The index passed matches the name's position in name_list.
                            if (!view.isSelected()) {//选中的时候重新设置灰色的线
                                title_view.setBackgroundColor(cancelColor);//设置线的状态从灰色到彩色之间变化
                                lineChart.setLineVisible(index, false);
                                view.setSelected(true);
                            } else {
                                if (index < colors1.size()) {
                                    title_view.setBackgroundColor(colors1.get(index));
                                } else {
                                    title_view.setBackgroundColor(colors1.get(0));
                                }
                                lineChart.setLineVisible(index, true);
                                view.setSelected(false);
                            }

                        }
                    });
                    finace_data_title_layout.addView(view);

                    //设置中部财报数据
                    for (int j = 0; j < finance_list.size(); j++) {
                        String namei = finance_list.get(j).name;
                        //相同name的画进同一根线
                        if (name.equals(namei)) {
                            List<FinanceItemData> current_finance_data = finance_list.get(j).data;
                            FinanceLineData dataSet = new FinanceLineData();
                            // The line keeps its legend position as a string, which ties it to the
                            // legend entry's color and toggle.
                            dataSet.index = String.valueOf(i);
                            // Only the entry with this exact name is flagged as a percentage
                            // series.
                            if ("资产负债率".equals(finance_list.get(j).name))
                                dataSet.isPercent = (true);
                            List<String> values = new ArrayList<>();
                            List<String> reportTimees = new ArrayList<>();
                            if (current_finance_data != null && current_finance_data.size() > 0) {
                                for (int k = 0; k < current_finance_data.size(); k++) {
                                    values.add(current_finance_data.get(k).price);
                                    reportTimees.add(current_finance_data.get(k).report_time);
                                    // X-axis labels come only from the first data entry, and only
                                    // while it matches the current name. If that entry's name is
                                    // absent from name_list, showTimes stays empty and the
                                    // placeholder is shown.
                                    if (j == 0)//时间轴只需获取一次即可
                                        showTimes.add(current_finance_data.get(k).show_time);
                                }
                            }
                            dataSet.values = (values);
                            dataSet.reportTimes = (reportTimees);
                            dataSets.add(dataSet);
                        }
                    }
                }
            }
            if (showTimes.size() > 0) {
                lineChart.setData(showTimes, dataSets);
                mFinancialChart.setVisibility(View.VISIBLE);
                financialChart_empty_layout.setVisibility(View.GONE);
            } else {
                mFinancialChart.setVisibility(View.GONE);
                financialChart_empty_layout.setVisibility(View.VISIBLE);
            }
        } else {
            mFinancialChart.setVisibility(View.GONE);
            financialChart_empty_layout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 销售数据
     */
    private void bindSalesSection(CompanyDetailData companyDetailData) {
        // Missing sales data hides the section and the separator before the land section.
        if (null == companyDetailData || null == companyDetailData.sales_data) {
            mCompanySaleLayout.setVisibility(View.GONE);
            mLandDataSeparateLine.setVisibility(View.GONE);
            return;
        }
        mCompanySaleLayout.setVisibility(View.VISIBLE);
        SalesData salesData = companyDetailData.sales_data;
        // Each count falls back to "0" on screen. The number row is hidden only when both counts
        // are empty.
        mCityNums.setText(TextUtils.isEmpty(salesData.city_nums) ? "0" : salesData.city_nums);//覆盖城市
        mSaleNums.setText(TextUtils.isEmpty(salesData.sale_nums) ? "0" : salesData.sale_nums);
        if (TextUtils.isEmpty(salesData.city_nums) && TextUtils.isEmpty(salesData.sale_nums)) {
            mNumDataLayout.setVisibility(View.GONE);
        } else {
            mNumDataLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(salesData.report_name)) {
            xsyj_data_layout.setVisibility(View.GONE);
        } else {
            xsyj_data_layout.setVisibility(View.VISIBLE);//销售数据的tab
            xsyj_data_text.setText(salesData.report_name);
        }

        List<CalendarBean> stringList = salesData.calendar;
        List<SpinnerItem> stringList2 = new ArrayList<>();
        // A missing calendar list is treated as empty.
        for (int i = 0; null != stringList && i < stringList.size(); i++) {
            SpinnerItem st = new SpinnerItem();
            st.setName(stringList.get(i).name);
            st.setId(stringList.get(i).id);
            stringList2.add(st);
        }
        // The spinner shows only when the calendar has at least one entry.
        if (stringList2.size() > 0) {
            sale_type_slect.setVisibility(View.VISIBLE);
            sale_type_slect.setItems(stringList2);
        } else {
            sale_type_slect.setVisibility(View.GONE);
        }

        List<SalesItemData> listData = salesData.list;
        List<String> showTimes = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        List<Float> slist = new ArrayList<>();
        if (null != listData && listData.size() > 0) {
            mCompanySaleLayout.setVisibility(View.VISIBLE);
            boolean isNagtive = false;
            float maxI = 0.0f;
            float maxH = 0.0f;

            // For each row, fValue and sequential are parsed as floats. Parse errors are logged
            // and the loop moves on.
            for (int i = 0; i < listData.size(); i++) {
                SalesItemData itemData = listData.get(i);
                try {
                    showTimes.add(itemData.show_time);
                    values.add(Float.valueOf(itemData.fValue));
                    slist.add(Float.valueOf(itemData.sequential));

                    // isNagtive turns true if any bar or line value is negative. maxI and maxH
                    // keep the largest absolute bar and line values. For example, fValue 120 and
                    // -30 with sequential 5 and 12 give true, 120 and 12.
                    if (Float.valueOf(itemData.fValue) < 0) isNagtive = true;
                    if (Math.abs(Float.valueOf(itemData.fValue)) > maxI) {
                        maxI = Math.abs(Float.valueOf(itemData.fValue));
                    }
                    if (Float.valueOf(itemData.sequential) < 0) isNagtive = true;
                    if (Math.abs(Float.valueOf(itemData.sequential)) > maxH) {
                        maxH = Math.abs(Float.valueOf(itemData.sequential));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List<Integer> colors1 = new ArrayList<>();
            colors1.add(getResources().getColor(R.color.color_company_sale_bar));
            colors1.add(getResources().getColor(R.color.color_company_line_bar));
            if (showTimes.size() > 0) {
                // A new helper is created for each redraw and kept in saleChartHelper.
                saleChartHelper = new CompanyFinanceChart(getApplicationContext(), mSaleDataChart);
                saleChartHelper.setData(showTimes, values, slist, isNagtive, maxI, maxH, colors1.get(0), colors1.get(1));
                mSaleDataChart.setVisibility(View.VISIBLE);
                sale_data_empty_layout.setVisibility(View.GONE);
            } else {
                mSaleDataChart.setVisibility(View.GONE);
                sale_data_empty_layout.setVisibility(View.VISIBLE);
            }


        } else {
            mCompanySaleLayout.setVisibility(View.GONE);
            mLandDataSeparateLine.setVisibility(View.GONE);
        }
    }

    /**
     * 地块
     */
    private void bindLandSection(CompanyDetailData companyDetailData) {
        // Missing land data hides the section and the line above the bottom news area.
        if (null == companyDetailData || null == companyDetailData.land_data) {
            mCompanyLandLayout.setVisibility(View.GONE);
            news_data_top_line.setVisibility(View.GONE);
            return;
        }

        LandData landData = companyDetailData.land_data;
        List<LandItemData> listData = landData.list;
        List<String> showTimes = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        List<Float> slist = new ArrayList<>();

        // The land title row is hidden when report_name is empty.
        if (TextUtils.isEmpty(landData.report_name)) {
            chart_land_bar_title_layout.setVisibility(View.GONE);
        } else {
            chart_land_bar_title_layout.setVisibility(View.VISIBLE);
            chart_land_bar_title_text.setText(landData.report_name);
        }

        List<CalendarBean> stringList = landData.calendar;
        List<SpinnerItem> stringList2 = new ArrayList<>();
        for (int i = 0; null != stringList && i < stringList.size(); i++) {
            SpinnerItem st = new SpinnerItem();
            st.setName(stringList.get(i).name);
            st.setId(stringList.get(i).id);
            stringList2.add(st);
        }
        if (stringList2.size() > 0) {
            land_type_slect.setVisibility(View.VISIBLE);
            land_type_slect.setItems(stringList2);
        } else {
            land_type_slect.setVisibility(View.GONE);
        }

        //获取地块数的数据和时间
        if (null != listData && listData.size() > 0) {
            mCompanyLandLayout.setVisibility(View.VISIBLE);
            //地块有五个季度报，补全数据
            boolean isNagtive = false;
            float maxI = 0.0f;
            float maxH = 0.0f;
            // Always reads five slots. Slots beyond the list's end get a blank item, and a number
            // parse failure on such a slot is caught and logged.
            for (int i = 0; i < 5; i++) {
                LandItemData itemData;
                if (listData.size() > i) {
                    itemData = listData.get(i);
                } else {
                    itemData = new LandItemData();
                    itemData.report_time = "";
                    itemData.fValue = "";
                }
                try {
                    showTimes.add(itemData.show_time);
                    values.add(Float.valueOf(itemData.fValue));
                    slist.add(Float.valueOf(itemData.sequential));

                    // Same sign and maximum tracking as the sales chart, applied to the land
                    // values.
                    if (Float.valueOf(itemData.fValue) < 0) isNagtive = true;
                    if (Math.abs(Float.valueOf(itemData.fValue)) > maxI) {
                        maxI = Math.abs(Float.valueOf(itemData.fValue));
                    }
                    if (Float.valueOf(itemData.sequential) < 0) isNagtive = true;
                    if (Math.abs(Float.valueOf(itemData.sequential)) > maxH) {
                        maxH = Math.abs(Float.valueOf(itemData.sequential));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            List<Integer> colors1 = new ArrayList<>();
            colors1.add(getResources().getColor(R.color.color_company_sale_bar));
            colors1.add(getResources().getColor(R.color.color_company_line_bar));
            if (showTimes.size() > 0) {
                landChartHelper = new CompanyFinanceChart(getApplicationContext(), mLandChart);
                landChartHelper.setData(showTimes, values, slist, isNagtive, maxI, maxH, colors1.get(0), colors1.get(1));
                mLandChart.setVisibility(View.VISIBLE);
                land_data__empty_layout.setVisibility(View.GONE);
            } else {
                mLandChart.setVisibility(View.GONE);
                land_data__empty_layout.setVisibility(View.VISIBLE);
            }


        } else {
            mCompanyLandLayout.setVisibility(View.GONE);
            news_data_top_line.setVisibility(View.GONE);
        }
    }

    private void loadDetail() {//公司详情页请求
        // The loading view stays up until the response is bound, found empty, or fails.
        mLoadLayout.showLoading();
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Responses that arrive while the activity is finishing are dropped before any
                // view is touched.
                if (isFinishing())
                    return;
                detailData = GsonUtil.parseDataByGson(getDataObjectFromResponse(response), CompanyDetailData.class);
                // A response that does not parse into detail data shows the empty state, and
                // polling never starts.
                if (null == detailData) {
                    mLoadLayout.showEmpty();
                    return;
                }

                // bindNewsTabs runs last because it reads the visibility that the news, finance,
                // sales and land binders have just set, to decide on the empty view.
                bindCompanyInfo(detailData.company_info);//公司信息
                bindRankings(detailData);//各种榜单
                bindJiajuActive(detailData);//家居信息
                bindActiveBanner(detailData);//banner
                bindCompanyNews(detailData);//公司资讯
                bindFinanceSection(detailData);//财报
                bindSalesSection(detailData);//销售
                bindLandSection(detailData);//地块
                bindNewsTabs(detailData);//底部资讯tab
                mLoadLayout.showContent();
                // If the response lands while the screen is resumed, polling starts here.
                // Otherwise onResume starts it, since detailData is now set.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                    startRefreshTimer();
            }

            @Override
            public void onComplete() {
                if (isFinishing())
                    return;

            }

            @Override
            public boolean onFailure(String code, String message) {
                if (isFinishing())
                    return true;

                // The error view's click listener from setListener reissues this request.
                mLoadLayout.showError(message);
                return true;
            }
        });
        request.addParam("news_id", newsId);
        // Sent as GET, while the share, quote and tab requests here use POST.
        detailCall = request.get("v2/company/detailNew");
    }

    private void bindNewsTabs(CompanyDetailData companyDetailData) {
        // With no tab entries the bottom area is hidden. The empty placeholder shows only when all
        // four data sections are hidden too.
        if (null == companyDetailData || null == companyDetailData.cuting_sign || companyDetailData.cuting_sign.size() <= 0) {
            bottom_news_layout.setVisibility(View.GONE);
            if (mCompanyDynamicLayout.getVisibility() == View.GONE && mCompanyFinancialLayout.getVisibility() == View.GONE && mCompanySaleLayout.getVisibility() == View.GONE && mCompanyLandLayout.getVisibility() == View.GONE) {
                bottom_news_empty_layout.setVisibility(View.VISIBLE);
                mSlContainer.setBottomVisibility(View.VISIBLE);
            } else {
                bottom_news_empty_layout.setVisibility(View.GONE);
                mSlContainer.setBottomVisibility(View.GONE);
            }

            return;
        }

        List<Fragment> fragmentList = new ArrayList<>();
        List<CutingSignInfo> cuting_sign = companyDetailData.cuting_sign;
        mdynamicRadioBtn.setTag(0);
        // Every entry adds exactly one fragment, so each tab index stored in a radio button tag
        // equals its pager position.
        for (int i = 0; i < cuting_sign.size(); i++) {
            CutingSignInfo current_cuting = cuting_sign.get(i);
            // Type "2" builds a research-report page and type "1" an announcement page, both keyed
            // by the stock code. Those types without company info, and all other types, fall back
            // to a news page keyed by newsId and topcolumn.
            if ("2".equals(current_cuting.type) && companyDetailData.company_info != null) {
                SearchReportFragment fragment_search = new SearchReportFragment();
                Bundle data_search = new Bundle();
                data_search.putString("name", current_cuting.title);
                data_search.putString("code", companyDetailData.company_info.company_stock_code);
                fragment_search.setArguments(data_search);
                mdYanBaoRadioBtn.setTag(i);
                mdYanBaoRadioBtn.setVisibility(View.VISIBLE);

                fragmentList.add(fragment_search);
            } else if ("1".equals(current_cuting.type) && companyDetailData.company_info != null) {
                BulletinFragment fragment = new BulletinFragment();
                Bundle data = new Bundle();
                data.putString("name", current_cuting.title);
                data.putString("code", companyDetailData.company_info.company_stock_code);
                fragment.setArguments(data);
                mGongGaoRadioBtn.setTag(i);
                mGongGaoRadioBtn.setVisibility(View.VISIBLE);

                fragmentList.add(fragment);
            } else {
                CompanyMoreNewsFragment fragment = new CompanyMoreNewsFragment();
                Bundle data = new Bundle();
                data.putString("name", current_cuting.title);
                data.putSerializable("code", newsId);
                data.putSerializable("topcolumn", current_cuting.topcolumn);
                fragment.setArguments(data);
                fragmentList.add(fragment);
            }
        }

        if (!CollectionUtil.isEmpty(fragmentList)) {
            bottom_news_layout.setVisibility(View.VISIBLE);
            mSlContainer.setBottomVisibility(View.VISIBLE);
            bottom_news_empty_layout.setVisibility(View.GONE);
            CompanyNewsPagerAdapter pagerAdapter = new CompanyNewsPagerAdapter(appContext, fragmentList, getSupportFragmentManager());
            mCompanyNewsViewPage.setAdapter(pagerAdapter);
            // Setting the offscreen limit to the page count keeps every fragment alive while pages
            // are switched.
            mCompanyNewsViewPage.setOffscreenPageLimit(fragmentList.size());
            CustomCommonNavigator commonNavigator = new CustomCommonNavigator(appContext);
            commonNavigator.setAdapter(new TitleNavigatorAdapter(appContext) {
                @Override
                public String getTitle(int i) {
                    return (String) pagerAdapter.getPageTitle(i);
                }

                @Override
                public void onTitleClick(int i) {
                    mCompanyNewsViewPage.setCurrentItem(i);
                }

                @Override
                public int getCount() {
                    return pagerAdapter.getCount();
                }

                @Override
                public int getTextSize() {
                    return 15;
                }
            });
            mTabLayout.setNavigator(commonNavigator);
            ViewPagerHelper.bind(mTabLayout, mCompanyNewsViewPage);
            // The first page becomes the inner scrollable at start. Every fragment type added
            // above must implement ScrollableContainer for these casts to succeed.
            mSlContainer.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragmentList.get(0));

            mCompanyNewsViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // On each page change the outer layout follows the new page's list and resets
                    // it to the top. The scrollable view must be a ListView.
                    mSlContainer.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) pagerAdapter.getFragments().get(position));
                    ((ListView) ((ScrollableHelper.ScrollableContainer) pagerAdapter.getFragments().get(position)).getScrollableView()).setSelection(0);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            bottom_news_layout.setVisibility(View.GONE);
            if (mCompanyDynamicLayout.getVisibility() == View.GONE && mCompanyFinancialLayout.getVisibility() == View.GONE && mCompanySaleLayout.getVisibility() == View.GONE && mCompanyLandLayout.getVisibility() == View.GONE) {
                bottom_news_empty_layout.setVisibility(View.VISIBLE);
                mSlContainer.setBottomVisibility(View.VISIBLE);
            } else {
                bottom_news_empty_layout.setVisibility(View.GONE);
                mSlContainer.setBottomVisibility(View.GONE);
            }
        }
    }

    /**
     * 销售/地块环比同比切换
     */
    protected void loadSaleLandTab(int type, String reportTimeId) {
        //type = 1 销售数据
        //type = 2 地块数据
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Sales and land rows are both parsed as LandItemData from the "data" array.
                    // Parse errors are only logged.
                    List<LandItemData> datas = GsonUtil.parseTypeTokenDataByGson(response.optJSONArray("data"), new TypeToken<List<LandItemData>>() {
                    });
                    showSaleLandChart(type, datas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String code, String message) {
                return true;
            }
        });
        // Type 1 requests sales data and any other value requests land data. The label changes at
        // once, before any response: "all" gives the sequential wording, any other id the
        // year-on-year wording.
        if (1 == type) {
            request.addParam("type", "sale");
            if ("all".equals(reportTimeId)) {
                xsyj_type_text.setText("环比");
            } else {
                xsyj_type_text.setText("同比");
            }
        } else {
            if ("all".equals(reportTimeId)) {
                land_type_text.setText("环比");
            } else {
                land_type_text.setText("同比");
            }
            request.addParam("type", "land");
        }
        // Both types send the selected calendar id and the company id.
        request.addParam("report_time", reportTimeId);
        request.addParam("news_id", newsId);
        request.post("v2/company/getSaleLandTabData");
    }

    /**
     * 获取环比同比后的显示数据
     */
    protected void showSaleLandChart(int type, List<LandItemData> listData) {
        // type = 1 销售数据
        // type = 2 地块数据

        List<String> showTimes = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        List<Float> slist = new ArrayList<>();
        boolean isNagtive = false;
        float maxI = 0.0f;
        float maxH = 0.0f;

        // A null or empty list leaves showTimes empty, so the chosen chart below is swapped for
        // its empty placeholder.
        if (null != listData && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                LandItemData itemData = listData.get(i);
                try {
                    showTimes.add(itemData.show_time);
                    values.add(Float.valueOf(itemData.fValue));
                    slist.add(Float.valueOf(itemData.sequential));

                    if (Float.valueOf(itemData.fValue) < 0) isNagtive = true;
                    if (Math.abs(Float.valueOf(itemData.fValue)) > maxI) {
                        maxI = Math.abs(Float.valueOf(itemData.fValue));
                    }
                    if (Float.valueOf(itemData.sequential) < 0) isNagtive = true;
                    if (Math.abs(Float.valueOf(itemData.sequential)) > maxH) {
                        maxH = Math.abs(Float.valueOf(itemData.sequential));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        List<Integer> colors1 = new ArrayList<>();
        colors1.add(getResources().getColor(R.color.color_company_sale_bar));
        colors1.add(getResources().getColor(R.color.color_company_line_bar));
        // Only the chart for the requested type is rebuilt. The other chart keeps its current
        // contents.
        if (type == 1) {//销售数据
            if (showTimes.size() > 0) {
                saleChartHelper = new CompanyFinanceChart(getApplicationContext(), mSaleDataChart);
                saleChartHelper.setData(showTimes, values, slist, isNagtive, maxI, maxH, colors1.get(0), colors1.get(1));
                mSaleDataChart.setVisibility(View.VISIBLE);
                sale_data_empty_layout.setVisibility(View.GONE);
            } else {
                mSaleDataChart.setVisibility(View.GONE);
                sale_data_empty_layout.setVisibility(View.VISIBLE);
            }
        } else {//地块数据
            if (showTimes.size() > 0) {
                landChartHelper = new CompanyFinanceChart(getApplicationContext(), mLandChart);
                landChartHelper.setData(showTimes, values, slist, isNagtive, maxI, maxH, colors1.get(0), colors1.get(1));
                mLandChart.setVisibility(View.VISIBLE);
                land_data__empty_layout.setVisibility(View.GONE);
            } else {
                mLandChart.setVisibility(View.GONE);
                land_data__empty_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 读取intent参数
     */
    private void readIntentExtras() {
        // newsId must be read here before loadShareInfo and loadDetail run, because both send it.
        newsId = getIntent().getStringExtra("request_data");//公司id
        itemId = getIntent().getStringExtra("id");
        itemPosition = getIntent().getStringExtra("itemPosition");
        inBoxPosition = getIntent().getStringExtra("inBoxPosition");
        // shareUtils is created here, so a share click reaching onClick after init has a share
        // helper to use.
        shareUtils = new ShareUtils(activity);
        headerUtil.mIvDetailRightShare.setOnClickListener(this);
    }

    /**
     * 获取分享信息
     */
    private void loadShareInfo() {
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject dataObject = GsonUtil.parseDataObject(response);
                // A missing or empty data object leaves shareBean as it was.
                if (null == dataObject || dataObject.length() == 0) {
                    return;
                }
                shareBean = GsonUtil.parseDataByGson(dataObject, Sharebean.class);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }
        });
        request.addParam("news_id", newsId);
        request.addParam("source", "companyIndex");
        request.post("v2/company/getShareInfo");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The back placeholder closes the screen. Both share icons open the same share grid
            // with the current shareBean.
            case R.id.back_fl:
                finish();
                break;
            case R.id.share_fl:
            case R.id.iv_detail_right_share:
                shareUtils.showShareGrid(shareBean);
                break;
            case R.id.more_company_info_btn_layout://更多公司信息
                if (null != detailData && null != detailData.company_info) {
                    Intent intent = new Intent(this, MoreCompanyInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("companyInfo", detailData.company_info);
                    intent.putExtras(bundle);
                    // Opened for a result so that a follow change made there can be applied in
                    // onActivityResult.
                    startActivityForResult(intent, resultRequestCode);
                }
                break;
            case R.id.more_dynamic_layout://滚动到底部资讯
                // Scrolls the outer container so the bottom news tabs reach the top, the same as
                // the tab clicks do.
                mSlContainer.scrollTo(0, (int) bottom_news_layout.getY());
                break;
            case R.id.more_financial_layout://更多财报
                if (null != detailData && null != detailData.company_info) {
                    Intent intent = new Intent(this, MoreFinanceDataActivity.class);
                    intent.putExtra("resource_id", detailData.company_info.news_id);
                    startActivity(intent);
                }
                break;
            case R.id.more_sale_data_layout://更多销售数据
                if (null != detailData && null != detailData.company_info) {
                    Intent intent = new Intent(this, MoreSaleDataNewsActivity.class);
                    intent.putExtra("resource_id", detailData.company_info.news_id);
                    // The more-sales screen gets hasNews "1" when any tab has type "4". The land
                    // branch below checks type "5" instead.
                    if (null != detailData.cuting_sign && detailData.cuting_sign.size() > 0) {
                        List<CutingSignInfo> cuting_sign = detailData.cuting_sign;
                        boolean hasNews = false;
                        for (int i = 0; i < cuting_sign.size(); i++) {
                            CutingSignInfo current_cuting = cuting_sign.get(i);
                            if ("4".equals(current_cuting.type)) {
                                hasNews = true;
                            }
                        }
                        if (hasNews)
                            intent.putExtra("hasNews", "1");
                    }
                    startActivity(intent);
                }
                break;
            case R.id.more_land_data_layout://更多地块数据
                if (null != detailData && null != detailData.company_info) {
                    Intent intent = new Intent(this, MoreLandDataNewsActivity.class);
                    intent.putExtra("resource_id", detailData.company_info.news_id);
                    if (null != detailData.cuting_sign && detailData.cuting_sign.size() > 0) {
                        List<CutingSignInfo> cuting_sign = detailData.cuting_sign;
                        boolean hasNews = false;
                        for (int i = 0; i < cuting_sign.size(); i++) {
                            CutingSignInfo current_cuting = cuting_sign.get(i);
                            if ("5".equals(current_cuting.type)) {
                                hasNews = true;
                            }
                        }
                        if (hasNews)
                            intent.putExtra("hasNews", "1");
                    }
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for the company-info request code with RESULT_OK and data is applied. A
        // status of "1" means followed, and both FollowView and the header icons are updated.
        if (requestCode == resultRequestCode && resultCode == RESULT_OK && null != data) {
            String status = data.getStringExtra("data");
            mFollowView.setData(String.valueOf(1).equals(status) ? 1 : 0, detailData.company_info.news_id,
                    CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.type);
            updateFollowIcon(String.valueOf(1).equals(status));
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_company_detail;
    }

    @Override
    protected String getUMengTagName() {
        // Fixed page name returned to the base class's tag hook.
        return "公司详情页";
    }

}
