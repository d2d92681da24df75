/*
 * Lists SearchBean search words, each row showing the word read through realmGet$searchWordDb and
 * a delete icon. The showDelete flag sets the icon's visibility for every row, and setShowDelete
 * redraws all rows when the flag changes. A tap on the icon passes that row's item and position to
 * the OnHistoryDeleteListener, if one is set; the adapter itself only reports the tap.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.SearchBean;

public class SearchHistoryAdapter extends BaseHistoryAdapter<SearchBean> implements AdapterDelegate {

    private OnHistoryDeleteListener deleteListener;
    private boolean showDelete;

    protected SearchHistoryAdapter() {
        super(null);
    }

    @Override
    public BaseHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.search_history_item, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHistoryViewHolder holder, final int position) {
        final SearchHistoryViewHolder searchViewHolder = (SearchHistoryViewHolder) holder;
        final SearchBean bean = items.get(position);
        Log.d("SearchHistoryAdapter","position:"+position);
        searchViewHolder.searchHistoryItemTv.setText(bean.realmGet$searchWordDb());
        if (showDelete) {
            searchViewHolder.searchHistoryItemDelete.setVisibility(View.VISIBLE);
        } else {
            searchViewHolder.searchHistoryItemDelete.setVisibility(View.GONE);
        }
        bindDeleteClick(searchViewHolder, position);
    }

    private void bindDeleteClick(SearchHistoryViewHolder searchViewHolder, final int position) {
        searchViewHolder.searchHistoryItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is looked up again at tap time. The listener
                // is called only when one is set and the item at that index is non-null.
                if (deleteListener != null && getItems().get(position) != null) {
                    deleteListener.onHistoryDelete(getItems().get(position), position);
                }
            }
        });
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        // Rebinding every row applies the new flag to rows already on screen.
        notifyDataSetChanged();
    }

    public void setOnHistoryDeleteListener(OnHistoryDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    class SearchHistoryViewHolder extends BaseHistoryViewHolder {
        @BindView(R.id.search_history_item_tv)
        TextView searchHistoryItemTv;
        @BindView(R.id.search_history_item_delete)
        ImageView searchHistoryItemDelete;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            // Binding fills searchHistoryItemTv and searchHistoryItemDelete before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * 监听删除
     */
    public interface OnHistoryDeleteListener {
        void onHistoryDelete(SearchBean obj, int index);
    }

}
