/*
 * Shows the detail screen for one company, identified by the "request_data" intent extra, and
 * keeps its stock quote current while the screen is visible. initData wires the views, reads that
 * id, requests the share data and then the main detail. The detail success handler fills each
 * section in a fixed top-to-bottom order, because each section decides whether to draw its
 * separator line from the visibility of the sections bound before it. The parsed detail in
 * detailData is read by the click handlers, the "more" pages and the bottom tab pages, and it
 * stays null until the first successful response. A Timer polls the quote while the activity is
 * resumed. Property companies also get a bottom sheet and a question panel, each filled by its own
 * request.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.common.bean.Active;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.company.bean.CompanyHomeData;
import com.prilania.mobile.leju.finance.company.bean.CompanyQuestionDegreeBean;
import com.prilania.mobile.leju.finance.company.bean.PropertyCarListBean;
import com.prilania.mobile.leju.finance.company.bean.PropertyCarListItemBean;
import com.prilania.mobile.leju.finance.company.chart.CombinedChartHelper;
import com.prilania.mobile.leju.finance.company.view.CompanyBalanceSheetLinearLayout;
import com.prilania.mobile.leju.finance.company.view.CompanyPDFLinearLayout;
import com.prilania.mobile.leju.finance.company.view.CompanyProfitLinearLayout;
import com.prilania.mobile.leju.finance.company.view.CompanyPropertyCarLinearLayout;
import com.prilania.mobile.leju.finance.company.view.CompanyReportLinearLayout;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.adapter.SearchReportAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.mine.ui.PropertyUserActivity;
import com.prilania.mobile.leju.finance.ranking.adapter.RankingNavigatorAdapter;
import com.prilania.mobile.leju.finance.ranking.ui.HonorRankActivity;
import com.prilania.mobile.leju.finance.ranking.ui.HotRankActivity;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.ClearUtil;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.View20211212;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.widget.MoreTextViewRight;
import com.widget.MyScrollableLayout;
import com.widget.behavior.CompanyBehaviorView;
import com.widget.link.FollowView;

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
 * Acts as the click listener for the back, top-share, header-share and more-info views and
 * dispatches on view id in onClick; every other view gets a lambda or anonymous listener
 * registered in initListener, initPresenter or the bind methods.
 */
