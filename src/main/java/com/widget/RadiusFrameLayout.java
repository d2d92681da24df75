/*
 * CardView that starts with a fixed corner radius taken from the application's pixel value and no
 * shadow, so children are clipped to rounded corners without elevation.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.prilania.mobile.leju.finance.LejuApplication;

public class RadiusFrameLayout extends CardView {
    public RadiusFrameLayout(Context context) {
        super(context);
        initCardStyle(context);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCardStyle(context);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCardStyle(context);
    }

    private void initCardStyle(Context context) {
        setRadius(LejuApplication.dp4Pixels);
        // Both the current and the maximum elevation are zeroed, so the card draws no shadow.
        setCardElevation(0f);
        setMaxCardElevation(0f);
    }
}
