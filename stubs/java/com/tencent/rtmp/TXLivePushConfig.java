// Stand-in for Tencent LiteAV (a native player and pusher no registry serves; a renderer and a device are not rebuilt): keeps the state the app sets. See README.md.
package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Every setting is dropped here, unlike LiteAV, which passes them to the pusher.
 */
public class TXLivePushConfig {
    public void setTouchFocus(boolean value) {
    }

    public void setAutoAdjustBitrate(boolean value) {
    }

    public void setVideoResolution(int value) {
    }

    public void setVideoBitrate(int value) {
    }

    public void setVideoFPS(int value) {
    }

    public void setHardwareAcceleration(int value) {
    }

    public void setConnectRetryCount(int value) {
    }

    public void setConnectRetryInterval(int value) {
    }

    public void enableAEC(boolean value) {
    }

    public void setPauseFlag(int value) {
    }

    public void setFrontCamera(boolean value) {
    }

    public void setAudioChannels(int value) {
    }

    public void setAudioSampleRate(int value) {
    }

    public void setAutoAdjustStrategy(int value) {
    }

    public void setMaxVideoBitrate(int value) {
    }

    public void setMinVideoBitrate(int value) {
    }

    public void setVideoEncodeGop(int value) {
    }

    public void setVideoEncoderXMirror(boolean value) {
    }

    public void setHomeOrientation(int value) {
    }

    public void setBeautyFilter(int style, int beautyLevel, int whiteningLevel) {
    }

    public void setWatermark(Bitmap watermark, int x, int y) {
    }

    public void setPauseImg(Bitmap image) {
    }
}
