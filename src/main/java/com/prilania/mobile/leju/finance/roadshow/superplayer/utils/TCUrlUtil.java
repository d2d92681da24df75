/*
 * Tells stream types apart by the text of a play URL alone; null or empty URLs give false.
 */
package com.prilania.mobile.leju.finance.roadshow.superplayer.utils;

import android.text.TextUtils;

/**
 * 判断播放地址的类型
 */
public class TCUrlUtil {

    /**
     * rtmp 直播地址
     */
    public static boolean isRTMPPlay(String videoURL) {
        return !TextUtils.isEmpty(videoURL) && videoURL.startsWith("rtmp");
    }

    /**
     * http(s) 的 flv 地址，直播或时移
     */
    public static boolean isFLVPlay(String videoURL) {
        // ".flv" may appear anywhere after the scheme, including in a query string.
        return !TextUtils.isEmpty(videoURL) && (videoURL.startsWith("http://") || videoURL.startsWith("https://"))
                && videoURL.contains(".flv");
    }
}
