/*
 * Draws one finance card of the company profile from two inputs given to setData: the
 * CompanyDetailData bean, which lists the fields, titles and report periods, and the raw report
 * JSON, which holds the series. bindData sets the header, the three series titles and the period
 * selector. It then calls renderChart, which reads each field's series for the selected period,
 * splits them into up to two bar series and one line series, draws them through
 * GroupedBarChartHelper and writes the first five periods into the table. Choosing another period
 * in the popup updates selectedField and runs renderChart again.
 */
package com.prilania.mobile.leju.finance.company.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.company.chart.GroupedBarChartHelper;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.company.ui.MoreFinanceDataActivity;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Profit or cash flow card of the company profile (the mode given to setData picks which): up to
 * three series titles, a grouped bar and line chart, a five-column table and a selector of the
 * report period. Hides itself when the report has no fields for its mode.
 */
public class CompanyProfitLinearLayout extends LinearLayout {
    /**
     * The inflater, the chart helper and the "more" link all use this. Every constructor casts its
     * Context, so the view must be created with an Activity or the cast throws ClassCastException.
     */
    private Activity activity;
    private CompanyDetailData detailData;
    /**
     * Raw report JSON, which queryDataItems reads as reportJson[mode key][field][selected period].
     */
    private JSONObject reportJson;
    private CompanyDetailActivity.ModeType modeType;
    /**
     * Key of the chosen period from report_select; renderChart uses it as the name of the array
     * inside each field's object.
     */
    private String selectedField;
    /**
     * Made on the first render that has data, then reused for later renders.
     */
    private GroupedBarChartHelper chartRenderer;
    /**
     * Built on the first tap of the selector and shown again on later taps.
     */
    private AttachPopupView popupView;

    View mViewLine;
    TextView titleText;
    TextView moreText;
    TextView selectText;
    /**
     * Title slots for the first three fields; renderChart still reads any later field, but it gets
     * no title.
     */
    TextView[] typeTexts = new TextView[3];
    CombinedChart mChart;
    LinearLayout mTableLayout;
    LinearLayout mBottomLayout;
    LinearLayout emptyLayout;

    public CompanyProfitLinearLayout(Context context) {
        super(context);
        this.activity = (Activity) context;
        initView();
    }

