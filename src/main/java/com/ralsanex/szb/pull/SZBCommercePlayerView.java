/*
 * Plays a list of on-demand clips in a vod player over a live stream surface, and switches to the
 * live stream once it begins. It also draws an overlay of title bar, media controller, vertical
 * volume slider and resolution panel. Live events arrive through livePlayListener and vod events
 * through the listener built in initVodPlayer. Both forward to playStatusListener and report to
 * StatReporter, and playMode decides which forwards and stat categories apply. Controls auto-hide
 * when scheduleHide posts message 10 to MessageHandler, which later calls toggleControls(false);
 * phone call state mutes and unmutes both players.
 */
package com.ralsanex.szb.pull;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsanex.szb.SzbResources;
import com.ralsanex.szb.pull.listener.PlayStatusListener;
import com.ralsanex.szb.pull.listener.PlayerStateListener;
import com.ralsanex.szb.pull.listener.ProgressListener;
import com.ralsanex.szb.pull.model.PlayItem;
import com.ralsanex.szb.pull.pullview.VerticalSeekBar;
import com.ralsanex.szb.pull.pullview._ResolutionPanel;
import com.ralsanex.szb.util.StatReporter;
import com.ralsanex.szb.util._MediaController;
import com.ralsanex.szb.util._MediaController.PageType;
import com.ralsanex.szb.util._MediaController.PlayState;
import com.ralsanex.szb.util._MediaController.ProgressState;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds two players that share one set of overlay views. vodPlayer renders into advPlayerView and
 * livePlayer renders into playerView. The vod side stays in front until a live start event hides
 * it and stops vodPlayer.
 */
public class SZBCommercePlayerView extends FrameLayout implements View.OnClickListener {


    private Context context;
    private TXLivePlayer livePlayer;
    private TXVodPlayer vodPlayer;
    private TXCloudVideoView playerView;
    private LinearLayout verticalSeekLayout;
    private VerticalSeekBar volumeSeekBar;
    private MessageHandler messageHandler;
    private AudioManager audioManager;
    private ImageView advPicImage;
    private TXVodPlayConfig vodPlayConfig;
    private TXLivePlayConfig livePlayConfig;
    private TXCloudVideoView advPlayerView;
    /**
     * Read only by touchListener, where EXPAND makes touches on the vod surface count as consumed;
     * it starts as SHRINK.
     */
    private _MediaController.PageType displayState = PageType.SHRINK;
    _MediaController mediaController;
    /**
     * Read by playNext at playIndex; the vod end handler advances playIndex through this list in
     * mode 1.
     */
    private List<PlayItem> playItems = new ArrayList<>();
    private Handler mainHandler = new Handler();
    private TextView titleText;
    private TextView descText;
    LinearLayout titleLayout;
    private int playIndex = 0;
    private ImageView prepareImage;
    private FrameLayout prepareLayout;
    private boolean autoPlay = true;
    /**
     * Both values are written on every live progress event, including the events the 500 ms
     * throttle drops, so they always hold the latest values.
     */
    private int duration = 0;
    private int progress;
    private PlayStatusListener playStatusListener;
    private LinearLayout pauseLayout;

    /**
     * Wall-clock time of the last live progress forwarded to playStatusListener, used to throttle
     * forwards to one per 500 ms.
     */
    private long lastProgressTime = 0;
    private _ResolutionPanel resolutionPanel;
    private RelativeLayout screenView;
    /**
     * When true, live progress events return before progress and duration are stored, so both
     * fields keep their last values.
     */
    private boolean progressPaused = false;
    /**
     * Passed as the second argument to startPlay when restartLive rebuilds the live player.
     */
    private int startTime;
    /**
     * When false, scheduleHide does nothing, so controls stay up until toggled.
     */
    private boolean hideEnabled = true;
    String statId;
    /**
     * 0, 1 and 2 pick live cache settings in setPlayMode. Vod events are forwarded to
     * playStatusListener only in mode 0, and mode 1 loops the playlist and restarts live at the
     * end of each clip.
     */
    private int playMode = 0;
    private String playUrl;
    /**
     * Sequence number sent with each reportEvent and incremented after each one. scheduleStat
     * reads it later without incrementing it.
     */
    private int statSeq = 1;
    /**
     * Selects stat action category 3 when true and 1 otherwise, for volume and play/pause actions.
     */
    boolean inLiveMode = false;
    private PlayerStateListener commerceClickListener;
    /**
     * Lets the first playNext call start a clip without toggling the controls; every later call
     * toggles them.
     */
    boolean hasPlayedOnce = false;
    /**
     * Set only while syncVolume moves the slider, so onProgressChanged skips writing that value
     * back to the system volume.
     */
    private boolean syncingVolume = false;

