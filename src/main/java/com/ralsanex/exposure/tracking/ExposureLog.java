/*
 * Writes tag and message logs only while a static flag is on, which it is by default, at Log.e
 * priority.
 */
package com.ralsanex.exposure.tracking;

import android.util.Log;

public class ExposureLog {

    public static boolean debugEnabled = true;

    public static void logDebug(String tag, String message) {
        if (debugEnabled) {
            Log.e(tag, message);
        }
    }
}
