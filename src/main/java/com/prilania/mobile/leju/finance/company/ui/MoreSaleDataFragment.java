/*
 * Shows one company's sales data as a header of figures, a combined chart and a paged list of
 * rows. The first time a view is requested, the fragment inflates and binds its layout, sets up
 * the list and posts a first request keyed by the "code" argument. That first response fills the
 * header texts, the chart and the first rows. Each load-more gesture posts again with flag "up"
 * and the report_time of the last row already in the adapter, then appends the rows it gets back.
 * An empty page stops further paging.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.CompanyMoreData;
import com.prilania.mobile.leju.finance.company.chart.CombinedChartHelper;
import com.prilania.mobile.leju.finance.home.adapter.MoreDataAdapter;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.refreshfinance.FinaceFooter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoreSaleDataFragment extends BaseFragment2 {

    @BindView(R.id.chart_land_bar_layout)
    LinearLayout mChartLandBarLayout;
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
    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listFooter)
    FinaceFooter listFooter;
    @BindView(R.id.num_data_layout)
    LinearLayout mNumDataLayout;
    /**
     * Read from the "code" argument in setArguments and sent as news_id on every request, so
     * setArguments must run before the view is created.
     */
    private String newsCode;
    /**
     * Cached after the first inflate so that onCreateView inflates, binds and loads only once;
     * later calls, such as when a pager rebuilds the page, return the same view without reloading.
     */
    private View rootView;
    /**
     * Starts as "" but is overwritten with the "name" argument, which is null when that key is
     * absent.
     */
    private String title = "";
    /**
     * Replaced with a new helper each time setupChart has at least one parsed row.
     */
    CombinedChartHelper landChart;
    /**
     * Its items serve both as the visible list and as the paging cursor: the last item's
     * report_time picks the next page.
     */
    MoreDataAdapter adapter;

    /**
     * Picks how a response is parsed: FIRSTLOAD reads the full data object, MORELOAD reads the
     * "data" array as list rows only.
     */
    enum LoadDataType {
        FIRSTLOAD,
        MORELOAD,
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // A null bundle throws NullPointerException here, because getString is called on it
        // directly.
        newsCode = bundle.getString("code");
        title = bundle.getString("name");
    }

    @Override
    protected void initView() {
        // The adapter is created in initData before loadData runs, so the callbacks and onLoadMore
        // always find it non-null.
        initData();
        initListener();
        loadData(LoadDataType.FIRSTLOAD,"");
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecycleView.setLayoutManager(linearLayoutManager);
        adapter = new MoreDataAdapter(appContext);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guards the one-time setup; without it every recreation would re-bind, add a second
        // adapter and fire another first load.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_more_sale_data, null);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    protected void initListener() {
        // Only load-more is wired; pull-to-refresh is off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshlayout -> MoreSaleDataFragment.this.onLoadMore(refreshlayout));
    }

    /**
     * Finds the paging cursor for the next page. Example: if the list holds 10 rows, the
     * report_time of item 9 is sent. If the list is empty, "" is passed and loadData leaves
     * report_time out.
     */
    private void onLoadMore(RefreshLayout refreshlayout) {
        // The count is checked to be at least 1 before get(count - 1), so an empty list never asks
        // for index -1.
        if(adapter!=null && adapter.getItemCount()>=1 && adapter.getItems()!=null) {
            CompanyMoreData.LandTotalItemData itemData = adapter.getItems().get(adapter.getItemCount() - 1);
            String reportTime = itemData.report_time;
            loadData(LoadDataType.MORELOAD,reportTime);
        }else{
            loadData(LoadDataType.MORELOAD,"");
        }
    }

    /**
     * Builds one request per call. The handler decides from loadType how to parse the result, and
     * the switch below adds the paging params before the post.
     */
    protected void loadData(final LoadDataType loadType,String reportTime) {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                // A response can arrive after the screen has closed; returning early keeps the
                // callback from touching views that are no longer shown.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                switch (loadType) {
                    case FIRSTLOAD:
                        CompanyMoreData companyMoreData = GsonUtil.parseDataByGson(getDataObjectFromResponse(result), CompanyMoreData.class);
                        showData(companyMoreData);
                        break;
                    case MORELOAD:
                        // Unlike the first load, this reads the raw "data" array straight into a
                        // list of rows, without the full data object.
                        List<CompanyMoreData.LandTotalItemData> datas = GsonUtil.parseTypeTokenDataByGson(result.optJSONArray("data"), new TypeToken<List<CompanyMoreData.LandTotalItemData>>() {
                        });
                        if (datas != null && datas.size() > 0) {
                            showTotalData(datas);
                        }else {
                            // An empty or unparsable page ends paging: the spinner stops and
                            // load-more is turned off, and nothing in this class turns it back on.
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        }
                        break;
                }
            }

            @Override
            public void onComplete() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Stops the load-more spinner on every completed request, including a first load
                // that never showed it.
                refreshLayout.finishLoadMore();
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return true;
            }
        });
        // A first load sends only news_id. A MORELOAD adds flag "up", plus report_time when one is
        // known.
        switch (loadType) {
            case MORELOAD:
                request.putParam("flag", "up");
                if(!TextUtils.isEmpty(reportTime)){
                    request.putParam("report_time", reportTime);
                }
                break;
        }
        request.putParam("news_id", newsCode);
        request.post("v32/company/getMoreSalesData");
    }

    /**
     * Fills each section on its own and hides any section whose data is missing. A null object
     * leaves the screen unchanged.
     */
    public void showData(CompanyMoreData companyMoreData) {
        if (companyMoreData != null) {

            if (!TextUtils.isEmpty(companyMoreData.source)) {
                mLandUpdateTime.setVisibility(View.VISIBLE);
                mLandUpdateTime.setText(companyMoreData.source);
            } else {
                mLandUpdateTime.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(companyMoreData.unit)) {
                mListUnitName.setText("(" + companyMoreData.unit + ")");
                mListUnitName.setVisibility(View.VISIBLE);
            } else {
                mListUnitName.setVisibility(View.GONE);
            }
            // Becomes true if either ranking is non-empty. Example: money ranking "12" and an
            // empty city ranking show the block with the city figure set to "0".
            boolean hasNumData = false;

            CompanyMoreData.CurMonthMoney curMonthMoney = companyMoreData.cur_month_money;
            if (curMonthMoney != null) {
                if (!TextUtils.isEmpty(curMonthMoney.name)) {
                    mSaleDataTitle.setText(curMonthMoney.name);
                    mChartItemName.setText(curMonthMoney.name);
                }
                if (!TextUtils.isEmpty(curMonthMoney.cur_ranking)) {
                    hasNumData = true;
                    mSaleDataNums.setText(curMonthMoney.cur_ranking);
                } else {
                    // A present entry with no ranking shows "0", but only hasNumData decides
                    // whether the block is visible at all.
                    mSaleDataNums.setText("0");
                }
            }

            CompanyMoreData.CurMonthRank curMonthRank = companyMoreData.cur_month_rank;
            if (curMonthRank != null) {
                if (!TextUtils.isEmpty(curMonthRank.name)) {
                    mSettingInCitiesTitle.setText(curMonthRank.name);
                }
                if (!TextUtils.isEmpty(curMonthRank.cur_ranking)) {
                    hasNumData = true;
                    mSettingInCitiesNums.setText(curMonthRank.cur_ranking);
                } else {
                    mSettingInCitiesNums.setText("0");
                }
            }

            if (hasNumData) {
                mNumDataLayout.setVisibility(View.VISIBLE);
            } else {
                mNumDataLayout.setVisibility(View.GONE);
            }

            List<CompanyMoreData.LandTrendData> mData = companyMoreData.trend_data;
            if (mData != null && mData.size() > 0) {
                mChartLandBarLayout.setVisibility(View.VISIBLE);
                // setupChart can still hide this layout again if no row parses.
                setupChart(mData);
            } else {
                mChartLandBarLayout.setVisibility(View.GONE);
            }

            List<CompanyMoreData.LandTotalItemData> totalDataList = companyMoreData.total_data;
            if (totalDataList != null && totalDataList.size() > 0) {
                mBottomDataLayout.setVisibility(View.VISIBLE);
                // Goes through the same adapter.addItems path that load-more pages use.
                showTotalData(totalDataList);
            } else {
                mBottomDataLayout.setVisibility(View.GONE);
            }

        }
    }

    //构造图表
    private void setupChart(List<CompanyMoreData.LandTrendData> data) {
        // Turns trend rows into three parallel lists of x labels, bar values (fValue) and line
        // values (sequential), plus the range hints the chart helper needs. A null list hides the
        // chart and returns.
        if (data == null) {
            mChartLandBarLayout.setVisibility(View.GONE);
            return;
        }
        List<String> xValue = new ArrayList<>();
        List<Float> yFValue = new ArrayList<Float>();
        List<Float> sequential = new ArrayList<>();
        // Largest absolute fValue and sequential seen. Example: fValues 3 and -5 give maxValue 5
        // and set isNagetive.
        float maxValue = 0;
        float maxSVlue = 0;
        // Set if any parsed fValue or sequential is below zero, so one flag covers both series.
        boolean isNagetive = false;
        if (data != null && data.size() > 0) {
            for (int i=0;i<data.size();i++) {
                CompanyMoreData.LandTrendData traceMarketItemData = data.get(i);
                // A row whose fValue or sequential does not parse is skipped whole, so the three
                // lists stay the same length.
                try {
                    Float fValue = Float.valueOf(traceMarketItemData.fValue);
                    Float sValue = Float.valueOf(traceMarketItemData.sequential);
                    xValue.add(traceMarketItemData.show_time);
                    yFValue.add(fValue);
                    sequential.add(sValue);
                    if (Float.valueOf(traceMarketItemData.fValue) < 0) {
                        isNagetive = true;
                    }
                    if (Math.abs(Float.valueOf(traceMarketItemData.fValue)) > maxValue) {
                        maxValue = Math.abs(Float.valueOf(traceMarketItemData.fValue));
                    }
                    if (Float.valueOf(traceMarketItemData.sequential) < 0) {
                        isNagetive = true;
                    }
                    if (Math.abs(Float.valueOf(traceMarketItemData.sequential)) > maxSVlue) {
                        maxSVlue = Math.abs(Float.valueOf(traceMarketItemData.sequential));
                    }
                }catch (Exception  e){
                    e.printStackTrace();
                }
            }
        }
        // The first color goes to the bar series (fValue) and the second to the line series
        // (sequential), by their order in setChartData.
        List<Integer> barColors = new ArrayList<>();
        barColors.add(getResources().getColor(R.color.color_company_sale_bar));
        barColors.add(getResources().getColor(R.color.color_company_line_bar));
        // Only when at least one row parsed; if every row fails to parse, the chart stays hidden
        // even though showData made it visible.
        if (xValue.size() > 0) {
            landChart = new CombinedChartHelper(appContext, mCombinedChart);
            landChart.setChartData(xValue, yFValue, sequential, isNagetive, maxValue, maxSVlue, barColors.get(0), barColors.get(1));
            mChartLandBarLayout.setVisibility(View.VISIBLE);
        } else {
            mChartLandBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null list is ignored. notifyDataSetChanged redraws the whole list rather than only the
     * appended rows.
     */
    private void showTotalData(List<CompanyMoreData.LandTotalItemData> totalDataList) {
        if (totalDataList != null) {
            adapter.addItems(totalDataList);
            adapter.notifyDataSetChanged();
        }
    }

}
