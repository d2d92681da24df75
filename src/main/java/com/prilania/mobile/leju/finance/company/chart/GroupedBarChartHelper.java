/*
 * Draws bar and line data on a CombinedChart from numeric strings, in two modes: setChartData
 * plots one bar series with one line, and setGroupedChartData plots several bar series side by
 * side in each x slot plus an optional line. Both call configureChart first, which clears custom
 * y-axis bounds so ranges from an earlier call do not carry over, then install labels and build
 * CombinedData. Bars use the left axis and the line the right axis, and both axes otherwise size
 * themselves from the data. Unparseable strings are dropped from single bars and lines, but in
 * grouped mode they become zero-height bars.
 */
package com.prilania.mobile.leju.finance.company.chart;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.prilania.mobile.leju.finance.R;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class GroupedBarChartHelper {
    private CombinedChart chart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private Context context;

    public GroupedBarChartHelper(Context context, CombinedChart chart) {
        this.context = context;
        this.chart = chart;
        this.leftAxis = chart.getAxisLeft();
        this.rightAxis = chart.getAxisRight();
        this.xAxis = chart.getXAxis();
    }

    /**
     * Applies the same non-interactive styling as the single-series combined chart, but hides
     * x-axis labels and gives the left axis 15 percent top and 20 percent bottom padding. That
     * padding applies on any side createBarData does not pin to zero.
     */
    private void configureChart() {
        chart.getDescription().setEnabled(false);
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
        });
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setDrawBorders(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.getDescription().setEnabled(false);

        // 设置图例
        Legend legend = chart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setXOffset(0f);
        legend.setYOffset(0f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        // 右侧Y轴
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);

        // createBarData pins the left axis to 0 only for some inputs, so without this reset a 0
        // bound from an all-positive call would stick to a later call that has negatives.
        leftAxis.resetAxisMinimum();
        leftAxis.resetAxisMaximum();
        rightAxis.resetAxisMaximum();
        rightAxis.resetAxisMinimum();

        // 左侧Y轴
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawZeroLine(false);
        leftAxis.setZeroLineColor(Color.parseColor("#EDEEF2"));
        leftAxis.setDrawLabels(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setSpaceBottom(20f);

        xAxis.setDrawLabels(false);

        chart.animateY(0);
    }

    public void setLabels(final List<String> labels) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setSpaceMin(0.2f);
        xAxis.setSpaceMax(0.2f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                String text = "";
                try {
                    if (i >= 0 && labels != null && labels.size() > 0 && i < labels.size()) {
                        text = labels.get(i % labels.size());
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return text;
            }
        });
        xAxis.setDrawGridLines(false);

        chart.invalidate();
    }

    /**
     * Parses each string into a point at its list index and skips strings that fail to parse, so
     * for [1, x, 3] the line joins (0, 1) to (2, 3) with no point at 1. Only NumberFormatException
     * is caught, so entries must be non-null.
     */
    private LineData createLineData(List<String> strValues) {

        int lineColor = context.getResources().getColor(R.color.color_company_line_bar);

        // 创建折线数据
        LineData lineData = new LineData();
        ArrayList<Entry> yValues = new ArrayList<>();

        for (int i = 0; i < strValues.size(); i++) {
            try {
                float value = Float.valueOf(strValues.get(i));
                yValues.add(new Entry(i, value));
            } catch (NumberFormatException e) {
            }
        }
        LineDataSet set = new LineDataSet(yValues, "");
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setColor(lineColor);// 显示折线
        set.setLineWidth(1.5f); // 折线宽度
        set.setHighLightColor(lineColor);
        set.setCircleRadius(2.5f);
        set.setCircleHoleColor(lineColor);

        set.setDrawCircles(false);// 不显示坐标点的小圆点
        set.setValueTextSize(10f);// 显示坐标点的数字，字体大小为10sp
        set.setValueTextColor(lineColor);// 显示坐标点的数字颜色
        // The right axis has no fixed bounds after configureChart, so it scales to the line values
        // alone.
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setCircleColor(lineColor);

        lineData.addDataSet(set);

        return lineData;
    }

    /**
     * Builds one bar set on the left axis and pins the axis at zero on whichever side has no data.
     * For [3, 5] the minimum is fixed at 0 and the maximum computed, for [-3, -5] the maximum is
     * fixed at 0, and for [3, -2] both are computed. A value of 0 counts as positive, and an empty
     * or fully unparseable list pins both bounds to 0.
     */
    private BarData createBarData(List<String> strValues) {

        BarData barData = new BarData();

        ArrayList<BarEntry> yValues = new ArrayList<>();
        boolean hasPositive = false;
        boolean hasNegative = false;

        for (int i = 0; i < strValues.size(); i++) {
            try {
                float value = Float.valueOf(strValues.get(i));
                if (value >= 0) {
                    hasPositive = true;
                } else {
                    hasNegative = true;
                }
                yValues.add(new BarEntry(i, value));
            } catch (NumberFormatException e) {
            }
        }

        int textColor = ContextCompat.getColor(context, R.color.color_company_bar_text_color);
        int barColor = ContextCompat.getColor(context, R.color.color_company_sale_bar);

        BarDataSet set = new BarDataSet(yValues, "");
        set.setColor(barColor);
        set.setDrawValues(true);
        set.setValueTextSize(11f);
        set.setValueTextColor(textColor);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        barData.addDataSet(set);
        barData.setBarWidth(0.4f);
        xAxis.setAxisMinimum((float) (0 - 0.5));
        // The range uses the input size, including skipped entries, so every label slot keeps its
        // place.
        xAxis.setAxisMaximum((float) (strValues.size() - 0.5));

        try {
            barData.setValueFormatter(new StringValueFormatter());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!hasPositive) {
            leftAxis.setAxisMaximum(0f);
        }
        if (!hasNegative) {
            leftAxis.setAxisMinimum(0f);
        }

        return barData;
    }

    /**
     * Turns each inner list into one bar set in which index j is the x slot. Strings that fail to
     * parse become 0, so every slot keeps a bar, and ZeroHidingValueFormatter hides their text. A
     * colour is applied only when colors has an entry for that group's index.
     */
    private BarData createGroupedBarData(List<List<String>> groups, List<Integer> colors) {

        List<IBarDataSet> data = new ArrayList<>();

        for (int i = 0; i < groups.size(); i++) {

            ArrayList<BarEntry> yValues = new ArrayList<>();

            for (int j =  0; j < groups.get(i).size(); j++) {
                try {
                    float value = Float.valueOf(groups.get(i).get(j));
                    yValues.add(new BarEntry(j, value));
                }catch (NumberFormatException e) {
                    yValues.add(new BarEntry(j, 0));
                }
            }

            BarDataSet set = new BarDataSet(yValues, "");
            if (colors != null && colors.size() > i) {
                set.setColor(colors.get(i));
                set.setValueTextColor(colors.get(i));
            }
            set.setValueTextSize(10f);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            // Set on every pass, so the last group's length decides the x range.
            xAxis.setAxisMinimum((float) (0 - 0.5));
            xAxis.setAxisMaximum((float) (yValues.size() - 0.5));

            data.add(set);
        }

        BarData barData = new BarData(data);

        float groupSpace = 0.25f;
        // Sizes each slot to exactly one x unit. barWidth, call it b = 0.075 / n for n groups, is
        // passed to groupBars as the gap between bars, and each bar is 9b wide, so a slot holds 10
        // * b * n = 0.75 of bars and gaps plus 0.25 group space. With three groups b is 0.025 and
        // bars are 0.225 wide.
        float barWidth = 0.75f / groups.size() / 10;
        barData.setBarWidth(9 * barWidth);

        // 值为0的数据不显示数字
        try {
            barData.setValueFormatter(new ZeroHidingValueFormatter());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starting at -0.5 with one-unit slots centres slot j on x = j, matching the label
        // formatter and the -0.5 axis minimum.
        barData.groupBars(-0.5f, groupSpace, barWidth);

        return barData;
    }

    // 数字格式化，值为0的数据不显示数字
    public static class ZeroHidingValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            String result = String.valueOf(value);
            if (value == 0) {
                result = "";
            }
            return result;
        }
    }

    public static class StringValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            return String.valueOf(value);
        }
    }

    /**
     * Single-series path; any exception, such as from a null list or a null entry, is printed and
     * stops the remaining steps.
     */
    public void setChartData(List<String> xLabels, List<String> barValues, List<String> lineValues) {
        try {
            configureChart();
            setLabels(xLabels);

            CombinedData cd = new CombinedData();
            BarData barData = this.createBarData(barValues);
            cd.setData(barData);
            LineData lineData = this.createLineData(lineValues);
            cd.setData(lineData);
            chart.setData(cd);
            chart.invalidate();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grouped path without exception handling, so failures reach the caller. Only the first inner
     * list of lineValues is plotted, and a null or empty lineValues draws bars alone.
     */
    public void setGroupedChartData(List<String> xLabels, List<List<String>> barValues, List<List<String>> lineValues, List<Integer> colors) {
        configureChart();
        setLabels(xLabels);
        // These must come after configureChart, which sets a 20 percent bottom padding; here it is
        // reduced to 10.
        leftAxis.setSpaceTop(15f);
        leftAxis.setSpaceBottom(10f);

        CombinedData cd = new CombinedData();
        BarData barData = this.createGroupedBarData(barValues, colors);
        cd.setData(barData);
        if (lineValues != null && lineValues.size() > 0) {
            LineData lineData = this.createLineData(lineValues.get(0));
            cd.setData(lineData);
        }

        chart.setData(cd);
        chart.invalidate();
    }
}
