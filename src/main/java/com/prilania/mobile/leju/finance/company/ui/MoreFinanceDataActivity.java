/*
 * Displays a company's financial data in four scrollable sections (key indicators, income
 * statement, balance sheet, cash flow statement), with a tab strip kept in step with the scroll
 * position. initData attaches listeners, reads resource_id from the intent and requests the
 * company header. When the header arrives it sets companyInfo, fills the follow controls and
 * requests the finance summary. The summary then drives a share-info request and bindFinanceData,
 * which builds one expandable list per non-empty section and loads each group's rows only when
 * that group is first expanded. The scrollFromTab flag is shared by the tab listener and the
 * scroll listener so the two do not fight over the checked tab.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.company.bean.CompanyMoreFinaceData;
import com.prilania.mobile.leju.finance.company.expandlistview.CustomExpandableListView;
import com.prilania.mobile.leju.finance.company.expandlistview.adapter.FinanceExpandAdapter;
import com.prilania.mobile.leju.finance.company.expandlistview.adapter.FinanceGroup;
import com.prilania.mobile.leju.finance.company.expandlistview.adapter.FinanceItem;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.prilania.mobile.leju.finance.view.widget.TabIndicatorTitleLayout;
import com.prilania.mobile.leju.finance.view.widget.TabItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 公司财务
 */
