/*
 * Wraps a TXLivePusher. startPush builds a TXLivePushConfig from a PushConfig, creates the pusher
 * with the provider's Context and starts the camera preview in the provider's TXCloudVideoView.
 * The class registers itself as the SDK's push listener, so pusher callbacks arrive in onPushEvent
 * and onNetStatus. These update the view's log text, turn event codes into PushEventListener calls
 * and pass records to the StatsReporter when one is present. setView must come before startPush.
 * Most other methods use pusher or config without a null check, so they need startPush to have run
 * first.
 */
package com.ralsanex.szb.push.pusher;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.ralsanex.szb.push.callback.PushEventListener;
import com.ralsanex.szb.push.callback.VideoViewProvider;
import com.ralsanex.szb.push.report.StatsReporter;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

/**
 * The type bound lets callers keep their own provider type while the pusher only needs the Context
 * and video view that VideoViewProvider exposes.
 */
public class LivePusher<V extends VideoViewProvider> implements ITXLivePushListener {

    private static final String TAG = LivePusher.class.getSimpleName();

    /**
     * Null before setView and after release; both callbacks return at once while it is null.
     */
    private V                  view;
    /**
     * Null until the first startPush; stopPush leaves it set, so resume and pause still reach a
     * stopped pusher afterwards.
     */
    public TXLivePusher        pusher;
    /**
     * Created by startPush; updateConfig and setTouchFocus change this same object and apply it
     * again.
     */
    private TXLivePushConfig   config;
    private PushEventListener  listener;
    private StatsReporter      reporter;


    private boolean            frontCamera = true;

    public void setView(V view) {
        this.view = view;
    }

    /**
     * Does nothing before the first startPush; otherwise it records action 3 with the reporter
     * before resuming.
     */
    public void resume() {
        if (pusher == null) {
            return;
        }
        if(reporter!=null){
            reporter.report(3);
        }
        pusher.resumePusher();
    }

    /**
     * Same guard as resume, but it records action 2 before pausing.
     */
    public void pause() {
        if (pusher == null) {
            return;
        }
        if(reporter!=null){
            reporter.report(2);
        }
        pusher.pausePusher();
    }

    /**
     * Stops first and then drops view and listener, so any late callback exits at its first null
     * check.
     */
    public void release() {
        stopPush();
        view = null;
        listener = null;
    }


    /**
     * Throws for a null config and needs setView first, because the view supplies the Context.
     * Calling stopPush first stops the previous pusher's preview and detaches its listener before
     * the field is replaced.
     */
    public void startPush(PushConfig pushConfig) {
        if (pushConfig == null) {
            throw new NullPointerException("SZBLivePushConfig == null");
        }
        stopPush();
        pusher = new TXLivePusher(view.getLEJUCloudVideoViewContext());
        pusher.setPushListener(this);
        // A fresh config on every start means values set through updateConfig or setTouchFocus do
        // not carry over; only what pushConfig holds is applied.
        config = new TXLivePushConfig();
        // 从 PushConfig 中读取配置信息
        config.setAutoAdjustBitrate(pushConfig.autoAdjustBitrate);
        config.setVideoResolution(pushConfig.videoResolution);
        config.setVideoBitrate(pushConfig.videoBitrate);
        config.setVideoFPS(pushConfig.videoFps);
        config.setHardwareAcceleration(pushConfig.hardwareAcceleration);
        config.setBeautyFilter(pushConfig.beautyLevel, pushConfig.whiteningLevel, pushConfig.ruddyLevel);
        config.setConnectRetryCount(pushConfig.connectRetryCount);
        config.setConnectRetryInterval(pushConfig.connectRetryInterval);
        config.enableAEC(pushConfig.enableAec);
        config.setPauseFlag(pushConfig.pauseFlag);
        config.setTouchFocus(pushConfig.touchFocus);
        config.setFrontCamera(pushConfig.frontCamera);
        config.setWatermark(pushConfig.watermark, pushConfig.watermarkX, pushConfig.watermarkY);
        config.setAudioChannels(pushConfig.audioChannels);
        config.setAudioSampleRate(pushConfig.audioSampleRate);
        config.setAutoAdjustStrategy(pushConfig.autoAdjustStrategy);
        config.setMaxVideoBitrate(pushConfig.maxVideoBitrate);
        config.setMinVideoBitrate(pushConfig.minVideoBitrate);
        config.setPauseImg(pushConfig.pauseImg);
        config.setVideoEncodeGop(pushConfig.videoEncodeGop);
        config.setVideoEncoderXMirror(pushConfig.videoEncoderXMirror);
        config.setHomeOrientation(pushConfig.homeOrientation);
        config.setAutoAdjustBitrate(pushConfig.autoAdjustBitrate);
        frontCamera = pushConfig.frontCamera;
        // The config is applied before the preview opens, so the preview starts with the chosen
        // camera, resolution and filters.
        pusher.setConfig(config);
        pusher.startCameraPreview(view.getTXCloudVideoView());
    }

