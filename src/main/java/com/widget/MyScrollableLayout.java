/*
 * A LinearLayout whose first child is a collapsible header. The layout is measured taller by the
 * header's collapsible height and scrolls by up to maxScrollY, then hands the rest of a drag or
 * fling to the inner content through ScrollableHelper. dispatchTouchEvent drives drags and starts
 * a Scroller fling on release, and computeScroll advances that fling. All scrolling funnels
 * through scrollTo, which clamps to 0..maxScrollY, records currentScroll and notifies the
 * listener. A null scroller, set by setFlingEnabled(false), switches every override back to plain
 * LinearLayout behaviour.
 */
package com.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.LejuApplication;

public class MyScrollableLayout extends LinearLayout {

    public interface OnLayoutScrollListener {
        void onScroll(int currentY, int maxY);
    }

    enum DIRECTION {
        UP, DOWN
    }

    /**
     * Set from the release velocity in ACTION_UP and read by computeScroll. It is not reset on a
     * new touch, so a slow release leaves the previous fling's value in place.
     */
    private DIRECTION direction;
    private Scroller scroller;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int minScrollY = 0;
    private int maxScrollY = 0;
    /**
     * Mirrors the clamped scroll offset written by scrollTo; isAtBottom compares it with
     * maxScrollY.
     */
    private int currentScroll;
    private int lastFlingY;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * The header offset at touch down; ACTION_UP cancels children when a downward gesture began
     * within 40 dp of the top.
     */
    private int downScroll;
    private int headerHeight;
    private VelocityTracker velocityTracker;
    private boolean isScrollIgnored;
    private boolean isDetectingDirection;
    private boolean isVerticalScroll;
    private boolean isScrollAtTop;
    private boolean isHeaderExpanded;
    private View headerView;
    private ViewPager viewPager;
    private OnLayoutScrollListener scrollListener;
    private ScrollableHelper scrollHelper;
    /**
     * Extra pixels below the header that still count as header for a touch down; see
     * updateHeaderExpanded.
     */
    private int clickHeadExpandHeight;

    /**
     * Subtracted from the header height in onMeasure, together with statusHeight, to set how far
     * the header can scroll.
     */
    private int titleHeight;
    private int statusHeight;



    public MyScrollableLayout(Context context) {
        super(context);
        init(context);
    }

    public MyScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MyScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setOnScrollListener(OnLayoutScrollListener listener) {
        scrollListener = listener;
    }

    public ScrollableHelper getHelper() {
        return scrollHelper;
    }

    public void setFlingEnabled(boolean enabled) {
        if (enabled) {
            scroller = new Scroller(getContext());
        } else {
            scroller = null;
        }
        // invalidate does not remeasure, so the measure override switches over only on the next
        // layout pass.
        invalidate();
    }

