/*
 * Serializes one click or gesture on a view as compact JSON. It holds the tapped widget's class,
 * label, path, level, index, element id and click type, plus page code, timestamp, app version and
 * page type, together with the shared BaseLog fields. A caller fills it through the setters and
 * calls toJsonString, which assembles the object in a synchronized toString.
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
public class ClickLog extends BaseLog {

    private String className;
    /**
     * 点击目标
     */
    private String targetName;
    /**
     * 文本
     */
    private String label;
    /**
     * 控件路径
     */
    private String path;
    /**
     * 层级
     */
    private int level;
    /**
     * 控件下标
     */
    private int index;
    /**
     * 接口id
     */
    private String elementId;
    /**
     * 时间戳
     */
    private String timestamp = System.currentTimeMillis() + "";
    /**
     * 页面编码
     */
    private String pageCode = Tracker.getUid();
    /**
     * 点击类型
     */
    private String value;

    public String getValue() {
        return StringUtils2.isBlank(value) ? " " : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * pageCode starts as the uid at construction and is replaced by the current uid whenever that
     * is non-blank. A uid set after the click was built is therefore still written.
     */
    public String getPageCode() {
        if (!StringUtils2.isBlank(Tracker.getUid())) {
            pageCode = Tracker.getUid();
        }
        return StringUtils2.isBlank(pageCode) ? " " : pageCode;
    }

    public String getTimestamp() {
        return StringUtils2.isBlank(timestamp) ? " " : timestamp;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * A blank class name is written as the fixed label 内部类 instead of a space.
     */
    public String getClassName() {
        return StringUtils2.isBlank(className) ? "内部类" : className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * targetName and elementId have no blank substitute. A null value leaves its key out of the
     * JSON, because org.json's put removes a key given null.
     */
    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLabel() {
        return StringUtils2.isBlank(label) ? " " : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Blank paths become a single space; otherwise one leading slash is dropped, e.g. "/main/btn"
     * becomes "main/btn" and "//a" becomes "/a".
     */
    public String getPath() {
        return StringUtils2.isBlank(path) ? " " : trimLeadingSlash(path);
    }

    /**
     * Removes only the first character, and only when it is a slash.
     */
    private String trimLeadingSlash(String str){
        if(!StringUtils2.isBlank(str) && str.indexOf("/")==0){
            str = str.substring(1,str.length());

        }
        return str;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    /**
     * Synchronized on this log, since getPageCode writes pageCode while the JSON is built.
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
            pjs.put("d", getPageCode());
            // clienid
            pjs.put("e", getClientId());
            // 客户端
            pjs.put("g", getOsName());
            // 时间戳
            pjs.put("t1", getTimestamp());
            // 点击类型
            pjs.put("v", getValue());
            // app版本号
            pjs.put("w", SdkSettings.versionName);
            // 位置 index
            pjs.put("x1", getIndex());
            // 层级
            pjs.put("y1", getLevel());
            // 文本
            pjs.put("y", getLabel());
            // 页面类型
            pjs.put("pt", SdkSettings.getInstance().getPageType());
            // 路径
            pjs.put("y2", getPath());
            // 接口id
            pjs.put("y3", getElementId());
            // 版本号
            pjs.put("u", getSdkVersion());
            // sessionid
            pjs.put("s2", getSessionId());
            // 点击目标
            pjs.put("z", getTargetName());
            // 类名
            pjs.put("y4", getClassName());

            // w2 is always written as the fixed text 0.
            pjs.put("w2", "0");

        } catch (JSONException e) {
            // A JSONException leaves a partly filled object, which is still returned.
            e.printStackTrace();
        }
        return pjs.toString();
    }

    @Override
    public String toJsonString() {
        return toString();
    }
}
