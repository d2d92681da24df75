/*
 * Adapts a list of daily fan figures to item_fance_analysis rows. onCreateViewHolder inflates a
 * row and finds its four text views once, and onBindViewHolder casts the holder back and copies
 * the item's date, new fans, lost fans and total into them.
 */
package com.prilania.mobile.leju.finance.authentication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.DataFanceAnalysisBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2;

import java.util.List;

/**
 * 粉丝分析列表: one row a day with new fans, lost fans and the total.
 */
public class FanceListAdapter extends BaseAdapter2<DataFanceAnalysisBean.FanceInfoListBean> {

    public FanceListAdapter(Context context, List<DataFanceAnalysisBean.FanceInfoListBean> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater, R.layout.item_fance_analysis, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, DataFanceAnalysisBean.FanceInfoListBean item, ViewGroup parent,
            int pos, int viewType) {
        // The cast holds because this adapter's onCreateViewHolder returns only this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        // The values are shown as they come, without any formatting.
        viewHolder.tvDate.setText(item.daytime);
        viewHolder.tvAddFans.setText(item.add_fansi);
        viewHolder.tvRemoveFans.setText(item.remove_interest);
        viewHolder.tvSumFans.setText(item.sum_fansi);
    }

    /**
     * Keeps the four view lookups out of the bind step, which runs for every row shown.
     */
    static class ViewHolder extends BaseViewHolder {
        TextView tvDate, tvAddFans, tvRemoveFans, tvSumFans;

        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            tvDate = getView().findViewById(R.id.tv_date);
            tvAddFans = getView().findViewById(R.id.tv_add_fans);
            tvRemoveFans = getView().findViewById(R.id.tv_remove_fans);
            tvSumFans = getView().findViewById(R.id.tv_sum_fans);
        }
    }
}
