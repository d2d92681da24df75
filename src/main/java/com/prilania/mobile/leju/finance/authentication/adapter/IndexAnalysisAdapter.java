/*
 * Adapts channel index entries to item_index_analysis rows. The holder finds the name, read-count
 * and score views once per row, and each bind copies the entry's three values into them without
 * formatting.
 */
package com.prilania.mobile.leju.finance.authentication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.DataIndexAnalysisBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2;

import java.util.List;

/**
 * 指数分析列表: one row a channel with its reads and its score.
 */
public class IndexAnalysisAdapter extends BaseAdapter2<DataIndexAnalysisBean.ZhiShuListBean> {

    public IndexAnalysisAdapter(Context context, List<DataIndexAnalysisBean.ZhiShuListBean> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater, R.layout.item_index_analysis, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, DataIndexAnalysisBean.ZhiShuListBean item, ViewGroup parent,
            int pos, int viewType) {
        // The cast holds because this adapter creates only this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(item.ljh_name);
        viewHolder.tvReadNum.setText(item.read_num);
        viewHolder.tvScore.setText(item.score);
    }

    /**
     * Keeps the three view lookups out of the bind step, which runs for every row shown.
     */
    static class ViewHolder extends BaseViewHolder {
        TextView tvName, tvReadNum, tvScore;

        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            tvName = getView().findViewById(R.id.tv_name);
            tvReadNum = getView().findViewById(R.id.tv_read_num);
            tvScore = getView().findViewById(R.id.tv_score);
        }
    }
}
