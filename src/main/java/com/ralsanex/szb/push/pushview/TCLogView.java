/*
 * Builds its two text areas in code: a status line sized to its content on top, and a scrolling
 * event list that fills the rest. Each call to setLogText replaces the status and appends a
 * timestamped line per event to a buffer that keeps only the newest characters. disableLog blocks
 * only these updates.
 */
package com.ralsanex.szb.push.pushview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 叠在视频上的日志：上方为最新的网络状态，下方为事件记录
 */
public class TCLogView extends LinearLayout {
    private static final int MAX_EVENT_LENGTH = 3000;

    private TextView statusText;
    private TextView eventText;
    /**
     * Holds the whole event text so the TextView can be refilled from it; clearLog empties it.
     */
    private final StringBuilder eventLog = new StringBuilder();
    private boolean disabled;

    public TCLogView(Context context) {
        this(context, null);
    }

    public TCLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0x55000000);
        statusText = new TextView(context);
        statusText.setTextColor(Color.WHITE);
        statusText.setTextSize(10);
        addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(context);
        eventText = new TextView(context);
        eventText.setTextColor(Color.WHITE);
        eventText.setTextSize(10);
        scrollView.addView(eventText);
        // A height of 0 with weight 1 gives the scroll area all the space left below the status
        // line.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void disableLog(boolean disable) {
        disabled = disable;
    }

    public void clearLog() {
        eventLog.setLength(0);
        statusText.setText("");
        eventText.setText("");
    }

    /**
     * @param status  网络状态，可为 null
     * @param event   事件参数，可为 null
     * @param eventId 事件码
     */
    public void setLogText(Bundle status, Bundle event, int eventId) {
        if (disabled) {
            return;
        }
        if (status != null) {
            statusText.setText(formatStatus(status));
        }
        if (event != null) {
            // A new formatter is made on each call; it gives a 24-hour time with milliseconds,
            // such as 14:03:05.120.
            String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(new Date());
            eventLog.append('[').append(time).append("] ").append(eventId).append(' ')
                    .append(event.getString("EVT_MSG", "")).append('\n');
            // 只保留最近的记录
            if (eventLog.length() > MAX_EVENT_LENGTH) {
                // At 3100 characters the first 100 are deleted, leaving the latest 3000; the cut
                // may fall inside a line.
                eventLog.delete(0, eventLog.length() - MAX_EVENT_LENGTH);
            }
            eventText.setText(eventLog.toString());
        }
    }

    private static String formatStatus(Bundle status) {
        // Missing keys show as an empty CPU value and as 0 for the numbers, for example RES:0*0.
        return "CPU:" + status.getString("CPU_USAGE", "")
                + " RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT")
                + " SPD:" + status.getInt("NET_SPEED") + "Kbps"
                + " FPS:" + status.getInt("VIDEO_FPS")
                + " ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps"
                + " VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps";
    }
}