    /**
     * Needs a prior startPush, since config and pusher are otherwise null. It rewrites every field
     * on the existing config and applies the whole object again.
     */
    public void updateConfig(PushConfig pushConfig) {
        // 从 PushConfig 中读取配置信息
        config.setAutoAdjustBitrate(pushConfig.autoAdjustBitrate);
        config.setVideoResolution(pushConfig.videoResolution);
        config.setVideoBitrate(pushConfig.videoBitrate);
        config.setVideoFPS(pushConfig.videoFps);
        config.setHardwareAcceleration(pushConfig.hardwareAcceleration);
        config.setBeautyFilter(pushConfig.beautyLevel, pushConfig.whiteningLevel, pushConfig.ruddyLevel);
        config.setConnectRetryCount(pushConfig.connectRetryCount);
        config.setConnectRetryInterval(pushConfig.connectRetryInterval);
        config.enableAEC(pushConfig.enableAec);
        config.setPauseFlag(pushConfig.pauseFlag);
        config.setTouchFocus(pushConfig.touchFocus);
        config.setFrontCamera(pushConfig.frontCamera);
        config.setWatermark(pushConfig.watermark, pushConfig.watermarkX, pushConfig.watermarkY);
        config.setAudioChannels(pushConfig.audioChannels);
        config.setAudioSampleRate(pushConfig.audioSampleRate);
        config.setAutoAdjustStrategy(pushConfig.autoAdjustStrategy);
        config.setMaxVideoBitrate(pushConfig.maxVideoBitrate);
        config.setMinVideoBitrate(pushConfig.minVideoBitrate);
        config.setPauseImg(pushConfig.pauseImg);
        config.setVideoEncodeGop(pushConfig.videoEncodeGop);
        config.setVideoEncoderXMirror(pushConfig.videoEncoderXMirror);
        config.setHomeOrientation(pushConfig.homeOrientation);
        config.setAutoAdjustBitrate(pushConfig.autoAdjustBitrate);

        pusher.setConfig(config);
    }

