/*
 * A LinearLayout subclass whose three constructors only pass their arguments to LinearLayout, so
 * it lays out exactly like a plain LinearLayout.
 */
package com.prilania.mobile.leju.finance.company.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RecommendHasReplyLinearLayout extends LinearLayout {

    public RecommendHasReplyLinearLayout(Context context) {
        super(context);
    }

    /**
     * Called when the view is inflated from XML with the attribute set.
     */
    public RecommendHasReplyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendHasReplyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
