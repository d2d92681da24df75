/*
 * On each layout pass, sets the height of the content frame's first child to the visible part of
 * the window while the keyboard covers more than a quarter of it, and otherwise back to the height
 * first measured. The instance lives on only through the layout listener it registers, so
 * assistActivity keeps no reference to it.
 */
package com.prilania.mobile.leju.finance.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * For full-screen (transparent status bar) activities, where adjustResize does not work: shrinks
 * the content to the area the soft keyboard leaves visible.
 */
public class SoftHideKeyBoardUtil {

    private final View childOfContent;
    private final FrameLayout.LayoutParams layoutParams;
    private int usableHeightPrevious;
    private int originalHeight;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        // Retried on every pass until the child reports a non-zero height. The value is then kept
        // as the height to restore when the keyboard closes.
        if (originalHeight == 0) {
            originalHeight = childOfContent.getHeight();
        }
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            int fullHeight = childOfContent.getRootView().getHeight();
            int heightDifference = fullHeight - usableHeightNow;
            // Example: a root of 2000 with a visible bottom at 1100 gives a difference of 900,
            // which is over 2000 / 4 = 500, so the child becomes 1100 tall.
            layoutParams.height = heightDifference > fullHeight / 4 ? fullHeight - heightDifference : originalHeight;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
