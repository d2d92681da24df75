/*
 * Finishes the activity after five minutes without onActivity. Each call restarts the countdown,
 * and onPause and shutdown cancel it.
 */
package com.prilania.mobile.leju.finance.sign.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a scan, to spare the battery.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        finishTask = activity::finish;
        // The countdown starts as soon as the timer is made.
        onActivity();
    }

    public synchronized void onActivity() {
        // Removing first keeps at most one pending finish.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public synchronized void onPause() {
        handler.removeCallbacks(finishTask);
    }

    public synchronized void onResume() {
        onActivity();
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
