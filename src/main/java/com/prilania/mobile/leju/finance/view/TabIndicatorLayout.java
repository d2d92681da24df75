package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the company news pages: the same radio-button strip over a ViewPager as
 * {@link TitleTabIndicatorLayout}, under the name those pages use.
 */
public class TabIndicatorLayout extends TitleTabIndicatorLayout {

    /**
     * Adds nothing; all behaviour comes from TitleTabIndicatorLayout.
     */
    public TabIndicatorLayout(Context context) {
        super(context);
    }

    public TabIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
