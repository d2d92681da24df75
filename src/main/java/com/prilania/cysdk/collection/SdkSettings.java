/*
 * Holds the SDK's process-wide settings: static flags and queues that other classes read and write
 * directly, plus one instance that init builds. Building that instance loads manifest meta-data
 * and stored preferences. The constructor runs loadMetaData, then loadPrefs, then counts stored
 * records through DBAdapter, so getInstance returns null until init has run once. Most instance
 * accessors read or write one of three private preference files (profile, server and system) on
 * every call; resolution is the one value that also keeps an in-memory copy. JSON settings from
 * the server arrive through saveServerProp or loadServerProp and update the event type, ext value
 * and position flag.
 */
package com.prilania.cysdk.collection;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.prilania.cysdk.beans.GestureType;
import com.prilania.cysdk.beans.KeyValue;
import com.prilania.cysdk.beans.NameValue;
import com.prilania.cysdk.resource.MetaDataReader;
import com.prilania.cysdk.utils.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件
 */
public class SdkSettings {
    /**
     * Filled from PackageManager in loadMetaData; left unchanged when the package lookup fails.
     */
    public static String versionName;                   //安装包的本地版本
    /**
     * Guards creation of the single instance in init.
     */
    private static final Object lock = new Object();

    /**
     * The Tracker constructor sets this to an empty string each time the SDK starts.
     */
    public static String sessionId;
    public static boolean initDone = false;
    public static long lastTime;
    public static String appKey;
    public static boolean defaultEnabled = false;
    /**
     * This is only the starting value: loadMetaData replaces it with the manifest flag when
     * present, and Tracker.setDebugEnabled can change it later.
     */
    public static boolean debugLogging =   true;    //是否为测试模式
    public static boolean paused = false;
    public static int maxQueue = 10;
    /**
     * The constructor creates each list only when it is still null, so a list assigned before init
     * is kept.
     */
    public static List<JSONObject> pendingEvents;
    /**
     * Tracker.addElementEvent appends element events here.
     */
    public static List<JSONObject> elementEvents;
    /**
     * Seeded from DBAdapter.countRecords when the instance is built.
     */
    public static long recordCount;                     // 当前队列中的日志数量
    public static boolean enabled = true;
    /**
     * Copies defaultEnabled once, at class load; later changes to defaultEnabled do not reach this
     * field.
     */
    public static boolean trackingEnabled = defaultEnabled;
    public static int[] screenSize = new int[2];
    /**
     * Raw screen position of the last touch.
     */
    public static int[] location = new int[2];
    public static String lastSessionId;
    public static String generatedSessionId;
    /**
     * Longest text kept from a view; longer texts are cut (StringUtils2.truncate).
     */
    public static int maxLength = 100;
    public static boolean normalizePaths = false;
    public static boolean maskFullPaths = false;
    public static boolean crashCaptureDisabled = false;
    /**
     * Chooses the collector address in Config.getServerUrl.
     */
    public static boolean ready = false;
    /**
     * Set once by init; callers of getInstance depend on init having run first.
     */
    private static SdkSettings instance;
    /**
     * Both formatters use Locale.US so digits and separators do not vary with the device language.
     */
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * 获取RetryCount的值(重新发送网络请求的次数)
     */
    private int retryCount = 3;
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 圈码中埋点的手势类型
     */
    private int gestureType = GestureType.DOWN.getValue();
    public int getGestureType() {
        return gestureType;
    }
    public void setGestureType(int gestureType) {
        this.gestureType = gestureType;
    }

    /**
     * 启动圈码后，正在采集的数量
     */
    private int activeCount = -1;
    public void increaseActiveCount(){ activeCount ++;}
    /**
     * Clamps instead of going negative: from -1 or 0 the result is 0, and from 3 it is 2.
     */
    public void decreaseActiveCount( ){
        if(activeCount <=0)  {
            activeCount = 0;
        }else {
            activeCount -- ;
        }
    }
    public int getActiveCount(){
        return activeCount;
    }


