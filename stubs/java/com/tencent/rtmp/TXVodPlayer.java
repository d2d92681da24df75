// Stand-in for Tencent LiteAV (a native player and pusher no registry serves; a renderer and a device are not rebuilt): keeps the state the app sets. See README.md.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private boolean playing;
    private boolean autoPlay = true;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int startPlay(String url) {
        playing = autoPlay && url != null && !url.isEmpty();
        return url != null && !url.isEmpty() ? 0 : -1;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    /**
     * The position is dropped here; LiteAV would move playback to it.
     */
    public void seek(int time) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setStartTime(float time) {
    }

    /** There is no hardware decoder in this stand-in. */
    public boolean enableHardwareDecode(boolean enable) {
        return false;
    }

    public void setMute(boolean mute) {
    }

    public void setRenderMode(int mode) {
    }

    public void setBitrateIndex(int index) {
    }
}
