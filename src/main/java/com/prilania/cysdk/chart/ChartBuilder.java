/*
 * Builds an MPAndroidChart LineChart at construction and fills it from JSON carrying appid, status
 * and data. loadData parses the JSON and, through buildData, makes three line series from arrays
 * picked by the type string. It also records each series' last value and the first series' time
 * labels. Getters for the last values and labels reflect only the most recent loadData call, so
 * they must be read after it.
 */
package com.prilania.cysdk.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartBuilder {
    private LineChart chart;
    /**
     * These three hold the value of each series' final point and are reset to 0 at the start of
     * every load.
     */
    private float lastSecondValue;
    private float lastThirdValue;
    private float lastFirstValue;
    /**
     * Only "elem" and "page" select series keys; any other type finds no arrays and leaves the
     * labels from any earlier load.
     */
    private String type;
    private String userLabel = "";
    private String countLabel = "";
    private String accountLabel = "";
    /**
     * Times come from the first series only, one per point, and label the x axis for all three
     * series.
     */
    ArrayList<String> timeLabels = new ArrayList<>();
    private String appId, status;

    public ChartBuilder(Context context, String type) {
        chart = new LineChart(context);
        this.type = type;
        configureChart(chart);
    }

    public LineChart getChart() {
        return chart;
    }

    /**
     * The right axis is disabled, the x axis sits at the bottom and the legend is centred below
     * the chart; x animates over 2000 ms.
     */
    private void configureChart(LineChart chart) {
        chart.setDrawBorders(false);
        chart.getDescription().setText("");
        chart.setNoDataText("暂无数据");
        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(Color.CYAN);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(Color.WHITE);
        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextSize(12f);
        legend.setTextColor(Color.GRAY);
        chart.animateX(2000);
        chart.getAxisRight().setDrawAxisLine(true);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getAxisRight().setEnabled(false);
    }

    /**
     * 加载图表回调时的数据
     *
     * @param jsonString 图表数据
     */
    public void loadData(String jsonString) {
        // Reset first so that an empty or failed load reports zeros rather than the previous
        // values.
        lastFirstValue = 0;
        lastThirdValue = 0;
        lastSecondValue = 0;
        timeLabels.clear();
        LineData data = null;
        try {
            // A null or empty string gives an empty LineData; a missing data key or any
            // JSONException leaves data null for setData.
            if (TextUtils.isEmpty(jsonString)) {
                data = new LineData();
            } else {
                JSONObject jsonObject = new JSONObject(jsonString);
                // getString throws when appid or status is absent, so a payload without them shows
                // no data.
                appId = jsonObject.getString("appid");
                status = jsonObject.getString("status");
                if (!jsonObject.has("data")) {
                } else {
                    data = buildData(jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chart.setData(data);
    }

    private LineData buildData(JSONObject jsonObject) throws JSONException {
        ArrayList<Entry> userValue = new ArrayList<>();
        ArrayList<Entry> pageAccountValue = new ArrayList<>();
        ArrayList<Entry> accountValue = new ArrayList<>();
        String firstValueKey = "";
        String secondValueKey = "";
        String thirdValueKey = "";

        JSONObject data = jsonObject.getJSONObject("data");
        // elem reads the DC, EC and UC arrays, page the DV, PV and UV arrays; the first array
        // takes the user label, the second the count label and the third the account label.
        if (type.equals("elem")) {
            //控件
            userLabel = "点击用户数";
            countLabel = "点击量";
            accountLabel = "点击帐号数";
            firstValueKey = "OFF_ANDROID_DC";
            secondValueKey = "OFF_ANDROID_EC";
            thirdValueKey = "OFF_ANDROID_UC";
        } else if (type.equals("page")) {
            //页面
            userLabel = "浏览用户数";
            countLabel = "浏览量";
            accountLabel = "浏览帐号数";
            firstValueKey = "OFF_ANDROID_DV";
            secondValueKey = "OFF_ANDROID_PV";
            thirdValueKey = "OFF_ANDROID_UV";
        }
        JSONArray first = data.has(firstValueKey) ? data.getJSONArray(firstValueKey) : null;
        JSONArray second = data.has(secondValueKey) ? data.getJSONArray(secondValueKey) : null;
        JSONArray third = data.has(thirdValueKey) ? data.getJSONArray(thirdValueKey) : null;
        for (int i = 0; first != null && i < first.length(); i++) {
            JSONObject jo = (JSONObject) first.get(i);
            // Values are read as strings, and a missing value counts as 0. A non-numeric value
            // throws NumberFormatException, which the JSONException catch in loadData does not
            // stop, and a non-object element fails the cast.
            float value = Float.parseFloat(jo.has("value") ? jo.getString("value") : "0");
            Entry entry = new Entry(i, value);
            // Keeps only the final point: values 3, 5, 8 leave 8, and an empty array leaves 0.
            lastFirstValue = (i == (first.length() - 1) ? value : lastFirstValue);
            // A missing time adds an empty label, which keeps the labels aligned with the point
            // indexes.
            timeLabels.add(jo.has("time") ? jo.getString("time") : "");
            userValue.add(entry);
        }
        for (int i = 0; second != null && i < second.length(); i++) {
            JSONObject jo = (JSONObject) second.get(i);
            float value = Float.parseFloat(jo.has("value") ? jo.getString("value") : "0");
            Entry entry = new Entry(i, value);
            lastSecondValue = (i == (second.length() - 1) ? value : lastSecondValue);
            pageAccountValue.add(entry);
        }
        for (int i = 0; third != null && i < third.length(); i++) {
            JSONObject jo = (JSONObject) third.get(i);
            float value = Float.parseFloat(jo.has("value") ? jo.getString("value") : "0");
            Entry entry = new Entry(i, value);
            lastThirdValue = (i == (third.length() - 1) ? value : lastThirdValue);
            accountValue.add(entry);
        }
        LineDataSet userValueSet = new LineDataSet(userValue, userLabel);
        // Despite its name, pageAccountValue holds the second array and is labelled with
        // countLabel.
        LineDataSet pageAccountValueSet = new LineDataSet(pageAccountValue, countLabel);
        LineDataSet accountValueSet = new LineDataSet(accountValue, accountLabel);
        userValueSet.setColor(Color.parseColor("#00C0BF"));
        pageAccountValueSet.setColor(Color.parseColor("#F26077"));
        accountValueSet.setColor(Color.parseColor("#DEAD26"));

        styleDataSet(userValueSet);
        styleDataSet(pageAccountValueSet);
        styleDataSet(accountValueSet);

        ArrayList<ILineDataSet> dataSet = new ArrayList<>();
        // The legend follows this order: second series, then first, then third.
        dataSet.add(pageAccountValueSet);
        dataSet.add(userValueSet);
        dataSet.add(accountValueSet);
        // The x values are the point indexes; their labels are the times of the first series.
        final ArrayList<String> labels = new ArrayList<>(timeLabels);
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Copying the labels keeps the next load's timeLabels.clear() from changing this
                // formatter. For example, x 2.0 shows labels[2], and a negative or out-of-range x
                // shows "".
                int index = (int) value;
                return index >= 0 && index < labels.size() ? labels.get(index) : "";
            }
        });
        return new LineData(dataSet);
    }

    /**
     * The cast truncates, so 7.9 becomes 7.
     */
    public int getLastFirstValue() {
        return (int) lastFirstValue;
    }

    public int getLastSecondValue() {
        return (int) lastSecondValue;
    }

    public int getLastThirdValue() {
        return (int) lastThirdValue;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public String getCountLabel() {
        return countLabel;
    }

    public String getAccountLabel() {
        return accountLabel;
    }

    /**
     * Applied to all three series: 1-pixel lines, small cyan circles and no value text.
     */
    public void styleDataSet(LineDataSet dataSet) {
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(1f);
        dataSet.setHighLightColor(Color.GREEN);
        dataSet.setDrawCircles(true);
        dataSet.setCircleColor(Color.CYAN);
        dataSet.setDrawValues(false);
        dataSet.setFillColor(Color.YELLOW);
    }
}
