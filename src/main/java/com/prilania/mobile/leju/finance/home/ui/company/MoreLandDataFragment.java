/*
 * Shows one company's land data: a source line, a unit label, two ranking figures, a two-series
 * trend chart and a growing list of rows. On first creation it requests
 * "v2/company/getMoreLandData" with the company code as news_id and hands the parsed
 * CompanyMoreData object to bindCompanyData. Later load-more requests add flag=up and the
 * report_time of the adapter's last row, and any rows returned are appended to the same adapter.
 * setArguments must run before the view is created, because it supplies the code used in every
 * request. The view is inflated and bound only once per instance.
 */
package com.prilania.mobile.leju.finance.home.ui.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.MoreDataAdapter;
import com.prilania.mobile.leju.finance.home.bean.CompanyMoreData;
import com.prilania.mobile.leju.finance.home.ui.company.chart.CompanyFinanceChart;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.refreshfinance.FinaceFooter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreLandDataFragment extends BaseFragment {

    @BindView(R.id.chart_land_bar_layout)
    LinearLayout mChartLandBarLayout;
    @BindView(R.id.mNestedScrollView_layout)
    NestedScrollView mNestedScrollView_layout;
    @BindView(R.id.bottom_data_layout)
    LinearLayout mBottomDataLayout;

    @BindView(R.id.land_update_time)
    TextView mLandUpdateTime;
    @BindView(R.id.land_data_chart)
    CombinedChart mCombinedChart;
    @BindView(R.id.chart_item_name)
    TextView mChartItemName;
    @BindView(R.id.list_item_name)
    TextView mListItemName;
    @BindView(R.id.list_unit_name)
    TextView mListUnitName;
    @BindView(R.id.setting_in_cities_title)
    TextView mSettingInCitiesTitle;
    @BindView(R.id.setting_in_cities_nums)
    TextView mSettingInCitiesNums;
    @BindView(R.id.setting_in_change_nums)
    TextView mSettingInChangeNums;
    @BindView(R.id.setting_in_change_nums_layout)
    LinearLayout mSettingInChangeNumsLayout;
    @BindView(R.id.sale_data_title)
    TextView mSaleDataTitle;
    @BindView(R.id.sale_data_nums)
    TextView mSaleDataNums;
    @BindView(R.id.sale_data_change_nums)
    TextView mSaleDataChangeNums;
    @BindView(R.id.sale_data_change_nums_layout)
    LinearLayout mSaleDataChangeNumsLayout;

    @BindView(R.id.list_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listFooter)
    FinaceFooter listFooter;
    @BindView(R.id.num_data_layout)
    LinearLayout mNumDataLayout;

    /**
     * Cached root view: onCreateView inflates, binds and runs init only while this is null, so a
     * second onCreateView call returns the same tree and sends no new request.
     */
    private View rootView;

    /**
     * Sent as news_id with every request; it stays null until setArguments has run.
     */
    private String companyCode;

    /**
     * Holds every row from the first load and from each load-more, in arrival order; its last
     * row's report_time is the cursor for the next page.
     */
    MoreDataAdapter adapter;

    /**
     * Replaced by a new wrapper around mCombinedChart whenever showTrendChart finds at least one
     * row it can parse.
     */
    CompanyFinanceChart landChart;

    /**
     * Returned by getTitle; setArguments overwrites it, and Bundle.getString yields null when the
     * "name" key is absent.
     */
    private String companyName = "";


    @Override
    protected void init() {
        // The order matters: initView creates the adapter that the load-more listener and the
        // response handlers read, and loadData needs views that are already bound.
        initView();
        initListener();
        // The first load passes an empty report_time, and the FIRSTLOAD branch adds neither flag
        // nor report_time, so the request carries only news_id.
        loadData(LoadDataType.FIRSTLOAD, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args is dereferenced directly, so calling this with null throws before any field is set.
        companyCode = args.getString("code");
        companyName = args.getString("name");
    }


    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new MoreDataAdapter(context);
        mRecycleView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with no parent, so layout parameters from the container are not applied to
            // the root.
            rootView = inflater.inflate(R.layout.fragment_company_more_land_data, null);
            // Binding must come before init, because initView and initListener use the bound
            // fields.
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    @Override
    public CharSequence getTitle() {
        return companyName;
    }

    @Override
    protected void initListener() {
        refreshLayout.b(false);
        // The lambda parameter shadows the refreshLayout field and is passed straight on to
        // onRefreshLoadMore.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) (refreshLayout) -> {
            onRefreshLoadMore(refreshLayout);
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Picks the paging cursor: with rows present it takes the last row's report_time, for example
     * row index 4 of 5. If the adapter is empty or its data is null it sends an empty cursor,
     * which loadData then omits.
     */
    private void onRefreshLoadMore(i refreshLayout) {
        if (null != adapter && adapter.getItemCount() >= 1 && null != adapter.getData()) {
            String reportTime = adapter.getData().get(adapter.getItemCount() - 1).report_time;
            loadData(LoadDataType.MORELOAD, reportTime);
        } else {
            loadData(LoadDataType.MORELOAD, "");
        }
    }

    /**
     * Builds one request per call; type selects the parse path: FIRSTLOAD reads an object from the
     * response through getDataObjectFromResponse, and MORELOAD reads a JSON array under "data".
     */
    protected void loadData(LoadDataType type, String report_time) {
        HttpRequest httpRequest = new HttpRequest(context, new HttpCallback() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Responses can arrive after the host activity is gone or finishing; returning
                // here keeps the handler away from views that are being torn down.
                if (null == getActivity() || getActivity().isFinishing()) {
                    return;
                }
                switch (type) {
                    case FIRSTLOAD:
                        JSONObject data = getDataObjectFromResponse(jsonObject);
                        CompanyMoreData companyData = GsonUtil.parseDataByGson(data, CompanyMoreData.class);
                        bindCompanyData(companyData);
                        break;
                    case MORELOAD:
                        JSONArray array = jsonObject.optJSONArray("data");
                        List<CompanyMoreData.LandTotalItemData> list_more = GsonUtil.parseTypeTokenDataByGson(array, new TypeToken<List<CompanyMoreData.LandTotalItemData>>() {
                        });
                        // Only a non-null, non-empty page is appended; otherwise nothing is added
                        // to the adapter.
                        if (list_more != null && list_more.size() > 0) {
                            showTotalList(list_more);
                        } else {
                            refreshLayout.h();
                            refreshLayout.a(false);
                        }
                        break;
                }
            }

            @Override
            public boolean onFailure(String errnum, String errmsg) {
                return true;
            }

            @Override
            public void onComplete() {
                // The same activity check as in onSuccess guards the refresh layout call.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                refreshLayout.h();
            }
        });

        switch (type) {
            case MORELOAD:
                //加载更多
                httpRequest.addParam("flag", "up");
                // An empty cursor leaves report_time out, so a load-more with an empty adapter
                // sends only flag=up and news_id.
                if (!TextUtils.isEmpty(report_time)) {
                    httpRequest.addParam("report_time", report_time);
                }
                break;

        }
        // Added for both load types, after any load-more parameters.
        httpRequest.addParam("news_id", companyCode);
        httpRequest.execute("v2/company/getMoreLandData");
    }

    enum LoadDataType {
        FIRSTLOAD,
        MORELOAD
    }

    /**
     * Fills the header, figures, chart and list from one response. A null data object changes
     * nothing, so every view keeps its state from the layout. Each section is shown or hidden on
     * its own.
     */
    public void bindCompanyData(CompanyMoreData data) {
        if (data != null) {
            //数据更新时间
            if (!TextUtils.isEmpty(data.source)) {
                mLandUpdateTime.setVisibility(View.VISIBLE);
                mLandUpdateTime.setText(data.source);
            } else {
                mLandUpdateTime.setVisibility(View.GONE);
            }
            //数据单位
            if (!TextUtils.isEmpty(data.unit)) {
                mListUnitName.setText("(" + data.unit + ")");
                mListUnitName.setVisibility(View.VISIBLE);
            } else {
                mListUnitName.setVisibility(View.GONE);
            }
            // Set when either ranking string is non-empty; the figures block is hidden only if
            // both are empty or both parents are missing. Example: cur_month_money.cur_ranking
            // "12" and no cur_month_rank gives a visible block showing 12, while the cities figure
            // keeps its layout text.
            boolean is_add_data = false;
            CompanyMoreData.CurMonthMoney curMonthSale = data.cur_month_money;
            if (curMonthSale != null) {
                if (!TextUtils.isEmpty(curMonthSale.name)) {
                    mSaleDataTitle.setText(curMonthSale.name);
                    // The same name titles both the sale figure and the chart header.
                    mChartItemName.setText(curMonthSale.name);
                }
                if (!TextUtils.isEmpty(curMonthSale.cur_ranking)) {
                    mSaleDataNums.setText(curMonthSale.cur_ranking);
                    is_add_data = true;
                } else {
                    // An empty ranking displays "0" but does not count toward showing the block.
                    mSaleDataNums.setText("0");
                }
            }
            CompanyMoreData.CurMonthRank curMonthRank = data.cur_month_rank;
            if (curMonthRank != null) {
                if (!TextUtils.isEmpty(curMonthRank.name)) {
                    mSettingInCitiesTitle.setText(curMonthRank.name);
                }
                if (!TextUtils.isEmpty(curMonthRank.cur_ranking)) {
                    mSettingInCitiesNums.setText(curMonthRank.cur_ranking);
                    is_add_data = true;
                } else {
                    mSettingInCitiesNums.setText("0");
                }
            }
            if (is_add_data) {
                mNumDataLayout.setVisibility(View.VISIBLE);
            } else {
                mNumDataLayout.setVisibility(View.GONE);
            }
            //添加柱状图
            List<CompanyMoreData.LandTrendData> list = data.trend_data;
            // The layout is made visible here, but showTrendChart hides it again if none of the
            // rows parse.
            if (list != null && list.size() > 0) {
                mChartLandBarLayout.setVisibility(View.VISIBLE);
                showTrendChart(list);
            } else {
                mChartLandBarLayout.setVisibility(View.GONE);
            }
            List<CompanyMoreData.LandTotalItemData> list_more = data.total_data;
            if (list_more != null && list_more.size() > 0) {
                mBottomDataLayout.setVisibility(View.VISIBLE);
                // showTotalList appends to what the adapter already holds, so binding another
                // response adds to the earlier rows instead of replacing them.
                showTotalList(list_more);
            } else {
                mBottomDataLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each row parses both values before adding its date and values, so a row whose value does not
     * parse as a float is skipped whole and the lists keep the same length.
     */
    private void showTrendChart(List<CompanyMoreData.LandTrendData> list) {
        if (null != list) {
            List<String> dateList = new ArrayList<>();
            List<Float> entriesList = new ArrayList<>();
            List<Float> entriesList2 = new ArrayList<>();
            // Becomes true if any parsed value in either series is below zero.
            boolean hasNegative = false;
            // max and max2 hold the largest absolute value of each series, starting from 0.
            // Example: fValue rows "-5" and "3" give max 5 and hasNegative true.
            float max = 0;
            float max2 = 0;
            if (null != list && 0 < list.size()) {
                for (int i = 0; i < list.size(); i++) {
                    CompanyMoreData.LandTrendData bidData = list.get(i);
                    try {
                        Float fValue = Float.valueOf(bidData.fValue);
                        Float sequential = Float.valueOf(bidData.sequential);
                        dateList.add(bidData.show_time);
                        entriesList.add(fValue);
                        entriesList2.add(sequential);
                        if (Float.valueOf(bidData.fValue) < 0) {
                            hasNegative = true;
                        }
                        if (Math.abs(Float.valueOf(bidData.fValue)) > max) {
                            max = Math.abs(Float.valueOf(bidData.fValue));
                        }
                        if (Float.valueOf(bidData.sequential) < 0) {
                            hasNegative = true;
                        }
                        if (Math.abs(Float.valueOf(bidData.sequential)) > max2) {
                            max2 = Math.abs(Float.valueOf(bidData.sequential));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Index 0 and index 1 are passed to setChartData in that order, as the colors of the
            // fValue series and the sequential series.
            List<Integer> colorList = new ArrayList<>();
            colorList.add(getResources().getColor(R.color.color_company_sale_bar));
            colorList.add(getResources().getColor(R.color.color_company_line_bar));

            if (dateList.size() > 0) {
                // A new chart wrapper is created on every call and bound to the same CombinedChart
                // view.
                landChart = new CompanyFinanceChart(context, mCombinedChart);
                landChart.setChartData(dateList, entriesList, entriesList2, hasNegative, max, max2, colorList.get(0), colorList.get(1));
                mChartLandBarLayout.setVisibility(View.VISIBLE);
            } else {
                mChartLandBarLayout.setVisibility(View.GONE);
            }
        } else {
            mChartLandBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Appends rather than replaces, then refreshes the whole list, because notifyDataSetChanged
     * redraws every row.
     */
    private void showTotalList(List<CompanyMoreData.LandTotalItemData> list_more) {
        if (null != list_more) {
            adapter.addData(list_more);
            adapter.notifyDataSetChanged();
        }
    }

}
