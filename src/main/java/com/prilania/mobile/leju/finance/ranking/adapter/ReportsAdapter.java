/*
 * Binds industry report items to rows inflated from item_industry_report. createViewHolder builds
 * a ReportViewHolder that finds the title and time views once. bindViewHolder casts back to it to
 * write each item's title and time, so each row reuses those lookups instead of searching its view
 * tree on every bind.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.ReportsBean;

import java.util.List;

/**
 * Rows of the industry reports list: the report's title and its date.
 */
public class ReportsAdapter extends BaseListAdapter<ReportsBean.DataBeanX.DataBean> {
    public ReportsAdapter(Context context, List<ReportsBean.DataBeanX.DataBean> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ReportViewHolder(context, R.layout.item_industry_report, null);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, ReportsBean.DataBeanX.DataBean item, ViewGroup parent, int position, int viewType) {
        // The cast depends on createViewHolder, which only returns a ReportViewHolder.
        ReportViewHolder holder = (ReportViewHolder) viewHolder;
        holder.title.setText(item.title);
        holder.time.setText(item.time);
    }

    static class ReportViewHolder extends ViewHolder {
        TextView title;
        TextView time;

        public ReportViewHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
            title = findChildView(getItemView(), R.id.title);
            time = findChildView(getItemView(), R.id.time);
        }
    }
}
