/*
 * Lists the app's root window views and names the kind of window each belongs to. initialize must
 * run first: it uses reflection on the platform window manager to find its singleton and view
 * list, and loads the DecorView and popup container classes by name. getAllViews reads that list,
 * falling back to the current activity's decor view, and getWindowName classifies a root by layout
 * type and class.
 */
package com.prilania.cysdk.resource;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.HViewGroup;
import com.prilania.cysdk.collection.ViewAreaComparator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ViewNameResolver {
	private static Object windowManagerInstance;
	private static Field viewsField;
	/**
	 * At most one of viewsAsList and viewsAsSingle is set, depending on whether the reflected
	 * mViews field is an ArrayList or a View array; if neither, getAllViews returns an empty
	 * array.
	 */
	private static boolean viewsAsList;
	private static boolean viewsAsSingle;
	private static boolean initialized;
	public static Comparator<View> viewAreaComparator;
	private static Class decorViewClass;
	private static Class popupViewClass;
	
	static {
		ViewNameResolver.windowManagerInstance = null;
		ViewNameResolver.viewsField = null;
		ViewNameResolver.viewsAsList = false;
		ViewNameResolver.viewsAsSingle = false;
		ViewNameResolver.initialized = false;
		ViewNameResolver.viewAreaComparator = new ViewAreaComparator();
		ViewNameResolver.decorViewClass = null;
		ViewNameResolver.popupViewClass = null;
	}
	
	/**
	 * Runs once; the flag is set at the end even when lookups fail, so a failed lookup is never
	 * retried and leaves its field null.
	 */
	public static void initialize() {
		if (ViewNameResolver.initialized) {
			return;
		}
		String wmClassName;
		// API 17 and newer keep the views in WindowManagerGlobal, older releases in
		// WindowManagerImpl, and the singleton field name also varies by release.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wmClassName = "android.view.WindowManagerGlobal";
		}
		else {
			wmClassName = "android.view.WindowManagerImpl";
		}
		try {
			final Class wmClass = Class.forName(wmClassName);
			String wmName;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				wmName = "sDefaultWindowManager";
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				wmName = "sWindowManager";
			}
			else {
				wmName = "mWindowManager";
			}
			ViewNameResolver.viewsField = wmClass.getDeclaredField("mViews");
			final Field instanceField = wmClass.getDeclaredField(wmName);
			ViewNameResolver.viewsField.setAccessible(true);
			if (ViewNameResolver.viewsField.getType() == ArrayList.class) {
				ViewNameResolver.viewsAsList = true;
			}
			else if (ViewNameResolver.viewsField.getType() == View[].class) {
				ViewNameResolver.viewsAsSingle = true;
			}
			instanceField.setAccessible(true);
			// A static field, so get(null) reads it without an instance.
			ViewNameResolver.windowManagerInstance = instanceField.get(null);
		}
		catch (final NoSuchFieldException ex) {}
		catch (final IllegalAccessException ex) {}
		catch (final ClassNotFoundException ex) {}
		try {
			// API 23 and newer try two DecorView locations.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				try {
					ViewNameResolver.decorViewClass = Class.forName("com.android.internal.policy.PhoneWindow$DecorView");
				}
				catch (ClassNotFoundException e) {
					ViewNameResolver.decorViewClass = Class.forName("com.android.internal.policy.DecorView");
				}
			}
			else {
				ViewNameResolver.decorViewClass = Class.forName("com.android.internal.policy.impl.PhoneWindow$DecorView");
			}
		}
		catch (final ClassNotFoundException e) {}
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				ViewNameResolver.popupViewClass = Class.forName("android.widget.PopupWindow$PopupDecorView");
			}
			else {
				ViewNameResolver.popupViewClass = Class.forName("android.widget.PopupWindow$PopupViewContainer");
			}
		}
		catch (final ClassNotFoundException e) {}
		ViewNameResolver.initialized = true;
	}
	
	public static View[] getAllViews() {
		View[] ret = new View[0];
		// Without the reflected window manager only the current activity's decor view is returned,
		// or an empty array when there is no current activity.
		if (ViewNameResolver.windowManagerInstance == null) {
			final Activity activity = DeviceInfo2.getInstance().getCurrentActivity();
			if (activity != null) {
				return new View[] { activity.getWindow().getDecorView() };
			}
		}
		else {
			try {
				if (ViewNameResolver.viewsAsList) {
					final ArrayList viewList = (ArrayList)ViewNameResolver.viewsField.get(ViewNameResolver.windowManagerInstance);
					// Passing the zero-length array makes toArray allocate a View array of the
					// list's size.
					ret = (View[])viewList.toArray(ret);
				}
				else if (ViewNameResolver.viewsAsSingle) {
					ret = (View[])ViewNameResolver.viewsField.get(ViewNameResolver.windowManagerInstance);
				}
			}
			catch (Exception ex) {}
		}
		return ret;
	}
	
	public static View[] getSortedViews() {
		View[] ret = getAllViews();
		if (ret.length > 1) {
			// Copied before sorting because in the array case ret is the window manager's own
			// field array; sorting in place would reorder it.
			ret = Arrays.copyOf(ret, ret.length);
			Arrays.sort(ret, ViewNameResolver.viewAreaComparator);
		}
		return ret;
	}
	
	/**
	 * Returns the first child only when it is an HViewGroup, else null; findHViewGroupChild does
	 * the same.
	 */
	public static HViewGroup findHViewGroup(final View view) {
		if (view instanceof ViewGroup) {
			final ViewGroup parent = (ViewGroup)view;
			if (parent.getChildCount() > 0 && parent.getChildAt(0) instanceof HViewGroup) {
				return (HViewGroup)parent.getChildAt(0);
			}
		}
		return null;
	}
	
	public static String getWindowName(final View view) {
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Type 1 is TYPE_BASE_APPLICATION; the other bounds are checked in order, so a dialog
		// DecorView with type 2 gives "/DialogWindow" and a popup container with type 1000 gives
		// "/PopupWindow". A view without window layout params is named by its class alone.
		if (lp != null && lp instanceof WindowManager.LayoutParams) {
			final int windowType = ((WindowManager.LayoutParams)lp).type;
			if (windowType == 1) {
				return "/MainWindow";
			}
			if (windowType < 99 && view.getClass() == ViewNameResolver.decorViewClass) {
				return "/DialogWindow";
			}
			if (windowType < 1999 && view.getClass() == ViewNameResolver.popupViewClass) {
				return "/PopupWindow";
			}
			if (windowType < 2999) {
				return "/CustomWindow";
			}
		}
		final Class clazz = view.getClass();
		if (clazz == ViewNameResolver.decorViewClass) {
			return "/DialogWindow";
		}
		if (clazz == ViewNameResolver.popupViewClass) {
			return "/PopupWindow";
		}
		return "/CustomWindow";
	}
	
	public static HViewGroup findHViewGroupChild(final View view) {
		if (view instanceof ViewGroup) {
			final ViewGroup parent = (ViewGroup)view;
			if (parent.getChildCount() > 0 && parent.getChildAt(0) instanceof HViewGroup) {
				return (HViewGroup)parent.getChildAt(0);
			}
		}
		return null;
	}
	
	/**
	 * Always the main window's name, the same one getWindowName returns for type 1.
	 */
	public static String getRootWindowName() {
		return "/MainWindow";
	}
}
