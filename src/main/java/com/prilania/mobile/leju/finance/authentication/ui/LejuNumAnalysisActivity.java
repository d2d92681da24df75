/*
 * Shows an account's index analysis screen: a list whose header holds a ranking, a score increase,
 * an assessment day and a five-axis radar chart, all filled from one paged POST request. initData
 * reads the account extra, builds the header and chart style in initViews, then resetAndRequest
 * asks for page 1. The HttpCallback's onSuccess fills the header, redraws the chart through
 * renderRadarChart and replaces or appends list rows, and onComplete clears the loading flag. The
 * page, noMoreData and loading fields carry paging state between requests, and requestCall is kept
 * so onDestroy can cancel a request still in flight.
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
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.IndexAnalysisAdapter;
import com.prilania.mobile.leju.finance.authentication.bean.DataIndexAnalysisBean;
import com.prilania.mobile.leju.finance.authentication.bean.PlatformAccountInfo;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 乐居号指数分析
 */
public class LejuNumAnalysisActivity extends BaseActivity {
    /**
     * Application context from getApplicationContext, used to inflate layouts, build the adapter
     * and create the request; view lookups go through the activity field instead.
     */
    private Context context;
    private Activity activity;
    private ListView listView;
    private RefreshLoadMoreHelper refreshLoadMoreHelper; //上拉下拉刷新助手
    private LoadLayout loadLayout;

    private View dateSelectLayout;
    private TextView dateSelectTitleText;

    private TextView rankingNumText;
    private TextView increaseNumText;
    private TextView assessmentTimeText;
    private TextView dateSelectText;
    private TextView topTitleNumText;
    private RadarChart radarChart;
    private PlatformAccountInfo accountInfo;


    public String analysisType = "7";
    /**
     * Last page number whose rows were loaded; onSuccess writes it only when the response had
     * rows, so an empty or failed page leaves it unchanged.
     */
    private int page;
    /**
     * Set when a response brings fewer rows than the page size of 10, or none at all;
     * resetAndRequest sets it back to false.
     */
    private boolean noMoreData;
    /**
     * Raised by resetAndRequest and lowered at the end of onComplete.
     */
    private boolean loading;

    private DataIndexAnalysisBean analysisData = null;

    /**
     * Handle of the most recent POST, overwritten by each requestPage call; onDestroy cancels only
     * this one.
     */
    private Call requestCall;
    private IndexAnalysisAdapter adapter;

