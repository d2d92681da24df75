/*
 * Shows search-history strings in a RecyclerView, each row with a text and a delete icon whose
 * visibility follows the showDelete flag. setItems and setShowDelete store their value and redraw
 * every row. Clicks on a row or its icon are forwarded to the OnHistoryItemListener given to
 * setListener. A delete click also removes the string from the list the adapter holds.
 * onCreateViewHolder and onBindViewHolder hand the work to inflateViewHolder and bindItem.
 */
package com.prilania.mobile.leju.finance.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;

import java.util.List;

/**
 * 搜索历史的结果适配器
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items;
    /**
     * Starts false, so delete icons stay hidden until setShowDelete(true) is called.
     */
    private boolean showDelete = false;
    private OnHistoryItemListener listener;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
        setHasStableIds(true);
    }

    public void setItems(List<String> items) {
        // Keeps the caller's list itself rather than a copy, so a delete click removes the entry
        // from that same list.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * onCreateViewHolder方法，加载itemView布局
     */
    public SearchHistoryAdapter.SearchHistoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passes parent for layout parameters, with false so that RecyclerView attaches the row
        // itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
        return new SearchHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //将holder向下转型
        bindItem((SearchHistoryViewHolder) holder, position);
    }

    public void bindItem(final SearchHistoryViewHolder holder, final int position) {
        final String searchHistory = items.get(position);
        // A null entry leaves the text unset, and both click handlers ignore it.
        if (searchHistory != null){
            holder.searchHistoryItemTv.setText(searchHistory);
        }

        if (showDelete) {
            holder.searchHistoryItemDelete.setVisibility(View.VISIBLE);
        } else {
            holder.searchHistoryItemDelete.setVisibility(View.GONE);
        }
        // The position captured here is the one at bind time, and it is what the listener
        // receives.
        holder.itemView.setOnClickListener(v -> onItemClick(searchHistory, position, v));
        holder.searchHistoryItemDelete.setOnClickListener(v -> onDeleteClick(searchHistory, position, v));
    }

    private void onItemClick(String searchHistory, int pos, View view) {
        if (listener != null && searchHistory != null) {
            listener.onItemClick(searchHistory, pos);
        }
    }

    private void onDeleteClick(String searchHistory, int pos, View view) {
        if (listener != null && searchHistory != null) {
            listener.onItemDelete(searchHistory, pos);
            // Removes by value, so with duplicate strings the first equal entry goes. The listener
            // runs before this and still sees the unchanged list.
            items.remove(searchHistory);
            // Rebinding every row refreshes the positions captured in the click lambdas after the
            // list has shrunk.
            notifyDataSetChanged();
        }
    }

    public void setShowDelete(boolean show){
        this.showDelete = show;
        notifyDataSetChanged();
    }

    public void setListener(OnHistoryItemListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryItemListener {
        void onItemClick(String searchHistory, int pos);

        void onItemDelete(String searchHistory, int pos);
    }

    /**
     * 用来描述item的view及其中的子view
     */
    class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_history_item_delete)
        ImageView searchHistoryItemDelete;
        @BindView(R.id.search_history_item_tv)
        TextView searchHistoryItemTv;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields of this holder from the row view.
            ButterKnife.bind(this, itemView);

        }
    }
}
