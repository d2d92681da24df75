/*
 * Reads memory figures from ActivityManager: the memory available on the whole device, and this
 * app's Dalvik private dirty memory, found by matching running processes to the package name that
 * AppInfo caches.
 */
package com.prilania.cysdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class MemoryUtil {

	/**
	 * 获取手机当前可用的内存大小
	 *
	 * @param context 上下文
	 * @return 当前可用内存.
	 */
	public static long getAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes.
		return mi.availMem;
	}
	/**
	 * 获取当前应用的dalvik内存大小,单位字节
	 */
	 public static String getDalvikPrivateDirtyMemory(Context context)
	 {
		 ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		 List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
		 // AppInfo.init must have run first; otherwise packageName is null, no process matches and
		 // the result is an empty string.
		 String packageName = AppInfo.getPackageName();
		 for (ActivityManager.RunningAppProcessInfo pi : pids)
		 {
			 String name = pi.processName;
			 if(StringUtils2.isEmpty(name)){
				 continue;
			 }
			 if (name.equals(packageName))
			 {
				 // dalvikPrivateDirty is in kilobytes, and shifting left by 10 multiplies by 1024;
				 // for example, 2048 becomes 2097152 bytes. Only a process named exactly after the
				 // package matches.
				 return "" + (am.getProcessMemoryInfo(new int[] { pi.pid })[0].dalvikPrivateDirty << 10);
			 }
		 }
		 return "";
	 }
}
