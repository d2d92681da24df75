/*
 * Shows one company's sales figures for the id passed in as argument "code": a source line, a unit
 * label, two ranking figures, a bar-and-line trend chart and a pageable list of rows. The view is
 * inflated and bound once, and then init sets up the list, the load-more listener and the first
 * request. The first response fills every section through showData. Each load-more request sends
 * the report_time of the last row shown and appends the returned rows through showTotalList, so
 * the adapter's list is the state that paging and display share. Responses that arrive after the
 * activity is gone or finishing are dropped.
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

import org.json.JSONObject;

public class MoreSaleDataFragment extends BaseFragment {

    /**
     * The bound view fields are null until the layout is bound in onCreateView, so nothing that
     * touches them may run earlier.
     */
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
    @BindView(R.id.sale_data_title)
    TextView mSaleDataTitle;
    @BindView(R.id.sale_data_nums)
    TextView mSaleDataNums;
    @BindView(R.id.sale_data_change_nums)
    TextView mSaleDataChangeNums;
    @BindView(R.id.list_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.chart_land_bar_layout)
    LinearLayout mChartLandBarLayout;
    @BindView(R.id.num_data_layout)
    LinearLayout mNumDataLayout;
    @BindView(R.id.sale_data_change_nums_layout)
    LinearLayout mSaleDataChangeNumsLayout;
    @BindView(R.id.setting_in_change_nums_layout)
    LinearLayout mSettingInChangeNumsLayout;
    @BindView(R.id.listFooter)
    FinaceFooter listFooter;

    /**
     * Holds the inflated layout, so a later onCreateView on the same instance returns it instead
     * of inflating and loading again.
     */
    private View rootView;
    /**
     * Company id read from argument "code" and sent as news_id on every request; it must be set
     * before onCreateView, because init issues the first request.
     */
    private String newsId;
    /**
     * Tab title from argument "name"; it stays the empty string until setArguments runs.
     */
    private String title = "";


    @Override
    protected void init() {
        setupList();
        setupListeners();
        // The first request sends no cursor; rows appear only once showData receives the response.
        loadData(LoadDataType.FIRSTLOAD,"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setArguments(Bundle bundle){
        super.setArguments(bundle);
        // Bundle.getString returns null for an absent key, so a bundle without "code" leaves
        // newsId null and one without "name" makes the title null.
        this.newsId = bundle.getString("code");
        this.title = bundle.getString("name");
    }

    @Override
    protected void setupList() {
        // The adapter built here is the one that onRefresh and showTotalList read, so it must
        // exist before either runs.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecycleView.setLayoutManager(linearLayoutManager);
        adapter = new MoreDataAdapter(context);
        mRecycleView.setAdapter(adapter);
    }

    /**
     * Selects how a response is parsed and which paging parameters go with the request; see
     * loadData.
     */
    enum LoadDataType{
        FIRSTLOAD,MORELOAD
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds and runs init; later calls on this instance reuse
        // the same view and do not request again.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_company_more_sale_data,null);
            ButterKnife.bind(this,rootView);
            init();
        }
        return rootView;
    }

    @Override
    protected void setupListeners() {
        refreshLayout.b(false);
        // Only load-more is wired here; pulling up at the end of the list calls onRefresh with the
        // layout.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> MoreSaleDataFragment.this.onRefresh(layout));
    }


    private void onRefresh(i refreshLayout) {
        // The cursor is the report_time of the last adapter row, so with rows r1..r5 the request
        // asks for what follows r5. With no rows the empty string is passed, and loadData then
        // leaves report_time out of the request.
        if (adapter != null && adapter.getItemCount()>=1&&adapter.getData()!=null){
            String report_time=adapter.getData().get(adapter.getItemCount()-1).report_time;
            loadData(LoadDataType.MORELOAD,report_time);
        }else{
            loadData(LoadDataType.MORELOAD,"");
        }
    }

    @Override
    protected void loadFirstPage() {

    }

    /**
     * FIRSTLOAD fills the whole screen from one object response. MORELOAD reads a bare "data"
     * array of list rows and appends them to the adapter's list.
     */
    protected void loadData(final LoadDataType type, String report_time) {
        final HttpRequest httpRequest=new HttpRequest(context, new HttpCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                // The callback can run after the user has left the screen; returning here keeps a
                // finishing activity's views from being updated.
                if (getActivity() == null
                        || getActivity().isFinishing()) {
                    return;
                }
                switch (type){
                    case FIRSTLOAD:
                        // The response's data object is parsed as a whole; a null result makes
                        // showData return without changing any view.
                        CompanyMoreData dataFirst= GsonUtil.parseDataByGson(getDataObjectFromResponse(response), CompanyMoreData.class);
                        showData(dataFirst);
                        break;
                    case MORELOAD:
                        List<CompanyMoreData.LandTotalItemData> moreData=GsonUtil.parseTypeTokenDataByGson(response.optJSONArray("data"),
                                new TypeToken<List<CompanyMoreData.LandTotalItemData>>(){});
                        // A null or empty page leaves the list as it is and takes the other branch
                        // instead of appending.
                        boolean result = moreData != null&& moreData.size()>0;
                        if (result) {
                            MoreSaleDataFragment.this.showTotalList(moreData);
                        } else {
                            refreshLayout.h();
                            refreshLayout.a(false);
                        }
                        break;
                }

            }

            @Override
            public void onComplete() {
                // Same guard as in onSuccess, since this callback can also arrive late.
                if (getActivity() == null
                        || getActivity().isFinishing()) {
                    return;
                }
                refreshLayout.h();
            }

            @Override
            public boolean onFailure(String httpCode, String errorMessage) {
               // A failure changes no view here.
               return true;
            }
        });
        // Only MORELOAD adds paging parameters: flag "up", plus report_time when onRefresh found a
        // non-empty cursor. FIRSTLOAD sends news_id alone.
        switch (type) {
            case MORELOAD:
                httpRequest.addParam("flag", "up");
                if (!TextUtils.isEmpty(report_time)) {
                    httpRequest.addParam("report_time", report_time);
                }
                break;
            default:
                break;
        }
        httpRequest.addParam("news_id",newsId);
        httpRequest.post("v2/company/getMoreSalesData");
    }
    /**
     * Fills every section from one first-load response, showing or hiding each section by whether
     * its part of the response has content. A null response leaves the screen unchanged.
     */
    public void showData(CompanyMoreData responseData){
        if (responseData==null){
           return;
        }
         // An empty source hides the update-time line rather than showing a blank one.
         if (!TextUtils.isEmpty(responseData.source)){
             mLandUpdateTime.setVisibility(View.VISIBLE);
             mLandUpdateTime.setText(responseData.source);
         }else{
             mLandUpdateTime.setVisibility(View.GONE);
         }

         if (!TextUtils.isEmpty(responseData.unit)){
             // The unit is wrapped in parentheses, so a unit "sets" shows as "(sets)"; an empty
             // unit hides the label.
             mListUnitName.setText("("+responseData.unit+")");
             mListUnitName.setVisibility(View.VISIBLE);
         }else{
             mListUnitName.setVisibility(View.GONE);
         }
        // Becomes true when either ranking has a non-empty cur_ranking, and it alone decides
        // whether the figures block is shown.
        boolean numsData=false;
         CompanyMoreData.CurMonthMoney monthData=responseData.cur_month_money;
         if (monthData!=null){
             if (!TextUtils.isEmpty(monthData.name)){
                 // The same name titles both the sale figure and the chart.
                 mSaleDataTitle.setText(monthData.name);
                 mChartItemName.setText(monthData.name);
             }
             if (!TextUtils.isEmpty(monthData.cur_ranking)){
                 mSaleDataNums.setText(monthData.cur_ranking);
                 numsData=true;
             }else{
                 // An empty ranking shows "0" but does not by itself make the block visible. With
                 // cur_month_money.cur_ranking empty and cur_month_rank.cur_ranking "12", the
                 // block shows "0" and "12"; with both empty it is hidden. A null cur_month_money
                 // leaves its views with their previous text.
                 mSaleDataNums.setText("0");
             }

         }
        CompanyMoreData.CurMonthRank curMonthRank=responseData.cur_month_rank;
         if (curMonthRank!=null){
             if (!TextUtils.isEmpty(curMonthRank.name)){
                 mSettingInCitiesTitle.setText(curMonthRank.name);
             }
             if (!TextUtils.isEmpty(curMonthRank.cur_ranking)){
                 mSettingInCitiesNums.setText(curMonthRank.cur_ranking);
                 numsData=true;
             }else{
                 mSettingInCitiesNums.setText("0");
             }
         }
         if (numsData){
             mNumDataLayout.setVisibility(View.VISIBLE);
         }else{
             mNumDataLayout.setVisibility(View.GONE);
         }
        List<CompanyMoreData.LandTrendData> landTrendLists=responseData.trend_data;
        // The chart block is made visible before drawing, and showTrendChart hides it again if no
        // row parses.
        if (landTrendLists!=null&&landTrendLists.size()>0){
            mChartLandBarLayout.setVisibility(View.VISIBLE);
            showTrendChart(landTrendLists);
        }else{
            mChartLandBarLayout.setVisibility(View.GONE);
        }

        List<CompanyMoreData.LandTotalItemData> dataList=responseData.total_data;
        // These rows are appended to whatever the adapter already holds, through the same path
        // that load-more uses.
        if (dataList!=null&&dataList.size()>0){
            mBottomDataLayout.setVisibility(View.VISIBLE);
            showTotalList(dataList);
        }else{
            mBottomDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaced by a new renderer on each chart draw; only the latest is kept.
     */
    CompanyFinanceChart chartRenderer;

    /**
     * Turns trend rows into matching lists of x-axis labels, bar values (fValue) and line values
     * (sequential). It also tracks what the renderer needs for scaling: whether any value is
     * negative, and the largest absolute value of each series.
     */
    private void showTrendChart(List<CompanyMoreData.LandTrendData> trendLists) {
        if (trendLists!=null) {
            List<String> xAxis = new ArrayList<>();
            List<Float> barList = new ArrayList<>();
            List<Float> lineList = new ArrayList<>();
            boolean hasNegitive = false;
            float maxdataBar = 0;
            float maxdataline = 0;
            if (trendLists != null && trendLists.size() > 0) {
                for (int i = 0; i < trendLists.size(); i++) {
                    CompanyMoreData.LandTrendData data = trendLists.get(i);
                    // Both values are parsed before anything is added, so a row that fails to
                    // parse is skipped whole and the three lists keep the same length.
                    try {
                        Float fValue = Float.valueOf(data.fValue);
                        Float sequential = Float.valueOf(data.sequential);
                        xAxis.add(data.show_time);
                        barList.add(fValue);
                        lineList.add(sequential);
                        // Example: rows with fValue "-3" and "2" and sequential "5.5" and "-1"
                        // give hasNegitive true, maxdataBar 3 and maxdataline 5.5; a negative in
                        // either series sets the flag.
                        if (Float.valueOf(data.fValue) < 0) {
                            hasNegitive = true;
                        }
                        if (Math.abs(Float.valueOf(data.fValue)) > maxdataBar) {
                            maxdataBar = Math.abs(Float.valueOf(data.fValue));
                        }
                        if (Float.valueOf(data.sequential) < 0) {
                            hasNegitive = true;
                        }
                        if (Math.abs(Float.valueOf(data.sequential)) > maxdataline) {
                            maxdataline = Math.abs(Float.valueOf(data.sequential));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            List<Integer> colorList = new ArrayList<>();
            // Colours are passed by position: the first goes to render as the bar colour and the
            // second as the line colour.
            colorList.add(getResources().getColor(R.color.color_company_sale_bar));
            colorList.add(getResources().getColor(R.color.color_company_line_bar));
            // If every row failed to parse, there is nothing to draw and the chart block is
            // hidden.
            if (xAxis.size() > 0) {
                chartRenderer = new CompanyFinanceChart(context, mCombinedChart);
                chartRenderer.render(xAxis, barList, lineList, hasNegitive, maxdataBar, maxdataline,
                        colorList.get(0), colorList.get(1));
                mChartLandBarLayout.setVisibility(View.VISIBLE);
            } else {
                mChartLandBarLayout.setVisibility(View.GONE);
            }
        }else{
            mChartLandBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Created in setupList and null until then, which onRefresh checks before reading rows.
     */
    MoreDataAdapter adapter;

    /**
     * Each loaded page is appended after the rows shown before, and the combined list is handed
     * to setData.
     */
    private void showTotalList(List<CompanyMoreData.LandTotalItemData> totalItemDatas){
        if (totalItemDatas!=null){
            // A new list is built from the current rows followed by the new ones, and the whole
            // adapter is refreshed: 20 shown rows and a page of 10 leave 30. A null current list
            // counts as empty, and a null page changes nothing.
            List<CompanyMoreData.LandTotalItemData> merged = new ArrayList<>();
            if (adapter.getData() != null) {
                merged.addAll(adapter.getData());
            }
            merged.addAll(totalItemDatas);
            adapter.setData(merged);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public CharSequence getTitle(){
        return title;
    }
}
