/*
 * Entry point for the host app: init builds a single Tracker that brings up SdkSettings,
 * DeviceInfo2 and the activity lifecycle listener, posts start-up tasks, installs the crash
 * handler and registers lifecycle callbacks on the Application. The static initialized flag gates
 * track, uploadHistory and trackWebView; before init they do no work, and trackWebView also logs
 * an error. Custom events go through track, which reads the current activity from the lifecycle
 * listener and posts an EventReportTask to its handler, while addElementEvent appends to
 * SdkSettings.elementEvents instead. trackWebView attaches a chrome client, records the hosting
 * page in Config and keeps a weak reference to a VdsJsHelper for that WebView.
 */
package com.prilania.cysdk.collection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.prilania.android.sdk.R;
import com.prilania.cysdk.beans.IndexMapper;
import com.prilania.cysdk.callback.CrashHandler;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.resource.ConnectionChecker;
import com.prilania.cysdk.task.DeviceInfoLogTask;
import com.prilania.cysdk.task.EventReportTask;
import com.prilania.cysdk.task.HistoryUploadTask;
import com.prilania.cysdk.utils.CollectionUtils;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.Md5Util;
import com.prilania.cysdk.utils.StringUtils2;
import com.prilania.cysdk.utils.UniqueID;
import com.ralsanex.exposure.tracking.ExposureConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Tracker {
    private Context appContext;
    private static final Object lock = new Object();
    private static Tracker instance;
    private ExceptionHandler exceptionHandler;
    /**
     * The reference is weak, so the helper and its WebView can be garbage-collected; callers of
     * get must handle null.
     */
    public WeakReference<VdsJsHelper> vdsHelperRef;
    /**
     * Static, so it can be set before init; getUid substitutes a single space when it is empty.
     */
    private static String uid; //当前用户id
    /**
     * getPageNames returns this list itself, not a copy.
     */
    private ArrayList<String> pageNames = new ArrayList<String>();
    private ActivityLifecycleListener lifecycleListener;

    /*配置文件的初始化*/
    public static void init(Context context, String appKey) {
        // A second init call keeps the existing instance and leaves the flag as it is.
        /**注册网络监听服务*/
        ConnectionChecker.register(context);
        synchronized (lock) {
            if (instance == null) {
                // The flag is set before the constructor runs, so isInitialized already returns
                // true during construction.
                initialized = true;
                instance = new Tracker(context, appKey);
            }
        }
    }

    private static boolean initialized =  false;
    private Tracker(Context context, String appKey) {
        this.appContext = context.getApplicationContext();
        // Must come first: startTasks and the preference resets below all call
        // SdkSettings.getInstance().
        SdkSettings.init(appContext);   //设置配置文件
        DeviceInfo2.initialize(appContext, appKey);   //DeviceInfo的初始化
        // Sets up the listener that ActivityLifecycleListener.getInstance returns further down,
        // which is then registered with the Application.
        ActivityLifecycleListener.init(appContext, true);

        /**启动任务*/
        startTasks();

        // Clears any session id still held in the static field from earlier in the same process.
        SdkSettings.sessionId = "";
        Logger2.info("", "=================================CYIO\u521d\u59cb\u5316====CYConfig.sessionId  \u88ab\u5236\u7a7a=");

        /*重置后台时间与提示框标志*/
        SdkSettings.getInstance().setBackgroundProcessTime(-1);
        SdkSettings.getInstance().setCircleTipShown(false);

        /*设置全局异常捕获*/
        CrashHandler.getInstance().init(appContext);
        //注册application的生命周期
        lifecycleListener = ActivityLifecycleListener.getInstance();
        ((Application)appContext).registerActivityLifecycleCallbacks(lifecycleListener);

        HandlerThread messageThread = new HandlerThread("MessageProcessor", Thread.MIN_PRIORITY);
        messageThread.start();

        /* 标记SDK已初始化*/
        SdkSettings.setSdkInitialized(appContext, true);

        // Gives the exposure-tracking module the app key and a device id from UniqueID; setUid and
        // setDebugEnabled keep it in step later.
        ExposureConfig.appKey = appKey;
        ExposureConfig.deviceId = UniqueID.getUniqueId(context);
    }

    public static Tracker getInstance() {
        synchronized (lock) {
            if (instance == null) {
                initialized = false;
                return new Tracker();
            }
            return instance;
        }
    }

    /**
     * 设置客户标识
     */
    public static void setUid(String id) {
        Logger2.info("", "=======================uid=" + id);
        // Updates both this class and ExposureConfig so that they hold the same id.
        uid = id;
        ExposureConfig.uid = id;
    }
    public static void setDebugEnabled(boolean b) {
        // Sets the SDK flag and the exposure module's flag together.
        SdkSettings.debugLogging = b;
        ExposureConfig.setDebugEnabled(b);
    }

    public static String getUid() {
        // Returns a single space, never null or empty, when no id is set: setUid(null) and
        // setUid("") both give " ".
        return StringUtils2.isEmpty(uid)?" ":uid;
    }
    /*标识View对象*/
    public static void markView(View view) {
        IndexMapper mapping = new IndexMapper();
        // mode 1 marks the view; ignoreViewGroup uses -1 under the same tag key, so whichever call
        // runs last on a view wins.
        mapping.mode = 1;
        view.setTag(R.id.cy_collection_cell_indexpath, mapping);
    }

    /*标识不采集的ViewGroup*/
    public static void ignoreViewGroup(ViewGroup viewGroup) {
        IndexMapper mapping = new IndexMapper();
        mapping.mode = -1;
        viewGroup.setTag(R.id.cy_collection_cell_indexpath, mapping);
    }

    private Tracker() {    }

    /**********************************  Activity,fragment的相关操作  **********************************************/
    /**
     * 动态打点的社交埋点
     * @param cyEvent   事件类型
     * @param cyValue   事件值
     */
    public void track(String cyEvent, String cyValue) {
        // Drops the event silently when the SDK is not initialized or no current activity is
        // known; an empty event type is also dropped, but only after those two checks.
        if (isInitialized() ) {
            if(lifecycleListener!=null && lifecycleListener.getCurrentActivity() !=null) {
                String cyPath = "";
                // The default page key is the current activity's class name, replaced below when
                // that activity hosts a tracked WebView.
                String cy_arrhead = lifecycleListener.getCurrentActivity().getClass().getName();
                /**事件类型为空时舍弃此次行为*/
                if(StringUtils2.isEmpty(cyEvent)){
                    return ;
                }

                /**cy_ext 为一个jsonobject对象*/
                String cy_ext = "";
                // An empty value is passed on unchanged, so null stays null. A non-empty value is
                // kept only if it parses as a JSON object: {"a":1} is kept, while abc leaves
                // cy_ext as "".
                if(StringUtils2.isEmpty(cyValue)) {
                    cy_ext = cyValue;
                } else {
                    try{
                        // The parsed object only serves as a check; the original string is what
                        // gets sent.
                        JSONObject data = new JSONObject(cyValue);
                        cy_ext = cyValue;
                    }catch(org.json.JSONException e){
                        //不是json时cy_ext为空串
                    }
                }
                // Config.foregroundActivity is set by trackWebView; when the current activity
                // matches it by hashCode, the event uses the WebView's page instead of the class
                // name.
                if(Config.foregroundActivity != null &&
                        lifecycleListener.getCurrentActivity().hashCode() == Config.foregroundActivity.hashCode()) {
                    if (! StringUtils2.isEmpty(Config.resumedPage)) {
                        // The page key becomes the MD5 of the URL-encoded page and cyPath keeps
                        // the raw page; with no resumed page, the key is a single space and cyPath
                        // stays empty.
                        cy_arrhead = Md5Util.toMd5(StringUtils2.urlEncode(Config.resumedPage));
                        cyPath = Config.resumedPage;
                    } else {
                        cy_arrhead = " ";
                    }
                }
                // Reporting runs later on the listener's handler, not inside this call.
                lifecycleListener.getHandler().post(new EventReportTask(cyEvent, cy_ext,cy_arrhead, cyPath,lifecycleListener));
            }
        }else{
            return;
        }
    }

    /**
     * 全埋点的社交埋点
     * @param cyEvent
     * @param ev
     */
    public static void addElementEvent(String cyEvent, final JSONObject ev) {
        /**事件类型为空时抛出异常*/
        if(StringUtils2.isEmpty(cyEvent)){
            // Unlike track, invalid input here throws a RuntimeException instead of being dropped.
            throw new RuntimeException("elementType  cannot be null");
        }
        /**json为空时抛出异常*/
        if(ev == null){
            throw new RuntimeException("json  cannot be null");
        }
        try {
            // data is the same object as ev, so the caller's own JSONObject gains the
            // cy_page_element_type key.
            JSONObject data = ev;
            data.put("cy_page_element_type",cyEvent);
        } catch (org.json.JSONException e) {
            Logger2.error("","========="+e.getMessage());
        }

        // The event is appended even when the put above failed and was only logged.
        SdkSettings.elementEvents.add(ev) ;
    }

    /**
     * 初始化webview,如果SDK没有初始化，则返回
     */
    public static void trackWebView(final WebView outterWebView, WebChromeClient outterChromeClient, Activity activity) {
        // A null WebView or activity throws; a null chrome client is replaced by a plain
        // WebChromeClient, and this happens before the init check.
        if (outterWebView == null) {
            throw new RuntimeException("webView is null , please init WebView");
        }
        if(activity == null){
            throw new RuntimeException("activity is null , please init activity");
        }
        if(outterChromeClient==null){
            outterChromeClient = new WebChromeClient();
        }
        // Before init only an error is logged, and the WebView is left untouched.
        if( !Tracker.isInitialized()){
            Logger2.error("","============SDK\u6ca1\u6709\u521d\u59cb\u5316\uff0c \u8bf7\u5148\u5728Application\u4e2d\u521d\u59cb\u5316SDK");
            return ;
        }
        outterWebView.setWebChromeClient(outterChromeClient);
        // The client is also stored as a view tag, so it can be retrieved from the WebView.
        outterWebView.setTag(R.id.cy_tag_webviewclient, outterChromeClient);
        // track compares against these Config values to attribute events to the WebView page.
        Config.foregroundActivity = activity;
        Config.currentPage = activity.getClass().getName();
        Logger2.debug("CYcenter", "trackWebView: " + outterWebView + " with client " + outterChromeClient);
        // Replaces any earlier helper, so only the most recent WebView is referenced.
        getInstance().setVdsHelper(new VdsJsHelper(outterWebView));
    }

    /**
     * 初始化webview,如果SDK没有初始化，则返回
     */
    public static void trackWebView(final WebView outterWebView, WebChromeClient outterChromeClient, Fragment fragment) {
        if (outterWebView == null) {
            throw new RuntimeException("webView is null , please init WebView");
        }
        if(fragment == null){
            throw new RuntimeException("activity is null , please init activity");
        }
        if(outterChromeClient==null){
            outterChromeClient = new WebChromeClient();
        }
        if( !Tracker.isInitialized()){
            Logger2.error("","============SDK\u6ca1\u6709\u521d\u59cb\u5316\uff0c \u8bf7\u5148\u5728Application\u4e2d\u521d\u59cb\u5316SDK");
            return ;
        }
        outterWebView.setWebChromeClient(outterChromeClient);
        outterWebView.setTag(R.id.cy_tag_webviewclient, outterChromeClient);
        // Uses the fragment's activity for matching in track, but the fragment's class name as the
        // current page.
        Config.foregroundActivity = fragment.getActivity();
        Config.currentPage = fragment.getClass().getName();
        Logger2.debug("CYcenter", "trackWebView: " + outterWebView + " with client " + outterChromeClient);
        getInstance().setVdsHelper(new VdsJsHelper(outterWebView));
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public void setExceptionHandler(ExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }
    public ExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }
    public Context getAppContext() {
        return appContext;
    }
    public static boolean isMainProcess(Context application) {
        return SdkSettings.isMainProcess(application);
    }
    public ArrayList<String> getPageNames() {
        return pageNames;
    }

    public void uploadHistory() {
        // Like track, this needs init and a current activity; the task goes to TaskRunner rather
        // than to the lifecycle handler.
        if (isInitialized()) {
            if(lifecycleListener!=null && lifecycleListener.getCurrentActivity() !=null) {
                TaskRunner.post(new HistoryUploadTask(true));
            }
        }
    }

    public WeakReference<VdsJsHelper> getVdsHelperRef() {
        return vdsHelperRef;
    }
    public void setVdsHelper(VdsJsHelper vdsHelperRef) {
        // Wraps the helper weakly; getVdsHelperRef().get() returns null once nothing else holds
        // the helper.
        this.vdsHelperRef = new WeakReference<VdsJsHelper>(vdsHelperRef);
    }



/**
     * 启动时的任务：有网络且允许采集时上报日志配置与历史日志，然后采集设备信息
     */
    private void startTasks() {
        // Config and history uploads need a connection and allEnabled; the device-info task is
        // posted in every case, even offline.
        if (ConnectionChecker.isConnected() && SdkSettings.getInstance().isAllEnabled()) {
            TaskRunner.post(new LogConfigTask());
            //进行历史日志的上报
            Logger2.info("","========================\u542f\u52a8\u65f6\uff0c\u4e0a\u62a5\u5386\u53f2\u65e5\u5fd7 \uff1a pid="+android.os.Process.myPid());
            TaskRunner.post(new HistoryUploadTask(true));
        }
        //设备信息采集任务
        TaskRunner.post(new DeviceInfoLogTask());
    }
    public static void setBackgroundChannel(String channel) {
        // A null or empty channel is ignored; SdkSettings.init must have run, because this goes
        // through getInstance().
        if (!StringUtils2.isEmpty(channel)) {
            SdkSettings.getInstance().setChannel(channel);
        }
    }

}