    /**
     * Passes straight through to the pusher and needs a prior startPush.
     */
    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        pusher.setVideoQuality(quality, adjustBitrate, adjustResolution);

    }

    /**
     * Changes one flag in the shared config and applies the whole config again, so earlier
     * updateConfig values stay in effect.
     */
    public void setTouchFocus(boolean touchFocus) {
        config.setTouchFocus(touchFocus);
        pusher.setConfig(config);
    }

    public void setListener(PushEventListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a prior startPush, because pusher is read without a null check.
     */
    public int getMaxZoom(){
        return  pusher.getMaxZoom();
    }
    /**
     * Apart from resume and pause, this is the only pusher call guarded against null; before the
     * first start it is silently ignored.
     */
    public void setRenderRotation(int rotate){
        if (pusher != null) {
            pusher.setRenderRotation(rotate);
        }
    }
    public void setMute(boolean mute){
        pusher.setMute(mute);
    }
    /**
     * The order is: stop the preview, detach this listener, then stop the pusher, so events raised
     * while stopping are not sent here. The pusher reference is kept.
     */
    public void stopPush() {
        if (pusher != null) {
            // The log carries a millisecond timestamp and true when the call is not on the main
            // looper.
            Log.e("LivePush","stopPush被执行了-----------"+System.currentTimeMillis()+"===="+(Looper.myLooper()!=Looper.getMainLooper()));
            pusher.stopCameraPreview(true);
            pusher.setPushListener(null);
            pusher.stopPusher();
        }
    }

    @Override
    public void onPushEvent(int event, Bundle param) {

        if (view == null) {
            return;
        }
        if (view.getTXCloudVideoView() != null) {
            view.getTXCloudVideoView().setLogText(null, param, event);
        }
        Log.e("获取推流状态码","event ："+event);
        // Returning here with no listener also skips the reporter call at the end of the method.
        if (listener == null) {
            return;
        }
        if (event < 0) {
            // Only -1307, -1301 and -1302 have their own callbacks; every other negative code goes
            // to onEvent.
            if(event == -1307){
                listener.onNetDisconnect();
            }else if(event == -1301){
                //摄像头打开失败
                listener.onCameraOpenFailed();
            }else if(event == -1302){
                //麦克风打开失败
                listener.onMicOpenFailed();
            }else {
                listener.onEvent(event);
            }
        }

        // Positive codes with no match here, such as 1005, reach onEvent.
        if (event == 1101) {
            listener.onNetBusy();
        } else if (event == 1102) {
            listener.onReconnecting();
        } else if (event == 3001) {
            listener.onDnsFailed();
        } else if (event == 3002) {
            listener.onServerConnectFailed();
        } else if (event == 3003) {
            listener.onHandshakeFailed();
        } else if (event == 1001) {
            listener.onConnected();
        } else if (event == 1002) {
            listener.onPushBegin();
        } else if (event == 1003) {
            listener.onCameraOpened();
        } else if (event == 3004) {
            listener.onServerDisconnected();
        } else {
            listener.onEvent(event);
        }
        // Records the SDK message text and the code as action 0. The code is turned into a string
        // so the key/value array stays all strings and of even length.
        String msg = param.getString("EVT_MSG");
        if (reporter != null) {
            reporter.report(0, new String[]{"EVT_MSG", msg, "EVT_CODE", "" + event});
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

        if (view == null) {
            return;
        }
        if (view.getTXCloudVideoView() != null) {
            // Status updates pass a null event bundle and event 0, the reverse of what onPushEvent
            // passes.
            view.getTXCloudVideoView().setLogText(status, null, 0);
        }
        if(listener!=null){
            int mPushKB = status.getInt("NET_SPEED");
            int audioBitrateKbps = status.getInt("AUDIO_BITRATE");
            int videoBitrateKbps = status.getInt("VIDEO_BITRATE");
            int netJitter = status.getInt("NET_JITTER");
            int videoFps = status.getInt("VIDEO_FPS");
            String videoRes = status.getInt("VIDEO_WIDTH")+"*"+status.getInt("VIDEO_HEIGHT");
            listener.onNetStatus("pushKB:"+mPushKB+"Kbps|audio:"+audioBitrateKbps+"Kbps|video:"+videoBitrateKbps+"Kbps|netJitter:"+netJitter+"|FPS:"+videoFps+"|RES:"+videoRes+"|");
        }
        if (reporter != null) {
            // Sixteen strings make eight pairs. Keys with spaces or colons are used as they are.
            // Action 8 is one of the actions that buildMessage nests under "message".
            reporter.report(8, new String[]{
                            "pushKB", "" + status.getInt("NET_SPEED"),
                            "audio", "" + status.getInt("AUDIO_BITRATE"),
                            "video", "" + status.getInt("VIDEO_BITRATE"),
                            "Current status, CPU:", status.getString("CPU_USAGE"),
                            "RES:", status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                            "SPD:", status.getInt("NET_SPEED") + "Kbps",
                            "FPS:", "" + status.getInt("VIDEO_FPS"),
                            "VRA:", status.getInt("VIDEO_BITRATE") + "Kbps"
                    }
            );
        }
        // Unlike the listener and reporter steps, this log runs whenever view is set.
        Log.d(TAG, "Current status, CPU:" + status.getString("CPU_USAGE") +
                ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                ", FPS:" + status.getInt("VIDEO_FPS") +
                ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");
    }

}
