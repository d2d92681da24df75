/*
 * Shows one short video: a render view with a custom controller layered on top, both driven by a
 * TXVodPlayer. playWithModel only stops any earlier playback, stores the URL, start point and
 * cover, and sets state 0. Actual playback starts when the controller's resume callback reaches
 * playVodURL. Before starting, playVodURL broadcasts its URL, and every registered instance whose
 * URL differs pauses itself. Player events feed the play state and progress back into the
 * controller and an optional listener, and stopping uploads the elapsed play time. release must be
 * called to unregister the receiver that each constructor registers.
 */
package com.prilania.mobile.leju.finance.roadshow.superplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.roadshow.superplayer.controller.IControllerCallback;
import com.prilania.mobile.leju.finance.roadshow.superplayer.controller.TCControllerShortWindow;
import com.prilania.mobile.leju.finance.roadshow.superplayer.net.TCLogReport;
import com.ralsanex.szb.player.SZBCloudVideoView;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import java.io.File;

public class SuperPlayerViewShort extends RelativeLayout implements ITXVodPlayListener {
    private static final String TAG = "SuperPlayerView";
    /**
     * Registered in initView on the view's context and unregistered only in release.
     */
    private VideoPlayReceiver mReceiver;
    /**
     * Broadcast action shared by all instances; the "parameter_key" extra carries the URL that is
     * about to play.
     */
    public static final String RECEIVER_PLAY_VIDEO = "Receiver_Play_Video";
    /**
     * 点播播放器相关
     */
    private TXVodPlayer mVodPlayer;                         // 点播播放器
    private TXVodPlayConfig mVodPlayConfig;                 // 点播配置
    private String mCurrentPlayVideoURL;                    // 当前播放地址
    private int mCurrentPlayMode = 1;                       // 当前全屏模式

    private int mCurrentPlayState = 1;                      // 当前播放状态
    private Context mContext;
    /**
     * A value of -1 means no timing is running. It is set on the first playVodURL and cleared by
     * playWithModel and reportPlayTime.
     */
    private long mReportVodStartTime = -1;      // 播放开始时间
    /**
     * Position in seconds. It follows every progress update and is the start time passed to
     * playVodURL when the controller resumes from state 0 or 4.
     */
    private long point;                         // 当前播放位置（秒）


    private long mMaxLiveProgressTime;
    private SZBCloudVideoView mTXCloudVideoView;//视频渲染控件
    protected TCControllerShortWindow mControllerWindow;        // 订制播放控件
    private OnVideoProgressListener listener;


    public SuperPlayerViewShort(Context context) {
        super(context);
        initView(context);
    }

    public SuperPlayerViewShort(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuperPlayerViewShort(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The render view is added before the controller so the controller is drawn above it.
     * removeAllViews first drops any existing children so exactly these two layers remain.
     */
    private void initView(Context context) {
        mContext = context;
        // 视频画面渲染view
        mTXCloudVideoView = new SZBCloudVideoView(context);
        // 订制播放UI控件
        mControllerWindow = new TCControllerShortWindow(context);
        mControllerWindow.setCallback(mControllerCallback);

        removeAllViews();

        LayoutParams params;
        // 视频画面
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mTXCloudVideoView, params);
        // 订制UI
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mControllerWindow, params);
        mControllerWindow.hide();

        TCLogReport.getInstance().setAppName(context);
        TCLogReport.getInstance().setPackageName(context);
        initVodPlayer(context);
        mReceiver = new VideoPlayReceiver();
        // Every constructor registers, so each instance hears every other instance's play
        // broadcast, including its own.
        context.registerReceiver(mReceiver, new IntentFilter(RECEIVER_PLAY_VIDEO));
    }

    // 初始化CloudVodPlay
    private void initVodPlayer(Context context) {
        // Makes repeated calls a no-op, so only one player and config exist per view.
        if (mVodPlayer != null)
            return;
        mVodPlayer = new TXVodPlayer(context);




        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();

        mVodPlayConfig = new TXVodPlayConfig();
        // getExternalFilesDir can return null when external storage is unavailable; in that case
        // no cache folder is set.
        File sdCardDir = context.getExternalFilesDir(null);
        if (sdCardDir != null) {
            mVodPlayConfig.setCacheFolderPath(sdCardDir.getPath() + "/txcache");
        }
        mVodPlayConfig.setMaxCacheItems(prefs.maxCacheItem);
        mVodPlayer.setConfig(mVodPlayConfig);

        mVodPlayer.setRenderMode(prefs.renderMode);
        mVodPlayer.enableHardwareDecode(prefs.enableHWAcceleration);
        mVodPlayer.setPlayerView(mTXCloudVideoView);
    }

