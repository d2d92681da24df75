/*
 * A ViewPager that treats any HorizontalScrollView under a drag as able to scroll, whatever the
 * direction or scroll position, so the pager leaves that horizontal swipe to the child. Other
 * views fall back to ViewPager's own check.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof HorizontalScrollView) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