    private boolean foreground;
    public boolean isForeground() {
        return foreground;
    }
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /**圈码悬浮窗的位置,x,y位置*/
    public void saveFloatPosition(int x, int y) {
        // Both keys go into one edit so x and y are saved together; apply writes to disk
        // asynchronously.
        getProfilePrefs().edit().putInt("pref_float_x", x).putInt("pref_float_y", y).apply();
    }
    /**获取圈码悬浮窗的位置*/
    public Point getFloatPosition() {
        SharedPreferences preferences = getProfilePrefs();
        // -1 means no position has been saved yet; shouldResetAnchor treats (-1, -1) as on screen.
        int x = preferences.getInt("pref_float_x", -1);
        int y = preferences.getInt("pref_float_y", -1);
        return new Point(x, y);
    }

    private int extValue = 5; //json中ext参数里面的value
    public int getExtValue() {
        return extValue;
    }
    /**
     * Default 2; only parseServerProp replaces it, from the "type" key.
     */
    private int eventType = 2; //json中的type
    public int getEventType() {
            return eventType;
    }
    /**
     * Only an ext.position of 1 keeps this true once server settings are parsed.
     */
    private boolean positionFlag = true; //json中ext参数里面的position值
    public boolean isPositionFlag(){
        return  positionFlag;
    }

    public String getChannel() {
        return channel;
    }
    public void setChannel(String channel) {
        this.channel = channel;
    }
    private String channel;

    /**
     * Holds the inverse of the stored pref_disable_all flag; Tracker.startTasks posts its upload
     * tasks only when this is true.
     */
    private boolean allEnabled = true;
    public boolean isAllEnabled() {
        return allEnabled;
    }

    public KeyValue getKeyValues() {
        return keyValues;
    }
    public void setKeyValues(KeyValue keyValues) {
        this.keyValues = keyValues;
    }
    private KeyValue keyValues = new KeyValue();

    public NameValue getNameValues() {
        return nameValues;
    }
    public void setNameValues(NameValue nameValues) {
        this.nameValues = nameValues;
    }
    private NameValue nameValues = new NameValue();

    /**
     * The H5 page logged before the current one.
     */
    public NameValue getLastH5Page() {
        return lastH5Page;
    }
    public void setLastH5Page(NameValue lastH5Page) {
        this.lastH5Page = lastH5Page;
    }
    private NameValue lastH5Page = new NameValue();

    public void setBackgroundProcessTime(long backgroundProcessTime) {
        getSystemPrefs().edit().putLong("background_process_time", backgroundProcessTime).apply();
    }
    /**
     * Returns -1 when nothing has been stored; the Tracker constructor resets it to -1 at each
     * start.
     */
    public Long getBackgroundProcessTime() {
        return getSystemPrefs().getLong("background_process_time", -1);
    }

    public boolean hasStartedApp() {
        return getSystemPrefs().getBoolean("has_start_app", false);
    }
    public void setHasStartedApp(boolean hasStart) {
        getSystemPrefs().edit().putBoolean("has_start_app", hasStart).apply();
    }
    /**
     * Writes both the preference and the singleton's in-memory copy, so later getResolution calls
     * skip the preference read.
     */
    public void setResolution(String resolution) {
        getProfilePrefs().edit().putString("cur_phone_resolution", resolution).apply();
        getInstance().setCachedResolution(resolution);
    }
    public String getResolution() {
        // A non-empty cached value wins; otherwise the stored value is returned, or an empty
        // string if none was ever saved.
        String cachedResolution = getInstance().getCachedResolution();
        if (StringUtils2.isEmpty(cachedResolution)) {
            return getProfilePrefs().getString("cur_phone_resolution", "");
        }
        return cachedResolution;
    }
    public Context getAppContext() {
        return appContext;
    }
    public static SdkSettings getInstance() {
        return instance;
    }

