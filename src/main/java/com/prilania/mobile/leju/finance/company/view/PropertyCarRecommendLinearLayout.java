/*
 * A LinearLayout subclass with no added behaviour: its three constructors only forward to
 * LinearLayout, so it lays out exactly like a plain LinearLayout.
 */
package com.prilania.mobile.leju.finance.company.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PropertyCarRecommendLinearLayout extends LinearLayout {
    public PropertyCarRecommendLinearLayout(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one used when the view is inflated from XML.
     */
    public PropertyCarRecommendLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PropertyCarRecommendLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
