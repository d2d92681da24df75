/*
 * Keeps one process-wide instance, built on the application context, that owns at most one AMap
 * location client. requestLocation first checks location permission. It then replaces any earlier
 * client with a new one set to locate once and include the address, and reports the outcome
 * through the callback. stopLocation and release stop or dispose of the current client.
 */
package com.prilania.mobile.leju.finance.ad;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 定位：启动页广告和本地频道按所在城市取数据
 */
public class AdManager {

    public interface LocationCallback {
        void onLocated(AMapLocation location);

        void onFailed(int code);

        /**
         * 没有定位权限
         */
        void onUnavailable();
    }

    private static AdManager instance;

    private final Context context;
    private AMapLocationClient locationClient;

    private AdManager(Context context) {
        // Only the application context is stored, so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so two threads cannot create two instances; any context passed after the first
     * call is ignored.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * 单次定位，结果回调一次
     */
    public void requestLocation(LocationCallback callback) {
        // Either coarse or fine permission is enough; the request ends in onUnavailable only when
        // both are missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onUnavailable();
            return;
        }
        try {
            // Disposes of any client left by an earlier request before making a new one.
            release();
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(location -> {
                // Stopped on the first result, success or not; the client itself stays until
                // release or the next request.
                stopLocation();
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    callback.onLocated(location);
                } else {
                    // -1 stands for a missing location object, and also for an exception during
                    // setup below.
                    callback.onFailed(location == null ? -1 : location.getErrorCode());
                }
            });
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed(-1);
        }
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * 停止并释放定位
     */
    public void release() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
