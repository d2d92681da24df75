package com.prilania.mobile.leju.finance.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The channel page's WebView: it keeps the horizontal swipes of pages that scroll sideways
 * (charts, tables) from reaching the surrounding channel pager.
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * clampedX is true when a horizontal scroll stopped at the page's left or right edge.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // At a horizontal edge the swipe may go on to the pager.
        getParent().requestDisallowInterceptTouchEvent(!clampedX);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Each new gesture starts with the pager blocked from intercepting; onOverScrolled lifts
        // the block once it reports an edge.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
