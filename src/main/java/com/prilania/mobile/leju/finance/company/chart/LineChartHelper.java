/*
 * Plots any number of numeric-string series as lines on a LineChart, each scaled by the left or
 * right y axis according to its onRightAxis flag. setChartData styles the chart and installs the
 * x-axis label formatter. setLineDataSets then parses the series, colours them from four colour
 * resources, and fixes or frees the right-axis range before handing the data to the chart.
 * setLineHighlighted acts on the data sets left by that call, addressing them by their position in
 * the series list.
 */
package com.prilania.mobile.leju.finance.company.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChartHelper {
    private LineChart chart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private Context context;

    public LineChartHelper(LineChart chart, Context context) {
        this.chart = chart;
        this.leftAxis = chart.getAxisLeft();
        this.rightAxis = chart.getAxisRight();
        this.xAxis = chart.getXAxis();
        this.context = context;
    }

    /**
     * Touch, drag and scaling are enabled near the top but switched off again further down, and
     * the later settings are the ones left in effect, so the chart ends up static.
     */
    private void configureChart() {
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(0x90FFFFFF);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawBorders(false);

        chart.getAxisRight().setEnabled(true);
        chart.getAxisRight().setDrawAxisLine(false);

        //x轴y轴坐标轴
        chart.getAxisRight().enableGridDashedLine(15f,10,0f);
        chart.getAxisRight().setGridLineWidth(1f);
        chart.getAxisRight().setGridColor(Color.parseColor("#f5f5f5"));

        // hide left vertical axis
        chart.getAxisLeft().setDrawAxisLine(false);

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setGridColor(Color.parseColor("#f5f5f5"));

        chart.setNoDataText("暂无数据 !");
        chart.setNoDataTextColor(Color.WHITE);
        chart.setDrawGridBackground(false);

        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        //x轴y轴坐标轴
        chart.getAxisLeft().enableGridDashedLine(15f,10,0f);
        chart.getAxisLeft().setGridLineWidth(1f);
        chart.getAxisLeft().setGridColor(Color.parseColor("#f5f5f5"));

        // 设置图例
        Legend legend = chart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setXOffset(0f);
        legend.setYOffset(0f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setDrawGridLines(false);//绘制坐标轴Axis
        xAxis.setAxisLineColor(Color.parseColor("#606366"));  //设置此轴的网格颜色
        xAxis.setDrawAxisLine(true);//构成线是否绘制
        xAxis.setTextColor(Color.parseColor("#606366"));

        YAxis leftAxis = chart.getAxisLeft();
        // Forcing five labels spaces them evenly from the axis minimum to the axis maximum,
        // whatever the data values are.
        leftAxis.setLabelCount(5,true);
        leftAxis.setDrawGridLines(true);//是否绘制Y轴
        leftAxis.setGranularityEnabled(true);
        leftAxis.setSpaceTop(5f);
        leftAxis.setSpaceBottom(2f);
        leftAxis.setAxisLineColor(Color.parseColor("#606366"));  //设置此轴的网格颜色
        leftAxis.setTextSize(11f);//设置标签text大小
        leftAxis.setTextColor(Color.parseColor("#606366"));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(5,true);
        rightAxis.setDrawGridLines(false);//绘制坐标轴Axis
        rightAxis.setGranularityEnabled(true);
        // This padding only takes effect when setLineDataSets leaves the right-axis range
        // computed, which happens when a right-axis value is negative.
        rightAxis.setSpaceTop(15f);

        rightAxis.setAxisLineColor(Color.parseColor("#606366"));  //设置此轴的网格颜色
        rightAxis.setTextSize(11f);//设置标签text大小
        rightAxis.setTextColor(Color.parseColor("#606366"));

        // The cast truncates toward zero before the percent sign is added, so 12.7 shows as 12%
        // and -3.9 as -3%.
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String text = "";
                try {
                    text = (int) value + "%";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return text;
            }
        });
    }

    /**
     * Whole x positions map to the label at that index, and anything outside the list shows as
     * empty; 0.3 units of margin keep the first and last points off the chart edges.
     */
    public void setLabels(final List<String> labels) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setSpaceMin(0.3f);//左边缩进
        xAxis.setSpaceMax(0.3f);//右边缩进
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                String text = "";
                try {
                    if (i >= 0 && labels != null && labels.size() > 0 && i < labels.size()) {
                        text = labels.get(i % labels.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return text;
            }
        });
        xAxis.setDrawGridLines(false);

        chart.invalidate();
    }

    /**
     * Converts each series into a line data set whose x values are list indices and skips null,
     * empty or unparseable strings, so a gap leaves a missing point that the line bridges. While
     * parsing, it records the largest right-axis value and whether any right-axis value is
     * negative; together these decide the right-axis range afterwards.
     */
    private void setLineDataSets(List<ChartSeries> series, String title) {

        List<Integer> colors = new ArrayList<>();
        colors.add(this.context.getResources().getColor(R.color.color_company_yjsr));
        colors.add(this.context.getResources().getColor(R.color.color_company_jlr));
        colors.add(this.context.getResources().getColor(R.color.color_company_xjlje));
        colors.add(this.context.getResources().getColor(R.color.color_company_zcfzl));

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        boolean hasNegative = false;
        float maxRightAxisValue = 0;
        float maxLeftAxisValue = 0;

        for (int i = 0; i < series.size(); i++) {

            ArrayList<Entry> yVals = new ArrayList<>();
            List<String> strValues = series.get(i).values;
            boolean positive = true;
            boolean negative = false;

            for (int j = 0; j < strValues.size(); j++) {
                // TextUtils.isEmpty is true for null as well as for empty strings, so both are
                // skipped before parsing.
                if (!TextUtils.isEmpty(strValues.get(j))) {
                    try {
                        float value = Float.valueOf(strValues.get(j));
                        yVals.add(new Entry(j, value));

                        if (!series.get(i).onRightAxis) {  // 左侧y轴
                            if (value > maxLeftAxisValue) {  // 记录左侧y轴最大值
                                maxLeftAxisValue = value;  // 记录左侧y轴最大值
                            }

                            if (value < 0) {
                                positive = false;
                                negative = true;
                            } else if (value == 0) {
                            } else {
                                negative = false;
                            }
                        } else {  // 右侧y轴
                            if (value > maxRightAxisValue) {  // 记录右侧y轴最大值
                                maxRightAxisValue = value;
                            }
                            if (value < 0) {
                                hasNegative = true;
                            }
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }

            LineDataSet set = new LineDataSet(yVals, "");
            set.setDrawCircles(false);// 不显示坐标点的小圆点
            set.setValueTextSize(11f);// 显示坐标点的数字，字体大小为11sp
            set.setMode(LineDataSet.Mode.LINEAR);

            // Series beyond the fourth fall back to the first colour.
            int lineColor = colors.get(0);
            if (i < colors.size()) {
                lineColor = colors.get(i);
            }

            set.setColor(lineColor);// 显示折线
            set.setLineWidth(1.5f); // 折线宽度
            set.setHighLightColor(lineColor);
            set.setCircleRadius(3f);
            set.setCircleHoleColor(lineColor);
            set.setCircleHoleRadius(0.8f);
            set.setCircleColor(this.context.getResources().getColor(R.color.white));

            set.setDrawCircles(false);// 不显示坐标点的小圆点
            set.setValueTextSize(10f);// 显示坐标点的数字，字体大小为10sp
            set.setValueTextColor(lineColor);// 显示坐标点的数字颜色
            // Left-axis series keep an automatically computed range; only the right axis is
            // adjusted below.
            if (!series.get(i).onRightAxis) {
                set.setAxisDependency(YAxis.AxisDependency.LEFT);
            } else {
                set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            }

            set.setCircleColor(lineColor);

            dataSets.add(set);
        }

        // The right axis is fixed from 0 to max*1.18 only when no right-axis value is negative;
        // otherwise its range is calculated from the data.
        if (!hasNegative) {
            // A right-axis maximum of 40 gives a range of 0 to 47.2. With no right-axis series the
            // maximum stays 0, so the range collapses to 0 to 0.
            float absMax = (float) (maxRightAxisValue*1.18);
            try {
                rightAxis.setAxisMinimum(0f);
                rightAxis.setAxisMaximum(absMax);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An earlier call may have fixed these bounds, and without the reset negative values
            // could fall below a stale 0 minimum.
            rightAxis.resetAxisMinimum();
            rightAxis.resetAxisMaximum();
        }

        LineData data = new LineData(dataSets);

        chart.setData(data);
        // Makes the chart recompute data bounds and axes for the new data before redrawing.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Restyles and relabels the chart before replacing its data; setLineDataSets ends with
     * notifyDataSetChanged, so the axis settings made here are picked up by that recalculation.
     */
    public void setChartData(List<String> labels, List<ChartSeries> series) {
        this.configureChart();
        this.setLabels(labels);
        this.setLineDataSets(series, "");
    }

    /**
     * Shows or hides the value text of the data set at index, which is that series' position in
     * the list passed to setChartData. Line data sets draw values by default, so every series
     * shows its numbers until this is called with false. Calls made before any data is set, or
     * with an index past the end, do nothing; a negative index throws inside and is caught.
     */
    public void setLineHighlighted(int index, boolean highlighted) {
        try {
            if (chart.getLineData() != null && chart.getLineData().getDataSets() != null && chart.getLineData().getDataSets().size() > index) {
                chart.getLineData().getDataSets().get(index).setDrawValues(highlighted);
                chart.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
