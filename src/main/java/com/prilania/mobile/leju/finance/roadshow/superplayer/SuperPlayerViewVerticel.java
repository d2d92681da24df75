/*
 * Shows one video surface with a TCControllerShortWindow overlay on top, and drives either a
 * TXVodPlayer or a TXLivePlayer into that surface. playWithModel stops the previous session,
 * stores the model, URL and room id, creates both players on first use and picks a player by play
 * type and URL scheme, but it does not start playback. Playback is started later by the
 * controller's onResume callback, or by the LiveStatusUtil room-status callback, through
 * playLiveURL, playTimeShiftLiveURL or playVodURL. Both listener overloads turn SDK events into
 * mCurrentPlayState values that are pushed to the controller. stopPlay uploads the elapsed live
 * and VOD time through TCLogReport.
 */
package com.prilania.mobile.leju.finance.roadshow.superplayer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.roadshow.superplayer.controller.IControllerCallback;
import com.prilania.mobile.leju.finance.roadshow.superplayer.controller.TCControllerShortWindow;
import com.prilania.mobile.leju.finance.roadshow.superplayer.net.TCLogReport;
import com.prilania.mobile.leju.finance.roadshow.superplayer.utils.TCUrlUtil;
import com.ralsanex.szb.player.SZBCloudVideoView;
import com.ralsanex.szb.util.LiveStatusUtil;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import java.io.File;

/**
 * Implements both player listener interfaces itself, so the two onPlayEvent overloads are told
 * apart only by whether a TXVodPlayer argument is passed.
 */
public class SuperPlayerViewVerticel extends RelativeLayout implements ITXLivePlayListener, ITXVodPlayListener {

    private static final String TAG = "SuperPlayerView";

    private TXVodPlayConfig mVodPlayConfig;
    private TXLivePlayConfig mLivePlayConfig;

    private Context mContext;
    private SuperPlayerModel mCurrentModel;  // 当前播放的视频
    private String mCurrentPlayVideoURL;   // 当前正在播放的视频
    private int mCurrentPlayState = 1;         // 当前的播放状态
    /**
     * Stays 0 until the first playWithModel call, so onResume, onPause and release take their
     * non-1 branches until then.
     */
    private int mCurrentPlayType;                       // 当前的播放类型
    private int mCurrentPlayMode = 1;         // 当前的播放模式

    private TXLivePlayer mLivePlayer;
    private TXVodPlayer mVodPlayer;

    //点播相关业务UI
    protected TCControllerShortWindow mControllerWindow;

    private SZBCloudVideoView mTXCloudVideoView;

    /**
     * Becomes 1 or 0 as the last argument of the VOD time upload; playVodURL clears it.
     */
    private boolean mIsPlayWithFileId;

    // 直播和点播日志上报
    private long mReportLiveStartTime = -1;       // 直播日志上报开始时间
    /**
     * A value of -1 means no session is being timed. playLiveURL and playVodURL set a start time
     * only while it is negative, so repeated starts keep the first time, and reportPlayTime puts
     * it back to -1.
     */
    private long mReportVodStartTime = -1;      // 点播日志上报开始时间

    /**
     * Holds the largest live progress in ms; playWithModel does not reset it, so it carries over
     * from one model to the next.
     */
    private long mMaxLiveProgressTime;
    /**
     * playVodURL sets it true and playWithModel sets it false; the VOD handler for event 2013 acts
     * only while it is false.
     */
    private boolean needPause;
    // 直播间 id，用于状态监听
    private String live_id;

    public SuperPlayerViewVerticel(Context context) {
        super(context);
        initView(context);
    }

