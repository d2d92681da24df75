/*
 * A toggle button with no on/off text that can be locked unchecked. While checking is disabled,
 * the overridden setChecked ignores every request, and disabling also forces the unchecked state.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class TagView extends ToggleButton {

    private boolean enabled = true;

    public TagView(Context context) {
        super(context);
        initView();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        initView();

    }

    private void initView() {

        // Clearing both toggle texts stops the label from changing when the checked state flips.
        setTextOn(null);
        setTextOff(null);
        setText("");
    }

    public void setCheckEnable(boolean enabled) {
        this.enabled = enabled;
        if(!this.enabled){
            // Calls super so the unchecked state is set even though this.enabled is already false.
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (enabled) {
            super.setChecked(checked);
        }
    }
}
