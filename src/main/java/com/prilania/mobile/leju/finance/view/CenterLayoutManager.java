/*
 * A LinearLayoutManager whose smooth scroll brings the target item to the centre of the
 * RecyclerView, not just into view. It also absorbs index errors raised while laying out children.
 * Each smoothScrollToPosition call builds a fresh CenterSmoothScroller and starts it.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        CenterSmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        // Any exception while setting the target is printed, and the scroller is started anyway.
        try {
            scroller.setTargetPosition(position);
        }catch (Exception e){
            e.printStackTrace();
        }
        startSmoothScroll(scroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the distance from the view's centre to the box's centre and ignores
            // snapPreference; box 0-100 and view 10-30 give 50 - 20 = 30.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the normal layout pass is printed and not rethrown.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