public class MoreFinanceDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Covers the content with loading and error states: requestFinanceData calls showLoading, its
     * success calls hide, and either request's failure calls showError, whose click handler
     * retries.
     */
    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;
    /**
     * 公司头信息操作
     */
    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;
    /**
     * Built in initView around mLlDetailHeaderLayout; its child views (name, logo, follow icons,
     * share icon, progress) are filled or wired later by bindFollowButtons and initShare, so it
     * must exist before initData runs.
     */
    CommonDetailHeaderUtil headerUtil;
    /**
     * Holds four children created from tabItems in index order 0 to 3, matching the sections gjzb,
     * lrb, fzb, llb; bindFinanceData hides or shows children by that index, and the scroll
     * listener checks them by child id.
     */
    @BindView(R.id.tab_indicator_layout)
    TabIndicatorTitleLayout mTabLayout;
    /**
     * Scroll container holding all four sections; a tab selection scrolls it to a section's Y, and
     * its own scroll listener picks which tab to check.
     */
    @BindView(R.id.sl_container)
    NestedScrollView mSlContainer;
    /**
     * Each section layout is shown only when its list in the finance response is non-empty, and
     * the scroll listener skips hidden sections.
     */
    @BindView(R.id.company_gjzb_layout)
    LinearLayout company_gjzb_layout;
    @BindView(R.id.company_fzb_layout)
    LinearLayout company_fzb_layout;
    @BindView(R.id.company_lrb_layout)
    LinearLayout company_lrb_layout;
    @BindView(R.id.company_llb_layout)
    LinearLayout company_llb_layout;
    /**
     * All four report icons are routed to onClick, where each opens the same report page with
     * companyInfo.
     */
    @BindView(R.id.gjzb_report)
    ImageView gjzb_report;
    @BindView(R.id.fzb_report)
    ImageView fzb_report;
    @BindView(R.id.lrb_report)
    ImageView lrb_report;
    @BindView(R.id.llb_report)
    ImageView llb_report;
    /**
     * One entry per RadioButtonType value, filled once in initView; its order fixes the tab child
     * indexes used everywhere else.
     */
    List<TabItem> tabItems = new ArrayList<>();

    int tabPaddingPx = 0;
    // Set when a tab selection scrolls the container, so the scroll listener skips the next update
    private boolean scrollFromTab = false;

    /**
     * Row showing report type, currency and report time; bindFinanceData hides it when the
     * response has none of currency, report type or calendar.
     */
    @BindView(R.id.report_type_layout)
    LinearLayout report_type_layout;
    @BindView(R.id.report_type_text)
    TextView report_type_text;
    @BindView(R.id.money_type_text)
    TextView money_type_text;
    @BindView(R.id.report_time_text)
    TextView report_time_text;

    /**
     * Each list gets its own FinanceExpandAdapter in the matching setup method, and each group's
     * rows are loaded on demand through requestEachDetail.
     */
    @BindView(R.id.company_gjzb_list)
    CustomExpandableListView company_gjzb_list;
    @BindView(R.id.company_fzb_list)
    CustomExpandableListView company_fzb_list;
    @BindView(R.id.company_llb_list)
    CustomExpandableListView company_llb_list;
    @BindView(R.id.company_lrb_list)
    CustomExpandableListView company_lrb_list;
    /**
     * Taken from the intent extra resource_id in initShare and sent as news_id by the header,
     * finance and detail requests; it stays null if the extra is missing or reading it throws.
     */
    private String resourceId;
    /**
     * Null until the header request succeeds; the follow listeners, requestShareInfo, the list
     * adapters and the report intents all read it.
     */
    public CompanyDetailData.CompanyInfoData companyInfo;

    private Context appContext;
    private Activity activity;
    private ShareUtils shareUtils;
    private int statusBarHeight;
    /**
     * Filled only by a successful share-info request; until then the share buttons pass null to
     * showShareGrid.
     */
    private Sharebean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity and appContext are assigned before super.onCreate, so they are already set if
        // the base class runs initView or initListener from there.
        appContext = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_finance_info_layout;
    }

    @Override
    protected String getPageName() {
        return "公司更多财务数据页";
    }

    @Override
    protected void initView() {
        // Binding must come first: every @BindView field is null until this call, and the header
        // helper on the next line reads mLlDetailHeaderLayout.
        ButterKnife.bind(activity);
        headerUtil = new CommonDetailHeaderUtil(activity, mLlDetailHeaderLayout, true);
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
        initStatusBar();
        headerUtil.showTitleBar();
        // Converts 10 dp to whole pixels for the current screen; on a display with density 3.0
        // this gives 30 px, and the cast truncates any fraction.
        tabPaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                .getDisplayMetrics());
        // Creates one tab per section; the label comes from the enum, so i = 2 yields the
        // balance-sheet label. The bound 4 matches the four enum constants and the four child
        // indexes used in bindFinanceData.
        for (int i = 0; i < 4; i++) {
            TabItem tabItem = new TabItem();
            tabItem.value = i;
            tabItem.text = RadioButtonType.getLabelByValue(i);
            tabItems.add(tabItem);
        }
        mTabLayout.setupWithViewData(tabItems);
        // Empty here; since it is protected, a subclass can override it to run once the tabs have
        // been built.
        onDataReady();
    }

    protected void onDataReady() {

    }

    private void initStatusBar() {
        StatusBarUtils.setStatusBarTransparent(activity);
        StatusBarUtils.setStatusBarLightMode(this, true);
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
    }

    @Override
    protected void initListener() {
        // Checks the tab of the first visible section whose bottom edge is still below scrollY, in
        // the order gjzb, lrb, fzb; the cash-flow tab is checked once scrollY reaches that
        // section's top, and anything else falls back to tab 0. Example: gjzb bottom 800, lrb
        // bottom 1600, scrollY 900 checks tab 1.
        mSlContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The flag is cleared after one skipped callback, so only the scroll caused by the
                // tab tap is ignored and later user scrolls update the tabs again.
                if (scrollFromTab) {
                    scrollFromTab = false;
                    return;
                }
                if (company_gjzb_layout.getVisibility() == View.VISIBLE && scrollY < company_gjzb_layout
                        .getBottom()) {
                    mTabLayout.check(0);
                    mTabLayout.check(mTabLayout.getChildAt(0).getId());
                } else if (company_lrb_layout.getVisibility() == View.VISIBLE && scrollY < company_lrb_layout
                        .getBottom()) {
                    mTabLayout.check(mTabLayout.getChildAt(1).getId());
                } else if (company_fzb_layout.getVisibility() == View.VISIBLE && scrollY < company_fzb_layout
                        .getBottom()) {
                    mTabLayout.check(mTabLayout.getChildAt(2).getId());
                } else if (company_llb_layout.getVisibility() == View.VISIBLE && scrollY >= company_llb_layout
                        .getTop()) {
                    mTabLayout.check(mTabLayout.getChildAt(3).getId());
                } else {
                    mTabLayout.check(mTabLayout.getChildAt(0).getId());
                }
            }
        });
        mLoadLayout.setErrorClickListener(v -> {
            mLoadLayout.showLoading();
            // The 300 ms delay lets the loading view appear before the request is re-sent. Without
            // a header the header is asked for again; an empty report time means the default period.
            ActivityUtil.postDelayed(() -> {
                if (companyInfo == null) {
                    requestCompanyHead();
                } else {
                    requestFinanceData("");
                }
            }, 300);
        });
        // The activity itself is the click listener; onClick tells the four icons apart by view
        // id.
        gjzb_report.setOnClickListener(this);
        fzb_report.setOnClickListener(this);
        lrb_report.setOnClickListener(this);
        llb_report.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Order matters: views are bound (BaseActivity calls initView first) before listeners are
        // attached, and initShare reads resource_id from the intent before requestCompanyHead
        // sends it as news_id.
        initListener();
        initShare();
        requestCompanyHead();
    }

    /**
     * The header must load first: its success sets companyInfo, which the follow buttons, the
     * share request and the report-page intents all read, and only then is finance data requested.
     * A header failure shows the error view, whose retry asks for the header again.
     */
    protected void requestCompanyHead() {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response's data object becomes companyInfo before any dependent step runs,
                // so both calls below see it set.
                companyInfo = GsonUtil.parseDataByGson(getDataObjectFromResponse(response), CompanyDetailData.CompanyInfoData.class);
                bindFollowButtons();
                // An empty report time leaves the period choice to the server's default.
                requestFinanceData("");
            }
            @Override
            public void onComplete() {
            }
            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                mLoadLayout.showError(errorMessage);
                return true;
            }
        });
        request.putParam("news_id", resourceId);
        request.post("v32/company/getCompanyHead");
    }

    /**
     * Fills the header name and logo, hides the date view, sets the follow icons from is_follow
     * and attaches add and cancel listeners. Both listeners send companyInfo.news_id with type
     * "3", show the progress view while the call runs and hide it in onComplete. A failure leaves
     * is_follow and the icons unchanged.
     */
    private void bindFollowButtons() {
        if (companyInfo == null) {
            return;
        }
        // The date view of the shared header layout is not used on this page.
        headerUtil.mTvDetailDate.setVisibility(View.GONE);
        headerUtil.mTvDetailName.setText(companyInfo.stname);
        Glide.with(this).load(companyInfo.logo).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(headerUtil.mIvDetailIcon);
        updateFollowState(companyInfo);
        // Attached to the already-followed icon, so tapping it unfollows; addFollowListener goes
        // on the not-followed icon.
        View.OnClickListener cancelFollowListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowHelper.cancelFollow(appContext, companyInfo.news_id,
                        "3", new HttpResponseHandler() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // Only the local copy is changed and the icons redrawn; the header
                                // is not fetched again.
                                companyInfo.is_follow = "0";
                                updateFollowState(companyInfo);
                            }

                            @Override
                            public void onComplete() {
                                headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                            }

                            @Override
                            public boolean onFailure(String errorCode, String errorMessage) {
                                return false;
                            }
                        });
            }
        };
        View.OnClickListener addFollowListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowHelper.addFollow(appContext, companyInfo.news_id,
                        "3", new HttpResponseHandler() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // Mirrors the cancel path: marks the company as followed locally
                                // so the followed icon replaces the follow icon.
                                companyInfo.is_follow = "1";
                                updateFollowState(companyInfo);
                            }
                            @Override
                            public void onComplete() {
                                headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                            }

                            @Override
                            public boolean onFailure(String errorCode, String errorMessage) {
                                return false;
                            }
                        });
            }
        };
        headerUtil.mIvDetailNotFollow.setOnClickListener(addFollowListener);
        headerUtil.mIvDetailHasFollowed.setOnClickListener(cancelFollowListener);
    }

    /**
     * Only the exact string "1" counts as followed; null, "0" or any other value shows the follow
     * icon. Exactly one of the two icons is visible afterwards.
     */
    private void updateFollowState(CompanyDetailData.CompanyInfoData companyInfo) {
        boolean isFollow = "1".equals(companyInfo.is_follow);
        int addVisibility = isFollow ? View.GONE : View.VISIBLE;
        int cancelVisibility = isFollow ? View.VISIBLE : View.GONE;
        headerUtil.mIvDetailNotFollow.setVisibility(addVisibility);
        headerUtil.mIvDetailHasFollowed.setVisibility(cancelVisibility);
    }

    /**
     * Reads resource_id inside a try block; an exception is printed and resourceId keeps its
     * previous value, which is null on first run. The header share icon is routed to onClick,
     * where it shares shareBean.
     */
    private void initShare() {
        try {
            resourceId = getIntent().getStringExtra("resource_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareUtils = new ShareUtils(activity);
        headerUtil.mIvDetailRightShare.setOnClickListener(this);
    }

    /**
     * Shows the loading view on every call, including retries. On success it hides the view,
     * starts the share-info request and binds the sections from the same parsed data; on failure
     * the error view's retry calls this again with an empty time.
     */
    protected void requestFinanceData(String reportTime) {
        mLoadLayout.showLoading();
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                mLoadLayout.hide();
                CompanyMoreFinaceData data = GsonUtil.parseDataByGson(getDataObjectFromResponse(response),
                        CompanyMoreFinaceData.class);
                // The share request runs before binding because it needs only data.report_time and
                // companyInfo, not the built views.
                requestShareInfo(data);
                bindFinanceData(data);
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                mLoadLayout.showError(errorMessage);
                return true;
            }

            @Override
            public void onComplete() {
            }
        });
        // A null or empty reportTime leaves out report_time entirely instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(reportTime)) {
            request.putParam("report_time", reportTime);
        }
        request.putParam("news_id", resourceId);
        request.post("v32/company/getCaiWuDetails");
    }

    /**
     * Loads the detail rows of one group, identified by its name_md5, and writes them into that
     * same FinanceGroup object so the adapter shows them after notifyDataSetChanged. Failures are
     * silent, leaving the group empty so the next expansion asks again.
     */
    protected void requestEachDetail(FinanceExpandAdapter adapter, List<FinanceGroup> groups, int groupPosition) {
        if (adapter == null || groups == null || groups.size() < groupPosition) {
            return;
        }
        // The group is captured for the callback, so rows land in the right group even if the user
        // collapses it or expands another before the response arrives.
        FinanceGroup group = groups.get(groupPosition);
        String nameMd5 = groups.get(groupPosition).nameMd5;
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                CompanyMoreFinaceData data = GsonUtil.parseDataByGson(getDataObjectFromResponse
                        (response), CompanyMoreFinaceData.class);
                if (data == null) {
                    return;
                }
                List<CompanyMoreFinaceData.FinaceListItemBean> list = data.list;
                // report_name is copied into typeName even when the response has no rows.
                group.typeName = data.report_name;
                List<FinanceItem> items = new ArrayList<FinanceItem>();
                // Children are replaced only when rows came back; an empty or missing list leaves
                // the group's children empty, so expanding it again triggers another request.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        FinanceItem item = new FinanceItem();
                        item.setReportTime(list.get(i).report_time);
                        item.setPrice(list.get(i).price);
                        item.setSequential(list.get(i).sequential);
                        items.add(item);
                    }
                    group.children = items;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return true;
            }
        });
        // With no name_md5 the request is sent with news_id only.
        if (!TextUtils.isEmpty(nameMd5)) {
            request.putParam("name_md5", nameMd5);
        }
        request.putParam("news_id", resourceId);
        request.post("v32/company/getEachDetails");
    }

    /**
     * Fills the report-info row, then turns each non-empty section list into FinanceGroups whose
     * children start empty so rows load lazily, and finally wires the tab listener. Null data
     * leaves every view as it was.
     */
    public void bindFinanceData(CompanyMoreFinaceData data) {
        if (data == null) {
            return;
        }
        List<CompanyMoreFinaceData.CalendarBean> calendar = data.calendar;
        // The row shows if any of the three is present. Example: currency "CNY", empty report_type
        // and null calendar make it visible with money_type_text set to "币种:CNY" and
        // report_type_text cleared. The calendar itself is not displayed here.
        if (!TextUtils.isEmpty(data.currency) || !TextUtils.isEmpty(data.report_type) || (calendar != null && calendar
                .size() > 0)) {
            report_type_layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.report_type)) {
                report_type_text.setText("报表类型:" + data.report_type);
            } else {
                report_type_text.setText("");
            }
            if (!TextUtils.isEmpty(data.currency)) {
                money_type_text.setText("币种:" + data.currency);
            } else {
                money_type_text.setText("");
            }
            if (!TextUtils.isEmpty(data.report_time)) {
                report_time_text.setText(data.report_time);
            } else {
                report_time_text.setText("");
            }
        } else {
            report_type_layout.setVisibility(View.GONE);
        }
        // Each item keeps its name as title, price as value and name_md5 for the later detail
        // request; the empty children list is what makes the first expansion fetch rows.
        if (data.gjzb != null && data.gjzb.size() > 0) {
            company_gjzb_layout.setVisibility(View.VISIBLE);
            mTabLayout.getChildAt(0).setVisibility(View.VISIBLE);
            List<CompanyMoreFinaceData.FinaceListItemBean> gjzbs = data.gjzb;
            List<FinanceGroup> groups = new ArrayList<FinanceGroup>();
            for (int i = 0; i < gjzbs.size(); i++) {
                CompanyMoreFinaceData.FinaceListItemBean gjzb = gjzbs.get(i);
                FinanceGroup group = new FinanceGroup();
                group.title = gjzb.name;
                group.value = gjzb.price;
                group.nameMd5 = gjzb.name_md5;
                group.children = new ArrayList<FinanceItem>();
                groups.add(group);
            }
            setupGjzbList(groups);
        } else {
            company_gjzb_layout.setVisibility(View.GONE);
            // Unlike the other three tabs, tab 0 is set visible in both branches.
            mTabLayout.getChildAt(0).setVisibility(View.VISIBLE);
        }
        // Same conversion as above for the income-statement section and tab 1.
        if (data.lrb != null && data.lrb.size() > 0) {
            company_lrb_layout.setVisibility(View.VISIBLE);
            mTabLayout.getChildAt(1).setVisibility(View.VISIBLE);
            List<CompanyMoreFinaceData.FinaceListItemBean> lrbs = data.lrb;
            List<FinanceGroup> groups = new ArrayList<FinanceGroup>();
            for (int i = 0; i < lrbs.size(); i++) {
                CompanyMoreFinaceData.FinaceListItemBean lrb = lrbs.get(i);
                FinanceGroup group = new FinanceGroup();
                group.title = lrb.name;
                group.value = lrb.price;
                group.nameMd5 = lrb.name_md5;
                group.children = new ArrayList<FinanceItem>();
                groups.add(group);
            }
            setupLrbList(groups);
        } else {
            company_lrb_layout.setVisibility(View.GONE);
            mTabLayout.getChildAt(1).setVisibility(View.GONE);
        }
        // Same conversion for the balance-sheet section and tab 2.
        if (data.fzb != null && data.fzb.size() > 0) {
            company_fzb_layout.setVisibility(View.VISIBLE);
            mTabLayout.getChildAt(2).setVisibility(View.VISIBLE);
            List<CompanyMoreFinaceData.FinaceListItemBean> fzbs = data.fzb;
            List<FinanceGroup> groups = new ArrayList<FinanceGroup>();
            for (int i = 0; i < fzbs.size(); i++) {
                CompanyMoreFinaceData.FinaceListItemBean fzb = fzbs.get(i);
                FinanceGroup group = new FinanceGroup();
                group.title = fzb.name;
                group.value = fzb.price;
                group.nameMd5 = fzb.name_md5;
                group.children = new ArrayList<FinanceItem>();
                groups.add(group);
            }
            setupFzbList(groups);
        } else {
            company_fzb_layout.setVisibility(View.GONE);
            mTabLayout.getChildAt(2).setVisibility(View.GONE);
        }
        // Same conversion for the cash-flow section and tab 3.
        if (data.llb != null && data.llb.size() > 0) {
            company_llb_layout.setVisibility(View.VISIBLE);
            mTabLayout.getChildAt(3).setVisibility(View.VISIBLE);
            List<CompanyMoreFinaceData.FinaceListItemBean> llbs = data.llb;
            List<FinanceGroup> groups = new ArrayList<FinanceGroup>();
            for (int i = 0; i < llbs.size(); i++) {
                CompanyMoreFinaceData.FinaceListItemBean llb = llbs.get(i);
                FinanceGroup group = new FinanceGroup();
                group.title = llb.name;
                group.value = llb.price;
                group.nameMd5 = llb.name_md5;
                group.children = new ArrayList<FinanceItem>();
                groups.add(group);
            }
            setupLlbList(groups);
        } else {
            company_llb_layout.setVisibility(View.GONE);
            mTabLayout.getChildAt(3).setVisibility(View.GONE);
        }
        // Sets scrollFromTab before scrolling so the resulting scroll callback does not override
        // the tab the user just tapped. Each case scrolls to the section's Y within its parent; an
        // index outside 0 to 3 sets the flag without scrolling.
        mTabLayout.setOnRadioButtonItemSelecedListener(new TabIndicatorTitleLayout.OnRadioButtonItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                scrollFromTab = true;
                switch (index) {
                    case 0:
                        mSlContainer.scrollTo(0, (int) company_gjzb_layout.getY());
                        break;
                    case 1:
                        mSlContainer.scrollTo(0, (int) company_lrb_layout.getY());
                        break;
                    case 2:
                        mSlContainer.scrollTo(0, (int) company_fzb_layout.getY());
                        break;
                    case 3:
                        mSlContainer.scrollTo(0, (int) company_llb_layout.getY());
                        break;
                }
            }
        });
    }

    /**
     * The base class handles the click first. Both share ids pass shareBean, which is null until
     * share info loads. The four report ids all start the same report page with companyInfo as the
     * only extra, so the page opened does not depend on which icon was tapped.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        Bundle mBundle;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_detail_right_share:
            case R.id.share:
                shareUtils.showShareGrid(shareBean);
                break;
            case R.id.gjzb_report:
                intent = new Intent(appContext, CompanyFinaceReportActivity.class);
                mBundle = new Bundle();
                mBundle.putParcelable("companyInfo", companyInfo);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.fzb_report:
                intent = new Intent(appContext, CompanyFinaceReportActivity.class);
                mBundle = new Bundle();
                mBundle.putParcelable("companyInfo", companyInfo);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.lrb_report:
                intent = new Intent(appContext, CompanyFinaceReportActivity.class);
                mBundle = new Bundle();
                mBundle.putParcelable("companyInfo", companyInfo);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.llb_report:
                intent = new Intent(appContext, CompanyFinaceReportActivity.class);
                mBundle = new Bundle();
                mBundle.putParcelable("companyInfo", companyInfo);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Creates an adapter over these groups and passes it companyInfo. On expansion it requests
     * rows for the group if it has none yet, then collapses every other expanded group so at most
     * one stays open. Example: with group 2 open, expanding group 4 fetches group 4's rows if
     * empty and collapses group 2.
     */
    private void setupGjzbList(List<FinanceGroup> groups) {
        FinanceExpandAdapter adapter = new FinanceExpandAdapter(getApplicationContext(), groups);
        company_gjzb_list.setAdapter(adapter);
        adapter.setCompanyInfo(companyInfo);
        company_gjzb_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The size check guards the get below only against an empty list; groupPosition
                // itself comes from the list view, which draws its groups from this same list.
                if (groups != null && groups.size() > 0) {
                    List<FinanceItem> childrens = groups.get(groupPosition).children;
                    if (childrens == null || childrens.size() <= 0) {
                        requestEachDetail(adapter, groups, groupPosition);
                    }
                }
                for (int i = 0; i < (company_gjzb_list.getExpandableListAdapter()).getGroupCount(); i++) {
                    if (company_gjzb_list.isGroupExpanded(i) && i != groupPosition) {
                        company_gjzb_list.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Same lazy-loading, single-open behaviour as the key-indicator list, applied to the
     * income-statement list.
     */
    private void setupLrbList(List<FinanceGroup> groups) {
        FinanceExpandAdapter adapter = new FinanceExpandAdapter(getApplicationContext(), groups);
        company_lrb_list.setAdapter(adapter);
        adapter.setCompanyInfo(companyInfo);
        company_lrb_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (groups != null && groups.size() > 0) {
                    List<FinanceItem> childrens = groups.get(groupPosition).children;
                    if (childrens == null || childrens.size() <= 0) {
                        requestEachDetail(adapter, groups, groupPosition);
                    }
                }
                for (int i = 0; i < (company_lrb_list.getExpandableListAdapter()).getGroupCount(); i++) {
                    if (company_lrb_list.isGroupExpanded(i) && i != groupPosition) {
                        company_lrb_list.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Same behaviour for the balance-sheet list.
     */
    private void setupFzbList(List<FinanceGroup> groups) {
        FinanceExpandAdapter adapter = new FinanceExpandAdapter(getApplicationContext(), groups);
        company_fzb_list.setAdapter(adapter);
        adapter.setCompanyInfo(companyInfo);
        company_fzb_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (groups != null && groups.size() > 0) {
                    List<FinanceItem> childrens = groups.get(groupPosition).children;
                    if (childrens == null || childrens.size() <= 0) {
                        requestEachDetail(adapter, groups, groupPosition);
                    }
                }
                for (int i = 0; i < (company_fzb_list.getExpandableListAdapter()).getGroupCount(); i++) {
                    if (company_fzb_list.isGroupExpanded(i) && i != groupPosition) {
                        company_fzb_list.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Same behaviour for the cash-flow list.
     */
    private void setupLlbList(List<FinanceGroup> groups) {
        FinanceExpandAdapter adapter = new FinanceExpandAdapter(getApplicationContext(), groups);
        company_llb_list.setAdapter(adapter);
        adapter.setCompanyInfo(companyInfo);
        company_llb_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (groups != null && groups.size() > 0) {
                    List<FinanceItem> childrens = groups.get(groupPosition).children;
                    if (childrens == null || childrens.size() <= 0) {
                        requestEachDetail(adapter, groups, groupPosition);
                    }
                }
                for (int i = 0; i < (company_llb_list.getExpandableListAdapter()).getGroupCount(); i++) {
                    if (company_llb_list.isGroupExpanded(i) && i != groupPosition) {
                        company_llb_list.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Needs both the header and the finance data; it sends the report time, companyInfo.news_id
     * rather than resourceId, and the fixed source "companyFinance". Only a non-empty data object
     * replaces shareBean; an empty one or a failure keeps the previous value.
     */
    private void requestShareInfo(CompanyMoreFinaceData data) {
        if (companyInfo == null || data == null) {
            return;
        }
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject jsonObject = GsonUtil.parseDataObject(response);
                if (jsonObject == null || jsonObject.length() == 0) {
                    return;
                }
                shareBean = GsonUtil.parseDataByGson(jsonObject, Sharebean.class);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }
        });
        request.putParam("report_time", data.report_time);
        request.putParam("news_id", companyInfo.news_id);
        request.putParam("source", "companyFinance");
        request.post("v32/company/getShareInfo");
    }

    /**
     * Maps each tab index to its label; value equals the declaration position, 0 to 3.
     * getLabelByValue scans every constant and returns null for any other value, so 4 gives null.
     */
    public enum RadioButtonType {
        GJZB("关键指标", 0),
        LRB("利润表", 1),
        ZCFZL("资产负债表", 2),
        XJLLB("现金流量表", 3);

        private String label;
        private int value;

        RadioButtonType(String label, int value) {
            this.label = label;
            this.value = value;
        }

        public static String getLabelByValue(int value) {
            for (RadioButtonType t : RadioButtonType.values()) {
                if (t.getValue() == value) return t.label;
            }
            return null;
        }

        public int getValue() {
            return this.value;
        }
    }
}
