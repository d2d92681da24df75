/*
 * Holds the library's endpoint hosts, user fields, and device, version and network lookups. A
 * boolean picks hosts between test and production values. Every static host and each SzbUrls
 * address is computed once, at class initialization, from SzbContext.initialized. Changing the
 * flag or the base URL fields later does not rebuild them. The device, version and network lookups
 * read SzbContext.appContext, which must be set before they run, and getUserAgent joins their
 * results into one string.
 */
package com.ralsanex.szb;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Static fields are initialized in textual order, so prodApiUrl and testApiUrl must stay above
 * defaultHost and apiHost. If they were moved below, getApiUrl and getServerUrl would read null
 * and those hosts would stay null.
 */
public class SzbConfig {

    /**
     * 正式api地址
     */
    public static String prodApiUrl = "http://api.example";

    /**
     * 测试api地址
     */
    public static String testApiUrl = "http://api-test.example";

    /**
     * 默认地址
     */
    private static String defaultHost = getApiUrl(SzbContext.initialized);

    /**
     * 服务器基地址
     */
    public static String apiHost = getServerUrl(SzbContext.initialized);

    /**
     * 存储图片URL
     */
    public static String picHost = getPicBaseUrl(SzbContext.initialized);

    /**
     * 测试短链接地址
     */
    public static String testShortImUrl = "http://im-test.example";

    /**
     * 正式短链接地址
     */
    public static String shortImUrl = "https://im.example";

    /**
     * 视频回放制定标识
     */
    public static String videoType = "shortVideo";

    /**
     * 视频重新播放次数
     */
    public static int retryCount = 3;

    /**
     * 用户ID
     */
    public static String userId;

    /**
     * 用户名称
     */
    public static String userName="";

    /**
     * 用户昵称
     */
    public static String userNickname="";

    /**
     * 用户token
     */
    public static String userToken;

    /**
     * 客户端地址
     */
    public static class SzbUrls {
        /**
         * 日志上传
         */
        public static final String logPushUrl = getApiUrl(SzbContext.initialized) + "/v1/log/push/batch";

        /**
         * 视频直播图片提交
         */
        public static final String picSignUrl = getApiUrl(SzbContext.initialized) + "/v1/mixture/picSign/get";

        /**
         * 视频上传地址
         */
        public static final String videoSignUrl = getApiUrl(SzbContext.initialized) + "/mrp-video/upload/video/sign";

        /**
         * 统计平台数据
         */
        public static final String platformReportUrl = getApiUrl(SzbContext.initialized) + "/mrp-platform/v1/platform/report";

        /**
         * 视频开始播放上报
         */
        public static final String videoStatsReportUrl = getApiUrl(SzbContext.initialized) + "/mrp-video/v1/video/statistics/report";

        /**
         * 信息级别资源位接口公式广告
         */
        public static final String videoAdUrl = getApiUrl(SzbContext.initialized) + "/mrp-video/video/ad/get";

        /**
         * 当前直播流状态
         */
        public static final String liveStreamStateUrl = getApiUrl(SzbContext.initialized) + "/live/getLiveStreamCurrentState";

        /**
         * 播放SDK数据统计
         */
        public static final String playSdkStatUrl = getApiUrl(SzbContext.initialized) + "/v1/platform/statistics/playSdk";

        /**
         * 手机端数据统计
         */
        public static final String playDataUrl = getApiUrl(SzbContext.initialized) + "/v1/platform/statistics/playData";

        /**
         * 手机端数据统计
         */
        public static final String playDataAltUrl = getApiUrl(SzbContext.initialized) + "/v1/platform/statistics/playData";

        /**
         * 更新图片
         */
        public static final String updateIconUrl = getApiUrl(SzbContext.initialized) + "/live/updateIcon";

        /**
         * Every SzbUrls address is final and built when SzbUrls is first used, which may be later
         * than SzbConfig's own hosts. SzbContext.initialized is read at that moment. These ertc
         * addresses use the short-link host; the rest use getApiUrl. playDataAltUrl resolves to
         * the same address as playDataUrl, and liveStreamCurrentStateUrl to the same as
         * liveStreamStateUrl.
         */
        public static final String ertcUserSigUrl = getShortImUrl(SzbContext.initialized) + "/api/v6/ertc/usersig";

        public static final String acceptVrCallUrl = getShortImUrl(SzbContext.initialized) + "/api/v6/ertc/vr/call/accept";

        public static final String hangupCallUrl = getShortImUrl(SzbContext.initialized) + "/api/v6/ertc/call/hangup";

        public static final String refuseCallUrl = getShortImUrl(SzbContext.initialized) + "/api/v6/ertc/call/refuse";

        public static final String joinRoomUrl = getShortImUrl(SzbContext.initialized) + "/api/v6/ertc/event/join-room";

        public static final String leaveRoomUrl = getShortImUrl(SzbContext.initialized) + "/api/v6/ertc/event/leave-room";

        public static final String remoteLeaveRoomUrl = getShortImUrl(SzbContext.initialized) + "/api/v6/ertc/event/remote-leave-room";

        public static final String sendVrCallUrl = getShortImUrl(SzbContext.initialized) + "/api/v6/ertc/custom/vr/send-call";

        public static  final String ertcReportUrl =getShortImUrl(SzbContext.initialized) + "/api/v6/ertc/event/report";

        /**
         * 直播间当前互动状态
         */
        public static final String liveStreamCurrentStateUrl = getApiUrl(SzbContext.initialized) + "/live/getLiveStreamCurrentState";
    }


