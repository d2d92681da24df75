/*
 * A FrameLayout whose last child is dragged horizontally by a ViewDragHelper. Its left edge moves
 * between 0 (closed) and minus the bottom view's width (open). onLayout pins the bottom view to
 * the right edge and restores the open offset when lastStatus is Open. Releases and open or close
 * calls animate through smoothSlideViewTo, and computeScroll drives each frame. Every position
 * change goes to dispatchSwipeEvent, which compares the new status with lastStatus to fire the
 * listener's start, open and close callbacks.
 */
package com.prilania.mobile.leju.finance.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Row that slides its surface (the last child) to the left to uncover the buttons behind it (the
 * bottom view, given by addDrag or else the first child) on the right edge.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    public enum DragEdge {
        /**
         * The only edge; addDrag accepts it but does not read it.
         */
        Right
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final ViewDragHelper dragHelper;
    private View bottomView;
    private SwipeListener swipeListener;
    private boolean swipeEnabled = true;
    /**
     * The status seen at the last dispatch; it is used to detect transitions and to restore the
     * open offset in onLayout.
     */
    private Status lastStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be captured, and only while swiping is enabled and there is
                // a bottom view to reveal.
                return swipeEnabled && child == getSurfaceView() && getBottomView() != null;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A positive range lets the helper treat horizontal motion as a drag; with no
                // bottom view the range is 0.
                return getDragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Clamps left to the range minus distance to 0: with a 200 px bottom view, a drag
                // to -250 stops at -200, and a drag to 30 stops at 0.
                return Math.max(-getDragDistance(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dispatchSwipeEvent(left, top, dx);
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (swipeListener != null) {
                    swipeListener.onRelease(SwipeLayout.this, xvel, yvel);
                }
                int left = releasedChild.getLeft();
                // Any leftward fling opens the row and any rightward fling closes it; with no
                // fling, passing halfway opens it. With a distance of 200, a release at -120 opens
                // and one at -80 closes.
                if (xvel < 0 || (xvel == 0 && left < -getDragDistance() / 2)) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    public void addDrag(DragEdge dragEdge, View child) {
        // Overrides the default of using the first child as the bottom view.
        bottomView = child;
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) return Status.Close;
        int left = surface.getLeft();
        // The status comes from the surface's left edge alone, so with a drag distance of 0 it
        // always reads Close.
        if (left == 0) return Status.Close;
        if (left == -getDragDistance()) return Status.Open;
        return Status.Middle;
    }

    public void open() {
        slideTo(-getDragDistance());
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface == null) return;
        // Before the first layout there is nothing to animate, so the surface is moved straight to
        // 0; otherwise it slides there.
        if (isLaidOut()) {
            slideTo(0);
        } else {
            surface.offsetLeftAndRight(-surface.getLeft());
            // Set directly because this path dispatches no swipe event, so the listener gets no
            // onClose.
            lastStatus = Status.Close;
        }
    }

    private void slideTo(int left) {
        View surface = getSurfaceView();
        if (surface == null) return;
        // True means the helper needs more frames, which computeScroll supplies; false means the
        // surface is already at the target, so one event is dispatched to settle the status.
        if (dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dispatchSwipeEvent(surface.getLeft(), surface.getTop(), left - surface.getLeft());
        }
    }

    private View getSurfaceView() {
        // The last child draws on top, so it serves as the surface.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        if (bottomView != null) return bottomView;
        // With only one child there is no bottom view, so tryCaptureView refuses every drag.
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        // Uses the laid-out width, so the distance is 0 before the first layout.
        return bottom == null ? 0 : bottom.getWidth();
    }

    private void dispatchSwipeEvent(int left, int top, int dx) {
        Status status = getOpenStatus();
        // Without a listener, only the status is tracked.
        if (swipeListener == null) {
            lastStatus = status;
            return;
        }
        swipeListener.onUpdate(this, left, top);
        // A start event needs motion away from the resting state: leaving Close with dx below 0 is
        // a start-open, and leaving Open with dx above 0 is a start-close.
        if (lastStatus == Status.Close && status != Status.Close && dx < 0) {
            swipeListener.onStartOpen(this);
        } else if (lastStatus == Status.Open && status != Status.Open && dx > 0) {
            swipeListener.onStartClose(this);
        }
        // onOpen and onClose fire once per change because lastStatus is updated below; moving
        // within Middle fires neither.
        if (status != lastStatus) {
            if (status == Status.Open) {
                swipeListener.onOpen(this);
            } else if (status == Status.Close) {
                swipeListener.onClose(this);
            }
        }
        lastStatus = status;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomChild = getBottomView();
        if (bottomChild != null) {
            // The bottom view sits flush with the right edge, behind the surface.
            int width = bottomChild.getMeasuredWidth();
            // Keeps its top and bottom but moves horizontally; in a 600 px row, a 200 px bottom
            // view spans 400 to 600.
            bottomChild.layout(getWidth() - width, bottomChild.getTop(), getWidth(), bottomChild.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null && lastStatus == Status.Open) {
            // The super layout puts the surface back at its laid-out position, so an open row is
            // shifted back to minus the drag distance, for example from 0 to -200.
            surface.offsetLeftAndRight(-getDragDistance() - surface.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping disabled, FrameLayout's own touch handling applies.
        if (!swipeEnabled) return super.onInterceptTouchEvent(ev);
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        // Claims the whole gesture so the helper keeps receiving moves after the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation started by slideTo or by a release, one frame at a time.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
