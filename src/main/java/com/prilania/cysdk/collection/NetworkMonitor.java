/*
 * Forwards the system's screen-on and screen-off broadcasts to one ScreenStateListener.
 * setListener stores the listener and registers the receiver. release clears the listener and
 * unregisters the receiver. While no listener is set, the receiver drops every broadcast.
 */
package com.prilania.cysdk.collection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the screen turning on and off (锁屏监听) until release().
 */
class NetworkMonitor {
    private final Context context;
    private ScreenStateListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null || intent == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            }
        }
    };

    NetworkMonitor(Context context) {
        // The application context is kept so that registration and unregistration both go through
        // the same context, not through whatever context the caller passed.
        this.context = context.getApplicationContext();
    }

    void setListener(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter);
    }

    void release() {
        // The listener also serves as the registered flag: release unregisters only while one is
        // set, so a second release does nothing.
        if (listener != null) {
            listener = null;
            context.unregisterReceiver(receiver);
        }
    }

    interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }
}
