package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that is as tall as all its items, for lists inside a scrolling page.
 */
public class MyFullRecyclerView extends RecyclerView {

    public MyFullRecyclerView(Context context) {
        super(context);
    }

    public MyFullRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFullRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The mode sits in the top two bits of a spec, so the size is Integer.MAX_VALUE >> 2;
        // AT_MOST with it lets the height grow to fit every item.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
