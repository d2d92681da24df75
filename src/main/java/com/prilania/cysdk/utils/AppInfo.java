/*
 * Caches the host app's package name, version name, version code and display label in static
 * fields. init must run before the getters return anything but null.
 */
package com.prilania.cysdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * <dl>
 * <dt>AppInfo</dt>
 * <p/>
 * <dd>Description:各种需要用到的App信息</dd>
 * <p/>
 * </dl>
 */
public class AppInfo
{
	private static Context appContext;
	private static String versionName;
	private static String packageName;
	private static String versionCode;
	private static String appName;

	public static boolean init(Context context)
	{
		// Once appContext is set, init returns true at once, so later contexts never replace the
		// cached values.
		if(null != appContext)
		{
			return true;
		}

		try
		{
			packageName = context.getPackageName();
			appContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
			PackageInfo pinfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
			versionName = pinfo.versionName;
			versionCode = pinfo.versionCode + "";
			appName = String.valueOf(appContext.getPackageManager().getApplicationLabel(pinfo.applicationInfo));
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}

		// If createPackageContext fails, appContext stays null and init returns false with only
		// packageName filled. If a later lookup fails, init returns true with the version and name
		// fields still null.
		return null != appContext;
	}

	public static String getVersionName()
	{
		return versionName;
	}

	public static String getPackageName()
	{
		return packageName;
	}

	public static String getAppName()
	{
		return appName;
	}

	public static String getVersionCode()
	{
		return versionCode;
	}
}
