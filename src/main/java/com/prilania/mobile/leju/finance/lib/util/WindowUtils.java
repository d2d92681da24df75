/*
 * Static helpers for an Activity's window: screen size from the default display, status bar
 * height, status bar color and icon darkness, posting to the main thread and dimension lookup.
 * Icon darkness goes through setStatusBarDarkMode, which tries the MIUI reflection path, then the
 * Meizu reflection path, then the standard light status bar flag, stopping at the first that
 * succeeds. Methods that take an Activity read its window and display, so they need an Activity
 * that has a window.
 */
package com.prilania.mobile.leju.finance.lib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * window 相关工具类
 */
public class WindowUtils {


	/**
	 * The cast is unchecked: T is inferred from the caller's target type, so a view of the wrong
	 * type fails with ClassCastException where the result is assigned.
	 */
	public static <T extends View> T findView(View parentContent, int id) {
		return (T) parentContent.findViewById(id);
	}

	/**
	 * 获取屏幕分辨率
	 */
	private static DisplayMetrics getDisplayMetrics(Activity activity) {
		// A fresh DisplayMetrics is filled on every call, so width and height reflect the display
		// at the time of the call.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics;
	}

	/**
	 * @return 获取屏幕宽度
	 */
	public static int getScreenWidth(Activity activity) {
		return getDisplayMetrics(activity).widthPixels;
	}

	/**
	 * @return 获取屏幕高度
	 */
	public static int getScreenHeight(Activity activity) {
		return getDisplayMetrics(activity).heightPixels;
	}

	/**
	 * 获得状态栏高度
	 */
	public static int getStatusBarHeight(Activity activity) {
		// 判断状态栏是否隐藏
		boolean mIsStatusBarVisible = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
		// With FLAG_FULLSCREEN set the status bar is hidden and 0 is returned; otherwise the top
		// edge of the visible display frame is taken as the bar's height, for example 72 when the
		// bar takes 72 pixels.
		int height = 0;
		if (mIsStatusBarVisible) {
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			height = frame.top;
		}
		return height;
	}

	/**
	 * 设置沉浸式状态栏
	 */
	public static boolean setStatusBarColor(Activity activity, int color) {
		// Window.setStatusBarColor exists only from API 21; below that the window is left
		// unchanged and false is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// The system bar background flag is needed for the window to draw the color, and the
			// translucent status flag is cleared because it would override the color.
			window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 清除半透明状态栏
			window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(color);
			return true;
		}
		return false;
	}

	/**
	 * 延时
	 */
	public static void postDelayed2(Runnable runnable, long delay){
		// A new Handler on the main looper is made on each call, so the runnable runs on the UI
		// thread after delay milliseconds, whichever thread calls this.
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
	}

	/**
	 * 发送
	 */
	public static void post(Runnable runnable){
		// A delay of 0 still queues the runnable, so even when called on the UI thread it runs
		// after the current message finishes, not inline.
		postDelayed2(runnable, 0L);
	}

	/**
	 * 获取尺寸
	 */
	public static int getDimensionSize(Context context, int resId){
		return context.getResources().getDimensionPixelSize(resId);
	}

	/**
	 * 设置魅族状态栏字体颜色
	 */
	public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
		if (window != null) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				// These vendor fields exist only on some builds; elsewhere getDeclaredField throws
				// NoSuchFieldException, which is caught below so the method returns false.
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// The dark flag is a static field, hence the null receiver; its bit is set for
				// dark icons or cleared for light ones, and other bits in the vendor flags are
				// kept.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				// The changed flags only take effect once the attributes are written back with
				// setAttributes.
				window.setAttributes(lp);
				return true;
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * 设置MIUI状态栏字体颜色
	 * @param activity 需要设置的activity
	 * @param dark 是否把状态栏黑色字体
	 */
	public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
		Window window = activity.getWindow();
		if (window != null) {
			Class clazz = window.getClass();
			try {
				int darkModeFlag;
				// On systems without this class, field or method, reflection throws and false is
				// returned, which lets setStatusBarDarkMode try the next path.
				Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				darkModeFlag = field.getInt(layoutParams);
				// setExtraFlags takes a value and a mask: passing the flag as both sets it, while
				// passing 0 with the flag as mask clears only that bit.
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				if (dark) {
					//状态栏亮色且黑色字体
					extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
				} else {
					//清除黑色字体
					extraFlagField.invoke(window, 0, darkModeFlag);
				}
			} catch (Exception e) {
				return false;
			}
			try {
				// On API 23 and above the standard light status bar flag is set as well; an
				// exception here still returns true, because the MIUI flag was already applied.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					View decorView = activity.getWindow().getDecorView();
					int ui = decorView.getSystemUiVisibility();
					if (dark) {
						//状态栏亮色且黑色字体
						ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
					} else {
						//清除黑色字体
						ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
					}
					decorView.setSystemUiVisibility(ui);
				}
				return true;
			} catch (Exception e) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 统一方式解决状态栏黑色字体问题
	 */
	public static boolean setStatusBarDarkMode(Activity activity, boolean dark){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The || short-circuits, so the Meizu path runs only when the MIUI path returns false.
			if (setMiuiStatusBarDarkMode(activity, dark) || setMeizuStatusBarDarkIcon(activity.getWindow(), dark)) {
				return true;
			} else {
				// Fallback for other devices: on API 23 and above the standard light status bar
				// flag is toggled; on API 19 to 22 no path applies and false is returned.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					View decorView = activity.getWindow().getDecorView();
					int ui = decorView.getSystemUiVisibility();
					if (dark) {
						//状态栏亮色且黑色字体
						ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
					} else {
						//清除黑色字体
						ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
					}
					decorView.setSystemUiVisibility(ui);
					return true;
				}
			}
		}
		return false;
	}
}
