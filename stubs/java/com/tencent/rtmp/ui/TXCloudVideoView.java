// Stand-in for Tencent LiteAV (a native player and pusher no registry serves; a renderer and a device are not rebuilt): keeps the state the app sets. See README.md.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/** The view a player or the camera preview would render into. */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXCloudVideoView(SurfaceView surfaceView) {
        super(surfaceView.getContext());
        addView(surfaceView);
    }

    /**
     * No log is drawn here, unlike LiteAV's on-view status overlay.
     */
    public void setLogText(Bundle status, Bundle event, int eventId) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void onDestroy() {
    }

    public void removeVideoView() {
        removeAllViews();
    }

    public void showLog(boolean show) {
    }

    public void disableLog(boolean disable) {
    }

    public void clearLog() {
    }

    public void setRenderMode(int mode) {
    }
}
