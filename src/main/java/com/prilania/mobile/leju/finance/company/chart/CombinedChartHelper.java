/*
 * Draws one bar series and one line series on a single CombinedChart, with each y axis pinned to a
 * range the caller derives. setChartData drives the whole path: it restyles the chart, installs
 * the x-axis label formatter, builds bar data on the left axis and line data on the right axis,
 * then hands both to the chart and redraws. The y-axis ranges come from caller-supplied maxima
 * scaled by 1.18, not from the data itself. The axis fields are the chart's own objects, so
 * settings from one call persist until the next call overwrites them.
 */
package com.prilania.mobile.leju.finance.company.chart;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.prilania.mobile.leju.finance.R;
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

import java.util.ArrayList;
import java.util.List;

public class CombinedChartHelper {
    private CombinedChart chart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private Context context;

    public CombinedChartHelper(Context context, CombinedChart chart) {
        this.context = context;
        this.chart = chart;
        this.leftAxis = chart.getAxisLeft();
        this.rightAxis = chart.getAxisRight();
        this.xAxis = chart.getXAxis();
    }

    /**
     * Applies fixed, non-interactive styling: touch, drag, scaling and double-tap zoom are all
     * off, the legend sits centred below the plot, and neither y axis draws labels, an axis line
     * or grid lines. The 5 percent top and bottom padding only applies while an axis computes its
     * own range, and createBarData and createLineData set both ranges explicitly.
     */
    private void configureChart() {
        chart.getDescription().setEnabled(false);
        // Bars are drawn first so the line is painted over them.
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
        rightAxis.setSpaceTop(5f);
        rightAxis.setSpaceBottom(5f);

        // 左侧Y轴
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);

        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.parseColor("#EDEEF2"));
        leftAxis.setDrawLabels(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(5f);
        leftAxis.setSpaceBottom(5f);

        chart.animateY(0);
    }

    /**
     * Maps each whole x position to the label at that index, and returns an empty string for
     * anything outside the list or when the list is null or empty. For labels [Q1, Q2, Q3],
     * position 2 shows Q3 and position 3 shows nothing; granularity 1 keeps the axis from asking
     * for labels between bars.
     */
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
                // The cast truncates toward zero, so a position such as -0.4 maps to index 0 and
                // passes the range check.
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
     * Builds one line data set whose entry x is the list index, so point i lines up with bar i and
     * label i. The right axis is pinned from maxValue: with maxValue 50 it runs from -59 to 59
     * when hasNegative is set, otherwise from 0 to 59. maxValue should therefore be the largest
     * absolute line value, or points beyond 1.18 times it fall outside the plot.
     */
    private LineData createLineData(List<Float> value, boolean hasNegative, float maxValue, int lineColor) {

        // 创建折线数据
        LineData lineData = new LineData();
        ArrayList<Entry> yValues = new ArrayList<>();

        for (int i = 0; i < value.size(); i++) {
            yValues.add(new Entry(i, value.get(i)));
        }
        LineDataSet set = new LineDataSet(yValues, "");
        set.setDrawCircles(false);// 不显示坐标点的小圆点
        set.setValueTextSize(10f);// 显示坐标点的数字，字体大小为10sp
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(lineColor);// 显示折线
        set.setLineWidth(1.5f); // 折线宽度
        set.setHighLightColor(lineColor);
        set.setCircleRadius(2.5f);
        set.setCircleHoleColor(lineColor);

        set.setDrawCircles(false);// 不显示坐标点的小圆点
        set.setValueTextSize(10f);// 显示坐标点的数字，字体大小为10sp
        set.setValueTextColor(lineColor);// 显示坐标点的数字颜色
        // This replaces the LEFT dependency set above, so the line is scaled by the right axis
        // configured below.
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setCircleColor(lineColor);

        // A symmetric range puts zero at mid-height; createBarData applies the same flag and rule
        // to the left axis, so zero sits at the same height on both axes.
        if (hasNegative) {
            float absMax = (float) (maxValue*1.18);
            try {
                rightAxis.setAxisMinimum(-absMax);
                rightAxis.setAxisMaximum(absMax);
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            float absMax = (float) (maxValue*1.18);
            try {
                rightAxis.setAxisMinimum(0f);
                rightAxis.setAxisMaximum(absMax);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        lineData.addDataSet(set);

        return lineData;
    }

    /**
     * Formats bar values with String.valueOf, so 3 shows as 3.0 and 12.5 as 12.5.
     */
    public static class PlainValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            return String.valueOf(value);
        }
    }

    /**
     * Builds one bar data set on the left axis with entry x equal to the list index, and as side
     * effects fixes the shared x-axis range and the left y-axis range. With maxValue 100 the left
     * axis spans -118 to 118 when negatives are present, otherwise 0 to 118.
     */
    private BarData createBarData(List<Float> values, boolean hasNegative, float maxValue) {

        BarData barData = new BarData();

        ArrayList<BarEntry> yValues = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            yValues.add(new BarEntry(i, values.get(i)));
        }

        int textColor = ContextCompat.getColor(context, R.color.color_company_bar_text_color);
        int barColor = ContextCompat.getColor(context, R.color.color_company_sale_bar);

        BarDataSet set = new BarDataSet(yValues, "");
        set.setColor(barColor);
        set.setValueTextSize(11f);
        set.setValueTextColor(textColor);
        set.setColor(barColor);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        barData.addDataSet(set);
        barData.setBarWidth(0.4f);
        // Half a slot of margin on each side centres every 0.4-wide bar in its slot: four values
        // give an x range from -0.5 to 3.5.
        xAxis.setAxisMinimum((float) (0 - 0.5));
        xAxis.setAxisMaximum((float) (values.size() - 0.5));

        try {
            barData.setValueFormatter(new PlainValueFormatter());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hasNegative) {
            try {
                float absMax = (float) (maxValue*1.18);
                leftAxis.setAxisMinimum(-absMax);
                leftAxis.setAxisMaximum(absMax);
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                float absMax = (float) (maxValue*1.18);
                leftAxis.setAxisMinimum(0f);
                leftAxis.setAxisMaximum(absMax);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        return barData;
    }

    /**
     * Rebuilds the chart in order: styling, then labels, then data, with both value lists indexed
     * by the same x positions as xLabels. hasNegative governs both axes, while maxBar and maxLine
     * size the left and right axes. An exception, such as from a null list, is printed here and
     * stops the remaining steps.
     */
    public void setChartData(List<String> xLabels, List<Float> barValues, List<Float> lineValues, boolean hasNegative, float maxBar, float maxLine, int barColor, int lineColor) {
        try {
            configureChart();
            setLabels(xLabels);

            CombinedData cd = new CombinedData();
            BarData barData = this.createBarData(barValues, hasNegative, maxBar);
            cd.setData(barData);
            LineData lineData = this.createLineData(lineValues, hasNegative, maxLine, lineColor);
            cd.setData(lineData);
            chart.setData(cd);
            chart.invalidate();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
