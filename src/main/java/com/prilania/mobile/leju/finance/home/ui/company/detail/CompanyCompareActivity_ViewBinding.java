/*
 * Connects CompanyCompareActivity's fourteen view fields to the views of its layout and releases
 * them again. ButterKnife.bind(activity) in initView builds this object with the activity and its
 * window's decor view as source. The constructor looks up each view by resource id with
 * Utils.findRequiredViewAsType, which throws an exception naming the field when the view is
 * missing or has another type. unbind clears the same fields, so the activity holds no view
 * references afterwards.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.materialspinner.MaterialSpinner;
import com.prilania.mobile.leju.finance.view.refreshfinance.FinaceFooter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CompanyCompareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect that it was already
   * called.
   */
  private CompanyCompareActivity target;

  @UiThread
  public CompanyCompareActivity_ViewBinding(CompanyCompareActivity target, View source) {
    this.target = target;

    target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
    target.time_slect = Utils.findRequiredViewAsType(source, R.id.time_slect, "field 'time_slect'", MaterialSpinner.class);
    target.report_type_text = Utils.findRequiredViewAsType(source, R.id.report_type_text, "field 'report_type_text'", TextView.class);
    target.money_type_text = Utils.findRequiredViewAsType(source, R.id.money_type_text, "field 'money_type_text'", TextView.class);
    target.data_chart = Utils.findRequiredViewAsType(source, R.id.data_chart, "field 'data_chart'", CombinedChart.class);
    target.chart_type_text = Utils.findRequiredViewAsType(source, R.id.chart_type_text, "field 'chart_type_text'", TextView.class);
    target.type_name = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'type_name'", TextView.class);
    target.chart_item_data_layout1 = Utils.findRequiredViewAsType(source, R.id.chart_item_data_layout1, "field 'chart_item_data_layout1'", LinearLayout.class);
    target.chart_type_name = Utils.findRequiredViewAsType(source, R.id.chart_type_name, "field 'chart_type_name'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRecycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // listFooter is bound here even though the activity code never reads it.
    target.listFooter = Utils.findRequiredViewAsType(source, R.id.listFooter, "field 'listFooter'", FinaceFooter.class);
    target.mListItemName = Utils.findRequiredViewAsType(source, R.id.list_item_name, "field 'mListItemName'", TextView.class);
    target.mBottomDataLayout = Utils.findRequiredViewAsType(source, R.id.bottom_data_layout, "field 'mBottomDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyCompareActivity target = this.target;
    // A second unbind finds target already null and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer points to the
    // activity.
    this.target = null;

    target.mLlDetailHeaderLayout = null;
    target.time_slect = null;
    target.report_type_text = null;
    target.money_type_text = null;
    target.data_chart = null;
    target.chart_type_text = null;
    target.type_name = null;
    target.chart_item_data_layout1 = null;
    target.chart_type_name = null;
    target.mRecycleView = null;
    target.refreshLayout = null;
    target.listFooter = null;
    target.mListItemName = null;
    target.mBottomDataLayout = null;
  }
}
