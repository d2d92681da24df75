/*
 * Watches each global layout pass of the activity's content view and treats the part of the root
 * view below the visible display frame as the keyboard. The listener hears only changes between
 * shown and hidden, not every layout pass, and gets height 0 on hide. onDestroy detaches this
 * object from the view tree observer.
 */
package com.prilania.mobile.leju.finance.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens or closes, and how tall it is.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean showing;

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = contentView.getRootView().getHeight();
        // Example: a root of 2000 px with a visible bottom at 1200 gives 800, which is above 2000
        // / 6 = 333, so the keyboard counts as shown.
        int keyboardHeight = screenHeight - visible.bottom;
        // Less than a sixth of the screen is a navigation bar, not a keyboard.
        boolean show = keyboardHeight > screenHeight / 6;
        if (show != showing) {
            showing = show;
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }

    public void onDestroy() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        keyBoardListener = null;
    }
}
