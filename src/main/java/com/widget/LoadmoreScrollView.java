/*
 * Extends ScrollView to report scroll offsets and detect when its content's bottom has been
 * reached. It also takes over vertical drags that no view under the finger can scroll.
 * onScrollChanged raises onLoadingChanged(true) once the bottom is reached, then stays silent
 * until setLoading(false) clears the flag. Touch moves report the current offset directly, and a
 * release starts a handler poll that keeps reporting while the offset changes, so a fling is
 * followed after the finger lifts. The intercept path walks the child tree with canScrollInTree on
 * each move.
 */
package com.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 自定义ScrollView，监听滚动位置的改变。
 */
public class LoadmoreScrollView extends ScrollView {

    /**
     * Set on reaching the bottom and cleared only through setLoading; while true, onScrollChanged
     * returns before any listener call.
     */
    private boolean isLoading = false;
    /**
     * 用于记录上一次滚动的位置
     */
    private int lastScrollY;
    private OnScrollListener scrollListener;
    /**
     * 记录上次的触摸点X坐标
     */
    private int lastTouchX = 0;
    /**
     * 记录上次的触摸点Y坐标
     */
    private int lastTouchY = 0;

    /**
     * 判定为拖拽而不是单击的最小移动距离
     */
    private int touchSlop = 8;

    public LoadmoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Replaces the default of 8 px with the device's scaled slop, so the intercept threshold
        // follows screen density.
        touchSlop = configuration.getScaledTouchSlop();
    }

    public LoadmoreScrollView(Context context) {
        // Passes null attributes to the two-argument constructor so both paths read the same slop.
        this(context, null);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (isLoading)//本身是处于加载的状态
        {
            return;
        }

        View view = getChildAt(0);

        // Example: a child 2000 px tall, a view 800 px high and scrollY 1200 give 2000 <= 2000, so
        // the bottom is reported. Any smaller offset takes the else branch, which reports false on
        // every scroll change above the bottom.
        if (view.getMeasuredHeight() <= getHeight() + getScrollY()) {

            // Latching here means later scroll changes, including scrolling back up, produce no
            // callbacks until the host calls setLoading(false).
            isLoading = true;

            Log.e("LoadmoreScrollView", "开始加载更多");
            if (scrollListener != null)
                scrollListener.onLoadingChanged(true);
        } else {
            if (scrollListener != null)
                scrollListener.onLoadingChanged(false);
        }

    }

    /**
     * The host clears the flag after loading finishes, so the next arrival at the bottom is
     * reported again.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        boolean onInterceptTouchEvent = false;

        switch (ev.getAction()) {
            // Letting ScrollView see the down event keeps its own drag tracking in step, and its
            // return value is passed through.
            case MotionEvent.ACTION_DOWN:
                //让ScrollView拦截事件
                onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
                break;

            // Offsets are measured from the previous event, not from the down point, so each
            // single move step must exceed touchSlop and be mostly vertical for this view to
            // intercept. super is not consulted on moves.
            case MotionEvent.ACTION_MOVE: {
                int offsetX = x - lastTouchX;//获取x的移动偏移量
                int offsetY = y - lastTouchY;//获取y的移动偏移量
                //判定为纵向滑动（竖方向移动的像素大于横方向移动的像素）
                if (Math.abs(offsetY) > Math.abs(offsetX)) {
                    //继续判定是不是单击事件，如果不是，移动距离必须大于touchSlop
                    if (Math.abs(offsetY) > touchSlop) {
                        //判定触摸点下的子控件能否沿该方向滚动
                        if (!canScrollInTree(this, false, offsetY, x, y))
                            //子控件不能滚动时，由本ScrollView拦截TouchEvent
                            onInterceptTouchEvent = true;
                    }
                }

            }
            break;

            case MotionEvent.ACTION_UP:
                break;

            default:
                break;
        }
        // Recorded on every action, including down, so the first move compares against the down
        // point.
        lastTouchX = x;
        lastTouchY = y;

        return onInterceptTouchEvent;
    }


    /**
     * 递归判定触摸点下的子View能否纵向滚动，能滚动返回true
     *
     * @param view   要判定的View
     * @param checkV 是否判定view本身
     * @param dy     纵向偏移量，判定的是 -dy 方向
     * @param x      相对view的X坐标
     * @param y      相对view的Y坐标
     */
    protected boolean canScrollInTree(View view, boolean checkV, int dy, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            int childCount = group.getChildCount();
            // Children are tested from last to first, which is top drawing order first. A hit
            // descends with coordinates converted into the child's space by adding this view's
            // scroll and subtracting the child's left and top.
            for (int i = childCount - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Example: a touch at y 100 in a group scrolled by 300 hits a child whose top is
                // 350 at child-relative y 50.
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() && y + scrollY >= child.getTop() && y + scrollY < child.getBottom() && canScrollInTree(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        // The root is passed with checkV false, so this ScrollView never counts itself. For a
        // downward finger move with dy 20, it asks canScrollVertically(-20), that is, whether the
        // view can still scroll toward its top.
        return checkV && view.canScrollVertically(-dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                Log.d("LoadmoreScrollView", "Down--ScrollView");

                break;

            case MotionEvent.ACTION_UP:
                // Starts the poll 20 ms after release, so a fling begun by ScrollView's own up
                // handling is followed to its end.
                scrollHandler.sendMessageDelayed(Message.obtain(), 20L);

                break;
            case MotionEvent.ACTION_MOVE: {
                // super.onTouchEvent runs after this, so the value reported is the offset before
                // this move is applied.
                if (scrollListener != null)
                    scrollListener.onScrolled(getScrollY());

                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The poll reschedules itself every 5 ms while the offset keeps changing. It stops after the
     * first read that matches the previous one, and that read is still reported, so the sequence
     * ends with a repeated value.
     */
    private com.badoo.mobile.util.WeakHandler scrollHandler = new com.badoo.mobile.util.WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            int scrollY = LoadmoreScrollView.this.getScrollY();

            //此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(Message.obtain(), 5L);
            }
            if (scrollListener != null) {
                scrollListener.onScrolled(scrollY);
            }
            return false;
        }
    });


    public void setOnScrollLintener(OnScrollListener listener) {
        this.scrollListener = listener;

    }

    /**
     * 滚动变化事件
     *
     */
    public interface OnScrollListener {
        /**
         * 有滚动事件都回调这个方法，TouchMove事件的时候也会执行
         */
        void onScrolled(int scrollY);

        /**
         * 滚动位置变化时回调，参数表示是否滑动到了底部
         */
        void onLoadingChanged(boolean isBottom);

    }

}
