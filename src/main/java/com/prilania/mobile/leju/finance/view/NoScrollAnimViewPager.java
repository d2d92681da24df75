/*
 * Shows pages that change only when code calls setCurrentItem: it turns down all touch handling,
 * so the user cannot swipe, and the one-argument setCurrentItem jumps without the slide animation.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages only in code: no swiping, and no slide animation between pages.
 */
public class NoScrollAnimViewPager extends ViewPager {

    public NoScrollAnimViewPager(Context context) {
        super(context);
    }

    public NoScrollAnimViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the page's children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming touches means the pager itself never drags.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload is forced to jump; setCurrentItem(item, true) still slides.
        super.setCurrentItem(item, false);
    }
}
