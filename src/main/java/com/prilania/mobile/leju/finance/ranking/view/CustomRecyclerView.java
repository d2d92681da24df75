/*
 * RecyclerView that keeps the last two vertical touch positions seen by dispatchTouchEvent, so
 * callers can ask hasDownwardMove whether the latest sample went down the screen. Every event is
 * still passed on to RecyclerView.
 */
package com.prilania.mobile.leju.finance.ranking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Custom recyclerview, only determine the slide in the scrolling direction
 */
public class CustomRecyclerView extends RecyclerView {


    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public CustomRecyclerView(Context context, AttributeSet attrs){
        super(context,attrs);
    }
    public CustomRecyclerView(Context context){
        super(context);
    }

    /**
     * Previous and latest touch Y in pixels, relative to this view. ACTION_DOWN sets both to the
     * press position.
     */
    private int prevY;
    private int curY;




    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()){
            case MotionEvent.ACTION_MOVE:
                // Both branches leave prevY equal to the old curY, so each move shifts the latest
                // sample into the previous slot.
                if(prevY != curY){
                    prevY = curY;
                }
                curY = (int) e.getY();
                break;
            case MotionEvent.ACTION_DOWN:
                prevY = (int) e.getY();
                curY = prevY;
                break;
            case MotionEvent.ACTION_UP:
                curY = (int) e.getY();
                break;
        }

        return super.dispatchTouchEvent(e);
    }

    /**
     * True when the latest Y is larger than the previous one. For example, prevY 100 and curY 120
     * give true, and equal values right after a press give false.
     */
    public boolean hasDownwardMove() {
        return curY -prevY > 0;
    }

}
