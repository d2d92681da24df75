/*
 * Callbacks a player raises as a stream connects, starts, progresses, stalls, ends or fails.
 * Unlike PlayStatusListener2, it also has onLoadingEnd and onVodError.
 */
package com.ralsanex.szb.pull.listener;

/**
 * 商用播放器（点播 + 直播）的播放状态回调
 */
public interface PlayStatusListener {
    void onLiveDisconnect();

    void onConnectSuccess();

    void onStreamBegin();

    void onFirstIFrame();

    void onPlayBegin();

    void onPlayProgress(int progress, int duration);

    void onPlayEnd();

    void onLoading();

    void onLoadingEnd();

    void onVodError();

    void onVideoDecodeFail();

    void onAudioDecodeFail();

    void onReconnect();

    void onRecvDataLag();

    void onVideoPlayLag();

    void onHwAccelerationFail();

    void onVideoDiscontinuity();

    void onDnsFail();

    void onServerConnectFail();

    void onHandshakeFail();
}