    private SdkSettings(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        appContext = context.getApplicationContext();
        foreground = false;
        loadMetaData(); //读取AndroidManifest.xml里面meta_data中的数据
        // Preferences load after meta-data; the two steps set disjoint fields.
        loadPrefs();
        // Needs appContext from above, because getDbAdapter may create the DBAdapter with it.
        recordCount = getDbAdapter().countRecords();
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<JSONObject>();
        }
        if (elementEvents == null) {
            elementEvents = new ArrayList<JSONObject>();
        }
    }

    /*获取DBAdapter，未初始化时先进行初始化*/
    private DBAdapter getDbAdapter() {
        DBAdapter adapter = DBAdapter.getInstance();
        // Initializes on first use, then reads the instance again so the caller gets the newly
        // created adapter.
        if (adapter == null) {
            DBAdapter.initialize(appContext);
            adapter = DBAdapter.getInstance();
        }
        return adapter;
    }
    /*配置文件的初始化*/
    public static void init(Context context) {
        // Creation happens under the lock, so concurrent first calls build one instance and every
        // later call ignores its context.
        synchronized (lock) {
            if (instance == null) {
                instance = new SdkSettings(context);
            }
        }
    }

    /*是否有内容提示框*/
    public boolean isCircleTipShown() {
        return getProfilePrefs().getBoolean("pref_show_circle_tip", true);
    }
    /*设置是否有内容提示框*/
    public void setCircleTipShown(boolean circleTipShown) {
        getProfilePrefs().edit().putBoolean("pref_show_circle_tip", circleTipShown).apply();
    }

    /*读取SharePreference中关于profile的配置信息*/
    private SharedPreferences getProfilePrefs() {
        // Each call asks the context for the named private file; the accessors in this class call
        // these helpers every time instead of keeping a handle.
        return appContext.getSharedPreferences("cyio_profile", Context.MODE_PRIVATE);
    }
    /*读取SharePreference中关于serverSetting的配置信息*/
    private SharedPreferences getServerPrefs() {
        return appContext.getSharedPreferences("cyio_server_pref", Context.MODE_PRIVATE);
    }
    /*读取SharePreference中关于system的配置信息*/
    private SharedPreferences getSystemPrefs() {
        return appContext.getSharedPreferences("cyio_system_pref", Context.MODE_PRIVATE);
    }

    private Context appContext;
    private boolean localMode;
    private String serverProp;
    /*读取SharePreference中的配置信息*/
    private void loadPrefs() {
        SharedPreferences prefs = getProfilePrefs();
        // A value of 0 means no install time was recorded; the first run stores the current time
        // with commit, so it is on disk before the constructor continues.
        installTime = prefs.getLong("pref_user_install_time", 0);
        if (installTime == 0) {
            installTime = System.currentTimeMillis();
            prefs.edit().putLong("pref_user_install_time", installTime).commit();
        }
        // Each flag overrides its field default only when its key exists, so a missing key keeps
        // the declared default; for example, samplingRate stays -1.
        if (prefs.contains("pref_enable_throttle")) {
            throttleEnabled = prefs.getBoolean("pref_enable_throttle", false);
        }
        if (prefs.contains("pref_enable_imp")) {
            impressionEnabled = prefs.getBoolean("pref_enable_imp", true);
        }
        if (prefs.contains("pref_disable_all")) {
            // The stored value is a disable flag, so true here turns allEnabled off.
            allEnabled = !prefs.getBoolean("pref_disable_all", false);
        }
        /** 设置采样间隔*/
        if (prefs.contains("pref_sampling_rate")) {
            samplingRate = prefs.getFloat("pref_sampling_rate", 1f);
        }
        // Moves a pref_server_settings value found in the profile file into the server file, then
        // deletes it from the profile, so the move happens at most once.
        if (prefs.contains("pref_server_settings")) {
            SharedPreferences serverPrefs = getServerPrefs();
            serverPrefs.edit().putString("pref_server_settings", prefs
                    .getString("pref_server_settings", null)).commit();
            prefs.edit().remove("pref_server_settings").commit();
        }
    }

    /**读取AndroidManifest.xml里面的配置信息meta_data*/
    private int flushInterval;
    /**
     * Both come from manifest meta-data, with defaults of 60 * 1000 and 50.
     */
    private int bulkSize;
    private void loadMetaData() {
        Bundle metaData = MetaDataReader.readMetaData(appContext);
        //是否为测试模式
        debugLogging = metaData.getBoolean("com.cyio.android.CYConfig.EnableDebugLogging", debugLogging);
        flushInterval = metaData.getInt("com.cyio.android.CYConfig.FlushInterval", 60 * 1000);
        bulkSize = metaData.getInt("com.cyio.android.CYConfig.UploadBulkSize", 50);
        localMode = metaData.getBoolean("com.cyio.android.CYConfig.LocalMode", false);
        locationEnabled = metaData.getBoolean("com.cyio.android.CYConfig.EnableLocation", false);
        maxNodeLevel = metaData.getInt("com.cyio.android.CYConfig.MaxNodeLevel", 5);
        // Null when the manifest has no channel entry; Tracker.setBackgroundChannel can replace it
        // later.
        channel = readMetaString(metaData, "com.cyio.android.CYConfig.Channel");
        try {
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
    }
    /*读取配置文件里面的具体值*/
    private String readMetaString(Bundle metaData, String key) {
        // Uses get rather than getString so non-string values still come through: a numeric
        // meta-data value such as 1001 is returned as "1001".
        Object value = metaData.get(key);
        if (value != null) {
            return String.valueOf(value);
        }
        return null;
    }


    private String cachedResolution;
    /**
     * Stays -1 until a stored pref_sampling_rate is loaded; the stored float widens to double.
     */
    private double samplingRate = -1;       //采样间隔
    private boolean impressionEnabled = true;
    private boolean throttleEnabled = false;
    private long installTime = 0;       //初次安装app的时间

    public boolean isLocalMode() {
        return localMode;
    }
    public void setServerProp(String property) {
        this.serverProp = property;
    }
    public String getServerProp() {
        return this.serverProp;
    }
    public String getCachedResolution() {
        return cachedResolution;
    }
    public void setCachedResolution(String cachedResolution) {
        this.cachedResolution = cachedResolution;
    }
    /**
     * 判断该进程是不是属于主进程，是主进程的话，返回true
     */
    public static boolean isMainProcess(Context application) {

        // The main process's name equals the package name; a null name from currentProcessName
        // counts as not main.
        if (TextUtils.equals(currentProcessName(application), application.getPackageName())) {
            return true;
        }
        return false;
    }

    public static String currentProcessName(Context application) {
        // Finds this process by its pid among the running app processes; returns null when no
        // entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * sdk是否初始化成功
     */
    public static void setSdkInitialized(Context context , boolean birthDayLog) {
        // Static, so it runs without an instance; it writes to the same system file as
        // getSystemPrefs and uses commit, so the flag is on disk when the call returns.
        context.getSharedPreferences("cyio_system_pref", Context.MODE_PRIVATE).edit().putBoolean("cycenter_system_is_init_sdk", birthDayLog).commit();
    }
    public boolean hasSentAdsLog() {
        return getSystemPrefs().getBoolean("has_send_adslog", false);
    }
    public void setSentAdsLog(boolean started) {
        getSystemPrefs().edit().putBoolean("has_send_adslog", started).apply();
    }

    private String processName;
    public String getProcessName() {
        return processName;
    }
    public void setProcessName(String process) {
        this.processName = process;
    }

    /**
     * 解析并保存服务端配置字符串
     * @param prop
     */
    public void saveServerProp(String prop){
        // Null or empty input is ignored, and nothing is stored.
        if(StringUtils2.isEmpty(prop)){
            return;
        }
        // Parsing comes first and catches its own errors, so the raw string is stored even when
        // some values could not be read.
        parseServerProp(prop);
        SharedPreferences prefs = getServerPrefs();
        // loadServerProp reads this key back on a later start.
        prefs.edit().putString("cycenter_system_server_prop", prop).commit();
    }
    /**加载已保存的配置*/
    public void loadServerProp(){
        // readServerProp returns an empty string when nothing was saved, and the method then ends
        // without parsing.
        String prop = readServerProp();
        if(StringUtils2.isEmpty(prop)){
            return;
        }else {
            parseServerProp(prop);
        }
    }
    public void parseServerProp(String prop){
        // Fields change one at a time, so an error partway keeps the earlier updates.
        // {"type":"3","ext":{"value":"7","position":"1"}} sets eventType 3, extValue 7 and
        // positionFlag true. {"type":"4","ext":{}} sets eventType 4 and then stops, because
        // getString finds no "value".
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(prop);
            if(jsonObject.has("type")){
                // Integer.parseInt throws NumberFormatException, caught below, if "type" is not
                // numeric.
                eventType = Integer.parseInt(jsonObject.getString("type"));
            }
            if(jsonObject.has("ext")){
                JSONObject ext = jsonObject.getJSONObject("ext");
                /**设定extValue的值*/
                String value = ext.getString("value");
                if(!StringUtils2.isEmpty(value)){
                    extValue = Integer.parseInt(value);
                }
                /**设定position的值*/
                if(ext.has("position")){
                    // Any other number, such as 0 or 2, makes it false; a non-number throws and
                    // leaves the flag unchanged.
                    positionFlag = 1 == Integer.parseInt(ext.getString("position")); //1时为true 其他为false
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    public String readServerProp(){
        SharedPreferences prefs = getServerPrefs();
        return prefs.getString("cycenter_system_server_prop","");
    }

    private boolean locationEnabled;
    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    /**
     * How many levels of child views the tagging window lists under a selected element.
     */
    private int maxNodeLevel;
    public int getMaxNodeLevel() {
        return maxNodeLevel;
    }

    private int pageType = 0;
    public int getPageType() {
        return pageType;
    }

    /**
     * Start of the current session; -1 when none is open.
     */
    private long sessionTime = -1;
    public long getSessionTime() {
        return sessionTime;
    }
    public void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }
    public void refreshSession() {
        // Starts a new session at the current clock, replacing any earlier value, including -1.
        this.sessionTime = System.currentTimeMillis();
    }

    public void recordActivityExit() {
        // Stored as milliseconds since the epoch.
        getSystemPrefs().edit().putLong("last_activity_exit_time", System.currentTimeMillis()).apply();
    }

    public boolean isDisplayStateSaved() {
        return getSystemPrefs().getBoolean("display_state_saved", false);
    }
    public void saveDisplayState(boolean saved) {
        getSystemPrefs().edit().putBoolean("display_state_saved", saved).apply();
    }

    /**
     * These time setters store the caller's string as given, without parsing it or checking its
     * format.
     */
    public void setLastPageTime(String time) {
        getSystemPrefs().edit().putString("last_page_time", time).apply();
    }
    public void setLastSessionTime(String time) {
        getSystemPrefs().edit().putString("last_session_time", time).apply();
    }
    public void setStartPageTime(String time) {
        getSystemPrefs().edit().putString("start_page_time", time).apply();
    }
    public void setUploadFlag(boolean uploading) {
        getSystemPrefs().edit().putBoolean("upload_flag", uploading).apply();
    }

    /**
     * The user id given to the element tagging mode by its start link.
     */
    private String userId;
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * True when the saved anchor position of the tagging window lies off the current screen.
     */
    public boolean shouldResetAnchor() {
        // Only the right and bottom edges are compared, so the unsaved (-1, -1) gives false; on a
        // 1080-pixel-wide screen, a saved x of 1200 gives true.
        Point point = getFloatPosition();
        android.util.DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        return point.x > metrics.widthPixels || point.y > metrics.heightPixels;
    }

    /**
     * Whether the tagging mode shows the tags already defined.
     */
    public boolean isCollectEnabled() {
        // Defaults to true until setCollectEnabled stores a value.
        return getProfilePrefs().getBoolean("pref_show_tags", true);
    }
    public void setCollectEnabled(boolean show) {
        getProfilePrefs().edit().putBoolean("pref_show_tags", show).apply();
    }

}
