/*
 * Installs itself as the process-wide uncaught-exception handler and records each crash for
 * upload. The handler in place before it is remembered and later called. When a crash reaches
 * uncaughtException, handleCrash sends it to saveCrash, but only while ConnectionChecker reports a
 * connection. saveCrash packs the JSON built by buildCrashJson, plus CPU and memory figures, into
 * an ActionLog and posts a CrashUploadTask to TaskRunner. The handler then releases lifecycle
 * resources, waits briefly and calls the Tracker's exception handler. Last, it defers to the
 * earlier handler or kills the process. init must run before a crash so that the context is set.
 */
package com.prilania.cysdk.callback;

import android.content.Context;

import com.prilania.cysdk.beans.ActionLog;
import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.resource.ConnectionChecker;
import com.prilania.cysdk.task.CrashUploadTask;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.MemoryUtil;
import com.prilania.cysdk.utils.Md5Util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Eager singleton; the private constructor keeps this the only instance.
     */
    private static CrashHandler instance = new CrashHandler();
    private Context context;
    /**
     * Set only by init when it installs this handler; stays null if no handler was set before or
     * if capture is disabled.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Map<String, String> extraInfo = new HashMap<>();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        // The context is stored even when capture is disabled, since saveCrash reads memory
        // figures through it.
        context = ctx;
        // Tracker.init and the app both call init; saving this handler as the earlier one would loop.
        if (!SdkSettings.crashCaptureDisabled && Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger2.info("", "==========================CrashHandler----------------------=uncaughtException=");
        // The crash is recorded first; the earlier handler runs after the crash callback below.
        handleCrash(ex);
        ActivityLifecycleListener.getInstance().releaseResources();
        try {
            // Blocks the crashing thread for 150 ms before handing on; if interrupted, it logs and
            // carries on.
            Thread.sleep(150L);
        } catch (InterruptedException e) {
            Logger2.error("CrashHandler", "error : ", e);
        }
        if (Tracker.isInitialized()) {
            Logger2.error("[ACME]", "出现异常信息： ", ex);
            if (Tracker.getInstance().getExceptionHandler() != null) {
                Tracker.getInstance().getExceptionHandler().handleException(thread, ex);
            }
        }
        // Without an earlier handler the process is killed directly, and System.exit(10) follows.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    /**
     * Returns false only for a null throwable; with no connection the crash is dropped, not
     * queued.
     */
    private boolean handleCrash(Throwable ex) {
        if (ex == null) {
            return false;
        }
        if (ConnectionChecker.isConnected()) {
            saveCrash(context, ex);
        }
        return true;
    }

    /**
     * Fields of the ActionLog used here: title holds the crash JSON, action the CPU info, hint the
     * Dalvik private dirty memory, name the available memory as text, and count is always 1.
     */
    public void saveCrash(Context context, Throwable ex) {
        DeviceInfo2 instance = DeviceInfo2.getInstance();
        ActionLog actionLog = new ActionLog();
        actionLog.setCount(1);
        actionLog.setTitle(buildCrashJson(ex).toString());
        actionLog.setTimestamp(String.valueOf(System.currentTimeMillis()));
        actionLog.setAction(instance.getCpuInfo());

        String dalvikPrivateDirtyMemory = MemoryUtil.getDalvikPrivateDirtyMemory(context);
        actionLog.setHint(dalvikPrivateDirtyMemory);
        long availMemory = MemoryUtil.getAvailMemory(context);
        actionLog.setName(availMemory + "");
        TaskRunner.post(new CrashUploadTask(actionLog));
    }

    /**
     * Captures the full printed trace, including any causes, as one string; finally closes the
     * writer even if printing throws.
     */
    private static String stackTraceToString(Throwable ex) {
        StringWriter errors = new StringWriter();
        PrintWriter pw = new PrintWriter(errors);
        try {
            ex.printStackTrace(pw);
            return errors.toString();
        } finally {
            pw.close();
        }
    }

    /**
     * Keys: a4 is the MD5 of the trace, so identical traces hash alike; a5 is the class name, a6
     * the message and a7 the trace. With org.json, a null message drops a6, and a JSONException
     * leaves a partly filled object.
     */
    private JSONObject buildCrashJson(Throwable ex) {
        JSONObject object = new JSONObject();
        String s = stackTraceToString(ex);
        try {
            object.put("a4", Md5Util.toMd5(s));
            object.put("a5", ex.getClass().getName());
            object.put("a6", ex.getMessage());
            object.put("a7", s);
        } catch (JSONException e) {
        }
        return object;
    }
}
