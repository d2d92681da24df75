/*
 * Keeps one floating speech-control window for the app. The first getInstance call binds
 * SpeechService, builds a desktop-visible FloatWindow around an inflated layout, and wires up its
 * play, pause and close buttons. The buttons swap between a paused layout and a playing layout,
 * and they call the service binder once onServiceConnected has stored it; until then they only
 * swap layouts. A listener registered on the service writes speechPlayState and swaps the layouts
 * to match, and the play button reads that state to choose between resume and a new speak call. A
 * drag callback records the window's x so that pause can pull the window back from the right edge.
 */
package com.prilania.mobile.leju.finance.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.optional.service.SpeechService;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.ViewStateListener;

public class FloatWindowManager {

    private final static String TAG = "FloatWindowManager";

    /**
     * Volatile so the double-checked lock in getInstance sees a fully built instance; detroyWindow
     * sets it back to null.
     */
    private static volatile FloatWindowManager mFloatWindowManager;
    private SpeechService.SpeechBinder mMyBinder;
    private SpeechService mSpeechService;
    /**
     * Stays -1 until the service's listener first reports, so the play button starts a new speech
     * before any report arrives.
     */
    private int speechPlayState = -1;
    /**
     * The field initializers run before this body, so view, both listeners and mServiceConnection
     * already exist when they are handed on here. bindService is asynchronous, so mMyBinder stays
     * null until onServiceConnected runs.
     */
    private FloatWindowManager() {
        speechPlayState = -1;
        Intent intent = new Intent(LejuApplication.getAppContext(), SpeechService.class);
        LejuApplication.getAppContext().bindService(intent, mServiceConnection,Context.BIND_AUTO_CREATE);
        FloatWindow.with(LejuApplication.getAppContext())
                .setView(view)
                .setX(0, 0.7f)
                .setY(1, 0.7f)
                .setMoveType(3, 50, 60)
                .setMoveStyle(500L, new BounceInterpolator())
                .setViewStateListener(mViewStateListener)
                .setPermissionListener(mPermissionListener)
                .setDesktopShow(true)
                .build();
        // onPositionUpdate starts equal to the window width and is replaced by the first drag
        // update.
        width = ActivityUtil.getDimension(LejuApplication.getAppContext(),R.dimen.floatwindow_width);
        onPositionUpdate = width;
        view.findViewById(R.id.speech_playing_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches to the playing layout at once, before the service reports; the state
                // listener may swap it back.
                view.findViewById(R.id.speech_speech_pause_layout).setVisibility(View.GONE);
                view.findViewById(R.id.speech_playing_layout).setVisibility(View.VISIBLE);
                if (mMyBinder != null){
                    // state 2 continues the current speech, any other state starts a new one
                    if (speechPlayState == 2){
                        mMyBinder.resume();
                    }else{
                        mMyBinder.speak(SpeechService.SpeechSourceType.floatingWindow.label,null);
                    }
                }
            }
        });
        view.findViewById(R.id.speech_float_pause_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                view.findViewById(R.id.speech_speech_pause_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.speech_playing_layout).setVisibility(View.GONE);
                Log.i("Screen.width====", String.valueOf(0));
                Log.i("width====", String.valueOf(width));
                Log.i("onPositionUpdate====", String.valueOf(onPositionUpdate));

                // Keeps the paused window at least 80 from the right edge. With a screen width of
                // 1080 and width 200, maxRight is 800, so a last x of 900 moves the window to 800,
                // while an x of 700 leaves it where it is.
                int rightMargin = 80;
                int maxRight = ActivityUtil.getScreenWidth(LejuApplication.getAppContext()) - width - rightMargin;
                if (onPositionUpdate >  maxRight) {
                    FloatWindow.get().updateX(maxRight);
                }
                if (mMyBinder != null){
                    mMyBinder.pause();
                }
            }
        });
        view.findViewById(R.id.speech_float_closed_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.speech_speech_pause_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.speech_playing_layout).setVisibility(View.GONE);
                // Close tears the window down only once the service is bound; before that it just
                // resets to the paused layout.
                if (mMyBinder != null){
                    detroyWindow();
                }
            }
        });
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building a window and binding the service.
     */
    public static FloatWindowManager getInstance(){
        if (mFloatWindowManager == null){
            synchronized (FloatWindowManager.class){
                if (mFloatWindowManager == null){
                    mFloatWindowManager = new FloatWindowManager();
                }
            }
        }
        return mFloatWindowManager;
    }

    /**
     * Both act on the window the constructor builds, so getInstance must have run since the last
     * detroyWindow.
     */
    public static void showWindow() {
        FloatWindow.get().show();
    }

    public static void hideWindow() {
        FloatWindow.get().hide();
    }

    /**
     * Clearing the instance means the next getInstance runs the constructor again, which binds the
     * service and builds a new window.
     */
    public static void detroyWindow() {
        mFloatWindowManager = null;
        FloatWindow.destroy();
    }

    int width = 0;
    /**
     * 权限申请回调
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "onSuccess");
        }

        @Override
        public void onFail() {
            Log.d(TAG, "onFail");
        }
    };

    /**
     * Holds the x from the latest drag update, which the pause button compares against maxRight.
     */
    private int onPositionUpdate = 0;
    /**
     * 手势回调
     */
    private ViewStateListener mViewStateListener = new ViewStateListener() {
        @Override
        public void onPositionUpdate(int x, int y) {
            onPositionUpdate = x;
            Log.i("DFFFFFF", String.valueOf(x));
        }

        @Override
        public void onShow() {
            Log.d(TAG, "onShow");
        }

        @Override
        public void onHide() {
            Log.d(TAG, "onHide");
        }

        @Override
        public void onDismiss() {
            Log.d(TAG, "onDismiss");
        }

        @Override
        public void onMoveAnimStart() {
            Log.d(TAG, "onMoveAnimStart");
        }

        @Override
        public void onMoveAnimEnd() {
            Log.d(TAG, "onMoveAnimEnd");
        }

        @Override
        public void onBackToDesktop() {
            Log.d(TAG, "onBackToDesktop");
        }
    };

    ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The same binder gives access to the service and receives the resume, speak and pause
            // calls from the buttons.
            mSpeechService = ((SpeechService.SpeechBinder)service).getService();
            mMyBinder = (SpeechService.SpeechBinder) service;
            mSpeechService.addListener(new SpeechService.SpeechStateListener() {
                @Override
                public void onSpeechState(String id, int state) {
                    // States 1 and 3 show the playing layout; every other value, including 2 and
                    // -1, shows the paused one.
                    speechPlayState = state;
                    if (speechPlayState != 1 && speechPlayState != 3) {
                        view.findViewById(R.id.speech_speech_pause_layout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.speech_playing_layout).setVisibility(View.GONE);
                    }else{
                        view.findViewById(R.id.speech_speech_pause_layout).setVisibility(View.GONE);
                        view.findViewById(R.id.speech_playing_layout).setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Inflated with no parent, during field initialization before the constructor body;
     * FloatWindow attaches it when the window is built.
     */
    private View view = LayoutInflater.from(LejuApplication.getAppContext()).inflate(R.layout.floatwindow_view_layout, null);

}