    public CompanyProfitLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        initView();
    }

    public CompanyProfitLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, then added as this layout's child filling it.
        View rootLayout = LayoutInflater.from(activity).inflate(R.layout.layout_company_item_profit_layout, null);
        this.addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewLine = rootLayout.findViewById(R.id.mViewLine);
        titleText = rootLayout.findViewById(R.id.profitTitleText);
        moreText = rootLayout.findViewById(R.id.morefinanceProfitText);
        selectText = rootLayout.findViewById(R.id.financeProfitSelect);
        typeTexts[0] = rootLayout.findViewById(R.id.financeProfitType1);
        typeTexts[1] = rootLayout.findViewById(R.id.financeProfitType2);
        typeTexts[2] = rootLayout.findViewById(R.id.financeProfitType3);
        mChart = rootLayout.findViewById(R.id.mProfitChart);
        mTableLayout = rootLayout.findViewById(R.id.mProfitTableLayout);
        mBottomLayout = rootLayout.findViewById(R.id.mProfitBottomLayout);
        emptyLayout = rootLayout.findViewById(R.id.profit_empty_layout);
    }

    /**
     * Takes effect at once because bindData runs immediately; detailData and its report_field must
     * not be null, since bindData reads them without checks.
     */
    public void setData(CompanyDetailData detailData, JSONObject reportJson, CompanyDetailActivity.ModeType type) {
        this.detailData = detailData;
        this.reportJson = reportJson;
        this.modeType = type;
        bindData();
    }

    public void setLineVisible(boolean visible) {
        mViewLine.setVisibility(visible ? VISIBLE : GONE);
    }

    private void bindData() {
        // REPORT_PRICE_FLOW reads the cash flow fields; every other mode falls back to the profit
        // fields.
        List<CompanyDetailData.ReportFieldItemBean> fieldList = modeType == CompanyDetailActivity.ModeType.REPORT_PRICE_FLOW
                ? detailData.report_field.report_price_flow : detailData.report_field.report_profit;
        // With no fields for this mode, the whole card is hidden and no chart is drawn.
        if (fieldList == null || fieldList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleText.setText(modeType == CompanyDetailActivity.ModeType.REPORT_PRICE_FLOW ? "现金流量表" : "利润表");
        if (TextUtils.isEmpty(detailData.report_new_time)) {
            moreText.setVisibility(GONE);
        } else {
            moreText.setVisibility(VISIBLE);
            moreText.setText(detailData.report_new_time);
            // Opens MoreFinanceDataActivity with the company's news_id as "resource_id"; a tap is
            // ignored while company_info is missing.
            moreText.setOnClickListener(v -> {
                if (detailData == null || detailData.company_info == null) {
                    return;
                }
                Intent intent = new Intent(activity, MoreFinanceDataActivity.class);
                intent.putExtra("resource_id", detailData.company_info.news_id);
                activity.startActivity(intent);
            });
        }
        for (int i = 0; i < fieldList.size() && i < typeTexts.length; i++) {
            CompanyDetailData.ReportFieldItemBean item = fieldList.get(i);
            StringBuilder titleBuilder = new StringBuilder();
            // The title is the name followed by the unit in brackets, e.g. name "Revenue" and unit
            // "bn" give "Revenue(bn)"; with no name the slot is set to "", even if a unit is
            // given.
            if (!TextUtils.isEmpty(item.name)) {
                titleBuilder.append(item.name);
                if (!TextUtils.isEmpty(item.unit)) {
                    titleBuilder.append("(" + item.unit + ")");
                }
            }
            typeTexts[i].setText(titleBuilder.toString());
        }
        // Period names are collected in report_select order, so a popup position indexes
        // reportSelect directly.
        List<CompanyDetailData.ReportFieldItemBean> reportSelect = detailData.report_select;
        ArrayList<String> selectItems = new ArrayList<>();
        if (reportSelect != null) {
            for (int i = 0; i < reportSelect.size(); i++) {
                selectItems.add(reportSelect.get(i).name);
            }
        }
        // Each bind selects the first period by default.
        if (selectItems.size() > 0) {
            selectedField = reportSelect.get(0).field;
            selectText.setVisibility(VISIBLE);
            selectText.setText(selectItems.get(0));
            selectText.setOnClickListener(v -> {
                // The popup keeps the names and list it was built with.
                if (popupView == null) {
                    popupView = new XPopup.Builder(getContext()).hasShadowBg(true).atView(v)
                            .asAttachList(selectItems.toArray(new String[0]), null, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    selectedField = reportSelect.get(position).field;
                                    selectText.setText(text);
                                    renderChart(fieldList);
                                }
                            });
                }
                popupView.show();
            });
        } else {
            selectText.setVisibility(GONE);
        }
        renderChart(fieldList);
    }

    private void renderChart(List<CompanyDetailData.ReportFieldItemBean> fieldList) {
        List<List<String>> barLists = new ArrayList<>();
        List<List<String>> lineLists = new ArrayList<>();
        List<List<String>> barTexts = new ArrayList<>();
        List<List<String>> lineTexts = new ArrayList<>();
        List<String> showTimes = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Three colours handed to the chart helper in this order, together with the series.
        colors.add(getResources().getColor(R.color.color_company_bar_text_color));
        colors.add(getResources().getColor(R.color.color_f63c39));
        colors.add(getResources().getColor(R.color.color_company_line_bar));
        for (int i = 0; i < fieldList.size(); i++) {
            // A single field without data for the selected period makes the whole chart show the
            // empty layout.
            List<CompanyDetailData.ReportDataItemBean> items = queryDataItems(fieldList.get(i).field, selectedField);
            if (items == null) {
                showEmpty();
                return;
            }
            // chart_type "1" marks a line series; the others are drawn as bars.
            boolean isBar = !"1".equals(fieldList.get(i).chart_type);
            List<String> values = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            for (int j = 0; j < items.size(); j++) {
                CompanyDetailData.ReportDataItemBean item = items.get(j);
                // The x-axis times come from the first field only; the other series are matched to
                // them by position.
                if (i == 0) {
                    showTimes.add(item.show_time);
                }
                String value = item.value;
                // Table text adds the unit unless the value is empty or "--": "12.5" with unit "%"
                // gives "12.5%", while "--" stays "--".
                texts.add(!TextUtils.isEmpty(value) && !"--".equals(value) ? value + item.unit : value);
                // Line values lose "%", so "12.5%" becomes "12.5"; bar values are kept as given.
                values.add(value != null && !isBar ? value.replace("%", "") : value);
            }
            // Only the first two bar series and the first non-empty line series are kept; further
            // series must still return data above, but they are not drawn.
            if (isBar) {
                if (barLists.size() < 2) barLists.add(values);
                if (barTexts.size() < 2) barTexts.add(texts);
            } else {
                if (lineLists.size() < 1 && values.size() > 0) lineLists.add(values);
                if (lineTexts.size() < 1 && texts.size() > 0) lineTexts.add(texts);
            }
        }
        // A first field with no items leaves no periods, so the empty layout shows.
        if (showTimes.size() == 0) {
            showEmpty();
            return;
        }
        if (chartRenderer == null) {
            chartRenderer = new GroupedBarChartHelper(activity.getApplicationContext(), mChart);
        }
        chartRenderer.setGroupedChartData(showTimes, barLists, lineLists, colors);
        mChart.setVisibility(VISIBLE);
        emptyLayout.setVisibility(GONE);
        mBottomLayout.setVisibility(VISIBLE);
        fillTable(showTimes, barTexts, lineTexts);
    }

    private void showEmpty() {
        mChart.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        mBottomLayout.setVisibility(GONE);
    }

    private void fillTable(List<String> times, List<List<String>> barTexts, List<List<String>> lineTexts) {
        // Cleared first, so a render after a period change replaces the columns rather than adding
        // more.
        mTableLayout.removeAllViews();
        // Always makes five equal-width columns, one per period; each column shows the time, the
        // two bar values and the line value in its four texts, and a column past the last period
        // gets no texts set.
        for (int i = 0; i < 5; i++) {
            View cell = LayoutInflater.from(activity).inflate(R.layout.item_company_detail_balance_sheet_table_layout, null);
            TextView[] texts = {cell.findViewById(R.id.text1), cell.findViewById(R.id.text2),
                    cell.findViewById(R.id.text3), cell.findViewById(R.id.text4)};
            if (times.size() > i) {
                texts[0].setText(times.get(i));
            }
            for (int k = 0; k < barTexts.size(); k++) {
                if (barTexts.get(k).size() > i) {
                    // Bar k goes to text2 or text3; with at most two bar series, the index stays
                    // within the array.
                    texts[1 + k].setText(barTexts.get(k).get(i));
                }
            }
            if (lineTexts.size() > 0 && lineTexts.get(0).size() > i) {
                texts[3].setText(lineTexts.get(0).get(i));
            }
            LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            mTableLayout.addView(cell, params);
        }
    }

    /** The series of the given field for the selected period, or null when absent. */
    private List<CompanyDetailData.ReportDataItemBean> queryDataItems(String field, String type) {
        // Picks the report_price_flow or report_profit object for the mode, matching the field
        // list chosen in bindData.
        JSONObject data = reportJson == null ? null : reportJson.optJSONObject(
                modeType == CompanyDetailActivity.ModeType.REPORT_PRICE_FLOW ? "report_price_flow" : "report_profit");
        if (data == null) {
            return null;
        }
        JSONObject targetData = data.optJSONObject(field);
        // A missing field object, or one that DataUtils.isEmpty rejects, counts as no data.
        if (DataUtils.isEmpty(targetData)) {
            return null;
        }
        JSONArray targetDataArray = targetData.optJSONArray(type);
        return GsonUtil.parseTypeTokenDataByGson(targetDataArray,
                new TypeToken<List<CompanyDetailData.ReportDataItemBean>>() {
                });
    }
}
