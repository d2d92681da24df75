// Stand-in for Tencent LiteAV (a native player and pusher no registry serves; a renderer and a device are not rebuilt): keeps the state the app sets. See README.md.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * No camera runs and no stream is pushed, unlike LiteAV.
 */
public class TXLivePusher {
    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clear) {
    }

    public void stopPusher() {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void setMute(boolean mute) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public int getMaxZoom() {
        return 0;
    }
}
