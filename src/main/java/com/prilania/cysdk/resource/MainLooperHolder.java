/*
 * Holds one static Handler that every post, postDelayed and removeCallbacks goes through. init
 * fixes its looper on the first call and ignores later calls. If nothing called init, the first
 * use binds it to the main looper.
 */
package com.prilania.cysdk.resource;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main looper, for work the SDK posts to the UI thread.
 */
public class MainLooperHolder {
    private static Handler handler;

    public static synchronized void init(Looper looper) {
        if (handler == null) {
            handler = new Handler(looper);
        }
    }

    private static Handler getHandler() {
        // This check is unsynchronized, but the synchronized init repeats it, so two threads
        // racing here still create only one handler.
        if (handler == null) {
            init(Looper.getMainLooper());
        }
        return handler;
    }

    public static boolean post(Runnable runnable) {
        return getHandler().post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }
}
