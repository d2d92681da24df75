/*
 * Serializes a user action event as one compact JSON object with short keys. It mixes its own
 * count, title, action, name, hint and timestamp with the device, app and session values captured
 * by BaseLog. Callers set fields through the setters, then call toJsonString. Each text getter
 * swaps a blank value for a single space, so every key is still written.
 */
package com.prilania.cysdk.beans;

import org.json.JSONObject;

import com.prilania.cysdk.collection.Tracker;
import com.prilania.cysdk.utils.StringUtils2;

/**
 * 页面事件类
 */
public class ActionLog extends BaseLog {

    /**
     * 编码
     */
    private String sessionCode;
    /**
     * 时间戳
     */
    private String timestamp = System.currentTimeMillis() + "";
    /**
     * 信息id
     */
    private int count;
    /**
     * 标题
     */
    private String title;
    /**
     * 动作
     */
    private String action;
    /**
     * 用户名
     */
    private String name;
    /**
     * hint
     */
    private String hint;

    public ActionLog() {
        super();
    }

    public String getSessionCode() {
        // Each call re-reads Tracker.getUid(). A non-blank uid replaces the stored code, while a
        // blank one keeps whatever code an earlier call stored.
        if (!StringUtils2.isBlank(Tracker.getUid())) {
            sessionCode = Tracker.getUid();
        }
        return StringUtils2.isBlank(sessionCode) ? " " : sessionCode;
    }

    /**
     * Holds the construction time in epoch milliseconds as decimal text unless setTimestamp
     * replaced it.
     */
    public String getTimestamp() {
        return StringUtils2.isBlank(timestamp) ? " " : timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * count has no blank substitute, so an unset count is written as 0.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return StringUtils2.isBlank(title) ? " " : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return StringUtils2.isBlank(action) ? " " : action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getName() {
        return StringUtils2.isBlank(name) ? " " : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return StringUtils2.isBlank(hint) ? " " : hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Synchronized on this log; getSessionCode may write sessionCode while the object is being
     * read.
     */
    @Override
    public synchronized String toString() {
        JSONObject pjs = new JSONObject();
        try {
            // 页面路径
            pjs.put("a", getPagePath());
            // 信息id
            pjs.put("a2", getCount());
            // 标题
            pjs.put("a3", getTitle());
            // 页面id
            pjs.put("b", getPageId());
            // appid
            pjs.put("c", getAppKey());
            // 页面编码
            pjs.put("d", getSessionCode());
            // clienid
            pjs.put("e", getClientId());
            // 设备型号
            pjs.put("f", getDeviceModel());
            // 客户端
            pjs.put("g", getOsName());
            // 系统版本号
            pjs.put("h", getOsVersion());
            // 动作
            pjs.put("k", getAction());
            //时间戳
            pjs.put("t1", getTimestamp());
            //版本号
            pjs.put("u", getSdkVersion());
            //sessionid
            pjs.put("s2", getSessionId());
            // hints
            pjs.put("ar", getHint());
            // name
            pjs.put("rr", getName());

        } catch (Exception e) {
            // Any exception while filling leaves the keys added so far, and that partial object is
            // still returned.
            e.printStackTrace();
        }
        return pjs.toString();
    }

    @Override
    public String toJsonString() {
        return toString();
    }
}
