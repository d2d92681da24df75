/*
 * Static helpers that read and write typed values in one private SharedPreferences file,
 * "leju_pref", using the key constants declared here. init must run first: until mContext is set,
 * every put and remove is silently dropped and every get returns the caller's default. Boolean
 * writes and removals use apply, which is asynchronous, while int, String and long writes use
 * commit, which writes synchronously on the calling thread.
 */
package com.prilania.mobile.leju.finance.util;

import android.content.Context;

public class SharedPrefUtil {
    /**
     * All keys below live in this one preferences file, whatever naming style each key string
     * uses.
     */
    public static final String LEJU_PREF_FILE_NAME = "leju_pref";
    public static final String LEJU_IS_PLATFORM_USER = "is_platform_user";
    public static final String MSG_SETTING_REMIND_LAST_TIME = "msg_setting_isRemind_last_time";
    // 第一次隐私用户使用APP
    public static final String FIRST_USER_PRIVACY = "leju_first_user_privacy";
    //请求权限时间记录
    public static final String LEJU_PERMISSION_REQUEST_TIME = "leju_permission_request_time";

    // app 启动封面的广告缓存
    public static final String APP_LAUNCH_AD_INFO = "leju_app_launch_ad_info";
    // 通知开关
    public static final String NOTICE_SWITCH = "notice_switch";


    //当前经纬度
    public static final String CUR_LATITUDE = "cur_Latitude";
    public static final String CUR_LONGITUDE = "cur_Longitude";

    //消息接收索引及最新关注头像
    public static final String M_RECEIVE_START_INDEX = "com.ralsanex.finance.M_RECEIVE_START_INDEX";
    public static final String M_RECEIVE_END_INDEX = "com.ralsanex.finance.M_RECEIVE_END_INDEX";
    public static final String M_LATEST_FOLLOW_AVATAR = "com.ralsanex.finance.M_LATEST_FOLLOW";

    /**
     * Set only by init and used for every preference lookup; it stays null until init is called.
     */
    private static Context mContext;

    /**
     * Overwrites any earlier context, so only the latest call takes effect.
     */
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * apply writes in the background. A get right afterwards still returns the new value, because
     * the in-memory preferences are updated at once.
     */
    public static void put(String key, boolean value) {
        if (mContext != null) {
            mContext.getSharedPreferences(LEJU_PREF_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Removes the key with apply. A following get returns the caller's default.
     */
    public static void remove(String key) {
        if (mContext != null) {
            mContext.getSharedPreferences(LEJU_PREF_FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
        }
    }

    /**
     * commit blocks the caller until the value is written.
     */
    public static void put(String key, int value) {
        if (mContext != null) {
            mContext.getSharedPreferences(LEJU_PREF_FILE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
        }
    }

    public static void put(String key, String value) {
        if (mContext != null) {
            mContext.getSharedPreferences(LEJU_PREF_FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    public static void put(String key, long value) {
        if (mContext != null) {
            mContext.getSharedPreferences(LEJU_PREF_FILE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
        }
    }

    /**
     * With no context, or no stored entry for the key, the default is returned. For example,
     * get("notice_switch", true) returns true before init. If a key was stored with another type,
     * the typed getter throws ClassCastException.
     */
    public static boolean get(String key, boolean defaultValue) {
        if (mContext != null) {
            return mContext.getSharedPreferences(LEJU_PREF_FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static int get(String key, int defaultValue) {
        if (mContext != null) {
            return mContext.getSharedPreferences(LEJU_PREF_FILE_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static long get(String key, long defaultValue) {
        if (mContext != null) {
            return mContext.getSharedPreferences(LEJU_PREF_FILE_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public static String get(String key, String defaultValue) {
        if (mContext != null) {
            return mContext.getSharedPreferences(LEJU_PREF_FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
        }
        return defaultValue;
    }
}
