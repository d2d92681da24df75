/*
 * Per-Activity log for renaming a control. When enabled, fillJson adds the user id, app version
 * code, SDK version, channel, the new and old control names, a flag and a fixed type to the appid,
 * os and control keys from PageLog. setEnabled(true) fills the environment fields, so the name,
 * flag and old-name setters may run before or after it.
 */
package com.prilania.cysdk.beans;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.resource.PackageResources;

public class RenameLog extends PageLog {
    private String userId;
    private String versionC;
    private String versionS;
    private String channel;
    private String name;//控件名称
    private String flag;//识别标记
    private String oldName;//原始名称
    private boolean enabled = false;//控件名稱開關

    public RenameLog(Activity activity) {
        super(activity);
    }


    @Override
    public void fillJson(JSONObject jsonObject) throws JSONException {
        // While disabled, nothing is added, so toJsonObject holds only the three PageLog keys.
        if (enabled) {
            jsonObject.put("userid", getUserId());
            jsonObject.put("versionC", getVersionC());
            jsonObject.put("versionS", getVersionS());
            jsonObject.put("channel", getChannel());
            // The control name is exposed as getName3, and type is always the fixed text 0 for
            // this log.
            jsonObject.put("name", getName3());
            jsonObject.put("type", "0");
            jsonObject.put("flag", getFlag());
            jsonObject.put("oldName", getOldName());
        }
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

    public String getName3() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // The environment fields are read at the moment of enabling, and channel takes
        // SdkSettings.appKey. Disabling later keeps them stored but hides them from fillJson.
        if (this.enabled) {
            setUserId(SdkSettings.getInstance().getUserId());
            setVersionC(PackageResources.getVersionCode() + "");
            setVersionS(Config.sdkVersion);
            setChannel(SdkSettings.appKey);
        }
    }
}
