/*
 * Shows saved search words from Realm in a RecyclerView, one text row with a delete icon for each
 * word. createHistoryViewHolder inflates a row, and bindItem sets the word, shows the delete icon
 * only in edit mode and attaches the click handlers. Clicks look up the item when they happen and
 * go to the single registered OnHistoryClickListener: row taps go to onItemClick and icon taps go
 * to onDeleteClick. setEditMode flips a shared flag and rebinds every row, so all delete icons
 * appear or disappear together.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.SearchBean;

import io.realm.RealmRecyclerViewAdapter;

public class SearchHistoryAdapterForRealm extends RealmRecyclerViewAdapter {
    private Context context;
    private OnHistoryClickListener listener;
    /**
     * bindItem reads this flag on every bind, and false hides the delete icon.
     */
    private boolean editMode = false;

    public SearchHistoryAdapterForRealm(@NonNull Context context, boolean autoUpdate) {
        // The superclass gets null data, so the list has no rows until a Realm collection is given
        // to it.
        super(context, null, autoUpdate);
        this.context = context;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((SearchHistoryViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent,viewType);
    }

    public SearchHistoryAdapterForRealm.SearchHistoryViewHolder createHistoryViewHolder(ViewGroup parent,int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    public void bindItem(SearchHistoryViewHolder holder, int position) {
        SearchBean bean = (SearchBean) getItem(position);
        Log.d("SearchHistoryAdapter","position:"+position);
        // A null bean skips only the text; the visibility and listeners below are still applied.
        if (bean != null) {
            holder.searchHistoryItemTv.setText(bean.realmGet$searchWordDb());
        }
        if (editMode) {
            holder.searchHistoryItemDelete.setVisibility(View.VISIBLE);
        } else {
            holder.searchHistoryItemDelete.setVisibility(View.GONE);
        }
        bindListeners(holder, position);
    }

    private void bindListeners(final SearchHistoryViewHolder holder,final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time. Each click looks the item up
                // again and does nothing if it is gone.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (listener != null && getItem(position) != null) {
                    listener.onItemClick((SearchBean) getItem(position),position);
                }
            }
        });
        // The delete icon is GONE outside edit mode, so onDeleteClick can only fire from rows
        // bound while editMode is true.
        holder.searchHistoryItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (listener != null && getItem(position) != null) {
                    listener.onDeleteClick((SearchBean) getItem(position),position);
                }
            }
        });
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // notifyDataSetChanged rebinds the visible rows so bindItem re-reads the flag; without it,
        // only rows bound later would change.
        notifyDataSetChanged();
    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    class SearchHistoryViewHolder extends BaseHistoryViewHolder {
        @BindView(R.id.search_history_item_delete)
        ImageView searchHistoryItemDelete;
        @BindView(R.id.search_history_item_tv)
        TextView searchHistoryItemTv;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the two annotated fields from itemView, and they stay null
            // until this call.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both methods get the bean and its adapter position at click time, and neither is called for
     * a detached row or a null item.
     */
    public interface OnHistoryClickListener {
        void onItemClick(SearchBean bean,int position);

        void onDeleteClick(SearchBean bean,int position);
    }
}
