/*
 * Reacts to a connectivity broadcast by clearing Config.isReportEnabled and reading the mobile and
 * Wi-Fi NetworkInfo from ConnectivityManager. When either network is connected, it posts a forced
 * HistoryUploadTask through TaskRunner and turns reporting back on. DeviceInfo2 is asked to detect
 * the network type again on the paths that reach a connection state, so it follows the new state.
 */
package com.prilania.cysdk.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.task.HistoryUploadTask;
import com.prilania.cysdk.utils.Logger2;

public class WifiBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A null intent returns before any flag is touched, so isReportEnabled keeps its previous
		// value.
		if(null == intent){
			return;
		}
		// 判断网络状态
		if (!Config.isCollectEnabled)
		{
			DeviceInfo2.getInstance().detectNetworkType(context);
		}
		// Reporting is switched off before the checks, so only the connected branch below turns it
		// back on, and every early return leaves it false.
		Config.isReportEnabled = false;
		// 3、如果3G、WIFI、2G等连接状态均是未连接状态，则进入这个代码块
		ConnectivityManager mCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = mCM.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = mCM.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Devices lacking both radio types return here with reporting left disabled.
		if (mobNetInfo == null && wifiNetInfo == null)
		{
			return;
		}
		// These flags are null-safe, so a device with only one of the two radio types still gets
		// false for the missing one instead of a crash.
		boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
		boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
		Logger2.info("","================== 网络状态变化 -----" + "mobNetInfo.isAvailable()  = " + (mobNetInfo != null && mobNetInfo.isAvailable()) + "------------" +
				"mobNetInfo.isConnected() = " + mobConnected);
		// With neither network connected, the network type is refreshed and no upload is queued.
		if (!wifiConnected && !mobConnected)
		{
			DeviceInfo2.getInstance().detectNetworkType(context);
			return;
		}
		else if (!wifiConnected && !mobConnected)
		{
			if (mobNetInfo.isConnected() && !wifiNetInfo.isConnected())
			{
				DeviceInfo2.getInstance().detectNetworkType(context);
			}
		}
		else
		{
			// The task is posted with forceUpload true, so the batch-size threshold in
			// HistoryUploadTask does not hold it back; whether it uploads at all still depends on
			// Config.isCollectEnabled inside that task.
			TaskRunner.post(new HistoryUploadTask(true));
			Config.isReportEnabled = true;
			DeviceInfo2.getInstance().detectNetworkType(context);
		}
	}

}
