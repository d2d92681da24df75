/*
 * Extends the platform NumberPicker and adds nothing but its two constructors, so all behavior
 * comes from NumberPicker.
 */
package com.prilania.mobile.leju.finance.view.timeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A single selection wheel.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
