/*
 * A ListView capped at the screen height minus twice a large margin dimension and the status bar
 * height, so it wraps its rows up to the cap and scrolls beyond it. The cap is set once in each
 * constructor, and the context must be an Activity.
 */
package com.prilania.mobile.leju.finance.lib.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.lib.R;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;

/**
 * 自适应全屏高度，超过滚动
 */
public class AlertListView extends ListView {

    private int listHeight;

    public AlertListView(Context context) {
        super(context);
        computeHeight(context);
    }

    public AlertListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        computeHeight(context);
    }

    public AlertListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        computeHeight(context);
    }

    private void computeHeight(Context context) {
        Activity activity = (Activity) context;
        int heightWindow = WindowUtils.getScreenHeight(activity);
        int heightContainerOut = context.getResources().getDimensionPixelSize(R.dimen.common_margin_large) * 2;
        int heightStatusBar = WindowUtils.getStatusBarHeight(activity);

        // Example: screen 1920, margin 48 and status bar 72 give 1920 - 96 - 72 = 1752 pixels.
        listHeight = heightWindow - heightContainerOut - heightStatusBar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded; AT_MOST makes the list as tall as its rows, up to
        // the cap.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(listHeight, MeasureSpec.AT_MOST));
    }
}
