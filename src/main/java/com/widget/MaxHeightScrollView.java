/*
 * Caps a ScrollView's height at a maxHeight read from XML by rewriting the height measure spec
 * before ScrollView measures; without the attribute it measures normally.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.prilania.mobile.leju.finance.R;

/**
 * @describe: 最大高度
 */
public class MaxHeightScrollView extends ScrollView {

    /**
     * This is 0 when the view is built without attributes and -1 when the attribute is missing.
     * Any value of zero or less turns the cap off in onMeasure.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
        // The delegated constructor has already run readAttributes(null), so this second null call
        // does nothing.
        readAttributes(null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // The dimension at index 0 is converted to pixels by TypedArray and truncated, so
            // 150.7 px becomes 150.
            maxHeight = (int) typedArray.getDimension(0, -1);
            // Recycling returns the TypedArray to the shared pool, so it must not be read after
            // this.
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is capped in every measure mode; UNSPECIFIED becomes AT_MOST max, others keep
        // their mode; a 1000 px AT_MOST spec with a 600 px max becomes AT_MOST 600.
        if (maxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (mode == MeasureSpec.EXACTLY && size > maxHeight)
                size = maxHeight;
            if (mode == MeasureSpec.UNSPECIFIED) {
                size = maxHeight;
                mode = MeasureSpec.AT_MOST;
            }
            if (mode == MeasureSpec.AT_MOST && size > maxHeight)
                size = maxHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
