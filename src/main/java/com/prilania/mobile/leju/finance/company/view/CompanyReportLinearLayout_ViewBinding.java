/*
 * Attaches the child views that a CompanyReportLinearLayout needs to its fields, and later
 * detaches them. The constructor looks up each id under the given source view once and stores the
 * result straight into the target's package-visible fields. unbind() clears those fields and drops
 * the target, so it may run only once per binding. Butter Knife's required-lookup helpers throw if
 * an id is missing or has the wrong type, so a layout that lacks any of these sixteen ids fails
 * here.
 */
package com.prilania.mobile.leju.finance.company.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Implements Butter Knife's Unbinder, so the owner of the returned object can release the view
 * references when the layout is torn down.
 */
public class CompanyReportLinearLayout_ViewBinding implements Unbinder {
  /**
   * Holds the bound layout until unbind() runs; null afterwards marks the binding as already
   * cleared.
   */
  private CompanyReportLinearLayout target;

  /**
   * source must be the view tree that contains every id below, usually the inflated content of
   * target itself.
   */
  public CompanyReportLinearLayout_ViewBinding(CompanyReportLinearLayout target, View source) {
    this.target = target;

    // financeLine is bound as a plain View with no type check, unlike every other field here.
    target.financeLine = Utils.findRequiredView(source, R.id.financeLine, "field 'financeLine'");
    target.barNameText = Utils.findRequiredViewAsType(source, R.id.barNameText, "field 'barNameText'", TextView.class);
    target.morefinanceText = Utils.findRequiredViewAsType(source, R.id.morefinanceText, "field 'morefinanceText'", TextView.class);
    // The financeRadioRroup field is bound as a LinearLayout even though its id and name say radio
    // group, so code that uses it must treat it as a LinearLayout.
    target.financeRadioRroup = Utils.findRequiredViewAsType(source, R.id.financeRadioRroup, "field 'financeRadioRroup'", LinearLayout.class);
    target.financeType = Utils.findRequiredViewAsType(source, R.id.financeType, "field 'financeType'", TextView.class);
    target.financeSelect = Utils.findRequiredViewAsType(source, R.id.financeSelect, "field 'financeSelect'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mChart'", CombinedChart.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.mTableLayout, "field 'mTableLayout'", LinearLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", LinearLayout.class);
    target.lineChartSelect = Utils.findRequiredViewAsType(source, R.id.lineChartSelect, "field 'lineChartSelect'", TextView.class);
    target.lineChartLayout = Utils.findRequiredViewAsType(source, R.id.lineChartLayout, "field 'lineChartLayout'", LinearLayout.class);
    target.line_title_layout = Utils.findRequiredViewAsType(source, R.id.line_title_layout, "field 'line_title_layout'", LinearLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.lineChart_empty_layout = Utils.findRequiredViewAsType(source, R.id.lineChart_empty_layout, "field 'lineChart_empty_layout'", LinearLayout.class);
    target.barChartLayout = Utils.findRequiredViewAsType(source, R.id.barChartLayout, "field 'barChartLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy before clearing the field, so the nulling below still reaches the layout
    // after this.target is gone.
    CompanyReportLinearLayout target = this.target;
    // A second unbind() call fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be garbage-collected while the layout object itself is
    // still referenced.
    target.financeLine = null;
    target.barNameText = null;
    target.morefinanceText = null;
    target.financeRadioRroup = null;
    target.financeType = null;
    target.financeSelect = null;
    target.mChart = null;
    target.empty_layout = null;
    target.mTableLayout = null;
    target.mBottomLayout = null;
    target.lineChartSelect = null;
    target.lineChartLayout = null;
    target.line_title_layout = null;
    target.lineChart = null;
    target.lineChart_empty_layout = null;
    target.barChartLayout = null;
  }
}
