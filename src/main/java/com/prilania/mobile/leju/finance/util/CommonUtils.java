/*
 * Static helpers for display sizing, date formatting, string checks, app launching, asset reading
 * and color alpha. The methods do not call each other except getCurFormatDate4, which relies on
 * isNumeric to screen its input. The three shared formatters are created once and reused by
 * getCurFormatDate through getCurFormatDate3, while dateToStr, strToDate and getCurFormatDate4
 * build a fresh formatter on each call.
 */
package com.prilania.mobile.leju.finance.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtils {
    private static SimpleDateFormat mFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    private static SimpleDateFormat mFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The output reads like 2024-05-07 12:00:00.
     */
    private static SimpleDateFormat mFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //首页合作机构轮播广告大小
    public static int[] HOME_LUNBO_AD_WH = {640, 140};

    /**
     * 根据原始图片大小 计算轮播广告高度
     * @param width 轮播广告布局宽度
     * @param originalWH  原始图片大小
     * @return
     */
    public static int getADHight(float width, int[] originalWH){
        // Returns 0 unless originalWH holds exactly two values, width then height.
        int hight = 0;
        if (null != originalWH && originalWH.length == 2){
            // Keeps the image's aspect ratio: width 1080 with {640, 160} gives 1080 / 4.0 = 270. A
            // zero height makes the ratio infinite and the result 0.
            hight = (int)(width / ((float) originalWH[0] / originalWH[1]));
        }
        return hight;
    }

    /**
     * 获取屏幕尺寸信息
     */
    @SuppressWarnings("deprecation")
    public static DisplayMetrics getScreenWidthAndHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's size and density.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
    
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest integer: 10.5dp at
        // density 1.5 gives 15.75 + 0.5 = 16.25, truncated to 16.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 50px at density 3.0 gives 16.67 + 0.5 = 17.17, truncated to
        // 17.
        return (int) (pxValue / scale + 0.5f);
    }


    public static String getCurFormatDate() {
        return mFormat.format(new Date());
    }
    public static String getCurFormatDate2() {
        return mFormat2.format(new Date());
    }

    public static String getCurFormatDate3() {
        return mFormat3.format(new Date());
    }

    /**
     * 将毫秒数格式化为 分:秒
     */
    public static String getCurFormatDate4(String time) {
        String t = "";
        // Empty, non-numeric and "0" input all yield an empty string.
        if(!TextUtils.isEmpty(time) && isNumeric(time)&&!"0".equals(time)) {
            SimpleDateFormat sdf=new SimpleDateFormat("mm:ss");
            // The millisecond count is read as an instant, and only its minute and second fields
            // are printed. Durations of an hour or more therefore wrap: 3725000 gives 02:05 in
            // zones offset by whole hours.
            t = sdf.format(new Date(Long.parseLong(time)));
        }
        return t;
    }

    public static String dateToStr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public static Date strToDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // On unparsable or null input the exception is caught and printed, and null is
            // returned.
            date = format.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getTimestamp() {
        // Whole seconds since the epoch as decimal text; the division truncates the milliseconds.
        return new String(System.currentTimeMillis() / 1000 + "");
    }

    public static boolean isNumeric(String str){
        // Accepts an optional sign followed by any number of digits, so the empty string and a
        // lone "-" or "+" also match; a null str throws.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    public static boolean isNumber(String str){
        return str.matches("^[0-9]+(.[0-9]+)?$");
    }

    /**
     * 传入的字符串是否是Json格式数据
     * @param json
     * @return
     */
    public static boolean isGoodJson(String json) {
        // Null and empty input return false without parsing.
        if (TextUtils.isEmpty(json)) return false;
        try {
            // Only a JsonParseException counts as invalid; the parsed tree is discarded.
            new JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * 获得安卓应用程序是否在运行
     * @param context
     * @param packageName
     * @return
     */
    public static boolean appIsRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                // A prefix match, so a process of the package named like package:service also
                // counts.
                if (appProcess.processName.startsWith(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打开指定包名的安卓应用程序
     * @param context
     * @param packageName
     */
    public static void doStartApplicationWithPackageName(Context context, String packageName) {
        // 通过包名获取此APP信息
        PackageInfo packageinfo = null;
        try {
            // An uninstalled package makes getPackageInfo throw, and the method then returns
            // without starting anything.
            packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        // NEW_TASK lets this start an activity from a context that is not an Activity.
        resolveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

        if (resolveinfoList != null && !resolveinfoList.isEmpty()) {
            // Only the first launcher activity found is started.
            ResolveInfo resolveinfo = resolveinfoList.iterator().next();
            if (resolveinfo != null) {
                // packagename = 参数packname
                String packageName_temp = resolveinfo.activityInfo.packageName;
                // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
                String className = resolveinfo.activityInfo.name;
                // LAUNCHER Intent
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                // 设置ComponentName参数1:packagename参数2:MainActivity路径
                ComponentName cn = new ComponentName(packageName_temp, className);
                intent.setComponent(cn);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 判断字符串是否全为数字
     * @param str
     * @return
     */
    public static boolean StrIsNumeric(String str) {
        // Scans from the last character back. An empty string returns true, and Character.isDigit
        // also accepts non-ASCII digits.
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 读取本地json文件
     * @param context
     * @param jsonFileName
     * @return
     */
    @SuppressWarnings("resource")
    public static String getFromAssets(Context context, String jsonFileName) {
        try {
            InputStreamReader inputReader = new InputStreamReader(context
                    .getResources().getAssets().open(jsonFileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuffer Result = new StringBuffer();
            while ((line = bufReader.readLine()) != null) {
                // Lines are joined without separators, so line breaks in the asset are dropped.
                Result.append(line);
            }
            return Result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on any read failure, including a missing asset.
        return "";
    }
    
    /**
     * 设置颜色透明度
     * @param color
     * @param alpha
     * @return
     */
    public static int changeAlpha(int color, float alpha) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        float a = Color.alpha(color);
        // Scales only the alpha channel and keeps red, green and blue: alpha 255 with factor 0.5
        // gives 127.5, truncated to 127.
        return Color.argb((int) (a * alpha), r, g, b);
    }
}
