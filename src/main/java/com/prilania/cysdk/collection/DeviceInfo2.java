/*
 * Singleton holding device and environment facts for the SDK: app id, package name, CPU name, SIM
 * operator, network type, last location, the current activity and a persistent device id.
 * initialize builds it once. The constructor loads server settings, reads /proc/cpuinfo, may start
 * a time-limited location request, and detects operator and network. getDeviceId lazily takes the
 * id from preferences, from a side file or from a fresh value, checking each stored copy against a
 * salted MD5. Page names join an activity's simple class name with an optional title.
 */
package com.prilania.cysdk.collection;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.resource.ConnectionChecker;
import com.prilania.cysdk.utils.AppInfo;
import com.prilania.cysdk.utils.FileUtil2;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.StringUtils2;
import com.prilania.cysdk.utils.UniqueID;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceInfo2 {
    private String appId;

    private static String appKey = "YOUR_APP_KEY";
    private String cpuInfo;


    private static DeviceInfo2 instance;
    private AndroidIdProvider idProvider;
    private Context appContext;
    private String packageName;
    //页面title
    private SparseArray<SparseArray<String>> activityTitles = new SparseArray<>();

    private boolean collecting;

    private int idState = -1;

    private SharedPreferences prefs;


    private String networkType;
    private String operatorName;
    private String deviceId;

    /**
     * Held weakly so this long-lived singleton does not keep a finished activity alive.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Guards only the collecting flag.
     */
    private final Object lock = new Object();

    private LocationManager locationManager;
    private String locationProvider;
    //存放pageName
    private HashMap<Class<?>, String> classNameCache = new HashMap<>();


    private DeviceInfo2(Context context, String appId) {
        // Keeps the application context rather than the one passed in, so an activity context is
        // not retained.
        this.appContext = context.getApplicationContext();
        this.packageName = appContext.getPackageName();
        this.appId = appId;

        idProvider = new AndroidIdProvider(context);
        SdkSettings.getInstance().loadServerProp();

        readCpuInfo();

        // Location is requested only when settings enable it and the connection check passes.
        if(SdkSettings.getInstance().isLocationEnabled() && ConnectionChecker.isConnected()){
            startLocation(appContext);
        }

        // Operator and network type are detected once here; networkType changes afterwards only
        // through further detectNetworkType calls.
        detectOperator(appContext);
        detectNetworkType(appContext);

        this.prefs = appContext.getSharedPreferences("cyio_profile", Context.MODE_PRIVATE);

    }

    public void setCollecting(boolean collecting){
        synchronized (lock) {
            this.collecting = collecting;
        }
    }

    public String getCurrentPageName(){
        // Returns null when no activity was set or the activity has been collected.
        if(currentActivity != null && currentActivity.get() != null){
            return getPageName(currentActivity.get());
        }
        return null;
    }

    public SparseArray<SparseArray<String>> getActivityTitles() {
        return activityTitles;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = new WeakReference<>(currentActivity);
    }

    /**
     * setCurrentActivity must have run first, because the reference is null until then; after the
     * activity is collected this returns null.
     */
    public Activity getCurrentActivity() {
        return this.currentActivity.get();
    }

    /**
     * Only the first call takes effect, and a later call with a different appId is ignored.
     */
    public static void initialize(Context context, String appId) {
        if (instance == null) {
            instance = new DeviceInfo2(context, appId);
        }
    }

    /**
     * cpu信息
     * @return String[0]: processor
     * String[1]: BogoMIPS
     */
    private String[] readCpuInfo() {
        // Reads the first two lines of /proc/cpuinfo split on whitespace. Fields from index 2 on
        // of line one are joined, each followed by a space, e.g. "Processor : X rev 1" gives "X
        // rev 1 ". Field 2 of line two goes into the second slot. Only the first value is stored
        // in cpuInfo, which stays null if the file cannot be read.
        String[] info = {"", ""};
        String procLine;
        String temp[];
        FileReader fstream;
        try {
            fstream = new FileReader("/proc/cpuinfo");
            if (fstream != null) {
                BufferedReader br;
                br = new BufferedReader(fstream, 8192);//8*1024
                procLine = br.readLine();
                temp = procLine.split("\\s+");
                for (int i = 2; i < temp.length; i++) {
                    info[0] = info[0] + temp[i] + " ";
                }
                procLine = br.readLine();
                temp = procLine.split("\\s+");
                info[1] = info[1] + temp[2];
                cpuInfo = info[0];
                br.close();
            }
        } catch (IOException e) {

        }
        return info;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public static DeviceInfo2 getInstance() {
        return instance;
    }

    public String getDeviceId() {
        // Returns an empty string, not null, until the tracker is initialized.
        if (!Tracker.isInitialized()) {
            Logger2.error("","==========SDK没有初始化，请先初始化SDK");
            return "";
        }

        // Lookup order is the id and its check value in preferences, then the two lines of the
        // side file, then a freshly generated id. A stored copy is used only if verifyDeviceId
        // confirms it. The found id is then copied to the store that lacked it: a preferences hit
        // rewrites the file, a file hit rewrites preferences, and a new id goes to both.
        if (StringUtils2.isEmpty(deviceId)) {

            if (prefs == null) {
                prefs = appContext.getSharedPreferences("cyio_profile", Context.MODE_PRIVATE);
            }

            //从shared中读取device

            String device = verifyDeviceId(prefs.getString("ndeviceid", ""), prefs.getString("check_deviceid", ""));

            //shared有存储记录
            if (!StringUtils2.isEmpty(device)) {
                deviceId = device;
                saveDeviceId(deviceId,true,false);
            } else {
                //shared无存储记录，从文件查找
                String filedevice = FileUtil2.readCollocation(packageName);
                //文件也无存储记录
                if (StringUtils2.isEmpty(filedevice)) {
                    String newDevice = generateDeviceId();
                    //保存文件，保存shared
                    deviceId = newDevice;
                    saveDeviceId(deviceId,true,true);
                } else {
                    String attrs[] = filedevice.split("\r\n");
                    // A file with fewer than two CRLF-separated lines leaves deviceId unchanged,
                    // so the next call goes through this lookup again.
                    if (attrs != null && attrs.length > 1) {

                        //文件存在device记录 校验
                        String md5;
                        md5 = verifyDeviceId(attrs[0], attrs[1]);

                        if (StringUtils2.isEmpty(md5)) {
                            String newDevice = generateDeviceId();
                            //保存文件，保存shared
                            deviceId = newDevice;
                            saveDeviceId(deviceId,true,true);
                        } else {
                            deviceId = md5;
                            saveDeviceId(deviceId,false,true);
                        }
                    }

                }
            }

        }
        return deviceId;
    }

    /**
     * Generated ids have the form "<androidId>|<unique id>".
     */
    private String generateDeviceId() {
        String androidId = idProvider.getAndroidId();
        return androidId + "|" + UniqueID.getUniqueId(appContext);
    }

    /**
     * 校验deviceid
     */
    private String verifyDeviceId(String deviceId, String deviceMd5) {

        // Returns the id only when both arguments are non-empty and the MD5 of the id plus a fixed
        // salt equals the stored hex check. In every other case, including any hashing exception,
        // it returns "".
        String result = "";
        if (deviceId != null && !"".equals(deviceId)) {

            if (deviceMd5 != null && !"".equals(deviceMd5)) {

                try {
                    String valMd5 = deviceId + "yousaythatyouloverain,butyouopenyourumbrellawhenitrains.（：";
                    valMd5 = md5(valMd5);
                    if (valMd5.equals(deviceMd5)) {
                        result = deviceId;
                    }
                } catch (Exception e) {

                }
            }
        }

        return result;

    }

    /**
     * 将设备唯一识别码保存文件，shared中
     */
    private void saveDeviceId(String deviceId, boolean isSaveFile,boolean isSaveShared) {

        String result = "";
        try {
            // Uses the same salt as verifyDeviceId; if the two differed, every stored id would be
            // rejected on the next read. If hashing throws, the check value stays "".
            String valMd5 = deviceId + "yousaythatyouloverain,butyouopenyourumbrellawhenitrains.（：";
            result = md5(valMd5);
        } catch (Exception e) {

        }
        //shared
        if(isSaveShared) {
            // Each key is written by its own synchronous commit.
            prefs.edit().putString("ndeviceid", deviceId).commit();
            prefs.edit().putString("check_deviceid", result).commit();
        }

        //file
        if(isSaveFile) {
            FileUtil2.writeCollocation(deviceId, result, packageName);
        }
        return;
    }


    private static String md5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        //获取摘要器 MessageDigest
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        //通过摘要器对字符串的二进制字节数组进行hash计算
        byte[] digest = messageDigest.digest(text.getBytes("utf-8"));
        return toHex(digest);
    }

    private static String toHex(byte[] bytes) {

        // Writes each byte as two lowercase hex digits. Negative bytes are shifted into 0..255 and
        // values below 16 get a leading zero, e.g. byte -1 becomes 255 and gives "ff", while byte
        // 10 gives "0a". A 16-byte MD5 digest therefore yields 32 characters. Null or empty input
        // returns null.
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i];
            if (v < 0)
                v += 256;
            if (v < 16)
                sb.append("0");
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    public String getCity() {
        // Returns AppInfo's version name when AppInfo.init succeeds, otherwise an empty string.
        if (AppInfo.init(appContext)) {
            return AppInfo.getVersionName();
        } else
            return "";
    }

    public Context getContext() {
        return appContext;
    }

    public String getAppId() {
        return appId;
    }

    /*************************
     * 基站信息
     ****************************/


    private void detectOperator(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Four known SIM operator codes map to three fixed names, with two codes sharing one name;
        // any other code leaves operatorName unchanged.
        String operator = telManager.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002")) {
                operatorName = "中国移动";
            } else if (operator.equals("46001")) {
                operatorName = "中国联通";
            } else if (operator.equals("46003")) {
                operatorName = "中国电信";
            }
        }
    }

    public void detectNetworkType(Context context) {
        // Stores "Wi-Fi", a mobile generation, or "NONE" when nothing is connected or the
        // connection is neither Wi-Fi nor mobile.
        ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connMan.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = "Wi-Fi";
            } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subtypeName = network.getSubtypeName();
                // Listed subtype numbers map directly, e.g. 13 gives "4G" and 8 gives "3G".
                switch (network.getSubtype()) {
                    //2G
                    case 1:// TelephonyManager.NETWORK_TYPE_GPRS
                    case 2:// TelephonyManager.NETWORK_TYPE_EDGE
                    case 4:// TelephonyManager.NETWORK_TYPE_CDMA
                    case 7:// TelephonyManager.NETWORK_TYPE_1xRTT
                    case 11:// TelephonyManager.NETWORK_TYPE_IDEN
                        networkType = "2G";
                        break;
                    //3G
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        networkType = "3G";
                        break;
                    case 13://4G
                        networkType = "4G";
                        break;
                    //适配国内：移动、联通 的不确定性，不能单靠数字段判断
                    default:
                        // Unlisted subtypes fall back to the subtype name: three names count as
                        // "3G", and any other name is stored as the network type as it is.
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA")     //移动
                                || subtypeName.equalsIgnoreCase("WCDMA")  //联通
                                || subtypeName.equalsIgnoreCase("CDMA2000")  //电信
                                ) {
                            networkType = "3G";
                        } else {
                            networkType = subtypeName;
                        }
                        break;
                }
            } else {
                networkType = "NONE";
            }
        } else {
            networkType = "NONE";
        }
    }




    /********************
     * 使用定位处理
     ********************/
    private void startLocation(Context context) {
        requestLocation(context);
    }

    private void requestLocation(Context context) {
        // Prefers the GPS provider, then the network provider; with neither enabled it returns
        // without listening.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //优先使用gps
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //使用网络定位
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            Logger2.debug("", "===============没有可用的位置提供器");
            return;
        }


        //尝试改善的定位在上次记录
        try {
            // Records the last known fix at once, then asks for updates at least 2000 ms and 10 m
            // apart.
            Location location = locationManager.getLastKnownLocation(locationProvider);
            recordLocation(location);

            //开启一次定位
            locationManager.requestLocationUpdates(locationProvider, 2000, 10, locationListener);
        } catch (SecurityException e) {
            Logger2.debug("", "===============没有定位权限");
            return;
        }
        // Reached only if registration did not throw a SecurityException, so the 30-second stop
        // timer runs only while updates are active.
        try {
            timer();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void timer() throws ParseException {
        TimerTask task = new TimerTask(){
            public void run(){
                //在此调用方法
                timeoutHandler.sendEmptyMessage(1);
            }
        };
        // Daemon timer set to fire about 30 seconds later. The start time is formatted to whole
        // seconds and parsed back, so sub-second precision is dropped.
        Timer timer = new Timer(true);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String beginTime = format.format(new Long(System.currentTimeMillis() + 30000));
        //设定在某个时间阶段执行某操作
        timer.schedule(task, format.parse(beginTime));
    }


    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs this
     * object, so construction must happen on a thread that has a looper. The stop then runs on
     * that thread.
     */
    private Handler timeoutHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                Logger2.debug("", "===============定时器关闭GPS定位搜索");
                stopLocation();
            }
        }
    };

    public void stopLocation() {
        // Does nothing if location was never requested; removing the listener again has no further
        // effect.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * 位置监听器
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            recordLocation(location);

            //有定位信息就关闭搜索
            stopLocation();
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    };

    /**
     * 记录经纬度
     *
     * @param location
     */
    private void recordLocation(Location location) {
        // A fix is stored in shared static Config fields; a null location, such as no last known
        // fix, is ignored.
        if (location != null) {
            Config.lastSampleA = location.getLatitude();
            Config.lastSampleB = location.getLongitude();
            Logger2.debug("", "==================获取的经纬度：latitude = " + location.getLatitude() + ", ---------longitude = " + location.getLongitude());
        }
    }

    public String getPageName(Activity activity){
        // Gives "" for null. Otherwise it gives the cached simple class name, with "/title"
        // appended when activityTitles has a non-null entry at index 0 for this activity's
        // hashCode, e.g. "MainActivity/Home".
        if(null == activity){
            return "";
        }
        SparseArray<String> titleArray = getActivityTitles().get(activity.hashCode());
        //类名
        String pageName = classNameCache.get(activity.getClass());
        if(pageName == null){
            pageName = activity.getClass().getSimpleName();
            classNameCache.put(activity.getClass(),pageName);
        }
        //加上activity title，作为页面名称
        if(titleArray!=null && titleArray.size()>0
                && titleArray.get(0) != null){
            pageName += '/' + titleArray.get(0);
        }
        return pageName;
    }

}