    private void init(Context context) {
        this.scrollHelper = new ScrollableHelper();
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public boolean isAtBottom() {
        // Bottom here means the header is fully collapsed, with currentScroll at maxScrollY.
        return currentScroll == maxScrollY;
    }

    public void setClickHeadExpand(int i){
        clickHeadExpandHeight=i;

    }

    public int getMaxY() {
        return maxScrollY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (scroller == null) {
            return super.dispatchTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();
        int distanceX = (int) Math.abs(x - downX);
        int distanceY = (int) Math.abs(y - downY);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isScrollIgnored = false;
                isDetectingDirection = true;
                isVerticalScroll = true;
                downX = x;
                downY = y;
                downScroll = currentScroll;
                lastY = downY;
                // Both flags compare the touch point in content coordinates (touch y plus scroll)
                // against the header height, so they reflect the header position at touch down.
                updateScrollAtTop((int) y, headerHeight, getScrollY());
                updateHeaderExpanded((int) y, headerHeight, getScrollY());

                resetVelocityTracker();
                velocityTracker.addMovement(event);
                // Stopping a running fling lets a new touch catch the header where it is.
                scroller.forceFinished(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isScrollIgnored) break;
                ensureVelocityTracker();
                velocityTracker.addMovement(event);
                float dy = lastY - y;
                if (isDetectingDirection) {
                    // The direction is locked the first time one axis passes touchSlop and
                    // dominates, with distances measured from the down point.
                    if (distanceX > touchSlop && distanceX > distanceY) {
                        isDetectingDirection = false;
                        isVerticalScroll = false;
                    } else if (distanceY > touchSlop && distanceY > distanceX) {
                        isDetectingDirection = false;
                        isVerticalScroll = true;
                    }
                }

                // The header moves only while it is not fully collapsed, or while the helper
                // reports the inner content at its top, or when the touch started in the header
                // zone.
                if (isVerticalScroll && distanceY > touchSlop && distanceY > distanceX && (!isAtBottom() || scrollHelper.isTop() ||isHeaderExpanded)) {
                    if (viewPager != null)
                        viewPager.requestDisallowInterceptTouchEvent(true);

                    // dy is the finger step since the last event, positive when the finger moves
                    // up. Adding 0.5 before the cast rounds it, so 2.6 becomes 3.
                    scrollBy(0, (int) (dy + 0.5));
                    lastY = y;

                    // The event is withheld from children while the header moves. Once scrollY
                    // equals maxScrollY, it falls through to them, so the inner list continues the
                    // same drag.
                    if (getScrollY() != maxScrollY)
                        return true;

                } else {
                    lastY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isVerticalScroll && distanceY > distanceX && distanceY > touchSlop) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // Negated so that a positive value means the finger moved up, which the fling
                    // treats as scrolling the header up.
                    float yVelocity = -velocityTracker.getYVelocity();
                    boolean flingIgnored = false;
                    int velocity = -1;
                    if (Math.abs(yVelocity) > minFlingVelocity) {
                        direction = yVelocity > 0 ? DIRECTION.UP : DIRECTION.DOWN;
                        // The fling is dropped when flinging up with the header already collapsed,
                        // or flinging down with the header already fully open.
                        if ((direction == DIRECTION.UP && isAtBottom())|| (!isAtBottom() && getScrollY() == 0 && (direction == DIRECTION.DOWN)))
                        {
                            flingIgnored = true;
                        } else {
                            velocity = (int) yVelocity;
                            // The Y limits are left unbounded; clamping happens in scrollTo as
                            // computeScroll applies each step.
                            scroller.fling(0, getScrollY(), 0, velocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                            scroller.computeScrollOffset();
                            // The base for the per-frame deltas in the downward branch of
                            // computeScroll.
                            lastFlingY = getScrollY();
                            invalidate();
                        }
                    }
                    // 满足以下条件时向子View发送取消事件
                    if ( (direction==DIRECTION.DOWN&& downScroll<40*LejuApplication.density)||getScrollY()==0 ||velocity>0) {
                        // Children receive a cancel, and this layout consumes the release, when a
                        // downward gesture began near the top, when the header is fully open, or
                        // when an upward fling started. This keeps any child from seeing the
                        // release as a click.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(event);
                        return true;
                    }


                    if (!flingIgnored && (isScrollAtTop || !isAtBottom())) {
                        int action = event.getAction();
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        boolean r = super.dispatchTouchEvent(event);
                        // The action is restored after the cancel is dispatched, so the caller's
                        // event object is left as it arrived.
                        event.setAction(action);
                        return r;
                    }
                }
                break;
            }
        }

        // Every event that reaches this point is consumed, whatever the children return.
        super.dispatchTouchEvent(event);

        return true;
    }

    private int getScrollVelocity(int distance, int duration) {
        if (scroller == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // On API 14 and later, the scroller's current speed is used and the arguments are
            // ignored.
            return (int) scroller.getCurrVelocity();
        } else {
            return distance / duration;
        }
    }

    private int getDelta(int duration, int timePassed) {
        // The remaining fling time in ms: a 1200 ms fling that is 500 ms in gives 700.
        return duration - timePassed;
    }

