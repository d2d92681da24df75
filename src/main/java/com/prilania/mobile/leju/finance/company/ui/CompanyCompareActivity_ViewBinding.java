/*
 * Links each view field of CompanyCompareActivity to its view in the layout and clears the links
 * again. The constructor fills all fourteen fields from a source view, and unbind sets the same
 * fourteen to null and may run only once per binding.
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

public class CompanyCompareActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind relies on the null to detect a second call.
     */
    private CompanyCompareActivity target;

    public CompanyCompareActivity_ViewBinding(CompanyCompareActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type fails here, with the
        // quoted field name in the message. The layout ids must therefore match the activity's
        // annotations.
        target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
        target.time_slect = Utils.findRequiredViewAsType(source, R.id.time_slect, "field 'time_slect'", TextView.class);
        target.report_type_text = Utils.findRequiredViewAsType(source, R.id.report_type_text, "field 'report_type_text'", TextView.class);
        target.money_type_text = Utils.findRequiredViewAsType(source, R.id.money_type_text, "field 'money_type_text'", TextView.class);
        target.data_chart = Utils.findRequiredViewAsType(source, R.id.data_chart, "field 'data_chart'", CombinedChart.class);
        target.chart_type_text = Utils.findRequiredViewAsType(source, R.id.chart_type_text, "field 'chart_type_text'", TextView.class);
        target.type_name = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'type_name'", TextView.class);
        target.chart_item_data_layout1 = Utils.findRequiredViewAsType(source, R.id.chart_item_data_layout1, "field 'chart_item_data_layout1'", LinearLayout.class);
        target.chart_type_name = Utils.findRequiredViewAsType(source, R.id.chart_type_name, "field 'chart_type_name'", TextView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listFooter = Utils.findRequiredViewAsType(source, R.id.listFooter, "field 'listFooter'", FinaceFooter.class);
        target.mListItemName = Utils.findRequiredViewAsType(source, R.id.list_item_name, "field 'mListItemName'", TextView.class);
        target.mBottomDataLayout = Utils.findRequiredViewAsType(source, R.id.bottom_data_layout, "field 'mBottomDataLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CompanyCompareActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once unbind has run, the activity's view fields are null, so reading them afterwards
        // yields null.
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
