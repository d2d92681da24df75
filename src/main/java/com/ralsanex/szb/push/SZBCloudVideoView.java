/*
 * Push-side video view that registers itself with the inherited pushManager as its
 * PushEventListener when constructed. It relays push, reconnect, network, message and record
 * events to an optional PushStatusChangeListener, and hardware-encoder start and error events to
 * an optional HardwareErrorListener. Events whose listener is null are dropped, and the video and
 * audio events are ignored. The config, quality and focus setters forward their arguments to
 * pushManager.
 */
package com.ralsanex.szb.push;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsanex.szb.push.callback.HardwareErrorListener;
import com.ralsanex.szb.push.callback.PushEventListener;
import com.ralsanex.szb.push.callback.PushStatusChangeListener;
import com.ralsanex.szb.push.pushview.LEJUCloudVideoView;
import com.ralsanex.szb.push.pusher.PushConfig;

/**
 * 直播间 推流端封装
 */
public class SZBCloudVideoView extends LEJUCloudVideoView implements PushEventListener {
    protected PushStatusChangeListener statusListener;
    protected HardwareErrorListener hardwareErrorListener;


    public SZBCloudVideoView(Context context) {
        // Delegates with null attrs, so both constructors reach registerListeners.
        this(context, null);
    }

    public SZBCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListeners();
    }

    private void registerListeners() {
        pushManager.setListener((PushEventListener) this);
    }

    /**
     * 接收直播间推流状态回调
     *
     * @param statusListener
     */
    public void setISZBPushStatusChange(PushStatusChangeListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * 接收硬编码异常回调
     *
     * @param errorListener
     */
    public void setIHardwareErrorListener(HardwareErrorListener errorListener) {
        this.hardwareErrorListener = errorListener;
    }

    /**
     * Despite its name, this starts pushing with the given config, while setConfig updates the
     * config through updateConfig.
     */
    public void setSZBPushConfig(PushConfig pushConfig) {
        pushManager.startPush(pushConfig);
    }

    /**
     * 设置推流参数
     *
     * @param pushConfig
     */
    public void setConfig(PushConfig pushConfig) {
        pushManager.updateConfig(pushConfig);
    }

    public void setVideoQuality(int iQuality, boolean isLandscape, boolean isSub) {
        pushManager.setVideoQuality(iQuality, isLandscape, isSub);
    }

    public void setTouchFocus(boolean bEnabled) {
        pushManager.setTouchFocus(bEnabled);
    }

    @Override
    public void onPushStarted() {
        if (this.statusListener != null) {
            this.statusListener.onPushStarted();
        }

    }

    @Override
    public void onPushPaused() {

        if (this.statusListener != null) {
            this.statusListener.onPushPaused();
        }
    }

    @Override
    public void onPushResumed() {
        if (this.statusListener != null) {
            this.statusListener.onPushResumed();
        }
    }

    /**
     * Video and audio start and stop events are not passed to any listener.
     */
    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoStopped() {

    }

    @Override
    public void onAudioStarted() {
    }

    @Override
    public void onNetStatusChanged(int healthLevel) {
        // The health level is passed to the listener unchanged.
        if (this.statusListener != null) {

            this.statusListener.onNetStatusChanged(healthLevel);
        }
    }

    /**
     * Hardware-encoder start is reported as start(), and onHardwareError is reported as stop() on
     * the same listener.
     */
    @Override
    public void onHardwareStarted() {
        if (this.hardwareErrorListener != null) {
            this.hardwareErrorListener.start();
        }
    }

    @Override
    public void onHardwareError() {
        if (this.hardwareErrorListener != null) {
            this.hardwareErrorListener.stop();
        }
    }

    @Override
    public void onPushReconnecting() {
        if (this.statusListener != null) {

            this.statusListener.onPushReconnecting();
        }
    }

    @Override
    public void onPushStopped() {
        if (this.statusListener != null) {

            this.statusListener.onPushStopped();
        }
    }

    @Override
    public void onPushMessage(String message) {
        if (this.statusListener != null) {
            this.statusListener.onPushMessage(message);
        }
    }


    @Override
    public void onRecordStarted() {
        if (this.statusListener != null) {
            this.statusListener.onRecordStarted();
        }
    }

    @Override
    public void onRecordStopped() {
        if (this.statusListener != null) {
            this.statusListener.onRecordStopped();
        }

    }
}
