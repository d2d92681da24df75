/*
 * Turns a ViewPager into a timed banner: loopTask moves one page forward with wraparound and then
 * reposts itself. Every setter, adapter change and attach goes through scheduleLoop, which drops
 * any pending post before adding a new one, so at most one loopTask is waiting at a time. The
 * timer runs only while looping is on and the view is attached. A touch on a scrollable pager
 * holds the timer until the finger lifts, and with scrolling off the pager ignores touches
 * entirely.
 */
package com.prilania.mobile.leju.finance.looperbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A banner pager: while looping it turns to the next page every loop time (after the last page
 * it starts again at the first); it can be kept from swiping.
 */
public class LoopViewPager extends ViewPager {

    private static final long DEFAULT_LOOP_TIME = 4000L;

    private boolean looperPic = true;
    private boolean scrollable = true;
    private long loopTime = DEFAULT_LOOP_TIME;
    /**
     * Set by onAttachedToWindow and cleared by onDetachedFromWindow; while it is false
     * scheduleLoop posts nothing, so setters called before attach take effect only on attach.
     */
    private boolean attached;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps past the last page: with 3 pages, item 2 becomes (2 + 1) % 3 = 0. With
                // zero or one page nothing moves, but the task still reposts itself.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            scheduleLoop();
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooperPic(boolean looperPic) {
        this.looperPic = looperPic;
        scheduleLoop();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setLoopTime(long loopTime) {
        this.loopTime = loopTime;
        scheduleLoop();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        scheduleLoop();
    }

    private void scheduleLoop() {
        // Removing first keeps repeated calls from stacking several posts, which would turn pages
        // faster than loopTime.
        removeCallbacks(loopTask);
        if (looperPic && attached) {
            postDelayed(loopTask, loopTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Stops the self-reposting task, so it no longer runs once the view has left the window.
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollable) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                removeCallbacks(loopTask);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                scheduleLoop();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off the pager never intercepts, so child views keep their touches and no
        // swipe can start.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        // A touch holds the loop; it goes on once the finger is lifted.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(loopTask);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            scheduleLoop();
        }
        return super.onTouchEvent(ev);
    }
}
