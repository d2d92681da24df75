/*
 * A RelativeLayout that infers from the window's visible frame whether the soft keyboard is
 * showing, checking on every layout pass outside edit mode. The constructors read the status bar
 * height and display height once. Each check compares the visible height plus the status bar with
 * the display height minus a margin. Only a change of state reaches the listener, posted to run
 * after the current layout, and the keyboard height is reported only while the keyboard is shown.
 */
package com.prilania.mobile.leju.finance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.prilania.mobile.leju.finance.LejuApplication;

import java.lang.reflect.Field;

/**
 * 功能：检测键盘层
 */

public class KeyboardLayout extends RelativeLayout {
    public static final String TAG = KeyboardLayout.class.getSimpleName();

    private boolean keyboardShown;
    private int displayHeight;
    private int statusBarHeight;

    private OnKeyboardStateListener stateListener;

    private void readStatusBarHeight() {
        try {
            // Reads the resource id from the internal dimen class by reflection; on any failure
            // the stack trace is printed and statusBarHeight stays 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStatusBarHeight();
        recordDisplayHeight();
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStatusBarHeight();
        recordDisplayHeight();
    }

    public KeyboardLayout(Context context) {
        super(context);
        readStatusBarHeight();
        recordDisplayHeight();
    }

    private void recordDisplayHeight() {
        displayHeight = getDisplayHeight();
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener listener) {
        this.stateListener = listener;
    }

    private int getDisplayHeight() {
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) getContext();
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private void checkKeyboardState() {
        // With no listener, keyboardShown is not updated. The first check after a listener is set
        // therefore compares against the last recorded state, which starts as false.
        if (stateListener == null) return;
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        int height = rect.bottom - rect.top;
        // Example: displayHeight 2000, statusBarHeight 60 and LejuApplication.density 3 give a
        // threshold of 2000 - 180 = 1820. A visible height of 1200 gives 1260 < 1820, so the
        // keyboard counts as shown and dispatch reports 2000 - 1260 = 740.
        boolean state = height + statusBarHeight < displayHeight - 60 * LejuApplication.density;
        if (keyboardShown != state) {
            keyboardShown = state;
            final int _height = height;
            post(() -> {
                dispatchKeyboardState(_height);
            });
        }
    }

    private void dispatchKeyboardState(int currentHeight) {
        stateListener.onKeyboardStateChanged(keyboardShown ? KeyboardState.SHOW : KeyboardState.HIDE);
        if (keyboardShown) {
            stateListener.onKeyboardHeightChanged(displayHeight - (currentHeight + statusBarHeight));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(!isInEditMode()){
            checkKeyboardState();
        }
    }

    public abstract static class OnKeyboardStateListener {
        public abstract void onKeyboardStateChanged(KeyboardState state);

        /**
         * An optional callback with an empty default, called only while the keyboard is shown.
         */
        public void onKeyboardHeightChanged(int height) {}
    }

    public enum KeyboardState {
        SHOW, HIDE
    }
}
