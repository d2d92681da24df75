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

/**
 * Draws several line series on one LineChart, each following the left or right axis.
 */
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
        chart.getAxisRight().b(false);

        //x轴y轴坐标轴
        chart.getAxisRight().a(15f,10,0f);
        chart.getAxisRight().a(1f);
        chart.getAxisRight().a(Color.parseColor("#f5f5f5"));

        // hide left vertical axis
        chart.getAxisLeft().b(false);

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().a(Color.parseColor("#f5f5f5"));

        chart.setNoDataText("暂无数据 !");
        chart.setNoDataTextColor(Color.WHITE);
        chart.setDrawGridBackground(false);

        chart.getDescription().setEnabled(false);
        // These calls turn off touch, drag and scale that were turned on above, so the chart ends
        // up not interactive.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        //x轴y轴坐标轴
        chart.getAxisLeft().a(15f,10,0f);
        chart.getAxisLeft().a(1f);
        chart.getAxisLeft().a(Color.parseColor("#f5f5f5"));

        // 设置图例
        Legend legend = chart.getLegend();
        legend.b(true);
        legend.a(0f);
        legend.b(0f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.a(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.i(8f);
        xAxis.a(false);//绘制坐标轴Axis
        xAxis.b(Color.parseColor("#606366"));  //设置此轴的网格颜色
        xAxis.b(true);//构成线是否绘制
        xAxis.e(Color.parseColor("#606366"));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(5,true);
        leftAxis.a(true);//是否绘制Y轴
        leftAxis.d(true);
        leftAxis.j(5f);
        leftAxis.k(2f);
        leftAxis.b(Color.parseColor("#606366"));  //设置此轴的网格颜色
        leftAxis.i(11f);//设置标签text大小
        leftAxis.e(Color.parseColor("#606366"));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(5,true);
        rightAxis.a(false);//绘制坐标轴Axis
        rightAxis.d(true);
        rightAxis.j(15f);

        rightAxis.b(Color.parseColor("#606366"));  //设置此轴的网格颜色
        rightAxis.i(11f);//设置标签text大小
        rightAxis.e(Color.parseColor("#606366"));

        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String text = "";
                try {
                    // Right axis labels are truncated to whole numbers with a percent sign, so
                    // 12.7 shows as 12%.
                    text = (int) value + "%";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return text;
            }
        });
    }

    public void setLabels(final List<String> labels) {
        XAxis xAxis = chart.getXAxis();
        xAxis.b(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.b(1f);
        xAxis.h(0.3f);//左边缩进
        xAxis.g(0.3f);//右边缩进
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                String text = "";
                try {
                    // Out of range or null labels give empty text instead of an exception.
                    if (i >= 0 && labels != null && labels.size() > 0 && i < labels.size()) {
                        text = labels.get(i % labels.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return text;
            }
        });
        xAxis.a(false);

        chart.invalidate();
    }

    private void setLineDataSets(List<ChartSeries> series, String title) {

        List<Integer> colors = new ArrayList<>();
        // Series colors are taken by index; series beyond the fourth all use the first color.
        colors.add(this.context.getResources().getColor(R.color.color_company_yjsr));
        colors.add(this.context.getResources().getColor(R.color.color_company_jlr));
        colors.add(this.context.getResources().getColor(R.color.color_company_xjlje));
        colors.add(this.context.getResources().getColor(R.color.color_company_zcfzl));

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        boolean hasNegative = false;
        // Both maxima start at 0, so with only negative values the tracked maximum stays 0.
        float maxRightAxisValue = 0;
        float maxLeftAxisValue = 0;

        for (int i = 0; i < series.size(); i++) {

            ArrayList<Entry> yVals = new ArrayList<>();
            List<String> strValues = series.get(i).values;
            boolean positive = true;
            boolean negative = false;

            for (int j = 0; j < strValues.size(); j++) {
                // Empty strings and text that does not parse are skipped, which leaves a gap in
                // that line.
                if (!TextUtils.isEmpty(strValues.get(j))) {
                    try {
                        float value = Float.valueOf(strValues.get(j));
                        yVals.add(new Entry(j, value));

                        if (!series.get(i).onRightAxis) {  // 左侧y轴
                            if (value > maxLeftAxisValue) {  // 记录左侧y轴最大值
                                maxLeftAxisValue = value;  // 记录左侧y轴最大值
                            }

                            // positive and negative follow only the last nonzero left-axis value;
                            // they are not used later in this method.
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
            set.a(false);// 不显示坐标点的小圆点
            set.a(11f);// 显示坐标点的数字，字体大小为11sp
            set.setMode(LineDataSet.Mode.LINEAR);

            int lineColor = colors.get(0);
            if (i < colors.size()) {
                lineColor = colors.get(i);
            }

            set.c(lineColor);// 显示折线
            set.e(1.5f); // 折线宽度
            set.h(lineColor);
            set.c(3f);
            set.j(lineColor);
            set.d(0.8f);
            set.i(this.context.getResources().getColor(R.color.white));

            set.a(false);// 不显示坐标点的小圆点
            set.a(10f);// 显示坐标点的数字，字体大小为10sp
            set.d(lineColor);// 显示坐标点的数字颜色
            if (!series.get(i).onRightAxis) {
                set.setAxisDependency(YAxis.AxisDependency.LEFT);
            } else {
                set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            }

            set.i(lineColor);

            dataSets.add(set);
        }

        // The right axis is fixed from 0 to max*1.18 only when no right-axis value is negative;
        // otherwise its range is left as it was.
        if (!hasNegative) {
            float absMax = (float) (maxRightAxisValue*1.18);
            try {
                rightAxis.d(0f);
                rightAxis.f(absMax);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LineData data = new LineData(dataSets);

        chart.setData(data);
        chart.h();
        chart.invalidate();
    }

    public void setChartData(List<String> labels, List<ChartSeries> series) {
        this.configureChart();
        this.setLabels(labels);
        this.setLineDataSets(series, "");
    }

    public void setLineHighlighted(int index, boolean highlighted) {
        try {
            // The index must lie within the current data sets; other indexes are ignored.
            if (chart.getLineData() != null && chart.getLineData().i() != null && chart.getLineData().i().size() > index) {
                ((ILineDataSet) chart.getLineData().i().get(index)).b(highlighted);
                chart.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