    /**
     * 环境域名地址
     * @param isTest 是否是测试
     * @return String
     */
    public static String getApiUrl(boolean isTest){
        // Callers pass SzbContext.initialized as isTest, so true selects testApiUrl. Each call
        // returns the field's current value, unlike the hosts already computed from it.
        if(isTest){
            return testApiUrl;
        }else{
            return prodApiUrl;
        }
    }

    /**
     * 获取短链接地址
     * @param isTest 是否测试环境
     * @return String
     */
    public static String getShortImUrl(boolean isTest){
        // The same flag choice as getApiUrl, between the two short-link hosts.
        if(isTest){
            return testShortImUrl;
        }else{
            return shortImUrl;
        }
    }

    /**
     * 获取服务器基地址
     * @param isTest 是否测试
     * @return String
     */
    public static String getServerUrl(boolean isTest){

        // Gives the same result as getApiUrl for the same flag; apiHost is seeded from it.
        if(isTest){
            return testApiUrl;
        }else{
            return prodApiUrl;
        }

    }

    /**
     * 得设备标识
     *
     * @return String
     */
    public static String getDeviceId() {
        // Both parts start as default strings. For example, with appContext unset the Settings
        // lookup throws after serial was read, the catch resets serial, and the result is
        // "serialandroidId".
        String serial = "serial";
        String android_id = "androidId";
        try {
            // Build.SERIAL is read by reflection. If that lookup fails, the catch leaves both
            // default strings in place.
            Field serialField = Build.class.getField("SERIAL");
            serial = serialField.get(null).toString();
            android_id = Settings.Secure.getString(SzbContext.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            serial = "serial";
        }
        return serial + android_id;
    }

    /**
     * 得到设备ID
     *
     * @return String
     */
    private static String getDeviceIdPrefix() {
        String deviceid = "";
        try {
            final TelephonyManager tm = (TelephonyManager) SzbContext.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty deviceid is replaced by a fixed fallback string.
        if (TextUtils.isEmpty(deviceid)) {
            deviceid = "123456789112";
        }
        // getUserAgent appends another "-" after this prefix, so two hyphens come before "android"
        // there.
        deviceid = deviceid + '-';
        return deviceid;
    }

    /**
     * 获取版本名称
     *
     * @return String
     */
    public static String getAppVersion() {
        try {
            // Returns the versionName of this app's own package. Any failure, such as appContext
            // being unset, gives an empty string.
            return SzbContext.appContext.getPackageManager().getPackageInfo(SzbContext.appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 得到用户代理
     * @return String
     */
    public static String getUserAgent() {
        // Format: szb_lib-3.0.1-<version>-<prefix>-android-<network>. For example, version "2.0"
        // on Wi-Fi gives szb_lib-3.0.1-2.0-<prefix>-android-WIFI, where the prefix already ends
        // with a hyphen.
        return "szb_lib-3.0.1-" + getAppVersion() + "-" + getDeviceIdPrefix() + "-android-" + getNetworkType();
    }

    /**
     * 获取网络类型
     *
     * @return String
     */
    private static String getNetworkType() {
        String networkType = "";
        // Nothing here is caught, so an unset appContext makes both this method and getUserAgent
        // throw.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) SzbContext.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        // With no active or connected network the result is an empty string, and so is any
        // connection type other than Wi-Fi and mobile.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subtypeName = info.getSubtypeName();
                // The subtype name is the starting value. It is kept only when neither the switch
                // nor the name check in the default branch replaces it.
                networkType = subtypeName;
                Log.e("cocos2d-x", "Network getSubtypeName : " + subtypeName);
                int subtype = info.getSubtype();
                // Example: subtype 13 gives "4G" and subtype 8 gives "3G". An unlisted subtype
                // named WCDMA gives "3G", and an unlisted one with any other name returns that
                // name unchanged.
                switch (subtype) {
                    case 13:    // NETWORK_TYPE_LTE    联通的3G为UMTS或HSDPA 移动和联通的2G为GPRS或EGDE
                        networkType = "4G";
                        break;
                    case 1:     // NETWORK_TYPE_GPRS   电信的2G为CDMA，电信的3G为EVDO
                    case 2:     // NETWORK_TYPE_EDGE
                    case 4:     // NETWORK_TYPE_CDMA
                    case 7:     // NETWORK_TYPE_1xRTT
                    case 11:    // NETWORK_TYPE_IDEN
                        networkType = "2G";
                        break;
                    case 3:     // NETWORK_TYPE_UMTS
                    case 5:     // NETWORK_TYPE_EVDO_0
                    case 6:     // NETWORK_TYPE_EVDO_A
                    case 8:     // NETWORK_TYPE_HSDPA
                    case 9:     // NETWORK_TYPE_HSUPA
                    case 10:    // NETWORK_TYPE_HSPA
                    case 12:    // NETWORK_TYPE_EVDO_B
                    case 14:    // NETWORK_TYPE_EHRPD
                    case 15:    // NETWORK_TYPE_HSPAP
                        networkType = "3G";
                        break;
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            networkType = "3G";
                        }
                }
                Log.e("cocos2d-x", "Network getSubtype : " + Integer.valueOf(subtype).toString());
            }
        }
        Log.e("cocos2d-x", "Network Type : " + networkType);
        return networkType;
    }


    /**
     * Picks the test or production picture base with the same flag. Both end with a slash, so file
     * paths can be appended directly.
     */
    public static String getPicBaseUrl(boolean isTest){
        if(isTest){
            //测试
            return "http://sh.file.myqcloud.com/files/v2/YOUR_APP_ID/YOUR_BUCKET/pic/";
        }else{
            //生产
            return "http://gz.file.myqcloud.com/files/v2/YOUR_APP_ID/YOUR_BUCKET/pic/";
        }
    }

}
