/*
 * A subset of the push-state callbacks in PushEventListener, without the video, audio and hardware
 * ones, for code that follows only the state of the push.
 */
package com.ralsanex.szb.push.callback;

/**
 * 直播间推流状态回调
 */
public interface PushStatusChangeListener {
    void onPushStarted();

    void onPushPaused();

    void onPushResumed();

    /**
     * @param healthLevel 0 网络良好，1 网络繁忙
     */
    void onNetStatusChanged(int healthLevel);

    void onPushReconnecting();

    void onPushStopped();

    void onPushMessage(String message);

    void onRecordStarted();

    void onRecordStopped();
}
