/*
 * Answers in two separate ways whether the device has an on-screen navigation bar, and reads the
 * bar's height. isNavigationBarShow measures the display, checkDeviceHasNavigationBar reads the
 * system configuration and its property override, and getNavigationBarHeight reads the system
 * dimension. None of the three calls another, so their answers can disagree.
 */
package com.prilania.mobile.leju.finance.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public class NavigationBarUtil {

    /**
     * 判断是否显示了虚拟导航键
     *
     * @return true：显示  false：隐藏
     */
    public static boolean isNavigationBarShow(Activity activity) {
        // API 17 added getRealSize; a height or width difference from the usable size is taken as an
        // on-screen bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();

            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // Example: a real size of 1080x2340 against a usable size of 1080x2214 differs in y,
            // so a bar is reported.
            return realSize.y != size.y || realSize.x != size.x;
        } else {
            // Before API 17 there is no real size to compare, so a device with neither a permanent
            // menu key nor a back key is taken to have an on-screen bar.
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }

    }

    /**
     * 获取导航键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res;
        int height = 0;

        boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Returns the system navigation_bar_height whenever there is no permanent menu key,
        // whether or not a bar is on screen; with a menu key it returns 0.
        if (!menu) {
            res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            height = res.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // getIdentifier returns 0 when the platform lacks this resource, and then the default of
        // false is kept.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // the qemu.hw.mainkeys system property overrides the resource value
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // Any value other than 1 or 0 leaves the resource answer in place, and so does a
            // reflection failure.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;

    }
}
