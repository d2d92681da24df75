package com.prilania.mobile.leju.finance.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * Small views the lists add in code: a "more" row and a thin divider line.
 */
public class ViewUtils {

    private static int dp(Context context, float dp) {
        // Rounds to the nearest pixel: 44 dp at density 2.625 is 115.5, which becomes 116.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static TextView moreView(Context context, String text, int textColor, int bgColor) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(textColor);
        view.setBackgroundColor(bgColor);
        // These are AbsListView.LayoutParams, the type a list parent expects of its rows. The
        // height is 44 dp.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        return view;
    }

    /** A "查看更多" row. */
    public static View getMore(Context context) {
        return moreView(context, "查看更多", Color.parseColor("#606366"), Color.WHITE);
    }

    /** A "more" row with the given text, on the dark list background. */
    public static View getMoreDark(Context context, String text) {
        return moreView(context, text, Color.parseColor("#BFBFBF"), Color.parseColor("#F5F6F8"));
    }

    /** A one-pixel line in #EDEEF2, as wide as its parent. */
    public static View getLineedeef2(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EDEEF2"));
        // The height is 1 raw pixel, not 1 dp, so the line stays one pixel thick at every density.
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }
}
