/*
 * Adds a full-screen toggle to the base player. Each constructor shows the controller's
 * full-screen icon and makes it toggle the mode. Entering full screen saves the view's layout
 * width and height, stretches it to MATCH_PARENT, forces landscape with hidden system bars and
 * calls onStartFullScreenPlay. Leaving reverses these steps in the opposite order and calls
 * onStopFullScreenPlay. Pressing back in full screen only leaves full screen.
 */
package com.prilania.mobile.leju.finance.roadshow.superplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prilania.mobile.leju.finance.R;

/**
 * 路演详情的播放器：在 SuperPlayerViewVerticel 之上加窗口/全屏两种模式（1 窗口，2 全屏）。
 */
public class SuperPlayerView extends SuperPlayerViewVerticel {

    private int mPlayMode = 1;
    private OnSuperPlayerViewCallback mPlayerViewCallback;
    /**
     * Zero until the first switch to full screen. Restoring happens only after that switch,
     * because switchPlayMode ignores a request for the current mode and the view starts in mode 1.
     */
    private int mWindowWidth;
    private int mWindowHeight;

    public interface OnSuperPlayerViewCallback {
        /**
         * 开始全屏播放
         */
        void onStartFullScreenPlay();

        /**
         * 结束全屏播放
         */
        void onStopFullScreenPlay();
    }

    public SuperPlayerView(Context context) {
        super(context);
        initFullScreen();
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFullScreen();
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFullScreen();
    }

    private void initFullScreen() {
        View fullScreen = getControllerWindow().findViewById(R.id.superplayer_iv_fullscreen);
        fullScreen.setVisibility(View.VISIBLE);
        // mPlayMode is read at click time, so each tap flips to the other mode.
        fullScreen.setOnClickListener(v -> switchPlayMode(mPlayMode == 1 ? 2 : 1));
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    /**
     * 当前播放模式：1 窗口，2 全屏
     */
    public int getPlayMode() {
        return mPlayMode;
    }

    private void switchPlayMode(int playMode) {
        if (mPlayMode == playMode) {
            return;
        }
        // A context that is not an Activity still gets the resize, but no orientation or system
        // bar change.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        if (playMode == 2) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                // These may be MATCH_PARENT, WRAP_CONTENT or a pixel size such as 600; whichever
                // they are is restored on exit.
                mWindowWidth = params.width;
                mWindowHeight = params.height;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            mPlayMode = 2;
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onStartFullScreenPlay();
            }
        } else {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // SYSTEM_UI_FLAG_VISIBLE is 0, which clears the hide-navigation, fullscreen and
                // immersive flags set on entry.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.width = mWindowWidth;
                params.height = mWindowHeight;
                setLayoutParams(params);
            }
            mPlayMode = 1;
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onStopFullScreenPlay();
            }
        }
    }

    /**
     * 全屏时返回窗口模式，否则释放播放器
     */
    @Override
    public void onBackPressed() {
        if (mPlayMode == 2) {
            switchPlayMode(1);
        } else {
            super.onBackPressed();
        }
    }
}
