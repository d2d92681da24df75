/*
 * Stops an outer ScrollView from taking over gestures that begin inside this container. Every
 * intercepted event except ACTION_UP asks the scroll view not to intercept, and ACTION_UP lets it
 * intercept again. Returning false still hands each event to the children, and onTouchEvent
 * consumes whatever reaches this view, so it is not passed up to the parent.
 */
package com.prilania.mobile.leju.finance.land.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MapContainer extends ConstraintLayout {

    private ScrollView scrollView;

    public MapContainer(Context context) {
        this(context, null);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (scrollView != null) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            }
        } else {
            if (scrollView != null) {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