    /**
     * Holds the view through a WeakReference, so a pending delayed hide message does not keep a
     * discarded view reachable. Message 10 is the only one handled, and it hides the overlays.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<SZBCommercePlayerView> viewRef;

        public MessageHandler(SZBCommercePlayerView mediaController) {
            this.viewRef = new WeakReference<SZBCommercePlayerView>(mediaController);
        }

        @Override
        public void handleMessage(Message msg) {
            SZBCommercePlayerView mediaController = viewRef.get();
            // The view may already be collected when a delayed message fires; in that case the
            // message is dropped.
            if (mediaController == null) return;
            switch (msg.what) {
                case 10:
                    // Passing false hides whatever is showing and never reveals anything.
                    mediaController.toggleControls(false);
                    break;
            }

        }
    }

    public SZBCommercePlayerView(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }


    public SZBCommercePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    public SZBCommercePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initViews();
    }

    @Override
    public void onClick(View view) {
        // Tapping the pause overlay resumes vodPlayer directly instead of going through
        // resumePlayer. It therefore sets the PLAY state and starts the hide countdown itself.
        if (view == pauseLayout) {
            pauseLayout.setVisibility(View.GONE);
            vodPlayer.resume();
            mediaController.setPlayState(PlayState.PLAY);
            scheduleHide();
        } else if (view == titleLayout) {
            if (commerceClickListener != null) {
                commerceClickListener.onStop();
            }
        }
    }

    /**
     * The order matters. Views must be found before the player setup, because the players bind to
     * playerView and advPlayerView and the init methods attach listeners to the found views.
     * syncVolume needs audioManager and volumeSeekBar, so it runs last.
     */
    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(SzbResources.LayoutRes.layout_commerce_player_view, this);
        playerView = (TXCloudVideoView) rootView.findViewById(SzbResources.IdRes.player_view);
        advPlayerView = (TXCloudVideoView) rootView.findViewById(SzbResources.IdRes.adv_player_view);
        // Any press on the vod surface shows the controls and restarts the hide countdown.
        advPlayerView.setOnTouchListener(touchListener);
        prepareLayout = (FrameLayout) rootView.findViewById(SzbResources.IdRes.prepare_fl);
        prepareImage = (ImageView) rootView.findViewById(SzbResources.IdRes.prepare_iv);
        descText = (TextView) rootView.findViewById(SzbResources.IdRes.tv_desc);
        advPicImage = (ImageView) rootView.findViewById(SzbResources.IdRes.adv_pic_iv);
        titleLayout = (LinearLayout) rootView.findViewById(SzbResources.IdRes.title_ll);
        titleLayout.setOnClickListener(this);
        titleText = (TextView) rootView.findViewById(SzbResources.IdRes.title);
        verticalSeekLayout = (LinearLayout) rootView.findViewById(SzbResources.IdRes.vertical_sb_ll);
        volumeSeekBar = (VerticalSeekBar) rootView.findViewById(SzbResources.IdRes.vertical_sb);
        mediaController = (_MediaController) rootView.findViewById(SzbResources.IdRes.media_controller);
        resolutionPanel = (_ResolutionPanel) rootView.findViewById(SzbResources.IdRes.rp);
        pauseLayout = (LinearLayout) rootView.findViewById(SzbResources.IdRes.pause_ll);
        pauseLayout.setOnClickListener(this);
        screenView = (RelativeLayout) findViewById(SzbResources.IdRes.screen_view);
        initVodPlayer();
        initLivePlayer();
        initMediaController();
        initResolution();
        initSeekBar();

        // Call-state callbacks mute and unmute playback during phone calls. The listener is
        // unregistered when the view is detached from the window.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // Created after the init calls; the callbacks those calls install read messageHandler only
        // when they fire later.
        messageHandler = new MessageHandler(this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        syncVolume();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDetachedFromWindow();
    }

