/*
 * Holds the fields shared by the log classes built on it: OS name, SDK version, OS release, device
 * model, session id, and values read once from DeviceInfo2 and SdkSettings when the object is
 * built. Subclasses read them through getters that turn a blank value into a single space and emit
 * them in their own toJsonString.
 */
package com.prilania.cysdk.beans;

import android.os.Build;

import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.SessionUtils;
import com.prilania.cysdk.utils.StringUtils2;

public abstract class BaseLog {

    private String osName = "Android";
    private String sdkVersion = Config.sdkVersion;

    private String osVersion = Build.VERSION.RELEASE;
    private String deviceModel = Build.MODEL;

    private String sessionId;
    private DeviceInfo2 pageState = DeviceInfo2.getInstance();

    private String pagePath;
    private String pageId;
    private String appKey;
    private String clientId;

    public BaseLog() {
        // Every subclass except PageViewLog takes its session id from SessionUtils at
        // construction. A PageViewLog keeps a null id, written as a single space, until
        // setSessionId sets one.
        if (!(this instanceof PageViewLog)) {
            Logger2.info("SessionId", "============================BaseLog not pagepath --------SessionHelper.getSessionId() ");
            sessionId = SessionUtils.getSessionId();

        }
        pagePath = pageState.getAppId();
        // String concatenation turns whatever getCity returns into text, so a null result becomes
        // the four-letter word null.
        pageId = pageState.getCity() + "";
        clientId = pageState.getDeviceId();
        // Read from a static field at construction, so later changes to SdkSettings.appKey don't
        // reach an existing log.
        appKey = SdkSettings.appKey;
    }

    /**
     * 页面路径
     *
     * @return
     */
    public String getPagePath() {
        // Like the getters below, this returns a single space for a blank value, so the field is
        // still written.
        return StringUtils2.isBlank(pagePath) ? " " : pagePath;
    }

    /**
     * 页面id
     *
     * @return
     */
    public String getPageId() {
        return StringUtils2.isBlank(pageId) ? " " : pageId;
    }

    /**
     * appid
     *
     * @return
     */
    public String getAppKey() {
        return StringUtils2.isBlank(appKey) ? " " : appKey;
    }

    /**
     * clienid
     *
     * @return
     */
    public String getClientId() {
        return StringUtils2.isBlank(clientId) ? " " : clientId;
    }

    /**
     * 客户端
     *
     * @return
     */
    public String getOsName() {
        return StringUtils2.isBlank(osName) ? " " : osName;
    }

    /**
     * sdk版本号
     *
     * @return
     */
    public String getSdkVersion() {
        return StringUtils2.isBlank(sdkVersion) ? " " : sdkVersion;
    }

    /**
     * sessionid
     *
     * @return
     */
    public String getSessionId() {
        return StringUtils2.isBlank(sessionId) ? " " : sessionId;
    }

    /**
     * 设置sessionid
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 系统版本
     *
     * @return
     */
    public String getOsVersion() {
        return StringUtils2.isBlank(osVersion) ? " " : osVersion;
    }

    /**
     * 设备型号
     *
     * @return
     */
    public String getDeviceModel() {
        return StringUtils2.isBlank(deviceModel) ? " " : deviceModel;
    }

    /**
     * 接口抽象方法
     *
     * @return
     */
    public abstract String toJsonString();
}
