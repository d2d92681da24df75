/*
 * Adapts article statistics to item_works_analysis rows. onCreateViewHolder inflates a row and
 * finds its four text views once, and onBindViewHolder copies the article's title, time, read
 * count and comment count into them as given.
 */
package com.prilania.mobile.leju.finance.authentication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.DataArticleAnalysisBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2;

import java.util.List;

/**
 * 作品分析列表: one row an article with its date, reads and comments.
 */
public class WorksAnalysisAdapter extends BaseAdapter2<DataArticleAnalysisBean.ArticleInfoListBean> {

    public WorksAnalysisAdapter(Context context, List<DataArticleAnalysisBean.ArticleInfoListBean> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater, R.layout.item_works_analysis, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, DataArticleAnalysisBean.ArticleInfoListBean item, ViewGroup parent,
            int pos, int viewType) {
        // The cast holds because this adapter creates only this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText(item.title);
        // ctime is shown as it arrives, with no date formatting.
        viewHolder.tvTime.setText(item.ctime);
        viewHolder.tvReadNum.setText(item.read_num);
        viewHolder.tvCommentNum.setText(item.comment_num);
    }

    static class ViewHolder extends BaseViewHolder {
        TextView tvTitle, tvTime, tvReadNum, tvCommentNum;

        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            tvTitle = getView().findViewById(R.id.tv_title);
            tvTime = getView().findViewById(R.id.tv_time);
            tvReadNum = getView().findViewById(R.id.tv_read_num);
            tvCommentNum = getView().findViewById(R.id.tv_comment_num);
        }
    }
}
