/*
 * Generic ListView adapter: getView reuses or inflates a row from layoutId, records it as
 * currentView, then passes the item to the subclass's convert, which looks up children through
 * findCachedView; the row's tag holds a SparseArray cache of its child views.
 */
package com.prilania.mobile.leju.finance.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    private List<T> dataList;
    protected Context context;
    protected int layoutId;
    protected View currentView;

    public BaseListAdapter(Context context, final List<T> dataList,
                           int layoutId) {
        this.dataList = dataList;
        this.context = context;
        this.layoutId = layoutId;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
        }
        // findCachedView reads this field, so it only points at the right row while convert runs
        // for that row.
        currentView = convertView;
        convert(getItem(position), position);
        return convertView;
    }

    public abstract void convert(T t, int position);

    @SuppressWarnings("unchecked")
    protected View findCachedView(int position) {
        SparseArray<View> viewHolder = (SparseArray<View>) currentView
                .getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            currentView.setTag(viewHolder);
        }

        View childView = viewHolder.get(position);

        if (childView == null) {
            childView = currentView.findViewById(position);

            viewHolder.put(position, childView);
        }

        return childView;
    }
}
