/*
 * Holds SDK-wide mutable static state read and written across the SDK: version, flags, current
 * activity and page, storage names and endpoint URLs. The URLs are built once at class
 * initialisation through host(). The cyio.host property must therefore be set before Config is
 * first touched, or it has no effect on them. getServerUrl picks the offline or online URL by
 * SdkSettings.ready.
 */
package com.prilania.cysdk.config;

import android.app.Activity;

import com.prilania.cysdk.collection.SdkSettings;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public class Config {
    public static double lastSampleA, lastSampleB;
    public static String sdkVersion = "1.5.0.0";
    public static Activity foregroundActivity;
    public static String currentPage;
    public static Activity activeActivity;
    public static String resumedPage;
    /**
     * One shared Random for the SDK.
     */
    public static Random random = new Random();
    public static String vendorName = "acme";
    public static String appPackage= "com.acme.cydc";
    public static String dbName = "cyio.db";
    public static String logTableName = "clientlog";
    public static boolean isDebugMode = false;
    public static boolean isOfflineMode = false;
    public static boolean isLocalEnabled = false;
    public static boolean isNetworkEnabled = false;
    public static boolean isCollectEnabled = true;
    public static boolean isReportEnabled = true;
    public static boolean isPaused = false;
    public static boolean isInitialized = false;
    public static boolean isUploading = false;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Evaluated once when the class loads; a later change to cyio.host does not alter these URLs.
     */
    public static String offlineConfigUrl = host("http://stats.collector.example") + "/sdkoff";
    public static String onlineConfigUrl = host("http://stats.collector.example") + "/sdkon";
    public static String selectedManagerUrl = host("https://stats.collector.example") + "/sdk-selected_manager/";

    public static String configUrl = host("http://conf.settings.example") + "/sdkconf/get";

    /**
     * The system property cyio.host (scheme, host and port, e.g. "http://127.0.0.1:8080") replaces
     * every collector and config host; unset, the given default host is kept.
     */
    public static String host(String defaultHost) {
        return System.getProperty("cyio.host", defaultHost);
    }

    public static String getServerUrl(){
        // When ready is true the /sdkoff URL is returned; otherwise the /sdkon one.
        if (SdkSettings.ready){
            return offlineConfigUrl;
        }else {
            return onlineConfigUrl;
        }
    }
}
