/*
 * Generic RecyclerView adapter that keeps a list of items and hands view creation and binding to a
 * HomeAdapterCallback set through setHelper. The list changes through setItems, appendItems,
 * prependItems and clearItems, and each of these refreshes every row with notifyDataSetChanged.
 * The callback must be set before the list first creates or binds a row, or createItemViewHolder
 * and bindItem throw. Holders from the callback are cast to SimpleViewHolder, whose root view gets
 * the row click listener.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected Context context = null;
    protected LayoutInflater inflater;

    protected HomeAdapterCallback helper;
    /**
     * Live backing list: getItems and getItemList both return this same instance, so changes made
     * through them send no change notification.
     */
    protected List<T> items = new ArrayList<>();

    public OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setHelper(HomeAdapterCallback helper) {
        // Stores the given callback, which view creation and binding are handed to.
        this.helper = helper;
    }

    /**
     * A null list still clears the items and refreshes, leaving an empty list.
     */
    public void setItems(List<T> entities) {
        items.clear();
        if (entities != null) {
            items.addAll(entities);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<T> entities) {
        // A null list is ignored and sends no notification.
        if (entities != null) {
            items.addAll(entities);
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void prependItems(List<T> entities) {
        if (entities != null) {
            // Inserts the new items in order ahead of the old ones: [c] with [a, b] prepended
            // gives [a, b, c].
            items.addAll(0, entities);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItemList() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleViewHolder) holder, position);
    }

    public SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (helper == null) {
            throw new IllegalArgumentException("recyclerAdapterHelper 不能为null");
        }
        return helper.onCreateViewHolder2(parent, viewType);
    }

    public void bindItem(final SimpleViewHolder holder, final int position) {
        // The listener is read at click time, so one set after binding still fires, but it gets
        // the position passed to this bind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.rootView, position);
                }
            }
        });

        if (helper == null) {
            throw new IllegalArgumentException("recyclerAdapterHelper 不能为null");
        }
        // The callback gets the holder's layout position rather than the position argument.
        helper.onBindViewHolder2(holder, holder.getLayoutPosition());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
