/*
 * Forwards raw pusher events to the abstract push-state callbacks. A connected network and a busy
 * network become health levels 0 and 1, both kinds of disconnect become a stop, and failures
 * become readable messages. On construction the view registers itself with its LivePusher, and
 * through VideoViewProvider it hands out itself and its context. The state callbacks it does not
 * implement are left to subclasses.
 */
package com.ralsanex.szb.push.pushview;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsanex.szb.push.callback.PushEventListener;
import com.ralsanex.szb.push.callback.VideoViewProvider;
import com.ralsanex.szb.push.pusher.LivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 推流预览视图：持有推流器，把推流 SDK 的原始事件归为推流状态（onPushStarted 等），由子类处理。
 */
public abstract class LEJUCloudVideoView extends TXCloudVideoView implements VideoViewProvider, PushEventListener {

    /**
     * One pusher per view, created with the field and bound in the two-argument constructor, which
     * the one-argument constructor delegates to.
     */
    protected LivePusher<LEJUCloudVideoView> pushManager = new LivePusher<>();

    public LEJUCloudVideoView(Context context) {
        this(context, null);
    }

    public LEJUCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pushManager.setView(this);
    }

    @Override
    public TXCloudVideoView getTXCloudVideoView() {
        return this;
    }

    @Override
    public Context getLEJUCloudVideoViewContext() {
        return getContext();
    }

    /**
     * 暂停推流
     */
    public void pausePush() {
        pushManager.pause();
        // The subclass callback runs only after the pusher call returns; resume and stop follow
        // the same order.
        onPushPaused();
    }

    /**
     * 恢复推流
     */
    public void resumePush() {
        pushManager.resume();
        onPushResumed();
    }

    /**
     * 停止推流并释放推流器
     */
    public void stopPush() {
        pushManager.release();
        onPushStopped();
    }

    @Override
    public void onPushBegin() {
        onPushStarted();
    }

    @Override
    public void onConnected() {
        onNetStatusChanged(0);
    }

    @Override
    public void onNetBusy() {
        onNetStatusChanged(1);
    }

    @Override
    public void onReconnecting() {
        onPushReconnecting();
    }

    @Override
    public void onNetDisconnect() {
        // A network drop and a server drop both report as stopped, so the subclass cannot tell
        // them apart.
        onPushStopped();
    }

    @Override
    public void onServerDisconnected() {
        onPushStopped();
    }

    @Override
    public void onCameraOpened() {
        onVideoStarted();
    }

    @Override
    public void onCameraOpenFailed() {
        onPushMessage("摄像头打开失败");
    }

    @Override
    public void onMicOpenFailed() {
        onPushMessage("麦克风打开失败");
    }

    @Override
    public void onDnsFailed() {
        onPushMessage("DNS 解析失败");
    }

    @Override
    public void onServerConnectFailed() {
        onPushMessage("服务器连接失败");
    }

    @Override
    public void onHandshakeFailed() {
        onPushMessage("RTMP 握手失败");
    }

    @Override
    public void onEvent(int event) {
        onPushMessage("推流事件:" + event);
    }

    @Override
    public void onNetStatus(String status) {
        onPushMessage(status);
    }
}