    /**
     * The timer is reset before stopPlay, so stopping the previous video here uploads no play time
     * for it.
     */
    public void playWithModel(SuperPlayerModel model, long start, long total) {
        mReportVodStartTime = -1;
        stopPlay();

        mCurrentPlayVideoURL = model.url;
        updateVideoProgress(start, total);
        // updateVideoProgress has just set point to start. A finished position restarts from zero
        // instead: start 120 and total 120 give 0, while start 45 and total 120 give 45.
        point = start == total ? 0 : start;
        updatePlayState(0);
        mControllerWindow.showCover(model.cover);
        mControllerWindow.updatePlayType(1);
        mControllerWindow.setSeekBarEnable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus fully stops playback and sets state 0, so the next controller resume
        // restarts from point.
        if (!hasWindowFocus) {
            stopPlay();
            mControllerWindow.showCover();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
        mControllerWindow.showCover();
    }


    private void playVodURL(float startTime) {
        // The timer starts even if the URL check below returns early.
        if (mReportVodStartTime < 0) {
            mReportVodStartTime = System.currentTimeMillis();
        }
        if (mCurrentPlayVideoURL == null || "".equals(mCurrentPlayVideoURL) || mVodPlayer == null) {
            return;
        }

        // 通知其他播放器暂停
        Intent intent = new Intent(RECEIVER_PLAY_VIDEO);
        intent.putExtra("parameter_key", mCurrentPlayVideoURL);
        // Sent before starting. This instance receives it too, but TextUtils.equals matches its
        // own URL, so it does not pause itself.
        mContext.sendBroadcast(intent);

        mVodPlayer.setPlayerView(mTXCloudVideoView);
        mVodPlayer.setVodListener(this);
        // Start time is in seconds, taken from point.
        mVodPlayer.setStartTime(startTime);
        mVodPlayer.setAutoPlay(true);
        int ret = mVodPlayer.startPlay(mCurrentPlayVideoURL);
        updatePlayState(2);
        if (ret == 0) {
            TXCLog.e(TAG, "playVodURL mCurrentPlayState:" + mCurrentPlayState);
        }

        Logger.errorWithTag(TAG, "playVodURL: " + ret);
        // Called whatever value startPlay returned; ret is only logged.
        mVodPlayer.resume();
    }


    private void updateVideoProgress(long current, long duration) {
        mControllerWindow.updateVideoProgress(current, duration);
        point = current;
        if (listener != null) {
            listener.onVideoProgress(current, duration);
        }
    }

    //Event
    public void setOnVideoProgressListener(OnVideoProgressListener listener) {
        this.listener = listener;
    }

    public interface OnVideoProgressListener {
        void onVideoProgress(long current, long duration);
    }

    private void updatePlayState(int playState) {
        mCurrentPlayState = playState;
        mControllerWindow.updatePlayState(mCurrentPlayState);
    }

    // 播放控制回调处理
    private IControllerCallback mControllerCallback = new IControllerCallback() {
        @Override
        public void onSwitchPlayMode(int playMode) {
            // Repeating the current mode changes nothing. Otherwise the controller is removed and
            // re-added so it sits on top of the render view, and this view's own layout params are
            // stretched to fill the parent.
            if (mCurrentPlayMode == playMode) {
                return;
            }

            removeView(mControllerWindow);
            addView(mControllerWindow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The parent's own kind of params is kept (a FrameLayout casts to its own), only made to fill it.
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }

            mControllerWindow.hide();

            mCurrentPlayMode = playMode;
        }

        @Override
        public void onBackPressed(int playMode) {
            // Releases the player, render view and receiver, so this view cannot play again
            // afterwards.
            release();
        }

        @Override
        public void onPause() {
            if (mVodPlayer != null) {
                mVodPlayer.pause();
            }
            // State 2 makes the controller's next resume call mVodPlayer.resume instead of
            // restarting.
            updatePlayState(2);
        }

        @Override
        public void onResume() {
            // No URL means nothing can play: the controller is set to state 0 and shown error 0.
            if (TextUtils.isEmpty(mCurrentPlayVideoURL)) {
                updatePlayState(0);
                mControllerWindow.opError(0);
                return;
            }
            // States 0 and 4 start a fresh play from point, while state 2 resumes the paused
            // player. Any other state is ignored.
            if (mCurrentPlayState == 4
                    || mCurrentPlayState == 0) {
                playVodURL(point);
            } else if (mCurrentPlayState == 2) {
                if (mVodPlayer != null) {
                    mVodPlayer.resume();
                }
            }
        }

        @Override
        public void onSeekTo(int position) {
            if (mVodPlayer != null) {
                mVodPlayer.seek(position);
            }
        }

        @Override
        public void onResumeLive() {

        }
    };


    /**
     * Only resumes the player; the play state and the controller are left untouched.
     */
    public void onResume() {
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    public void onPause() {
        if (mVodPlayer != null) {
            mVodPlayer.pause();
            // Setting state 0 rather than 2 means a later controller resume restarts from point
            // instead of resuming. The state is set only when a player exists.
            updatePlayState(0);
        }
    }

    private void onPause(String url) {
        // TextUtils.equals treats two nulls as equal, so an instance whose URL matches the
        // broadcast URL keeps playing.
        if (!TextUtils.equals(mCurrentPlayVideoURL, url)) {
            onPause();
        }
    }

    /**
     * 完全停止
     */

    private void stopPlay() {
        if (mVodPlayer != null) {
            // The listener is detached first so stopping sends no further events into this view.
            mVodPlayer.setVodListener(null);
            mVodPlayer.stopPlay(false);
        }
        updatePlayState(0);

        // Uploads the time since playVodURL first ran, if a timer is running.
        reportPlayTime();
    }

    /**
     * 播放时长上报
     */
    private void reportPlayTime() {
        if (mReportVodStartTime != -1) {
            // Whole seconds by integer division: a start 95,400 ms earlier gives 95. Resetting to
            // -1 afterwards keeps a second stop from uploading the same session again.
            long playDuration = (System.currentTimeMillis() - mReportVodStartTime) / 1000;
            TCLogReport.getInstance().uploadLogs("supervod", playDuration, 0);
            mReportVodStartTime = -1;
        }
    }


    /**
     * Play Listener
     *
     * @param player
     * @param event
     * @param param
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Progress events arrive continuously, so they are left out of the log.
        if (event != 2005) {
            // 进度事件不打印日志，防止 log 太多
            TXCLog.d(TAG, "TXVodPlayer onPlayEvent event: " + event + ", " + param.getString("EVT_MSG"));
        }
        switch (event) {
            case 2001:
                updatePlayState(3);
                break;
            case 2013:
                mControllerWindow.hideBackground();
                updatePlayState(0);
                break;
            case 2103:
                updatePlayState(3);
                break;
            case 2004:
                updatePlayState(1);
                break;
            case 2005:
                // 播放进度
                int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = param.getInt("EVT_PLAY_DURATION_MS");

                // Milliseconds become whole seconds by integer division; 61,500 ms becomes 61.
                // This also moves point.
                updateVideoProgress(progress / 1000, duration / 1000);
                break;
            case 2006:
                updatePlayState(4);
                break;
            case 2007:
                updatePlayState(3);
                break;
            default:
                break;
        }

        // 播放出错
        if (event < 0) {
            mVodPlayer.stopPlay(true);
            updatePlayState(0);
            TXCLog.d(TAG, "TXVodPlayer onPlayEvent event: " + event + ", " + param.getString("EVT_MSG"));
            Toast.makeText(mContext, "播放失败!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * Each step is null-checked. An exception from any step is caught and printed, and the steps
     * after it are skipped. A repeat call makes unregisterReceiver throw IllegalArgumentException,
     * which is caught here.
     */
    public void release() {
        try {
            if (mControllerWindow != null)
                mControllerWindow.release();
            if (mVodPlayer != null) {
                mVodPlayer.setVodListener(null);
                mVodPlayer.pause();
                mVodPlayer.stopPlay(true);
            }
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onDestroy();
            }
            if (mReceiver != null && mContext != null) {
                mContext.unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            release();
        } catch (Throwable tr) {
            TXCLog.e(TAG, Log.getStackTraceString(tr));
        }
    }

    /**
     * Pauses this instance when another instance starts a different URL.
     */
    class VideoPlayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("parameter_key");
            onPause(url);
        }
    }

}
