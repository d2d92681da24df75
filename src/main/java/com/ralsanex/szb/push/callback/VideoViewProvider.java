/*
 * Gives LivePusher the Android Context that creates its pusher and the view that shows the camera
 * preview.
 */
package com.ralsanex.szb.push.callback;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface VideoViewProvider {

    TXCloudVideoView getTXCloudVideoView();

    Context getLEJUCloudVideoViewContext();
}
