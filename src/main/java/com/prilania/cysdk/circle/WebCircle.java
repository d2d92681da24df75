/*
 * The bar is one text view built once in the constructor. show adds it across the top of the
 * activity's decor view and hide takes it out again, so either can be called repeatedly.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The status bar of web tagging, shown at the top of the page.
 */
class WebCircle {
    private final Activity activity;
    private final TextView view;

    WebCircle(Activity activity) {
        this.activity = activity;
        this.view = new TextView(activity);
        view.setBackgroundColor(Color.argb(0xcc, 0, 0, 0));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setTag("DO_NOT_DRAW");
    }

    void setContent(String content) {
        view.setText(content);
    }

    void show() {
        // Adding a view that already has a parent throws, hence the parent check.
        if (view.getParent() == null && activity != null) {
            ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    void hide() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