    public SuperPlayerViewVerticel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuperPlayerViewVerticel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. The video view is added before the controller, so the
     * controller draws above it; the controller starts hidden.
     */
    private void initView(Context context) {
        mContext = context;
        //显示视频view

        mTXCloudVideoView = new SZBCloudVideoView(context);

        mControllerWindow = new TCControllerShortWindow(context);
        mControllerWindow.setCallback(mControllerCallback);

        removeAllViews();
        addView(mTXCloudVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(mControllerWindow, new LayoutParams(LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mControllerWindow.hide();

        TCLogReport.getInstance().setAppName(context);
        TCLogReport.getInstance().setPackageName(context);
    }

    public TCControllerShortWindow getControllerWindow() {
        return mControllerWindow;
    }

    /**
     * Creates the VOD player only once, so SuperPlayerGlobalConfig is read only when the player is
     * first created.
     */
    private void initVodPlayer(Context context) {
        if (mVodPlayer != null)
            return;

        mVodPlayer = new TXVodPlayer(context);
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        mVodPlayConfig = new TXVodPlayConfig();
        // getExternalFilesDir returns null when external storage is unavailable; in that case no
        // cache folder is set and only the item limit is applied.
        File sdcardDir = context.getExternalFilesDir(null);
        if (sdcardDir != null) {
            String sdcardPath = sdcardDir.getPath();
            mVodPlayConfig.setCacheFolderPath(sdcardPath + "/txcache");
        }
        mVodPlayConfig.setMaxCacheItems(prefs.maxCacheItem);
        mVodPlayer.setConfig(mVodPlayConfig);
        mVodPlayer.setRenderMode(prefs.renderMode);
        mVodPlayer.setVodListener(this);
        mVodPlayer.enableHardwareDecode(prefs.enableHWAcceleration);
    }

    /**
     * Creates the live player only once, with the same global render and decode settings and a
     * fixed rotation of 0.
     */
    private void initLivePlayer(Context context) {
        if (mLivePlayer != null)
            return;

        mLivePlayer = new TXLivePlayer(context);
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        mLivePlayConfig = new TXLivePlayConfig();
        mLivePlayer.setConfig(mLivePlayConfig);
        mLivePlayer.setRenderMode(prefs.renderMode);
        mLivePlayer.setRenderRotation(0);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.enableHardwareDecode(prefs.enableHWAcceleration);
    }

    /**
     * 播放一个新的视频
     *
     * @param model    新的视频
     * @param playType 播放器类型
     */
    public void playWithModel(SuperPlayerModel model, int playType) {
        needPause = false;
        mCurrentModel = model;

        // Both start times are cleared before stopPlay, so the reportPlayTime call inside stopPlay
        // finds -1 and uploads nothing for the previous session.
        mReportVodStartTime = -1;
        mReportLiveStartTime = -1;

        // stopPlay detaches both listeners; playLiveURL and playVodURL attach them again when
        // playback starts.
        stopPlay();

        initLivePlayer(getContext());
        initVodPlayer(getContext());

        updatePlayType(playType);

        updateTitle(model.title);
        mControllerWindow.showCover(model.cover);

        // Type 3 sets only the title and cover and hides the pause control; mCurrentPlayVideoURL
        // and live_id keep the values from the previous model.
        if(playType == 3){
            mControllerWindow.gonePause();
            return ;
        }

        mCurrentPlayVideoURL = model.url;

        // live_id is taken from model.appId and is the room that addListener watches.
        live_id = model.appId;


        //UI
        updatePlayState(0);

        // State 0 set above is one of the two states (0 and 4) from which the controller's
        // onResume starts playback instead of resuming. Type 1 goes to the VOD player; otherwise
        // RTMP and FLV URLs go to the live player. Any other URL falls back to VOD and rewrites
        // the type to 1. Example: type 2 with a URL that neither check accepts ends with
        // mCurrentPlayType 1, so onResume later calls playVodURL.
        if (playType == 1) {
            mVodPlayer.setPlayerView(mTXCloudVideoView);
            updateVideoProgress(0, 0);
        } else if (TCUrlUtil.isRTMPPlay(model.url)) {
            //直播的播放
            mLivePlayer.setPlayerView(mTXCloudVideoView);
        } else if (TCUrlUtil.isFLVPlay(model.url)) {
            //时移播放
            mLivePlayer.setPlayerView(mTXCloudVideoView);
            // The live cache time is tuned only when the model lists several URLs.
            if (model.multiURLs != null && !model.multiURLs.isEmpty()) {
                startMultiStreamLiveURL(model.url);
            }
        } else {
            //点播的播放
            mVodPlayer.setPlayerView(mTXCloudVideoView);
            updateVideoProgress(0, 0);
            updatePlayType(1);
        }
    }

    /**
     * playType is passed through as the second argument of TXLivePlayer.startPlay; RTMP callers
     * pass 0 and the FLV path passes 1. The state becomes 1 only when startPlay returns 0; a
     * nonzero result is logged and the state is left unchanged.
     */
    private void playLiveURL(int playType) {

        if (mReportLiveStartTime < 0) {
            mReportLiveStartTime = System.currentTimeMillis();
        }

        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(this);
            int result = mLivePlayer.startPlay(mCurrentPlayVideoURL, playType);

            if (result != 0)
                TXCLog.e(TAG, "playLiveURL videoURL:" + mCurrentPlayVideoURL + ",result:" + result);
            else {
                mCurrentPlayState = 1;
                TXCLog.e(TAG, "playLiveURL mCurrentPlayState:" + mCurrentPlayState);
            }
        }
    }

    /**
     * A null or empty URL only starts the report clock and plays nothing.
     */
    private void playVodURL() {
        if (mReportVodStartTime < 0) {
            mReportVodStartTime = System.currentTimeMillis();
        }

        if (mCurrentPlayVideoURL != null && !"".equals(mCurrentPlayVideoURL)) {
            if (mVodPlayer != null) {
                // Plays from position 0 with auto-play on, and resume() is called again after
                // startPlay.
                mVodPlayer.setStartTime(0);
                mVodPlayer.setAutoPlay(true);
                needPause = true;
                mVodPlayer.setVodListener(this);
                int result = mVodPlayer.startPlay(mCurrentPlayVideoURL);

                // The field is set to 2 whatever startPlay returns, without telling the
                // controller; only the log depends on the result.
                mCurrentPlayState = 2;
                if (result == 0)
                    TXCLog.e(TAG, "playVodURL mCurrentPlayState:" + mCurrentPlayState);

                Logger.errorWithTag(TAG, "playVodURL: " + result);
                mVodPlayer.resume();
            }

            mIsPlayWithFileId = false;
        }
    }

    private void playTimeShiftLiveURL() {
        int begin = mCurrentPlayVideoURL.indexOf("//");
        int end = mCurrentPlayVideoURL.indexOf(".");
        String bizid = mCurrentPlayVideoURL.substring(begin + 2, end);
        String domain = SuperPlayerGlobalConfig.getInstance().playShiftDomain;  //时移域名
        int begin2 = mCurrentPlayVideoURL.lastIndexOf("/");
        int end2 = mCurrentPlayVideoURL.lastIndexOf(".");
        String streamid = mCurrentPlayVideoURL.substring(begin2 + 1, end2);
        TXCLog.i(TAG, "bizid:" + bizid + ",streamid:" + streamid);
        // The stream is started before the seek is prepared.
        playLiveURL(1);

        int bizidNum = -1;
        try {
            // A bizid that is not a number is logged, and -1 is passed to prepareLiveSeek.
            bizidNum = Integer.valueOf(bizid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            TXCLog.e(TAG, "playTimeShiftLiveURL: bizidNum 错误 = " + bizid);
        }
        mLivePlayer.prepareLiveSeek(domain, bizidNum);
    }


    private void startMultiStreamLiveURL(String url) {
        // Turns off automatic cache adjustment, sets both the min and max cache time to 5, then
        // hands the changed config to the player again.
        mLivePlayConfig.setAutoAdjustCacheTime(false);

        float max = 5;
        float min = 5;
        mLivePlayConfig.setMaxAutoAdjustCacheTime(max);
        mLivePlayConfig.setMinAutoAdjustCacheTime(min);
        mLivePlayer.setConfig(mLivePlayConfig);
    }

    //👇----------------------UI 事件处理-------------------
    private void updateTitle(String title) {
        mControllerWindow.updateTitle(title);
    }

    private void updateVideoProgress(long current, long duration) {
        // Progress reaches the controller only for type 1; the live handler calls this too, but
        // its values are dropped unless the type is 1.
        if (mCurrentPlayType == 1)
            mControllerWindow.updateVideoProgress(current, duration);
    }

    private void updatePlayType(int type) {
        // These setters keep the field and the controller in step, while playLiveURL, playVodURL
        // and stopPlay write mCurrentPlayState directly without updating the controller.
        mCurrentPlayType = type;
        mControllerWindow.updatePlayType(mCurrentPlayType);
    }

    private void updatePlayState(int state) {
        mCurrentPlayState = state;
        mControllerWindow.updatePlayState(mCurrentPlayState);
    }

    /**
     * Resumes whichever player the current type uses. For any type other than 1 it also registers
     * the room-status listener again, and that callback can start live playback.
     */
    public void onResume() {
        if (mCurrentPlayType == 1) {
            if (mVodPlayer != null) {
                mVodPlayer.resume();
            }
        } else {
            if (mLivePlayer != null) {
                mLivePlayer.resume();
            }
            addListener();
        }
    }

    /**
     * Unlike the controller's onPause, this leaves mCurrentPlayState unchanged.
     */
    public void onPause() {
        if (mCurrentPlayType == 1) {
            if (mVodPlayer != null) {
                mVodPlayer.pause();
            }
        } else {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        }
    }

    private void stopPlay() {
        // 停止VodPlayer
        if (mVodPlayer != null) {
            mVodPlayer.setVodListener(null);
            mVodPlayer.stopPlay(false);
        }
        // 停止LivePlayer
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(false);
            // Only the live path clears the video view's rendering.
            mTXCloudVideoView.removeVideoView();
        }
        // State 2 is written only to the field, and the method ends by uploading the elapsed time.
        mCurrentPlayState = 2;
        TXCLog.e(TAG, "stopPlay mCurrentPlayState:" + mCurrentPlayState);
        reportPlayTime();
    }

    /**
     * 上报直播和点播的播放时间
     */
    private void reportPlayTime() {
        // 上报直播时间
        if (mReportLiveStartTime != -1) {
            // The time is in whole seconds, truncated: 2999 ms is reported as 2.
            long time = (System.currentTimeMillis() - mReportLiveStartTime) / 1000;
            TCLogReport.getInstance().uploadLogs("superlive", time, 0);
            mReportLiveStartTime = -1;
        }

        // 上报点播时间
        if (mReportVodStartTime != -1) {
            long time = (System.currentTimeMillis() - mReportVodStartTime) / 1000;
            TCLogReport.getInstance().uploadLogs("supervod", time, mIsPlayWithFileId ? 1 : 0);
            mReportVodStartTime = -1;
        }
    }

    //👇-----------------------UI 事件回调-------------------
    private IControllerCallback mControllerCallback = new IControllerCallback() {
        @Override
        public void onSwitchPlayMode(int mode) {
            //更新UI管理器UI
            if (mCurrentPlayMode == mode) return;
            // Removing and re-adding the controller makes it the last and topmost child. A
            // matching mode returns early, so nothing is redone.
            removeView(mControllerWindow);
            addView(mControllerWindow, new LayoutParams(LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The parent's own kind of params is kept (a FrameLayout casts to its own), only made to fill it.
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }
            mControllerWindow.hide();
            mCurrentPlayMode = mode;
        }

        @Override
        public void onBackPressed(int mode) {
            // The mode argument is ignored; this does the same as release.
            release();
        }

        @Override
        public void onPause() {
            // Unlike the public onPause, this also sets state 2, and the controller's onResume
            // treats state 2 as paused and resumes instead of restarting.
            if (mCurrentPlayType == 1) {
                if (mVodPlayer != null) {
                    mVodPlayer.pause();
                }
            } else {
                if (mLivePlayer != null) {
                    mLivePlayer.pause();
                }
            }

            updatePlayState(2);
        }

        @Override
        public void onResume() {
            // With no URL, for example after a type-3 model as the first model, the controller
            // shows an error and nothing is played.
            if (TextUtils.isEmpty(mCurrentPlayVideoURL)) {
                updatePlayState(0);
                mControllerWindow.opError(0);
                return;
            }

            // States 4 and 0 start playback from scratch and state 2 resumes the existing player;
            // any other state only reaches addListener. For type 2, a URL that is neither RTMP nor
            // FLV starts nothing.
            if (mCurrentPlayState == 4 || mCurrentPlayState == 0) {
                if (mCurrentPlayType == 2) {
                    if (TCUrlUtil.isRTMPPlay(mCurrentPlayVideoURL)) {
                        playLiveURL(0);
                    } else if (TCUrlUtil.isFLVPlay(mCurrentPlayVideoURL)) {
                        playTimeShiftLiveURL();
                        if (mCurrentModel.multiURLs != null && !mCurrentModel.multiURLs.isEmpty()) {
                            startMultiStreamLiveURL(mCurrentPlayVideoURL);
                        }
                    }
                } else {
                    playVodURL();
                }
            } else if (mCurrentPlayState == 2) {
                if (mCurrentPlayType == 1) {
                    if (mVodPlayer != null) {
                        mVodPlayer.resume();
                    }
                } else {
                    if (mLivePlayer != null) {
                        mLivePlayer.resume();
                    }
                }
            }

            //添加直播间的监听
            addListener();
        }

        @Override
        public void onSeekTo(int position) {
            // Seeking is ignored unless the type is 1.
            if (mCurrentPlayType == 1 && mVodPlayer != null) {
                mVodPlayer.seek(position);
            }
        }

        @Override
        public void onResumeLive() {
            // Called whatever the current play type is.
            if (mLivePlayer != null) {
                mLivePlayer.resumeLive();
            }
        }
    };

    //👇----------------------播放器事件回调-----------------------


    /**
     * 添加直播间状态监听
     */
    private void addListener() {
        // Only type 2 watches the room. Because onResume registers again each time, any earlier
        // listen is stopped first, and exceptions from that are ignored.
        if (mCurrentPlayType == 2) {
            try {
                LiveStatusUtil.stopListen(); //停止监听
            } catch (Exception e) {
            }

            // 添加直播间状态监听
            LiveStatusUtil.listen(live_id, ((result, status) -> {
                // The callback body is posted to the main handler, so its view and player calls
                // run on the main thread.
                LejuApplication.mainHandler.post(() -> {
                    if (mControllerWindow == null) return;
                    if (status == 0 || status == -1) {  //直播尚未开始
                        mControllerWindow.showError("请稍后，直播马上开始~");
                    } else if (status == 1) {    //直播中
                        mControllerWindow.showVideo();
                        // With no live player, or one already playing, only state 1 is set;
                        // otherwise playback is started according to the URL type.
                        if (mLivePlayer == null || mLivePlayer.isPlaying()) {
                            updatePlayState(1);
                            return;
                        }

                        if (TCUrlUtil.isRTMPPlay(mCurrentPlayVideoURL)) {
                            playLiveURL(0);
                        } else if (TCUrlUtil.isFLVPlay(mCurrentPlayVideoURL)) {
                            playTimeShiftLiveURL();
                            // Unlike onResume, a null mCurrentModel here also tunes the cache
                            // instead of throwing.
                            if (mCurrentModel == null || (mCurrentModel.multiURLs != null && !mCurrentModel.multiURLs.isEmpty())) {
                                startMultiStreamLiveURL(mCurrentPlayVideoURL);
                            }
                        }

                        updatePlayState(1);
                        // mLivePlayer is non-null here because the null case returned above.
                        mLivePlayer.resumeLive();
                    } else if (status == 2) {    //结束
                        mControllerWindow.showError("直播已结束~");
                    } else if (status == 6) {    //点播生成中
                        mControllerWindow.showError("点播生成中~");
                    } else if (status == 3 || status == 7) {   //删除
                        mControllerWindow.showError("直播已删除~");
                    }
                });
            }));
        }
    }

    /**
     * 播放状态
     */
    public int getPlayState() {
        // Returns the raw field, which after stopPlay, playLiveURL or playVodURL may differ from
        // what the controller last showed.
        return mCurrentPlayState;
    }

    // 点播事件回调
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Event 2005 is left out of the debug log; it is the event whose bundle is read for
        // progress and duration.
        if (event != 2005) {
            TXCLog.d(TAG, "TXVodPlayer onPlayEvent event: " + event + ", " + param.getString("EVT_MSG"));
        }

        if (event == 2004) {
            updatePlayState(1);
        } else if (event == 2005) {
            int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
            int duration = param.getInt("EVT_PLAY_DURATION_MS");
            // Milliseconds are cut to whole seconds: 65400 ms progress gives 65.
            updateVideoProgress(progress / 1000, duration / 1000);
        } else if (event == 2007) {
            updatePlayState(3);
        } else if (event == 2013) {
            if(!needPause){
                needPause = false;
                mControllerWindow.hideBackground();
                updatePlayState(0);
            }
        } else if (event == 2006) {
            updatePlayState(4);
        } else if (event == 2001 || event == 2103) {
            updatePlayState(3);
        }

        // Checked after the branch above: any negative code stops the VOD player, sets state 4 and
        // shows a failure toast.
        if (event < 0) {
            mVodPlayer.stopPlay(true);
            updatePlayState(4);
            TXCLog.d(TAG, "TXVodPlayer onPlayEvent event: " + event + ", " + param.getString("EVT_MSG"));
            Toast.makeText(mContext, "播放失败!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    //直播事件回调
    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event != 2005) {
            TXCLog.d(TAG, "TXLivePlayer onPlayEvent event: " + event + ", " + param.getString("EVT_MSG"));
        }

        if (event == 2005) {
            int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
            //这里增加保护逻辑：max单调递增
            long max = mMaxLiveProgressTime;
            // The largest progress is kept so the shown duration never shrinks: progress 12000
            // followed by 9000 keeps the max at 12000, which shows 9 of 12 seconds.
            mMaxLiveProgressTime = progress > max ? progress : max;
            updateVideoProgress(progress / 1000, mMaxLiveProgressTime / 1000);
        } else if (event == -2301 || event == 2006) {
            // Both -2301 and 2006 go through stopPlay, which uploads the play time, and then set
            // state 4; only 2006 shows the event message.
            stopPlay();
            updatePlayState(4);
            if (event != -2301) {
                Toast.makeText(mContext, param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
            }
        } else if (event == 2001 || event == 2007 || event == 2103) {
            updatePlayState(3);
        } else if (event == 2004 || event == 2013) {
            updatePlayState(1);
        } else if (event == 2015) {
            Toast.makeText(mContext, "清晰度切换成功", Toast.LENGTH_SHORT).show();
        } else if (event == -2307) {
            Toast.makeText(mContext, "清晰度切换失败", Toast.LENGTH_SHORT).show();
        }

        // Runs after the branch above, so -2301 and -2307 also set state 4 here and show the
        // controller error.
        if (event < 0) {
            updatePlayState(4);
            mControllerWindow.opError(0);
            TXCLog.d(TAG, "TXVodPlayer onPlayEvent event: " + event + ", " + param.getString("EVT_MSG"));
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * 页面销毁时请调用此方法
     */
    public void release() {
        // Stops only the player for the current type, then stops the room-status listen. Unlike
        // stopPlay, it does not upload play time.
        if (mControllerWindow != null) {
            mControllerWindow.release();
        }

        if (mCurrentPlayType == 1) {
            if (mVodPlayer != null) {
                mVodPlayer.pause();
                mVodPlayer.stopPlay(true);
            }
        } else {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
                mLivePlayer.stopPlay(true);
            }
        }
        try {
            LiveStatusUtil.stopListen(); //停止监听
        } catch (Exception e) {
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Calls release when the object is finalized, and logs any throwable it raises instead of
        // rethrowing it.
        super.finalize();
        try {
            release();
        } catch (Throwable t) {
            TXCLog.e(TAG, Log.getStackTraceString(t));
        }
    }

    /**
     * Does the same as the controller's back-press callback.
     */
    public void onBackPressed() {
        release();
    }
}
