/*
 * Nearly the same events as PlayStatusListener under renamed methods such as onNetDisconnect and
 * onProgress. It has no onLoadingEnd or onVodError, so no end-of-loading or on-demand error
 * callback reaches implementers.
 */
package com.ralsanex.szb.pull.listener;

/**
 * 直播拉流播放器的播放状态回调
 */
public interface PlayStatusListener2 {
    void onNetDisconnect();

    void onConnectSuccess();

    void onStreamBegin();

    void onFirstIFrame();

    void onPlayBegin();

    void onProgress(int progress, int duration);

    void onPlayEnd();

    void onPlayLoading();

    void onVideoDecodeFail();

    void onAudioDecodeFail();

    void onReconnect();

    void onReceiveDataLag();

    void onVideoPlayLag();

    void onHardwareAccelerationFail();

    void onVideoDiscontinuity();

    void onDnsFail();

    void onServerConnectFail();

    void onHandshakeFail();
}
