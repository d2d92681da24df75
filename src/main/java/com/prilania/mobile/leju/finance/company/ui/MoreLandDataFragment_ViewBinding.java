/*
 * Connects MoreLandDataFragment's twenty view fields to the views in its inflated layout and later
 * releases them. The constructor looks up each field's id in source and casts the view to the
 * field's type through Utils.findRequiredViewAsType. The quoted field name in each call only
 * labels the error raised when a view is missing or has the wrong type. unbind reverses this by
 * setting the same twenty fields to null, and it can succeed only once per binding.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.refreshfinance.FinaceFooter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreLandDataFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind clears this field, which is what makes a second
   * unbind call fail.
   */
  private MoreLandDataFragment target;

  /**
   * Must run on an already inflated layout, because every lookup is required: one missing id stops
   * binding at that field with an error.
   */
  public MoreLandDataFragment_ViewBinding(MoreLandDataFragment target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so a new @BindView field needs one line here and a
    // matching null assignment in unbind.
    target.mChartLandBarLayout = Utils.findRequiredViewAsType(source, R.id.chart_land_bar_layout, "field 'mChartLandBarLayout'", LinearLayout.class);
    target.mNestedScrollView_layout = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView_layout, "field 'mNestedScrollView_layout'", NestedScrollView.class);
    target.mBottomDataLayout = Utils.findRequiredViewAsType(source, R.id.bottom_data_layout, "field 'mBottomDataLayout'", LinearLayout.class);
    target.mLandUpdateTime = Utils.findRequiredViewAsType(source, R.id.land_update_time, "field 'mLandUpdateTime'", TextView.class);
    target.mCombinedChart = Utils.findRequiredViewAsType(source, R.id.land_data_chart, "field 'mCombinedChart'", CombinedChart.class);
    target.mChartItemName = Utils.findRequiredViewAsType(source, R.id.chart_item_name, "field 'mChartItemName'", TextView.class);
    target.mListItemName = Utils.findRequiredViewAsType(source, R.id.list_item_name, "field 'mListItemName'", TextView.class);
    target.mListUnitName = Utils.findRequiredViewAsType(source, R.id.list_unit_name, "field 'mListUnitName'", TextView.class);
    target.mSettingInCitiesTitle = Utils.findRequiredViewAsType(source, R.id.setting_in_cities_title, "field 'mSettingInCitiesTitle'", TextView.class);
    target.mSettingInCitiesNums = Utils.findRequiredViewAsType(source, R.id.setting_in_cities_nums, "field 'mSettingInCitiesNums'", TextView.class);
    target.mSettingInChangeNums = Utils.findRequiredViewAsType(source, R.id.setting_in_change_nums, "field 'mSettingInChangeNums'", TextView.class);
    target.mSettingInChangeNumsLayout = Utils.findRequiredViewAsType(source, R.id.setting_in_change_nums_layout, "field 'mSettingInChangeNumsLayout'", LinearLayout.class);
    target.mSaleDataTitle = Utils.findRequiredViewAsType(source, R.id.sale_data_title, "field 'mSaleDataTitle'", TextView.class);
    target.mSaleDataNums = Utils.findRequiredViewAsType(source, R.id.sale_data_nums, "field 'mSaleDataNums'", TextView.class);
    target.mSaleDataChangeNums = Utils.findRequiredViewAsType(source, R.id.sale_data_change_nums, "field 'mSaleDataChangeNums'", TextView.class);
    target.mSaleDataChangeNumsLayout = Utils.findRequiredViewAsType(source, R.id.sale_data_change_nums_layout, "field 'mSaleDataChangeNumsLayout'", LinearLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_more_data, "field 'mRecycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listFooter = Utils.findRequiredViewAsType(source, R.id.listFooter, "field 'listFooter'", FinaceFooter.class);
    target.mNumDataLayout = Utils.findRequiredViewAsType(source, R.id.num_data_layout, "field 'mNumDataLayout'", LinearLayout.class);
  }

  /**
   * Drops the reference to the fragment and nulls each bound field, so the fragment no longer
   * holds the views.
   */
  @Override
  public void unbind() {
    MoreLandDataFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the nulling below after this field is
    // cleared.
    this.target = null;

    target.mChartLandBarLayout = null;
    target.mNestedScrollView_layout = null;
    target.mBottomDataLayout = null;
    target.mLandUpdateTime = null;
    target.mCombinedChart = null;
    target.mChartItemName = null;
    target.mListItemName = null;
    target.mListUnitName = null;
    target.mSettingInCitiesTitle = null;
    target.mSettingInCitiesNums = null;
    target.mSettingInChangeNums = null;
    target.mSettingInChangeNumsLayout = null;
    target.mSaleDataTitle = null;
    target.mSaleDataNums = null;
    target.mSaleDataChangeNums = null;
    target.mSaleDataChangeNumsLayout = null;
    target.mRecycleView = null;
    target.refreshLayout = null;
    target.listFooter = null;
    target.mNumDataLayout = null;
  }
}
