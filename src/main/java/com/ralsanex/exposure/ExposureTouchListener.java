/*
 * Turns raw touches on a RecyclerView into per-child callbacks. A GestureDetectorCompat watches
 * every event the RecyclerView passes to its item touch listeners. A single tap reports the child
 * under the finger through onViewExposed, and a long press reports it through onViewHidden.
 */
package com.ralsanex.exposure;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsanex.exposure.tracking.ExposureListener;

public class ExposureTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    private GestureDetectorCompat gestureDetector;
    private ExposureListener itemListener;

    public ExposureTouchListener(final RecyclerView recyclerView, ExposureListener listener) {
        this.itemListener = listener;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap that lands between children finds no view and is ignored.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    if (itemListener != null) {
                        itemListener.onViewExposed(childView);
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    if (itemListener != null) {
                        itemListener.onViewHidden(childView);
                    }
                }
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only observes: returning false leaves the event with the RecyclerView and its children,
        // so scrolling and the items' own clicks keep working.
        gestureDetector.onTouchEvent(e);
        return false;
    }
}
