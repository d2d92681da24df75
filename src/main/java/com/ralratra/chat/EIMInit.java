/*
 * Starts the chat SDK once at application start and then tracks whether an activity is in the
 * foreground. init copies the EIMConfig switches into LogUtil and Constant statics. Only in the
 * app's main process does it go on to detect the phone vendor, start that vendor's push SDK from
 * manifest metadata, hand the config to EIMManager and bind it, reset the saved login status,
 * register itself for activity callbacks, open the database and create the notification channel.
 * The static context that init sets is read by the process check, the vendor checks and channel
 * creation, so init must run before them.
 */
package com.ralratra.chat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.ralratra.chat.business.MessageObserver;
import com.ralratra.chat.db.DBManager;
import com.ralratra.chat.prefercene.SharedPrefenceUtil;
import com.ralratra.chat.utils.Constant;
import com.ralratra.chat.utils.LogUtil;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.vivo.push.PushClient;

import java.lang.reflect.Method;
import java.util.List;

public class EIMInit implements Application.ActivityLifecycleCallbacks {
    /**
     *  管理类的实例
     */
    private static EIMInit instance = new EIMInit();


    /**
     * Application context; it stays null until init runs. isMainProcess and
     * createNotificationChannel dereference it, so they must not run earlier.
     */
    public static Context context;

    /**
     * Private, so the eagerly created instance is the only one; it is the object init registers
     * for activity callbacks.
     */
    private EIMInit() {

    }

    public static EIMInit INST(){
        return instance;
    }


    /**
     * Captured once when the class loads; the vendor checks below read Build directly instead.
     */
    public static String deviceMan = android.os.Build.BRAND;
    /**
     * Each vendor flag is set by its init step when the device matches; OppoPush is also set back
     * to false when the device is not Oppo.
     */
    public static boolean XiaoMiPush = false;
    public static boolean HuaWeiPush = false;
    public static boolean VivoPush = false;
    public static boolean OppoPush = false;
    public static boolean MeiZuPush = false;

    /**
     * Set as soon as the config passes the null check, so it is true even in secondary processes
     * where init returns early.
     */
    public static boolean INIT_FLAG = false;

    /**
     * Starts true and then follows the latest resume or pause callback.
     */
    public static boolean isForeground = true;

    /**
     * 是否使用数据库
     */
    public static boolean isUseDb = true;

    /**
     * 初始化
     * @param application Application
     * @param config EIM配置类
     */
    public static void init(Application application, EIMConfig config) {

        // A null config aborts startup with an Error rather than an Exception, so ordinary catch
        // (Exception) blocks will not catch it.
        if (config == null) {
            throw new ExceptionInInitializerError("EIMConfig is not init...");
        }
        INIT_FLAG = true;
        // 获取应用上下文
        context = application.getApplicationContext();

        //数据持久化的状态
        isUseDb = config.isUseDb();
        // This is logged before LOGGING_ENABLED is set below, so it follows whatever logging state
        // was in effect before init.
        LogUtil.e("isUseDb:" + isUseDb);
        /////////////设置日志及配置开关 -start-////////////////////////////////////////////////////////////////////////////////
        LogUtil.LOGGING_ENABLED = config.isEnableLog();
        // These statics are set before the process check, so every process of the app gets the
        // same switches even though only the main process continues.
        Constant.DEBUG = config.isDebugMode();
        Constant.IS_USE_FOREGROUND_NOTIFICATION = config.isUseFougroudNotification();

        Constant.IS_USE_PUSH_NOTIFICATION = config.isUsePushNotification();

        Constant.IS_USE_SZB_SDK = config.isUseSZB_sdk();

        Constant.IS_USER_INNER_NET = config.isUseInnerNet();

        /////////////设置日志及配置开关 -end-////////////////////////////////////////////////////////////////////////////////
        ////////初始化厂商推送////////////////-start-///////////////////////////////////////////////////////

        if (isMainProcess()) {
            // Each step checks the device on its own and does nothing when the device does not
            // match; exceptions inside a step are printed, not thrown.
            initMiPush(config);
            initVivoPush();
            initHuaWeiPush(application);
            initOppoPush(application);
        } else {
            // Other processes stop here, before EIMManager is bound, callbacks are registered or
            // the database is opened.
            return;
        }
        ///////初始化厂商推送////////////////-end-///////////////////////////////////////////////////////

        // set config to EIMManager
        EIMManager.INST.setEIMConfig(config);

        //绑定推送服务
        EIMManager.INST.bind(context);

        // 初始化登录状态
        SharedPrefenceUtil.putBoolean("loginStatus",false );
        // 监听activity的状态
        application.registerActivityLifecycleCallbacks(instance);

        // 初始化数据库
        DBManager.getInstance().initDB(context, "eim_db", 9);

        // 初始化消息观察者
        MessageObserver.getInstance();

        LogUtil.e("eim init......................");

        // Runs last, when context is already set.
        initPushChannel();
    }

