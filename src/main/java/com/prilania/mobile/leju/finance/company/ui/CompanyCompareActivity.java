/*
 * Shows one company's financial metric over time together with its history. It reads the company
 * and metric from the launching intent and fills the header with name, logo and follow buttons. It
 * then requests the chart and the first history rows from getMoreCaiwu, and pages older history
 * rows into a RecyclerView on load-more. initData fixes the call order, because the view fields,
 * headerUtil, newsId and nameMd5 must exist before later steps read them. The history adapter only
 * grows, and the last row's report_time_list is the cursor for the next page, while the period
 * pop-up reloads only the chart.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.company.bean.CompanyMoreFinaceData;
import com.prilania.mobile.leju.finance.company.chart.CombinedChartHelper;
import com.prilania.mobile.leju.finance.home.adapter.MoreCompanyFinaceHistoryDataAdapter;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.refreshfinance.FinaceFooter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the header share icon can send its taps to onClick below.
 */
public class CompanyCompareActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;
    @BindView(R.id.time_slect)
    TextView time_slect;
    @BindView(R.id.report_type_text)
    TextView report_type_text;
    @BindView(R.id.money_type_text)
    TextView money_type_text;
    @BindView(R.id.data_chart)
    CombinedChart data_chart;
    @BindView(R.id.chart_type_text)
    TextView chart_type_text;
    @BindView(R.id.type_name)
    TextView type_name;
    @BindView(R.id.chart_item_data_layout1)
    LinearLayout chart_item_data_layout1;
    @BindView(R.id.chart_type_name)
    TextView chart_type_name;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    /**
     * Only load-more is used here: initPresenter turns pull-to-refresh off, and loadPage turns
     * load-more off once a page comes back empty, unparsable or failed, and nothing in this class
     * turns it back on.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listFooter)
    FinaceFooter listFooter;
    @BindView(R.id.list_item_name)
    TextView mListItemName;
    /**
     * Wraps the history section; showFinanceHistory hides it whenever it gets a null or empty
     * list.
     */
    @BindView(R.id.bottom_data_layout)
    LinearLayout mBottomDataLayout;

    ///////////////////////////////////////////////////////////////////////////
    // 分割线
    ///////////////////////////////////////////////////////////////////////////
    private Activity activity;
    /**
     * Application context passed to every request, the layout manager, the list adapter and the
     * color lookups.
     */
    private Context appContext;
    private CompanyDetailData.CompanyInfoData companyInfo;
    /**
     * Copied from companyInfo.news_id in readIntentExtras and sent as news_id in every request; it
     * stays null if the intent has no companyInfo.
     */
    private String newsId;
    /**
     * Metric label from the intent; when it is empty the chart legend rows are hidden and the list
     * header falls back to a fixed label.
     */
    private String typeName;
    /**
     * Filled asynchronously by loadShareInfo and null until that response arrives with a non-empty
     * data object.
     */
    private Sharebean shareInfo;
    private ShareUtils shareUtils;
    /**
     * Sent as name_md5 with each request, but only when it is non-empty.
     */
    private String nameMd5;
    CommonDetailHeaderUtil headerUtil;
    MoreCompanyFinaceHistoryDataAdapter historyAdapter;
    /**
     * Built on the first tap of time_slect and then reused, so its entries are those of the
     * calendar list that the click listener captured.
     */
    AttachPopupView popupView;
    /**
     * Replaced by a new helper each time a chart response has at least one parsable row.
     */
    CombinedChartHelper chartRenderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so they are already in place if the base class calls the
        // hooks below from inside it.
        this.appContext = getApplicationContext();
        this.activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        // Fills every @BindView field; all view reads below, including the header layout handed to
        // headerUtil, depend on this running first.
        ButterKnife.bind(activity);
        headerUtil = new CommonDetailHeaderUtil(activity, mLlDetailHeaderLayout, true);
        initStatusBar();
        headerUtil.showTitleBar();
        // 初始化RecycleView的
        LinearLayoutManager ms = new LinearLayoutManager(appContext);
        ms.setSmoothScrollbarEnabled(true);
        ms.setAutoMeasureEnabled(true);
        mRecycleView.setLayoutManager(ms);
        historyAdapter = new MoreCompanyFinaceHistoryDataAdapter(appContext);
        mRecycleView.setAdapter(historyAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_compare_layout;
    }

    @Override
    protected void initPresenter() {
        // Pull-to-refresh is off, so only load-more at the bottom fetches older history.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    }

    /**
     * 加载更多历史历史财务数据
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // The cursor for the next page is report_time_list of the last loaded row, so with 10 rows
        // it is read from index 9. With no rows the cursor is empty and loadPage leaves the
        // report_time_list parameter out.
        if (historyAdapter != null && historyAdapter.getItemCount() >= 1 && historyAdapter.getItems() != null) {
            String reportTime = historyAdapter.getItems().get(historyAdapter.getItemCount() - 1).report_time_list;
            loadPage(LoadDataType.MORELOAD, reportTime);
        } else {
            loadPage(LoadDataType.MORELOAD, "");
        }
    }

    @Override
    protected void initData() {
        // Order matters: views and headerUtil come first, then the refresh layout, then the intent
        // extras (which set newsId and nameMd5 and use headerUtil), then the header that needs
        // companyInfo, and last the first data request that sends newsId and nameMd5.
        initListener();
        initPresenter();
        readIntentExtras();
        bindHeaderData();
        loadCompanyFinance(0, "");
    }

    @Override
    protected String getPageName() {
        return "公司同行业对比";
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        StatusBarUtils.setStatusBarTransparent(activity);
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * 绑定 header 相关
     */
    private void bindHeaderData() {
        // Without companyInfo the header keeps its layout defaults and no follow listeners are
        // attached.
        if (companyInfo == null) return;
        headerUtil.mTvDetailDate.setVisibility(View.GONE);
        headerUtil.mTvDetailName.setText(companyInfo.stname);
        Glide.with(this).load(companyInfo.logo).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(headerUtil.mIvDetailIcon);
        updateFollowState(companyInfo);
        updateFollowState(companyInfo);
        // A tap on the followed icon cancels the follow. The loading overlay stays up until
        // onComplete, and only a success sets is_follow to "0" and swaps the icons.
        View.OnClickListener cancelFollowListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowHelper.cancelFollow(appContext, companyInfo.news_id, "3", new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        companyInfo.is_follow = "0";
                        updateFollowState(companyInfo);
                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String i, String msg) {
                        return false;
                    }
                });
            }
        };
        // A tap on the not-followed icon adds the follow; on success is_follow becomes "1" and
        // updateFollowState shows the followed icon instead.
        View.OnClickListener addFollowListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowHelper.addFollow(appContext, companyInfo.news_id, "3", new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        companyInfo.is_follow = "1";
                        updateFollowState(companyInfo);

                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String i, String msg) {
                        return false;
                    }
                });
            }
        };
        // Each icon gets the listener for the opposite state, and updateFollowState keeps exactly
        // one of the two visible.
        headerUtil.mIvDetailNotFollow.setOnClickListener(addFollowListener);
        headerUtil.mIvDetailHasFollowed.setOnClickListener(cancelFollowListener);
    }

    /**
     * 根据关注状态切换 header 中关注按钮的显示
     */
    private void updateFollowState(CompanyDetailData.CompanyInfoData infoData) {
        // Any value other than "1", null included, counts as not followed.
        boolean isFollowed = "1".equals(infoData.is_follow);
        int addFollowVisibility = isFollowed ? View.GONE : View.VISIBLE;
        int cancelFollowVisibility = isFollowed ? View.VISIBLE : View.GONE;
        headerUtil.mIvDetailNotFollow.setVisibility(addFollowVisibility);
        headerUtil.mIvDetailHasFollowed.setVisibility(cancelFollowVisibility);
    }

    /**
     * 获取页面传递过来的参数
     */
    private void readIntentExtras() {
        try {
            // A failed read or cast of the parcel is caught and leaves companyInfo and newsId
            // null, so bindHeaderData then returns early.
            companyInfo = (CompanyDetailData.CompanyInfoData) getIntent().getParcelableExtra("companyInfo");
            if (companyInfo != null) {
                newsId = companyInfo.news_id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        nameMd5 = getIntent().getStringExtra("name_md5");
        typeName = getIntent().getStringExtra("type_name");
        // Must run after newsId and nameMd5 are read, because loadShareInfo puts both into its
        // request.
        loadShareInfo();
        shareUtils = new ShareUtils(activity);
        headerUtil.mIvDetailRightShare.setOnClickListener(this);
    }

    /**
     * 加载页面数据
     */
    protected void loadCompanyFinance(final int flag, String roundData) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject jsonObject = getDataObjectFromResponse(response);
                CompanyMoreFinaceData data = GsonUtil.parseDataByGson(jsonObject, CompanyMoreFinaceData.class);
                if (data != null) {
                    List<CompanyMoreFinaceData.FinaceListItemBean> listYear = data.list;
                    List<CompanyMoreFinaceData.FinaceListItemBean> listHistory = data.list_history;
                    List<String> timeList = new ArrayList<>();
                    List<Float> priceList = new ArrayList<>();
                    List<Float> sequentialList = new ArrayList<>();
                    if (flag == 0) {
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
                        // With a metric label the legend row and list header show it; without one
                        // the legend rows are hidden and the list header uses a fixed label.
                        if (!TextUtils.isEmpty(typeName)) {
                            type_name.setVisibility(View.VISIBLE);
                            type_name.setText(typeName);
                            chart_item_data_layout1.setVisibility(View.VISIBLE);
                            chart_type_name.setText(typeName);
                            mListItemName.setText(typeName);
                        } else {
                            type_name.setVisibility(View.GONE);
                            chart_item_data_layout1.setVisibility(View.GONE);
                            mListItemName.setText("每股收益");
                        }
                        // A missing or empty calendar hides the period picker.
                        List<CompanyMoreFinaceData.CalendarBean> calendar = data.calendar;
                        if (calendar != null) {
                            List<String> calendarItems = new ArrayList<>();
                            for (int i = 0; i < calendar.size(); i++) {
                                calendarItems.add(calendar.get(i).name);
                            }
                            if (calendarItems.size() > 0) {
                                time_slect.setVisibility(View.VISIBLE);
                                time_slect.setText(calendarItems.get(0));
                                // The listener is attached only while handling the flag 0 response
                                // and keeps that response's calendar list, so a picked position
                                // maps back to that list's id.
                                time_slect.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (popupView == null) {
                                            popupView = new XPopup.Builder(CompanyCompareActivity.this)
                                                    .hasShadowBg(true)
                                                    .atView(v)
                                                    .asAttachList(calendarItems.toArray(new String[0]), null, new OnSelectListener() {
                                                        @Override
                                                        public void onSelect(int position, String text) {
                                                            String id = calendar.get(position).id;
                                                            time_slect.setText(text);
                                                            // Id "all" labels the comparison "环比", and any other
                                                            // id gives "同比"; then only the chart is reloaded for
                                                            // that period.
                                                            if ("all".equals(id)) {
                                                                chart_type_text.setText("环比");
                                                            } else {
                                                                chart_type_text.setText("同比");
                                                            }
                                                            loadCompanyFinance(1, id);
                                                        }
                                                    });
                                        }
                                        popupView.show();
                                    }
                                });

                            } else {
                                time_slect.setVisibility(View.GONE);
                            }
                        } else {
                            time_slect.setVisibility(View.GONE);
                        }
                        showFinanceHistory(listHistory);
                    }
                    // When the response has no rows, the chart keeps its earlier visibility and
                    // data.
                    if (listYear != null && listYear.size() > 0) {
                        // isZero becomes true if any parsed price or sequential value is negative,
                        // while aPrice and aSequential keep the largest absolute values. For
                        // example, rows (1.5, 3) and (-2, 0.5) give isZero true, aPrice 2 and
                        // aSequential 3, which setChartData receives along with the lists.
                        boolean isZero = false;
                        float aPrice = 0;
                        float aSequential = 0;

                        // Rows are read in response order, so index i in the three lists is the
                        // i-th row that parsed.
                        for (int i = 0; i < listYear.size(); i++) {
                            CompanyMoreFinaceData.FinaceListItemBean upBean = listYear.get(i);
                            // If either value of a row fails to parse, the exception skips that
                            // whole row, so the three lists keep the same length.
                            try {
                                Float price = Float.valueOf(upBean.price);
                                Float sequential = Float.valueOf(upBean.sequential);
                                timeList.add(upBean.report_time);
                                priceList.add(price);
                                sequentialList.add(sequential);

                                if (Float.valueOf(upBean.price) < 0) {
                                    isZero = true;
                                }
                                if (Math.abs(Float.valueOf(upBean.price)) > aPrice) {
                                    aPrice = Math.abs(Float.valueOf(upBean.price));
                                }
                                if (Float.valueOf(upBean.sequential) < 0) {
                                    isZero = true;
                                }
                                if (Math.abs(Float.valueOf(upBean.sequential)) > aSequential) {
                                    aSequential = Math.abs(Float.valueOf(upBean.sequential));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The two colors go, in this order, as the last two arguments of
                        // setChartData.
                        List<Integer> barColorList = new ArrayList<>();
                        barColorList.add(appContext.getResources().getColor(R.color.color_company_sale_bar));
                        barColorList.add(appContext.getResources().getColor(R.color.color_company_line_bar));
                        // If every row failed to parse, the chart is hidden instead of drawn
                        // empty.
                        if (timeList.size() > 0) {
                            chartRenderer = new CombinedChartHelper(appContext, data_chart);
                            chartRenderer.setChartData(timeList, priceList, sequentialList, isZero, aPrice, aSequential, barColorList.get(0), barColorList.get(1));
                            data_chart.setVisibility(View.VISIBLE);
                        } else {
                            data_chart.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean onFailure(String i, String msg) {
                return true;
            }
        });
        // name_md5 is added only when non-empty, while news_id is always put.
        if (!TextUtils.isEmpty(nameMd5))
            httpRequest.putParam("name_md5", nameMd5);
        if (!TextUtils.isEmpty(roundData)) {
            httpRequest.putParam("report_time", roundData);
        }
        httpRequest.putParam("news_id", newsId);
        httpRequest.post("v32/company/getMoreCaiwu");
    }

    /**
     * 分页加载更多历史数据
     *
     * @param type 加载类型
     */
    protected void loadPage(final LoadDataType type, String reportTimeList) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                switch (type) {
                    // FIRSTLOAD shows the parsed rows, or hides the history section when there are
                    // none.
                    case FIRSTLOAD:
                        JSONObject jsonObject = getDataObjectFromResponse(response);
                        CompanyMoreFinaceData data = GsonUtil.parseDataByGson(jsonObject, CompanyMoreFinaceData.class);
                        if (data != null) {
                            List<CompanyMoreFinaceData.FinaceListItemBean> dtlis = data.list_history;
                            if (dtlis != null && dtlis.size() > 0) {
                                showFinanceHistory(dtlis);
                            } else {
                                showFinanceHistory(null);
                            }
                        } else {
                            showFinanceHistory(null);
                        }
                        break;
                    // MORELOAD appends the rows, or ends paging when the page is empty or cannot
                    // be parsed.
                    case MORELOAD:
                        jsonObject = getDataObjectFromResponse(response);
                        CompanyMoreFinaceData moreDetailData = GsonUtil.parseDataByGson(jsonObject, CompanyMoreFinaceData.class);
                        if (moreDetailData != null) {
                            List<CompanyMoreFinaceData.FinaceListItemBean> dtlis = moreDetailData.list_history;
                            if (dtlis != null && dtlis.size() > 0) {
                                showFinanceHistory(dtlis);
                            } else {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        }
                        break;
                }
            }

            @Override
            public void onComplete() {
                // Stops the load-more spinner once the request finishes.
                refreshLayout.finishLoadMore();
            }

            @Override
            public boolean onFailure(String i, String msg) {
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
                return true;
            }
        });
        if (!TextUtils.isEmpty(nameMd5))
            httpRequest.putParam("name_md5", nameMd5);
        switch (type) {
            case MORELOAD:
                if (!TextUtils.isEmpty(reportTimeList)) {
                    httpRequest.putParam("report_time_list", reportTimeList);
                }
                break;
        }
        httpRequest.putParam("flag", "up");
        httpRequest.putParam("news_id", newsId);
        httpRequest.post("v32/company/getMoreCaiwu");
    }

    /**
     * Picks the parse path in loadPage and whether report_time_list is sent; only MORELOAD sends
     * it.
     */
    enum LoadDataType {
        FIRSTLOAD, MORELOAD
    }

    ///////////////////////////////////////////////////////////////////////////
    //  展示历史数据
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 展示历史数据
     */
    public void showFinanceHistory(List<CompanyMoreFinaceData.FinaceListItemBean> historyData) {
        // A null or empty list hides the whole history section; otherwise the rows are appended,
        // never replaced.
        if (historyData != null && historyData.size() > 0) {
            mBottomDataLayout.setVisibility(View.VISIBLE);
            refreshHistoryAdapter(historyData);
        } else {
            mBottomDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新适配器
     */
    private void refreshHistoryAdapter(List<CompanyMoreFinaceData.FinaceListItemBean> historyData) {
        if (historyData != null) {
            // addItems appends, so each page adds to the rows already shown and its last row
            // becomes the next paging cursor.
            historyAdapter.addItems(historyData);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        // rl_title closes the screen. Both share icon ids open the share grid with whatever
        // shareInfo holds, which is null until loadShareInfo's response arrives.
        if (id == R.id.rl_title) {//关闭界面
            finish();
        } else if (id == R.id.iv_detail_right_share || id == R.id.iv_right_share) {
            shareUtils.showShareGrid(shareInfo);
        }
    }

    /**
     * 获取页面分享数据
     */
    private void loadShareInfo() {
        NewsHttpRequest httpRequest = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // When the data object is null or empty, the earlier shareInfo is kept.
                JSONObject jsonObject = GsonUtil.parseDataObject(response);
                if (jsonObject != null && jsonObject.length() != 0) {
                    shareInfo = GsonUtil.parseDataByGson(jsonObject, Sharebean.class);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String i, String msg) {
                return false;
            }
        });
        httpRequest.putParam("news_id", newsId);
        // A fixed source value is sent with news_id, and with name_md5 when that is non-empty.
        httpRequest.putParam("source", "financeComparison");
        if (!TextUtils.isEmpty(nameMd5)) {
            httpRequest.putParam("name_md5", nameMd5);
        }
        httpRequest.post("v32/company/getShareInfo");
    }

    @Override
    protected void onStatusChanged(int status) {

    }
}
