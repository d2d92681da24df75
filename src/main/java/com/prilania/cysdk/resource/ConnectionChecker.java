package com.prilania.cysdk.resource;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.prilania.cysdk.receive.WifiBroadcastReceiver;

/**
 * Network state and device capabilities the SDK asks about; register() keeps the application
 * context and listens for connectivity changes.
 */
public class ConnectionChecker {
    private static Context appContext;
    private static WifiBroadcastReceiver receiver;

    /**
     * Later calls replace the context but keep the one receiver, so it is registered only once.
     */
    public static synchronized void register(Context context) {
        appContext = context.getApplicationContext();
        if (receiver == null) {
            receiver = new WifiBroadcastReceiver();
            // Registered on the application context. Nothing here unregisters it.
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * True while some network is connected; false before register().
     */
    public static boolean isConnected() {
        // Before register() there is no context to ask.
        if (appContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Reading the active network needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the app may read the phone state (device id).
     */
    public static boolean isAvailable() {
        // False before register().
        return appContext != null && appContext.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the device can show the element tagging windows.
     */
    public static boolean isSupported() {
        // Requires API 19 (KITKAT) or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * True when the app may draw over other apps.
     */
    public static boolean canDrawOverlays() {
        // Below API 23 the overlay permission comes with the install. From 23 on it needs the
        // user's approval in settings, and false is returned before register().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return appContext != null && Settings.canDrawOverlays(appContext);
    }
}
