package com.soundcloud.android.crop;

import android.util.Log;

class b {
    /**
     * Logs at error level under one fixed tag, with the stack trace.
     */
    public static void a(String msg, Throwable e) {
        Log.e("android-crop", msg, e);
    }
}
