/*
 * Shows an article analysis screen: a list header with two total counts, a cycle picker and a
 * two-line chart, above a paged list of articles. initData binds listeners and calls resetAndLoad,
 * which asks the "v2/analysis/articleAnalysis" endpoint for page 1 with the current cycleKey. Each
 * response refreshes the totals, the chart and the cycle labels, then replaces or extends the
 * adapter's list. Scrolling near the end, or tapping the footer error, calls loadMore for page +
 * 1, guarded by the shared loading and noMoreData flags that fetchArticles' callback sets and
 * clears. Picking a cycle in the dialog stores its key and starts again from page 1.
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
import com.prilania.mobile.leju.finance.authentication.adapter.WorksAnalysisAdapter;
import com.prilania.mobile.leju.finance.authentication.bean.AlertSheetData;
import com.prilania.mobile.leju.finance.authentication.bean.DataArticleAnalysisBean;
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
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 作品分析页面
 */

public class LejuWorksAnalysisActivity extends BaseActivity {
    /**
     * Set in onCreate before super.onCreate, since BaseActivity.onCreate already runs initView,
     * which inflates and looks up views through these two fields.
     */
    private Context appContext;
    private Activity hostActivity;

    protected Typeface legendTypeface;

    private ListView listView;
    private WorksAnalysisAdapter adapter;
    private TextView dateSelectText;
    private TextView dateSelectTitleText;
    private View dateSelectLayout; //日期选择布局
    private TextView workSendNum; //发文量
    private TextView workReadNum; //阅读量
    private LineChart chart; //折线图

