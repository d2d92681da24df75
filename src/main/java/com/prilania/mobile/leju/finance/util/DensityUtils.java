/*
 * Caches the screen size and status bar height in static fields, and converts between dp, sp and
 * pixels using the application context's display metrics. setAppContext must be called before any
 * member except dip2px(Context, float), because the rest read mAppContext. The cached size is
 * stored so that width is the shorter side whatever the orientation.
 */
package com.prilania.mobile.leju.finance.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;

public class DensityUtils {

    private static Context mAppContext;

    public static  int mScreenWidth;
    public static  int mScreenHeigth;
    public static  int mStatusBarHeight;

    private DensityUtils(){

    }

    public static void setAppContext(Context appContext){
        mAppContext = appContext;

        // Sizes are captured once here. A later rotation or display change is not reflected unless
        // this method is called again.
        initScreenSize();
        initStatusBar();
    }

    /**
     * mScreenWidth 取屏幕较短的一边，mScreenHeigth 取较长的一边
     */
    private static void initScreenSize() {
        Point t = getScreenMetrics();

        if (t.x < t.y) {
            mScreenWidth = t.x;
            mScreenHeigth = t.y;
        } else {
            mScreenWidth = t.y;
            mScreenHeigth = t.x;
        }
    }

    private static void initStatusBar() {
        // Looks up the platform's "status_bar_height" dimen by name. When the id is 0 (not found),
        // mStatusBarHeight keeps its previous value, which starts at 0.
        int resId = mAppContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            mStatusBarHeight = mAppContext.getResources().getDimensionPixelSize(resId);
        }
    }

    /**
     * 返回手机屏幕分辨率
     */
    private static Point getScreenMetrics() {
        DisplayMetrics dm = mAppContext.getResources().getDisplayMetrics();

        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;

        Log.d("DensityUtils", "w_screen:" + w_screen);
        Log.d("DensityUtils", "h_screen:" + h_screen);
        return new Point(w_screen, h_screen);
    }

    /**
     * dp转px with the given context, for callers that run before setAppContext.
     */
    public static int dip2px(Context context, float dpVal) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp转px
     *
     * @param dpVal 待转换的dp值
     * @return 返回的像素值
     */
    public static int dip2px(float dpVal) {
        return (int) (dpVal * mAppContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 把像素转换为dp
     *
     * @param pxVal 像素
     */
    public static int px2dip(float pxVal) {
        final float scale = mAppContext.getResources().getDisplayMetrics().density;
        return (int) (pxVal / scale + 0.5f);
    }

    /**
     * px转换sp
     */
    public static int px2sp(float pxVal) {
        return (int) (pxVal / mAppContext.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * sp转换px
     */
    public static int sp2px(float spVal) {
        return (int) (spVal * mAppContext.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 获取屏幕比例
     */
    public static float getScreenRate() {
        // Uses the live metrics, not the stored fields, so the ratio follows the current
        // orientation. A 1080×2340 screen gives about 2.17 in portrait and about 0.46 in
        // landscape.
        Point P = getScreenMetrics();

        float H = P.y;
        float W = P.x;
        return (H / W);
    }

}