public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ranking_horizontal_item_layout1)
    LinearLayout ranking_horizontal_item_layout1;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.iv_logo_img)
    ImageView iv_logo_img;
    @BindView(R.id.dynamic_radioGroup)
    RadioGroup mdynamicRadioGroup;
    @BindView(R.id.dynamic_radio_btn)
    RadioButton mdynamicRadioBtn;
    @BindView(R.id.gonggao_radio_btn)
    RadioButton mGongGaoRadioBtn;
    @BindView(R.id.yanbao_radio_btn)
    RadioButton mdYanBaoRadioBtn;
    @BindView(R.id.sale_type_slect)
    TextView sale_type_slect;

    @BindView(R.id.xsyj_type_text)
    TextView xsyj_type_text;
    @BindView(R.id.xsyj_data_text)
    TextView xsyj_data_text;
    @BindView(R.id.xsyj_data_layout)
    LinearLayout xsyj_data_layout;

    @BindView(R.id.chart_bar_bottom_layout)
    LinearLayout chart_bar_bottom_layout;
    @BindView(R.id.chart_land_bar_title_layout)
    LinearLayout chart_land_bar_title_layout;
    @BindView(R.id.chart_land_bar_title_text)
    TextView chart_land_bar_title_text;
    @BindView(R.id.land_type_slect)
    TextView land_type_slect;

    @BindView(R.id.land_type_text)
    TextView land_type_text;

    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.body_top_radius)
    LinearLayout body_top_radius;
    @BindView(R.id.sl_container)
    MyScrollableLayout mSlContainer;
    @BindView(R.id.sale_data_chart)
    CombinedChart mSaleDataChart;
    @BindView(R.id.num_data_layout)
    LinearLayout mNumDataLayout;

    @BindView(R.id.city_nums)
    TextView mCityNums;
    @BindView(R.id.sale_nums)
    TextView mSaleNums;
    @BindView(R.id.land_data_chart)
    CombinedChart mLandChart;
    @BindView(R.id.company_sale_data_layout)
    LinearLayout mCompanySaleLayout;
    @BindView(R.id.company_land_data_layout)
    LinearLayout mCompanyLandLayout;
    @BindView(R.id.company_dynamic_layout)
    LinearLayout mCompanyDynamicLayout;
    @BindView(R.id.more_dynamic_layout)
    MoreTextViewRight mCompanyDynamicMoreLayout;
    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;
    @BindView(R.id.full_title_layout)
    FrameLayout mFullTitleLayout;
    @BindView(R.id.stock_price_layout)
    LinearLayout mStockPriceLayout;
    @BindView(R.id.tv_company_share)
    TextView mCompanyShare;
    @BindView(R.id.tv_company_trend_value)
    TextView mCompanyShareTrendValue;
    @BindView(R.id.ranking_layout)
    LinearLayout mRankingLayout;
    @BindView(R.id.tv_company_summary_name)
    TextView mCompanySummaryName;
    @BindView(R.id.tv_company_name)
    TextView mCompanyName;
    @BindView(R.id.follow_view)
    FollowView mFollowView;
    @BindView(R.id.tv_company_postion1)
    TextView mCompanyPositon1;
    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;
    @BindView(R.id.dynamicListView)
    MyFullListView mCompanyDynamicListView;
    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.vp_content)
    CustomViewPager mCompanyNewsViewPage;

    @BindView(R.id.status_bar_header)
    View mStatusBarHeader;
    @BindView(R.id.status_title_header)
    View mStatusTitleHeader;
    @BindView(R.id.back_fl)
    ImageView mIvTopBackPlaceholder;
    @BindView(R.id.share_fl)
    ImageView mIvTopSharePlaceholder;
    @BindView(R.id.more_sale_data_layout)
    View mMoreSaleDataLayout;
    @BindView(R.id.more_company_info_btn_layout)
    View mCompanyMoreInfoBtn;
    @BindView(R.id.more_land_data_layout)
    View mMoreLandDataLayout;
    @BindView(R.id.bottom_news_layout)
    LinearLayout bottom_news_layout;
    @BindView(R.id.news_data_top_line)
    View news_data_top_line;
    @BindView(R.id.bottom_news_empty_layout)
    LinearLayout bottom_news_empty_layout;
    @BindView(R.id.mfinaneReportLayout)
    CompanyReportLinearLayout mfinaneReportLayout;
    @BindView(R.id.mFinaneCashFlowLayout)
    CompanyProfitLinearLayout mFinaneCashFlowLayout;
    @BindView(R.id.mfinaneProfitLayout)
    CompanyProfitLinearLayout mfinaneProfitLayout;
    @BindView(R.id.mfinanBalanceSheetLayout)
    CompanyBalanceSheetLinearLayout mfinanBalanceSheetLayout;
    @BindView(R.id.mFinanePDFLayout)
    CompanyPDFLinearLayout mFinanePDFLayout;
    @BindView(R.id.sale_data_empty_layout)
    LinearLayout sale_data_empty_layout;
    @BindView(R.id.land_data__empty_layout)
    LinearLayout land_data__empty_layout;
    @BindView(R.id.bottom_sheet)
    CompanyBehaviorView bottom_sheet;
    @BindView(R.id.dotted_line)
    View dotted_line;
    @BindView(R.id.mPropertyCarLinearLayout)
    CompanyPropertyCarLinearLayout mPropertyCarLinearLayout;
    @BindView(R.id.header_top_shadow)
    View header_top_shadow;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.sale_data_separate_line)
    View mSaleDataSeparateLine;
    @BindView(R.id.land_data_separate_line)
    View mLandDataSeparateLine;

    /**
     * Set true while a quote request is in flight and cleared only in that request's onComplete,
     * so timer ticks that fire in between are dropped instead of stacking up requests.
     */
    private boolean stockRequesting;
    /**
     * Report column definitions from the detail response; the bindReport*, bindBalanceSheet and
     * bindCashFlow methods read it without a null check, so they are called only after loadDetail
     * has checked it.
     */
    private CompanyDetailData.ReportFieldBean reportField;

    /**
     * Passed to the shared report layouts to say which statement a layout should render from the
     * same detailData and reportData.
     */
    public enum ModeType {
        REPORT_FINANCE,
        REPORT_PROFIT,
        REPORT_BALANCE_SHEET,
        REPORT_PRICE_FLOW
    }

    /**
     * Share payload from getShareInfo; it stays null until that request succeeds, and both share
     * buttons do nothing while it is null.
     */
    private Sharebean shareInfo;
    /**
     * URL of whichever share grid was opened last, either the page share or an activity's share;
     * onShareAction encodes it into the QR code and copies it for the copy action.
     */
    private String shareUrl;
    /**
     * Parsed detail response, replaced on each successful loadDetail; it is null before the first
     * success and after a response that fails to parse.
     */
    private CompanyDetailData detailData;
    /**
     * Raw "report_data" object kept as JSON and handed straight to the report layouts alongside
     * detailData.
     */
    private JSONObject reportData;

    private int titleBarHeight;
    private int statusBarHeight;
    private Context appContext;
    private Activity activity;
    /**
     * Company id read in initShare from the "request_data" extra and sent as news_id, company_id
     * or person_id by every request here, so it must be set before any request is built.
     */
    private String newsId;
    /**
     * Kept only so onDestroy can cancel the outstanding detail and quote requests.
     */
    private Call detailCall;
    private Call stockCall;
    /**
     * Each tab adapter is built once, from the items of the first list it is built for, and then
     * reused on every later selection of that tab.
     */
    private BaseAdapter newsAdapter;
    private BaseAdapter noticeAdapter;
    private BaseAdapter reportAdapter;
    /**
     * A cancelled java.util.Timer cannot schedule again, so startStockTimer creates a fresh Timer
     * each time and this field holds the current one.
     */
    private Timer stockTimer;
    /**
     * Code of the last quote shown, written by bindShareTrend.
     */
    private String stockCode;
    /**
     * Rebuilt from scratch every time sales or land data is bound or a period is chosen, so each
     * holds only the latest chart.
     */
    CombinedChartHelper saleChart;
    CombinedChartHelper landChart;
    /**
     * Created lazily on the first tap of the matching period selector and reused afterwards.
     */
    AttachPopupView saleTypePopup;
    AttachPopupView landTypePopup;

    /**
     * Request code for MoreCompanyInfoActivity; onActivityResult compares the incoming code
     * against this field, not the parameter of the same name.
     */
    private final int requestCode = 100;

    private ShareUtils shareUtils;
    /**
     * Footer view that is added to root and captured into the shared image; qrCodeImage is the QR
     * slot inside it.
     */
    private View shareBottomView;
    private ImageView qrCodeImage;
    /**
     * Views currently shown for the active_new entries, kept in the same order as the list so that
     * bindActiveList can reuse them by index.
     */
    private List<View20211212> activeViews = new ArrayList<>();
    /**
     * Set after the user leaves for a vote or banner page, so the next onResume refetches vote
     * state once and then clears the flag.
     */
    private boolean pendingVoteRefresh = false;
    CommonDetailHeaderUtil headerUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These two fields are assigned before super.onCreate because initData and every method it
        // calls use them to build requests and views.
        appContext = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
        ClearUtil.clearCacheFragment(savedInstanceState, getSupportFragmentManager());
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    /**
     * Cancelling a Timer also discards its pending tasks; the field is left pointing at the dead
     * Timer and is replaced on the next start.
     */
    private void cancelStockTimer() {
        if (stockTimer != null) {
            stockTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling starts here only once the detail exists; on first launch the detail usually
        // arrives after onResume, and loadDetail starts the timer itself in that case.
        if (detailData != null) {
            startStockTimer();
        }
        // The flag is cleared on every resume, whether or not a refresh ran, so one trip to a vote
        // page causes at most one refetch.
        if (pendingVoteRefresh) {
            fetchVoteState();
        }
        pendingVoteRefresh = false;
    }

    /**
     * Cancels any running timer first, so repeated calls from onResume and loadDetail never leave
     * two timers polling at once.
     */
    private void startStockTimer() {
        cancelStockTimer();

        stockTimer = new Timer();
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                requestStockInfo();
            }
        };
        // A delay of 0 fetches a quote right away, then repeats every SHARE_UPDATE_INTERVAL
        // milliseconds; the task runs on the Timer's own background thread, not the UI thread.
        stockTimer.schedule(refreshTask, 0, StringConstants.SHARE_UPDATE_INTERVAL);
    }

    /**
     * The stock code is read again from detailData on each tick, so a detail reload picks up a new
     * code without restarting the timer.
     */
    private void requestStockInfo() {
        String stockCode = "";
        if (detailData != null && detailData.company_info != null) {
            stockCode = detailData.company_info.company_stock_code;
        }

        // Blank codes and in-flight requests both end the tick quietly; a company without a listed
        // stock therefore polls but never sends anything.
        if (stockRequesting) {
            return;
        }
        if (DataUtils.isBlank(stockCode)) {
            return;
        }
        stockRequesting = true;
        // The flag is raised before the request is built, so a tick arriving while this one is
        // pending returns at the check above.
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onComplete() {
                stockRequesting = false;
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The response data is parsed as a list of quotes and only the first entry is
                // shown; an empty or missing list leaves the current quote on screen.
                List<CompanyHomeData.ShareData> shareData = GsonUtil.parseTypeTokenDataByGson(getDataObjectFromResponse(response),
                        new TypeToken<List<CompanyHomeData.ShareData>>() {
                        });
                if (DataUtils.isEmpty(shareData)) {
                    return;
                }
                // Any exception thrown while binding the quote is caught and printed, so one bad
                // quote does not stop later ticks.
                try {
                    CompanyHomeData.ShareData data = shareData.get(0);
                    bindShareTrend(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }
        });
        // The quote endpoint is keyed by stock_code rather than by the company id used by the
        // other requests.
        request.putParam("stock_code", stockCode);
        stockCall = request.post("v32/company/getstockinfo");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the screen leaves the foreground and resumes in onResume.
        cancelStockTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls may still be null here if no request was ever made.
        BaseHttpClient.cancelCall(detailCall);
        BaseHttpClient.cancelCall(stockCall);
        // contentView is null if initListener never ran, so the listener removal is wrapped and
        // any exception it throws is ignored.
        try {
            contentView.removeOnLayoutChangeListener(layoutChangeListener);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initListener() {
        // Binding must come first: every line below and in initPresenter uses the injected views.
        ButterKnife.bind(activity);
        mLlDetailHeaderLayout.setOnClickListener(CompanyDetailActivity::onHeaderClick);
        headerUtil = new CommonDetailHeaderUtil(activity, mLlDetailHeaderLayout, true);
        // The status bar height comes from reflection and the title height from a dimension
        // resource; the scroll threshold, the status-title spacer and the bottom-sheet height are
        // all derived from these two values.
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
        titleBarHeight = (int) getResources().getDimension(R.dimen.title_bar_height);

        mSlContainer.setTitleHeight(titleBarHeight);
        // The scrollable layout is told where its sticky area starts: the status bar height plus
        // 18dp, for example 72 + 18 × 3 = 126px at density 3.
        mSlContainer.setStatusHeight((int) (statusBarHeight + 18 * LejuApplication.density));

        // These two tabs stay hidden until bindDynamicSection finds notice or report items for
        // them.
        mGongGaoRadioBtn.setVisibility(View.GONE);
        mdYanBaoRadioBtn.setVisibility(View.GONE);

        // The spacer under the header covers both bars, for example 72 + 132 = 204px, so content
        // starts below the title.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStatusTitleHeader.getLayoutParams();
        params.height = titleBarHeight + statusBarHeight;
        mStatusTitleHeader.setLayoutParams(params);

        // The bottom sheet changes the title bar and status bar style only while the page is
        // scrolled above the threshold; past it, the scroll listener already shows the solid title
        // bar.
        bottom_sheet.setonStateChangedListener(new CompanyBehaviorView.StateListener() {
            @Override
            public void onExpanded() {
                // The threshold is computed lazily because ll_title has no height until it has
                // been laid out; a stored 0 means "not yet computed". Example: 300 − 72 − 132 − 21
                // × 3 = 33px.
                if (scrollThreshold == 0) {
                    scrollThreshold = (int) (ll_title.getHeight() - statusBarHeight - titleBarHeight - 21 * LejuApplication.density);
                }
                if (mSlContainer.getScrollY() < scrollThreshold) {
                    header_top_shadow.setVisibility(View.GONE);
                    headerUtil.showTitleBar();
                    StatusBarUtils.setStatusBarLightMode(CompanyDetailActivity.this, true);
                }
            }

            @Override
            public void onCollapsed() {
                // This handler reads scrollThreshold without computing it, so it relies on
                // onExpanded or the scroll listener having set it first.
                if (mSlContainer.getScrollY() < scrollThreshold) {
                    headerUtil.hideTitleBar();
                    header_top_shadow.setVisibility(View.VISIBLE);
                    StatusBarUtils.setStatusBarLightMode(CompanyDetailActivity.this, false);
                }
            }

            // The sheet provides its own share payload; only the copy action is handled here, by
            // copying that payload's URL.
            @Override
            public void onShare(Sharebean shareInfo) {
                if (shareInfo != null) {
                    ShareUtils utils = new ShareUtils(activity);
                    // 8 is the copy-link action of the share grid
                    utils.setListener(type -> {
                        if (TextUtils.equals(String.valueOf(8), type)) {
                            StringUtils.copyClipboard(shareInfo.share_url);
                        }
                    });
                    utils.showShareGrid1(shareInfo);
                }
            }
        });

        // The listener is kept in a field so onDestroy can remove exactly this instance.
        contentView = findViewById(android.R.id.content);
        layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        contentView.addOnLayoutChangeListener(layoutChangeListener);

        // The sheet starts hidden, and loadDetail shows it only for property companies.
        bottom_sheet.setVisibility(View.GONE);
        adjustStatusBar();
    }

    private View contentView;
    private View.OnLayoutChangeListener layoutChangeListener;
    private int contentHeight;

    /**
     * The sheet is resized only when the content height actually changes, so ordinary relayouts
     * cost nothing.
     */
    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (contentHeight != v.getHeight()) {
            contentHeight = v.getHeight();
            ViewGroup.LayoutParams params = bottom_sheet.getLayoutParams();
            // The sheet fills the content area below both bars. Example: 2200 − 72 − 132 = 1996px.
            params.height = contentHeight - statusBarHeight - titleBarHeight;
            bottom_sheet.setLayoutParams(params);
        }
    }

    /**
     * The status-bar placeholder is sized only when the window really became transparent;
     * otherwise the system bar already takes that space.
     */
    private void adjustStatusBar() {
        boolean result = StatusBarUtils.setStatusBarTransparent(activity);
        StatusBarUtils.setStatusBarLightMode(CompanyDetailActivity.this, false);
        if (result) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStatusBarHeader.getLayoutParams();
            params.height = StatusBarUtils.getStatusBarHeightByReflect(activity);
            mStatusBarHeader.setLayoutParams(params);
            mStatusBarHeader.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Scroll offset past which the solid title bar is shown; 0 means not yet measured, as
     * explained in initListener.
     */
    private int scrollThreshold;

    @Override
    protected void initPresenter() {
        // The listener applies the title bar style only when the offset crosses scrollThreshold,
        // not on every scroll event.
        mSlContainer.setOnScrollListener(new MyScrollableLayout.OnLayoutScrollListener() {
            // Starts true, matching the collapsed header set up at launch; each branch below flips
            // it, so the view work runs once per crossing.
            private boolean titleBarHidden = true;

            @Override
            public void onScroll(int currentY, int maxY) {
                if (scrollThreshold == 0) {
                    scrollThreshold = (int) (ll_title.getHeight() - statusBarHeight - titleBarHeight - 21 * LejuApplication.density);
                }
                // Crossing downward past the threshold shows the title bar, paints the body
                // corners white and switches to dark status-bar icons; crossing back undoes all
                // three.
                if (currentY > scrollThreshold) {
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
        // A retry shows the spinner at once and reloads after 300 ms.
        mLoadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadLayout.showLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDetail();
                    }
                }, 300);
            }
        });
        // Items are cast to ArticleBean, so this listener fits the news and notice adapters; the
        // report adapter handles its own clicks through its listener.
        mCompanyDynamicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleBean articleBean = (ArticleBean) parent.getAdapter().getItem(position);
                IntentUtils.redirectNewsDetail(appContext, articleBean);
            }
        });
        mIvTopBackPlaceholder.setOnClickListener(this);
        mIvTopSharePlaceholder.setOnClickListener(this);

        // The news tab starts checked with bold text, to match what bindDynamicSection binds
        // first.
        mdynamicRadioGroup.check(R.id.dynamic_radio_btn);
        mdynamicRadioBtn.getPaint().setFakeBoldText(true);

        mdynamicRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch bolds its own tab, unbolds the other two, then shows at most three
                // items from its list; an empty or missing list leaves the current list and
                // adapter in place.
                TextPaint dynamicRadioTextPaint = mdynamicRadioBtn.getPaint();
                TextPaint gonggaoRadioTextPaint = mGongGaoRadioBtn.getPaint();
                TextPaint yanbaoRadioTextPaint = mdYanBaoRadioBtn.getPaint();
                switch (checkedId) {
                    case R.id.dynamic_radio_btn:
                        dynamicRadioTextPaint.setFakeBoldText(true);
                        gonggaoRadioTextPaint.setFakeBoldText(false);
                        yanbaoRadioTextPaint.setFakeBoldText(false);
                        // Tabs can be tapped before the detail arrives; they only change the text
                        // style until then.
                        if (detailData == null) {
                            return;
                        }
                        List company_news = detailData.company_news;
                        if (company_news != null && company_news.size() > 0) {
                            int length = company_news.size();
                            // Only the first three items are shown inline; the rest are reached
                            // through the "more" link.
                            if (length > 3) {
                                length = 3;
                            }
                            List dynamicNews = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                dynamicNews.add(company_news.get(i));
                            }
                            if (newsAdapter == null) {
                                newsAdapter = new HomeHotAdapter(appContext, Glide.with(appContext), dynamicNews);
                            }
                            showNewsTab(length, newsAdapter, checkedId);
                        }
                        break;
                    case R.id.gonggao_radio_btn:
                        dynamicRadioTextPaint.setFakeBoldText(false);
                        gonggaoRadioTextPaint.setFakeBoldText(true);
                        yanbaoRadioTextPaint.setFakeBoldText(false);
                        if (detailData == null) {
                            return;
                        }
                        List noticedata = detailData.noticedata;
                        if (noticedata != null && noticedata.size() > 0) {
                            int length = noticedata.size();
                            if (length > 3) {
                                length = 3;
                            }
                            List dynamicNews = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                dynamicNews.add(noticedata.get(i));
                            }
                            if (noticeAdapter == null) {
                                noticeAdapter = new HomeHotAdapter(appContext, Glide.with(appContext), dynamicNews);
                            }
                            showNewsTab(length, noticeAdapter, checkedId);
                        }
                        break;
                    case R.id.yanbao_radio_btn:
                        dynamicRadioTextPaint.setFakeBoldText(false);
                        gonggaoRadioTextPaint.setFakeBoldText(false);
                        yanbaoRadioTextPaint.setFakeBoldText(true);
                        if (detailData == null) {
                            return;
                        }
                        List bulletinlistdata = detailData.bulletinlistdata;
                        if (bulletinlistdata != null && bulletinlistdata.size() > 0) {
                            int length = bulletinlistdata.size();
                            if (length > 3) {
                                length = 3;
                            }
                            List dynamicNews = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                dynamicNews.add(bulletinlistdata.get(i));
                            }
                            // The report adapter opens reports itself, passing the report_id with
                            // an empty code and type 1 to SimpleNewsDetailActivity.
                            if (reportAdapter == null) {
                                reportAdapter = new SearchReportAdapter(appContext, dynamicNews);
                                ((SearchReportAdapter) reportAdapter).setListener(new SearchReportAdapter.OnReportClickListener() {
                                    @Override
                                    public void onReportClick(CompanyDetailData.ResearchReportData.ListBean bean) {
                                        Intent intent = new Intent(appContext, SimpleNewsDetailActivity.class);
                                        intent.putExtra("reportId", bean.report_id);
                                        intent.putExtra("code", "");
                                        intent.putExtra("type", 1);
                                        activity.startActivity(intent);
                                    }
                                });
                                ((SearchReportAdapter) reportAdapter).setShowDivider(true);
                            }
                            showNewsTab(length, reportAdapter, checkedId);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The sales and land "more" links and the dynamic "more" link route to the three handlers
        // below.
        mCompanyMoreInfoBtn.setOnClickListener(this);
        mMoreSaleDataLayout.setOnClickListener(v -> CompanyDetailActivity.this.onMoreSaleDataClick(v));
        mMoreLandDataLayout.setOnClickListener(v -> CompanyDetailActivity.this.onMoreLandDataClick(v));
        mCompanyDynamicMoreLayout.setOnClickListener(v -> CompanyDetailActivity.this.onDynamicMoreClick(v));
    }

    /**
     * Opens the sales data list for this company, or does nothing before the detail has loaded.
     */
    private void onMoreSaleDataClick(View v) {
        if (detailData == null || detailData.company_info == null) {
            return;
        }
        Intent intent = new Intent(this, MoreSaleDataNewsActivity.class);
        intent.putExtra("resource_id", detailData.company_info.news_id);
        // The hasNews extra is added only when some cuting_sign entry has type "4"; the loop keeps
        // going after a match, so duplicates make no difference.
        if (detailData.cuting_sign != null && detailData.cuting_sign.size() > 0) {
            boolean clicked = false;
            List<CompanyDetailData.CutingSignInfo> cutingSigns = detailData.cuting_sign;
            for (int i = 0; i < cutingSigns.size(); i++) {
                if (("4").equals(cutingSigns.get(i).type)) {
                    clicked = true;
                }
            }
            if (clicked) {
                intent.putExtra("hasNews", "1");
            }
        }
        startActivity(intent);
    }

    /**
     * Same as the sales handler, but it opens the land list and looks for type "5".
     */
    private void onMoreLandDataClick(View v) {
        if (detailData == null || detailData.company_info == null) {
            return;
        }
        Intent intent = new Intent(this, MoreLandDataNewsActivity.class);
        intent.putExtra("resource_id", detailData.company_info.news_id);
        if (detailData.cuting_sign != null && detailData.cuting_sign.size() > 0) {
            boolean clicked = false;
            List<CompanyDetailData.CutingSignInfo> cutingSigns = detailData.cuting_sign;
            for (int i = 0; i < cutingSigns.size(); i++) {
                if (("5").equals(cutingSigns.get(i).type)) {
                    clicked = true;
                }
            }
            if (clicked) {
                intent.putExtra("hasNews", "1");
            }
        }
        startActivity(intent);
    }

    /**
     * The "more" link does not open a new screen; it scrolls to the bottom tab pager and selects
     * the page that matches the checked inline tab.
     */
    private void onDynamicMoreClick(View v) {
        try {
            // The container scrolls to the pager's current y offset, so this has to run after
            // layout.
            mSlContainer.scrollTo(0, (int) bottom_news_layout.getY());
            int id = mdynamicRadioGroup.getCheckedRadioButtonId();
            int position = 0;
            // The tags hold page indexes set by bindBottomNews. Example: cuting_sign types "3",
            // "1", "2" give the notice tab 1 and the report tab 2; the news tab falls back to page
            // 0.
            if (id == R.id.gonggao_radio_btn) {
                if (mGongGaoRadioBtn.getTag() != null) {
                    position = (Integer) mGongGaoRadioBtn.getTag();
                }
            } else if (id == R.id.yanbao_radio_btn) {
                if (mdYanBaoRadioBtn.getTag() != null) {
                    position = (Integer) mdYanBaoRadioBtn.getTag();
                }
            }
            // Every page is kept attached, because the offscreen limit equals the page count, so
            // the child count acts as the page count and the check stops an out-of-range index.
            if (mCompanyNewsViewPage.getChildCount() > position) {
                mCompanyNewsViewPage.setCurrentItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: views are bound before listeners use them, and initShare reads newsId before
     * the share and detail requests send it.
     */
    @Override
    protected void initData() {
        initListener();
        initPresenter();
        initShare();
        loadShareInfo();
        loadDetail();
    }

    /**
     * Binds the header, the summary block and the follow state, then the quote carried in the
     * detail; a null info object leaves everything unchanged.
     */
    private void bindCompanyInfo(CompanyDetailData.CompanyInfoData company_info) {
        if (company_info == null) {
            return;
        }
        // The same logo is loaded twice, once into the collapsed title bar and once into the large
        // header, each with its own circular placeholder.
        Glide.with(this)
                .load(company_info.logo)
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                .into(headerUtil.mIvDetailIcon);
        Glide.with(this)
                .load(company_info.logo)
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_com_circle_def))
                .into(iv_logo_img);
        headerUtil.mTvDetailDate.setVisibility(View.GONE);
        headerUtil.mTvDetailName.setText(company_info.stname);
        // Only "1" counts as followed; any other value, null included, shows the follow icon.
        updateFollowIcon("1".equals(company_info.is_follow));
        mFollowView.setData(company_info.is_follow, company_info.news_id, "3");
        // Both header icons hand the toggle to FollowView, and its state-change callback keeps the
        // icons and detailData in step.
        headerUtil.mIvDetailNotFollow.setOnClickListener(CompanyDetailActivity.this::onFollowIconClick);
        headerUtil.mIvDetailHasFollowed.setOnClickListener(CompanyDetailActivity.this::onFollowedIconClick);
        mFollowView.setOnStateChangeListener(CompanyDetailActivity.this::onFollowStateChanged);
        mCompanySummaryName.setText(company_info.stname);
        mCompanyName.setText(company_info.title);
        // The position line is hidden when the field is empty; otherwise it is shown with a fixed
        // label in front.
        if (TextUtils.isEmpty(company_info.position)) {
            mCompanyPositon1.setVisibility(View.GONE);
        } else {
            mCompanyPositon1.setVisibility(View.VISIBLE);
            mCompanyPositon1.setText("公司定位" + "  " + company_info.position);
        }
        // Binds the quote embedded in the detail now, so a price shows before the first timer
        // tick.
        bindShareTrend(company_info.shares);
    }

    private void onFollowIconClick(View v) {
        mFollowView.getFollowedData();
    }

    private void onFollowedIconClick(View v) {
        mFollowView.getFollowedData();
    }

    /**
     * The new state is stored as a string in the detail so later reads, such as passing
     * company_info to the more-info page, see it.
     */
    private void onFollowStateChanged(int state, String newsType) {
        detailData.company_info.is_follow = String.valueOf(state);
        updateFollowIcon(state == 1);
    }

    /**
     * Exactly one of the two header icons is visible at any time.
     */
    private void updateFollowIcon(boolean selected) {
        if (selected) {
            headerUtil.mIvDetailNotFollow.setVisibility(View.GONE);
            headerUtil.mIvDetailHasFollowed.setVisibility(View.VISIBLE);
        } else {
            headerUtil.mIvDetailNotFollow.setVisibility(View.VISIBLE);
            headerUtil.mIvDetailHasFollowed.setVisibility(View.GONE);
        }
    }

    /**
     * Reconciles the banner views with the list by reusing existing views by index, adding or
     * removing only the difference, and then rebinding every view.
     */
    private void bindActiveList(List<Active> activeList) {
        if (activeList == null || activeList.size() == 0) {
            for (View20211212 view : activeViews) {
                body_top_radius.removeView(view);
            }
            activeViews.clear();
            return;
        }
        int size = activeList.size();
        int childCount = activeViews.size();
        // Example: 1 existing view and 3 items adds 2 views with 15dp side margins and a 10dp
        // bottom margin; 3 views and 1 item removes the views at index 1 and 2.
        if (size != childCount) {
            if (size > childCount) {
                for (int i = childCount; i < size; i++) {
                    View20211212 view = new View20211212(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.leftMargin = (int) (15 * LejuApplication.density);
                    params.rightMargin = (int) (15 * LejuApplication.density);
                    params.bottomMargin = (int) (10 * LejuApplication.density);
                    body_top_radius.addView(view, params);
                    activeViews.add(view);
                }
            } else {
                // Views are collected first and removed afterwards, because removing by index
                // inside the loop would shift the later indexes.
                List<View20211212> removed = new ArrayList<>();
                for (int i = size; i < childCount; i++) {
                    View20211212 view = activeViews.get(i);
                    body_top_radius.removeView(view);
                    removed.add(view);
                }
                for (View20211212 view : removed) {
                    activeViews.remove(view);
                }
            }
        }
        // Click handlers are set again on every bind so each view captures its current Active item
        // rather than a stale one.
        for (int i = 0; i < size; i++) {
            Active active = activeList.get(i);
            View20211212 view = activeViews.get(i);
            view.setBtClick(v -> CompanyDetailActivity.this.onVoteButtonClick(active, v));
            view.setViewClick(v -> CompanyDetailActivity.this.onVoteBannerClick(active, v));
            view.setDesc(active.desc);
            view.setTitle(active.title);
            view.setBt(active.button);
            // vote_type "0" picks one background; any other value, null included, picks the other.
            if (TextUtils.equals("0", active.vote_type)) {
                view.setBackgroundResource(R.mipmap.bg_manager_20211212);
            } else {
                view.setBackgroundResource(R.mipmap.bg_ceo_20211212);
            }
        }
    }

    /**
     * Anyone who has already voted gets the share grid for the item's share data; anyone else is
     * sent to the vote URL and a vote-state refresh is queued for the next resume.
     */
    private void onVoteButtonClick(Active active, View v) {
        if (TextUtils.equals("true", active.is_vote)) {
            shareUrl = active.share.share_url;
            shareUtils.showShareGrid(active.share);
        } else {
            IntentUtils.uriRedirectOperate(appContext, active.button_url);
            pendingVoteRefresh = true;
        }
    }

    /**
     * Opening the banner also queues a refresh, because voting may happen on the page it opens.
     */
    private void onVoteBannerClick(Active active, View v) {
        IntentUtils.uriRedirectOperate(appContext, active.banner_url);
        pendingVoteRefresh = true;
    }

    /**
     * Fetches only the vote section of the detail and rebinds the banners from its active_new
     * list; failures keep the current banners.
     */
    private void fetchVoteState() {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                JSONObject dataObject = GsonUtil.parseDataObject(response);
                CompanyDetailData data = GsonUtil.parseDataByGson(dataObject, CompanyDetailData.class);
                if (data != null) {
                    bindActiveList(data.active_new);
                }
            }

            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }
        });
        request.putParam("person_id", newsId);
        request.post("v32/active/voteState");
    }

    /**
     * Sets the "more" caption for the given tab, shows the adapter and hides the link when there
     * is nothing more to show.
     */
    private void showNewsTab(int length, BaseAdapter newsAdapter, int id) {
        switch (id) {
            case R.id.dynamic_radio_btn:
                mCompanyDynamicMoreLayout.setText("查看更多企业资讯");
                break;
            case R.id.gonggao_radio_btn:
                mCompanyDynamicMoreLayout.setText("查看更多企业公告");
                break;
            case R.id.yanbao_radio_btn:
                mCompanyDynamicMoreLayout.setText("查看更多企业研报");
                break;
            default:
                break;
        }
        mCompanyDynamicListView.setAdapter(newsAdapter);
        // The link appears only when the inline list is full at three items; with 1 or 2 items it
        // is hidden.
        if (length < 3) {
            mCompanyDynamicMoreLayout.setVisibility(View.GONE);
        } else {
            mCompanyDynamicMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the inline section if any of the three lists has items, shows a tab only for lists
     * that have items, and fills the list from the first non-empty one in the order news, notices,
     * reports.
     */
    @SuppressWarnings("unchecked")
    private void bindDynamicSection(CompanyDetailData detailData) {
        if (detailData == null) {
            mCompanyDynamicLayout.setVisibility(View.GONE);
            return;
        }
        List companyNews = detailData.company_news;
        List noticedata = detailData.noticedata;
        List bulletinlistdata = detailData.bulletinlistdata;
        // With all three lists empty or missing, the whole section is hidden and no adapter is
        // created.
        if (!(companyNews != null && companyNews.size() > 0) &&
                !(noticedata != null && noticedata.size() > 0) &&
                !(bulletinlistdata != null && bulletinlistdata.size() > 0)) {
            mCompanyDynamicLayout.setVisibility(View.GONE);
            return;
        }
        mCompanyDynamicLayout.setVisibility(View.VISIBLE);
        if (companyNews != null && companyNews.size() > 0) {
            mdynamicRadioBtn.setVisibility(View.VISIBLE);
        } else {
            mdynamicRadioBtn.setVisibility(View.GONE);
        }
        if (noticedata != null && noticedata.size() > 0) {
            mGongGaoRadioBtn.setVisibility(View.VISIBLE);
        } else {
            mGongGaoRadioBtn.setVisibility(View.GONE);
        }
        if (bulletinlistdata != null && bulletinlistdata.size() > 0) {
            mdYanBaoRadioBtn.setVisibility(View.VISIBLE);
        } else {
            mdYanBaoRadioBtn.setVisibility(View.GONE);
        }
        // This chain picks the first list to show. Example: no news but 5 notices shows the first
        // 3 notices under the notice caption.
        if (companyNews != null && companyNews.size() > 0) {
            int length = companyNews.size();
            if (length > 3) {
                length = 3;
            }
            List dynamicNews = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                dynamicNews.add(companyNews.get(i));
            }
            if (newsAdapter == null) {
                newsAdapter = new HomeHotAdapter(appContext, Glide.with(this), dynamicNews);
            }
            showNewsTab(length, newsAdapter, R.id.dynamic_radio_btn);
        } else if (noticedata != null && noticedata.size() > 0) {
            int length = noticedata.size();
            if (length > 3) {
                length = 3;
            }
            List dynamicNews = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                dynamicNews.add(noticedata.get(i));
            }
            if (noticeAdapter == null) {
                noticeAdapter = new HomeHotAdapter(appContext, Glide.with(this), dynamicNews);
            }
            showNewsTab(length, noticeAdapter, R.id.gonggao_radio_btn);
        } else if (bulletinlistdata != null && bulletinlistdata.size() > 0) {
            int length = bulletinlistdata.size();
            if (length > 3) {
                length = 3;
            }
            List dynamicNews = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                dynamicNews.add(bulletinlistdata.get(i));
            }
            if (reportAdapter == null) {
                reportAdapter = new SearchReportAdapter(appContext, dynamicNews);
                ((SearchReportAdapter) reportAdapter).setListener(new SearchReportAdapter.OnReportClickListener() {
                    @Override
                    public void onReportClick(CompanyDetailData.ResearchReportData.ListBean bean) {
                        Intent intent = new Intent(appContext, SimpleNewsDetailActivity.class);
                        intent.putExtra("reportId", bean.report_id);
                        intent.putExtra("code", "");
                        intent.putExtra("type", 1);
                        activity.startActivity(intent);
                    }
                });
                ((SearchReportAdapter) reportAdapter).setShowDivider(true);
            }
            showNewsTab(length, reportAdapter, R.id.yanbao_radio_btn);
        }
    }

    /**
     * Shows the latest price in the header, coloured by the trend status; a null quote or an empty
     * price hides the whole price block.
     */
    private void bindShareTrend(CompanyHomeData.ShareData shareData) {
        if (shareData == null) {
            mStockPriceLayout.setVisibility(View.GONE);
            return;
        }
        String zxj = shareData.zxj;
        String zde = shareData.zde;
        String zdf = shareData.zdf;
        String code = shareData.code;
        String status = shareData.status;
        if (TextUtils.isEmpty(zxj)) {
            mStockPriceLayout.setVisibility(View.GONE);
            return;
        }
        mStockPriceLayout.setVisibility(View.VISIBLE);
        mCompanyShare.setText(zxj);
        stockCode = code;
        // The status string is mapped to a trend value; the switch below handles UP, DOWN,
        // SUSPENSION and REMAIN, and any other value leaves the block as it was.
        CompanyInterfaceConstants.ShareTrend trend = CompanyInterfaceConstants.ShareTrend.fromValue(status);
        int graySkin = ActivityUtil.getColor(appContext, R.color.color_bfbfbf);
        int color = graySkin;
        // UP and DOWN share one branch and differ only in the colour picked here.
        switch (trend) {
            case UP:
            case DOWN:
                if (trend == CompanyInterfaceConstants.ShareTrend.DOWN) {
                    color = ActivityUtil.getColor(appContext, R.color.common_color_11);
                } else if (trend == CompanyInterfaceConstants.ShareTrend.UP) {
                    color = ActivityUtil.getColor(appContext, R.color.red_ff6075);
                }
                mCompanyShareTrendValue.setVisibility(View.VISIBLE);
                mCompanyShareTrendValue.setTextColor(color);
                mCompanyShare.setTextColor(color);
                // A plus sign is added only to values that parse as positive. Example: zde "0.35",
                // zdf "1.2" gives "+0.35  +1.2%"; the double space comes from the separator and
                // the prefix added to zdf.
                if (DataUtils.parseFloat(zde, 0f) > 0) {
                    zde = "+" + zde;
                }
                if (DataUtils.parseFloat(zdf, 0f) > 0) {
                    zdf = " +" + zdf;
                }
                mCompanyShareTrendValue.setText(zde + " " + zdf + "%");
                break;
            // A suspended stock shows only a grey price and hides the change line.
            case SUSPENSION:
                color = ActivityUtil.getColor(appContext, R.color.color_bfbfbf);
                mCompanyShareTrendValue.setVisibility(View.GONE);
                mCompanyShare.setTextColor(color);
                break;
            // An unchanged stock keeps the change line in grey; only zde gets a sign here.
            case REMAIN:
                color = ActivityUtil.getColor(appContext, R.color.color_bfbfbf);
                mCompanyShareTrendValue.setVisibility(View.VISIBLE);
                mCompanyShareTrendValue.setTextColor(color);
                mCompanyShare.setTextColor(color);
                if (DataUtils.parseFloat(zde, 0f) > 0) {
                    zde = "+" + zde;
                }
                mCompanyShareTrendValue.setText(zde + " " + zdf + "%");
                break;
            default:
                break;
        }
    }

    /**
     * Fills the ranking block from hot_rank and rank_list; when both are empty or missing it is
     * hidden and the dotted line shows in its place.
     */
    private void bindRanking(CompanyDetailData detailData) {
        if (detailData == null || detailData.company_info == null) {
            mRankingLayout.setVisibility(View.GONE);
            dotted_line.setVisibility(View.VISIBLE);
            return;
        }
        List<CompanyDetailData.CompanyHotRankData> hotRankList = detailData.company_info.hot_rank;
        List<CompanyDetailData.RankingData> rankList = detailData.company_info.rank_list;
        // The block and the dotted line are exclusive: one is visible and the other gone.
        if ((hotRankList != null && hotRankList.size() > 0) || (rankList != null && rankList.size() > 0)) {
            mRankingLayout.setVisibility(View.VISIBLE);
            dotted_line.setVisibility(View.GONE);
            // Two or more hot ranks are laid out side by side, each given weight 1 so they share
            // the row equally; exactly one hot rank gets a full-width row instead.
            if (hotRankList != null && hotRankList.size() > 1) {
                ranking_horizontal_item_layout1.setVisibility(View.VISIBLE);
                for (int i = 0; i < hotRankList.size(); i++) {
                    final CompanyDetailData.CompanyHotRankData rankItem = hotRankList.get(i);
                    View inflate = LayoutInflater.from(appContext).inflate(R.layout.item_company_top_hot_ranking_layout, null);
                    inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    TextView rankName = (TextView) inflate.findViewById(R.id.hot_ranking_name);
                    TextView rankTitle = (TextView) inflate.findViewById(R.id.hot_ranking_num);
                    // Empty fields fall back to "0" for the number and a default label for the
                    // name, so a cell never shows blank.
                    if (rankItem != null) {
                        if (!TextUtils.isEmpty(rankItem.iRank)) {
                            rankTitle.setText(rankItem.iRank);
                        } else {
                            rankTitle.setText("0");
                        }
                        if (!TextUtils.isEmpty(rankItem.rank_name)) {
                            rankName.setText(rankItem.rank_name);
                        } else {
                            rankName.setText("榜单");
                        }
                    }
                    // The rank type is parsed when the cell is tapped; a missing or non-numeric
                    // type throws NumberFormatException, which is caught, so the tap does nothing.
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, HotRankActivity.class);
                            try {
                                intent.putExtra("rank_type", Integer.valueOf(rankItem.type).intValue());
                                activity.startActivity(intent);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    ranking_horizontal_item_layout1.addView(inflate);
                }
            } else if (hotRankList != null && hotRankList.size() == 1) {
                // The single hot rank is shown as " 第N名" after its name, or with no suffix when
                // iRank is empty.
                final CompanyDetailData.CompanyHotRankData rankItem = hotRankList.get(0);
                if (rankItem != null) {
                    View inflate = LayoutInflater.from(appContext).inflate(R.layout.layout_company_hot_rank_item, null);
                    inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ImageView imageView = (ImageView) inflate.findViewById(R.id.ranking_type);
                    TextView rankName = (TextView) inflate.findViewById(R.id.ranking_name);
                    String num = "";
                    if (!TextUtils.isEmpty(rankItem.iRank)) {
                        num = " 第" + rankItem.iRank + "名";
                    }
                    imageView.setImageResource(R.mipmap.company_top_ranking_icon);
                    rankName.setText(rankItem.rank_name + num);
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, HotRankActivity.class);
                            try {
                                intent.putExtra("rank_type", Integer.valueOf(rankItem.type).intValue());
                                activity.startActivity(intent);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    mRankingLayout.addView(inflate);
                }
                ranking_horizontal_item_layout1.setVisibility(View.GONE);
            } else {
                ranking_horizontal_item_layout1.setVisibility(View.GONE);
            }
            // At most three entries of rank_list are shown. Example: 5 entries gives maxCount 3,
            // and 2 entries gives 2.
            if (rankList != null && rankList.size() > 0) {
                int maxCount = 3;
                if (rankList.size() <= 3) {
                    maxCount = rankList.size();
                }
                for (int i = 0; i < maxCount; i++) {
                    if (i >= rankList.size()) {
                        return;
                    }
                    final CompanyDetailData.RankingData rankingData = rankList.get(i);
                    int Paddings = (int) getResources().getDimension(R.dimen.common_padding_medium);
                    View inflate = null;
                    // Every row gets a top margin except the first row when no hot rank sits above
                    // it, which keeps the spacing even.
                    if (i == 0) {
                        if (hotRankList != null && hotRankList.size() > 0) {
                            inflate = LayoutInflater.from(appContext).inflate(R.layout.layout_company_hot_rank_item, null);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, Paddings, 0, 0);
                            inflate.setLayoutParams(params);
                        } else {
                            inflate = LayoutInflater.from(appContext).inflate(R.layout.layout_company_hot_rank_item, null);
                            inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    } else {
                        inflate = LayoutInflater.from(appContext).inflate(R.layout.layout_company_hot_rank_item, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, Paddings, 0, 0);
                        inflate.setLayoutParams(params);
                    }
                    TextView rankName = (TextView) inflate.findViewById(R.id.ranking_name);
                    ImageView imageView = (ImageView) inflate.findViewById(R.id.ranking_type);
                    imageView.setImageResource(R.mipmap.company_ranking_icon);
                    String rankNum = "";
                    // The suffix shows the sort position only when one is present.
                    if (!TextUtils.isEmpty(rankingData.sort)) {
                        rankNum = " 第" + rankingData.sort + "名";
                    }
                    rankName.setText(rankingData.title + rankNum);
                    // Each row opens the honour ranking for its id; exceptions from starting that
                    // screen are caught and printed.
                    inflate.setOnClickListener(v -> {
                        CompanyDetailActivity.this.onRankingClick(rankingData, v);
                    });
                    mRankingLayout.addView(inflate);
                }
            }
        } else {
            mRankingLayout.setVisibility(View.GONE);
            dotted_line.setVisibility(View.VISIBLE);
        }
    }

    private void onRankingClick(CompanyDetailData.RankingData rankingData, View v) {
        try {
            HonorRankActivity.start(activity, rankingData.id, -1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the finance report layout when its column list has entries; as the first report
     * section, it draws its top line only if the inline dynamic section is visible.
     */
    private void bindReportFinance() {

        List<CompanyDetailData.ReportFieldItemBean> report_finance = reportField.report_finance;
        if (report_finance != null && report_finance.size() > 0) {
            mfinaneReportLayout.setVisibility(View.VISIBLE);
            mfinaneReportLayout.setData(detailData, reportData, ModeType.REPORT_FINANCE);
            // Each later section repeats this check with the sections before it added, so a
            // divider appears only when something above it is visible.
            if (mCompanyDynamicLayout.getVisibility() == View.VISIBLE) {
                mfinaneReportLayout.setLineVisible(true);
            } else {
                mfinaneReportLayout.setLineVisible(false);
            }
        } else {
            mfinaneReportLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Profit section: shown only with a non-empty report_profit, with a divider when the dynamic
     * or finance section is visible above it.
     */
    private void bindReportProfit() {

        List<CompanyDetailData.ReportFieldItemBean> report_profit = reportField.report_profit;
        if (report_profit == null || report_profit.size() <= 0) {
            mfinaneProfitLayout.setVisibility(View.GONE);
            return;
        }
        mfinaneProfitLayout.setVisibility(View.VISIBLE);
        mfinaneProfitLayout.setData(detailData, reportData, ModeType.REPORT_PROFIT);
        if (mCompanyDynamicLayout.getVisibility() == View.VISIBLE || mfinaneReportLayout.getVisibility() == View.VISIBLE) {
            mfinaneProfitLayout.setLineVisible(true);
        } else {
            mfinaneProfitLayout.setLineVisible(false);
        }
    }

    /**
     * The balance-sheet section is gated on report_profit and gets a divider when any of the three
     * sections above is visible.
     */
    private void bindBalanceSheet() {

        List<CompanyDetailData.ReportFieldItemBean> report_profit = reportField.report_profit;
        if (report_profit != null && report_profit.size() > 0) {
            mfinanBalanceSheetLayout.setVisibility(View.VISIBLE);
            mfinanBalanceSheetLayout.setData(detailData, reportData, ModeType.REPORT_BALANCE_SHEET);
            if (mCompanyDynamicLayout.getVisibility() == View.VISIBLE || mfinaneReportLayout.getVisibility() == View.VISIBLE || mfinaneProfitLayout.getVisibility() == View.VISIBLE) {
                mfinanBalanceSheetLayout.setLineVisible(true);
            } else {
                mfinanBalanceSheetLayout.setLineVisible(false);
            }
        } else {
            mfinanBalanceSheetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The cash-flow section is shown when report_price_flow has items and gets a divider when any
     * of the four sections above is visible.
     */
    private void bindCashFlow() {

        List<CompanyDetailData.ReportFieldItemBean> report_price_flow = reportField.report_price_flow;
        if (report_price_flow != null && report_price_flow.size() > 0) {
            mFinaneCashFlowLayout.setVisibility(View.VISIBLE);
            mFinaneCashFlowLayout.setData(detailData, reportData, ModeType.REPORT_PRICE_FLOW);
            if (mCompanyDynamicLayout.getVisibility() == View.VISIBLE || mfinaneReportLayout.getVisibility() == View.VISIBLE || mfinaneProfitLayout.getVisibility() == View.VISIBLE || mfinanBalanceSheetLayout.getVisibility() == View.VISIBLE) {
                mFinaneCashFlowLayout.setLineVisible(true);
            } else {
                mFinaneCashFlowLayout.setLineVisible(false);
            }
        } else {
            mFinaneCashFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The PDF section needs both the file list and the field list to be non-empty and does not use
     * reportData or reportField, so it reads detailData directly.
     */
    private void bindReportPdf() {

        if (detailData != null && detailData.report_pdf != null && detailData.report_pdf.size() > 0 && detailData.report_pdf_field != null && detailData.report_pdf_field.size() > 0) {
            mFinanePDFLayout.setData(detailData);
            mFinanePDFLayout.setVisibility(View.VISIBLE);
            if (mCompanyDynamicLayout.getVisibility() == View.VISIBLE || mfinaneReportLayout.getVisibility() == View.VISIBLE || mfinaneProfitLayout.getVisibility() == View.VISIBLE || mfinanBalanceSheetLayout.getVisibility() == View.VISIBLE || mFinaneCashFlowLayout.getVisibility() == View.VISIBLE) {
                mFinanePDFLayout.setLineVisible(true);
            } else {
                mFinanePDFLayout.setLineVisible(false);
            }
        } else {
            mFinanePDFLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the sales block: totals, report name, the period selector and the bar-and-line chart;
     * missing sales data hides the block and its separator.
     */
    private void bindSales(CompanyDetailData detailData) {
        if (detailData == null || detailData.sales_data == null) {
            mCompanySaleLayout.setVisibility(View.GONE);
            mSaleDataSeparateLine.setVisibility(View.GONE);
            return;
        }
        mCompanySaleLayout.setVisibility(View.VISIBLE);
        // Divider rule: the separator shows when any block bound earlier in loadDetail is visible.
        if (mCompanyDynamicLayout.getVisibility() == View.VISIBLE || mfinaneReportLayout.getVisibility() == View.VISIBLE || mfinaneProfitLayout.getVisibility() == View.VISIBLE || mfinanBalanceSheetLayout.getVisibility() == View.VISIBLE || mFinaneCashFlowLayout.getVisibility() == View.VISIBLE || mFinanePDFLayout.getVisibility() == View.VISIBLE) {
            mSaleDataSeparateLine.setVisibility(View.VISIBLE);
        } else {
            mSaleDataSeparateLine.setVisibility(View.GONE);
        }

        CompanyDetailData.SalesData sales_data = detailData.sales_data;
        // Empty totals display as "0", but the totals row itself is hidden only when both values
        // are empty.
        mCityNums.setText(TextUtils.isEmpty(sales_data.city_nums) ? "0" : sales_data.city_nums);
        mSaleNums.setText(TextUtils.isEmpty(sales_data.sale_nums) ? "0" : sales_data.sale_nums);

        if (!TextUtils.isEmpty(sales_data.city_nums) || !TextUtils.isEmpty(sales_data.sale_nums)) {
            mNumDataLayout.setVisibility(View.VISIBLE);
        } else {
            mNumDataLayout.setVisibility(View.GONE);
        }
        // The report name row is hidden when the name is empty.
        if (TextUtils.isEmpty(sales_data.report_name)) {
            xsyj_data_layout.setVisibility(View.GONE);
        } else {
            xsyj_data_layout.setVisibility(View.VISIBLE);
            xsyj_data_text.setText(sales_data.report_name);
        }
        List<CompanyDetailData.CalendarBean> calendarBeans = sales_data.calendar;
        ArrayList<String> popupItems = new ArrayList<>();
        // A missing calendar list is treated as empty, which hides the period selector.
        for (int k = 0; calendarBeans != null && k < calendarBeans.size(); k++) {
            popupItems.add(calendarBeans.get(k).name);
        }
        // The selector starts on the first period name and is hidden when there are none.
        if (popupItems.size() > 0) {
            sale_type_slect.setVisibility(View.VISIBLE);
            sale_type_slect.setText(popupItems.get(0));
            sale_type_slect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is built once with the names present at that moment, and position
                    // maps back into the calendarBeans captured by this listener.
                    if (saleTypePopup == null) {
                        saleTypePopup = new XPopup.Builder(activity).hasShadowBg(true).atView(v)
                                .asAttachList(popupItems.toArray(new String[0]), null, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {//点击的条目位置、文本
                                        sale_type_slect.setText(text);
                                        // Choosing a period reloads just the sales chart through
                                        // loadLandTabData with type 1 and that period's id.
                                        loadLandTabData(1, calendarBeans.get(position).id);
                                    }
                                });
                    }
                    saleTypePopup.show();
                }
            });
        } else {
            sale_type_slect.setVisibility(View.GONE);
        }

        // An empty or missing row list hides the whole sales block, even when totals or periods
        // exist.
        List<CompanyDetailData.SalesItemData> listData = sales_data.list;
        List<String> history_list = new ArrayList<>();
        List<Float> values_list = new ArrayList<>();
        List<Float> sequential_list = new ArrayList<>();
        if (listData != null && listData.size() > 0) {
            mCompanySaleLayout.setVisibility(View.VISIBLE);
            if (mCompanyDynamicLayout.getVisibility() == View.VISIBLE || mfinaneReportLayout.getVisibility() == View.VISIBLE || mfinaneProfitLayout.getVisibility() == View.VISIBLE || mfinanBalanceSheetLayout.getVisibility() == View.VISIBLE || mFinaneCashFlowLayout.getVisibility() == View.VISIBLE || mFinanePDFLayout.getVisibility() == View.VISIBLE) {
                mSaleDataSeparateLine.setVisibility(View.VISIBLE);
            } else {
                mSaleDataSeparateLine.setVisibility(View.GONE);
            }
            // hasNeg and the two maxima tell the chart whether it needs a negative range and how
            // far each axis reaches.
            boolean hasNeg = false;
            float val_max = 0;
            float seq_max = 0;
            for (int i = 0; i < listData.size(); i++) {
                CompanyDetailData.SalesItemData salesItemData = listData.get(i);
                try {
                    // Both values are parsed before anything is added, so a row whose fValue or
                    // sequential fails to parse is skipped whole and the lists line up one to one.
                    Float fValue = Float.valueOf(salesItemData.fValue);
                    Float sequential = Float.valueOf(salesItemData.sequential);
                    String date_string = salesItemData.show_time;
                    history_list.add(date_string);
                    values_list.add(fValue);
                    sequential_list.add(sequential);
                    if (Float.valueOf(salesItemData.fValue) < 0) {
                        hasNeg = true;
                    }
                    // The maxima are taken over absolute values. Example: fValue "-2.5" and "4"
                    // with sequential "10" and "-30" gives hasNeg true, val_max 4 and seq_max 30.
                    if (Math.abs(Float.valueOf(salesItemData.fValue)) > val_max) {
                        val_max = Math.abs(Float.valueOf(salesItemData.fValue));
                    }
                    if (Float.valueOf(salesItemData.sequential) < 0) {
                        hasNeg = true;
                    }
                    if (Math.abs(Float.valueOf(salesItemData.sequential)) > seq_max) {
                        seq_max = Math.abs(Float.valueOf(salesItemData.sequential));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List<Integer> colors = new ArrayList<>();
            colors.add(getResources().getColor(R.color.color_company_sale_bar));
            colors.add(getResources().getColor(R.color.color_company_line_bar));
            // The chart is rebuilt only when at least one row parsed; otherwise the empty
            // placeholder replaces it.
            if (history_list.size() > 0) {
                saleChart = new CombinedChartHelper(getApplicationContext(), mSaleDataChart);
                saleChart.setChartData(history_list, values_list, sequential_list, hasNeg, val_max, seq_max, colors.get(0), colors.get(1));
                mSaleDataChart.setVisibility(View.VISIBLE);
                sale_data_empty_layout.setVisibility(View.GONE);
            } else {
                mSaleDataChart.setVisibility(View.GONE);
                sale_data_empty_layout.setVisibility(View.VISIBLE);
            }
        } else {
            mCompanySaleLayout.setVisibility(View.GONE);
            mSaleDataSeparateLine.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the land block the same way as sales, except that the row loop runs over five slots.
     */
    private void bindLand(CompanyDetailData detailData) {

        if (detailData == null || detailData.land_data == null) {
            mCompanyLandLayout.setVisibility(View.GONE);
            mLandDataSeparateLine.setVisibility(View.GONE);
            return;
        }
        CompanyDetailData.LandData land_data = detailData.land_data;
        List<CompanyDetailData.LandItemData> list_data = land_data.list;
        List<String> history_list = new ArrayList<>();
        List<Float> values_list = new ArrayList<>();
        List<Float> sequential_list = new ArrayList<>();
        // The title row shows only when land data has a report name.
        if (TextUtils.isEmpty(land_data.report_name)) {
            chart_land_bar_title_layout.setVisibility(View.GONE);
        } else {
            chart_land_bar_title_layout.setVisibility(View.VISIBLE);
            chart_land_bar_title_text.setText(land_data.report_name);
        }

        // Period names come from the land calendar; a missing calendar hides the selector.
        List<CompanyDetailData.CalendarBean> calendarBeans = land_data.calendar;
        ArrayList<String> popupItems = new ArrayList<>();
        for (int k = 0; calendarBeans != null && k < calendarBeans.size(); k++) {
            popupItems.add(calendarBeans.get(k).name);
        }
        if (popupItems.size() > 0) {
            land_type_slect.setVisibility(View.VISIBLE);
            land_type_slect.setText(popupItems.get(0));
            land_type_slect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built once and then reused; a choice reloads the land chart through
                    // loadLandTabData with type 2.
                    if (landTypePopup == null) {
                        landTypePopup = new XPopup.Builder(activity).hasShadowBg(true).atView(v)
                                .asAttachList(popupItems.toArray(new String[0]), null, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {//点击的条目位置、文本
                                        land_type_slect.setText(text);
                                        loadLandTabData(2, calendarBeans.get(position).id);
                                    }
                                });
                    }

                    landTypePopup.show();
                }
            });
        } else {

            land_type_slect.setVisibility(View.GONE);
        }
        // Without land rows the block and its separator are hidden, whatever the title or periods
        // contain.
        if (list_data != null && list_data.size() > 0) {
            mCompanyLandLayout.setVisibility(View.VISIBLE);
            // The land divider also counts the sales block, which is bound just before this one.
            if (mCompanyDynamicLayout.getVisibility() == View.VISIBLE || mfinaneReportLayout.getVisibility() == View.VISIBLE || mfinaneProfitLayout.getVisibility() == View.VISIBLE || mfinanBalanceSheetLayout.getVisibility() == View.VISIBLE || mFinaneCashFlowLayout.getVisibility() == View.VISIBLE || mFinanePDFLayout.getVisibility() == View.VISIBLE || mCompanySaleLayout.getVisibility() == View.VISIBLE) {
                mLandDataSeparateLine.setVisibility(View.VISIBLE);
            } else {
                mLandDataSeparateLine.setVisibility(View.GONE);
            }
            boolean hasNeg = false;
            float val_max = 0;
            float seq_max = 0;
            // the chart always shows five slots, padding missing ones with empty items
            for (int i = 0; i < 5; i++) {
                CompanyDetailData.LandItemData landItemData = null;
                if (list_data.size() > i) {
                    landItemData = list_data.get(i);
                } else {
                    landItemData = new CompanyDetailData.LandItemData();
                    landItemData.report_time = "";
                    landItemData.fValue = "";
                }
                try {
                    String date_string = landItemData.show_time;
                    history_list.add(date_string);
                    values_list.add(Float.valueOf(landItemData.fValue));
                    sequential_list.add(Float.valueOf(landItemData.sequential));
                    if (Float.valueOf(landItemData.fValue) < 0) {
                        hasNeg = true;
                    }
                    if (Math.abs(Float.valueOf(landItemData.fValue)) > val_max) {
                        val_max = Math.abs(Float.valueOf(landItemData.fValue));
                    }
                    if (Float.valueOf(landItemData.sequential) < 0) {
                        hasNeg = true;
                    }
                    if (Math.abs(Float.valueOf(landItemData.sequential)) > seq_max) {
                        seq_max = Math.abs(Float.valueOf(landItemData.sequential));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Bar and line colours are fixed resources shared by both charts.
            List<Integer> colors = new ArrayList<>();
            colors.add(getResources().getColor(R.color.color_company_sale_bar));
            colors.add(getResources().getColor(R.color.color_company_line_bar));
            if (history_list.size() > 0) {
                landChart = new CombinedChartHelper(getApplicationContext(), mLandChart);
                landChart.setChartData(history_list, values_list, sequential_list, hasNeg, val_max, seq_max, colors.get(0), colors.get(1));
                mLandChart.setVisibility(View.VISIBLE);
                land_data__empty_layout.setVisibility(View.GONE);
            } else {
                mLandChart.setVisibility(View.GONE);
                land_data__empty_layout.setVisibility(View.VISIBLE);
            }

        } else {

            mCompanyLandLayout.setVisibility(View.GONE);
            mLandDataSeparateLine.setVisibility(View.GONE);
        }
    }


    /**
     * Requests the full detail for newsId and, on success, rebuilds every section; the spinner
     * covers the page until the response is handled.
     */
    private void loadDetail() {
        mLoadLayout.showLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onComplete() {
                // Responses arriving while the activity is finishing are ignored so no view is
                // touched after the screen is gone.
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (isFinishing()) {
                    return;
                }
                // The raw data object is kept beside the parsed bean because report_data is passed
                // on as JSON.
                JSONObject data = response.optJSONObject("data");

                // Either the parse failing or a missing data object shows the empty state and
                // stops before any binding.
                detailData = GsonUtil.parseDataByGson(getDataObjectFromResponse(response), CompanyDetailData.class);
                if (detailData == null || data == null) {
                    mLoadLayout.showEmpty();
                    return;
                }

                // Only is_property_company "1" turns on the bottom sheet; every other case hides
                // it and removes the reserved bottom margin.
                if (!(detailData.company_info != null && "1".equals(detailData.company_info.is_property_company))) {
                    bottom_sheet.setVisibility(View.GONE);
                    mPropertyCarLinearLayout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSlContainer.getLayoutParams();
                    params.bottomMargin = 0;
                    mSlContainer.setLayoutParams(params);
                } else {
                    bottom_sheet.setVisibility(View.VISIBLE);
                    mPropertyCarLinearLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSlContainer.getLayoutParams();
                    // 58dp of bottom margin keeps the collapsed sheet from covering the end of the
                    // scroll content, and the two extra requests fill the sheet and the question
                    // panel.
                    params.bottomMargin = (int) (58 * LejuApplication.density);
                    mSlContainer.setLayoutParams(params);
                    loadQuestionDegree();
                    loadComplaintList();
                }
                // The call order below must match the on-screen order, because each later section
                // reads the visibility of the earlier ones to decide on its divider.
                bindCompanyInfo(detailData.company_info);
                bindRanking(detailData);
                bindActiveList(detailData.active_new);
                bindDynamicSection(detailData);
                // A missing report_data or report_field hides all five report sections, the PDF
                // section included, without calling their binders.
                reportData = data.optJSONObject("report_data");

                reportField = detailData.report_field;
                if (reportData == null || reportField == null) {
                    mfinaneReportLayout.setVisibility(View.GONE);
                    mFinaneCashFlowLayout.setVisibility(View.GONE);
                    mfinaneProfitLayout.setVisibility(View.GONE);
                    mfinanBalanceSheetLayout.setVisibility(View.GONE);
                    mFinanePDFLayout.setVisibility(View.GONE);
                } else {
                    bindReportFinance();
                    bindReportProfit();
                    bindBalanceSheet();
                    bindCashFlow();
                    bindReportPdf();
                }
                // Sales, land and the bottom tabs come last because their divider and empty-state
                // checks depend on every section above.
                bindSales(detailData);
                bindLand(detailData);
                bindBottomNews(detailData);
                mLoadLayout.hide();
                // The timer starts here only when the activity is already resumed; otherwise
                // onResume starts it.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    startStockTimer();
                }
            }

            // Returning true here, as elsewhere, appears to mark the failure as handled; the error
            // view shows the server message and a retry tap.
            @Override
            public boolean onFailure(String code, String message) {
                if (isFinishing()) {
                    return true;
                }
                mLoadLayout.showError(message);
                return true;
            }
        });
        // The request is kept so onDestroy can cancel it.
        httpRequest.putParam("news_id", newsId);
        detailCall = httpRequest.post("v32/company/detailNew");
    }

    /**
     * Builds one tab page per cuting_sign entry and binds the pager and its indicator; with no
     * entries it only decides whether to show the page-wide empty state.
     */
    private void bindBottomNews(CompanyDetailData detailData) {
        if (detailData == null || detailData.cuting_sign == null || detailData.cuting_sign.size() <= 0) {
            bottom_news_layout.setVisibility(View.GONE);
            news_data_top_line.setVisibility(View.GONE);
            // The empty state appears only when every section above is hidden, so a page with
            // nothing at all still shows a message.
            if (mCompanyDynamicLayout.getVisibility() == View.GONE && mfinaneReportLayout.getVisibility() == View.GONE && mfinaneProfitLayout.getVisibility() == View.GONE && mfinanBalanceSheetLayout.getVisibility() == View.GONE && mFinaneCashFlowLayout.getVisibility() == View.GONE && mFinanePDFLayout.getVisibility() == View.GONE && mCompanySaleLayout.getVisibility() == View.GONE && mCompanyLandLayout.getVisibility() == View.GONE) {
                bottom_news_empty_layout.setVisibility(View.VISIBLE);
                mSlContainer.setBottomVisibility(View.VISIBLE);
            } else {
                bottom_news_empty_layout.setVisibility(View.GONE);
                mSlContainer.setBottomVisibility(View.GONE);
            }
            return;
        }
        List<BaseFragment2> fragmentList = new ArrayList<>();

        List<CompanyDetailData.CutingSignInfo> cutingSigns = detailData.cuting_sign;
        // The news tab always maps to page 0; the other two tabs are tagged below with the index
        // of their matching page.
        mdynamicRadioBtn.setTag(0);
        for (int i = 0; i < cutingSigns.size(); i++) {
            CompanyDetailData.CutingSignInfo signInfo = cutingSigns.get(i);
            BaseFragment2 fragment;
            // Type "2" builds a report page and type "1" a notice page, both keyed by stock code;
            // any other type, or a missing company_info, builds a news page keyed by the company
            // id with its column.
            if ("2".equals(signInfo.type) && detailData.company_info != null) {
                SearchReportFragment searchReportFragment = new SearchReportFragment();
                Bundle reportBundle = new Bundle();
                reportBundle.putString("name", signInfo.title);
                reportBundle.putString("code", detailData.company_info.company_stock_code);
                searchReportFragment.setArguments(reportBundle);
                mdYanBaoRadioBtn.setTag(i);
                fragment = searchReportFragment;
            } else if ("1".equals(signInfo.type) && detailData.company_info != null) {
                BulletinFragment bulletinFragment = new BulletinFragment();
                Bundle gonggaoBundle = new Bundle();
                gonggaoBundle.putString("name", signInfo.title);
                gonggaoBundle.putString("code", detailData.company_info.company_stock_code);
                gonggaoBundle.putString("company_id", newsId);
                bulletinFragment.setArguments(gonggaoBundle);
                // If two entries share a type, the tag keeps the later index.
                mGongGaoRadioBtn.setTag(i);
                fragment = bulletinFragment;
            } else {
                CompanyMoreNewsFragment newsFragment = new CompanyMoreNewsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", signInfo.title);
                bundle.putString("code", newsId);
                bundle.putString("topcolumn", signInfo.topcolumn);
                newsFragment.setArguments(bundle);
                fragment = newsFragment;
            }
            fragmentList.add(fragment);
        }
        // Each entry adds a page, so the list is non-empty whenever cuting_sign is.
        if (!DataUtils.isEmpty(fragmentList)) {
            bottom_news_layout.setVisibility(View.VISIBLE);
            mSlContainer.setBottomVisibility(View.VISIBLE);
            if (mCompanyDynamicLayout.getVisibility() == View.VISIBLE || mfinaneReportLayout.getVisibility() == View.VISIBLE || mfinaneProfitLayout.getVisibility() == View.VISIBLE || mfinanBalanceSheetLayout.getVisibility() == View.VISIBLE || mFinaneCashFlowLayout.getVisibility() == View.VISIBLE || mFinanePDFLayout.getVisibility() == View.VISIBLE || mCompanySaleLayout.getVisibility() == View.VISIBLE || mCompanyLandLayout.getVisibility() == View.VISIBLE) {
                news_data_top_line.setVisibility(View.VISIBLE);
            } else {
                news_data_top_line.setVisibility(View.GONE);
            }
            bottom_news_empty_layout.setVisibility(View.GONE);
            // Setting the offscreen limit to the page count keeps every page alive, which
            // onDynamicMoreClick relies on when it compares indexes with the child count.
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(appContext, fragmentList, getSupportFragmentManager());
            mCompanyNewsViewPage.setAdapter(pagerAdapter);
            mCompanyNewsViewPage.setOffscreenPageLimit(fragmentList.size());
            // The indicator reads titles and count straight from the pager adapter, so the tabs
            // and pages stay in step.
            CustomCommonNavigator navigator = new CustomCommonNavigator(appContext);
            navigator.setAdapter(new RankingNavigatorAdapter(appContext) {
                @Override
                public String getTitle(int index) {
                    return (String) pagerAdapter.getPageTitle(index);
                }

                @Override
                public int getCount() {
                    return pagerAdapter.getCount();
                }

                @Override
                public int getHorizontalPadding() {
                    // Fixed horizontal padding for each indicator tab.
                    return 15;
                }

                @Override
                public void onItemClick(int index) {
                    mCompanyNewsViewPage.setCurrentItem(index);
                }
            });
            mTabLayout.setNavigator(navigator);
            ViewPagerHelper.bind(mTabLayout, mCompanyNewsViewPage);
            // The scrollable layout must track the scrollable view of the current page, so the
            // first fragment is registered here and the registration is replaced on every page
            // change; this cast requires each tab fragment to implement ScrollableHelper.ScrollableContainer.
            mSlContainer.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragmentList.get(0));
            // On each page change the new page's list is scrolled back to its first row as it
            // takes over scrolling.
            mCompanyNewsViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mSlContainer.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) pagerAdapter.getItems().get(position));
                    // The scrollable view is cast to ListView, so every page's scrollable view
                    // must be a ListView.
                    ListView list = (ListView) ((ScrollableHelper.ScrollableContainer) pagerAdapter.getItems().get(position)).getScrollableView();
                    list.setSelection(0);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });
        } else {
            // This branch repeats the empty-state check with only four of the sections above.
            bottom_news_layout.setVisibility(View.GONE);
            news_data_top_line.setVisibility(View.GONE);
            if (mCompanyDynamicLayout.getVisibility() == View.GONE && mfinaneReportLayout.getVisibility() == View.GONE && mCompanySaleLayout.getVisibility() == View.GONE && mCompanyLandLayout.getVisibility() == View.GONE) {
                bottom_news_empty_layout.setVisibility(View.VISIBLE);
                mSlContainer.setBottomVisibility(View.VISIBLE);
            } else {
                bottom_news_empty_layout.setVisibility(View.GONE);
                mSlContainer.setBottomVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads one chart for a chosen period: type 1 is sales and any other value is land, with the
     * other parameters shared; failures leave the chart unchanged.
     */
    protected void loadLandTabData(int type, String report_time) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onComplete() {


            }

            @Override
            public void onSuccess(JSONObject response) {
                // The response data is read as a plain array of rows, and any parse or bind
                // exception is caught and printed.
                try {
                    List<CompanyDetailData.LandItemData> list = GsonUtil.parseTypeTokenDataByGson(response.optJSONArray("data"),
                            new TypeToken<List<CompanyDetailData.LandItemData>>() {
                            });

                    showTabChart(type, list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String message) {
                return true;
            }
        });
        // The caption under the chart is switched before the request is sent: one caption for the
        // "all" period and another for any other period id.
        if (1 == type) {
            httpRequest.putParam("type", "sale");
            if ("all".equals(report_time)) {
                xsyj_type_text.setText("环比");
            } else {
                xsyj_type_text.setText("同比");
            }
        } else {
            if ("all".equals(report_time)) {
                land_type_text.setText("环比");
            } else {
                land_type_text.setText("同比");

            }
            httpRequest.putParam("type", "land");
        }
        httpRequest.putParam("report_time", report_time);
        httpRequest.putParam("news_id", newsId);
        httpRequest.post("v32/company/getSaleLandTabData");
    }

    /**
     * Builds chart series from fresh rows the same way bindSales does, then replaces the sales
     * chart for type 1 or the land chart otherwise, or shows its empty placeholder.
     */
    protected void showTabChart(int type, List<CompanyDetailData.LandItemData> listData) {
        List<String> history_list = new ArrayList<>();
        List<Float> values_list = new ArrayList<>();
        List<Float> sequential_list = new ArrayList<>();
        boolean hasNeg = false;
        float val_max = 0;
        float seq_max = 0;
        // A null or empty list leaves all series empty, which leads to the empty placeholder
        // below.
        if (listData != null && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                CompanyDetailData.LandItemData landItemData = listData.get(i);
                try {
                    Float fValue = Float.valueOf(landItemData.fValue);
                    Float sequential = Float.valueOf(landItemData.sequential);
                    String date_string = landItemData.show_time;
                    history_list.add(date_string);
                    values_list.add(fValue);
                    sequential_list.add(sequential);
                    if (Float.valueOf(landItemData.fValue) < 0) {
                        hasNeg = true;
                    }
                    if (Math.abs(Float.valueOf(landItemData.fValue)) > val_max) {
                        val_max = Math.abs(Float.valueOf(landItemData.fValue));
                    }
                    if (Float.valueOf(landItemData.sequential) < 0) {
                        hasNeg = true;
                    }
                    if (Math.abs(Float.valueOf(landItemData.sequential)) > seq_max) {
                        seq_max = Math.abs(Float.valueOf(landItemData.sequential));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        List<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_company_sale_bar));
        colors.add(getResources().getColor(R.color.color_company_line_bar));
        if (1 == type) {
            if (history_list.size() > 0) {
                saleChart = new CombinedChartHelper(getApplicationContext(), mSaleDataChart);
                saleChart.setChartData(history_list, values_list, sequential_list, hasNeg, val_max, seq_max, colors.get(0), colors.get(1));
                mSaleDataChart.setVisibility(View.VISIBLE);
                sale_data_empty_layout.setVisibility(View.GONE);
            } else {
                mSaleDataChart.setVisibility(View.GONE);
                sale_data_empty_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (history_list.size() > 0) {
                landChart = new CombinedChartHelper(getApplicationContext(), mLandChart);
                landChart.setChartData(history_list, values_list, sequential_list, hasNeg, val_max, seq_max, colors.get(0), colors.get(1));

                mLandChart.setVisibility(View.VISIBLE);
                land_data__empty_layout.setVisibility(View.GONE);
            } else {
                mLandChart.setVisibility(View.GONE);
                land_data__empty_layout.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Besides setting up sharing, this reads newsId, which every request in this class sends.
     */
    private void initShare() {
        Intent intent = getIntent();
        newsId = intent.getStringExtra("request_data");
        shareUtils = new ShareUtils(activity);
        // The footer is inflated at a fixed 99dp height and inserted at index 0 of root, so it is
        // drawn beneath the other children; it exists only to be captured as an image.
        shareBottomView = View.inflate(appContext, R.layout.item_share_pic_bottom, null);
        qrCodeImage = (ImageView) shareBottomView.findViewById(R.id.iv_code);
        root.addView(shareBottomView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (99 * LejuApplication.density)));
        // Page and activity share grids both report their actions here.
        shareUtils.setListener(this::onShareAction);
        headerUtil.mIvDetailRightShare.setOnClickListener(this);
    }

    /**
     * The image action draws a QR code for shareUrl into the footer, captures the header with the
     * footer appended on a background thread, saves it, and opens the image share on the UI
     * thread.
     */
    private void onShareAction(String text) {
        // 6 is the save-as-image action, 8 the copy-link action of the share grid
        if (TextUtils.equals(String.valueOf(6), text)) {
            // The loading layout is set up first if it has not been, so the spinner can cover the
            // capture.
            if (!mLoadLayout.isInitialized()) {
                mLoadLayout.setInitLogoLoading();
            }
            // The QR code is set before the capture so it appears in the image; if creation fails,
            // the slot keeps its previous contents.
            Bitmap bitmapCode = BitmapUtil.createQRcodeImage(shareUrl);
            if (bitmapCode != null) {
                qrCodeImage.setImageBitmap(bitmapCode);
            }
            mLoadLayout.showLoading();
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The 100 ms pause gives the new QR image time to reach the footer before
                        // it is captured.
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The header is captured together with the footer; the last argument passes
                    // the header's last child index to the capture helper.
                    Bitmap bitmap = BitmapUtil.shotLinearLayout(
                            header,
                            BitmapUtil.shotView(shareBottomView),
                            header.getChildCount() - 1
                    );
                    Share share = new Share();
                    share.mBitmap = bitmap;
                    share.wType = Share.WXType.PIC;
                    share.maxImgUrl = BitmapUtil.saveBitmap(bitmap);
                    // Showing the share sheet and hiding the spinner touch views, so they are
                    // posted back to the UI thread.
                    runOnUiThread(() -> showShareImage(share));
                }

                private void showShareImage(Share share) {
                    shareUtils.showShareImage(share);
                    mLoadLayout.hide();
                }
            }.start();
        } else if (TextUtils.equals(String.valueOf(8), text)) {
            StringUtils.copyClipboard(shareUrl);
        }
    }

    /**
     * Loads the page share data once at start-up; an empty response keeps shareInfo null, which
     * disables both share buttons.
     */
    private void loadShareInfo() {
        NewsHttpRequest httpRequest = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = GsonUtil.parseDataObject(response);
                // A missing or empty data object leaves shareInfo as it was.
                if (data == null || data.length() == 0) {
                    return;
                }
                shareInfo = GsonUtil.parseDataByGson(data, Sharebean.class);
            }

            @Override
            public boolean onFailure(String code, String message) {
                return true;
            }
        });
        httpRequest.putParam("news_id", newsId);
        httpRequest.putParam("source", "companyIndex");
        httpRequest.post("v32/company/getShareInfo");
    }

    /**
     * Loads the question panel for property companies; a finishing activity ignores the response.
     */
    private void loadQuestionDegree() {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                if (isFinishing()) {
                    return;
                }
                JSONObject dataObject = GsonUtil.parseDataObject(response);
                if (dataObject == null || dataObject.length() == 0) {
                    mPropertyCarLinearLayout.setVisibility(View.GONE);
                } else {
                    CompanyQuestionDegreeBean questionDegree = GsonUtil.parseDataByGson(dataObject, CompanyQuestionDegreeBean.class);
                    if (questionDegree == null) {
                        mPropertyCarLinearLayout.setVisibility(View.GONE);
                    } else {
                        // The panel is hidden when all four parts are empty: no url, no question,
                        // is_ztc other than "1" and no QR code URL; any one of them is enough to
                        // show it.
                        if (TextUtils.isEmpty(questionDegree.url) && questionDegree.question == null && !("1").equals(questionDegree.is_ztc) && TextUtils.isEmpty(questionDegree.qr_code_url)) {
                            mPropertyCarLinearLayout.setVisibility(View.GONE);
                        } else {
                            mPropertyCarLinearLayout.setVisibility(View.VISIBLE);
                            mPropertyCarLinearLayout.setData(newsId, questionDegree);
                        }
                    }
                }
            }

            // A failed request hides the panel as well.
            @Override
            public boolean onFailure(String code, String message) {
                if (isFinishing()) {
                    return true;
                }
                mPropertyCarLinearLayout.setVisibility(View.GONE);
                return true;
            }
        });
        request.putParam("news_id", newsId);
        request.post("v32/question/questionDegree");
    }

    /**
     * Fills the bottom sheet with complaint items; only a non-empty data object updates it.
     */
    private void loadComplaintList() {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                if (isFinishing()) {
                    return;
                }
                JSONObject dataObject = GsonUtil.parseDataObject(response);
                if (dataObject != null && dataObject.length() != 0) {
                    PropertyCarListBean mBean = GsonUtil.parseDataByGson(dataObject, PropertyCarListBean.class);
                    ArrayList<PropertyCarListItemBean> bottomData = new ArrayList<>();
                    // A null or empty item list reaches the sheet as a new empty list.
                    if (mBean != null && mBean.list != null) {
                        if (mBean.list != null && mBean.list.size() < 1) {
                            bottom_sheet.setData(mBean, bottomData, newsId);
                        } else {
                            bottom_sheet.setData(mBean, mBean.list, newsId);
                        }
                    } else {
                        bottom_sheet.setData(mBean, bottomData, newsId);
                    }
                }
            }

            @Override
            public boolean onFailure(String code, String message) {
                return true;
            }
        });
        // Complaints are requested with type "0" for this company.
        request.putParam("type", "0");
        request.putParam("company_id", newsId);
        request.post("v32/zhitongche/getComplaintList");
    }

    /**
     * The base class gets the click first, then this switch handles the views registered with this
     * listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The header share icon and the top share view do the same thing: remember the page
            // share URL for the copy and image actions, then open the grid.
            case R.id.iv_detail_right_share:
                if (shareInfo != null) {
                    shareUrl = shareInfo.share_url;
                    shareUtils.showShareGrid2(shareInfo);
                }
                break;
            // More-info is opened for a result so a follow change made there can be applied here.
            case R.id.more_company_info_btn_layout:
                if (detailData != null && detailData.company_info != null) {
                    Intent intent = new Intent(this, MoreCompanyInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("companyInfo", detailData.company_info);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, requestCode);
                }
                break;
            case R.id.back_fl:
                finish();
                break;
            case R.id.share_fl:
                if (shareInfo != null) {
                    shareUrl = shareInfo.share_url;
                    shareUtils.showShareGrid2(shareInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the more-info page carries the new follow state in the "data" extra, which
        // updates FollowView and the header icons.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            String is_follow = data.getStringExtra("data");
            mFollowView.setData(is_follow, detailData.company_info.news_id, "3");
            updateFollowIcon("1".equals(is_follow));
        } else if (requestCode == 999 && resultCode == RESULT_OK) {
            Intent intent = new Intent(appContext, PropertyUserActivity.class);
            intent.putExtra("parameter_key", newsId);
            startActivity(intent);
        }
    }

    /**
     * Name reported for this page by the base class hook.
     */
    @Override
    protected String getPageName() {
        return "公司详情页";
    }

    private static void onHeaderClick(View v) {

    }
}
