/*
 * Fills the company page's finance card from two sources: the field lists and report periods in
 * CompanyDetailData decide what is drawn, and the raw report JSON supplies the numbers, looked up
 * as report_finance, then field, then period. setData stores both, and bindData splits the fields
 * into bar and line series, builds the two period selectors and the type row, then draws each
 * chart. A tap on a type entry or a period popup changes barIndex, barField or lineField and
 * redraws only that chart. renderBars also refills the table. Each chart helper is made on the
 * first draw of its chart and reused after that.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.company.chart.ChartSeries;
import com.prilania.mobile.leju.finance.company.chart.GroupedBarChartHelper;
import com.prilania.mobile.leju.finance.company.chart.LineChartHelper;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.company.ui.MoreFinanceDataActivity;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Financial summary card of the company profile (report_finance): the bar series are charted one
 * at a time (picked in the type row) with their growth rate as a line and a five-column table;
 * the line series (chart_type "1") share a line chart whose legend entries highlight a line.
 * Both charts show the report period picked in their selector. Hides itself when the report has
 * no finance fields.
 */
public class CompanyReportLinearLayout extends LinearLayout {
    @BindView(R.id.financeLine)
    View financeLine;
    @BindView(R.id.barNameText)
    TextView barNameText;
    @BindView(R.id.morefinanceText)
    TextView morefinanceText;
    @BindView(R.id.financeRadioRroup)
    LinearLayout financeRadioRroup;
    @BindView(R.id.financeType)
    TextView financeType;
    @BindView(R.id.financeSelect)
    TextView financeSelect;
    @BindView(R.id.mChart)
    CombinedChart mChart;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.mTableLayout)
    LinearLayout mTableLayout;
    @BindView(R.id.mBottomLayout)
    LinearLayout mBottomLayout;
    @BindView(R.id.lineChartSelect)
    TextView lineChartSelect;
    @BindView(R.id.lineChartLayout)
    LinearLayout lineChartLayout;
    @BindView(R.id.line_title_layout)
    LinearLayout line_title_layout;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.lineChart_empty_layout)
    LinearLayout lineChart_empty_layout;
    @BindView(R.id.barChartLayout)
    LinearLayout barChartLayout;

    /**
     * The activity is used for inflating, for building the chart helpers and for starting the
     * more-data screen. Each constructor casts its context to it, so this view must be created
     * with an Activity context.
     */
    private Activity activity;
    private CompanyDetailData detailData;
    private JSONObject reportJson;
    /**
     * Both helpers are created on the first draw of their chart, and every later redraw reuses
     * them.
     */
    private GroupedBarChartHelper barHelper;
    private LineChartHelper lineHelper;
    /**
     * Each popup is built on the first tap of its selector and reused on later taps.
     */
    private AttachPopupView barPopup;
    private AttachPopupView linePopup;
    /**
     * These are the report period keys of the bar and line charts. Both start at the first
     * report_select entry, and each selector changes only its own key.
     */
    private String barField;
    private String lineField;
    /**
     * This is the position in barItems of the series drawn in the bar chart. It is reset to 0 on
     * each bind.
     */
    private int barIndex = 0;
    private final List<CompanyDetailData.ReportFieldItemBean> barItems = new ArrayList<>();
    private final List<CompanyDetailData.ReportFieldItemBean> lineItems = new ArrayList<>();

    public CompanyReportLinearLayout(Context context) {
        super(context);
        this.activity = (Activity) context;
        initView();
    }

    public CompanyReportLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        initView();
    }

    public CompanyReportLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        initView();
    }

    /**
     * The layout is inflated without a parent and then added with match-parent size. The binding
     * must happen before setData, because bindData uses the bound views.
     */
    private void initView() {
        View rootLayout = LayoutInflater.from(activity).inflate(R.layout.layout_company_item_report_layout, null);
        this.addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, rootLayout);
    }

    /**
     * Each call rebuilds the whole card from the new data, since bindData clears the series lists
     * and the generated rows.
     */
    public void setData(CompanyDetailData detailData, JSONObject reportJson, CompanyDetailActivity.ModeType type) {
        this.detailData = detailData;
        this.reportJson = reportJson;
        bindData();
    }

    public void setLineVisible(boolean visible) {
        financeLine.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * detailData and its report_field must be non-null. A missing or empty report_finance list
     * hides the whole card and stops here.
     */
    private void bindData() {
        List<CompanyDetailData.ReportFieldItemBean> financeList = detailData.report_field.report_finance;
        if (financeList == null || financeList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (TextUtils.isEmpty(detailData.report_new_time)) {
            morefinanceText.setVisibility(GONE);
        } else {
            morefinanceText.setVisibility(VISIBLE);
            morefinanceText.setText(detailData.report_new_time);
            // detailData is read again at tap time, so a later setData changes which news_id is
            // passed as resource_id.
            morefinanceText.setOnClickListener(v -> {
                if (detailData == null || detailData.company_info == null) {
                    return;
                }
                Intent intent = new Intent(activity, MoreFinanceDataActivity.class);
                intent.putExtra("resource_id", detailData.company_info.news_id);
                activity.startActivity(intent);
            });
        }
        barItems.clear();
        lineItems.clear();
        for (CompanyDetailData.ReportFieldItemBean item : financeList) {
            // Only chart_type "1" makes a line series. Any other value, null included, makes a bar
            // series.
            if ("1".equals(item.chart_type)) {
                lineItems.add(item);
            } else {
                barItems.add(item);
            }
        }
        List<CompanyDetailData.ReportFieldItemBean> reportSelect = detailData.report_select;
        ArrayList<String> selectItems = new ArrayList<>();
        if (reportSelect != null) {
            for (int i = 0; i < reportSelect.size(); i++) {
                selectItems.add(reportSelect.get(i).name);
            }
        }
        // A non-empty name list means reportSelect is non-null, so get(0) is reached only in that
        // case. With no periods, both keys stay null.
        barField = selectItems.size() > 0 ? reportSelect.get(0).field : null;
        lineField = barField;
        bindSelect(financeSelect, selectItems, reportSelect, true);
        bindSelect(lineChartSelect, selectItems, reportSelect, false);

        // One entry in the type row per bar series; the picked one is drawn.
        financeRadioRroup.removeAllViews();
        // Restarting at the first series keeps barIndex inside barItems after a rebind with fewer
        // bar fields.
        barIndex = 0;
        for (int i = 0; i < barItems.size(); i++) {
            final int index = i;
            TextView typeView = new TextView(activity);
            typeView.setText(barItems.get(i).name);
            // The right padding is 15 dp converted to pixels, e.g. 30 px at density 2.0.
            typeView.setPadding(0, 0, (int) (15 * getResources().getDisplayMetrics().density), 0);
            typeView.setOnClickListener(v -> {
                barIndex = index;
                renderBars();
            });
            financeRadioRroup.addView(typeView);
        }
        // renderBars reads barItems.get(barIndex), so it runs only when at least one bar series
        // exists.
        if (barItems.size() > 0) {
            barChartLayout.setVisibility(VISIBLE);
            renderBars();
        } else {
            barChartLayout.setVisibility(GONE);
        }
        if (lineItems.size() > 0) {
            lineChartLayout.setVisibility(VISIBLE);
            renderLines();
        } else {
            lineChartLayout.setVisibility(GONE);
        }
    }

    /**
     * Puts the first period name in the selector and opens a list popup on tap. A pick updates the
     * text and the key of that chart only (bar true means the bar chart) and redraws it. With no
     * periods, the selector is hidden.
     */
    private void bindSelect(TextView selectView, ArrayList<String> selectItems,
                            List<CompanyDetailData.ReportFieldItemBean> reportSelect, boolean bar) {
        if (selectItems.size() == 0) {
            selectView.setVisibility(GONE);
            return;
        }
        selectView.setVisibility(VISIBLE);
        selectView.setText(selectItems.get(0));
        selectView.setOnClickListener(v -> {
            // The popup is cached per chart, so it keeps the lists that were captured when it was
            // first built.
            AttachPopupView popup = bar ? barPopup : linePopup;
            if (popup == null) {
                popup = new XPopup.Builder(getContext()).hasShadowBg(true).atView(v)
                        .asAttachList(selectItems.toArray(new String[0]), null, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                selectView.setText(text);
                                if (bar) {
                                    // position indexes selectItems, which was built from
                                    // reportSelect in the same order, so it picks the matching
                                    // field.
                                    barField = reportSelect.get(position).field;
                                    renderBars();
                                } else {
                                    lineField = reportSelect.get(position).field;
                                    renderLines();
                                }
                            }
                        });
                if (bar) {
                    barPopup = popup;
                } else {
                    linePopup = popup;
                }
            }
            popup.show();
        });
    }

    /**
     * Draws the series at barIndex for the period barField: it marks the picked type entry, titles
     * the chart, charts values and growth rates, and fills the table. When there is no data, it
     * shows the empty view and hides the table, but the title and marking are still updated.
     */
    private void renderBars() {
        for (int i = 0; i < financeRadioRroup.getChildCount(); i++) {
            TextView typeView = (TextView) financeRadioRroup.getChildAt(i);
            // The selected state plus fake bold marks the picked entry, and invalidate redraws the
            // text with the changed paint.
            typeView.setSelected(i == barIndex);
            typeView.getPaint().setFakeBoldText(i == barIndex);
            typeView.invalidate();
        }
        CompanyDetailData.ReportFieldItemBean field = barItems.get(barIndex);
        // The unit is added in parentheses when present, e.g. unit U gives "name(U)".
        barNameText.setText(TextUtils.isEmpty(field.unit) ? field.name : field.name + "(" + field.unit + ")");
        financeType.setText("增长率");
        List<CompanyDetailData.ReportDataItemBean> items = queryDataItems(field.field, barField);
        if (items == null || items.size() == 0) {
            mChart.setVisibility(GONE);
            empty_layout.setVisibility(VISIBLE);
            mBottomLayout.setVisibility(GONE);
            return;
        }
        List<String> times = new ArrayList<>();
        List<String> values = new ArrayList<>();
        List<String> moms = new ArrayList<>();
        List<String> valueTexts = new ArrayList<>();
        List<String> momTexts = new ArrayList<>();
        for (CompanyDetailData.ReportDataItemBean item : items) {
            times.add(item.show_time);
            values.add(item.value);
            // The chart gets the growth rate as a bare number, e.g. "12.5%" becomes "12.5". A null
            // rate stays null.
            moms.add(item.mom == null ? null : item.mom.replace("%", ""));
            // Table texts get their unit appended, e.g. value "3.2" with unit U reads "3.2U".
            // Empty values and "--" are shown as they are.
            valueTexts.add(!TextUtils.isEmpty(item.value) && !"--".equals(item.value) ? item.value + item.unit : item.value);
            momTexts.add(!TextUtils.isEmpty(item.mom) && !"--".equals(item.mom) ? item.mom + item.mom_unit : item.mom);
        }
        if (barHelper == null) {
            barHelper = new GroupedBarChartHelper(activity.getApplicationContext(), mChart);
        }
        barHelper.setChartData(times, values, moms);
        mChart.setVisibility(VISIBLE);
        empty_layout.setVisibility(GONE);
        mBottomLayout.setVisibility(VISIBLE);
        fillTable(times, valueTexts, momTexts);
    }

    /**
     * Builds one series per line field that has data for lineField and adds a colored, tappable
     * legend title for each. It then draws all series over the labels of the first series found.
     * With no series or no labels, it shows the empty view.
     */
    private void renderLines() {
        List<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_company_yjsr));
        colors.add(getResources().getColor(R.color.color_company_jlr));
        colors.add(getResources().getColor(R.color.color_company_xjlje));
        colors.add(getResources().getColor(R.color.color_company_zcfzl));
        List<ChartSeries> seriesList = new ArrayList<>();
        List<String> labels = null;
        line_title_layout.removeAllViews();
        for (int i = 0; i < lineItems.size(); i++) {
            CompanyDetailData.ReportFieldItemBean field = lineItems.get(i);
            List<CompanyDetailData.ReportDataItemBean> items = queryDataItems(field.field, lineField);
            // A field with no data is skipped, so series positions count only the fields that have
            // data, not their place in lineItems.
            if (items == null) {
                continue;
            }
            ChartSeries series = new ChartSeries();
            series.title = field.name;
            series.labels = new ArrayList<>();
            series.values = new ArrayList<>();
            // The second and later series follow the right axis.
            series.onRightAxis = seriesList.size() > 0;
            for (CompanyDetailData.ReportDataItemBean item : items) {
                series.labels.add(item.show_time);
                // Percent signs are stripped so the chart gets plain numbers, e.g. "45.1%" becomes
                // "45.1".
                series.values.add(item.value == null ? null : item.value.replace("%", ""));
            }
            // The x-axis labels come from the first series with data, and later series are drawn
            // over them.
            if (labels == null) {
                labels = series.labels;
            }
            // index is the series' position in seriesList, and it is the value passed to
            // setLineHighlighted when the series' title is tapped.
            final int index = seriesList.size();
            seriesList.add(series);
            TextView titleView = new TextView(activity);
            titleView.setText(TextUtils.isEmpty(field.unit) ? field.name : field.name + "(" + field.unit + ")");
            // There are four colors, so a fifth or later series falls back to the first, e.g.
            // index 4 gets colors.get(0).
            titleView.setTextColor(index < colors.size() ? colors.get(index) : colors.get(0));
            titleView.setPadding(0, 0, (int) (15 * getResources().getDisplayMetrics().density), 0);
            titleView.setOnClickListener(v -> {
                // Each tap toggles the title's selected state and sets that line's highlight to
                // match it.
                v.setSelected(!v.isSelected());
                lineHelper.setLineHighlighted(index, v.isSelected());
            });
            line_title_layout.addView(titleView);
        }
        if (seriesList.size() == 0 || labels == null || labels.size() == 0) {
            lineChart.setVisibility(GONE);
            lineChart_empty_layout.setVisibility(VISIBLE);
            return;
        }
        if (lineHelper == null) {
            lineHelper = new LineChartHelper(lineChart, activity.getApplicationContext());
        }
        lineHelper.setChartData(labels, seriesList);
        lineChart.setVisibility(VISIBLE);
        lineChart_empty_layout.setVisibility(GONE);
    }

    /**
     * Always builds five cells of equal width (width 0, weight 1). Periods after the fifth are
     * left out, and cells past the data keep the layout's own texts. The third text view is hidden
     * in every cell.
     */
    private void fillTable(List<String> times, List<String> values, List<String> moms) {
        mTableLayout.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View cell = LayoutInflater.from(activity).inflate(R.layout.item_company_detail_balance_sheet_table_layout, null);
            // values and moms were filled in the same loop as times, so index i is valid in all
            // three lists.
            if (times.size() > i) {
                ((TextView) cell.findViewById(R.id.text1)).setText(times.get(i));
                ((TextView) cell.findViewById(R.id.text2)).setText(values.get(i));
                ((TextView) cell.findViewById(R.id.text4)).setText(moms.get(i));
            }
            cell.findViewById(R.id.text3).setVisibility(GONE);
            LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            mTableLayout.addView(cell, params);
        }
    }

    /**
     * Reads reportJson.report_finance[field][type] and parses that array into data items. It
     * returns null when the report, its finance object or the field's object is missing or empty.
     */
    private List<CompanyDetailData.ReportDataItemBean> queryDataItems(String field, String type) {
        JSONObject data = reportJson == null ? null : reportJson.optJSONObject("report_finance");
        if (data == null) {
            return null;
        }
        JSONObject targetData = data.optJSONObject(field);
        if (DataUtils.isEmpty(targetData)) {
            return null;
        }
        JSONArray targetDataArray = targetData.optJSONArray(type);
        return GsonUtil.parseTypeTokenDataByGson(targetDataArray,
                new TypeToken<List<CompanyDetailData.ReportDataItemBean>>() {
                });
    }
}
