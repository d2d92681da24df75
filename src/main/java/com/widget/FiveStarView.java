/*
 * Shows a row of five star glyphs whose colours show a score. init creates the stars once, and
 * setData only recolours them.
 */
package com.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars for a score out of five: whole stars lit, the rest grey (a half point rounds up).
 */
public class FiveStarView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    /**
     * The star views are kept so setData can recolour the same five views instead of rebuilding
     * the row.
     */
    private final TextView[] stars = new TextView[STAR_COUNT];
    private int litColor = Color.parseColor("#FFB400");
    private int dimColor = Color.parseColor("#DDDDDD");

    public FiveStarView(Context context) {
        super(context);
        init(context);
    }

    public FiveStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FiveStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(14);
            star.setTextColor(dimColor);
            stars[i] = star;
            addView(star);
        }
    }

    public void setData(float score) {
        // Math.round rounds halves up, so 3.5 lights four stars and 3.4 lights three. A score
        // above five lights all stars, and zero or below lights none.
        int lit = Math.round(score);
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setTextColor(i < lit ? litColor : dimColor);
        }
    }
}
