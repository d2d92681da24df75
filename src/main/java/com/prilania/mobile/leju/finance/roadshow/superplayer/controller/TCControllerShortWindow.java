/*
 * Draws the small player's controls over the video: a cover image, a title, a play/pause button, a
 * bottom bar with times and a seek bar, a loading spinner and an error text. Taps and seeks go out
 * through an IControllerCallback. The player pushes its state in through updatePlayType,
 * updatePlayState and updateVideoProgress. Each updatePlayState call re-runs show or hide, so
 * visibility follows mShowing, mPlayState, mPlayType and mPauseGone. Call release when the player
 * goes away, to cancel the pending auto-hide and drop both listeners.
 */
package com.prilania.mobile.leju.finance.roadshow.superplayer.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;

import java.util.Locale;

/**
 * 播放控制界面：封面、标题、播放/暂停、进度条、加载和错误提示。
 * 播放状态：0 停止，1 播放，2 暂停，3 加载，4 结束；播放类型：1 点播，2 直播，3 仅展示封面。
 */
public class TCControllerShortWindow extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Milliseconds the controls stay up after show() while the state is playing (1).
     */
    private static final long HIDE_DELAY = 5000;

    private IControllerCallback mCallback;
    private OnVisibilityListener mVisibilityListener;

    private ImageView mIvCover;
    private TextView mTvTitle;
    private ImageView mIvPause;
    private View mLayoutBottom;
    private TextView mTvCurrent;
    private TextView mTvDuration;
    private SeekBar mSeekBar;
    private ProgressBar mPbLoading;
    private TextView mTvError;

    private int mPlayState;
    private int mPlayType = 1;
    private boolean mShowing;
    /**
     * Set by gonePause and cleared by updatePlayType; while true, show() and hide() keep the pause
     * button and bottom bar hidden.
     */
    private boolean mPauseGone;
    /**
     * The seek bar is enabled only when this flag is true and the play type is 1, so this flag
     * alone cannot enable seeking on a live stream.
     */
    private boolean mSeekEnable = true;
    /**
     * True while the user holds the seek-bar thumb, so updateVideoProgress does not pull the thumb
     * back during a drag.
     */
    private boolean mIsDragging;

    private final Runnable mHideRunnable = this::hide;

    public interface OnVisibilityListener {
        void onHide();

        void onShow();
    }

    public TCControllerShortWindow(Context context) {
        super(context);
        initView(context);
    }

    public TCControllerShortWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_controller_short, this);
        mIvCover = findViewById(R.id.superplayer_iv_cover);
        mTvTitle = findViewById(R.id.superplayer_tv_title);
        mIvPause = findViewById(R.id.superplayer_iv_pause);
        mLayoutBottom = findViewById(R.id.superplayer_ll_bottom);
        mTvCurrent = findViewById(R.id.superplayer_tv_current);
        mTvDuration = findViewById(R.id.superplayer_tv_duration);
        mSeekBar = findViewById(R.id.superplayer_seekbar_progress);
        mPbLoading = findViewById(R.id.superplayer_pb_live);
        mTvError = findViewById(R.id.superplayer_tv_error);

        mIvPause.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        setOnClickListener(this);
    }

    public void setCallback(IControllerCallback callback) {
        mCallback = callback;
    }

    public void setOnVisibilityListener(OnVisibilityListener listener) {
        mVisibilityListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A tap on the pause button switches playback; a tap anywhere else on this view toggles
        // the controls.
        if (v == mIvPause) {
            togglePlayState();
        } else if (v == this) {
            if (mShowing) {
                hide();
            } else {
                show();
            }
        }
    }

    private void togglePlayState() {
        if (mCallback == null) {
            return;
        }
        // Playing (1) and loading (3) both count as running, so a tap pauses them; stopped, paused
        // or ended states resume instead.
        if (mPlayState == 1 || mPlayState == 3) {
            mCallback.onPause();
        } else {
            mCallback.onResume();
        }
        // Restarts the auto-hide timer so the controls stay up after the tap.
        show();
    }

    public void show() {
        mShowing = true;
        if (!mPauseGone) {
            mIvPause.setVisibility(VISIBLE);
        }
        mTvTitle.setVisibility(TextUtils.isEmpty(mTvTitle.getText()) ? GONE : VISIBLE);
        mLayoutBottom.setVisibility(mPlayType == 1 && !mPauseGone ? VISIBLE : GONE);
        if (mVisibilityListener != null) {
            mVisibilityListener.onShow();
        }
        // Removing first leaves at most one pending hide, so repeated calls only push the deadline
        // back.
        removeCallbacks(mHideRunnable);
        // Only playback starts the timer; paused or stopped controls stay until tapped.
        if (mPlayState == 1) {
            postDelayed(mHideRunnable, HIDE_DELAY);
        }
    }

    public void hide() {
        mShowing = false;
        mTvTitle.setVisibility(GONE);
        mLayoutBottom.setVisibility(GONE);
        // 未播放时保留播放按钮，便于开始播放
        mIvPause.setVisibility(mPlayState == 1 || mPauseGone ? GONE : VISIBLE);
        if (mVisibilityListener != null) {
            mVisibilityListener.onHide();
        }
    }

    public void showCover(String coverUrl) {
        mIvCover.setVisibility(VISIBLE);
        // An empty URL shows the bundled cover directly; otherwise Glide shows that cover as a
        // placeholder until the image loads.
        if (TextUtils.isEmpty(coverUrl)) {
            mIvCover.setImageResource(R.drawable._ic_vod_player_cover);
        } else {
            Glide.with(getContext()).load(coverUrl).placeholder(R.drawable._ic_vod_player_cover).into(mIvCover);
        }
    }

    public void showCover() {
        mIvCover.setVisibility(VISIBLE);
    }

    public void hideBackground() {
        mIvCover.setVisibility(GONE);
    }

    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    public void updatePlayType(int playType) {
        mPlayType = playType;
        // A new play type clears an earlier gonePause, so a cover-only view becomes playable
        // again.
        mPauseGone = false;
        mSeekBar.setEnabled(mSeekEnable && playType == 1);
    }

    public void setSeekBarEnable(boolean enable) {
        mSeekEnable = enable;
        mSeekBar.setEnabled(enable && mPlayType == 1);
    }

    public void updatePlayState(int playState) {
        mPlayState = playState;
        mPbLoading.setVisibility(playState == 3 ? VISIBLE : GONE);
        mIvPause.setImageResource(playState == 1 ? R.drawable._ic_vod_pause_normal : R.drawable._ic_vod_play_normal);
        // Once playing, the cover and any earlier error text are removed.
        if (playState == 1) {
            mIvCover.setVisibility(GONE);
            mTvError.setVisibility(GONE);
        }
        // Re-applies the visibility rules for the new state; when the controls are showing this
        // also restarts or cancels the auto-hide timer.
        if (mShowing) {
            show();
        } else {
            hide();
        }
    }

    public void updateVideoProgress(long current, long duration) {
        // Negative times are clamped to zero. Values are seconds: current 70 and duration 60 show
        // "01:10 / 01:00", and the thumb stops at 60 of 60.
        if (current < 0) {
            current = 0;
        }
        if (duration < 0) {
            duration = 0;
        }
        mTvCurrent.setText(formattedTime(current));
        mTvDuration.setText(formattedTime(duration));
        if (!mIsDragging) {
            mSeekBar.setMax((int) duration);
            mSeekBar.setProgress((int) Math.min(current, duration));
        }
    }

    /**
     * 地址为空或播放失败时的提示
     */
    public void opError(int code) {
        // Code 0 gives a generic message; any other code is shown in brackets in the text.
        showError(code == 0 ? "播放失败，请稍后重试" : "播放失败(" + code + ")");
    }

    public void showError(String message) {
        mTvError.setText(message);
        mTvError.setVisibility(VISIBLE);
        // An error replaces the loading spinner.
        mPbLoading.setVisibility(GONE);
    }

    public void showVideo() {
        mTvError.setVisibility(GONE);
    }

    /**
     * 仅展示封面，不能播放
     */
    public void gonePause() {
        mPauseGone = true;
        mIvPause.setVisibility(GONE);
        mLayoutBottom.setVisibility(GONE);
    }

    public void release() {
        // After this, togglePlayState and onStopTrackingTouch no longer reach the player.
        removeCallbacks(mHideRunnable);
        mCallback = null;
        mVisibilityListener = null;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags update the time text here; updateVideoProgress sets it for playback progress.
        if (fromUser) {
            mTvCurrent.setText(formattedTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        // The controls must not hide while the thumb is held.
        removeCallbacks(mHideRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsDragging = false;
        if (mCallback != null) {
            // The seek bar's progress is in seconds, the unit onSeekTo expects.
            mCallback.onSeekTo(seekBar.getProgress());
        }
        show();
    }

    /**
     * 秒转为 mm:ss，例如 65 为 01:05
     */
    private static String formattedTime(long second) {
        // Minutes are not wrapped into hours: 3725 seconds gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", second / 60, second % 60);
    }
}
