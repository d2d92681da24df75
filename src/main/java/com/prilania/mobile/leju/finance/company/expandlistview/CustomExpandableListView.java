/*
 * A list view that measures itself with an unbounded AT_MOST height, so it reports the full height
 * of all its group and expanded child rows instead of one screen's worth.
 */
package com.prilania.mobile.leju.finance.company.expandlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView自定义View
 */

public class CustomExpandableListView extends ExpandableListView
{
    public CustomExpandableListView(Context context)
    {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure with a very large AT_MOST height so that all rows are laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged. The shift by two keeps the size inside the 30
        // bits that MeasureSpec leaves after its two mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
