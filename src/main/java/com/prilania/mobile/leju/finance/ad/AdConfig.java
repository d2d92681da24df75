/*
 * Holds the app's current city as shared static fields, starting at the default code and name.
 * startLocation wraps AdManager's one-shot location request so that callers receive a single
 * integer code, and a successful fix also records the located city in currentCity.
 */
package com.prilania.mobile.leju.finance.ad;

import com.amap.api.location.AMapLocation;
import com.prilania.mobile.leju.finance.LejuApplication;

/**
 * 城市：定位并由服务端确认后的城市，请求和广告都按它取数据
 */
public class AdConfig {

    public static final String defaultCity = "bj";
    public static final String defaultCityName = "北京";

    /**
     * 当前城市的拼音代码，保存在 cityEn 偏好里
     */
    public static String cityEn = defaultCity;
    public static String cityName = defaultCityName;

    /**
     * 最近一次定位到的城市
     */
    public static String currentCity = "";

    /**
     * 退出时随 tag_firstClose 事件发送的标记
     */
    public static String firstCloseFlag = "1";

    public interface LocationResultListener {
        /**
         * @param code 0 定位成功，12 没有定位权限，其他为失败
         */
        void onResult(Integer code);
    }

    /**
     * 定位一次，结果编号回调给 listener
     */
    public static void startLocation(LocationResultListener listener) {
        // Maps AdManager's three outcomes onto one code: 0 on success, the location error code on
        // failure, and the permission error constant when no location permission is held.
        AdManager.getInstance(LejuApplication.getAppContext()).requestLocation(new AdManager.LocationCallback() {
            @Override
            public void onLocated(AMapLocation location) {
                // Only currentCity changes here; cityEn and cityName keep their values.
                currentCity = location.getCity();
                listener.onResult(0);
            }

            @Override
            public void onFailed(int code) {
                listener.onResult(code);
            }

            @Override
            public void onUnavailable() {
                listener.onResult(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            }
        });
    }
}
