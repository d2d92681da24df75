/*
 * Gives WheelAdapter implementations the observer bookkeeping that WheelAdapter requires, plus a
 * default getView().
 */
package com.prilania.mobile.leju.finance.view.timeselector;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseWheelAdapter implements WheelAdapter {

    /**
     * Created on the first registration, so unregistering before any registration does nothing.
     */
    private List<DataSetObserver> observers;

    @Override
    public void registerObserver(DataSetObserver observer) {
        if(observers ==null) {
            observers = new LinkedList<>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterObserver(DataSetObserver observer) {
        if(observers!=null) {
            observers.remove(observer);
        }
    }

    /**
     * The default returns null; subclasses that render views override it.
     */
    @Override
    public View getView(View convertView, ViewGroup parent) {
        return null;
    }

}
