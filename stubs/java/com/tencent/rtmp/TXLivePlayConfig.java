// Stand-in for Tencent LiteAV (a native player and pusher no registry serves; a renderer and a device are not rebuilt): keeps the state the app sets. See README.md.
package com.tencent.rtmp;

/**
 * Every setting is dropped here, unlike LiteAV's config.
 */
public class TXLivePlayConfig {
    public void setAutoAdjustCacheTime(boolean value) {
    }

    public void setCacheTime(float value) {
    }

    public void setMinAutoAdjustCacheTime(float value) {
    }

    public void setMaxAutoAdjustCacheTime(float value) {
    }

    public void setConnectRetryCount(int value) {
    }

    public void setConnectRetryInterval(int value) {
    }

    public void setCacheFolderPath(String value) {
    }

    public void setMaxCacheItems(int value) {
    }
}
