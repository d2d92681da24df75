/*
 * Shows a company's land-acquisition data on one scrolling page: two headline rankings, a
 * bar-and-line trend chart and a paged list. The host supplies the company code and tab name
 * through setArguments. onCreateView inflates and binds the layout once, and initView then sets up
 * the list adapter and the load-more listener and sends the first request. loadData posts to the
 * same endpoint for the first page and for later pages; its handler either fills every section
 * through showData or adds another page through showListData. Paging uses the report_time of the
 * last item already in the adapter, so the adapter's contents are the only paging state.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description :公司页面 拿地数据
 */
public class MoreLandDataFragment extends BaseFragment2 {

    @BindView(R.id.listFooter) FinaceFooter listFooter;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.chart_land_bar_layout) LinearLayout mChartLandBarLayout;
    @BindView(R.id.land_data_chart) CombinedChart mCombinedChart;
    @BindView(R.id.chart_item_name) TextView mChartItemName;
    @BindView(R.id.list_item_name) TextView mListItemName;
    @BindView(R.id.list_unit_name) TextView mListUnitName;

    @BindView(R.id.setting_in_cities_title) TextView mSettingInCitiesTitle;
    @BindView(R.id.setting_in_cities_nums) TextView mSettingInCitiesNums;
    @BindView(R.id.setting_in_change_nums) TextView mSettingInChangeNums;
    @BindView(R.id.setting_in_change_nums_layout) LinearLayout mSettingInChangeNumsLayout;

    @BindView(R.id.sale_data_title) TextView mSaleDataTitle;
    @BindView(R.id.sale_data_nums) TextView mSaleDataNums;
    @BindView(R.id.sale_data_change_nums) TextView mSaleDataChangeNums;
    @BindView(R.id.sale_data_change_nums_layout) LinearLayout mSaleDataChangeNumsLayout;

    @BindView(R.id.bottom_data_layout) LinearLayout mBottomDataLayout;
    @BindView(R.id.land_update_time) TextView mLandUpdateTime;
    @BindView(R.id.recycle_more_data) RecyclerView mRecycleView;
    @BindView(R.id.num_data_layout) LinearLayout mNumDataLayout;

    @BindView(R.id.mNestedScrollView_layout) NestedScrollView mNestedScrollView_layout;

    /**
     * Rebuilt around mCombinedChart each time showTrendChart has at least one parsed point, and
     * stays null until then.
     */
    CombinedChartHelper landChart;
    /**
     * Company code from the "code" argument, sent as news_id on every request, so setArguments
     * must run before onCreateView triggers the first load.
     */
    private String newsId;
    /**
     * Returned by getTitle and replaced by the "name" argument.
     */
    private String title = "";
    /**
     * Cached inflated layout; once it is non-null, binding and the first request have already
     * happened.
     */
    private View rootView;

    /**
     * Created in initData before the first request, and the only holder of loaded list items,
     * which onLoadMore reads to find the next page's cursor.
     */
    MoreDataAdapter adapter;

    /**
     * Chooses both the request parameters and how the success callback parses the response:
     * FIRSTLOAD expects a data object for the whole page, MORELOAD a data array of list items.
     */
    enum LoadDataType {
        FIRSTLOAD,
        MORELOAD
    }

    @Override protected void initTitle() {

    }

    /**
     * Order matters: the adapter must exist and the listener must be set before the first request,
     * whose response reaches showData and the adapter.
     */
    @Override protected void initView() {
        initData();
        initListener();
        loadData(LoadDataType.FIRSTLOAD,"");
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads "code" into newsId and "name" into title as soon as arguments are attached, so both
     * are ready before the view is created.
     */
    @Override public void setArguments(Bundle args) {
        super.setArguments(args);
        newsId = args.getString("code");
        title = args.getString("name");
    }

    /**
     * Gives the RecyclerView a linear layout manager with auto-measure on and a fresh
     * MoreDataAdapter, which every later page goes through.
     */
    @Override protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecycleView.setLayoutManager(layoutManager);
        adapter=new MoreDataAdapter(appContext);
        mRecycleView.setAdapter(adapter);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates, binds and starts loading only on the first call; later calls return the same
        // cached view without another request.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_company_more_land_data, null);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override public CharSequence getTitle() {
        return title;
    }


    @Override protected void initListener() {
        refreshLayout.setEnableRefresh(false);
        // Pull-down refresh is off, so only the pull-up load-more gesture can trigger further
        // requests.
        refreshLayout.setOnLoadMoreListener(layout->onLoadMore(layout));
    }

    /**
     * Uses the report_time of the item at position getItemCount()-1 as the paging cursor. With an
     * empty adapter it passes an empty cursor, which loadData omits, so the request carries only
     * flag and news_id. Example: if the last shown item has report_time T, the next request sends
     * report_time=T.
     */
    private void onLoadMore(RefreshLayout layout) {
        if(adapter!=null && adapter.getItemCount()>=1 &&
                adapter.getItems()!=null){
            String report_time=adapter.getItems().get(adapter.getItemCount()-1).report_time;
            loadData(LoadDataType.MORELOAD,report_time);
        }else{
            loadData(LoadDataType.MORELOAD,"");
        }
    }

    /**
     * 请求数据
     *
     */
    protected void loadData(LoadDataType type,String last_time) {
        // The handler captures type, so each request parses its own kind of response even if a
        // first load and a load-more overlap.
        NewsHttpRequest httpRequest = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override public void onSuccess(JSONObject response) {
                // Responses can arrive after the host activity is gone or closing; returning here
                // skips touching the views.
                if(getActivity()==null || getActivity().isFinishing()){
                    return;
                }
                switch (type) {
                    case FIRSTLOAD:
                        // A null parse result is ignored by showData, which leaves the page as
                        // laid out.
                        JSONObject data=getDataObjectFromResponse(response);
                        CompanyMoreData companyData= GsonUtil.parseDataByGson(data,CompanyMoreData.class);
                        showData(companyData);
                        break;
                    case MORELOAD:
                        JSONArray dataArray = response.optJSONArray("data");
                        List<CompanyMoreData.LandTotalItemData> result=GsonUtil.parseTypeTokenDataByGson(dataArray,new TypeToken<List<CompanyMoreData.LandTotalItemData>>() {});
                        // An empty or missing page ends the load-more animation and calls setEnableLoadMore(false)
                        // on the layout before returning, so the next pull-up follows this state.
                        if(result==null ||result.size()<=0){
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        }else{
                            showListData(result);
                        }
                        break;
                }
            }

            // Every failure is answered with true and leaves the views unchanged; the load-more
            // indicator is stopped only in onComplete or in the empty-page branch.
            @Override public boolean onFailure(String result, String type) {
                return true;
            }

            @Override public void onComplete() {
                if(getActivity()==null || getActivity().isFinishing()){
                    return;
                }
                // Stops the load-more animation for both request types, so a page that does have
                // items also ends the animation here.
                refreshLayout.finishLoadMore();
            }
        });
        switch (type){
            case FIRSTLOAD:
                break;
            case MORELOAD:
                // Paging parameters are flag "up" plus the cursor when there is one; a first load
                // sends only news_id.
                httpRequest.putParam("flag","up");
                if(!TextUtils.isEmpty(last_time)){
                    httpRequest.putParam("report_time",last_time);
                }
                break;
        }
        httpRequest.putParam("news_id",newsId);
        httpRequest.post("v32/company/getMoreLandData");
    }

    /**
     * 填充数据
     * @param companyData
     */
    public void showData(CompanyMoreData companyData) {
        // A null result leaves every section as the layout defines it.
        if(companyData==null){
            return;
        }
        // Set when either ranking has a non-empty value, and it alone decides whether the ranking
        // row is shown. Example: cur_month_money.cur_ranking "12" with cur_month_rank missing sets
        // it, so the row shows 12 beside the untouched cities block. If both rankings are empty,
        // the texts become "0" but the row is hidden.
        boolean flag=false;

        if(!TextUtils.isEmpty(companyData.source)){
            mLandUpdateTime.setVisibility(View.VISIBLE);
            mLandUpdateTime.setText(companyData.source);
        }else{
            mLandUpdateTime.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(companyData.unit)){
            // A unit of "X" is shown as "(X)".
            mListUnitName.setText("("+companyData.unit+")");
            mListUnitName.setVisibility(View.VISIBLE);
        }else{
            mListUnitName.setVisibility(View.GONE);
        }

        if(companyData.cur_month_money!=null){
            CompanyMoreData.CurMonthMoney curMonthMoney=companyData.cur_month_money;
            if(!TextUtils.isEmpty(curMonthMoney.name)){
                // The money block's name titles both the headline figure and the chart caption.
                mSaleDataTitle.setText(curMonthMoney.name);
                mChartItemName.setText(curMonthMoney.name);
            }
            if(!TextUtils.isEmpty(curMonthMoney.cur_ranking)){
                mSaleDataNums.setText(curMonthMoney.cur_ranking);
                flag=true;
            }else{
                mSaleDataNums.setText("0");
            }
        }

        if(companyData.cur_month_rank!=null){
            CompanyMoreData.CurMonthRank curMonthRank =companyData.cur_month_rank;
            if(!TextUtils.isEmpty(curMonthRank.name)){
                mSettingInCitiesTitle.setText(curMonthRank.name);
            }
            if(!TextUtils.isEmpty(curMonthRank.cur_ranking)){
                mSettingInCitiesNums.setText(curMonthRank.cur_ranking);
                flag=true;
            }else{
                mSettingInCitiesNums.setText("0");
            }
        }

        if(flag){
            mNumDataLayout.setVisibility(View.VISIBLE);
        }else{
            mNumDataLayout.setVisibility(View.GONE);
        }

        // The chart and list sections are shown or hidden independently of the ranking row and of
        // each other.
        List<CompanyMoreData.LandTrendData> trend_data=companyData.trend_data;
        if(trend_data!=null && trend_data.size()>0){
            mChartLandBarLayout.setVisibility(View.VISIBLE);
            showTrendChart(trend_data);
        }else{
            mChartLandBarLayout.setVisibility(View.GONE);
        }

        // These items go through the same adapter.addItems path that load-more pages use.
        List<CompanyMoreData.LandTotalItemData> total_data=companyData.total_data;
        if(total_data!=null && total_data.size()>0){
            mBottomDataLayout.setVisibility(View.VISIBLE);
            showListData(total_data);
        }else{
            mBottomDataLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Turns each trend item into a date label, a bar value from fValue and a line value from
     * sequential. It tracks whether any value is negative and the largest absolute value of each
     * series, then passes all of these to CombinedChartHelper. Example: items (fValue "-3.5",
     * sequential "2") and (fValue "10", sequential "x") give one point, because the second is
     * dropped; the result is bHasNagtive true, fMaxBar 3.5 and fMaxLine 2.
     */
    private void showTrendChart(List<CompanyMoreData.LandTrendData> trend_data) {
        if(trend_data==null){
            mChartLandBarLayout.setVisibility(View.GONE);
            return;
        }
        List<String> fDates = new ArrayList<>();
        List<Float> fBarValues = new ArrayList<>();
        List<Float> fLineValues = new ArrayList<>();

        // Both maxima start at 0, so a series that is all zeros leaves its maximum at 0.
        float fMaxBar = 0, fMaxLine = 0;
        boolean bHasNagtive = false;

        if(trend_data!=null && trend_data.size()>0) {
            for (int i = 0; i < trend_data.size(); i++) {
                CompanyMoreData.LandTrendData item = trend_data.get(i);
                // Parsing is per item; a value that is not a number skips that whole item and is
                // logged, so the three lists keep the same length.
                try {
                    Float fValue = Float.valueOf(item.fValue);
                    Float sequential = Float.valueOf(item.sequential);
                    fDates.add(item.show_time);
                    fBarValues.add(fValue);
                    fLineValues.add(sequential);

                    // 得到负数的标识
                    if (Float.valueOf(item.fValue) < 0) {
                        bHasNagtive = true;
                    }

                    // 得到最大值
                    if (Math.abs(Float.valueOf(item.fValue)) > fMaxBar) {
                        fMaxBar = Math.abs(Float.valueOf(item.fValue));
                    }

                    // 得到负数的标识
                    if (Float.valueOf(item.sequential) < 0) {
                        bHasNagtive = true;
                    }

                    // 得到最大值
                    if (Math.abs(Float.valueOf(item.sequential)) > fMaxLine) {
                        fMaxLine = Math.abs(Float.valueOf(item.sequential));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Index 0 colours the bar series and index 1 the line series in setChartData.
        List<Integer> colorsModel = new ArrayList<>();
        colorsModel.add(getResources().getColor(R.color.color_company_sale_bar));
        colorsModel.add(getResources().getColor(R.color.color_company_line_bar));
        // If every item failed to parse there are no points, so the section is hidden instead of
        // building an empty chart.
        if(fDates.size()>0) {
            landChart = new CombinedChartHelper(appContext, mCombinedChart);
            landChart.setChartData(fDates, fBarValues, fLineValues, bHasNagtive, fMaxBar, fMaxLine, colorsModel.get(0), colorsModel.get(1));
            mChartLandBarLayout.setVisibility(View.VISIBLE);
        }else{
            mChartLandBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示拿地量 拿地额
     * @param totalItems
     */
    private void showListData(List<CompanyMoreData.LandTotalItemData> totalItems) {
        // Notifies a full data-set change after adding, so every row is rebound, not just the new
        // range.
        if(totalItems!=null){
            adapter.addItems(totalItems);
            adapter.notifyDataSetChanged();
        }
    }
}
