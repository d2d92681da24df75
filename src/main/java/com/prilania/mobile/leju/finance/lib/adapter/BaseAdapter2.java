/*
 * Holds the adapter's item list and recycles row views through holders kept in each view's tag.
 * getView creates a holder for a new row with onCreateViewHolder and stores it as the row's tag.
 * On reuse, it reads the holder back from the tag and then calls onBindViewHolder with the item at
 * that position. Each list method changes data and then calls notifyDataSetChanged so the ListView
 * redraws.
 */
package com.prilania.mobile.leju.finance.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items with view holders: subclasses create a holder for a
 * view type and bind an item to it.
 */
public abstract class BaseAdapter2<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * The constructor and setData both replace a null list with an empty one, so getCount, addData
     * and clear can work on data without checking it.
     */
    protected List<T> data;

    public BaseAdapter2(Context context, List<T> data) {
        this.context = context;
        this.inflater = context == null ? null : LayoutInflater.from(context);
        // The given list is kept by reference, so changes the caller makes to it appear in the
        // adapter after the next redraw.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(BaseViewHolder holder, T item, ViewGroup parent, int position, int viewType);

    public List<T> getData() {
        return data;
    }

    /** Replaces the items and redraws the list. */
    public void setData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    /** Appends the items and redraws the list. */
    public void addData(List<T> moreData) {
        if (moreData != null) {
            data.addAll(moreData);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        BaseViewHolder holder;
        // A new row gets its holder from the subclass, and the holder is stored in the tag here; a
        // recycled row's holder is read back from that tag.
        if (convertView == null) {
            holder = onCreateViewHolder(parent, viewType);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, getItem(position), parent, position, viewType);
        return convertView;
    }

    public static abstract class BaseViewHolder {

        protected Context context;
        protected View itemView;

        public BaseViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            this.context = inflater.getContext();
            // Inflated with attachToRoot false so the parent's layout params apply while the
            // ListView adds the row itself.
            this.itemView = inflater.inflate(layoutId, parent, false);
        }

        public BaseViewHolder(Context context, int layoutId, ViewGroup parent) {
            this(LayoutInflater.from(context), layoutId, parent);
        }

        /**
         * getItemView, getRootView and getView all return this same inflated row view.
         */
        public View getItemView() {
            return itemView;
        }

        public View getRootView() {
            return itemView;
        }

        public View getView() {
            return itemView;
        }
    }
}
