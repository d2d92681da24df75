package com.prilania.mobile.leju.finance.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tags of a {@link TagFlowLayout}: one view an item.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private OnDataChangedListener listener;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one. A given list is kept as is, so changes to it show
        // after notifyDataChanged.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    @SafeVarargs
    public TagAdapter(T... datas) {
        // Copied into an ArrayList because Arrays.asList is fixed-size.
        this(new ArrayList<>(Arrays.asList(datas)));
    }

    /**
     * Holds one listener; the TagFlowLayout given this adapter sets it.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Builds the view again for every item, e.g. after the list changed. */
    public void notifyDataChanged() {
        // Does nothing until the adapter is given to a layout.
        if (listener != null) {
            listener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
