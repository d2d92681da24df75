/*
 * Checks whether the device has a connected active network by going through the context's
 * connectivity service and its active network info; a null at any of those steps is logged through
 * Logger2 and gives false.
 */
package com.prilania.cysdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CollectionUtils {
    public static boolean isWap(Context context) {
        if (context == null) {
            Logger2.info("", "CommonUtils-isWap_context null");
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            Logger2.info("", "CommonUtils-isWap_ConnectivityManager null");
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            Logger2.info("", "CommonUtils-isWap_networkInfo null");
            return false;
        }
        // Past the null checks, the answer is just the network's connected state.
        if (!info.isConnected()) {
            return false;
        } else {
            return true;
        }
    }
}
