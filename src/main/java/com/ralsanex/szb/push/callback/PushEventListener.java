/*
 * Declares both sides of one translation. LEJUCloudVideoView implements the first group by calling
 * the second, turning connection, failure and drop events into started, stopped, health-level and
 * message callbacks for its subclasses.
 */
package com.ralsanex.szb.push.callback;

/**
 * 推流事件：LivePusher 上报推流 SDK 的原始事件，推流视图把它们归为推流状态。
 */
public interface PushEventListener {
    // 推流 SDK 的原始事件（LivePusher 调用）
    void onNetDisconnect();

    void onCameraOpenFailed();

    void onMicOpenFailed();

    /**
     * LEJUCloudVideoView turns this numeric code into the text of a push message.
     */
    void onEvent(int event);

    void onNetBusy();

    void onReconnecting();

    void onDnsFailed();

    void onServerConnectFailed();

    void onHandshakeFailed();

    void onConnected();

    void onPushBegin();

    void onCameraOpened();

    void onServerDisconnected();

    /**
     * LEJUCloudVideoView passes this text on unchanged as a push message.
     */
    void onNetStatus(String status);

    // 推流状态（推流视图发出）
    void onPushStarted();

    void onPushPaused();

    void onPushResumed();

    void onVideoStarted();

    void onVideoStopped();

    void onAudioStarted();

    void onNetStatusChanged(int healthLevel);

    void onHardwareStarted();

    void onHardwareError();

    void onPushReconnecting();

    void onPushStopped();

    void onPushMessage(String message);

    void onRecordStarted();

    void onRecordStopped();
}
