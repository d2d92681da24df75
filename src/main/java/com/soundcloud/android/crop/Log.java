/*
 * Routes the crop classes' error logs to Android logging under one shared tag.
 */
package com.soundcloud.android.crop;

class Log {
    /**
     * Logs at error level under one fixed tag, with the stack trace.
     */
    public static void e(String msg, Throwable e) {
        android.util.Log.e("android-crop", msg, e);
    }
}
