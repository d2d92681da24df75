/*
 * Shows one company's financial figures over time: a combined bar-and-line chart, report-type and
 * currency labels, a period spinner, and a paged history list, with follow and share controls in
 * the header. init runs setup in a fixed order: bind views and build the header helper, attach
 * listeners, read intent extras into companyInfo, newsId, nameMd5 and typeName, fill the header,
 * then send the first getMoreCaiwu request. That first response (loadType 0) fills the labels,
 * spinner, chart and history list. Later spinner picks redraw only the chart, and pull-up fetches
 * more history through loadListData, which appends each page to the adapter's current rows.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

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
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.home.adapter.MoreCompanyFinaceHistoryDataAdapter;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.home.bean.CompanyMoreFinaceData;
import com.prilania.mobile.leju.finance.home.ui.company.chart.CompanyFinanceChart;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.materialspinner.MaterialSpinner;
import com.prilania.mobile.leju.finance.view.materialspinner.SpinnerItem;
import com.prilania.mobile.leju.finance.view.refreshfinance.FinaceFooter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CompanyCompareActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Created in readIntentExtras and used only by the share branch of onClick.
     */
    private ShareUtils shareUtils;

    /**
     * Optional intent extra; each request adds it as name_md5 only when it is non-empty at the
     * moment the request is built.
     */
    private String nameMd5;
    /**
     * Copied from companyInfo.news_id and sent as news_id on every request; it stays null if the
     * companyInfo extra is missing or fails to load.
     */
    private String newsId;
    /**
     * Optional label for the chart and the list header; when empty, the list header falls back to
     * a fixed label and the chart's name row is hidden.
     */
    private String typeName;

    CommonDetailHeaderUtil commonDetailHeader;
    /**
     * Parcelable read from the intent; the follow callbacks change its is_follow field, so it is
     * the single source for which follow icon shows.
     */
    private CompanyDetailData.CompanyInfoData companyInfo;

    /**
     * Replaced by a new wrapper around data_chart each time a non-empty list is charted.
     */
    CompanyFinanceChart chartView;

    /**
     * activity and appContext are assigned in onCreate before super.onCreate, so they are already
     * set if the base class calls initView or init from there.
     */
    private Activity activity;
    private Context appContext;

    /**
     * Stays null until a getShareInfo response arrives with a non-empty data object.
     */
    private Sharebean shareBean;


    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;
    @BindView(R.id.time_slect)
    MaterialSpinner time_slect;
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
    @BindView(R.id.list_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the history rows; its last row supplies the paging cursor used by loadMore.
     */
    MoreCompanyFinaceHistoryDataAdapter adapter;

    @BindView(R.id.listFooter)
    FinaceFooter listFooter;

    @BindView(R.id.list_item_name)
    TextView mListItemName;


    @BindView(R.id.bottom_data_layout)
    LinearLayout mBottomDataLayout;

    /**
     * The two fields are set before calling super so that no overridden hook sees them as null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appContext = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_company_compare_layout;
    }

    @Override
    protected String getUMengTagName() {
        return "公司同行业对比";
    }

    @Override
    protected void initView() {
        // Must run first because every later line in this class reads fields that this binding
        // fills.
        ButterKnife.bind(activity);
        // The header helper exposes the title, icon, follow, share and loading views that
        // bindCompanyHeader and readIntentExtras use, so it must exist before either of them runs.
        commonDetailHeader = new CommonDetailHeaderUtil(activity, mLlDetailHeaderLayout, true);
        initStatusBar();
        commonDetailHeader.showTitleBar();

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(appContext);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        // Created once here; refreshAdapter later swaps its data in place instead of building a
        // new adapter.
        adapter = new MoreCompanyFinaceHistoryDataAdapter(appContext);
        mRecycleView.setAdapter(adapter);
    }

    private void initStatusBar() {
        StatusBarUtils.setStatusBarTransparent(activity);
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void loadData(int loadType) {

    }

    @Override
    protected void setListener() {
        // Picking a period redraws the chart only: it passes loadType 1, so the labels, spinner
        // and history list from the first load stay as they are.
        time_slect.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
                SpinnerItem selectItem = (SpinnerItem) item;
                // The item id "all" sets the chart label to 环比 (period-over-period); any other id
                // sets 同比 (year-over-year). The id is then sent as report_time.
                if ("all".equals(selectItem.getId())) {
                    chart_type_text.setText("环比");

                } else {
                    chart_type_text.setText("同比");
                }
                loadFinanceData(1, selectItem.getId());
            }
        });


        refreshLayout.b(false);
        // A pull-up gesture on the list calls loadMore.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> loadMore(layout));
    }

    /**
     * Works out the paging cursor: with no rows, it sends the request without report_time_list;
     * otherwise it sends the last row's report_time_list.
     */
    private void loadMore(com.scwang.smartrefresh.layout.a.i refreshLayout) {
        if (adapter == null || adapter.getItemCount() < 1 || adapter.getData() == null) {
            loadListData(LoadDataType.MORELOAD, "");
        } else {
            // For example, with 10 rows shown, row index 9's report_time_list becomes the cursor
            // for the next page.
            String report_time_list = ((CompanyMoreFinaceData.FinaceListItemBean) adapter.getData()
                    .get(adapter.getItemCount() - 1)).report_time_list;
            loadListData(LoadDataType.MORELOAD, report_time_list);
        }
    }

    /**
     * The order matters: initView creates the header helper that the next three steps use, and
     * readIntentExtras sets newsId and nameMd5 before the first finance request reads them.
     */
    @Override
    protected void init() {
        initView();
        setListener();
        readIntentExtras();
        bindCompanyHeader();
        loadFinanceData(0, "");
    }


    /**
     * Without a companyInfo extra, the header keeps no name or logo and the follow icons get no
     * click listeners.
     */
    private void bindCompanyHeader() {
        if (companyInfo == null) {
            return;
        }
        commonDetailHeader.mTvDetailDate.setVisibility(View.GONE);
        commonDetailHeader.mTvDetailName.setText(companyInfo.stname);
        // Loads the logo as a circle, using the default avatar drawable as the placeholder.
        Glide.with(this).load(companyInfo.logo).apply(GlideUtil
                .getCircleOptions(R.mipmap.m_usr_def_blue)).into(commonDetailHeader.mIvDetailIcon);
        updateFollowState(companyInfo);
        updateFollowState(companyInfo);

        // Unfollow is wired to the already-followed icon; it shows the loading overlay, and only a
        // successful call changes is_follow.
        View.OnClickListener unFollowClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDetailHeader.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowApi.unfollow(appContext, companyInfo.news_id, CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value, new HttpCallback() {
                    @Override
                    public boolean onFailure(String s, String s1) {
                        return false;
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The flag is updated only on success, so a failed call leaves both the
                        // icon and companyInfo unchanged.
                        companyInfo.is_follow = "0";
                        updateFollowState(companyInfo);
                    }

                    @Override
                    public void onComplete() {
                        // Hides the overlay that was shown when the icon was clicked.
                        commonDetailHeader.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }
                });
            }
        };

        // Mirror of unFollowClick for the not-followed icon; on success it sets is_follow to "1".
        View.OnClickListener followClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDetailHeader.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowApi.follow(appContext, companyInfo.news_id, CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value, new HttpCallback() {
                    @Override
                    public boolean onFailure(String s, String s1) {
                        return false;
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        companyInfo.is_follow = "1";
                        updateFollowState(companyInfo);
                    }

                    @Override
                    public void onComplete() {
                        commonDetailHeader.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }
                });
            }
        };
        // Each icon gets the handler for the opposite state, and updateFollowState makes sure only
        // one of them is visible.
        commonDetailHeader.mIvDetailNotFollow.setOnClickListener(followClick);
        commonDetailHeader.mIvDetailHasFollowed.setOnClickListener(unFollowClick);

    }

    /**
     * Shows exactly one of the two icons: is_follow equal to "1" means followed, and any other
     * value, including null, means not followed.
     */
    private void updateFollowState(CompanyDetailData.CompanyInfoData companyInfo) {
        boolean hasFollowed = "1".equals(companyInfo.is_follow);
        int notFollowVisibility = hasFollowed ? View.GONE : View.VISIBLE;
        int hasFollowVisibility = hasFollowed ? View.VISIBLE : View.GONE;

        commonDetailHeader.mIvDetailNotFollow.setVisibility(notFollowVisibility);
        commonDetailHeader.mIvDetailHasFollowed.setVisibility(hasFollowVisibility);
    }

    /**
     * Reads all intent extras the screen needs and starts the share-info request.
     */
    private void readIntentExtras() {
        try {
            // An exception here is printed and swallowed, leaving companyInfo and newsId null so
            // the rest of the setup still runs.
            companyInfo = getIntent().getParcelableExtra("companyInfo");
            if (companyInfo != null) {
                newsId = companyInfo.news_id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after newsId is set but before nameMd5 is read from the intent on the lines below.
        loadShareInfo();

        nameMd5 = getIntent().getStringExtra("name_md5");

        typeName = getIntent().getStringExtra("type_name");

        shareUtils = new ShareUtils(activity);
        // Sends the header's share icon to this activity's onClick.
        commonDetailHeader.mIvDetailRightShare.setOnClickListener(this);
    }


    /**
     * loadType 0 is the first load: it also fills the labels, spinner and history list. Any other
     * value only redraws the chart. report_time is added only when it is non-empty.
     */
    protected void loadFinanceData(int loadType, String report_time) {
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // A null parse result makes the whole callback do nothing.
                CompanyMoreFinaceData companyMoreFinaceData = GsonUtil.parseDataByGson(getDataObjectFromResponse(object), CompanyMoreFinaceData.class);
                if (companyMoreFinaceData != null) {
                    List<CompanyMoreFinaceData.FinaceListItemBean> list = companyMoreFinaceData.list;
                    List<CompanyMoreFinaceData.FinaceListItemBean> list_history = companyMoreFinaceData.list_history;
                    List<String> time = new ArrayList<String>();
                    List<Float> fin = new ArrayList<Float>();
                    List<Float> times = new ArrayList<Float>();
                    if (loadType == 0) {
                        // 加载数据
                        // 显示报表类型
                        if (!TextUtils.isEmpty(companyMoreFinaceData.report_type)) {
                            report_type_text.setText("报表类型:" + companyMoreFinaceData.report_type);
                        } else {
                            report_type_text.setText("");
                        }
                        // 显示币种
                        if (!TextUtils.isEmpty(companyMoreFinaceData.currency)) {
                            money_type_text.setText("币种:" + companyMoreFinaceData.currency);
                        } else {
                            money_type_text.setText("");
                        }
                        // With typeName set, the same text labels the top row, the chart legend
                        // row and the list header.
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

                        List<CompanyMoreFinaceData.CalendarBean> calendar = companyMoreFinaceData.calendar;
                        // 首次加载
                        if (calendar != null) {
                            List<SpinnerItem> spinnerList = new ArrayList<SpinnerItem>();
                            for (int i = 0; i < calendar.size(); i++) {
                                SpinnerItem temp = new SpinnerItem();
                                temp.setName(calendar.get(i).name);
                                temp.setId(calendar.get(i).id);
                                spinnerList.add(temp);
                            }
                            if (spinnerList.size() > 0) {
                                time_slect.setVisibility(View.VISIBLE);
                                time_slect.setItems(spinnerList);
                            } else {
                                time_slect.setVisibility(View.GONE);
                            }
                        } else {
                            time_slect.setVisibility(View.GONE);
                        }
                        // Shows the first page of history; a null or empty list hides the bottom
                        // section.
                        showHistory(list_history);
                    }
                    // If list is null or empty, the chart's visibility is left as it was.
                    if (list != null && list.size() > 0) {
                        boolean hasNegative = false;
                        float per_fin = 0;
                        float time_fin = 0;
                        // time, fin and times are filled in the same order as the rows. per_fin
                        // and time_fin track the largest absolute price and sequential values,
                        // both starting at 0.
                        for (int i = 0; i < list.size(); i++) {
                            CompanyMoreFinaceData.FinaceListItemBean temp = list.get(i);
                            try {
                                time.add(temp.report_time);
                                fin.add(Float.valueOf(temp.price));
                                times.add(Float.valueOf(temp.sequential));
                                // For example, prices 1.2, -3.5 and 2 give per_fin 3.5 and set
                                // hasNegative; a negative sequential value sets it as well.
                                if (Float.valueOf(temp.price) < 0) {
                                    hasNegative = true;
                                }
                                if (Math.abs(Float.valueOf(temp.price)) > per_fin) {
                                    per_fin = Math.abs(Float.valueOf(temp.price));
                                }
                                if (Float.valueOf(temp.sequential) < 0) {
                                    hasNegative = true;
                                }
                                if (Math.abs(Float.valueOf(temp.sequential)) > time_fin) {
                                    time_fin = Math.abs(Float.valueOf(temp.sequential));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Index 0 is passed as the bar colour and index 1 as the line colour.
                        List<Integer> color_list = new ArrayList<Integer>();
                        color_list.add(appContext.getResources().getColor(R.color.color_company_sale_bar));
                        color_list.add(appContext.getResources().getColor(R.color.color_company_line_bar));
                        if (time.size() > 0) {
                            // A new chart wrapper is built on each refresh, replacing the one held
                            // in chartView.
                            chartView = new CompanyFinanceChart(appContext, data_chart);
                            chartView.setData(time, fin, times, hasNegative, per_fin, time_fin, color_list.get(0), color_list.get(1));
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
            public boolean onFailure(String type, String msg) {
                return true;
            }
        });
        // report_time is added only when non-empty, so the first load sends just news_id and, if
        // set, name_md5.
        if (!TextUtils.isEmpty(nameMd5)) {
            request.addParam("name_md5", nameMd5);
        }
        if (!TextUtils.isEmpty(report_time)) {
            request.addParam("report_time", report_time);
        }
        request.addParam("news_id", newsId);
        request.execute("v2/company/getMoreCaiwu");
    }

    /**
     * Selects how loadListData handles its response: FIRSTLOAD replaces the history rows, and
     * MORELOAD appends a page to them.
     */
    enum LoadDataType {
        //首次加载。
        FIRSTLOAD,
        //加载更多。
        MORELOAD
    }

    /**
     * Requests history rows with flag "up". For MORELOAD, report_time is sent as report_time_list
     * when it is non-empty.
     */
    protected void loadListData(LoadDataType loadType, String report_time) {
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                switch (loadType) {
                    case FIRSTLOAD:
                        // Any failure to get rows, whether a null parse or an empty list, hides
                        // the bottom section through showHistory(null).
                        CompanyMoreFinaceData companyMoreFinaceData = GsonUtil.parseDataByGson(getDataObjectFromResponse(object), CompanyMoreFinaceData.class);
                        if (companyMoreFinaceData != null) {
                            List<CompanyMoreFinaceData.FinaceListItemBean> list_history = companyMoreFinaceData.list_history;
                            if (list_history != null && list_history.size() > 0) {
                                showHistory(list_history);
                            } else {
                                showHistory(null);
                            }
                        } else {
                            showHistory(null);
                        }
                        break;
                    case MORELOAD:
                        CompanyMoreFinaceData companyMoreFinaceDataLoadMore = GsonUtil.parseDataByGson(getDataObjectFromResponse(object), CompanyMoreFinaceData.class);
                        if (companyMoreFinaceDataLoadMore != null) {
                            List<CompanyMoreFinaceData.FinaceListItemBean> list_history = companyMoreFinaceDataLoadMore.list_history;
                            if (list_history != null && list_history.size() > 0) {
                                // The new page is appended after the rows already shown before
                                // being handed to showHistory.
                                List<CompanyMoreFinaceData.FinaceListItemBean> merged = new ArrayList<CompanyMoreFinaceData.FinaceListItemBean>();
                                // Existing rows are copied first so that showHistory receives the
                                // full list in display order.
                                if (adapter.getData() != null) {
                                    for (Object row : adapter.getData()) {
                                        merged.add((CompanyMoreFinaceData.FinaceListItemBean) row);
                                    }
                                }
                                merged.addAll(list_history);
                                showHistory(merged);
                            } else {
                                refreshLayout.h();
                                refreshLayout.a(false);
                            }
                        } else {
                            refreshLayout.h();
                            refreshLayout.a(false);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.h();
            }

            @Override
            public boolean onFailure(String type, String msg) {
                refreshLayout.h();
                refreshLayout.a(false);
                return true;
            }
        });
        // The parameters are the same as in loadFinanceData, except that the cursor key here is
        // report_time_list and flag is always sent.
        if (!TextUtils.isEmpty(nameMd5)) {
            request.addParam("name_md5", nameMd5);
        }
        switch (loadType) {
            case MORELOAD:
                if (!TextUtils.isEmpty(report_time)) {
                    request.addParam("report_time_list", report_time);
                }
                break;
            default:
                break;
        }
        request.addParam("flag", "up");

        request.addParam("news_id", newsId);
        request.execute("v2/company/getMoreCaiwu");
    }

    /**
     * A non-empty list shows the bottom section and replaces the adapter's rows. A null or empty
     * list only hides the section and leaves the adapter's data untouched.
     */
    public void showHistory(List<CompanyMoreFinaceData.FinaceListItemBean> list) {
        if (list != null && list.size() > 0) {
            mBottomDataLayout.setVisibility(View.VISIBLE);
            refreshAdapter(list);
        } else {
            mBottomDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the adapter's whole data set rather than inserting rows, so the caller must pass
     * every row that should stay visible.
     */
    private void refreshAdapter(List<CompanyMoreFinaceData.FinaceListItemBean> answerList) {
        if (answerList != null) {
            adapter.setData(answerList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The base handler runs first, then back_fl closes the screen and either share id opens the
     * share grid with whatever shareBean holds at that moment.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.back_fl) {
            finish();
        } else if (id == R.id.share_fl || id == R.id.iv_detail_right_share) {
            shareUtils.showShareGrid(shareBean);
        }
    }

    /**
     * Fetches share content for this company with source "financeComparison" and stores it in
     * shareBean.
     */
    private void loadShareInfo() {

        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                JSONObject data = GsonUtil.parseDataObject(object);
                // A null or empty data object leaves any earlier shareBean in place.
                if (data != null && data.length() != 0) {
                    shareBean = GsonUtil.parseDataByGson(data, Sharebean.class);
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String type, String msg) {
                return false;
            }
        });
        request.addParam("news_id", newsId);
        request.addParam("source", "financeComparison");
        if (!TextUtils.isEmpty(nameMd5)) {
            request.addParam("name_md5", nameMd5);
        }
        request.execute("v2/company/getShareInfo");
    }
}
