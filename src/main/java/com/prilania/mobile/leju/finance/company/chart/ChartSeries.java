/*
 * One series of numeric strings for the line chart, scaled by the left y axis unless onRightAxis
 * is set.
 */
package com.prilania.mobile.leju.finance.company.chart;

import java.util.List;

public class ChartSeries {
    public String title;
    public List<String> labels;
    public List<String> values;
    public boolean onRightAxis = false;
}
