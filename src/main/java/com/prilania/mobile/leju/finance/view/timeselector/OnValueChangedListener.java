package com.prilania.mobile.leju.finance.view.timeselector;

/**
 * Told when the selected index of a WheelView changes.
 */
public interface OnValueChangedListener {

    /**
     * Both values are item indexes; oldValue is the one before the change.
     */
    void onValueChanged(WheelView wheel, int oldValue, int newValue);
}
