/*
 * Public mutable fields holding push defaults. Nothing here checks them, so a caller that changes
 * one must keep related values consistent.
 */
package com.ralsanex.szb.push.pusher;

import android.graphics.Bitmap;

/**
 * 推流参数，LivePusher 读取后写入推流配置。默认值取推流 SDK 的常用值。
 */
public class PushConfig {
    public boolean autoAdjustBitrate = true;
    public int autoAdjustStrategy = 0;
    public int videoResolution = 1;          // 540x960
    /**
     * The default of 1200 lies between minVideoBitrate 800 and maxVideoBitrate 1500.
     */
    public int videoBitrate = 1200;          // kbps
    public int maxVideoBitrate = 1500;       // kbps
    public int minVideoBitrate = 800;        // kbps
    public int videoFps = 20;
    public int videoEncodeGop = 3;           // 秒
    public boolean videoEncoderXMirror = false;
    public int hardwareAcceleration = 2;     // 自动
    public int beautyLevel = 0;
    public int whiteningLevel = 0;
    public int ruddyLevel = 0;
    public int connectRetryCount = 3;
    public int connectRetryInterval = 3;     // 秒
    public boolean enableAec = false;
    public int pauseFlag = 1;                // 暂停时推静态图
    /**
     * Stays null until a caller assigns an image; watermark does too, and watermarkX and
     * watermarkY start at 0.
     */
    public Bitmap pauseImg;
    public boolean touchFocus = true;
    public boolean frontCamera = true;
    public Bitmap watermark;
    public int watermarkX;
    public int watermarkY;
    public int audioChannels = 1;
    public int audioSampleRate = 48000;
    public int homeOrientation = 1;          // home 键在下
}