    @Override
    public void computeScroll() {
        if (scroller == null) {
            super.computeScroll();
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            if (direction == DIRECTION.UP) { // fling up
                if (isAtBottom()) {
                    // When the header collapses mid-fling, the remaining distance, time and speed
                    // go to the helper so the inner content keeps scrolling, and this scroller
                    // stops.
                    int vy = scroller.getFinalY() - y;
                    int duration = getDelta(scroller.getDuration(),scroller.timePassed());
                    scrollHelper.smoothScrollToTop(getScrollVelocity(vy, duration), vy, duration);
                    scroller.forceFinished(true);
                    return;
                } else {
                    // Upward flings apply the absolute scroller position, which scrollTo clamps.
                    scrollTo(0, y);
                }
            } else if(scrollHelper.isTop() || isHeaderExpanded ){
                // Downward flings move the header only when the inner content is at its top or the
                // touch began in the header zone, applying the step since the last frame, and they
                // stop once the header is fully open. Otherwise the scroller keeps running without
                // moving the header.
                scrollTo(0, getScrollY() + (y - lastFlingY));
                if (currentScroll <= minScrollY) {
                    scroller.forceFinished(true);
                    return;
                }
            }
            invalidate();
            lastFlingY = y;
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        if (scroller == null) {
            super.scrollBy(x, y);
            return;
        }
        int dstY = getScrollY() + y;
        // Clamping here, and again in scrollTo, which View.scrollBy calls, keeps currentScroll
        // inside 0..maxScrollY.
        if (dstY > maxScrollY) dstY = maxScrollY;
        else if (dstY < minScrollY) dstY = minScrollY;
        super.scrollBy(x, dstY - getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scroller == null) {
            super.scrollTo(x, y);
            return;
        }
        if (y > maxScrollY) y = maxScrollY;
        else if (y < minScrollY) y = minScrollY;
        currentScroll = y;
        if (scrollListener != null) {
            scrollListener.onScroll(y, maxScrollY);
        }
        super.scrollTo(x, y);
    }

    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void updateScrollAtTop(int downY, int headerExpandHeight, int scrollY) {
        // Example: header 600 px, scrollY 300 and touch y 250 give 550 <= 600, so the touch is on
        // the visible header.
        isScrollAtTop = downY + scrollY <= headerExpandHeight ;
    }

    private void updateHeaderExpanded(int downY, int headerExpandHeight, int scrollY) {
        if (clickHeadExpandHeight<=0){
            isHeaderExpanded=false;
        }
        // Example: header 600, clickHeadExpandHeight 100, scrollY 300 and touch y 350 give 650 <=
        // 700, so the result is true.
        isHeaderExpanded = downY + scrollY <= headerExpandHeight + clickHeadExpandHeight  ;
    }

    boolean bottomVisible=false;



    public void setTitleHeight(int i){
        titleHeight=i;
    }
    public void setStatusHeight(int i){
        statusHeight=i;
    }

    public void setBottomVisibility(  int visibility) {

        // True for any value other than VISIBLE; onMeasure then computes maxScrollY as the header
        // height minus the offered view height.
        this.bottomVisible = visibility!=VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scroller == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        headerView = this.getChildAt(0);
        measureChildWithMargins(headerView, widthMeasureSpec, 0, 0, 0);
        headerHeight = headerView.getMeasuredHeight();

        // Example: header 600, title 120 and status 60 give a maxScrollY of 420. The setters for
        // these heights take effect only on the next measure.
        maxScrollY =headerHeight-titleHeight-statusHeight;

        //UI有隐藏的时候，需要重新计算高度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(bottomVisible){
            maxScrollY = headerHeight-heightSize;
        }
        // A header shorter than the subtracted heights gives zero, so the header does not
        // collapse.
        if (maxScrollY < 0) maxScrollY = 0;

        // The layout is made exactly maxScrollY taller than offered, so with the header scrolled
        // fully away the remaining children still fill the view; for example, 1800 + 420 gives
        // 2220.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize + maxScrollY,  MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    @Override
    protected void onFinishInflate() {
        if (scroller == null) {
            super.onFinishInflate();
            return;
        }
        if (headerView != null && !headerView.isClickable()) {
            headerView.setClickable(true);
        }
        int count = getChildCount();
        // Only direct children are searched, and the last ViewPager found is the one kept.
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            if (childAt != null && childAt instanceof ViewPager) {
                viewPager = (ViewPager) childAt;
            }
        }
        super.onFinishInflate();
    }
}
