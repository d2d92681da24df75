/*
 * Keeps rows in dataList and hands holder creation and binding to one AdapterDelegate. The
 * delegate gets only the position and reads any data it needs itself. clear and addAll refresh the
 * whole list.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over dataList; rows are created and bound by the AdapterDelegate set with
 * setDelegate.
 */
public class BaseHistoryAdapter<T> extends RecyclerView.Adapter<BaseHistoryViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> dataList = new ArrayList<>();
    /**
     * The delegate must be set before the RecyclerView creates rows, because both row callbacks
     * call it without a null check.
     */
    private AdapterDelegate delegate;

    public BaseHistoryAdapter(Context context) {
        this.context = context;
        // With a null context, inflater stays null.
        if (context != null) {
            this.inflater = LayoutInflater.from(context);
        }
    }

    public void setDelegate(AdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * This is the live list, so changes made through it need a notify call.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing but still triggers a refresh.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseHistoryViewHolder holder, int position) {
        delegate.onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
