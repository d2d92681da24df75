/*
 * Sends SDK log messages to two places: logcat, gated by SdkSettings.debugLogging, and an
 * in-memory queue, with a LogFlushTask posted through TaskRunner after each add. Every level
 * method applies the same two checks and differs only in the Log call it makes. writeLogFile hands
 * text to FileUtil2 under one file name per process, built from the app id and the time the class
 * was loaded.
 */
package com.prilania.cysdk.utils;

import android.util.Log;

import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.task.LogFlushTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Static logger: messages go to logcat only when SdkSettings.debugLogging is set, and are queued for
 * file output only while enabled is true.
 */
public class Logger2 {
    private static Boolean enabled = false;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static Date date = new Date();
    /**
     * A concurrent queue, so level methods called from different threads can add to it without
     * locking.
     */
    public static ConcurrentLinkedQueue<String> pendingLogs = new ConcurrentLinkedQueue<String>();
    /**
     * Captured once at class load, so every writeLogFile call in one process targets the same file
     * name.
     */
    private static String startTimestamp = String.valueOf(System.currentTimeMillis());

    /**
     * Looked up on the first writeLogFile call and kept afterwards.
     */
    private static DeviceInfo2 sdkConfig;


    public static void info(String tag, String msg) {
        if (SdkSettings.debugLogging) {
            Log.i(tag, msg);
        }

        // Each queued message posts its own LogFlushTask, so n messages produce n posted tasks.
        if (enabled) {
            Logger2.pendingLogs.add(msg);
            TaskRunner.post(new LogFlushTask());
        }

    }

    public static void debug(String tag, String msg) {
        if (SdkSettings.debugLogging) {
            Log.d(tag, msg);
        }
        if (enabled) {
            Logger2.pendingLogs.add(msg);
            TaskRunner.post(new LogFlushTask());
        }


    }

    public static void noOpLog(String tag, String msg, boolean flag) {

    }

    public static void warn(String tag, String msg) {
        if (SdkSettings.debugLogging) {
            Log.w(tag, msg);
        }
        if (enabled) {
            Logger2.pendingLogs.add(msg);
            TaskRunner.post(new LogFlushTask());
        }

    }

    /**
     * Only the message text is queued; the throwable reaches logcat alone.
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (SdkSettings.debugLogging) {
            Log.d(tag, msg, tr);
        }
        if (enabled) {
            Logger2.pendingLogs.add(msg);
            TaskRunner.post(new LogFlushTask());
        }

    }

    public static void error(String tag, String msg) {
        if (SdkSettings.debugLogging) {
            Log.e(tag, msg);
        }

        if (enabled) {
            Logger2.pendingLogs.add(msg);
            TaskRunner.post(new LogFlushTask());
        }

    }

    public static void error(String tag, String msg, Throwable tr) {
        if (SdkSettings.debugLogging) {
            Log.e(tag, msg, tr);
        }
        if (enabled) {
            Logger2.pendingLogs.add(msg);
            TaskRunner.post(new LogFlushTask());
        }

    }




    public static void writeLogFile(String message) {
        if (!enabled) {
            return;
        }
        if (sdkConfig == null) {
            sdkConfig = DeviceInfo2.getInstance();
        }
        // If DeviceInfo2.getInstance() gives null, the fixed id test_123456 is used, giving a name
        // like log_test_123456_<startTimestamp>.txt.
        String appId = sdkConfig != null ? sdkConfig.getAppId() : "test_123456";
        String fileName = "log_" + appId + "_" + startTimestamp + ".txt";
        // Where and how the text is written is left to FileUtil2.
        FileUtil2.writeLog(message, fileName);
    }

}
