/*
 * Shows one company's extended financial data, identified by the intent's resource_id: a header
 * with name, logo and follow state, a report bar, and up to four collapsible sections (gjzb, lrb,
 * fzb, llb), each tied to a tab. init() runs the setup in a fixed order, and the requests are
 * chained: the header request, then on success the finance request, then the share request once
 * finance data arrives. Section and tab visibility follow the finance response. Scrolling checks
 * the matching tab, and tapping a tab scrolls to its section; the shared ignoreScroll flag keeps
 * those two from re-triggering each other. Expanding a group loads its child rows only when it has
 * none yet, and only one group per list stays open.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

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
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.home.bean.CompanyMoreFinaceData;
import com.prilania.mobile.leju.finance.home.ui.company.expandlistview.CustomExpandableListView;
import com.prilania.mobile.leju.finance.home.ui.company.expandlistview.adapter.FinanceChildItem;
import com.prilania.mobile.leju.finance.home.ui.company.expandlistview.adapter.FinanceExpandableAdapter;
import com.prilania.mobile.leju.finance.home.ui.company.expandlistview.adapter.FinanceGroupItem;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.prilania.mobile.leju.finance.view.widget.TabEntry;
import com.prilania.mobile.leju.finance.view.widget.TabIndicatorTitleLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen-level state is shared across callbacks: companyInfo, resourceId and shareBean are filled
 * by network responses and read later by click handlers and follow-up requests.
 */