    /**
     * playNext later replaces this text with the current item's title.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setScreenVisible(boolean visible) {
        screenView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The slider maps linearly onto the music stream volume through setVolumeByProgress.
     */
    private void initSeekBar() {
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("test", "progress:" + progress + "fromUser:" + fromUser);
                // Stats are still reported during syncVolume's programmatic update; only the
                // volume write is skipped.
                if (!syncingVolume) setVolumeByProgress(progress);
                StatReporter.reportAction(inLiveMode ? 3 : 1, statId, 3);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initResolution() {
        // The panel's index is passed straight to setBitrateIndex on vodPlayer. Index 0 gets the
        // first label and any other index gets the second.
        resolutionPanel.setDefintionChangeListener(new _ResolutionPanel.DefinitionChangeListener() {
            @Override
            public void onDefinitionChanged(int index) {
                vodPlayer.setBitrateIndex(index);
                mediaController.setResolutionTxt(index == 0 ? "标清" : "高清");
            }
        });
    }

    /**
     * Wires controller buttons to the players and to commerceClickListener. The resolution and
     * volume buttons cancel the pending hide so the controls stay up while a panel is open.
     */
    private void initMediaController() {
        mediaController.setMediaControl(new _MediaController.MediaControlImpl() {

            @Override
            public void onProgressChanged(ProgressState state, int progress) {

            }

            @Override
            public void onPlayPauseClick() {
                // Play/pause acts only while the vod surface is visible. After a live start hides
                // it, the button does nothing.
                if (advPlayerView == null || advPlayerView.getVisibility() != VISIBLE)
                    return;
                if (vodPlayer.isPlaying()) {
                    pauseLayout.setVisibility(VISIBLE);
                    // Passing true shows the controller and cancels the pending hide, so a paused
                    // clip keeps its controls on screen.
                    pausePlayer(vodPlayer, true);
                    StatReporter.reportAction(inLiveMode ? 3 : 1, statId, 1);
                } else {
                    pauseLayout.setVisibility(GONE);
                    resumePlayer(vodPlayer);
                    StatReporter.reportAction(inLiveMode ? 3 : 1, statId, 2);
                }
            }

            @Override
            public void onPauseAction() {
                if (commerceClickListener != null) {
                    commerceClickListener.onPause();
                }
            }

            @Override
            public void onResolutionClick() {
                // Clearing message 10 keeps the controls from hiding under an open panel. Neither
                // branch schedules a new hide.
                messageHandler.removeMessages(10);
                if (resolutionPanel.getVisibility() == VISIBLE) {
                    resolutionPanel.setVisibility(GONE);
                } else {
                    resolutionPanel.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onVolumeClick() {
                messageHandler.removeMessages(10);
                if (verticalSeekLayout.getVisibility() == GONE) {
                    verticalSeekLayout.setVisibility(VISIBLE);
                } else {
                    verticalSeekLayout.setVisibility(GONE);
                }
            }

            @Override
            public void onPreparedAction() {
                if (commerceClickListener != null) {
                    commerceClickListener.onPrepared();
                }
            }


        });
    }

    /**
     * The argument is ignored and the body is empty.
     */
    public void setMediaController(ProgressListener _mediaController) {

    }

    public void setCommercePlayerClickListener(PlayerStateListener listener) {
        this.commerceClickListener = listener;
    }

    /**
     * Each call closes at most one panel. If the volume slider or resolution panel is open, that
     * panel is hidden and the call returns. Otherwise the controller and title bar are each
     * handled independently: a visible one slides out and becomes GONE when its animation ends,
     * and a hidden one is shown only when show is true. So toggleControls(true) hides visible
     * controls and shows hidden ones.
     */
    public void toggleControls(boolean show) {

        if (verticalSeekLayout.getVisibility() == VISIBLE) {
            verticalSeekLayout.setVisibility(GONE);
            return;
        }
        if (resolutionPanel.getVisibility() == VISIBLE) {
            resolutionPanel.setVisibility(GONE);
            return;
        }
        if (mediaController.getVisibility() == VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, SzbResources.AnimRes._anim_exit_from_bottom);
            animation.setAnimationListener(new EmptyAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // Visibility changes only at animation end, so during the exit animation the
                    // controller still counts as VISIBLE.
                    mediaController.setVisibility(GONE);
                }

            });
            mediaController.startAnimation(animation);
        } else {
            if (show) {
                mediaController.setVisibility(View.VISIBLE);
                mediaController.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(context, SzbResources.AnimRes._anim_enter_from_bottom);
                mediaController.startAnimation(animation);
                // Showing the controller restarts the 4 s hide countdown.
                scheduleHide();
            }
        }
        if (titleLayout.getVisibility() == VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, SzbResources.AnimRes._anim_exit_from_top);
            animation.setAnimationListener(new EmptyAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    titleLayout.setVisibility(GONE);
                }

            });
            titleLayout.startAnimation(animation);
        } else {
            if (show) {
                titleLayout.setVisibility(View.VISIBLE);
                titleLayout.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(context, SzbResources.AnimRes._anim_enter_from_top);
                titleLayout.startAnimation(animation);
            }
        }
    }

    /**
     * Only the live player's cache settings depend on the mode. Mode 0 adjusts the cache
     * automatically between 1 and 5 seconds, and mode 1 adjusts it automatically with both bounds
     * at 1 second. Any other value leaves the config unchanged but still applies it.
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;

        if (playMode == 0)
        {
            livePlayConfig.setAutoAdjustCacheTime(true);
            livePlayConfig.setMinAutoAdjustCacheTime(1.0f);
            livePlayConfig.setMaxAutoAdjustCacheTime(5.0f);
        } else if (playMode == 1)
        {
            livePlayConfig.setAutoAdjustCacheTime(true);
            livePlayConfig.setMinAutoAdjustCacheTime(1.0f);
            livePlayConfig.setMaxAutoAdjustCacheTime(1.0f);
        } else if (playMode == 2)
        {
            // fixed cache time, no automatic adjustment
            livePlayConfig.setAutoAdjustCacheTime(false);
            livePlayConfig.setCacheTime(5);
        }
        // The config must be set again on the player for the changes to take effect.
        livePlayer.setConfig(livePlayConfig);
    }

    /**
     * Builds a fresh player and a fresh config. Connection retries are effectively unlimited, one
     * every 3000 ms. restartLive calls this too, so the new instance gets only these retry
     * settings, not the cache settings from setPlayMode.
     */
    private void initLivePlayer() {
        livePlayer = new TXLivePlayer(context);
        livePlayConfig = new TXLivePlayConfig();
        livePlayConfig.setConnectRetryCount(Integer.MAX_VALUE);
        livePlayConfig.setConnectRetryInterval(3000);
        livePlayer.setConfig(livePlayConfig);
        livePlayer.setPlayerView(playerView);
        livePlayer.setPlayListener(livePlayListener);
    }

    /**
     * Anything that is not a TXVodPlayer is cast to TXLivePlayer, so callers must pass one of the
     * two players.
     */
    public void pausePlayer(Object player, boolean showController) {
        if (player instanceof TXVodPlayer) {
            ((TXVodPlayer) player).pause();
        } else {
            ((TXLivePlayer) player).pause();
        }
        mediaController.setPlayState(PlayState.PAUSE);
        // Passing true leaves the controller showing with no hide scheduled, and false hides it
        // immediately.
        showController(showController);
    }

    public void resumePlayer(Object player) {
        if (player instanceof TXVodPlayer) {
            ((TXVodPlayer) player).resume();
        } else {
            ((TXLivePlayer) player).resume();
        }
        mediaController.setPlayState(PlayState.PLAY);
        // Resuming restarts the hide countdown, so controls left up by a pause disappear 4 s
        // later.
        scheduleHide();

    }

    /**
     * Shows or hides the controller at once, with no animation. It also cancels any pending hide,
     * so a shown controller stays until something else hides it.
     */
    private void showController(boolean show) {
        messageHandler.removeMessages(10);
        mediaController.clearAnimation();
        mediaController.setVisibility(show ? VISIBLE : GONE);

    }

    /**
     * Forwards each handled event code to the matching playStatusListener callback, when one is
     * set. The stream-begin and play-begin codes also take down the vod side, stopping vodPlayer
     * and hiding its surface and placeholder.
     */
    ITXLivePlayListener livePlayListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int i, Bundle bundle) {

            Log.e("SZBCommercePlayerVeiw", "i:" + i);

            switch (i) {
                case -2301:// network disconnected
                    // Disconnect stops the live player and destroys its view before notifying the
                    // listener.
                    livePlayer.stopPlay(true);
                    playerView.onDestroy();
                    if (playStatusListener != null) {
                        playStatusListener.onLiveDisconnect();
                    }
                    break;
                case 2001:
                    if (playStatusListener != null) {
                        playStatusListener.onConnectSuccess();
                    }
                    break;
                case 2002:
                    // Stream begin also hides the title bar, unlike the play-begin case below.
                    advPlayerView.setVisibility(GONE);
                    prepareLayout.setVisibility(GONE);
                    titleLayout.setVisibility(GONE);
                    vodPlayer.stopPlay(true);
                    if (playStatusListener != null) {
                        playStatusListener.onStreamBegin();
                    }
                    break;
                case 2003:
                    if (playStatusListener != null) {
                        playStatusListener.onFirstIFrame();
                    }
                    break;
                case 2004:// playback began: the live stream replaces the vod player
                    advPlayerView.setVisibility(GONE);
                    prepareLayout.setVisibility(GONE);
                    vodPlayer.stopPlay(true);
                    setScreenVisible(false);
                    if (playStatusListener != null) {
                        playStatusListener.onPlayBegin();
                    }
                    // Reports a category 2 start event with the current sequence and then
                    // increments it. scheduleStat(2) sends the follow-up event 30 s later.
                    StatReporter.reportEvent(2, statId, 1, null, statSeq++);
                    scheduleStat(2);
                    break;
                case 2005://播放进度
                    if (progressPaused) return;
                    progress = bundle.getInt("EVT_PLAY_PROGRESS");
                    duration = bundle.getInt("EVT_PLAY_DURATION");
                    long curTime = System.currentTimeMillis();
                    // Throttles forwards to one per 500 ms. For example, events at 0, 300 and 600
                    // ms are forwarded at 0 and 600 ms only; Math.abs also suppresses the event if
                    // the clock steps back less than 500 ms.
                    if (Math.abs(curTime - lastProgressTime) < 500) {
                        return;
                    }
                    lastProgressTime = curTime;
                    if (playStatusListener != null) {
                        playStatusListener.onPlayProgress(progress, duration);
                    }
                    break;
                case 2006:
                    if (playStatusListener != null) {
                        playStatusListener.onPlayEnd();
                    }
                    break;
                case 2007:
                    if (playStatusListener != null) {
                        playStatusListener.onLoading();
                    }
                    break;
                case 2101:
                    if (playStatusListener != null) {
                        playStatusListener.onVideoDecodeFail();
                    }
                    break;
                case 2102:
                    if (playStatusListener != null) {
                        playStatusListener.onAudioDecodeFail();
                    }
                    break;
                case 2103:
                    if (playStatusListener != null) {
                        playStatusListener.onReconnect();
                    }
                    break;
                case 2104:
                    if (playStatusListener != null) {
                        playStatusListener.onRecvDataLag();
                    }
                    break;
                case 2105:
                    if (playStatusListener != null) {
                        playStatusListener.onVideoPlayLag();
                    }
                    break;
                case 2106:
                    if (playStatusListener != null) {
                        playStatusListener.onHwAccelerationFail();
                    }
                    break;
                case 2107:
                    if (playStatusListener != null) {
                        playStatusListener.onVideoDiscontinuity();
                    }
                    break;
                case 3001:
                    if (playStatusListener != null) {
                        playStatusListener.onDnsFail();
                    }
                    break;
                case 3002:
                    if (playStatusListener != null) {
                        playStatusListener.onServerConnectFail();
                    }
                    break;
                case 3003:
                    if (playStatusListener != null) {
                        playStatusListener.onHandshakeFail();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
            // Hands each network status bundle to the live view's log overlay.
            playerView.setLogText(bundle, null, 0);
        }

    };

    /**
     * Swaps the loading placeholder's image and text for the error versions. The caller makes
     * prepareLayout visible first.
     */
    private void showLoadError() {
        prepareImage.setImageResource(SzbResources.DrawableRes.net_error);
        descText.setText("加载失败，请检查网络或者刷新直播间");
    }

    private void restartLive() {

        // The rebuild runs later on mainHandler's looper, not inside the calling callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Replaces livePlayer with a new instance, and the listener is attached again. The
                // old instance is stopped first.
                livePlayer.setPlayListener(null);
                livePlayer.stopPlay(true);
                initLivePlayer();
                livePlayer.startPlay(playUrl, startTime);
                mediaController.setPlayState(PlayState.PLAY);
            }
        });
    }

    public boolean isHideEnabled() {
        return hideEnabled;
    }

    /**
     * Does nothing when playIndex is out of range, including when the list is empty. Otherwise it
     * shows the loading placeholder and starts the item's url on vodPlayer.
     */
    private void playNext() {
        if (playItems.size() > playIndex) {
            PlayItem playItem = playItems.get(playIndex);
            prepareLayout.setVisibility(VISIBLE);
            titleText.setText(playItem.title);
            vodPlayer.startPlay(playItem.url);
            if (hasPlayedOnce)
                toggleControls(true);
            hasPlayedOnce = true;
            mediaController.setPlayState(PlayState.PLAY);
        }
    }

    /**
     * Starts at bitrate index 1. The vod listener hides the placeholder on play begin and shows it
     * while loading or on error. It reports start and end stats with category 1 in mode 0 and 3
     * otherwise.
     */
    private void initVodPlayer() {
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setBitrateIndex(1);
        vodPlayConfig = new TXVodPlayConfig();
        vodPlayer.setConfig(vodPlayConfig);
        vodPlayer.setRenderMode(1);
        vodPlayer.setPlayerView(advPlayerView);
        vodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                if (i == 2004) {
                    advPicImage.setVisibility(GONE);
                    prepareLayout.setVisibility(GONE);
                    // Controls shown for the new clip hide 4 s after playback actually begins.
                    scheduleHide();
                    if (playStatusListener != null && playMode == 0) {
                        playStatusListener.onPlayBegin();
                    }
                    if (playMode == 0) {
                        StatReporter.reportEvent(1, statId, 1, null, statSeq++);
                        scheduleStat(1);
                    } else {
                        StatReporter.reportEvent(3, statId, 1, null, statSeq++);
                        scheduleStat(3);
                    }
                } else if (i == 2006) {
                    mainHandler.removeMessages(10);
                    if (playMode == 1) {
                        // Advances through the list and wraps to the start. With 3 items, index 2
                        // becomes 3 and then wraps to 0. A single-item list keeps index 0 and
                        // replays it.
                        if (playItems.size() != 1 && playIndex < playItems.size()) {
                            playIndex = playIndex + 1;
                        }
                        if (playIndex >= playItems.size()) {
                            playIndex = 0;
                        }
                        // The live player is rebuilt before the next clip starts, so in mode 1
                        // every clip end also restarts the live stream at playUrl.
                        restartLive();
                        playNext();
                        StatReporter.reportEvent(3, statId, 4, null, statSeq++);
                    }
                    if (playStatusListener != null && playMode == 0) {
                        playStatusListener.onPlayEnd();
                        StatReporter.reportEvent(1, statId, 4, null, statSeq++);
                    }
                } else if (i == 2007) {
                    prepareLayout.setVisibility(VISIBLE);
                    if (playStatusListener != null && playMode == 0) {
                        playStatusListener.onLoading();
                    }
                } else if (i == 2014) {
                    prepareLayout.setVisibility(GONE);
                    if (playStatusListener != null && playMode == 0) {
                        playStatusListener.onLoadingEnd();
                    }
                } else if (i == -2301) {
                    prepareLayout.setVisibility(VISIBLE);
                    showLoadError();
                    if (playStatusListener != null && playMode == 0) {
                        playStatusListener.onVodError();
                    }
                } else if (i == 2005) {
                    int playProgress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                    int playTotal = bundle.getInt("EVT_PLAY_DURATION_MS");
                    int bPlayProgress = bundle.getInt("EVT_PLAYABLE_DURATION_MS");
                    Log.e("test", "progress:" + playProgress + "duration:" + playTotal + "playable:" + bPlayProgress);
                    mediaController.setPlayProgressTxt(playProgress, playTotal);
                    // Both values are integer percentages of the total. Progress is shifted by 350
                    // ms before dividing, so for a total of 10000 ms, 9650 ms gives
                    // (9650+350)*100/10000 = 100, and 4650 ms gives 50. A playable duration of
                    // 7000 ms gives a buffer of 70.
                    int curProgress = (playProgress + 350) * 100 / playTotal;
                    int progressBuffer = bPlayProgress * 100 / playTotal;
                    mediaController.setProgressBar(curProgress, progressBuffer);
                    if (playStatusListener != null) {
                        // The listener receives percentages here, not the milliseconds used for
                        // the text.
                        playStatusListener.onPlayProgress(curProgress, progressBuffer);
                    }
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    /**
     * 0 renders upright; any other value rotates the live view by 270 degrees.
     */
    public void setRenderRotation(int orientation) {
        if (orientation == 0) {
            //竖屏直播
            playerView.setRenderRotation(0);
        } else {
            //横屏直播
            playerView.setRenderRotation(270);
        }
    }


    /**
     * A no-op base, so the anonymous listeners in toggleControls override only onAnimationEnd.
     */
    class EmptyAnimationListener implements Animation.AnimationListener {
        public void onAnimationEnd(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Each call creates its own Timer, which fires once after 30 s on the timer's thread. statSeq
     * is read at that moment, so it carries whatever value the counter has reached by then.
     */
    private void scheduleStat(final int type) {
        Timer stateTimer = new Timer();
        stateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                StatReporter.reportEvent(type, statId, 2, null, statSeq);
            }
        }, 30 * 1000);
    }


    /**
     * Applies the same mute flag to both players, whichever one is currently shown.
     */
    public void setMute(boolean mute) {
        vodPlayer.setMute(mute);
        livePlayer.setMute(mute);
    }

    Timer hideTimer = null;

    /**
     * Ringing and off-hook mute each player that is currently playing, and idle unmutes each
     * player that is currently playing. A player that is paused while the state changes keeps its
     * mute flag.
     */
    final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (vodPlayer != null && vodPlayer.isPlaying()) {
                        vodPlayer.setMute(false);
                    }
                    if (livePlayer != null && livePlayer.isPlaying()) {
                        livePlayer.setMute(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (vodPlayer != null && vodPlayer.isPlaying()) {
                        vodPlayer.setMute(true);
                    }
                    if (livePlayer != null && livePlayer.isPlaying()) {
                        livePlayer.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (vodPlayer != null && vodPlayer.isPlaying()) {
                        vodPlayer.setMute(true);
                    }
                    if (livePlayer != null && livePlayer.isPlaying()) {
                        livePlayer.setMute(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setPlayStatusListener(PlayStatusListener listener) {
        this.playStatusListener = listener;
    }

    /**
     * Removing before sending keeps at most one hide pending. Each call pushes the deadline 4 s
     * past the latest call.
     */
    private void scheduleHide() {
        if (!isHideEnabled()) {
            return;
        }
        messageHandler.removeMessages(10);
        messageHandler.sendEmptyMessageDelayed(10, 4000);
    }

    /**
     * Converts the music stream volume to slider progress by truncation. For example, volume 7 of
     * 15 on a slider with max 100 gives 7/15 = 0.466, so progress is 46.
     */
    private void syncVolume() {
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float percentage = (float) curVolume / maxVolume;
        int progress = (int) (percentage * volumeSeekBar.getMax());
        Log.e("test", "curVolume:" + curVolume + "maxVolume:" + maxVolume + "percentage:" + percentage + "progress:" + progress);
        // The flag brackets setProgress, because that call fires onProgressChanged synchronously
        // and would otherwise write the volume back.
        syncingVolume = true;
        volumeSeekBar.setProgress(progress);
        syncingVolume = false;
    }

    /**
     * Maps slider progress back to a stream volume by truncation and writes it with no flags, so
     * no system volume UI appears. For example, progress 46 of 100 gives 0.46 * 15 = 6.9, which
     * sets volume 6.
     */
    private void setVolumeByProgress(int progress) {
        float percentage = (float) progress / volumeSeekBar.getMax();
        Log.e("test", "percentage:" + percentage);
        // Progress outside 0..max is ignored.
        if (percentage < 0 || percentage > 1) return;
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int newVolume = (int) (percentage * maxVolume);
            Log.e("test", "newVolume:" + newVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        }
    }

    /**
     * Acts only on ACTION_DOWN. The hide countdown is scheduled before toggling, and when the
     * toggle hides the controls, the later hide message has nothing left to hide.
     */
    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                scheduleHide();
                toggleControls(true);
            }
            // The touch counts as consumed only in EXPAND; in SHRINK it passes on to other
            // handlers.
            return displayState == PageType.EXPAND;
        }

    };

}
