/*
 * Writes debug, info and error lines under one tag, but only while the public LOGGING_ENABLED flag
 * is true; the flag starts as false.
 */
package com.ralratra.chat.utils;

import android.util.Log;

/**
 * IM 日志, 由 EIMConfig 的日志开关控制
 */
public class LogUtil {

    private static final String TAG = "EIM";

    public static boolean LOGGING_ENABLED = false;

    public static void d(String msg) {
        if (LOGGING_ENABLED) {
            // String.valueOf turns a null message into the text null.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (LOGGING_ENABLED) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (LOGGING_ENABLED) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
