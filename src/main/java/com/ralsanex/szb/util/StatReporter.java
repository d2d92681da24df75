/*
 * Builds a JSON report from shared base fields and posts it through HttpSender: user actions go to
 * playSdkStatUrl and playback events to playDataUrl. A JSONException while filling the object is
 * only printed, and the object is still sent with whatever fields were added.
 */
package com.ralsanex.szb.util;

import com.ralsanex.szb.SzbConfig;
import com.ralsanex.szb.push.http.HttpSender;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 播放器的操作和播放事件统计。type：1 点播，2 直播，3 直播回看。
 */
public class StatReporter {

    /**
     * 用户操作：1 暂停，2 继续，3 调节音量
     */
    public static void reportAction(int type, String statId, int action) {
        JSONObject json = baseMessage(type, statId);
        try {
            json.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No response reaches the caller; the report is sent without waiting for a result.
        HttpSender.post(SzbConfig.SzbUrls.playSdkStatUrl, json.toString());
    }

    /**
     * 播放事件：1 开始，2 播放中，4 结束；seq 为本次播放内的序号
     */
    public static void reportEvent(int type, String statId, int event, Map<String, String> extra, int seq) {
        JSONObject json = baseMessage(type, statId);
        try {
            json.put("event", event);
            json.put("seq", seq);
            if (extra != null) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    // Extra entries are added last, so an extra key with the same name as a base
                    // field, such as time, replaces that field.
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSender.post(SzbConfig.SzbUrls.playDataUrl, json.toString());
    }

    private static JSONObject baseMessage(int type, String statId) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            // Null IDs are sent as empty strings; time is the moment of sending in epoch
            // milliseconds.
            json.put("stat_id", statId == null ? "" : statId);
            json.put("user_id", SzbConfig.userId == null ? "" : SzbConfig.userId);
            json.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
