/*
 * Lists DataBean.Data.DataNews items as rows showing title, source and time, using BaseAdapter2's
 * create-then-bind cycle. The divider under each row is hidden on the last row. A tap on a row
 * hands that item's id to the OnNewsClickListener set through setOnNewsClickListener. The listener
 * is optional and can be set or replaced at any time, and taps while it is null are ignored.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2.BaseViewHolder;
import com.prilania.mobile.leju.finance.ranking.bean.DataBean;

public class DataAdapter extends BaseAdapter2<DataBean.Data.DataNews> {

    private OnNewsClickListener newsClickListener;

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        this.newsClickListener = listener;
    }

    protected DataAdapter() {
        super(null, null);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(context, R.layout.layout_data_news_item, null);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, DataBean.Data.DataNews news, ViewGroup parent, int position, int viewType) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) viewHolder;
        newsViewHolder.title.setText(news.title);
        newsViewHolder.from.setText(news.media);
        newsViewHolder.time.setText(news.show_time);
        // The divider sits between rows, so only the last position hides it. With 5 items,
        // position 4 gets GONE and positions 0 to 3 get VISIBLE. The else branch restores the
        // divider on a recycled row that was last before.
        if (position == getCount() - 1) {
            newsViewHolder.line.setVisibility(View.GONE);
        } else {
            newsViewHolder.line.setVisibility(View.VISIBLE);
        }

        // The click is registered again on each bind so it refers to the item the row shows now.
        newsViewHolder.itemView.setOnClickListener(view -> dispatchNewsClick(news, view));
    }

    /**
     * Reads newsClickListener at click time, so a listener set after binding still receives the
     * click.
     */
    private void dispatchNewsClick(DataBean.Data.DataNews news, View view) {
        if (newsClickListener != null) {
            newsClickListener.onNewsClick(news.id);
        }
    }


    static class NewsViewHolder extends BaseViewHolder {
        @BindView(R.id.item_view)
        LinearLayout itemView;

        @BindView(R.id.news_title)
        TextView title;

        @BindView(R.id.news_from)
        TextView from;

        @BindView(R.id.news_time)
        TextView time;

        @BindView(R.id.line)
        View line;

        public NewsViewHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
            ButterKnife.bind(this, getRootView());
        }
    }

    public interface OnNewsClickListener {
        void onNewsClick(String id);
    }
}
