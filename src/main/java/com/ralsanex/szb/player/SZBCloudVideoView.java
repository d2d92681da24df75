/*
 * Thin subclass of the Tencent cloud video view: each of its three constructors only hands its
 * argument to the matching superclass constructor and adds no behaviour.
 */
package com.ralsanex.szb.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class SZBCloudVideoView extends TXCloudVideoView {
    public SZBCloudVideoView(Context context) {
        super(context);
    }

    public SZBCloudVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SZBCloudVideoView(SurfaceView surfaceView) {
        super(surfaceView);
    }

}
