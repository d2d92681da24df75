/*
 * Provides a horizontally draggable row whose offset is moved by hand rather than by a scroll
 * container. Gestures drive scrollByAmount, which clamps the offset to 0 to scrollRange and
 * reports it to the listener. A fling posts decaying step messages on the main looper until the
 * step drops below one pixel, an edge is reached or stopFling is called. A view tagged with a
 * known host joins that host's shared set of linked views while attached, and every attach jumps
 * to the static lastScrollX so rows stay aligned.
 */
package com.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.prilania.mobile.leju.finance.company.ui.CompanyFinanceReportFragment;
import com.prilania.mobile.leju.finance.optional.adapter.OptionalStockAdapter;
import com.prilania.mobile.leju.finance.ranking.ui.YearReportActivity;

import java.util.HashSet;

/**
 * 带联动效果的横向可滑动View
 */
public class LinkedHorizontalScrollView extends LinearLayout implements Handler.Callback {

    /**
     * 上次停留时移动距离
     */
    public static int lastScrollX = 0;

    /**
     * 是否滚动为空闲状态
     */
    private boolean scrollIdle = true;
    /**
     * 是否已经滑动到最右边
     */
    private boolean atRightEdge = false;

    /**
     * 可滚动的范围
     */
    private int scrollRange;

    /**
     * 已经滚动的距离
     */
    private int scrollOffset;

    /**
     * 滚动监听器
     */
    private ScrollListener scrollListener;

    /**
     * 同步通知滚页
     */
    public HashSet<LinkedHorizontalScrollView> linkedViews;

    /**
     * 触摸回调
     */
    private GestureDetector gestureDetector;

    /**
     * 点击事件
     */
    private OnClickListener clickListener;

    /**
     * Runs on the main looper, so fling steps run on the UI thread alongside touch handling.
     */
    private Handler handler;

    public LinkedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LinkedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        handler = new Handler(Looper.getMainLooper(), this);

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // With nothing to scroll, the parent may intercept, and returning false makes the
                // detector decline the whole gesture.
                if (scrollRange <= 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }

                // Records whether the press started at the right end, which decides later whether
                // the parent may take over.
                atRightEdge = scrollOffset == scrollRange;
                scrollIdle = true;

                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Clicks reach the stored listener only through this callback, since
                // setOnClickListener does not hand it to the base view.
                if (clickListener != null) {
                    clickListener.onClick(LinkedHorizontalScrollView.this);
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Compares total movement since the press, not the latest step, to decide the
                // direction.
                float dx = e1.getX() - e2.getX();
                float dy = e1.getY() - e2.getY();

                // 滑动选择左右滑动时才生效，否则让列表滑动
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (scrollByAmount((int) distanceX)) {
                        // 已经滑动到头，若按下时位于最右端则允许父容器拦截事件
                        if (atRightEdge) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        return false;
                    }
                    return true;
                } else {
                    // 纵向滑动事件，允许父容器拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            /**
             * 滑动事件
             * @param e1 滑动开始事件
             * @param e2 滑动结束事件
             * @param velocityX x移动速度
             * @param velocityY y移动速度
             */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollIdle = false;
                Message msg = handler.obtainMessage();
                msg.what = 100;
                // Cast before dividing, so a velocity of -2000 gives a step of -40; handleMessage
                // negates it, scrolling 40px to the right.
                msg.arg1 = (int) velocityX / 50;
                handler.sendMessage(msg);
                return true;
            }
        });
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);

        // Keeps the manual offset in step with jumps made outside gestures, such as on attach.
        scrollOffset = x;
    }

    /**
     * 停止自动慢滑
     */
    public void stopFling() {
        scrollIdle = true;
    }

    /**
     * 按滚动事件的滚动距离进行左右滚动
     *
     * @param offset 滚动距离
     * @return false正常滚动 true已经滑动到头
     */
    private boolean scrollByAmount(int offset) {
        // Steps are clamped to ±1000px. Returns true when the offset is already at the edge the
        // step points to, or when the step is cut short at an edge. For example, with offset 90,
        // range 100 and a step of 30, it moves only 10 and returns true.
        if (offset > 1000) {
            offset = 1000;
        }
        if (offset < -1000) {
            offset = -1000;
        }

        if (scrollOffset == 0 && offset < 0) {
            return true;
        }

        if (scrollOffset == scrollRange && offset > 0) {
            return true;
        }

        int f = scrollOffset + offset;

        boolean r = false;
        if (f < 0) {
            offset = -scrollOffset;
            r = true;
        }

        if (f > scrollRange) {
            offset = scrollRange - scrollOffset;
            r = true;
        }

        scrollOffset += offset;

        // The listener is notified only when a step actually moves.
        scrollBy(offset, 0);
        if (scrollListener != null) {
            scrollListener.onScroll(scrollOffset);
        }
        return r;
    }

    /**
     * 统一同步自动滑动距离
     */
    public void notifyScroll() {
        if (scrollListener != null) {
            scrollListener.onScroll(scrollOffset);
        }
    }

    /**
     * 获取已经滚动距离
     *
     * @return 已经滚动距离
     */
    public int getMove() {
        return scrollOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 注意：这里不允许父布局拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);

        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            int dx = msg.arg1;
            // Each step scrolls against the fling direction and schedules the next one 10ms later
            // at step / 1.05, e.g. 40 then 38 then 36. It stops on an edge, a step under 1px or
            // stopFling.
            if (Math.abs(dx) >= 1 && !scrollIdle) {
                if (!scrollByAmount(-dx)) {
                    Message m = handler.obtainMessage();
                    m.what = 100;
                    m.arg1 = (int) (dx / 1.05);
                    handler.sendMessageDelayed(m, 10);
                }
            } else {
                // Once the fling stops without hitting an edge, the final offset is reported
                // again.
                notifyScroll();
            }
        }
        return false;
    }

    @Override
    public void setTag(Object tag) {
        // The tag only selects a shared set of linked views and is not passed to the base class.
        if (tag != null) {
            if (tag instanceof YearReportActivity) {
                linkedViews = YearReportActivity.scrollViews;
            } else if (tag instanceof CompanyFinanceReportFragment) {
                linkedViews = CompanyFinanceReportFragment.scrollViews;
            } else if (tag instanceof OptionalStockAdapter) {
                linkedViews = OptionalStockAdapter.Companion.getScrollViews();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (linkedViews != null) {
            // Leaving the window removes the view from its shared set, so detached rows are no
            // longer part of the set.
            linkedViews.remove(LinkedHorizontalScrollView.this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each newly attached row jumps to the shared position before joining its set.
        scrollTo(lastScrollX, 0);

        if (linkedViews != null) {
            linkedViews.add(LinkedHorizontalScrollView.this);
        }
    }

    /**
     * 设置可滚动的宽度
     *
     * @param width 可滚动宽度
     */
    public void setWidth(int width) {
        // The width given here is the maximum scroll offset, not the view's own width; a value of
        // 0 or less disables dragging.
        this.scrollRange = width;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * 设置滚动监听
     *
     * @param listener 监听器
     */
    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * 滚动监听器
     */
    public interface ScrollListener {
        void onScroll(int offset);
    }
}
