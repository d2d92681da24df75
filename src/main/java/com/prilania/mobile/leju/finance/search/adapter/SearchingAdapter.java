/*
 * Lists search suggestions from SearchBean items, showing each entry's words with the current
 * keyword passed to StringUtils.setHighLightString for highlighting in a fixed color. The
 * constructor registers the adapter with its base through setHelper, and setKeyword changes the
 * keyword used by later binds.
 */
package com.prilania.mobile.leju.finance.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.home.adapter.HomeAdapterCallback;
import com.prilania.mobile.leju.finance.home.adapter.SimpleViewHolder;
import com.prilania.mobile.leju.finance.search.bean.SearchBean;
import com.prilania.mobile.leju.finance.util.StringUtils;

/**
 * 搜索中结果适配器，高亮显示关键字
 */
public class SearchingAdapter extends BaseListAdapter<SearchBean> implements HomeAdapterCallback {
    private String keyword;

    public SearchingAdapter(Context context) {
        super(context);
        // Starts as an empty string rather than null, so binds before setKeyword get a non-null
        // keyword.
        keyword = "";
        setHelper(this);

    }

    public void setKeyword(String keyword) {
        // Only rows bound after this call use the new keyword; rows already on screen change only
        // when they are rebound.
        this.keyword = keyword;
    }

    /**
     * onCreateViewHolder方法，加载itemView布局
     */
    @Override
    public SimpleViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // 创建item的view对象
        View itemView = inflater.inflate(R.layout.searching_item, parent, false);
        // 创建ViewHolder对象，将item的view对象传递给其构造方法进行存储
        SearchHistoryViewHolder holder = new SearchHistoryViewHolder(itemView);
        // 返回holder对象
        return holder;
    }

    @Override
    public void onBindViewHolder2(SimpleViewHolder holder, int position) {
        //将holder向下转型
        SearchHistoryViewHolder viewHolder = (SearchHistoryViewHolder) holder;
        // 获取当前条目数据
        final SearchBean searchBean = items.get(position);

        // The highlight color is read from resources on every bind.
        int spanColor = context.getResources().getColor(R.color.common_color_07);
        // Passes the row's text view, the item's words, the keyword and the color to
        // StringUtils.setHighLightString.
        StringUtils.setHighLightString(viewHolder.searchHistoryItemTv, searchBean.words, keyword, spanColor);
    }

    /**
     * 用来描述item的view及其中的子view
     */
    class SearchHistoryViewHolder extends SimpleViewHolder {

        @BindView(R.id.search_history_item_tv)
        TextView searchHistoryItemTv;
        @BindView(R.id.search_history_item_code)
        TextView search_history_item_code;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            // Fills both @BindView text fields from the row view.
            ButterKnife.bind(this, itemView);

        }
    }
}