public class MoreFinanceDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built in initView from the bound header layout; showHeader and initShare reach the header's
     * name, icon, follow buttons, progress view and share icon through it.
     */
    CommonDetailHeaderUtil headerUtil;
    /**
     * Null until the header request succeeds. The error-retry handler checks it to decide which
     * request to repeat, and the adapters and the report screen receive it.
     */
    public CompanyDetailData.CompanyInfoData companyInfo;
    /**
     * Each of the four report icons is wired to this activity's onClick, and each opens the same
     * report screen.
     */
    @BindView(R.id.gjzb_report)
    ImageView gjzb_report;
    @BindView(R.id.llb_report)
    ImageView llb_report;
    @BindView(R.id.lrb_report)
    ImageView lrb_report;
    @BindView(R.id.fzb_report)
    ImageView fzb_report;
    /**
     * Scroll position drives which tab is checked, and tab selection scrolls this container.
     */
    @BindView(R.id.sl_container)
    NestedScrollView mSlContainer;
    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;

    /**
     * Switches between loading, error and content states; its error click retries the failed
     * request.
     */
    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;

    /**
     * Each list gets its own adapter and its own expand listener in the matching setup method.
     */
    @BindView(R.id.company_gjzb_list)
    CustomExpandableListView company_gjzb_list;//关键指标
    @BindView(R.id.company_lrb_list)
    CustomExpandableListView company_lrb_list;//利润表
    @BindView(R.id.company_fzb_list)
    CustomExpandableListView company_fzb_list;//负债表
    @BindView(R.id.company_llb_list)
    CustomExpandableListView company_llb_list;//流量表
    /**
     * Each section layout's visibility and its top or bottom edge decide which tab the scroll
     * listener checks.
     */
    @BindView(R.id.company_gjzb_layout)
    LinearLayout company_gjzb_layout;
    @BindView(R.id.company_lrb_layout)
    LinearLayout company_lrb_layout;
    @BindView(R.id.company_fzb_layout)
    LinearLayout company_fzb_layout;
    @BindView(R.id.company_llb_layout)
    LinearLayout company_llb_layout;
    /**
     * Its four children are addressed by position 0 to 3 in the same order as tabItems and the
     * RadioButtonType indexes.
     */
    @BindView(R.id.tab_layout)
    TabIndicatorTitleLayout mTabLayout;
    /**
     * Hidden only when the finance response has no currency, no report type and no calendar
     * entries.
     */
    @BindView(R.id.report_type_layout)
    LinearLayout report_type_layout;
    @BindView(R.id.report_type_text)
    TextView report_type_text;//报表类型
    @BindView(R.id.report_time_text)
    TextView report_time_text;//报表日期
    @BindView(R.id.money_type_text)
    TextView money_type_text;//币种

    /**
     * Application context, used for HTTP requests, follow calls, adapters and the report intent.
     */
    private Context appContext;//上下文
    private Activity activity;//当前活动
    /**
     * Stays null until loadShareInfo gets a non-empty response; the share click passes whatever it
     * holds at that moment.
     */
    private Sharebean shareBean;
    private ShareUtils shareUtils;
    /**
     * Read from the intent in initShare and sent as news_id by the header, finance and detail
     * requests.
     */
    private String resourceId;
    private int statusBarHeight;

    /**
     * 点击tab滚动时忽略一次滑动回调
     */
    private boolean ignoreScroll = false;

    /**
     * Filled once in initView with four entries, indexes 0 to 3, each labelled through
     * RadioButtonType.labelOf.
     */
    List<TabEntry> tabItems = new ArrayList<>();

    /**
     * Set in initView to 10dp converted to pixels with the display density; for example, a density
     * of 3 gives 30.
     */
    int marginPx = 0;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_company_finance_info_layout;
    }

    /**
     * The context fields are assigned before super.onCreate so they are already set when the base
     * class's creation runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appContext = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getUMengTagName() {
        return "公司更多财务数据页";
    }

    @Override
    protected void initView() {
        //注册view
        ButterKnife.bind(activity);
        // Must follow ButterKnife.bind, because mLlDetailHeaderLayout is null until binding fills
        // it.
        headerUtil = new CommonDetailHeaderUtil(activity, mLlDetailHeaderLayout, true);
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
        initStatusBar();
        headerUtil.showTitleBar();

        //10dp 转换为像素
        marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        //tab标题
        for (int i = 0; i < 4; i++) {
            TabEntry entry = new TabEntry();
            entry.index = i;
            entry.label = RadioButtonType.labelOf(i);
            tabItems.add(entry);
        }
        // The tab views are created here, and showFinanceData later hides or shows them by child
        // position.
        mTabLayout.setupWithViewData(tabItems);
        // Hook run at the end of initView; it is empty in this class and protected, so a subclass
        // can override it.
        onInitData();
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // 修改沉浸色 + 状态栏透明
        StatusBarUtils.setStatusBarTransparent(activity);
        // The light status-bar mode uses dark icons, which suit the transparent bar drawn over a
        // light header.
        StatusBarUtils.setStatusBarLightMode(this, true);
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
    }

    @Override
    protected void setListener() {
        //结果页面滑动监听
        mSlContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A tab tap sets the flag and then calls scrollTo; this skips the one scroll
                // callback that follows, so the programmatic scroll doesn't re-check tabs, and
                // clears the flag for later user scrolls.
                if (ignoreScroll) {
                    ignoreScroll = false;
                    return;
                }
                // The first visible section whose bottom edge lies below scrollY wins. Example:
                // gjzb bottom 800 and lrb bottom 1600 with scrollY 1000; gjzb fails because 1000
                // is not below 800, lrb passes, so tab 1 is checked.
                if (company_gjzb_layout.getVisibility() == View.VISIBLE && scrollY < company_gjzb_layout.getBottom()) {
                    //关键指标
                    mTabLayout.check(0);
                    mTabLayout.check(mTabLayout.getChildAt(0).getId());
                } else if (company_lrb_layout.getVisibility() == View.VISIBLE && scrollY < company_lrb_layout.getBottom()) {
                    //利润表
                    mTabLayout.check(mTabLayout.getChildAt(1).getId());
                } else if (company_fzb_layout.getVisibility() == View.VISIBLE && scrollY < company_fzb_layout.getBottom()) {
                    //资产负债表
                    mTabLayout.check(mTabLayout.getChildAt(2).getId());
                } else if (company_llb_layout.getVisibility() == View.VISIBLE && scrollY >= company_llb_layout.getTop()) {
                    //现金流量表
                    mTabLayout.check(mTabLayout.getChildAt(3).getId());
                } else {
                    // Reached when no visible section matches, for example when every section is
                    // hidden; tab 0 is checked.
                    mTabLayout.check(mTabLayout.getChildAt(0).getId());
                }
            }
        });

        mLoadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state shows at once, and the retry starts 300 ms later.
                mLoadLayout.showLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A null companyInfo means the header request has not succeeded, so the
                        // whole chain restarts from it; otherwise only the finance data is
                        // reloaded, with no report_time sent.
                        if (companyInfo == null) {
                            loadCompanyHeader();
                        } else {
                            loadFinanceData("");
                        }
                    }
                }, 300);
            }
        });
        //绑定view事件
        gjzb_report.setOnClickListener(this);
        fzb_report.setOnClickListener(this);
        lrb_report.setOnClickListener(this);
        llb_report.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The order matters: views are bound before listeners attach to them, and initShare reads
        // resourceId from the intent before loadCompanyHeader sends it.
        initView();
        setListener();
        initShare();
        loadCompanyHeader();
    }

    /**
     * 获取公司头部信息
     */
    protected void loadCompanyHeader() {
        // On success the header is shown and only then is the finance request started, so
        // companyInfo is set before the adapters, share request and report screen use it.
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
            @Override
            public boolean onFailure(String message, String detail) {
                // A failed header request leaves the error view up; its click handler retries from
                // the header because companyInfo is still null.
                mLoadLayout.showError(detail);
                return true;
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(JSONObject object) {
                JSONObject data = getDataObjectFromResponse(object);
                // The header callbacks set companyInfo from the parsed data.
                companyInfo = GsonUtil.parseDataByGson(data, CompanyDetailData.CompanyInfoData.class);
                showHeader();
                loadFinanceData("");
            }
        });
        request.put("news_id", resourceId);
        request.request("v2/company/getCompanyHead");
    }

    /**
     * 绑定实体数据
     */
    private void showHeader() {
        // Nothing is drawn while companyInfo is null; the follow listeners set below also
        // dereference it.
        if (companyInfo == null) return;

        headerUtil.mTvDetailDate.setVisibility(View.GONE);
        //名字
        headerUtil.mTvDetailName.setText(companyInfo.stname);
        //头像
        Glide.with(this).load(companyInfo.logo).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(headerUtil.mIvDetailIcon);
        //关注设置
        updateFollowButtons(companyInfo);
        // Both follow handlers follow the same pattern: show the progress view, call the API, hide
        // the progress in onComplete, and flip is_follow only on success, so a failed call leaves
        // the buttons as they were.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowApi.unfollow(appContext, companyInfo.news_id, CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value, new HttpCallback() {
                    @Override
                    public boolean onFailure(String message, String detail) {
                        return false;
                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        // The local state is changed by hand rather than reloaded, and
                        // updateFollowButtons then swaps which button is visible.
                        companyInfo.is_follow = "0";
                        updateFollowButtons(companyInfo);
                    }
                });
            }
        };
        View.OnClickListener followListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowApi.follow(appContext, companyInfo.news_id, CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value, new HttpCallback() {
                    @Override
                    public boolean onFailure(String message, String detail) {
                        return false;
                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        companyInfo.is_follow = "1";
                        updateFollowButtons(companyInfo);
                    }
                });
            }
        };
        // Only one of these two buttons is visible at a time, so a tap always runs the action that
        // fits the current state.
        headerUtil.mIvDetailNotFollow.setOnClickListener(followListener);
        headerUtil.mIvDetailHasFollowed.setOnClickListener(cancelListener);
    }

    /**
     * 更新关注按钮
     */
    private void updateFollowButtons(CompanyDetailData.CompanyInfoData businessData) {
        // Only the exact string "1" counts as followed; null or any other value shows the follow
        // button, and calling equals on the literal avoids a null dereference.
        boolean isFollow = "1".equals(businessData.is_follow);
        int mCurrentVisible = isFollow ? View.GONE : View.VISIBLE;
        int mCurrentVisible2 = isFollow ? View.VISIBLE : View.GONE;
        headerUtil.mIvDetailNotFollow.setVisibility(mCurrentVisible);
        headerUtil.mIvDetailHasFollowed.setVisibility(mCurrentVisible2);
    }

    private void initShare() {
        try {
            // A missing extra leaves resourceId null, and the requests then send a null news_id.
            resourceId = getIntent().getStringExtra("resource_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareUtils = new ShareUtils(activity);
        // The header share icon goes to onClick, which matches its id against
        // iv_detail_right_share.
        headerUtil.mIvDetailRightShare.setOnClickListener(this);
    }

    /**
     * 加载财务详情数据
     */
    protected void loadFinanceData(String reportTime) {

        // Called with an empty string for the default load; a non-empty reportTime is added as
        // report_time.
        mLoadLayout.showLoading();
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
            @Override
            public boolean onFailure(String message, String detail) {
                mLoadLayout.showError(detail);
                return true;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(JSONObject object) {
                // Share info is requested before the sections are built, and both use the same
                // parsed response.
                mLoadLayout.showContent();
                JSONObject data = getDataObjectFromResponse(object);
                CompanyMoreFinaceData companyFinaceData = GsonUtil.parseDataByGson(data, CompanyMoreFinaceData.class);
                loadShareInfo(companyFinaceData);
                showFinanceData(companyFinaceData);
            }
        });
        if (!TextUtils.isEmpty(reportTime))
            request.put("report_time", reportTime);
        // news_id comes from the intent's resourceId, not from companyInfo.news_id as in the share
        // request.
        request.put("news_id", resourceId);
        request.request("v2/company/getCaiWuDetails");
    }

    @Override
    protected void loadData(int id) {

    }

    /**
     * Empty hook called by initView.
     */
    protected void onInitData() {

    }

    /**
     * Fetches the child rows for one group on demand; the caller passes the group's adapter and
     * list so the result can update the right list.
     */
    protected void loadEachDetail(final FinanceExpandableAdapter adapter, final List<FinanceGroupItem> groupItems, int groupPosition) {
        if (adapter == null || groupItems == null || groupItems.size() < groupPosition) {
            return;
        }
        // The request is keyed by the group's name_md5; the parameter is left out when that value
        // is empty.
        final FinanceGroupItem groupItem = groupItems.get(groupPosition);
        String nameAnme5 = groupItems.get(groupPosition).nameMd5;
        //如果没有分组的话需要请求分组详情数据
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
            @Override
            public boolean onFailure(String message, String detail) {
                // A failed detail request changes nothing, so the group keeps its empty children
                // and the next expand tries again.
                return true;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(JSONObject object) {
                JSONObject data = getDataObjectFromResponse(object);
                CompanyMoreFinaceData eachData = GsonUtil.parseDataByGson(data, CompanyMoreFinaceData.class);
                if (eachData != null) {
                    List<CompanyMoreFinaceData.FinaceListItemBean> eachList = eachData.list;
                    // reportName is updated even when the list is empty, but children are replaced
                    // only when rows arrive. An empty result leaves children empty, so the group
                    // asks again on its next expand.
                    groupItem.reportName = eachData.report_name;
                    List<FinanceChildItem> childItems = new ArrayList<>();
                    if (eachList != null && eachList.size() > 0) {
                        for (int i = 0; i < eachList.size(); i++) {
                            FinanceChildItem item = new FinanceChildItem();
                            // Each server row becomes one child, carrying its report time, price
                            // and sequential value.
                            item.setReportTime(eachList.get(i).report_time);
                            item.setPrice(eachList.get(i).price);
                            item.setSequential(eachList.get(i).sequential);
                            childItems.add(item);
                        }
                        groupItem.children = childItems;
                    }
                    // Runs whether or not rows arrived, so a changed reportName is drawn either
                    // way.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        if (!TextUtils.isEmpty(nameAnme5))
            request.put("name_md5", nameAnme5);
        request.put("news_id", resourceId);
        request.request("v2/company/getEachDetails");
    }

    /**
     * 显示财务详情数据
     */
    public void showFinanceData(CompanyMoreFinaceData data) {
        // A null response draws nothing and leaves the previous sections and tab listener in
        // place.
        if (data == null) {
            return;
        }
        //财务数据显示逻辑
        List<CompanyMoreFinaceData.CalendarBean> calendar = data.calendar;
        // The bar hides only when all three are missing; report_time is not part of the test.
        // Example: currency present, with an empty report type and no calendar, shows the bar with
        // a blank report-type text.
        boolean isBackShow = TextUtils.isEmpty(data.currency) && TextUtils.isEmpty(data.report_type) && (calendar == null || calendar.size() <= 0);
        if (isBackShow) {
            //后台返回没有传数据，隐藏该布局
            report_type_layout.setVisibility(View.GONE);
        } else {
            //后台返回了数据，显示该布局
            report_type_layout.setVisibility(View.VISIBLE);
            // Within a shown bar, each missing field is set to empty text rather than hidden, so
            // stale text from an earlier load is cleared.
            if (!TextUtils.isEmpty(data.report_type)) {
                //报表类型
                report_type_text.setText("报表类型:" + data.report_type);
            } else {
                //不隐藏，只是后台没有传递这个字段
                report_type_text.setText("");
            }
            if (!TextUtils.isEmpty(data.currency)) {
                //币种
                money_type_text.setText("币种:" + data.currency);
            } else {
                //不隐藏，只是后台没有传递这个字段
                money_type_text.setText("");
            }
            if (!TextUtils.isEmpty(data.report_time)) {
                //报表日期
                report_time_text.setText(data.report_time);
            } else {
                //不隐藏，只是后台没有传递这个字段
                report_time_text.setText("");
            }
        }
        //关键指标：显示
        if (data.gjzb != null && data.gjzb.size() > 0) {
            // Each group starts with an empty children list, so its first expand always triggers
            // loadEachDetail.
            company_gjzb_layout.setVisibility(View.VISIBLE);
            mTabLayout.getChildAt(0).setVisibility(View.VISIBLE);
            final List<CompanyMoreFinaceData.FinaceListItemBean> gjzb = data.gjzb;
            final List<FinanceGroupItem> group_items1 = new ArrayList<>();
            for (int i = 0; i < gjzb.size(); i++) {
                CompanyMoreFinaceData.FinaceListItemBean bean = gjzb.get(i);

                FinanceGroupItem item = new FinanceGroupItem();
                item.name = bean.name;
                item.price = bean.price;
                item.nameMd5 = bean.name_md5;
                item.children = new ArrayList<>();
                group_items1.add(item);
            }
            // A new adapter and a new expand listener replace the previous ones whenever finance
            // data is shown again.
            setupGjzbList(group_items1);
        } else {
            company_gjzb_layout.setVisibility(View.GONE);
            mTabLayout.getChildAt(0).setVisibility(View.VISIBLE);
        }
        //利润表：显示
        if (data.lrb != null && data.lrb.size() > 0) {
            // The lrb, fzb and llb blocks show or hide the section and its tab together, so a
            // hidden section has no tab to scroll to.
            company_lrb_layout.setVisibility(View.VISIBLE);
            mTabLayout.getChildAt(1).setVisibility(View.VISIBLE);
            final List<CompanyMoreFinaceData.FinaceListItemBean> lrb = data.lrb;
            final List<FinanceGroupItem> group_items2 = new ArrayList<>();
            for (int i = 0; i < lrb.size(); i++) {
                CompanyMoreFinaceData.FinaceListItemBean bean = lrb.get(i);

                FinanceGroupItem item = new FinanceGroupItem();
                item.name = bean.name;
                item.price = bean.price;
                item.nameMd5 = bean.name_md5;
                item.children = new ArrayList<>();
                group_items2.add(item);
            }
            setupLrbList(group_items2);
        } else {
            company_lrb_layout.setVisibility(View.GONE);
            mTabLayout.getChildAt(1).setVisibility(View.GONE);
        }
        //负债表：显示
        if (data.fzb != null && data.fzb.size() > 0) {
            company_fzb_layout.setVisibility(View.VISIBLE);
            mTabLayout.getChildAt(2).setVisibility(View.VISIBLE);
            final List<CompanyMoreFinaceData.FinaceListItemBean> fzb = data.fzb;
            final List<FinanceGroupItem> group_items3 = new ArrayList<>();
            for (int i = 0; i < fzb.size(); i++) {
                CompanyMoreFinaceData.FinaceListItemBean bean = fzb.get(i);

                FinanceGroupItem item = new FinanceGroupItem();
                item.name = bean.name;
                item.price = bean.price;
                item.nameMd5 = bean.name_md5;
                item.children = new ArrayList<>();
                group_items3.add(item);
            }
            setupFzbList(group_items3);
        } else {
            company_fzb_layout.setVisibility(View.GONE);
            mTabLayout.getChildAt(2).setVisibility(View.GONE);
        }
        //流量表：显示
        if (data.llb != null && data.llb.size() > 0) {
            company_llb_layout.setVisibility(View.VISIBLE);
            mTabLayout.getChildAt(3).setVisibility(View.VISIBLE);
            final List<CompanyMoreFinaceData.FinaceListItemBean> llb = data.llb;
            final List<FinanceGroupItem> group_items4 = new ArrayList<>();
            for (int j = 0; j < llb.size(); j++) {
                CompanyMoreFinaceData.FinaceListItemBean bean = llb.get(j);
                FinanceGroupItem item = new FinanceGroupItem();
                item.name = bean.name;
                item.price = bean.price;
                item.nameMd5 = bean.name_md5;
                item.children = new ArrayList<>();
                group_items4.add(item);
            }
            setupLlbList(group_items4);
        } else {
            company_llb_layout.setVisibility(View.GONE);
            mTabLayout.getChildAt(3).setVisibility(View.GONE);
        }

        //tab切換
        mTabLayout.setOnRadioButtonItemSelecedListener(new TabIndicatorTitleLayout.OnRadioButtonItemSelecedListener() {
            // The listener is set on every load, replacing the earlier one; it reads each
            // section's current y position at tap time.
            @Override
            public void onItemSelected(int selectedIndex) {
                // Set before scrollTo, so the resulting scroll callback is skipped and the tapped
                // tab stays checked.
                ignoreScroll = true;
                switch (selectedIndex) {
                    case 0:
                        // getY is the layout's position within its parent, used here as the scroll
                        // offset for that section.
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
     * Fixes the tab order and labels; the index, not the ordinal, is what labelOf matches.
     */
    public enum RadioButtonType {
        GJZB("关键指标", 0),
        LRB("利润表", 1),
        ZCFZL("资产负债表", 2),
        XJLLB("现金流量表", 3);

        private String label;
        private int index;

        RadioButtonType(String label, int index) {
            this.label = label;
            this.index = index;
        }

        /**
         * Linear search over the four constants; an index outside 0 to 3 returns null.
         */
        public static String labelOf(int index) {
            for (RadioButtonType item : RadioButtonType.values()) {
                if (item.getIndex() == index) {
                    return item.label;
                }
            }
            return null;
        }

        public int getIndex() {
            return index;
        }

    }

    @Override
    public void onClick(View view) {
        // The base class's handler runs first, then this switch handles the ids below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.share_fl:
            case R.id.iv_detail_right_share:
                // shareBean may still be null if the share request has not succeeded yet.
                shareUtils.showShareGrid(shareBean);
                break;
            // All four report icons build the same intent, passing companyInfo as a Parcelable
            // under "companyInfo"; it is null if the header has not loaded.
            case R.id.fzb_report:
                //跳转传入companyInfo
                Intent toCompanyReport = new Intent(appContext, CompanyFinaceReportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("companyInfo", companyInfo);
                toCompanyReport.putExtras(bundle);
                startActivity(toCompanyReport);
                break;
            case R.id.lrb_report:
                //跳转传入companyInfo
                Intent toCompanyReport2 = new Intent(appContext, CompanyFinaceReportActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("companyInfo", companyInfo);
                toCompanyReport2.putExtras(bundle2);
                startActivity(toCompanyReport2);
                break;
            case R.id.llb_report:
                //跳转传入companyInfo
                Intent toCompanyReport3 = new Intent(appContext, CompanyFinaceReportActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putParcelable("companyInfo", companyInfo);
                toCompanyReport3.putExtras(bundle3);
                startActivity(toCompanyReport3);
                break;
            case R.id.gjzb_report:
                //跳转传入companyInfo
                Intent toCompanyReport4 = new Intent(appContext, CompanyFinaceReportActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putParcelable("companyInfo", companyInfo);
                toCompanyReport4.putExtras(bundle4);
                startActivity(toCompanyReport4);
                break;
            // Back finishes this screen.
            case R.id.back_fl:
                finish();
                break;
        }
    }

    /**
     * 关键指标
     */
    private void setupGjzbList(final List<FinanceGroupItem> group_items1) {
        // The adapter gets companyInfo as it stands when the finance data arrives, which the
        // request chain sets first.
        final FinanceExpandableAdapter adapter = new FinanceExpandableAdapter(getApplicationContext(), group_items1);
        company_gjzb_list.setAdapter(adapter);//适配器
        adapter.setCompanyInfo(companyInfo);
        company_gjzb_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //如果子条目为空时去加载请求加载数据
                if (group_items1 != null && group_items1.size() > 0) {
                    // Children are fetched only when the group has none, so a group whose rows are
                    // loaded is not requested again.
                    List<FinanceChildItem> children = group_items1.get(groupPosition).children;
                    if (children == null || children.size() <= 0)
                        loadEachDetail(adapter, group_items1, groupPosition);
                }
                // Collapses every other expanded group so only one stays open. Example: with group
                // 2 open, expanding group 5 collapses group 2.
                for (int i = 0, count = company_gjzb_list.getExpandableListAdapter()
                        .getGroupCount(); i < count; i++) {
                    if (company_gjzb_list.isGroupExpanded(i) && i != groupPosition) {
                        company_gjzb_list.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * 利润表
     */
    private void setupLrbList(final List<FinanceGroupItem> group_items) {
        // Same flow as setupGjzbList, applied to the lrb list and its own group items.
        final FinanceExpandableAdapter adapter = new FinanceExpandableAdapter(getApplicationContext(), group_items);
        company_lrb_list.setAdapter(adapter);//适配器
        adapter.setCompanyInfo(companyInfo);
        company_lrb_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //如果子条目为空时去加载请求加载数据
                if (group_items != null && group_items.size() > 0) {
                    List<FinanceChildItem> children = group_items.get(groupPosition).children;
                    if (children == null || children.size() <= 0)
                        loadEachDetail(adapter, group_items, groupPosition);
                }
                for (int i = 0, count = company_lrb_list.getExpandableListAdapter()
                        .getGroupCount(); i < count; i++) {
                    if (company_lrb_list.isGroupExpanded(i) && i != groupPosition) {
                        company_lrb_list.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * 负债表
     */
    private void setupFzbList(final List<FinanceGroupItem> group_items) {
        // Same flow as setupGjzbList, applied to the fzb list and its own group items.
        final FinanceExpandableAdapter adapter = new FinanceExpandableAdapter(getApplicationContext(), group_items);
        company_fzb_list.setAdapter(adapter);//适配器
        adapter.setCompanyInfo(companyInfo);
        company_fzb_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //如果子条目为空时去加载请求加载数据
                if (group_items != null && group_items.size() > 0) {
                    List<FinanceChildItem> children = group_items.get(groupPosition).children;
                    if (children == null || children.size() <= 0)
                        loadEachDetail(adapter, group_items, groupPosition);
                }
                for (int i = 0, count = company_fzb_list.getExpandableListAdapter()
                        .getGroupCount(); i < count; i++) {
                    if (company_fzb_list.isGroupExpanded(i) && i != groupPosition) {
                        company_fzb_list.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * 流量表
     */
    private void setupLlbList(final List<FinanceGroupItem> group_items) {
        // Same flow as setupGjzbList, applied to the llb list and its own group items.
        final FinanceExpandableAdapter adapter = new FinanceExpandableAdapter(getApplicationContext(), group_items);
        company_llb_list.setAdapter(adapter);//适配器
        adapter.setCompanyInfo(companyInfo);
        company_llb_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //如果子条目为空时去加载请求加载数据
                if (group_items != null && group_items.size() > 0) {
                    List<FinanceChildItem> children = group_items.get(groupPosition).children;
                    if (children == null || children.size() <= 0)
                        loadEachDetail(adapter, group_items, groupPosition);
                }
                for (int i = 0, count = company_llb_list.getExpandableListAdapter()
                        .getGroupCount(); i < count; i++) {
                    if (company_llb_list.isGroupExpanded(i) && i != groupPosition) {
                        company_llb_list.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * 加载分享数据
     */
    private void loadShareInfo(CompanyMoreFinaceData data) {
        // Needs companyInfo for news_id and the finance data for report_time, so it skips the
        // request if either is missing.
        if (companyInfo == null || data == null)
            return;
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
            @Override
            public boolean onFailure(String message, String detail) {
                return false;
            }
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(JSONObject object) {
                // Parsed with parseDataObject rather than getDataObjectFromResponse; a null or
                // empty object keeps the previous shareBean.
                JSONObject data = GsonUtil.parseDataObject(object);
                if (data == null || data.length() == 0)
                    return;
                shareBean = GsonUtil.parseDataByGson(data, Sharebean.class);
            }
        });
        // The share request is keyed by the finance response's report_time and the header's
        // news_id, with a fixed source value.
        request.put("report_time", data.report_time);
        request.put("news_id", companyInfo.news_id);
        request.put("source", "companyFinance");
        request.request("v2/company/getShareInfo");
    }

}
