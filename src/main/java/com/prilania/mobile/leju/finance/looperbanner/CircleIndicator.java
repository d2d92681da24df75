/*
 * Builds one dot per pager page when setViewPager is called, then follows the pager through a
 * page-change listener that recolors the dots. The dot count is fixed by that call. A later change
 * in the adapter's count is not picked up until setViewPager runs again.
 */
package com.prilania.mobile.leju.finance.looperbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one a page of the pager it is set to; the current page's dot is filled white.
 */
public class CircleIndicator extends LinearLayout {

    private static final int SELECTED_COLOR = Color.WHITE;
    /**
     * White with alpha 0x80, so unselected dots are about half transparent.
     */
    private static final int NORMAL_COLOR = 0x80FFFFFF;

    private ViewPager viewPager;

    /**
     * Kept in a field so that the same listener object can be removed from the previous pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        // Detaching first keeps the old pager from recoloring these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        // Six density-independent pixels: at density 2.0, each dot is 12 px with 6 px of margin on
        // each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        pager.addOnPageChangeListener(pageListener);
        // Colors the dots for the current page now, because the listener fires only on later page
        // changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each selection gives every dot a new oval drawable; a position outside the dot range
            // leaves all dots in the normal color.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            getChildAt(i).setBackground(circle);
        }
    }
}
