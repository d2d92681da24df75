/*
 * Base ListView adapter that owns a list of items and changes it through helper methods that call
 * notifyDataSetChanged. getView creates a ViewHolder through createViewHolder only when it has no
 * recycled view, keeps that holder in the view's tag, and on every call passes it to
 * bindViewHolder with the item at that position. Subclasses supply only those two methods.
 */
package com.prilania.mobile.leju.finance.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prilania.mobile.leju.finance.lib.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础适配器
 *
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;

    protected LayoutInflater inflater;

    protected List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A non-empty list is kept itself, so outside changes to it show here; a null or empty
        // list is replaced by a new ArrayList.
        if (DataUtils.isNotEmpty(items)) {
            this.items = items;
        } else {
            this.items = new ArrayList<T>();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 替换全部数据
     *
     * @param newItems 新的数据集合
     */
    public void replaceItems(List<T> newItems) {
        // Clearing first means a null or empty newItems leaves the adapter empty; the notify runs
        // either way.
        items.clear();
        if (DataUtils.isNotEmpty(newItems)) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<T> newItems) {
        // Null or empty input changes nothing and triggers no redraw, and addItem and prependItems
        // behave the same way.
        if (DataUtils.isNotEmpty(newItems)) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void prependItems(List<T> newItems) {
        if (DataUtils.isNotEmpty(newItems)) {
            // Index 0 keeps the order of newItems and puts them above the existing rows.
            items.addAll(0, newItems);
            notifyDataSetChanged();
        }
    }

    public void removeItemAt(int position) {
        // Positions outside 0..size-1 are ignored without an error.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeItems(List<T> toBeRemove) {
        items.removeAll(toBeRemove);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * This is the live list, so changes made through it need a manual notifyDataSetChanged.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder holder;
        // A recycled view already carries its holder in its tag. ListView recycles views by type,
        // so that holder matches viewType.
        if (convertView == null) {
            holder = createViewHolder(parent, viewType);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, getItem(position), parent, position, viewType);
        return convertView;
    }

    /**
     * 创建ViewHolder实例对象
     *
     * @param parent   ListView item所在父布局
     * @param viewType item类型
     * @return ViewHolder对象
     */
    public abstract ViewHolder createViewHolder(ViewGroup parent, int viewType);

    /**
     * 继承该方法实现ViewHolder数据绑定
     *
     * @param holder   ViewHolder对象
     * @param item     item的数据
     * @param parent   ListView item所在父布局
     * @param position 数据索引
     * @param viewType item类型
     */
    public abstract void bindViewHolder(ViewHolder holder, T item, ViewGroup parent, int position, int viewType);

    /**
     * The constructors inflate with attachToRoot false, so the parent's layout params apply
     * without adding the view to it.
     */
    public static abstract class ViewHolder {

        protected Context context;
        protected View itemView;

        public View getItemView() {
            return itemView;
        }

        public ViewHolder(Context context, int layout, ViewGroup parent) {
            this.context = context;
            this.itemView = LayoutInflater.from(context).inflate(layout, parent, false);
        }

        /**
         * This constructor leaves context null.
         */
        public ViewHolder(LayoutInflater inflater, int layout, ViewGroup parent) {
            this.itemView = inflater.inflate(layout, parent, false);
        }

        public <T extends View> T findChildView(View source, int viewId) {
            return source.findViewById(viewId);
        }
    }
}
