/*
 * Shows each search suggestion's words in a row, passing them with the current keyword and the
 * color_f63c39 color to StringUtils.setHighLightString for the highlight. The keyword is adapter
 * state, set through setKeyword and read on every bind. createViewHolder builds a SearchViewHolder
 * whose title view is found once.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.SearchComBean;
import com.prilania.mobile.leju.finance.util.StringUtils;

import java.util.List;

/**
 * Rows of a company, person or land association search: the matched words, with the typed keyword
 * shown in red.
 */
public class SearchComAdapter extends BaseListAdapter<SearchComBean.DataBean.ListBean> {
    /**
     * Null until setKeyword is first called.
     */
    private String keyword;

    public SearchComAdapter(Context context, List<SearchComBean.DataBean.ListBean> items) {
        super(context, items);
    }

    /**
     * Does not rebind anything; only rows bound after this call use the new keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(context, R.layout.item_search_com, null);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, SearchComBean.DataBean.ListBean item, ViewGroup parent, int position, int viewType) {
        SearchViewHolder holder = (SearchViewHolder) viewHolder;
        StringUtils.setHighLightString(holder.title, item.words, keyword, context.getResources().getColor(R.color.color_f63c39));
    }

    static class SearchViewHolder extends ViewHolder {
        TextView title;

        public SearchViewHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
            title = findChildView(getItemView(), R.id.title);
        }
    }
}
