/*
 * Serializes a page view as compact JSON. It holds the current page code, the referring page's
 * path and id, the target, name and extra values carried over from that page, an event type and
 * target, the page type from SdkSettings, and the shared BaseLog fields. Callers fill it with
 * setters and call toJsonString. Referrer-related getters turn blank values into a single space;
 * the event getters turn them into none.
 */
package com.prilania.cysdk.beans;

import org.json.JSONException;
import org.json.JSONObject;

import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.cysdk.utils.StringUtils2;

/**
 * 页面事件类
 */
public class PageViewLog extends BaseLog {
    /**
     * 页面编码
     */
    private String pageId2;
    /**
     * 事件目标
     */
    private String eventTarget;
    /**
     * 事件类型
     */
    private String eventType;
    /**
     * 上一页路径
     */
    private String referrerPage;
    /**
     * 上一页id
     */
    private String referrerId;
    /**
     * 从上一页面带过来的目标
     */
    private String targetId;
    /**
     * 从上一页面带过来的名称
     */
    private String sourceName;
    /**
     * 从上一页面带过来的外部参数
     */
    private String extra;

    /**
     * The carried-over target, name and extra are only stored and returned, and each blank one is
     * written as a single space.
     */
    public String getTargetId() {
        return StringUtils2.isBlank(targetId) ? " " : targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSourceName() {
        return StringUtils2.isBlank(sourceName) ? " " : sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getExtra() {
        return StringUtils2.isBlank(extra) ? " " : extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getReferrerPage() {
        return StringUtils2.isBlank(referrerPage) ? " " : referrerPage;
    }

    public void setReferrerPage(String referrerPage) {
        this.referrerPage = referrerPage;
    }

    public String getReferrerId() {
        return StringUtils2.isBlank(referrerId) ? " " : referrerId;
    }

    public void setReferrerId(String referrerId) {
        this.referrerId = referrerId;
    }

    /**
     * pageId2 is set only here, from Tracker.getUid(). It takes the uid whenever that is non-blank
     * and otherwise keeps the last one, starting from null.
     */
    public String getPageId2() {
        if (!StringUtils2.isBlank(Tracker.getUid())) {
            pageId2 = Tracker.getUid();
        }
        return StringUtils2.isBlank(pageId2) ? " " : pageId2;
    }

    /**
     * Unlike the other getters, a blank event type or target is written as the text none rather
     * than a space.
     */
    public String getEventType() {
        return StringUtils2.isBlank(eventType) ? "none" : eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventTarget() {
        return StringUtils2.isBlank(eventTarget) ? "none" : eventTarget;
    }

    public void setEventTarget(String eventTarget) {
        this.eventTarget = eventTarget;
    }

    /**
     * Synchronized on this log, since getPageId2 may write pageId2 during serialization. Here t1
     * holds the referrer path, not a timestamp as in ActionLog and ClickLog. s2 is a space unless
     * setSessionId was called, because BaseLog skips the session lookup for this class.
     */
    @Override
    public synchronized String toString() {
        JSONObject pjs = new JSONObject();
        try {
            // 页面路径
            pjs.put("a", getPagePath());
            // 页面id
            pjs.put("b", getPageId());
            // appid
            pjs.put("c", getAppKey());
            // 页面编码
            pjs.put("d", getPageId2());
            // clientid
            pjs.put("e", getClientId());
            // 客户端类型
            pjs.put("g", getOsName());
            // 上一页路径
            pjs.put("t1", getReferrerPage());
            // 上一页id
            pjs.put("t2", getReferrerId());
            // 页面类型
            pjs.put("pt", SdkSettings.getInstance().getPageType());
            // 上一页目标
            pjs.put("p", getTargetId());
            // 上一页名称
            pjs.put("q", getSourceName());
            // 上一页外部参数
            pjs.put("x", getExtra());
            // 事件类型
            pjs.put("pr", getEventType());
            // 事件目标
            pjs.put("qr", getEventTarget());
            // 版本号
            pjs.put("u", getSdkVersion());
            // sessionid
            pjs.put("s2", getSessionId());

            // w2 is always the fixed text 0, as in ClickLog.
            pjs.put("w2", "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pjs.toString();
    }

    @Override
    public String toJsonString() {
        return toString();
    }
}
