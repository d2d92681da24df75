/*
 * Implements SmartRefreshLayout's footer as a centred single line of text. The layout drives it
 * through onStateChanged, which swaps the text for pull, release and loading, and setNoMoreData,
 * which fixes the end-of-list text until it is cleared. onFinish returns the configured delay.
 * Most other footer callbacks are empty because a text line needs no animation.
 */
package com.prilania.mobile.leju.finance.view.refreshfinance;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prilania.mobile.leju.finance.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The load-more footer of the app's lists: one line that tells what pulling up does.
 */
public class FinaceFooter extends LinearLayout implements RefreshFooter {

    /**
     * Texts for the PullUpToLoad, ReleaseToLoad and Loading states and the no-more-data case,
     * matching how onStateChanged and setNoMoreData pick them.
     */
    private static final String TEXT_PULL = "上拉加载更多";
    private static final String TEXT_RELEASE = "释放加载更多";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多了";

    private final TextView textView;
    /**
     * While true, state changes leave the text alone.
     */
    private boolean noMoreData;
    /**
     * Translate is the default returned to the refresh layout until setSpinnerStyle changes it.
     */
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /**
     * Defaults to 0, so the finish state ends at once unless set.
     */
    private int finishDuration;

    public FinaceFooter(Context context) {
        this(context, null);
    }

    public FinaceFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 14 density-independent pixels top and bottom; at density 3.0 that is 42 px.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_bfbfbf));
        textView.setText(TEXT_PULL);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Clearing the flag restores the pull text at once, and later states update it again.
        this.noMoreData = noMoreData;
        textView.setText(noMoreData ? TEXT_NO_MORE : TEXT_PULL);
        // Returning true tells the refresh layout that this footer handles the no-more-data state.
        return true;
    }

    @Override
    public View getView() {
        // The footer is its own view, so the refresh layout adds this layout directly.
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    /**
     * The setters return this so they can be chained when the footer is built.
     */
    public FinaceFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    /** How long (ms) the finished state stays shown. */
    public FinaceFooter setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }

    /** The text colour. */
    public FinaceFooter setAccentColorId(int colorId) {
        // The colour id is resolved against the current context.
        textView.setTextColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /** The background colour. */
    public FinaceFooter setPrimaryColorId(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /** The text size in sp. */
    public FinaceFooter setTextSizeTitle(float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * Left empty, so theme colours from the refresh layout do not change this footer;
     * setAccentColorId and setPrimaryColorId are the way to recolour it.
     */
    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The refresh layout waits this many milliseconds before hiding the footer.
        return finishDuration;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags are not handled, matching the empty onHorizontalDrag.
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Once no more data is set, the end-of-list text stays whatever state follows.
        if (noMoreData) {
            return;
        }
        switch (newState) {
            case PullUpToLoad:
                textView.setText(TEXT_PULL);
                break;
            case ReleaseToLoad:
                textView.setText(TEXT_RELEASE);
                break;
            case Loading:
                textView.setText(TEXT_LOADING);
                break;
            // Other states keep the current text, so after loading it stays on the loading text
            // until another listed state arrives.
            default:
                break;
        }
    }
}
