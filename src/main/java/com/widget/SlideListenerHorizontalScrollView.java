/*
 * Adds a single listener slot to HorizontalScrollView and forwards each change of scroll position
 * to it, together with the view itself.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports every scroll change to its listener.
 */
public class SlideListenerHorizontalScrollView extends HorizontalScrollView {
    private ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(SlideListenerHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public SlideListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public SlideListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The parent runs first so its own scroll handling is done before the listener sees the
        // new offsets. x and y are the new scroll offsets, and oldx and oldy are the previous
        // ones.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
