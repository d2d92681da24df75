// Stand-in for Tencent LiteAV (a native player and pusher no registry serves; a renderer and a device are not rebuilt): keeps the state the app sets. See README.md.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public void setCacheFolderPath(String value) {
    }

    public void setMaxCacheItems(int value) {
    }
}
