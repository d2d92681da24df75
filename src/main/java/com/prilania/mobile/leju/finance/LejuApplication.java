/*
 * Application entry point that sets up process-wide state: screen metrics, a
 * channel-key-to-fragment map, instant messaging, update checking and an activity lifecycle
 * counter, publishing results in static fields that other screens read. SDK initialization and
 * default-channel loading run only once a value is stored under leju_first_user_privacy. Most
 * setup runs only when the process name equals the package name, so other processes get just the
 * IM init. Push events from the message observer are routed three ways: tapped notifications open
 * a link or MainActivity, live messages in the foreground become the dialog broadcast BaseActivity
 * listens for, and in the background they become system notifications.
 */
package com.prilania.mobile.leju.finance;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDexApplication;

import com.ralratra.chat.EIMConfig;
import com.ralratra.chat.EIMInit;
import com.ralratra.chat.EIMManager;
import com.ralratra.chat.bean.NotificationEntity;
import com.ralratra.chat.bean.PushMessageEntity;
import com.ralratra.chat.business.MessageObserver;
import com.ralratra.chat.business.OnImLoginListener;
import com.ralratra.chat.utils.IMDeviceInfo;
import com.ralratra.chat.utils.LogUtil;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.mobile.leju.finance.ad.AdConfig;
import com.prilania.mobile.leju.finance.channel.EarningsChannelFragment;
import com.prilania.mobile.leju.finance.channel.LocalChannelFragment;
import com.prilania.mobile.leju.finance.channel.SpecialChannelFragment;
import com.prilania.mobile.leju.finance.channel.VideoChannelFragment;
import com.prilania.mobile.leju.finance.channel.api.ChannelApi;
import com.prilania.mobile.leju.finance.channel.api.ChannelCallback;
import com.prilania.mobile.leju.finance.channel.bean.ChannelBean;
import com.prilania.mobile.leju.finance.channel.bean.ChannelResultBean;
import com.prilania.mobile.leju.finance.home.ui.HomeHotFragment;
import com.prilania.mobile.leju.finance.lib.db.DatabaseManager;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.mine.bean.MsgDataCollectionBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.MyMsgActivity;
import com.prilania.mobile.leju.finance.personage.PersonageFragment;
import com.prilania.mobile.leju.finance.update.UpdateHttpService;
import com.prilania.mobile.leju.finance.util.ADDataCollectionUtil;
import com.prilania.mobile.leju.finance.util.DeviceInfo;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.MsgNotificationUtils;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.assninegridview.AssNineGridView;
import com.prilania.mobile.leju.finance.view.assninegridview.NineGridImageLoader;
import com.google.gson.Gson;
import com.ralsanex.szb.SzbContext;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class LejuApplication extends MultiDexApplication {


    /**
     * Set at the start of onCreate; null before Application.onCreate has run.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }
    private static LejuApplication instance;
    /**
     * Filled by initFragmentMap, so different channels can open the same fragment class.
     */
    public static HashMap<String, Class> fragmentClassMap = new HashMap<>();
    /**
     * Filled by the loadChannels callback, which appends to it.
     */
    public static List<ChannelBean> channelList = new ArrayList<>();
    public static String deviceImei;
    /**
     * Read by onPushReceived to choose between redirecting in place and launching MainActivity.
     */
    public static boolean mainActivityVisible = false;

    public static LejuApplication getInstance() {
        return instance;
    }

    public static String channel;

    /**
     * Raised by the background timer in registerActivityCallbacks; cleared by
     * BaseActivity.onResume and when a push notification is tapped.
     */
    public static boolean needSplash;

    public static String versionName = "";
    /**
     * 屏幕的宽,像素
     */
    public static int screenWidth;

    /**
     * 屏幕的高,像素
     */
    public static int screenHeight;

    /**
     * 屏幕因子
     */
    public static float density;
    public static float scaledDensity;
    /**
     * 4dip转像素
     */
    public static int dp4Pixels;

    /**
     * 屏幕宽与320的比例
     */
    public static float widthScale;

    /**
     * Written by GuideActivity from the window's visible frame; it stays 0 until then.
     */
    public static float statusBarHeight;

    public static String sessionId;//会话的id
    public static String authToken;//授权的token
    public static String thirdPartyToken;
    public static String userID;

    public static String pushToken;

    /**
     * Constructed while the Application object is being created on the main thread, so posted
     * tasks such as the relogin run on the main looper.
     */
    public static Handler mainHandler = new Handler();
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = (LejuApplication) getApplicationContext();
        SzbContext.initialized = false;
        SzbContext.appContext = instance;
        initFragmentMap();

        SharedPrefUtil.init(getApplicationContext());
        // When nothing is stored under this key, initSdk here and initMainProcess and loadChannels
        // below are skipped for this launch.
        String leJuFirstUserPrivacy = SharedPrefUtil.get("leju_first_user_privacy", "");


        // Restores the saved city and keeps AdConfig's current value as the default.
        AdConfig.cityEn = SharedPrefUtil.get("cityEn", AdConfig.cityEn);

        if (!TextUtils.isEmpty(leJuFirstUserPrivacy)) {
            AppInitializer.initSdk();
        }

        String processName = getProcessNameByPid(android.os.Process.myPid());

        // IM is configured with debug, logging and both notification modes off and its database
        // on; it is initialized in every process, before the process-name check.
        EIMConfig eimConfig = new EIMConfig.Builder("YOUR_EIM_APP_KEY")
                .isDeBugMode(false)
                .isEnableLog(false)
                .isUseForegroundNotification(false)
                .isUsePushNotification(false)
                .isUseDb(true)
                .setXiaomi_push_id("YOUR_XIAOMI_PUSH_ID")
                .setXiaomi_push_key("YOUR_XIAOMI_PUSH_KEY")
                .setNotifyIcon(R.mipmap.ic_launcher)
                .build();
        EIMInit.init(instance, eimConfig);
        // getProcessNameByPid returns null when the process list is unavailable or the name lookup
        // fails; the whole block is then skipped.
        if (processName != null && processName.equalsIgnoreCase(getPackageName())) {
            SharedPrefUtil.init(getApplicationContext());
            DatabaseManager.init(getApplicationContext());
            ToastUtils.init(this);

            initScreenMetrics();

            //初始化读取配置文件中的"UMENG_CHANNEL"
            channel = NetworkUtils.getMetaData(getApplicationContext(), "UMENG_CHANNEL");

            versionName = NetworkUtils.getVersionName(getApplicationContext());
            deviceImei = DeviceInfo.getIMEI(getApplicationContext());
            AssNineGridView.setImageLoader(new NineGridImageLoader());

            // Same stored-flag check as above, applied to main-process work: initMainProcess and
            // loading the default channels.
            if (!TextUtils.isEmpty(SharedPrefUtil.get("leju_first_user_privacy", ""))){
                AppInitializer.initMainProcess();
                loadChannels();
            }
            initIm();
            initUpdate();
            registerActivityCallbacks();
        }

    }

    private void initIm() {
        EIMManager.INST.registerLoginListener(new OnImLoginListener() {
            @Override
            public void onGetTokenSuccess(int i, String s) {
                LogUtil.e("EIM onGetTokenSuccess");
            }

            @Override
            public boolean onFailure(int i, String errorMessage) {
                LogUtil.e("EIM login failure status:" + i + "  errorMessage:" + errorMessage);
                return false;
            }

            @Override
            public void onLoginSuccess() {
                LogUtil.e("EIM onLoginSuccess！");
                // Clears the "kick" flag that onKickListener raises.
                SharedPrefUtil.put("kick", false);
            }

            @Override
            public void onKickListener() {
                /* 被踢 */
                LogUtil.e("EIM onKick！");
                SharedPrefUtil.put("kick", true);
                SharedPrefUtil.put("com.ralsanex.finance.M_LATEST_FOLLOW", "");
                UserBean.getInstance().clean();
                Tracker.setUid("");
                try {
                    mainHandler.postDelayed(() -> relogin(), 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 重新登录
             */
            private void relogin() {
                ToastUtils.getInstance().showToast(appContext, getString(R.string.m_remote_login));
                AppEventHub.getInstance().dispatchIndex(0);
                AppEventHub.getInstance().dispatchVisibility(false);
                EIMManager.INST.login(IMDeviceInfo.getUniqueID());
            }
        });

        //聊天监听
        MessageObserver.getInstance().addObservers((observable, o) -> onPushReceived(observable, o));
    }

    private void onPushReceived(Observable observable, Object o) {
        // A NotificationEntity marks a tapped notification; needSplash is cleared so the next
        // BaseActivity.onResume does not open the welcome screen over the target.
        if (o != null && o instanceof NotificationEntity) {
            LogUtil.e("收到点击的推送了！");
            needSplash = false;
            NotificationEntity entity = (NotificationEntity) o;
            if (entity.p != null) {
                // When MainActivity is visible the payload is handled in place; otherwise
                // MainActivity starts with the ext string, and FLAG_ACTIVITY_NEW_TASK is required
                // because this context is the Application, not an Activity.
                if (mainActivityVisible) {
                    IntentUtils.uriRedirectOperate(this, entity.p);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("NotificationEntity", entity.p.ext);
                    LogUtil.e("推送：" + entity.p.ext);
                    startActivity(intent);
                }
                //统计推送消息的点击
                try {
                    PushMessageEntity pushMessageEntity = ((NotificationEntity) o).p;
                    if (pushMessageEntity == null) {
                        return;
                    }
                    String msgId = pushMessageEntity.msgId;
                    String ext = pushMessageEntity.getExt();//获取到ext数据
                    JSONObject extObject = new JSONObject(ext);
                    String serviceExt = extObject.optString("serviceExt");
                    if (TextUtils.isEmpty(serviceExt)) {
                        return;
                    }
                    String serviceUrl = new JSONObject(serviceExt).optString("serviceUrl");
                    if (!TextUtils.isEmpty(msgId)) {
                        MsgDataCollectionBean msgData = new MsgDataCollectionBean();
                        msgData.link = serviceUrl;
                        msgData.msgId = msgId;
                        String json = new Gson().toJson(msgData);
                        ADDataCollectionUtil.updateMsgReadStatus(appContext, json);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (o != null && o instanceof PushMessageEntity) {
            LogUtil.e("收到PushMessageEntity的推送了！");
            try {
                PushMessageEntity pushMessageEntity = (PushMessageEntity) o;
                // In the foreground the message is handled only while MainActivity is visible; on
                // any other screen nothing is sent.
                if (MsgNotificationUtils.isAppForeground(this)) {
                    if (mainActivityVisible) { //在最外层
                        if (pushMessageEntity != null) {
                            //每次收到长链接推送的消息时，发送广播，刷新我的列表信息
                            Intent refreshIntent = new Intent("com.prilania.mobile.leju.finance.pushmsgupdatereciver");//设置action
                            // The refresh broadcast goes out for every subtype, before the subtype
                            // filter below.
                            sendBroadcast(refreshIntent);

                            // The dialog appears only for the three listed subtypes or an empty
                            // one; a null subtype fails every check.
                            if (MyMsgActivity.PushMsgType.KUAIXUN.value.equals(pushMessageEntity.subtype) ||
                                    MyMsgActivity.PushMsgType.SYSMSG.value.equals(pushMessageEntity.subtype) ||
                                    MyMsgActivity.PushMsgType.NEWS.value.equals(pushMessageEntity.subtype) ||
                                    "".equals(pushMessageEntity.subtype)) {//只有这几种类型，才弹窗

                                //如果是离线消息，直接忽略
                                String ext = pushMessageEntity.ext;
                                // optString turns a numeric 1 into "1", so both "isOffline":"1"
                                // and "isOffline":1 stop here; an empty ext still reaches the
                                // dialog.
                                if (!TextUtils.isEmpty(ext)) {
                                    JSONObject extObject = new JSONObject(ext);
                                    String isOffline = extObject.optString("isOffline");
                                    if ("1".equals(isOffline)) {
                                        return;
                                    }
                                }
                                // 只有app在最前台，并且在最顶层的话，才弹窗
                                Intent intent = new Intent("com.prilania.mobile.leju.finance.pushmsgdialogreciver");//设置action
                                // setPackage keeps delivery inside this app, matching the
                                // not-exported receiver BaseActivity registers.
                                intent.setPackage(getPackageName());
                                intent.putExtra("PushMessageEntity", pushMessageEntity.ext);
                                intent.putExtra("MsgType", pushMessageEntity.subtype);
                                intent.putExtra("MsgContent", pushMessageEntity.content);
                                intent.putExtra("MsgTitle", pushMessageEntity.title);
                                LogUtil.e("推送：" + pushMessageEntity.ext);
                                sendBroadcast(intent);
                            }
                        }
                    }
                }
                // app在后台时，弹出通知
                else {
                    // In the background a notification is shown only when ext is non-empty; ext
                    // {"isOffline":"1"} is dropped on devices that EIMInit's maker check accepts
                    // and shown on all others.
                    if (pushMessageEntity != null) {
                        //如果是离线消息，而且是指定厂商的机型，就直接忽略；ext为空时不弹出
                        String ext = pushMessageEntity.ext;
                        if (!TextUtils.isEmpty(ext)) {
                            JSONObject extObject = new JSONObject(ext);
                            String isOffline = extObject.optString("isOffline");
                            if ("1".equals(isOffline) && EIMInit.isXiaomiOrHuaWeiOrVivoOrMeiZuOrOppo()) {
                                return;
                            } else {
                                MsgNotificationUtils.showNotifiction(this, pushMessageEntity);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据Pid获取当前进程的名字，一般就是当前app的包名
     *
     * @param pid 进程的id
     * @return 返回进程的名字
     */
    private String getProcessNameByPid(int pid) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the entry whose pid matches the caller's own.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesss = am.getRunningAppProcesses();
        if (runningAppProcesss == null) {
            return null;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesss.iterator();
        PackageManager pm = getPackageManager();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
            try {
                if (runningAppProcessInfo.pid == pid) {
                    // getApplicationInfo throws for a process name that is not an installed
                    // package, such as a secondary process name; the empty catch then moves on,
                    // and since no other entry has this pid the method returns null.
                    pm.getApplicationLabel(pm.getApplicationInfo(runningAppProcessInfo.processName,
                            PackageManager.GET_META_DATA));
                    return runningAppProcessInfo.processName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 返回屏幕的相应参数
     */
    private void initScreenMetrics() {
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();

        screenWidth = dm.widthPixels;

        screenHeight = dm.heightPixels;

        density = dm.density;

        scaledDensity = dm.scaledDensity;

        // Width relative to 320 pixels: a 1080-pixel-wide screen gives 3.375.
        widthScale = (float) screenWidth / (float) 320;

        // The cast truncates: density 2.75 gives 11 pixels.
        dp4Pixels = (int) (density * 4);

    }

    /**
     * 在不同的频道，进入同一个fragment，用该方法
     */
    private void initFragmentMap() {
        // Clearing first means a repeated call still leaves exactly the six entries.
        if (!fragmentClassMap.isEmpty()) {
            fragmentClassMap.clear();
        }
        fragmentClassMap.put("redian", HomeHotFragment.class);
        fragmentClassMap.put("person", PersonageFragment.class);
        fragmentClassMap.put("video", VideoChannelFragment.class);
        fragmentClassMap.put("topic", SpecialChannelFragment.class);
        fragmentClassMap.put("reports", EarningsChannelFragment.class);
        fragmentClassMap.put("local", LocalChannelFragment.class);

    }

    //加载默认频道
    private void loadChannels() {

        // On success the raw response is cached under "Channel", then parsed, and its channels are
        // appended to channelList without clearing; onError leaves both untouched.
        ChannelApi.loadDefaultChannels(this,
                new ChannelCallback() {
                    @Override
                    public void onData(Object data) {
                        //缓存频道数据
                        SharedPrefUtil.put("Channel", data.toString());
                        ChannelResultBean channelresult = GsonUtil.parseDataByGson(data.toString(),
                                ChannelResultBean.class);
                        if (channelresult != null && channelresult.channel != null) {
                            channelList.addAll(channelresult.channel);//添加到频道集合中
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {

                    }
                });
    }


    private void initUpdate() {
        // Global update configuration: POST requests, manual mode, any network type, silent
        // install allowed, versionCode and package name sent as parameters, and requests made
        // through UpdateHttpService; exceptions from setup are printed.
        try {
            //设置全局默认配置
            XUpdate.get()
                    .debug(false)
                    .isWifiOnly(false)
                    .isGet(false)
                    .isAutoMode(false)
                    .param("versionCode", UpdateUtils.getVersionCode(this))
                    .param("appKey", getPackageName())
                    .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                        @Override
                        public void onFailure(UpdateError error) {
                            error.getCode();
                        }
                    })
                    .supportSilentInstall(true)
                    .setIUpdateHttpService(new UpdateHttpService(appContext))
                    .init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Holds each activity from onActivityCreated until onActivityDestroyed.
     */
    private List<Activity> activityStack = new ArrayList<Activity>();
    /**
     * The most recent timer thread, started when the last started activity stops; any later
     * activity start interrupts it.
     */
    private Thread backgroundTimer;

    /**
     * activityStack holds created activities until they are destroyed.
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Interrupting a sleeping timer makes sleep throw InterruptedException, which the
                // catch logs, so needSplash stays unchanged.
                startedActivityCount++;
                if (backgroundTimer != null) {
                    backgroundTimer.interrupt();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                // During a switch from screen A to screen B, B starts before A stops, so the count
                // goes 1, 2, 1 and never reaches 0; only leaving the app starts a timer.
                if (startedActivityCount == 0) {
                    // 退到后台一段时间后，下次回到前台时需要重新展示开屏
                    backgroundTimer = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // 360000 ms is six minutes; coming back within that window
                                // interrupts the thread.
                                sleep(360000);
                                if (Thread.interrupted()) {
                                    return;
                                }
                                // The count is read again after the sleep, so a start that
                                // happened without an interrupt still keeps the flag down.
                                if (startedActivityCount == 0) {
                                    needSplash = true;
                                }
                            } catch (Exception e) {
                                Logger.error(tag + e);
                            }
                        }
                    };
                    backgroundTimer.start();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }
        });

    }

    /**
     * Number of activities started and not yet stopped; the lifecycle callbacks change it and the
     * timer thread reads it.
     */
    private int startedActivityCount = 0;
    private String tag = "LejuApplication";


}
