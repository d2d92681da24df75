package com.prilania.cysdk.collection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.prilania.cysdk.adskip.AdSkipPreloader;
import com.prilania.cysdk.beans.IndexMapper;
import com.prilania.cysdk.beans.KeyValue;
import com.prilania.cysdk.callback.OnFinishListener;
import com.prilania.cysdk.circle.CircleManager;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.event.ActionEvent;
import com.prilania.cysdk.event.BaseEvent;
import com.prilania.cysdk.event.PageEvent;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.resource.MainLooperHolder;
import com.prilania.cysdk.resource.ViewNameResolver;
import com.prilania.cysdk.receive.WifiBroadcastReceiver;
import com.prilania.cysdk.task.BackgroundEnterTask;
import com.prilania.cysdk.task.ForegroundTask;
import com.prilania.cysdk.task.HistoryLogFlushTask;
import com.prilania.cysdk.task.JsOptionRetryTask;
import com.prilania.cysdk.task.LastUrlResetTask;
import com.prilania.cysdk.task.PageChangeLogRunnable;
import com.prilania.cysdk.task.PageDestroyLogRunnable;
import com.prilania.cysdk.task.ScreenStateTask;
import com.prilania.cysdk.utils.AppInfo;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Activity 状态变化监听管理类
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * 打印日志TAG
     */
    private static String TAG = "ActivityLifecycleListener";
    /**
     * 私有单例成员变量
     */
    private static ActivityLifecycleListener instance;
    /**
     * 加锁单例对象使用的锁
     */
    private static Object lock = new Object();
    /**
     * Reports screen on and off; its listener posts a ScreenStateTask to the handler.
     */
    private NetworkMonitor networkMonitor;
    /**
     * 接收wifi状态变化广播接收器
     */
    private WifiBroadcastReceiver wifiReceiver = new WifiBroadcastReceiver();
    /**
     * wifi事件广播的IntentFilter
     */
    private IntentFilter wifiIntentFilter;
    /**
     * 存放根视图的map(最后存用)
     */
    private Map<WeakReference<View>, ImpressionCollector> rootViews = new ConcurrentHashMap<WeakReference<View>, ImpressionCollector>();
    /**
     * 消息处理类
     */
    private Handler handler;
    /**
     * 最近一次Activity名称
     */
    private String lastActivityName;
    /**
     * Activity开始时间
     */
    private long activityStartTime;
    /**
     * 是否允许使用
     */
    private boolean enabled;
    /**
     * 屏幕大小是否初始化
     */
    private boolean hasInitializedDisplay = false;
    /**
     * 是否刚开启了新会话
     */
    private boolean hasPendingSession = false;
    /**
     * 回调接口
     */
    private OnFinishListener callback;
    /**
     * 当前已启动的activity数量
     */
    private int startedActivityCount = 0;
    /**
     * 保存根view的hashcode
     */
    private int decorViewHash;
    /**
     * 保存活动的activity的弱引用
     */
    private WeakReference<Activity> currentActivityRef;
    /**
     * App上下文
     */
    private Context appContext;
    /**
     * 当前最新的活动的activity(最后赋值)
     */
    private Activity currentActivity;
    /**
     * SDK配置实例
     */
    private SdkSettings config;

    /**
     * Private; the only way to create an instance is through init. The background handler thread
     * starts here and lives as long as the singleton.
     */
    private ActivityLifecycleListener(Context context, boolean enabled) {
        appContext = context;

        //启动线程，创建HandlerThread实例（启动线程），创建ClickEventHandler实例（处理消息）
        HandlerThread handlerThread = new HandlerThread("CYIO.MessageProcessor", 1);
        handlerThread.start();
        handler = new ClickEventHandler(handlerThread.getLooper(), this);
        this.enabled = enabled;
        // 初始化sdk配置SDKConfig
        config = SdkSettings.getInstance();
        currentActivityRef = new WeakReference<>(null);
        // 初始化主线程相关
        MainLooperHolder.init(Looper.getMainLooper());
        //注册监听
        try {
            registerReceivers(context);
        } catch (Exception e) {
            Logger2.error("", "==============注册锁屏监听出现异常", e);
        }
        //3秒钟后执行HistoryLogFlushTask
        handler.postDelayed(new HistoryLogFlushTask(), 3 * 1000);
    }

    /**
     * Returns null until init has been called.
     */
    public static ActivityLifecycleListener getInstance() {
        return instance;
    }

    /**
     * 初始化SDK
     */
    public static void init(Context context, boolean enabled) {
        // Because of the lock, concurrent init calls create exactly one instance; later calls
        // ignore their arguments.
        synchronized (lock) {
            if (instance == null) {
                instance = new ActivityLifecycleListener(context, enabled);
            }
        }
    }

    public Map getRootViews() {
        return rootViews;
    }

    public Handler getHandler() {
        return handler;
    }

    private void reportScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();

        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        config.setResolution(width + "x" + height);
    }

    public DeviceInfo2 getSessionManager() {
        return DeviceInfo2.getInstance();
    }

    private void flushPendingEvents() {
        // Copies the events into pendingLogs. The caller clears elementEvents afterwards, so each
        // event moves across once.
        for (JSONObject object : SdkSettings.elementEvents) {
            SdkSettings.pendingEvents.add(object);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!Tracker.isInitialized()) {
            return;
        }
        //将事件list刷到Log缓存列表中
        flushPendingEvents();
        //然后清空事件list
        SdkSettings.elementEvents.clear();

        //将Activity的hashCode记录到Tracker中
        Tracker.getInstance().getPageNames().add(String.valueOf(activity.hashCode()));
        //屏幕尺寸尚未记录时记录屏幕尺寸和应用信息
        if (!hasInitializedDisplay && StringUtils2.isEmpty(config.getResolution())) {
            reportScreenSize(activity);
            AppInfo.init(activity);
            hasInitializedDisplay = true;
        }
        if (!config.isDisplayStateSaved()) {
            config.saveDisplayState(hasInitializedDisplay);
        }
    }

    private CircleManager getCircleManager() {
        return CircleManager.getInstance();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count changes before the enabled check, so it stays balanced with the decrement in
        // onActivityStopped whether or not tracking is on.
        startedActivityCount++;
        if (!Tracker.isInitialized()) {
            return;
        }

        //启动圈子
        Intent intent = activity.getIntent();
        getCircleManager().handleIntent(intent, activity);
        // SdkSettings.initDone ensures AdSkipPreloader.init runs at most once per process.
        if (!SdkSettings.getInstance().hasSentAdsLog() && !SdkSettings.initDone) {
            SdkSettings.initDone = true;
            AdSkipPreloader.init(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resumes are serialised on the class lock, so the duplicate check against
        // Config.activeActivity cannot interleave.
        synchronized (ActivityLifecycleListener.class) {
            handleActivityResumed(activity);
        }
    }

    private void handleActivityResumed(Activity activity) {
        // A second resume of the same activity with no other activity in between is ignored.
        if (Config.activeActivity != null && activity == Config.activeActivity) {
            Logger2.info(TAG, "=================================onActivityResumed -------  activityName=" + activity.getClass().getName() + "-----执行了多次");
            return;
        } else {
            Logger2.info(TAG, "=================================onActivityResumed -------  activityName=" + activity.getClass().getName());
        }
        if (!Tracker.isInitialized()) {
            // 非采集用户 onActivityResumed
            return;
        }
        if (!config.isAllEnabled()) {
            // When tracking is off, the callbacks are unregistered so that later lifecycle events
            // stop arriving.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            return;
        }
        //尚无会话时间时开启新会话
        if (config.getSessionTime() == -1) {
            config.refreshSession();
            hasPendingSession = true;
            //记录进入的ActivityName和它的时间
            config.setKeyValues(new KeyValue(activity.getClass().getName(), String.valueOf(System.currentTimeMillis())));
        } else if (hasPendingSession) {
            hasPendingSession = false;
        }
        TaskRunner.post(new ForegroundTask(this));
        //设置DeviceInfo2采集为true
        DeviceInfo2.getInstance().setCollecting(true);
        //设置DeviceInfo2当前的Activity
        DeviceInfo2.getInstance().setCurrentActivity(activity);
        currentActivityRef = new WeakReference<>(activity);
        currentActivity = activity;
        //将Activity外部View的decorViewHash值赋值
        decorViewHash = activity.getWindow().getDecorView().hashCode();
        config.refreshSession();
        activityStartTime = System.currentTimeMillis();
        //发送PageEvent事件
        sendActivityEvent(activity);
        // Root entries are cleared before the decor view is resolved again, so impressions start
        // fresh for each resumed page.
        rootViews.clear();
        // init decor view on the main thread
        getViewName(activity.getWindow().getDecorView(), activity);
        //执行PageChangeLogRunnable任务
        TaskRunner.post(new PageChangeLogRunnable(activity, this, true, false));
        TaskRunner.post(new JsOptionRetryTask(this));

        //记录当前活动的Activity
        Config.activeActivity = activity;
    }

    public void postMessage(BaseEvent message) {
        if (enabled) {
            // When disabled, messages are dropped silently. Otherwise what arrives is the event,
            // on the handler thread.
            handler.obtainMessage(0, message).sendToTarget();
        }
    }

    public void sendActivityEvent(Activity activity) {
        postMessage(new PageEvent(activity, lastActivityName, activityStartTime));
    }

    private void registerReceivers(Context context) {
        if (context != null) {
            //锁屏监听
            networkMonitor = new NetworkMonitor(context);
            networkMonitor.setListener(new NetworkMonitor.ScreenStateListener() {
                @Override
                public void onScreenOn() {
                    handler.post(new ScreenStateTask(true));
                }

                @Override
                public void onScreenOff() {
                    handler.post(new ScreenStateTask(false));
                }
            });
            //wifi监听
            wifiIntentFilter = new IntentFilter();
            wifiIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            wifiIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
            wifiIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(wifiReceiver, wifiIntentFilter);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!Tracker.isInitialized()) {
            return;
        }
        //保存最近一次的ActivityName
        lastActivityName = DeviceInfo2.getInstance().getPageName(activity);

        //重置decorViewHash
        decorViewHash = -1;
        //清理弱引用
        currentActivityRef.clear();

        boolean activityDestroyed = Config.foregroundActivity != null
                && activity.hashCode() == Config.foregroundActivity.hashCode();

        if (Config.foregroundActivity != null && activityDestroyed) {
            Config.isPaused = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        //判断context是否处于采集范围内
        if (!Tracker.isInitialized()) {
            return;
        }
        //执行后台切换回收数据发送任务
        handler.post(new BackgroundEnterTask(this));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger2.info(TAG, "onActivitySaveInstanceState -------  activityName=" + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!Tracker.isInitialized()) {
            return;
        }
        boolean isDestoryed = Config.foregroundActivity != null
                && activity.hashCode() == Config.foregroundActivity.hashCode();


        if (Config.foregroundActivity != null && isDestoryed) {
            reportActivityClass(activity);
        }

        //当记录的Activity不超过1个时视为应用退出
        if (Tracker.getInstance().getPageNames().size() <= 1) {
            Logger2.info(TAG, "==========================onActivityDestroyed -------  应用程序退出了。。。");
            //执行PageDestroyLogRunnable任务
            TaskRunner.post(new PageDestroyLogRunnable(activity));
            //清空sessionId
            SdkSettings.sessionId = "";
            //重置会话时间
            config.setSessionTime(-1L);
            config.saveDisplayState(hasInitializedDisplay);
            //释放资源和取消注册监听广播
            releaseResources();
        }
        config.recordActivityExit();

        //移除过期的Activity
        Tracker.getInstance().getPageNames().remove(String.valueOf(activity.hashCode()));

        if (Config.foregroundActivity != null && isDestoryed) {
            Config.foregroundActivity = null;
        }
    }

    /**
     * Each release is wrapped separately and its exceptions are ignored, so a receiver that was
     * never registered does not stop the other steps.
     */
    public void releaseResources() {
        if (DeviceInfo2.getInstance() != null) {
            DeviceInfo2.getInstance().stopLocation();
        }
        try {
            networkMonitor.release();
        } catch (Exception e) {
        }
        try {
            Tracker.getInstance().getAppContext().unregisterReceiver(wifiReceiver);
        } catch (Exception e) {
        }
    }

    private void reportActivityClass(Activity activity) {
        TaskRunner.post(new LastUrlResetTask(activity.getClass().getName()));
    }

    /**
     * 收集根视图（外部view）的事件
     *
     * @param newOnly 是否仅处理新加入的根视图
     */
    public void collectViews(boolean newOnly) {
        this.collectViews(newOnly, null);
    }

    /**
     * 收集外部view的事件
     *
     * @param newOnly 是否仅处理新加入的根视图
     * @param point   位置信息元素数组
     */
    public void collectViews(boolean newOnly, int[] point) {
        // Nothing happens until the singleton exists and DeviceInfo2 has a current activity.
        if ((getInstance() != null) && (DeviceInfo2.getInstance().getCurrentActivity() != null)) {
            ViewNameResolver.initialize();
            Logger2.info("", "=====================initDecorView花费的时间：" + (System.currentTimeMillis() - SdkSettings.lastTime) + "毫秒");
            //获得外部View(一般为DecorView，个别情况为子View)
            View[] rootViews = ViewNameResolver.getAllViews();
            //用来保留新加入的根视图对应的ImpressionCollector对象
            List<ImpressionCollector> tmpList = new ArrayList<ImpressionCollector>();
            if (this.currentActivityRef.get() != null && rootViews != null) {
                //判断是否有多个可见的根视图
                boolean muti = ImpressionHelper.countVisible(rootViews) > 1;
                for (int i = 0; i < rootViews.length; i++) {
                    View topView = rootViews[i];

                    if (topView != null) {
                        String rootName = this.getViewName(topView);
                        boolean viewIsVisble = ImpressionHelper.isVisible(topView, rootName, muti);
                        Logger2.info("", "======================= root= " + rootName + "===viewIsVisble = " + viewIsVisble);
                        // Ignored roots and custom windows get no collector; only visible roots
                        // are tracked.
                        if ((!"/Ignored".equals(rootName)) && (!"/CustomWindow".equals(rootName)) && viewIsVisble) {
                            ImpressionCollector viewImpressionCollector = findViewEntry(topView);
                            // Collectors are created only for roots not already in the map, so a
                            // root keeps its first collector and its start time.
                            if ((viewImpressionCollector == null) && (this.currentActivityRef.get() != null)) {
                                //实例化该View的标签信息，包含页面名称、开始时间、该View和它的路径
                                final ImpressionCollector ic = new ImpressionCollector(this.getSessionManager().getPageName(this.currentActivityRef.get()), this.activityStartTime, topView, rootName);
                                //存放View和标签的数据关系到map的集合中
                                this.rootViews.put(new WeakReference<View>(topView), ic);

                                tmpList.add(ic);
                            }
                        }
                    }

                }
                //删除View被回收后关联的ImpressionCollector数据
                this.removeDeadViews();
                Collection<ImpressionCollector> collectList;
                // With newOnly set, only the roots added in this pass are collected; otherwise
                // every live root is.
                if (!newOnly) {
                    collectList = this.rootViews.values();
                } else {
                    collectList = tmpList;
                }
                long tempTime = System.currentTimeMillis() - SdkSettings.lastTime;
                Logger2.info("", "=====================过滤页面花费的时间：" + tempTime + "毫秒====tmpList.size()= " + collectList.size());
                for (ImpressionCollector impressionCollector : collectList) {
                    this.dispatchViewEvents(impressionCollector, point);
                }
            }
        }
    }

    /**
     * The keys are weak references, so an entry becomes removable once its view has been
     * garbage-collected.
     */
    private synchronized void removeDeadViews() {
        Iterator<WeakReference<View>> rootRefs = this.rootViews.keySet().iterator();
        while (rootRefs.hasNext()) {
            WeakReference<View> rootRef = rootRefs.next();
            if (rootRef.get() == null) {
                rootRefs.remove();
            }
        }
    }

    private void dispatchViewEvents(ImpressionCollector ic, int[] point) {
        if (ic != null) {
            for (ActionEvent action : ic.collect(point)) {
                postMessage(action);
            }
        }
    }

    /**
     * 查找此View的标签
     */
    private ImpressionCollector findViewEntry(View view) {

        Iterator<WeakReference<View>> keys = this.rootViews.keySet().iterator();
        while (keys.hasNext()) {
            WeakReference<View> key = keys.next();
            // Matching is by view identity, because each WeakReference key is a distinct object.
            if (key.get() == view) {
                return rootViews.get(key);
            }
        }
        return null;
    }

    public String getViewName(View view) {
        return getViewName(view, null);
    }

    /**
     * 获取View的路径信息，必要时hook该ViewGroup
     */
    public String getViewName(View view, Activity activity) {
        if (view == null) {
            return "";
        }
        //获取不被hook的view的tag
        Object tag = view.getTag(84159238);
        if (tag != null && tag instanceof IndexMapper && ((IndexMapper) tag).mode == 1) {
            return "/Ignored";
        } else {
            String viewName;
            //判断是否当前Activity的DecorView
            if (view.hashCode() == decorViewHash) {
                viewName = ViewNameResolver.getRootWindowName();
            } else {
                viewName = ViewNameResolver.getWindowName(view);
            }
            if (!"/CustomWindow".equals(viewName) && view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                // A group is wrapped only once, and only if it has a child to move, since
                // HViewGroup takes child 0.
                if (ViewNameResolver.findHViewGroup(vg) == null && vg.getChildCount() > 0) {
                    try {
                        // With no activity passed, currentActivityRef must hold a live activity. A
                        // failure here is caught below and the group is ignored.
                        if (activity == null) {
                            this.hookViewGroup(vg, viewName, this.currentActivityRef.get().getClass().getSimpleName());
                        } else {
                            this.hookViewGroup(vg, viewName, activity.getClass().getSimpleName());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // If wrapping fails, the group is marked ignored so it is not tried again
                        // on every pass.
                        Tracker.ignoreViewGroup(vg);
                    }
                }
            }
            return viewName;
        }
    }

    private HViewGroup hookViewGroup(View root, String rootName, String activityName) {
        if (rootName.equals("/PopupWindow")) {
            return new PHViewGroup(this.currentActivityRef.get(), (ViewGroup) root, activityName);
        } else {
            return new HViewGroup(this.currentActivityRef.get(), (ViewGroup) root, activityName);
        }
    }

    public int getDecorViewHash() {
        return decorViewHash;
    }

    /**
     * True while at least one activity is between onActivityStarted and onActivityStopped.
     */
    public boolean hasStartedActivities() {
        return startedActivityCount != 0;
    }

    public Context getAppContext() {
        return appContext;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isPendingSession() {
        return hasPendingSession;
    }

    public OnFinishListener getCallback() {
        return callback;
    }

    public void setCallback(OnFinishListener callback) {
        this.callback = callback;
    }
}