    /**
     * Last parsed response; buildCycleItems reads its cycle list, so the picker is empty until a
     * request has succeeded.
     */
    private DataArticleAnalysisBean analysisData = null;
    /**
     * Sent as the "day" parameter. While it still equals "1", a successful response replaces it
     * with the key of its first cycle and shows that cycle's labels.
     */
    public String cycleKey="1";//统计周期key,默认为1
    private RefreshLoadMoreHelper refreshHelper;
    private LoadLayout loadLayout;
    /**
     * Last page that returned items; loadMore asks for page + 1. It only advances when a response
     * holds a non-empty list.
     */
    private int page;
    /**
     * Set when a response has fewer items than the page size, or none; it stops loadMore from
     * asking for more.
     */
    private boolean noMoreData;
    /**
     * True from the start of a request until its onComplete, so scroll events cannot start a
     * second request at the same time.
     */
    private boolean loading;
    /**
     * Latest call, kept so onDestroy can cancel it.
     */
    private okhttp3.Call request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate, because the base class runs initView, which uses appContext
        // and hostActivity.
        appContext = getApplicationContext();
        hostActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the most recent request, since each fetchArticles call overwrites the
        // field.
        HttpUtil.cancel(request);
    }

    @Override
    protected View createDataView() {
        // Inflated with no parent; the base class places this view.
        return LayoutInflater.from(appContext).inflate(R.layout.activity_leju_works_analysis, null);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        // initView has already run from BaseActivity.onCreate.
        bindListeners();
        reload();
    }

    /**
     * Shared by the first load, the error retry and cycle changes. It shows the loading view and
     * clears the paging state so the reply replaces the list. loading is set here because
     * fetchArticles does not set it.
     */
    private void resetAndLoad() {
        loadLayout.showLoading();
        page = 1;
        noMoreData = false;
        loading = true;
        fetchArticles(false, page);
    }

    private void reload() {
        resetAndLoad();
    }

    /**
     * Returns true only when a new request was started, so callers switch the footer to its
     * loading state only then. Without a network it shows the footer loading briefly, then the
     * error footer after 300 ms, and returns false.
     */
    private boolean loadMore() {
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            refreshHelper.setFooterViewStartLoading();
            ActivityUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshHelper.setFooterViewLoadingError();
                }
            }, 300);
            return false;
        }
        // With a request running or no data left this does nothing. For example, after page 2
        // returns 3 items noMoreData is true and later calls return false.
        if (!loading && !noMoreData) {
            loading = true;
            fetchArticles(true, page + 1);
            return true;
        }
        return false;
    }

    private void bindListeners() {
        // The activity's onClick handles this through its date_select_layout case.
        dateSelectLayout.setOnClickListener(this);

        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading view at once; the reload itself starts 300 ms later.
                loadLayout.showLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetAndLoad();
                    }
                }, 300);
            }
        });

        // Retrying from the error footer switches it back to loading only if loadMore actually
        // started a request.
        refreshHelper.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMore()) {
                    refreshHelper.setFooterViewStartLoading();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Stored by onScroll and read when scrolling stops, so loading starts only after the
            // list comes to rest near its end.
            private boolean nearEnd;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops; a request then starts only if the last onScroll
                // found the end near.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (nearEnd && loadMore()) {
                        refreshHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts include the header view. Example: 12 rows in all, with the first visible
                // at 7 and 4 visible, gives 11 >= 11, so the list counts as near the end one row
                // before the last.
                nearEnd = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }
        });
    }

    /**
     * append=false replaces the list and append=true adds to it. page is sent as is, and 0 also
     * shows the loading view.
     */
    private void fetchArticles(final boolean append, final int page) {
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {

            // Read by onComplete to choose between the data footer states and the error views;
            // onFailure sets it false.
            private boolean succeeded;

            @Override
            public void onSuccess(JSONObject json) {
                // Hides the full-screen loading view before the finishing check, so it is hidden
                // even when the screen is closing.
                loadLayout.hide();
                if (isFinishing()) {
                    return;
                }
                succeeded = true;
                List<DataArticleAnalysisBean.ArticleInfoListBean> tempList = null;
                // Any exception while parsing or filling the header is caught here. tempList then
                // stays null, and the code below treats the reply as empty.
                try {
                    analysisData = GsonUtil.parseDataByGson(getDataObjectFromResponse(json), DataArticleAnalysisBean.class);
                    if (analysisData != null){
                        DataArticleAnalysisBean.ArticleInfoBean totalData = analysisData.total_data;
                        if (totalData != null){
                            if (TextUtils.isEmpty(totalData.article_count)){
                                workSendNum.setText("0");
                            }else{
                                workSendNum.setText(totalData.article_count);
                            }
                            if (TextUtils.isEmpty(totalData.article_read)){
                                workReadNum.setText("0");
                            }else{
                                workReadNum.setText(totalData.article_read);
                            }
                        }
                        List<DataArticleAnalysisBean.ZhouqiListBean> zhouqi = analysisData.zhouqi;
                        // Only the first response under the default key picks the cycle; later
                        // responses keep the user's choice.
                        if (zhouqi != null && zhouqi.size() > 0 && "1".equals(cycleKey)){
                            cycleKey = zhouqi.get(0).key;//默认选中第一项
                            dateSelectText.setText(zhouqi.get(0).value);//默认日期展示默认周期的值
                            dateSelectTitleText.setText(zhouqi.get(0).text);
                        }
                        tempList = analysisData.list;
                        if (analysisData != null){
                            renderCharts(analysisData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty page ends paging. On a fresh load it also clears the list and removes
                // the footer; on append the rows already shown stay.
                if (CollectionUtil.isEmpty(tempList)) {
                    noMoreData = true;
                    if (!append) {
                        adapter.setData(null);
                        refreshHelper.removeFooterView();
                    }
                } else {
                    if (append) {
                        adapter.addData(tempList);
                    } else {
                        adapter.setData(tempList);
                        loadLayout.hide();
                    }
                    // Page size, matching the "pagecount" sent with the request: 5 items keeps
                    // paging open, while 3 items sets noMoreData.
                    int pS = Integer.valueOf("5");
                    noMoreData = tempList.size() < pS;
                    refreshHelper.addFooterView();

                    // Records the page only on non-empty replies, so the next loadMore asks for
                    // the following page.
                    LejuWorksAnalysisActivity.this.page = page;
                }
            }

            @Override
            public void onComplete() {
                loadLayout.hide();
                if (isFinishing()) {
                    return;
                }
                // After a success the footer shows "no more" or loading, but only when the adapter
                // holds rows; an empty list leaves the footer alone.
                if (succeeded) {
                    if (adapter.getCount() != 0) {
                        if (noMoreData) {
                            refreshHelper.setFooterViewHasNoMoreData();
                        } else {
                            refreshHelper.setFooterViewStartLoading();
                        }
                    }
                } else {
                    // A failed append keeps the rows and shows the error footer, whose click calls
                    // loadMore. A failed fresh load shows the full-screen error, whose click calls
                    // resetAndLoad.
                    if (append) {
                        refreshHelper.setFooterViewLoadingError();
                    } else {
                        loadLayout.showError();
                    }
                }
                // Cleared last so a scroll or retry can start the next request.
                loading = false;
            }

            @Override
            public boolean onFailure(String error, String message) {
                if (isFinishing()) {
                    return true;
                }
                // Makes onComplete show the error states for this request.
                succeeded = false;
                return true;
            }
        });
        request.put("day",cycleKey);
        if (page == 0) {
            loadLayout.showLoading();
        }
        // The body sends the user id, the cycle key as "day", the page number, a page size of "5"
        // that matches the check in onSuccess, and the user's ucode.
        request.put("user_id",UserBean.getInstance().getUserid());
        request.put("day",cycleKey);
        request.put("page", page);
        request.put("pagecount","5");
        request.put("ucode",UserBean.getInstance().ucode);
        // Keeps the returned call in the field so onDestroy can cancel it.
        this.request = request.execute("v2/analysis/articleAnalysis");
    }
    /**
     * Called from BaseActivity.onCreate before initData. It looks up the list and load layout,
     * builds the header with its chart, and calls setAdapter last.
     */
    @Override
    public void initView() {
        setTitleText("作品分析");
        listView = (ListView) ActivityUtil.findById(hostActivity, R.id.works_analysis_list);
        // Takes over the list's footer view, which shows the paging states.
        refreshHelper = new RefreshLoadMoreHelper(listView);
        loadLayout = (LoadLayout) ActivityUtil.findById(hostActivity, R.id.load_layout);
        loadLayout.setEmptyText(getString(R.string.current_condition_no_houses));
        // Inflated with no parent and added to the list as a non-selectable header, so the totals
        // and chart scroll with the articles.
        View headerView = LayoutInflater.from(appContext).inflate(R.layout.leju_works_analysis_header, null);
        dateSelectText = (TextView) headerView.findViewById(R.id.date_select_text);
        dateSelectTitleText = (TextView) headerView.findViewById(R.id.date_select_title_text);
        dateSelectLayout = headerView.findViewById(R.id.date_select_layout);
        workSendNum = (TextView) headerView.findViewById(R.id.work_send_num);
        workReadNum = (TextView) headerView.findViewById(R.id.work_read_num);
        chart = (LineChart) headerView.findViewById(R.id.chart1);
        chart.getDescription().setEnabled(false);
        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(0x90FFFFFF);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(Color.WHITE);
        //隐藏边框
        chart.setDrawBorders(false);

        //隐藏右边的边框

        chart.getAxisRight().setEnabled(false);

        //隐藏左边的边框

        chart.getAxisLeft().setDrawAxisLine(false);

        // 设置最底部显示的是X轴

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // 设置竖向网格线的颜色

        chart.getXAxis().setGridColor(Color.parseColor("#f5f5f5"));
        chart.setNoDataText("暂无数据 !");
        chart.setNoDataTextColor(Color.WHITE);

        chart.setDrawGridBackground(false);

        //隐藏图表的描述Description

        chart.getDescription().setEnabled(false);

        // 设置能够触摸和拖动等效果

        chart.setTouchEnabled(false);

        // Together with setTouchEnabled(false) just above, these replace the enabling calls made
        // earlier, so the final chart ignores touch, drag and scale.
        chart.setDragEnabled(false);

        chart.setScaleEnabled(false);

        // 设置左边Y轴的细节属性

        chart.getAxisLeft().enableGridDashedLine(15f, 10f, 0f);
        //设置左边Y轴的颜色

        chart.getAxisLeft().setGranularity(1.0f);
        chart.getAxisLeft().setGridColor(Color.parseColor("#f5f5f5"));

        // 设置细节样式
        styleChart();
        // The header goes in before setAdapter, the order older ListView versions require. The
        // adapter starts with no data; the first response fills it.
        listView.addHeaderView(headerView, null, false);
        adapter = new WorksAnalysisAdapter(appContext, null);
        listView.setAdapter(adapter);
    }

    /**
     * Draws the giagram series from a response as two lines, publish_num and read_num, against the
     * index of each point. Nothing changes when the series is null or empty.
     */
    private void renderCharts(DataArticleAnalysisBean analysisData) {
        List<DataArticleAnalysisBean.QuXianBean> data = analysisData.giagram;
        if (data != null && data.size() > 0){
            try {
                ArrayList<Entry> values1 = new ArrayList<Entry>();
                ArrayList<Entry> values2 = new ArrayList<Entry>();
                ArrayList<String> xVal = new ArrayList<String>();

                // Index i is the x value for both lines and for the label lookup. An empty number
                // gives 0 at that x; an unparsable one adds no point there, so that line skips it.
                for (int i = 0; i < data.size(); i++){
                    DataArticleAnalysisBean.QuXianBean chartsBean = data.get(i);
                    if (chartsBean != null){
                        xVal.add(chartsBean.date);
                        if (!TextUtils.isEmpty(chartsBean.publish_num)){
                            try {
                                float f = Float.valueOf(chartsBean.publish_num);
                                values1.add(new Entry(i,f));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }else{
                            values1.add(new Entry(i,0));
                        }
                        if (!TextUtils.isEmpty(chartsBean.read_num)){
                            try {
                                float f = Float.valueOf(chartsBean.read_num);
                                values2.add(new Entry(i,f));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }else{
                            values2.add(new Entry(i,0));
                        }
                    }
                }
                // 获取左边的Y轴并设置
                YAxis leftAxis = chart.getAxisLeft();
                // Four labels are forced from 0 to the maximum, which is 10 by default.
                leftAxis.setLabelCount(4, true);
                leftAxis.setTextColor(getResources().getColor(R.color.sub_line_gride_title_color));
                leftAxis.setAxisMaximum(10f);
                leftAxis.setAxisMinimum(0f);
                leftAxis.setDrawGridLines(true);
                //保持Y轴与X轴的间距

                leftAxis.setGranularityEnabled(true);
                // A positive total read count becomes the axis maximum: "250" gives a 0 to 250
                // scale with four labels, while "0" or an unparsable value keeps 10.
                if (analysisData.total_data != null && !TextUtils.isEmpty(analysisData.total_data.article_read)){
                    try {
                        float fReadNum = Float.valueOf(analysisData.total_data.article_read);
                        if (fReadNum > 0){
                            leftAxis.setAxisMaximum(fReadNum);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                //设置底部X轴的格式等
                XAxis xAxis = chart.getXAxis();

                xAxis.setTextSize(11f);

                xAxis.setTextColor(getResources().getColor(R.color.sub_line_gride_title_color));

                xAxis.setDrawGridLines(false);
                xAxis.setAxisLineColor(Color.parseColor("#f5f5f5"));
                xAxis.setAxisMinimum(0f);

                xAxis.setGranularityEnabled(true);
                // Turns an x value back into the date label at that index, truncating the float;
                // an index outside the list gives an empty label.
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        int index = (int) value;
                        if (index >= 0 && index < xVal.size()) {
                            return xVal.get(index);
                        }
                        return "";
                    }
                });
                // - 去掉标签

                xAxis.setDrawAxisLine(false);

                // - 保持X轴的间距

                xAxis.setDrawLabels(true);

                // - 设置标签数量

                xAxis.setLabelCount(xVal.size(), true);

                //用线条画图
                if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {

                    // On later responses the two sets made in the else branch are reused and only
                    // their values swapped, so styling is set once. This branch assumes both sets
                    // exist.
                    LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                    LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
                    set1.setValues(values1);
                    set2.setValues(values2);
                    chart.getData().notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }else {
                    // On the first response, builds the two styled sets, one per count, on the
                    // left axis and without value labels.
                    LineDataSet set1 = new LineDataSet(values1,"发文量");
                    set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                    set1.setColor(getResources().getColor(R.color.sub_chat_line_first_color));
                    set1.setCircleColor(getResources().getColor(R.color.sub_line_circle_color));
                    set1.setLineWidth(3f);
                    set1.setCircleRadius(7f);
                    set1.setCircleHoleColor(getResources().getColor(R.color.sub_chat_line_first_color));
                    set1.setCircleHoleRadius(4f);
                    set1.setFillAlpha(65);
                    set1.setFillColor(getResources().getColor(R.color.sub_chat_line_first_color));
                    set1.setHighLightColor(getResources().getColor(R.color.sub_chat_line_first_color));
                    set1.setDrawCircles(true);
                    set1.setHighLightColor(getResources().getColor(R.color.sub_chat_line_first_color));
                    set1.setDrawValues(false);

                    LineDataSet set2 = new LineDataSet(values2,"阅读量");
                    set2.setAxisDependency(YAxis.AxisDependency.LEFT);
                    set2.setColor(getResources().getColor(R.color.sub_chat_line_seond_color));
                    set2.setCircleColor(getResources().getColor(R.color.sub_line_circle_color));
                    set2.setLineWidth(3f);
                    set2.setCircleRadius(7f);
                    set2.setCircleHoleColor(getResources().getColor(R.color.sub_chat_line_seond_color));
                    set2.setCircleHoleRadius(4f);
                    set2.setFillAlpha(65);
                    set2.setFillColor(getResources().getColor(R.color.sub_chat_line_seond_color));
                    set2.setDrawCircles(true);
                    set2.setHighLightColor(getResources().getColor(R.color.sub_chat_line_seond_color));
                    set2.setDrawValues(false);


                    LineData lineData = new LineData(set1, set2);
                    lineData.setValueTextColor(Color.WHITE);

                    lineData.setValueTextSize(9f);

                    // setData followed by the notify calls and invalidate makes the chart
                    // recompute its range and redraw.
                    chart.setData(lineData);
                    lineData.notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the legend and axes once from initView, before any data arrives; renderCharts sets the
     * axes again with the data-driven maximum.
     */
    public void styleChart(){
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTypeface(legendTypeface);

        l.setTextSize(11f);
        l.setTextColor(getResources().getColor(R.color.sub_line_gride_title_color));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        l.setDrawInside(false);


        //设置底部X轴的格式等
        XAxis xAxis = chart.getXAxis();

        xAxis.setTextSize(11f);

        xAxis.setTextColor(getResources().getColor(R.color.sub_line_gride_title_color));

        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.parseColor("#f5f5f5"));
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisMinimum(0f);
        // 获取左边的Y轴并设置
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(4, true);
        leftAxis.setTextColor(getResources().getColor(R.color.sub_line_gride_title_color));
        leftAxis.setAxisMaximum(10f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
    }
    @Override
    public void onClick(View v) {
        // Handles the date layout in the header and a view with id _back; the header click opens
        // the cycle picker.
        switch (v.getId()) {
            case R.id._back:
                this.finish();
                break;
            case R.id.date_select_layout:
                showDateSelector();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a bottom sheet listing the cycles from the last response; the cancel listener adds
     * nothing to what the dialog itself does.
     */
    public void showDateSelector() {
        final List<AlertSheetData> cycleItems = buildCycleItems();
        AlertSheetDialog.AlertSheetDialogBuilder builder = new AlertSheetDialog.AlertSheetDialogBuilder(hostActivity);
        builder.setAdapter(new AlertSheetAdapter<>(getApplicationContext(), cycleItems))
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds one item per cycle in the last response, labelled with its value. The list is empty
     * when no response has been parsed or the response has no cycles.
     */
    private List<AlertSheetData> buildCycleItems() {
        AlertSheetData alertSheetData;
        List<AlertSheetData> cycleItems = new ArrayList<>();
        if (analysisData != null) {
            DataArticleAnalysisBean.ArticleInfoBean totalData = analysisData.total_data;
            List<DataArticleAnalysisBean.ZhouqiListBean> cycleList = analysisData.zhouqi;
            if (cycleList != null) {
                for (int i = 0; i < cycleList.size(); i++) {
                    DataArticleAnalysisBean.ZhouqiListBean bean = cycleList.get(i);
                    // Copied into finals so each item's action keeps its own cycle.
                    final String key = bean.key;
                    final String value = bean.value;
                    final String text = bean.text;
                    alertSheetData = new AlertSheetData(value, new IAlertSheetData.AlertAction() {
                        @Override
                        public void action() {
                            cycleKey = key;
                            dateSelectText.setText(value);
                            dateSelectTitleText.setText(text);
                            // Starts over from page 1, replacing the list and showing the loading
                            // view, so the next loadMore asks for page 2.
                            resetAndLoad();
                        }
                    });
                    cycleItems.add(alertSheetData);
                }
            }
        }
        return cycleItems;
    }

    @Override
    protected void onStatusChanged(int activityTaskID) {

    }
}
