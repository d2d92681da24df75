/*
 * Supplies device identifiers: a cached Wi-Fi MAC, an id taken from IMDeviceInfo, the system
 * ANDROID_ID and a random UUID. The last two are persisted through SharedPrefUtil under their own
 * keys, so later calls return the stored value instead of asking again.
 */
package com.prilania.mobile.leju.finance.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralratra.chat.utils.IMDeviceInfo;

import java.util.UUID;

public class DeviceInfo {

    private static final String KEY_UUID = "deviceuuid";
    private static final String LEJU_DEVICE_ANDROID_ID = "leju_device_android_id";
    private static final String LEJU_DEVICE_DATA_UUID = "leju_device_data_uuid";

    private static String MAC;
    /**
     * Public and kept between calls, so a failed getIMEI returns the previous value.
     */
    public static String IMEI;

    /**
     * 获取设备MAC地址
     * @param mContext 应用上下文
     * @return
     */
    public static String getMac(Context mContext) {
        // Cached after the first non-empty result; getConnectionInfo may return null, in which
        // case null is returned.
        if (TextUtils.isEmpty(MAC)) {
            WifiManager wifi = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            MAC = info != null ? info.getMacAddress() : null;
        }
        return MAC;
    }

    /**
     * 获取设备IMEI
     *
     * @param mContext 应用上下文
     */
    public static String getIMEI(Context mContext) {
        try {
            // On an exception the field keeps its earlier value, which is null before any success.
            IMEI = IMDeviceInfo.getUniqueID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IMEI;
    }

    /**
     * 获取设备android_id，唯一识别码
     */
    public static String getUniqueID(Context context) {
        String id = SharedPrefUtil.get(LEJU_DEVICE_ANDROID_ID, "");
        if(TextUtils.isEmpty(id)) {
            id = saveUniqueID(context);
            SharedPrefUtil.put(LEJU_DEVICE_ANDROID_ID, id);
            // The id is stored first, but the returned value comes from a fresh ANDROID_ID read.
            return saveUniqueID(context);
        } else {
            return SharedPrefUtil.get(LEJU_DEVICE_ANDROID_ID, "");
        }
    }

    private static String saveUniqueID(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // Any failure reading the setting yields null; nothing is stored here.
            return null;
        }
    }


    /**
     * 获取设备UUID
     * @param context
     * @return
     */
    public static String getUUID(Context context) {
		String deviceuuid = "";
		if (context != null) {
			// Without a context the preferences are skipped, so each such call gets a new random
			// UUID that is not stored.
			deviceuuid = SharedPrefUtil.get(KEY_UUID, "");
		}

		if (TextUtils.isEmpty(deviceuuid)) {
			deviceuuid = UUID.randomUUID().toString();
			if (context != null) {
				SharedPrefUtil.put(KEY_UUID, deviceuuid);
			}
		}
		return deviceuuid;
    }
}