    /**
     * Creates channel "130" named "eim" with high importance, and only on API 26 and above, where
     * notifications require a channel.
     */
    private static void initPushChannel() {
        //android 8.0 之上需要创建推送渠道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //创建渠道
            createNotificationChannel("130", "eim", NotificationManager.IMPORTANCE_HIGH);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If getSystemService returns null, no channel is made and no error is raised.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Saves the Xiaomi id and key from the config into shared preferences, then reads a numeric
     * app id from manifest metadata into Constant.XIAOMI_TX_APPID.
     */
    private static void initMiPush(EIMConfig config) {
        //初始化小米SDK，使用时当前手机厂商区分，开启对应推送
        if (EIMInit.isXiaomiPhone()) {
            XiaoMiPush = true;
            try {
                String mi_appId = config.getXiaomi_push_id();
                String mi_appKey = config.getXiaomi_push_key();
                //给推送SDK赋值mi_appId/mi_appKey
                SharedPrefenceUtil.putString("Mi_APPID", mi_appId);
                SharedPrefenceUtil.putString("Mi_APPKEY", mi_appKey);

                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Bundle.getInt gives 0 when the key is missing. A missing metaData bundle throws
                // and is caught below, leaving the Constant unchanged, although the preferences
                // were already written.
                int tx_appId = applicationInfo.metaData.getInt("com.ralratra.push.xiaomi_tx.app_id");

                //给Eim外网SDK赋值tx_appid
                Constant.XIAOMI_TX_APPID = tx_appId;
                Log.e("tx_appId", "xiaomi_tx_app_id:" + Constant.XIAOMI_TX_APPID + "tx_appid:" + tx_appId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private static void initHuaWeiPush(Application application) {
        if (EIMInit.isHuaWeiPhone()) {
            HuaWeiPush = true;
            // Called before the metadata read, so it runs even if that read fails.
            HmsInstanceId.getInstance(application);
            try {
                ApplicationInfo applicationInfo = application.getPackageManager()
                        .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                // Reads the app id from the AGConnect services configuration.
                String huawei_key = AGConnectServicesConfig.fromContext(application).getString("client/app_id");
                Constant.HUAWEI_KEY = huawei_key;
                int tx_appId = applicationInfo.metaData.getInt("com.ralratra.push.huawei_tx.app_id");
                Constant.HUAWEI_TX_APPID = tx_appId;
                Log.e("tx_appId", "huawei_tx_app_id:" + Constant.HUAWEI_TX_APPID + "tx_appid:" + tx_appId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void initVivoPush() {
        // vivo 手机才初始化vivo 的 push 服务
        if (EIMInit.isVivoPhone(context)) {
            // The flag is set before the metadata is read, so it stays true even if the read or
            // the push client's initialize throws.
            VivoPush = true;
            //注册VivoPush
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                int tx_appId = applicationInfo.metaData.getInt("com.ralratra.push.vivo_tx.app_id");
                Constant.VIVO_TX_APPID = tx_appId;
                Log.e("tx_appId", "vivo_tx_app_id:" + Constant.VIVO_TX_APPID + "tx_appid:" + tx_appId);
                // Runs after the metadata read, so a failed read skips initialization.
                PushClient.getInstance(context).initialize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void initOppoPush(Application application) {
        // Reassigns context to the same application context that init already stored.
        context = application.getApplicationContext();
        try {
            if (EIMInit.isOppoPush()) {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String oppo_key = applicationInfo.metaData.getString("com.oppo.push.app_key");
                String oppo_secret = applicationInfo.metaData.getString("com.oppo.push_app_secret");
                int tx_appId = applicationInfo.metaData.getInt("com.ralratra.push.oppo_tx.app_id");
                Constant.OPPO_TX_APPID = tx_appId;
                Log.e("tx_appId", "oppo_tx_app_id:" + Constant.OPPO_TX_APPID + "tx_appid:" + tx_appId);
                Constant.OPPO_KEY = oppo_key;
                Constant.OPPO_SECRET = oppo_secret;
                // Set only after the key, secret and app id are read; an exception before this
                // line leaves the flag as it was.
                OppoPush = true;
                //初始化Oppo推送SDK
                com.heytap.msp.push.HeytapPushManager.init(context, true);
                com.heytap.msp.push.HeytapPushManager.requestNotificationPermission();

            } else {
                OppoPush = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Looks for this process's pid among the running app processes and checks that its name equals
     * the package name. If the list cannot be obtained the answer is false, and init stops early.
     */
    protected static boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = null;
        if (am != null) {
            processInfos = am.getRunningAppProcesses();
        }
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;

    }
/******************************************判断手机-小米-华为-Vivo-魅族-Oppo-是否支持推送-begin*************************************************/
    // 判断是否小米手机
    public static boolean isXiaomiPhone() {

        // A brand or manufacturer equal to "xiaomi", ignoring case, is enough; the same pattern is
        // used for Huawei and Oppo.
        if ( android.os.Build.BRAND != null && "xiaomi".equalsIgnoreCase(android.os.Build.BRAND)) {
            return true;
        }
        if (Build.MANUFACTURER != null && "xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }
    /**
     * Checks the vendors in a fixed order and stops at the first match. The vivo check uses the
     * static context, so before init it always reports that the device is not vivo.
     */
    public static boolean isXiaomiOrHuaWeiOrVivoOrMeiZuOrOppo() {
        if (isXiaomiPhone()) {
            return true;
        }
        if (isHuaWeiPhone()) {
            return true;
        }
        if (isVivoPhone(context)) {
            return true;
        }
        if (isMeiZuPhone()) {
            return true;
        }
        if (isOppoPush()) {
            return true;
        }
        return false;
    }

    // 判断是否魅族手机
    public static boolean isMeiZuPhone() {
        try {
            // Matches when the build display id contains "flyme" in any case; an empty or
            // unreadable property gives false.
            if(getMeizuFlymeOSFlag().toLowerCase().contains("flyme")){
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    // 判断是否华为手机
    public static boolean isHuaWeiPhone(){
        if (android.os.Build.BRAND != null && "huawei".equalsIgnoreCase(android.os.Build.BRAND)){
            return true;
        }
        if (Build.MANUFACTURER != null && "huawei".equalsIgnoreCase(Build.MANUFACTURER)){
            return true;
        }
        return false;
    }
    // 判断是否是oppo手机
    public static boolean isOppoPush() {
        if (android.os.Build.BRAND != null && "oppo".equalsIgnoreCase(Build.BRAND)) {
            return true;
        }
        if (Build.MANUFACTURER != null && "oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    // 判断是否vivo手机
    public static boolean isVivoPhone(Context context) {
        // Without a context the vivo client cannot be asked, so the answer is false.
        if (context == null) {
            return false;
        }
        // Decides by asking the vivo push client whether the device is supported, not by checking
        // the brand.
        return PushClient.getInstance(context).isSupport();
    }

    public static String getMeizuFlymeOSFlag() {
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * Reads a system property through reflection on the hidden SystemProperties class; any failure
     * returns defaultValue unchanged.
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String)get.invoke(c, propName, defaultValue);
        } catch (Exception e) {
        }
        return value;
    }


    /******************************************判断手机-小米-华为-Vivo-魅族-Oppo-是否支持推送-end*************************************************/

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        LogUtil.e("onActivityCreated....." + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When one activity replaces another, the old activity's pause comes before the new one's
        // resume, so the flag ends up true.
        EIMManager.INST.setForeground(true);
        isForeground = true;

        LogUtil.e("onActivityResumed....." + activity.getClass().getSimpleName());

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Set to false on every pause, including when another activity is about to resume.
        EIMManager.INST.setForeground(false);
        isForeground = false;
        LogUtil.e("onActivityPaused....." + activity.getClass().getSimpleName());

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


}