    protected Typeface xAxisTypeface;
    protected Typeface chartTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are assigned before super.onCreate, so they are already set if the base
        // class calls the overridden hooks, such as createDataView, during its own onCreate.
        this.context = getApplicationContext();
        this.activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtil.cancel(requestCall);
    }

    @Override
    protected View createDataView() {
        return LayoutInflater.from(context).inflate(R.layout.activity_leju_num_analysis, null);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        // Null when the intent has no such extra; initViews shows the score only when it is
        // present, so this must be read before initViews runs.
        accountInfo = (PlatformAccountInfo) getIntent().getSerializableExtra("account_info");
        // Order matters: initViews creates dateSelectLayout, loadLayout and the adapter, which
        // bindClickListeners and the request callback then use.
        initViews();
        bindClickListeners();
        loadFirstPage();
    }

    /**
     * Starts a fresh load: it shows the loading view, rewinds paging to page 1 and clears
     * noMoreData, then requests with append false so the callback replaces the adapter's rows
     * instead of adding to them.
     */
    private void resetAndRequest() {
        loadLayout.showLoading();
        page = 1;
        noMoreData = false;
        loading = true;
        requestPage(false, page);
    }

    private void loadFirstPage() {
        resetAndRequest();
    }


    private void bindClickListeners() {
        dateSelectLayout.setOnClickListener(this);
    }

    /**
     * append chooses between replacing and adding rows; page is sent to the server and copied to
     * the field only on a non-empty success. Each call builds a new callback, so its success flag
     * belongs to that one request.
     */
    private void requestPage(final boolean append, final int page) {
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            private boolean success;

            @Override
            public void onSuccess(JSONObject data) {
                loadLayout.hide();
                // Once the loader is hidden, results are dropped if the activity is finishing, so
                // no views are touched.
                if (isFinishing()) {
                    return;
                }
                success = true;
                List<DataIndexAnalysisBean.ZhiShuListBean> datas = null;
                try {
                    // Any exception here, such as a missing "data" key or bad JSON, lands in the
                    // catch and leaves datas null, so the response is handled like an empty page;
                    // header texts already set before the failure stay.
                    analysisData = new Gson().fromJson(data.getString("data"), DataIndexAnalysisBean.class);
                    if (analysisData != null) {
                        if (analysisData.total_data != null) {
                            // An empty or missing score_up or rank is shown as "0" rather than
                            // left blank.
                            if (TextUtils.isEmpty(analysisData.total_data.score_up)) {
                                increaseNumText.setText("0");
                            } else {
                                increaseNumText.setText(analysisData.total_data.score_up);
                            }
                            if (TextUtils.isEmpty(analysisData.total_data.rank)) {
                                rankingNumText.setText("0");
                            } else {
                                rankingNumText.setText(analysisData.total_data.rank);
                            }
                            assessmentTimeText.setText(analysisData.total_data.anaylysis_day);
                        }

                        if (analysisData.giagram != null) {
                            renderRadarChart(analysisData.giagram);
                        }
                        datas = analysisData.list;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty page marks the end of the data. On a refresh it also clears the list so
                // rows from an earlier load vanish; when appending, the existing rows are kept,
                // and the page field does not advance.
                if (CollectionUtil.isEmpty(datas)) {
                    noMoreData = true;
                    if (!append) {      // refresh
                        adapter.setData(null);
                    }
                    return;
                }

                if (append) {
                    adapter.addData(datas);
                } else {
                    adapter.setData(datas);
                    loadLayout.hide();
                }

                // a page shorter than the page size is the last one
                noMoreData = datas.size() < Integer.valueOf("10");
                // Qualified to reach the activity field, because the parameter of the same name
                // hides it.
                LejuNumAnalysisActivity.this.page = page;
            }

            @Override
            public void onComplete() {
                loadLayout.hide();
                if (isFinishing()) {
                    return;
                }
                if (success) {
                    if (adapter.getCount() == 0) {
                        if (noMoreData) {
                        } else {
                        }
                    } else {
                        if (noMoreData) {
                        } else {
                            if (append) {
                            } else {
                            }
                        }
                    }
                } else {
                    if (append) {
                    } else {
                    }
                }
                // Lowered last, and only when the activity is not finishing.
                loading = false;
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                // Every failure sets success to false and returns true.
                if (isFinishing()) {
                    return true;
                }
                success = false;
                return true;
            }

        });
        request.put("user_id", UserBean.getInstance().getUserid());
        // Only a page argument of 0 shows the loader here; for page 1, resetAndRequest has already
        // shown it.
        if (page == 0) {
            loadLayout.showLoading();
        }
        request.put("page", page);
        // Page size sent to the server; it must stay in step with the 10 used in onSuccess to
        // detect the last page.
        request.put("pcount", "10");
        request.put("ucode", UserBean.getInstance().ucode);
        // The returned Call is stored so onDestroy can cancel it.
        requestCall = request.post("v2/analysis/indexAnalysis");
    }


    @Override
    protected void onStatusChanged(int type) {

    }

    @Override
    protected void initListener() {
    }

    private void initViews() {
        setTitleText("乐居号指数");
        listView = (ListView) ActivityUtil.findById(activity, R.id.nums_analysis_list);
        refreshLoadMoreHelper = new RefreshLoadMoreHelper(listView);
        loadLayout = (LoadLayout) ActivityUtil.findById(activity, R.id.load_layout);

        // Inflated without a parent, so its child views are looked up inside headerView rather
        // than through the activity, which cannot find them until the header is attached.
        View headerView = LayoutInflater.from(context).inflate(R.layout.leju_num_analysis_header, null);
        View footerView = LayoutInflater.from(context).inflate(R.layout.leju_num_analysis_footer, null);


        dateSelectLayout = headerView.findViewById(R.id.date_select_layout);
        dateSelectTitleText = headerView.findViewById(R.id.date_select_title_text);
        rankingNumText = headerView.findViewById(R.id.ranking_num);
        increaseNumText = headerView.findViewById(R.id.increase_num);
        assessmentTimeText = headerView.findViewById(R.id.assessment_time);
        dateSelectText = headerView.findViewById(R.id.date_select_text);
        topTitleNumText = headerView.findViewById(R.id.top_title_num_text);
        if (accountInfo != null) {
            // The account score follows the title after a few spaces, and only when an account was
            // passed in.
            topTitleNumText.setText("乐居号指数   " + accountInfo.score);
        }
        radarChart = headerView.findViewById(R.id.chart1);

        radarChart.setNoDataText("暂无数据 !");
        radarChart.setNoDataTextColor(Color.WHITE);
        radarChart.setBackgroundColor(Color.WHITE);

        radarChart.getDescription().setEnabled(false);

        radarChart.setWebLineWidth(1f);
        radarChart.setWebColor(getResources().getColor(R.color.sub_radar_round_color));
        radarChart.setWebLineWidthInner(1f);
        radarChart.setWebColorInner(getResources().getColor(R.color.sub_radar_round_color));
        // Rotation is off, so touch gestures cannot turn the web.
        radarChart.setRotationEnabled(false);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTypeface(xAxisTypeface);
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);

        xAxis.setValueFormatter(new ValueFormatter() {

            private String[] labels = new String[]{"传播度", "垂直度", "关注度", "健康度", "原创度"};

            @Override
            public String getFormattedValue(float value) {
                // Maps an axis index to one of five labels; the modulo keeps any index in range,
                // e.g. 6 % 5 = 1 picks the second label. The label order matches the entry order
                // in renderRadarChart.
                return labels[(int) value % labels.length];
            }
        });
        xAxis.setTextColor(getResources().getColor(R.color.sub_radar_title_color));

        YAxis yAxis = radarChart.getYAxis();
        yAxis.setTypeface(chartTypeface);
        yAxis.setLabelCount(5, false);
        yAxis.setTextSize(9f);
        // The axis is fixed at 0 to 100 because renderRadarChart scales every score to a
        // percentage of max; the numeric labels are hidden.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);

        Legend l = radarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setTypeface(chartTypeface);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        // A form size of 0 draws no marker square beside the legend text.
        l.setFormSize(0f);
        l.setFormLineWidth(0f);
        l.setTextColor(getResources().getColor(R.color.sub_radar_title_color));

        // The header is added as not selectable, so taps on it are not list item clicks; header
        // and footer are added before setAdapter, as older Android versions require.
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView);
        // Starts with no rows; setData and addData in the request callback fill it.
        adapter = new IndexAnalysisAdapter(context, null);
        listView.setAdapter(adapter);
    }

    /**
     * Builds five entries, each computed as score / max * 100, and hands them to the chart as a
     * single filled data set.
     */
    public void renderRadarChart(DataIndexAnalysisBean.ZhiShuBean bean) {
        ArrayList<RadarEntry> entries = new ArrayList<>();

        // max defaults to 100 and keeps that value if the text is not an integer; zero or negative
        // values become 1 to avoid division by zero. Example: max "50" and spread_score "40" give
        // 40 / 50 * 100 = 80.
        int max = 100;
        try {
            if (!TextUtils.isEmpty(bean.max)) {
                max = Integer.valueOf(bean.max);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (max <= 0) {
            max = 1;
        }
        // Each score stays 0 when its text is empty or cannot be parsed as a float.
        float spread_score = 0, active_score = 0, focus_score = 0, health_score = 0, original_score = 0;
        try {
            if (!TextUtils.isEmpty(bean.spread_score)) {
                spread_score = Float.valueOf(bean.spread_score);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(bean.active_score)) {
                active_score = Float.valueOf(bean.active_score);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(bean.focus_score)) {
                focus_score = Float.valueOf(bean.focus_score);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        try {
            if (!TextUtils.isEmpty(bean.health_score)) {
                health_score = Float.valueOf(bean.health_score);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(bean.original_score)) {
                original_score = Float.valueOf(bean.original_score);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(bean.spread_score)) {
                spread_score = Float.valueOf(bean.spread_score);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Entry order fixes each value's axis position: spread, active, focus, health, then
        // original, read by the x-axis formatter by index.
        entries.add(new RadarEntry(spread_score / max * 100));
        entries.add(new RadarEntry(active_score / max * 100));
        entries.add(new RadarEntry(focus_score / max * 100));
        entries.add(new RadarEntry(health_score / max * 100));
        entries.add(new RadarEntry(original_score / max * 100));


        // An empty label, so the legend shows no text for this set.
        RadarDataSet dataSet = new RadarDataSet(entries, "");
        dataSet.setColor(getResources().getColor(R.color.sub_radar_bg_color));
        dataSet.setFillColor(getResources().getColor(R.color.sub_radar_bg_color));
        dataSet.setDrawFilled(true);
        dataSet.setFillAlpha(180);
        dataSet.setLineWidth(2f);
        dataSet.setDrawHighlightCircleEnabled(true);
        dataSet.setDrawHighlightIndicators(true);


        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(dataSet);

        RadarData data = new RadarData(sets);
        data.setValueTypeface(chartTypeface);
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.setValueTextColor(getResources().getColor(R.color.sub_radar_num_color));
        radarChart.setData(data);

        if (radarChart.getData() != null) {
            radarChart.getData().setHighlightEnabled(!radarChart.getData().isHighlightEnabled());
        }

        // This runs after RadarData.setDrawValues(true), so value text ends up off on every set
        // and no numbers are drawn on the web.
        for (IRadarDataSet chartSet : radarChart.getData().getDataSets()) {
            chartSet.setDrawValues(false);
        }

        // Redraws the chart with the data just set.
        radarChart.invalidate();
    }

    @Override
    public void onClick(View v) {
        // Only the back view's id is handled, and it closes the activity; clicks from any other
        // view do nothing here.
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
        }
    }
}
