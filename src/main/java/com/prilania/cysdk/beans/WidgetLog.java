/*
 * Per-Activity log about displayed controls whose JSON content depends on a mode. fillJson adds
 * keys to PageLog's appid, os and control according to the mode set by setMode. The user id,
 * version and channel keys hold values only if setMode(3) or their setters ran before
 * toJsonObject.
 */
package com.prilania.cysdk.beans;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.utils.AppInfo;

/**
 * 控件显示相关日志
 */
public class WidgetLog extends PageLog {
    private String widgets;//控件信息
    private String indexId;//indexid
    private String userId;//用户id
    private String versionC;//客户端版本号
    private String versionS;//sdk版本号
    private String channel;//渠道号
    private String name;//接口名称
    private String type;//接口类型
    private String charOpen;//是否编码
    private String value;//参数
    private String level;//迭代
    private String path;//路径
    /**
     * mode starts at 0, which, like any value other than 1, 2 or 3, adds no keys.
     */
    private int mode;//模式

    public WidgetLog(Activity activity) {
        super(activity);
    }


    @Override
    public void fillJson(JSONObject jsonObject) throws JSONException {
        // Mode 1 writes the index id and widget data.
        if (1 == mode) {
            jsonObject.put("indexid", getIndexId());
            jsonObject.put("widgets", getWidgets());
        } else if (2 == mode) {
            jsonObject.put("indexid", getIndexId());
        } else if (3 == mode) {
            jsonObject.put("userid", getUserId());
            jsonObject.put("versionC", getVersionC());
            jsonObject.put("versionS", getVersionS());
            jsonObject.put("channel", getChannel());
            jsonObject.put("name", getName2());
            jsonObject.put("type", getType());
            jsonObject.put("charopen", getCharOpen());
            jsonObject.put("value", getValue());
            jsonObject.put("level", getLevel());
            jsonObject.put("indexid", getIndexId());
            jsonObject.put("widgets", getWidgets());
            jsonObject.put("path", getPath());
        }
    }

    public String getWidgets() {
        return widgets;
    }

    public void setWidgets(String widgets) {
        this.widgets = widgets;
    }

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersionC() {
        return versionC;
    }

    public void setVersionC(String versionC) {
        this.versionC = versionC;
    }

    public String getVersionS() {
        return versionS;
    }

    public void setVersionS(String versionS) {
        this.versionS = versionS;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getName2() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCharOpen() {
        return charOpen;
    }

    public void setCharOpen(String charOpen) {
        this.charOpen = charOpen;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Only mode 3 fills the environment fields, reading them at call time; channel takes
        // SdkSettings.appKey and versionC comes from AppInfo. Switching to another mode later
        // keeps them stored but unused.
        if (3 == mode) {
            setUserId(SdkSettings.getInstance().getUserId());
            setVersionC(AppInfo.getVersionCode());
            setVersionS(Config.sdkVersion);
            setChannel(SdkSettings.appKey);
        }
    }
}
