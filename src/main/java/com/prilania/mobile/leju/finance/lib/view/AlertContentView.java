/*
 * A ScrollView whose height is capped at the screen height minus a title bar dimension and the
 * status bar height, so short content wraps and longer content scrolls. The cap is computed once
 * in each constructor, and the context must be an Activity or the cast throws ClassCastException.
 */
package com.prilania.mobile.leju.finance.lib.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.prilania.mobile.leju.finance.lib.R;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;

/**
 * 自适应全屏高度，超过滚动
 */
public class AlertContentView extends ScrollView {

    private int contentHeight;

    public AlertContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        computeHeight(context);
    }

    private void computeHeight(Context context) {
        Activity activity = (Activity) context;
        int heightWindow = WindowUtils.getScreenHeight(activity);
        int heightTitleBar = context.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        int heightStatusBar = WindowUtils.getStatusBarHeight(activity);

        // Example: a 1920-pixel screen, a 144-pixel title bar and a 72-pixel status bar give a cap
        // of 1704 pixels.
        contentHeight = heightWindow - heightTitleBar - heightStatusBar;
    }

    public AlertContentView(Context context) {
        super(context);
        computeHeight(context);
    }

    public AlertContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        computeHeight(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced with AT_MOST the cap, so the view takes its content
        // height up to that value.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
    }
}
