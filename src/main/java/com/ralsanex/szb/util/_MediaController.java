/*
 * Inflates the control bar layout, binds its views, and routes clicks and seek gestures to one
 * MediaControlImpl, while the player pushes state back through the setters. The bar only shows
 * what it is told: setPlayState, setProgressBar and setPlayProgressTxt update the views. No
 * callback is sent until setMediaControl supplies a handler.
 */
package com.ralsanex.szb.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsanex.szb.SzbResources;

import java.util.Locale;

/**
 * 播放器底部控制条：播放/暂停、进度、时间、清晰度和音量入口
 */
public class _MediaController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public enum PageType {
        EXPAND, SHRINK
    }

    public enum PlayState {
        PLAY, PAUSE
    }

    public enum ProgressState {
        START, DOING, STOP
    }

    /**
     * 控制条的操作回调
     */
    public interface MediaControlImpl {
        void onProgressChanged(ProgressState state, int progress);

        void onPlayPauseClick();

        void onPauseAction();

        void onResolutionClick();

        void onVolumeClick();

        void onPreparedAction();
    }

    private ImageView playButton;
    private SeekBar progressBar;
    private TextView timePos;
    private TextView timeDuration;
    private TextView resolutionTxt;
    private ImageView voiceButton;
    private MediaControlImpl mediaControl;
    /**
     * Starts as PAUSE. onClick reads it to choose the follow-up callback, so the owner must keep
     * it current through setPlayState.
     */
    private PlayState playState = PlayState.PAUSE;

    public _MediaController(Context context) {
        super(context);
        initView(context);
    }

    public _MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's views directly under this
        // FrameLayout.
        View view = LayoutInflater.from(context).inflate(SzbResources.LayoutRes._video_media_controller, this);
        playButton = view.findViewById(SzbResources.IdRes.pause);
        progressBar = view.findViewById(SzbResources.IdRes.media_controller_progress);
        timePos = view.findViewById(SzbResources.IdRes.time_pos);
        timeDuration = view.findViewById(SzbResources.IdRes.time_duration);
        resolutionTxt = view.findViewById(SzbResources.IdRes.resolutionTxt);
        voiceButton = view.findViewById(SzbResources.IdRes.voice_iv);
        playButton.setOnClickListener(this);
        resolutionTxt.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        // Progress is a percentage, so callers convert playback positions to 0-100 before calling
        // setProgressBar.
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
    }

    public void setMediaControl(MediaControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setPlayState(PlayState playState) {
        this.playState = playState;
        playButton.setSelected(playState == PlayState.PLAY);
    }

    public void setResolutionTxt(String text) {
        resolutionTxt.setText(text);
    }

    /**
     * @param progress 已播放（毫秒）
     * @param total    总时长（毫秒）
     */
    public void setPlayProgressTxt(int progress, int total) {
        timePos.setText(formatTime(progress));
        timeDuration.setText(formatTime(total));
    }

    /**
     * @param progress  播放进度（0-100）
     * @param secondary 缓冲进度（0-100）
     */
    public void setProgressBar(int progress, int secondary) {
        // Out-of-range values are clamped: 120 shows as 100 and -5 as 0.
        progressBar.setProgress(Math.max(0, Math.min(100, progress)));
        progressBar.setSecondaryProgress(Math.max(0, Math.min(100, secondary)));
    }

    @Override
    public void onClick(View v) {
        // Without a handler, clicks do nothing, and playState is not changed here either.
        if (mediaControl == null) {
            return;
        }
        if (v == playButton) {
            // The state is read before onPlayPauseClick, which may call setPlayState. If PLAY was
            // showing, onPauseAction follows; otherwise onPreparedAction follows.
            PlayState before = playState;
            mediaControl.onPlayPauseClick();
            if (before == PlayState.PLAY) {
                mediaControl.onPauseAction();
            } else {
                mediaControl.onPreparedAction();
            }
        } else if (v == resolutionTxt) {
            mediaControl.onResolutionClick();
        } else if (v == voiceButton) {
            mediaControl.onVolumeClick();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are forwarded, so updates from setProgressBar do not come back as
        // seeks.
        if (fromUser && mediaControl != null) {
            mediaControl.onProgressChanged(ProgressState.DOING, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mediaControl != null) {
            // START and STOP carry the bar's current 0-100 value, while DOING carries each value
            // the drag passes through.
            mediaControl.onProgressChanged(ProgressState.START, seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaControl != null) {
            mediaControl.onProgressChanged(ProgressState.STOP, seekBar.getProgress());
        }
    }

    /**
     * 毫秒转为 mm:ss，例如 65432 为 01:05
     */
    private static String formatTime(int millis) {
        // Negative input shows as 00:00, and minutes are not carried into hours: 3723000 ms is
        // 3723 s, shown as 62:03.
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
