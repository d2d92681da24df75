/*
 * A lazily created single instance of mutable player settings, exposed as public fields.
 * getInstance is synchronized so concurrent first calls still create one instance, while the
 * fields themselves are read and written without locking.
 */
package com.prilania.mobile.leju.finance.roadshow.superplayer;

/**
 * 播放器全局配置，所有播放器共用一个实例
 */
public class SuperPlayerGlobalConfig {

    private static SuperPlayerGlobalConfig sInstance;

    public static synchronized SuperPlayerGlobalConfig getInstance() {
        if (sInstance == null) {
            sInstance = new SuperPlayerGlobalConfig();
        }
        return sInstance;
    }

    /**
     * 悬浮窗的位置和宽高
     */
    public static final class TXRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    public boolean enableFloatWindow = true;    // 是否开启悬浮窗播放
    /**
     * All four values start at 0 until a caller sets them.
     */
    public TXRect floatViewRect = new TXRect(); // 悬浮窗位置
    public int maxCacheItem = 5;                // 播放内容的缓存个数
    public boolean enableHWAcceleration = true; // 硬件加速
    public int renderMode = 1;                  // 图像渲染方式
    public String playShiftDomain = "liteavapp.timeshift.qcloud.com"; // 时移域名
}
