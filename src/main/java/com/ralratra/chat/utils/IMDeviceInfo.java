/*
 * Returns a device identifier that stays the same once stored: the cached value comes first, then
 * ANDROID_ID, then a random UUID.
 */
package com.ralratra.chat.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.ralratra.chat.EIMInit;
import com.ralratra.chat.prefercene.SharedPrefenceUtil;

import java.util.UUID;

/**
 * 设备唯一标识: 取 ANDROID_ID, 取不到时生成一个 UUID 并保存
 */
public class IMDeviceInfo {

    private static final String KEY_UNIQUE_ID = "uniqueId";

    public static String getUniqueID() {
        String uniqueId = SharedPrefenceUtil.getString(KEY_UNIQUE_ID);
        if (!TextUtils.isEmpty(uniqueId)) {
            return uniqueId;
        }
        // A failure while reading ANDROID_ID is only printed; the UUID fallback below covers it.
        try {
            uniqueId = Settings.Secure.getString(EIMInit.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(uniqueId)) {
            // Removing the four hyphens leaves 32 hex characters.
            uniqueId = UUID.randomUUID().toString().replace("-", "");
        }
        // Saving the result lets later calls return this value, even when it came from a random
        // UUID.
        SharedPrefenceUtil.putString(KEY_UNIQUE_ID, uniqueId);
        return uniqueId;
    }
}
