/*
 * Static helpers that read and write one preferences file through PreferenceUtil. The file is
 * fetched again on every call from EIMInit.context, so that context must be set before any use.
 * Reads of missing keys return an empty string, false or 0, and each write is committed
 * synchronously before the method returns.
 */
package com.ralratra.chat.prefercene;

import android.content.ContentValues;
import android.content.SharedPreferences;

import com.ralratra.chat.EIMInit;

import java.util.Map;

/**
 * IM 登录状态等数据的存储(主进程与服务进程共用一个文件)
 */
public class SharedPrefenceUtil {

    private static final String FILE_NAME = "eim_data";

    private static SharedPreferences getSp() {
        return PreferenceUtil.getSharedPreference(EIMInit.context, FILE_NAME);
    }

    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).commit();
    }

    /**
     * 一次写入多个字符串值
     */
    public static void putString(ContentValues values) {
        SharedPreferences.Editor editor = getSp().edit();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            // Non-string values are stored as their text, so an Integer 5 becomes "5"; a null
            // value is written as null.
            editor.putString(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        editor.commit();
    }

    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).commit();
    }

    public static long getLong(String key) {
        return getSp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).commit();
    }

    public static void remove(String key) {
        getSp().edit().remove(key).commit();
    }

    /**
     * Clears the whole file, including the uniqueId that IMDeviceInfo caches here.
     */
    public static void clean() {
        getSp().edit().clear().commit();
    }
}
