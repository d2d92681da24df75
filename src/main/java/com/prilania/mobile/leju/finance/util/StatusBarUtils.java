package com.prilania.mobile.leju.finance.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * Lets the content draw under a transparent status bar.
     *
     * @return true when the status bar was made transparent (Android 5.0 and later), so the caller
     * adds a placeholder of the status bar's height.
     */
    public static boolean setStatusBarTransparent(Activity activity) {
        // Below Android 5.0 nothing changes and false is returned, so the caller adds no
        // placeholder.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Window window = activity.getWindow();
        // The translucent flag must be off and the system-bar-background flag on, or
        // setStatusBarColor does not take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // The OR keeps the flags already set. LAYOUT_FULLSCREEN lets the content draw under the
        // status bar, and LAYOUT_STABLE keeps the insets the same as bars show and hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        return true;
    }

    /**
     * @param dark true for dark status-bar icons on a light background (Android 6.0 and later).
     */
    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        // Light status-bar icons exist only from Android 6.0; older versions keep their icons.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Only the light-status-bar bit is changed; all other visibility flags stay as they were.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The same flag pair as in setStatusBarTransparent, which setStatusBarColor needs to take
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * The status bar's height in pixels, read from the framework's internal dimension
     * status_bar_height; 0 when it cannot be read.
     */
    public static int getStatusBarHeightByReflect(Context context) {
        try {
            // Reads the internal resource id by reflection. Any failure here falls through to the
            // public lookup in the catch block.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int id = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            return context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            // The public lookup by name in the "android" package.
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when no such dimension exists, and that gives a height of 0.
            return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }
    }
}
