/*
 * Wraps a TXLivePlayer inside its own cloud video view: init creates the player, binds it to this
 * view with this class as its play listener, and listens to phone call state so calls mute and
 * unmute playback. Every player event and network status is written to a TCLogView overlay, and
 * known event codes are turned into PlayStatusListener2 callbacks, with progress events throttled.
 * The play-mode setters change one shared playConfig and apply it to the player each time.
 * Detaching from the window stops call-state listening.
 */
package com.ralsanex.szb.pull;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralsanex.szb.config.AppPlayConfig;
import com.ralsanex.szb.pull.listener.PlayStatusListener2;
import com.ralsanex.szb.push.pushview.TCLogView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Timer;

/**
 * 直播间 拉流端封装
 */
public class SZBCloudPlayerView extends TXCloudVideoView implements ITXLivePlayListener {
    /**
     * Mutes while the phone rings or a call is active and unmutes once the call state returns to
     * idle; each branch checks player first because the callback can run whenever the telephony
     * service fires it.
     */
    final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
            }
        }
    };
    private Timer timer;
    private TCLogView logView;
    /**
     * Starts false, so init hides the overlay until showLog(true) is called.
     */
    private boolean logEnabled = false;
    private TXLivePlayer player;
    /**
     * One instance is shared by both setPlayMode overloads; each call changes it and applies it
     * again, so values set earlier (for example a cache folder) stay unless a later call
     * overwrites them.
     */
    private TXLivePlayConfig playConfig;
    private boolean started = false;
    private int playMode = 0;
    /**
     * Hold the values from the latest progress event, including events later dropped by the 500 ms
     * throttle.
     */
    private int progress, duration;
    // 最后一次进度显示的时间
    private long lastProgressTime = 0;
    /**
     * When true, progress events are skipped before progress and duration are read, so both keep
     * their older values.
     */
    private boolean progressPaused = false;
    private boolean enabled = true;
    private Context context;
    private AudioManager audioManager;
    PlayStatusListener2 playStatusListener;// 播放状态监听器

    public SZBCloudPlayerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SZBCloudPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    /**
     * The log view is created before disableLog and clearLog run because both use logView; the
     * player is then bound to this view for rendering and to this object for events.
     */
    private void init() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initLogView(context);
        disableLog(!logEnabled);
        clearLog();
        player = new TXLivePlayer(context);
        playConfig = new TXLivePlayConfig();
        // The initial render mode goes straight to the player; later calls to the overridden
        // setRenderMode also go only to the player.
        player.setRenderMode(1);
        player.setPlayerView(this);
        player.setPlayListener(this);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The call-state listener is registered here at construction; onAttachedToWindow registers
        // it again and onDetachedFromWindow removes it with LISTEN_NONE.
        telephonyManager.listen(phoneStateListener,  PhoneStateListener.LISTEN_CALL_STATE);
    }


    /**
     * 设置图像填充模式
     *
     * @param mode
     */
    @Override
    public void setRenderMode(int mode) {
        // Passes the mode only to the player and does not call the superclass version.
        player.setRenderMode(mode);
    }

    /**
     * 设置播放器配置
     *
     * @param config
     */
    public void setConfig(AppPlayConfig config) {
        // Applies the caller's config object directly rather than the shared playConfig, so a
        // later setPlayMode call passes playConfig to the player instead.
        player.setConfig(config);
    }

    /**
     * 设置播放模式
     *
     * @param mode
     */
    public void setPlayMode(int mode) {
        // Mode 0 lets the cache adjust between 1 and 5, mode 1 fixes both bounds at 1, and mode 2
        // turns auto-adjust off with a fixed cache time of 5; any other mode changes nothing but
        // still applies playConfig again.
        if (mode == 0) {
            playConfig.setAutoAdjustCacheTime(true);
            playConfig.setMinAutoAdjustCacheTime(1);
            playConfig.setMaxAutoAdjustCacheTime(5);
        } else if (mode == 1) {
            playConfig.setAutoAdjustCacheTime(true);
            playConfig.setMinAutoAdjustCacheTime(1);
            playConfig.setMaxAutoAdjustCacheTime(1);
        } else if (mode == 2) {
            playConfig.setAutoAdjustCacheTime(false);
            playConfig.setCacheTime(5);
        }
        player.setConfig(playConfig);
    }

    /**
     * Applies the same three mode presets, then optional overrides: a null or empty folder, and a
     * maxCacheItems or cacheTime of zero or less, are ignored.
     */
    public void setPlayMode(int mode, String cacheFolderPath, int maxCacheItems, int cacheTime) {
        if (mode == 0) {
            playConfig.setAutoAdjustCacheTime(true);
            playConfig.setMinAutoAdjustCacheTime(1);
            playConfig.setMaxAutoAdjustCacheTime(5);
        } else if (mode == 1) {
            playConfig.setAutoAdjustCacheTime(true);
            playConfig.setMinAutoAdjustCacheTime(1);
            playConfig.setMaxAutoAdjustCacheTime(1);
        } else if (mode == 2) {
            playConfig.setAutoAdjustCacheTime(false);
            playConfig.setCacheTime(5);
        }

        if (!TextUtils.isEmpty(cacheFolderPath)) {
            playConfig.setCacheFolderPath(cacheFolderPath);
        }
        if (maxCacheItems > 0) {
            playConfig.setMaxCacheItems(maxCacheItems);
        }
        // Runs after the preset, so it wins: mode 2 with cacheTime 3 first sets 5, then 3, and the
        // player gets 3.
        if (cacheTime > 0) {
            playConfig.setCacheTime(cacheTime);
        }
        player.setConfig(playConfig);
    }

    /**
     * 静音
     * @param mute
     */
    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    private void initLogView(Context context) {
        logView = new TCLogView(context);
        // The overlay covers the whole video.
        addView(logView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        logView.setVisibility(GONE);
    }

    @Override
    public void showLog(boolean enabled) {
        // Stores the flag and passes its inverse, so showLog(true) becomes disableLog(false).
        this.logEnabled = enabled;
        disableLog(!this.logEnabled);
    }

    @Override
    public void disableLog(boolean disable) {
        logView.disableLog(disable);
        // Hiding also disables the overlay's logging; showing clears it first, so earlier text
        // does not reappear.
        if (disable) {
            logView.setVisibility(GONE);
        } else {
            clearLog();
            logView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void clearLog() {
        logView.clearLog();
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        // Every event, including codes with no case below, is logged; the event bundle goes in the
        // second argument with status null.
        setLogText(null, bundle, 0);

        // Each known code is forwarded only when a listener is set; other codes are logged and
        // nothing else happens.
        switch (i) {
            // 网络断连，且多次重连无效
            case -2301:
                if (playStatusListener != null) playStatusListener.onNetDisconnect();
                break;
            // 已经连接服务器
            case 2001:
                if (playStatusListener != null) playStatusListener.onConnectSuccess();
                break;
            // 已经连接服务器，开始拉流
            case 2002:
                if (playStatusListener != null) playStatusListener.onStreamBegin();
                break;
            // 网络接收到首个视频数据包(IDR)
            case 2003:
                if (playStatusListener != null) playStatusListener.onFirstIFrame();
                break;
            // 视频播放开始
            case 2004:
                if (playStatusListener != null) playStatusListener.onPlayBegin();
                break;
            // 播放进度
            case 2005:
                if (progressPaused) return;
                progress = bundle.getInt("EVT_PLAY_PROGRESS");
                duration = bundle.getInt("EVT_PLAY_DURATION");

                // 最多每500毫秒回调一次进度
                long curTime = System.currentTimeMillis();
                // Example: the last report at 1000 ms and an event at 1300 ms is dropped, while
                // one at 1600 ms is reported and lastProgressTime becomes 1600; the abs lets a
                // backward clock jump of 500 ms or more still report.
                if (Math.abs(curTime - lastProgressTime) < 500) {
                    return;
                }
                lastProgressTime = curTime;

                if (playStatusListener != null) playStatusListener.onProgress(progress, duration);
                break;
            // 视频播放结束
            case 2006:
                if (playStatusListener != null) playStatusListener.onPlayEnd();
                break;
            // 视频播放缓冲
            case 2007:
                if (playStatusListener != null) playStatusListener.onPlayLoading();
                break;
            // 视频解码失败
            case 2101:
                if (playStatusListener != null) playStatusListener.onVideoDecodeFail();
                break;
            // 音频解码失败
            case 2102:
                if (playStatusListener != null) playStatusListener.onAudioDecodeFail();
                break;
            // 网络断连，已启动自动重连
            case 2103:
                if (playStatusListener != null) playStatusListener.onReconnect();
                break;
            // 网络来包不稳
            case 2104:
                if (playStatusListener != null) playStatusListener.onReceiveDataLag();
                break;
            // 视频播放卡顿
            case 2105:
                if (playStatusListener != null) playStatusListener.onVideoPlayLag();
                break;
            // 硬解启动失败
            case 2106:
                if (playStatusListener != null) playStatusListener.onHardwareAccelerationFail();
                break;
            // 视频帧不连续
            case 2107:
                if (playStatusListener != null) playStatusListener.onVideoDiscontinuity();
                break;
            // DNS解析失败
            case 3001:
                if (playStatusListener != null) playStatusListener.onDnsFail();
                break;
            // 服务器连接失败
            case 3002:
                if (playStatusListener != null) playStatusListener.onServerConnectFail();
                break;
            // 服务器握手失败
            case 3003:
                if (playStatusListener != null) playStatusListener.onHandshakeFail();
                break;

            default:
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        // The status bundle goes in the first argument with the event bundle null, the reverse of
        // onPlayEvent.
        setLogText(bundle, null, 0);
    }


    @Override
    public void setLogText(Bundle status, Bundle bundle, int i) {
        logView.setLogText(status, bundle, i);
    }

    //获取当前设备媒体音量
    private int getCurrentVolume() {
        int volume;
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return volume;
    }

    public PlayStatusListener2 getPlayStatusListener() {
        return playStatusListener;
    }

    /**
     * May be null or replaced at any time; each dispatch in onPlayEvent checks it.
     */
    public void setPlayStatusListener(PlayStatusListener2 playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Listens to call state again whenever the view is attached to a window.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Removes the call-state listener so calls no longer mute or unmute the player after the
        // view leaves the window; the timer is cancelled and cleared when one is set.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
