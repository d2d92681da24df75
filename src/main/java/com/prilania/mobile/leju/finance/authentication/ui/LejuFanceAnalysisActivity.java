/*
 * Shows a follower-analysis screen: a header with three follower counts, a period selector and a
 * line chart of new followers, above a paged list fetched from the v2/analysis/fansAnalysis
 * endpoint. Both refresh and loadNextPage go through requestFans, whose callback fills the header,
 * chart and list from one response and updates the shared paging state in page, loading and
 * noMoreData. The loading flag is set before each request and cleared in onComplete, so scroll and
 * footer retries don't start a second page request while one is pending. The chosen period is held
 * in period, sent as the day parameter, and picking a new one in the dialog reloads from page 1.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.AlertSheetAdapter;
import com.prilania.mobile.leju.finance.authentication.adapter.FanceListAdapter;
import com.prilania.mobile.leju.finance.authentication.bean.AlertSheetData;
import com.prilania.mobile.leju.finance.authentication.bean.DataFanceAnalysisBean;
import com.prilania.mobile.leju.finance.authentication.bean.IAlertSheetData;
import com.prilania.mobile.leju.finance.authentication.dialog.AlertSheetDialog;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class LejuFanceAnalysisActivity extends BaseActivity {

    /**
     * Set in onCreate before super.onCreate, because initView and createDataView use activity and
     * context to inflate and find views.
     */
    private Activity activity;
    private Context context;

    private ListView listView;
    private LoadLayout loadLayout;
    private FanceListAdapter adapter;
    private RefreshLoadMoreHelper refreshHelper;
    /**
     * True while a page request is in flight; loadNextPage refuses to start another, and
     * onComplete clears it.
     */
    private boolean loading;
    /**
     * Number of the last page that returned rows; it only advances in onSuccess when the list is
     * non-empty, so a failed or empty next page is retried with the same number.
     */
    private int page;
    /**
     * Set when a page comes back empty or shorter than the page size of 5; it stops loadNextPage
     * and makes the footer show its no-more-data state.
     */
    private boolean noMoreData;
    /**
     * Latest sent call, kept so onDestroy can cancel it; each send overwrites it, so only the most
     * recent request is cancelled.
     */
    private Call request;
    private TextView addedFansText;
    private TextView cancelFansText;
    private TextView totalFansText;
    private TextView dateSelectTitleText;
    private LineChart chart;
    private View dateSelectLayout;
    /**
     * Starts as "1", which onSuccess treats as "not chosen yet" and replaces with the key of the
     * first period the server returns.
     */
    public String period = "1";
    private TextView dateSelectText;
    protected Typeface typeface;
    /**
     * Last parsed response; buildPeriodItems reads its period list, so the selector has no options
     * until one request has succeeded.
     */
    private DataFanceAnalysisBean data = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so its callback doesn't update views of a destroyed screen.
        HttpUtil.cancel(request);
    }

    @Override
    protected View createDataView() {
        // Inflated without a parent; BaseActivity places the returned view itself.
        return LayoutInflater.from(context).inflate(R.layout.activity_leju_fance_analysis, null);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        // initView has already run from BaseActivity.onCreate.
        bindListeners();
        loadFirstPage();
    }

    private void refresh() {
        loadLayout.showLoading();
        // Restarting at page 1 with noMoreData cleared lets paging run again after a previous list
        // reached its end.
        page = 1;
        noMoreData = false;
        loading = true;
        requestFans(false, page);
    }

    private void loadFirstPage() {
        refresh();
    }

    private boolean loadNextPage() {
        // With no network, the footer briefly shows loading and then, after 300 ms, the loading
        // error, so the user sees the retry attempt; false tells the caller no request was sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // network error
            refreshHelper.setFooterViewStartLoading();

            ActivityUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshHelper.setFooterViewLoadingError();
                }
            }, 300);

            return false;
        }

        // A true result means a request for page + 1 was started; both callers then switch the
        // footer to its loading state.
        if (!loading && !noMoreData) {
            loading = true;
            requestFans(true, page + 1);
            return true;
        }

        return false;
    }

    private void bindListeners() {
        dateSelectLayout.setOnClickListener(this);

        // Tapping the full-screen error view shows loading at once and reloads the first page 300
        // ms later.
        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLayout.showLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 300);
            }
        });

        // Tapping the footer error retries only the next page; rows already shown are kept.
        refreshHelper.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadNextPage()) {

                    refreshHelper.setFooterViewStartLoading();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every scroll and read when scrolling stops, so a load starts only once
            // the list settles near its end.
            private boolean atEnd;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && atEnd) {
                    if (loadNextPage()) {

                        refreshHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts the last visible position within one row of the end; for example 12 items
                // with first 5 and 6 visible gives 11 >= 11, so atEnd is true. totalItemCount
                // includes the header and footer rows.
                atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    private void requestFans(final boolean append, final int pageNum) {
        HttpRequest req = new HttpRequest(context, new HttpCallback() {

            // Stays false unless onSuccess runs, so onComplete can tell a parsed response from a
            // failed call.
            private boolean success;

            @Override
            public void onSuccess(JSONObject data) {
                loadLayout.hide();

                if (isFinishing()) {
                    return;
                }
                success = true;
                List<DataFanceAnalysisBean.FanceInfoListBean> list = null;

                try {
                    // Parse errors are caught below, leaving list null so the page is handled like
                    // an empty one.
                    LejuFanceAnalysisActivity.this.data = GsonUtil.parseDataByGson(getDataObjectFromResponse(data), DataFanceAnalysisBean.class);
                    if (LejuFanceAnalysisActivity.this.data != null) {
                        DataFanceAnalysisBean.FanceTopInfoBean total_data = LejuFanceAnalysisActivity.this.data.total_data;
                        if (total_data != null) {
                            // A missing or empty count is shown as "0" instead of leaving the
                            // previous text.
                            if (TextUtils.isEmpty(total_data.new_fensi)) {
                                addedFansText.setText("0");
                            } else {
                                addedFansText.setText(total_data.new_fensi);
                            }
                            if (TextUtils.isEmpty(total_data.quxiao_guanzhu)) {
                                cancelFansText.setText("0");
                            } else {
                                cancelFansText.setText(total_data.quxiao_guanzhu);
                            }
                            if (TextUtils.isEmpty(total_data.current_fensi)) {
                                totalFansText.setText("0");
                            } else {
                                totalFansText.setText(total_data.current_fensi);
                            }
                        }
                        List<DataFanceAnalysisBean.ZhouqiListBean> zhouqi = LejuFanceAnalysisActivity.this.data.zhouqi;
                        if (zhouqi != null && zhouqi.size() > 0) {
                            // Only the first response after screen start (period still "1") adopts
                            // the server's first period; after that the user's choice is kept.
                            if ("1".equals(period)) {
                                period = zhouqi.get(0).key;
                                dateSelectText.setText(zhouqi.get(0).value);
                                dateSelectTitleText.setText(zhouqi.get(0).text);
                            }
                        }
                        list = LejuFanceAnalysisActivity.this.data.list;
                        if (LejuFanceAnalysisActivity.this.data != null) {
                            // The chart is redrawn from every response, including appended pages,
                            // using that response's diagram data.
                            renderChart(LejuFanceAnalysisActivity.this.data);
                        }
                        list = LejuFanceAnalysisActivity.this.data.list;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty page ends paging; on a first-page load it also clears the rows and
                // removes the footer, so the list shows no stale data.
                if (CollectionUtil.isEmpty(list)) {
                    noMoreData = true;
                    if (!append) {
                        adapter.setData(null);
                        refreshHelper.removeFooterView();
                    }
                } else {
                    if (append) {
                        // Appended pages add to the existing rows; a first page replaces them.
                        adapter.addData(list);
                    } else {
                        adapter.setData(list);
                        loadLayout.hide();
                    }

                    // a page shorter than the requested page size is the last one
                    noMoreData = list.size() < Integer.valueOf("5");
                    refreshHelper.addFooterView();

                    // Page only moves forward when rows arrived, so the next loadNextPage asks for
                    // pageNum + 1.
                    page = pageNum;
                }
            }

            @Override
            public void onComplete() {
                loadLayout.hide();

                if (isFinishing()) {
                    return;
                }

                // success is set only in onSuccess. A request that ends without it shows the error
                // layout, or for an appended page only the footer error.
                if (success) {
                    // With no rows there is no footer to update, so nothing is done.
                    if (adapter.getCount() == 0) {
                    } else if (noMoreData) {
                        refreshHelper.setFooterViewHasNoMoreData();
                    } else {
                        refreshHelper.setFooterViewStartLoading();
                    }
                } else {
                    if (append) {
                        refreshHelper.setFooterViewLoadingError();
                    } else {
                        loadLayout.showError();
                    }
                }

                // Cleared last so a new scroll or retry can start the next request; a finishing
                // activity returns above and leaves it set.
                loading = false;
            }

            @Override
            public boolean onFailure(String status, String message) {
                if (isFinishing()) {
                    return true;
                }

                // Keeps the failure path in onComplete; returning true is the same whether or not
                // the screen is finishing.
                success = false;

                return true;
            }
        });

        req.addParam("user_id", UserBean.getInstance().getUserid());
        // The current period goes out with every page, so changing it requires reloading from page
        // 1, which refresh does.
        req.addParam("day", period);
        // Only a request for page 0 shows the loading view here.
        if (pageNum == 0) {
            loadLayout.showLoading();
        }
        req.addParam("page", pageNum);
        req.addParam("ucode", UserBean.getInstance().ucode);
        // Page size 5, matching the threshold onSuccess uses to decide the last page.
        req.addParam("pagecount", "5");

        request = req.send("v2/analysis/fansAnalysis");
    }


    @Override
    public void initView() {

        setTitleText("粉丝分析");

        listView = (ListView) ActivityUtil.findById(activity, R.id.fance_analysis_list);

        refreshHelper = new RefreshLoadMoreHelper(listView);

        loadLayout = (LoadLayout) ActivityUtil.findById(activity, R.id.load_layout);
        // Empty text for the load layout when there is nothing to show.
        loadLayout.setEmptyText(getString(R.string.current_condition_no_houses));

        // The header holds the counts, period selector and chart, and scrolls with the list rows.
        View headerView = LayoutInflater.from(context).inflate(R.layout.leju_fance_analysis_header, null);
        dateSelectText = (TextView) headerView.findViewById(R.id.date_select_text);
        dateSelectTitleText= (TextView) headerView.findViewById(R.id.date_select_title_text);
        addedFansText = (TextView) headerView.findViewById(R.id.fance_added_num);
        cancelFansText = (TextView) headerView.findViewById(R.id.fance_cancel_attention_num);
        totalFansText = (TextView) headerView.findViewById(R.id.fance_total_num);
        dateSelectLayout = headerView.findViewById(R.id.date_select_layout);
        chart = (LineChart) headerView.findViewById(R.id.chart1);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        // Touch, drag and scale are enabled here but disabled again below; the later calls win, so
        // the final chart takes no touch input.
        chart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(0x90FFFFFF);
        chart.setPinchZoom(false);

        // set an alternative background color
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawBorders(false);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawAxisLine(false);

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setGridColor(Color.parseColor("#f5f5f5"));


        // empty data
        chart.setNoDataText("暂无数据 !");
        chart.setNoDataTextColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        // Left-axis grid lines are drawn dashed: 15 px dash, 10 px gap, no phase.
        chart.getAxisLeft().enableGridDashedLine(15f, 10f, 0f);

        // Granularity 1 keeps the left-axis labels at whole-number steps, which suits follower
        // counts.
        chart.getAxisLeft().setGranularity(1f);
        chart.getAxisLeft().setGridColor(Color.parseColor("#f5f5f5"));

        // Gives the chart a placeholder line before any data arrives; renderChart later reuses
        // this data set.
        initEmptyChart();

        // Added before setAdapter with selection off, so the header scrolls with the list but
        // can't be clicked as a row.
        listView.addHeaderView(headerView, null, false);
        // Starts with no rows; requestFans fills it through setData and addData.
        adapter = new FanceListAdapter(context, null);

        listView.setAdapter(adapter);
    }

    /**
     * Resets the chart to a placeholder: fixed axes, the x-axis hidden and one point at (0, 0).
     * Used at startup and whenever a response has no diagram data.
     */
    public void initEmptyChart() {
        // modify the legend ...
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTypeface(typeface);
        l.setTextSize(11f);
        l.setTextColor(getResources().getColor(R.color.sub_line_gride_title_color));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(getResources().getColor(R.color.sub_line_gride_title_color));
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.parseColor("#f5f5f5"));
        xAxis.setDrawAxisLine(true);
        // A fixed x range 0..5 with a single point at 0 draws a short flat start; renderChart
        // resets the maximum once real data arrives.
        xAxis.setAxisMaximum(5f);
        xAxis.setAxisMinimum(0f);
        xAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        // Four labels forced evenly over 0..10 give 0, 3.3, 6.7 and 10 before granularity is
        // applied.
        leftAxis.setLabelCount(4, true);
        leftAxis.setTextColor(getResources().getColor(R.color.sub_line_gride_title_color));
        leftAxis.setAxisMaximum(10f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        ArrayList<Entry> xVals = new ArrayList<Entry>();
        xVals.add(new Entry(0, 0));
        LineDataSet dataSet = new LineDataSet(xVals, "新增粉丝");

        dataSet.setColor(getResources().getColor(R.color.sub_fance_line_color));
        dataSet.setCircleColor(getResources().getColor(R.color.sub_line_circle_color));
        dataSet.setLineWidth(3f);
        dataSet.setCircleRadius(7f);
        dataSet.setCircleHoleColor(getResources().getColor(R.color.sub_fance_line_color));
        dataSet.setCircleHoleRadius(4f);
        dataSet.setFillAlpha(65);
        dataSet.setFillColor(getResources().getColor(R.color.sub_fance_line_color));

        dataSet.setHighLightColor(getResources().getColor(R.color.sub_fance_line_color));
        dataSet.setDrawCircles(true);
        dataSet.setHighLightColor(getResources().getColor(R.color.sub_fance_line_color));
        dataSet.setDrawValues(false);

        LineData lineData = new LineData(dataSet);
        lineData.setValueTextColor(Color.WHITE);
        lineData.setValueTextSize(9f);
        // Replaces any existing chart data, so a return to the empty state drops earlier points.
        chart.setData(lineData);

        lineData.notifyDataChanged();
        chart.notifyDataSetChanged();

        chart.invalidate();
    }

    /**
     * Draws one point per diagram day using the day index as x and its new-follower count as y,
     * with day labels on the x-axis. It keeps the styled data set from initEmptyChart and only
     * swaps its values.
     */
    private void renderChart(DataFanceAnalysisBean data) {
        final List<DataFanceAnalysisBean.QuXianBean> giagram = data.giagram;
        if (giagram != null && giagram.size() > 0) {
            try {
                ArrayList<Entry> xVals = new ArrayList<Entry>();
                final ArrayList<String> labels = new ArrayList<>();

                // Index i is the x value, so the point for day i lines up with the label at the
                // same index.
                for (int i = 0; i < giagram.size(); i++) {
                    DataFanceAnalysisBean.QuXianBean bean = giagram.get(i);
                    if (bean != null) {
                        labels.add(bean.daytime);
                        // Days with an empty count are drawn as 0; a value that isn't a number
                        // gets a label but no point.
                        if (!TextUtils.isEmpty(bean.add_fansi)) {
                            try {
                                float add_fansi = Float.valueOf(bean.add_fansi);
                                xVals.add(new Entry(i, add_fansi));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            xVals.add(new Entry(i, 0));
                        }
                    }
                }

                YAxis leftAxis = chart.getAxisLeft();
                leftAxis.setLabelCount(4, true);
                leftAxis.setTextColor(getResources().getColor(R.color.sub_line_gride_title_color));
                // Defaults to 0..10; the block below replaces the maximum with the total follower
                // count when that is positive, for example "250" gives 0..250.
                leftAxis.setAxisMaximum(10f);
                leftAxis.setAxisMinimum(0f);
                leftAxis.setDrawGridLines(true);
                leftAxis.setGranularityEnabled(true);

                if (data.total_data != null) {
                    if (!TextUtils.isEmpty(data.total_data.current_fensi)) {
                        float current = 0f;
                        try {
                            current = Float.valueOf(data.total_data.current_fensi);
                            if (current > 0) {
                                leftAxis.setAxisMaximum(current);
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                XAxis xAxis = chart.getXAxis();
                xAxis.setTextSize(11f);
                xAxis.setTextColor(getResources().getColor(R.color.sub_line_gride_title_color));
                xAxis.setDrawGridLines(false);
                xAxis.setAxisLineColor(Color.parseColor("#f5f5f5"));
                xAxis.setAxisMinimum(0f);
                // Drops the fixed maximum of 5 set by initEmptyChart so the axis fits the number
                // of days.
                xAxis.resetAxisMaximum();
                xAxis.setGranularityEnabled(true);
                xAxis.setEnabled(true);
                // Maps an axis value back to its day label; for example 2.0 gives labels[2], and
                // values outside the label range give an empty string.
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        int current = (int) value;
                        if (current >= 0) {
                            try {
                               if (labels != null && labels.size() > 0 && current < labels.size()) {
                                   return labels.get(current % labels.size());
                               }

                            } catch (Exception e) {
                                e.printStackTrace();
                                return "";
                            }
                        }
                        return "";
                    }
                });
                xAxis.setDrawAxisLine(false);
                xAxis.setDrawLabels(true);
                // Forces one label per day; with 7 days the axis shows exactly 7 labels.
                xAxis.setLabelCount(labels.size(), true);

                // The usual path, since initView always installs a placeholder data set; only its
                // values are replaced, so the styling set in initEmptyChart stays.
                if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {

                    ((LineDataSet) chart.getData().getDataSetByIndex(0)).setValues(xVals);
                    chart.getData().notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();

                } else {
                    // Only reached when the chart has no data set; builds one with the same
                    // styling as initEmptyChart.
                    LineDataSet dataSet = new LineDataSet(xVals, "新增粉丝");
                    dataSet.setColor(getResources().getColor(R.color.sub_fance_line_color));
                    dataSet.setCircleColor(getResources().getColor(R.color.sub_line_circle_color));
                    dataSet.setLineWidth(3f);
                    dataSet.setCircleRadius(7f);
                    dataSet.setCircleHoleColor(getResources().getColor(R.color.sub_fance_line_color));
                    dataSet.setCircleHoleRadius(4f);
                    dataSet.setFillAlpha(65);
                    dataSet.setFillColor(getResources().getColor(R.color.sub_fance_line_color));

                    dataSet.setHighLightColor(getResources().getColor(R.color.sub_fance_line_color));
                    dataSet.setDrawCircles(true);
                    dataSet.setHighLightColor(getResources().getColor(R.color.sub_fance_line_color));
                    dataSet.setDrawValues(false);

                    LineData lineData = new LineData(dataSet);
                    lineData.setValueTextColor(Color.WHITE);
                    lineData.setValueTextSize(9f);
                    chart.setData(lineData);

                    lineData.notifyDataChanged();
                    chart.notifyDataSetChanged();

                    chart.invalidate();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no diagram data the chart goes back to the placeholder, so the previous
            // period's line isn't left on screen.
            initEmptyChart();
        }
    }

    @Override
    protected void onStatusChanged(int currentPage) {

    }

    @Override
    protected void initListener() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
            case R.id.date_select_layout:
               // Reached from the header's period row, whose click listener is bound to this
               // activity in bindListeners.
               showPeriodDialog();
                break;
            default:
                break;
        }
    }

    public void showPeriodDialog() {
        // The items come from the last response, so before any success the sheet opens with no
        // options.
        List<AlertSheetData> datas = buildPeriodItems();
        // This local adapter drives the bottom sheet only and hides the list adapter field of the
        // same name.
        AlertSheetAdapter<AlertSheetData> adapter = new AlertSheetAdapter<>(getApplicationContext(), datas);
        new AlertSheetDialog.AlertSheetDialogBuilder(activity)
                .setAdapter(adapter)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).create().show();

    }

    private List<AlertSheetData> buildPeriodItems() {
        List<AlertSheetData> items = new ArrayList<>();
        // With no parsed response the list stays empty.
        if (data != null) {
            DataFanceAnalysisBean.FanceTopInfoBean total_data = data.total_data;
            List<DataFanceAnalysisBean.ZhouqiListBean> zhouqi = this.data.zhouqi;
            if (zhouqi != null) {
                for (int i = 0; i < zhouqi.size(); i ++) {
                    DataFanceAnalysisBean.ZhouqiListBean zzhouqi = zhouqi.get(i);
                    // Copied into final locals so each item's action keeps its own period key and
                    // labels.
                    final String key = zzhouqi.key;
                    final String value = zzhouqi.value;
                    final String text = zzhouqi.text;
                    // Each option shows the period's value text; choosing it updates the period,
                    // both header labels and reloads.
                    items.add(new AlertSheetData(value, new IAlertSheetData.AlertAction() {
                        @Override
                        public void action() {
                            period = key;
                            dateSelectText.setText(value);
                            dateSelectTitleText.setText(text);
                            // Changing the period reloads from the first page and replaces the
                            // current rows (append is false). The selected key is sent as the
                            // "day" parameter.
                            refresh();
                        }
                    }));
                }
            }
        }

        return items;
    }

}
