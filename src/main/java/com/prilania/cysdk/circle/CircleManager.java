/*
 * Runs circle (element-picking) mode as one process-wide instance. handleIntent switches it on
 * when given a deep link whose URI starts with the configured vendor name. It picks native ("app")
 * or web mode from the circleType query parameter and registers the manager for activity lifecycle
 * callbacks. While the mode is on, each resumed activity becomes the weakly held current activity.
 * It then gets the floating tip window in native mode, or the web circle view with a web session
 * in web mode, and each pause removes those views and clears the reference. stopCircle undoes
 * everything, and handleIntent calls it before starting a new session. The Runnable and handler
 * fields are each built once with this manager and are posted to or removed from the main looper
 * by reference.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.prilania.cysdk.beans.TagStore;
import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.CircleSession;
import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.ImpressionCollector;
import com.prilania.cysdk.collection.ImpressionHelper;
import com.prilania.cysdk.collection.Marker2;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.resource.ConnectionChecker;
import com.prilania.cysdk.resource.MainLooperHolder;
import com.prilania.cysdk.resource.PackageResources;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.event.TouchHandler;
import com.prilania.cysdk.utils.AppInfo;
import com.prilania.cysdk.utils.Logger2;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

public class CircleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Replaced on every activity create and resume, and cleared on every pause, so getActivity
     * returns null between a pause and the next resume.
     */
    private WeakReference<Activity> activityRef;
    private CircleTipWindowA tipWindow;

    private WebCircle webCircleView;

    /**
     * Created lazily by getInstance under instanceLock.
     */
    private static CircleManager instance;
    private static final Object instanceLock = new Object();

    private CircleSession session;

    /**
     * Raw circleType query value. setCircleEnabled compares it case-insensitively with "app".
     */
    private String circleType;
    private boolean circleEnabled;
    private boolean appCircle;
    /**
     * Only setCircleEnabled writes appCircle and webCircleMode. While enabled they are always
     * opposites; while disabled both are false.
     */
    private boolean webCircleMode;
    /**
     * Read from the circleRoomNumber query parameter, only in web mode, and handed to the
     * CircleSession.
     */
    private String roomNumber;

    private List targetNodes;

    /**
     * Starts with an empty weak reference, so getActivity returns null instead of throwing before
     * any activity is known.
     */
    private CircleManager() {
        activityRef = new WeakReference<>(null);
    }

    public boolean getCircleEnabled() {
        return circleEnabled;
    }

    public boolean getAppCircle() {
        return appCircle;
    }

    public boolean getWebCircleMode() {
        return webCircleMode;
    }

    /**
     * Example: circleType "APP" gives appCircle true and webCircleMode false. "web", or a null
     * circleType, gives appCircle false and webCircleMode true. Disabling clears both flags
     * whatever circleType holds.
     */
    public void setCircleEnabled(boolean enabled) {
        circleEnabled = enabled;
        if (enabled) {
            appCircle = "app".equalsIgnoreCase(circleType);
            webCircleMode = !appCircle;
        } else {
            appCircle = false;
            webCircleMode = false;
        }
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public static CircleManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new CircleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Intents with no data, or whose URI is opaque or lacks the vendor prefix, return without
     * touching any state.
     */
    public void handleIntent(Intent intent, Activity current) {
        if (intent == null) {
            return;
        }
        Uri intentData = intent.getData();
        if (!isCircleUri(intentData)) {
            return;
        }

        // These initialisations and the user id below run for every circle link, even when
        // circleType turns out to be empty.
        DisplayUtils.initDisplay();
        AppInfo.init(current);
        PackageResources.loadPackage(current, Config.appPackage);

        this.circleType = intentData.getQueryParameter("circleType");

        SdkSettings.getInstance().setUserId(intentData.getQueryParameter("userid"));

        // Any non-empty circle type gets past this check; the mode flags set below decide whether
        // the web branch runs.
        if (!TextUtils.isEmpty(circleType)) {
            // Clearing the data means a second pass over the same intent sees no URI and returns
            // at the prefix check, so one link starts circle mode only once.
            intent.setData(null);
            // Any earlier session and its views are torn down first; the mode flags are then set
            // again from the new circleType.
            stopCircle();
            setCircleEnabled(true);
            this.activityRef = new WeakReference<>(current);
            registerLifecycle();
            // In native mode nothing more happens here; the tip window appears when
            // onActivityResumed runs for a resumed activity.
            if (getWebCircleMode()) {
                this.roomNumber = intentData.getQueryParameter("circleRoomNumber");
                startWebCircle();
                if (PackageResources.isReady()) {
                    restartCircle();
                }
            }
        }
    }

    public SdkSettings getUserSession() {
        return SdkSettings.getInstance();
    }

    public void restartCircle() {
        if (getAppCircle()) {
            showTipWindowDelayed();
        }
    }

    private void registerLifecycle() {
        // The context is cast to Application. Unregistering first keeps repeated calls down to a
        // single registration.
        Application application = (Application) DeviceInfo2.getInstance().getContext();
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Needs a live activity. If the WebCircleChecker is not ready, this only calls prepare.
     * Otherwise it opens a CircleSession for roomNumber with the three callbacks, shows the web
     * circle view with a status text, and posts WebCircleReadyTask 1000 ms later.
     */
    private void startWebCircle() {
        if (activityRef.get() != null) {
            WebCircleChecker checker = WebCircleChecker.getInstance();
            if (!checker.isReady()) {
                checker.prepare();
            } else {
                registerLifecycle();
                session = new CircleSession(roomNumber, refreshRunnable, listenRunnable, errorRunnable);
                session.start();
                resumeCircleTasks();
                ensureWebCircle();
                webCircleView.setContent("正在准备Web圈选……");
                MainLooperHolder.postDelayed(new WebCircleReadyTask(this), 1000);
            }
        }
    }

    /**
     * Shows the tip window at once and posts HostNoopRunnable 1000 ms later. With no current
     * activity it does neither.
     */
    public void showTipWindowDelayed() {
        if (activityRef.get() != null) {
            showTipWindow();
            MainLooperHolder.postDelayed(new HostNoopRunnable(this), 1000);
        }
    }

    /**
     * FragmentManager throws IllegalStateException when showing after the activity has saved its
     * state. It is swallowed here, so the dialog is simply not shown.
     */
    void showDialog(DialogFragment fragment, String tag) {
        if (activityRef.get() != null) {
            try {
                fragment.show((activityRef.get()).getFragmentManager(), tag);
            } catch (IllegalStateException ex) {
            }
        }
    }

    public void showTipWindow() {
        Logger2.info("circleTipWindow", "================================this.actWeakRef.get() != null = " + (activityRef.get() != null) + "------ this.circleTipWindow == null = " + (tipWindow == null));
        if (activityRef.get() != null) {
            // The tip window is created once on the application context and reused; later calls
            // only call show2 again.
            if (tipWindow == null) {
                // Below KitKat the window is created only if ConnectionChecker reports support.
                // Otherwise a toast is shown and tipWindow stays null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && !ConnectionChecker.isSupported()) {
                    Toast.makeText((activityRef.get()), "请使用 Android 4.4 或更高版本进行圈选", Toast.LENGTH_SHORT).show();
                    return;
                }
                tipWindow = new CircleTipWindowA(activityRef.get().getApplicationContext());
                tipWindow.show2();
            } else {
                tipWindow.show2();
            }
        }
    }

    /**
     * 确保Web圈选视图已创建并显示
     */
    private void ensureWebCircle() {
        if (webCircleView == null) {
            webCircleView = new WebCircle(getActivity());
        }
        webCircleView.show();
    }

    /**
     * 释放原生的开关和圈选交互
     */
    private void releaseCircleViews() {
        if (tipWindow != null) {
            // The window's x and y are saved to SdkSettings before it is removed. The cast expects
            // WindowManager layout params.
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) tipWindow.getLayoutParams();
            Point point = new Point();
            point.x = layoutParams.x;
            point.y = layoutParams.y;
            getUserSession().saveFloatPosition(point.x, point.y);

            tipWindow.removeWindows();
            // Both views are dropped to null, so the next resume builds fresh ones.
            tipWindow = null;
        }
        if (webCircleView != null) {
            webCircleView.hide();
            webCircleView = null;
        }
    }

    void refreshTipWindow() {
        if (tipWindow != null) {
            tipWindow.show2();
        }
    }

    /**
     * Tears down in this order: views, session, scheduled tasks, lifecycle callbacks, then the
     * flags. Unregistering goes through the current activity's application, so it is skipped when
     * no activity is held, for example right after a pause.
     */
    void stopCircle() {
        releaseCircleViews();
        if (null != session) {
            session.stop();
            session = null;
        }
        pauseCircleTasks();
        if (getActivity() != null) {
            getActivity().getApplication().unregisterActivityLifecycleCallbacks(this);
        }
        setCircleEnabled(false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A newly created activity becomes the current one even before it resumes.
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Native mode shows the tip window unless an edit or target fragment is already attached.
        // Web mode resumes tasks, re-shows the web view and reschedules checkRunnable 500 ms
        // later, removing any pending copy first so only one stays queued.
        activityRef = new WeakReference<>(activity);
        getAppContext().setCurrentActivity(activity);
        if (getAppCircle()) {
            if (activity.getFragmentManager()
                    .findFragmentByTag(EditWindowAq.class.getName()) == null
                    && activity.getFragmentManager()
                    .findFragmentByTag(ShowTargetWindow.class.getName()) == null) { // 编辑元素不需要再次创建开关
                showTipWindow();
            }
        } else if (getWebCircleMode()) {
            resumeCircleTasks();
            ensureWebCircle();
            MainLooperHolder.removeCallbacks(this.checkRunnable);
            MainLooperHolder.postDelayed(this.checkRunnable, 500);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Views are removed on every pause in either mode; the next resume recreates them.
        releaseCircleViews();
        pauseCircleTasks();

        activityRef.clear();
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

    /**
     * Calls getRootGroup on every collector held by ActivityLifecycleListener. Then, only while a
     * session is active, it reposts retryRunnable 1000 ms later, removing a pending copy first so
     * repeated resumes do not stack it.
     */
    void resumeCircleTasks() {
        for (ImpressionCollector collector : (Collection<ImpressionCollector>) getScheduleManager().getRootViews().values()) {
            collector.getRootGroup();
        }
        if (null != session && session.isActive()) {
            MainLooperHolder.removeCallbacks(getRetryRunnable());
            MainLooperHolder.postDelayed(getRetryRunnable(), 1000);
        }
    }

    /**
     * Runs the same collector loop as resumeCircleTasks, without touching retryRunnable.
     */
    void pauseCircleTasks() {
        for (ImpressionCollector collector : (Collection<ImpressionCollector>) getScheduleManager().getRootViews().values()) {
            collector.getRootGroup();
        }
    }

    private ActivityLifecycleListener getScheduleManager() {
        return ActivityLifecycleListener.getInstance();
    }

    public Runnable getRetryRunnable() {
        return retryRunnable;
    }

    /**
     * Finishes the current activity, if any. FinishActivityTask is posted 1000 ms later even when
     * there was no activity.
     */
    public void finishActivityDelayed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        MainLooperHolder.postDelayed(new FinishActivityTask(this), 1000);
    }


    /**
     * Kept as fields so the same instances can be passed to removeCallbacks, cancelling a pending
     * post before it is posted again.
     */
    Runnable checkRunnable = new PageTargetTask(this);

    Runnable retryRunnable = new IdleRunnable(this);

    Runnable tagRunnable = new TagRefreshTask(this);
    private Runnable refreshRunnable = new ScheduleTask(this);
    private Runnable listenRunnable = new RefreshTask(this);
    private Runnable errorRunnable = new IdleRunnable2(this);

    TouchHandler viewNodeAdapter = new WebViewTargetHandler(this);

    public DeviceInfo2 getAppContext() {
        return DeviceInfo2.getInstance();
    }

    public TagStore getTagStore() {
        return TagStore.getInstance();
    }

    public void updateTags(boolean show) {
        // Only applies in native circle mode; tipWindow may still be null here, so it is checked
        // before use.
        if (!getCircleEnabled() || !getAppCircle()) {
            return;
        }
        if (this.tipWindow != null) {
            if (show) {
                this.tipWindow.setTags(getTagStore().getTags());
            } else {
                this.tipWindow.setTags(null);
            }
        }
        // The collect flag is written even when tipWindow is null. The current decor view is then
        // attached with treeNodeListener.
        SdkSettings.getInstance().setCollectEnabled(show);

        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            ImpressionHelper.attach(decorView, "", treeNodeListener);
        }
    }

    /**
     * Runs only with a tip window, native circle mode and collection switched on. tagRunnable is
     * reposted 1000 ms later, keeping a single pending copy.
     */
    public void refreshTags() {
        if (this.tipWindow != null &&
                getCircleEnabled() && getAppCircle()
                && SdkSettings.getInstance().isCollectEnabled()) {
            this.tipWindow.setTags(getTagStore().getTags());
            MainLooperHolder.removeCallbacks(this.tagRunnable);
            MainLooperHolder.postDelayed(this.tagRunnable, 1000);
        }
    }

    TouchHandler treeNodeListener = new TreeNodeListener(this);

    private boolean isCircleUri(Uri uri) {
        return uri != null && uri.isHierarchical() && uri.toString().startsWith(Config.vendorName + ".");
    }

    /**
     * 记录事件回调
     *
     * @param event 事件类型
     * @param node  原生事件
     */
    public void onActionRecorded(String event, ViewNode node) {
        // Records only while the session is both active and ready. It cancels any pending
        // updateRunnable first. Events other than click and touch are recorded with an empty
        // message.
        if (null != session && session.isActive()) {
            if (session.isReady()) {
                MainLooperHolder.removeCallbacks(this.updateRunnable);
                String message = "";
                switch (event) {
                    case "click":
                        message = "点击了" + buildButtonText(node);
                        break;
                    case "touch":
                        message = "更新截图";
                        break;
                }
                session.record(event, message, this.targetNodes, node);
            }
        }
    }

    Runnable updateRunnable = new HostIdleRunnable(this);

    private String lastButtonText;

    /**
     * A null node gives the fallback text. lastButtonText is reset first, so text from an earlier
     * call cannot leak in. For a ViewGroup the result is whatever lastButtonText holds after the
     * TextSizeMeasurer dispatch; for any other view it is the node's own text. An empty result
     * falls back as well.
     */
    private String buildButtonText(ViewNode node) {
        if (null == node) {
            return "按钮";
        }
        lastButtonText = null;
        if (node.view instanceof ViewGroup) {
            node.dispatch(new TextSizeMeasurer(this, node));
            node.dispatch();
        } else {
            lastButtonText = node.text;
        }
        return TextUtils.isEmpty(lastButtonText) ? "按钮" : lastButtonText;
    }


    public CircleTipWindowA getTipWindow() {
        return tipWindow;
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    Marker2 collectionCallback = new CollectionCallback(this);
}
