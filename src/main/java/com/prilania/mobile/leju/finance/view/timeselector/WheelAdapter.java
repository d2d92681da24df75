package com.prilania.mobile.leju.finance.view.timeselector;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a WheelView, with observers told of changes to them.
 */
public interface WheelAdapter {

    /**
     * Observers added here are told when the items change; remove each one with
     * unregisterObserver.
     */
    void registerObserver(DataSetObserver observer);

    void unregisterObserver(DataSetObserver observer);

    View getView(View convertView, ViewGroup parent);
}
