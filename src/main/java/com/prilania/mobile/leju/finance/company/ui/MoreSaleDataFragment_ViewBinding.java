/*
 * Connects each @BindView field of MoreSaleDataFragment to its view in the inflated layout, and
 * disconnects them later. The constructor looks up every id in the source view and casts it to the
 * field's type. ButterKnife's findRequiredViewAsType fails if an id is missing or has the wrong
 * type. unbind nulls every field and then refuses a second call.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.refreshfinance.FinaceFooter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreSaleDataFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null marks the bindings as already cleared.
     */
    private MoreSaleDataFragment target;

    public MoreSaleDataFragment_ViewBinding(MoreSaleDataFragment target, View source) {
        this.target = target;

        // The quoted field name appears in the exception message when the view is missing or of
        // another type.
        target.mChartLandBarLayout = Utils.findRequiredViewAsType(source, R.id.chart_land_bar_layout, "field 'mChartLandBarLayout'", LinearLayout.class);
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
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listFooter = Utils.findRequiredViewAsType(source, R.id.listFooter, "field 'listFooter'", FinaceFooter.class);
        target.mNumDataLayout = Utils.findRequiredViewAsType(source, R.id.num_data_layout, "field 'mNumDataLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MoreSaleDataFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so the binding no longer holds the
        // fragment.
        this.target = null;

        // From here on every bound view field in the fragment is null, so any later code that
        // reads them gets null.
        target.mChartLandBarLayout = null;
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
