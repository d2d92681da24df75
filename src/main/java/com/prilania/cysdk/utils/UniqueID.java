/*
 * Builds a device identifier of the form "imei|mac|serial" from three lookups, each passed through
 * normalizeId. normalizeId lowercases real values and replaces empty, "null" or "unknown" values
 * with the type name plus a random 64-bit hex number. The MAC lookup tries several sources in
 * turn: the wlan0 network interface, a shell read of the wlan0 sysfs file, the eth0 sysfs file,
 * and WifiManager.
 */
package com.prilania.cysdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.prilania.cysdk.resource.ConnectionChecker;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;

/**
 * <dl>
 * <dt>UniqueID</dt>
 * <p/>
 * <dd>Description: 获取手机的imei,ma,sn用于生成uid. 未获取到的值用随机数代替</dd>
 * <p/>
 * </dl>
 */
public class UniqueID
{

	private enum UniqueIdType
	{
		IMEI, MAC, SN
	}

	private static String cachedId = "";
	private static String normalizeId(String id, UniqueIdType type)
	{
		// Example: an empty SN becomes "sn_" followed by up to 16 lowercase hex digits, while a
		// real id "ABC123" becomes "abc123".
		if ("".equals(id) || "null".equalsIgnoreCase(id) || "unknown".equalsIgnoreCase(id))
		{
			return (type.name() + "_" + new BigInteger(64, new SecureRandom()).toString(16)).toLowerCase();
		}
		else
		{
			return id.toLowerCase();
		}
	}

	public static String getImei(Context context)
	{
		String imei = "";
		try
		{
			// ConnectionChecker.isAvailable gates the telephony lookup. If it is false, or the
			// lookup throws, a random IMEI value is returned; a null device id throws inside
			// normalizeId, is caught and gives a random value as well.
			if (ConnectionChecker.isAvailable())
			{
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imei = telephonyManager.getDeviceId();
				return normalizeId(imei, UniqueIdType.IMEI);
			}
		}
		catch (Exception e)
		{
		}
		return normalizeId("", UniqueIdType.IMEI);
	}

	public static String getMacAddress(Context context)
	{
		String mac = "";
		// The interface lookup is tried only when the app targets API level 23 or higher, and an
		// empty result falls through to the file-based sources.
		if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M)
		{
			try
			{
				String wlanMacAddress = getWlanMacAddress();
				if(StringUtils2.isNotEmpty(wlanMacAddress)){
					mac = wlanMacAddress;
					return normalizeId(mac, UniqueIdType.MAC);
				}
			}
			catch (SocketException e)
			{
				Logger2.error("","================获取（NetworkInterface）mac地址出现异常==" + e.getMessage());
			}
		}

		try
		{
			String line;
			// Runs cat in a separate process and keeps the first line, trimmed.
			java.lang.Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
			LineNumberReader lineReader = new LineNumberReader(streamReader);

			if ((line = lineReader.readLine()) != null)
			{
				mac = line.trim();
			}

			Logger2.info("","================获取(/sys/class/net/wlan0/address)的mac地址==" + mac);

		}
		catch (Exception e)
		{
			Logger2.error("","================获取（/sys/class/net/wlan0/address）mac地址出现异常==" + e.getMessage());
		}

		if (!(StringUtils2.isNotEmpty(mac)))
		{
			try
			{
				// The eth0 content is uppercased and cut to 17 characters, the length of a
				// colon-separated MAC such as 00:11:22:33:44:55. A shorter file throws, the
				// exception is caught and mac stays empty.
				mac = readFile("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
				Logger2.info("","================获取(/sys/class/net/eth0/address)的mac地址==" + mac);
			}
			catch (Exception e)
			{
				Logger2.error("","================获取(/sys/class/net/eth0/address)mac地址出现异常==" + e.getMessage());
			}

		}

		if (!StringUtils2.isNotEmpty(mac))
		{
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			String wifiMac = info != null ? info.getMacAddress() : null;
			Logger2.info("","================获取(WifiManager)的mac地址==" + wifiMac);
			// This value is returned lowercased without going through normalizeId, so any
			// non-empty string WifiManager reports is used as it is.
			if (StringUtils2.isNotEmpty(wifiMac))
				return wifiMac.toLowerCase();
		}
		Logger2.info("","================获取的mac地址==" + mac);
		return normalizeId(mac, UniqueIdType.MAC);
	}

	/**
	 * Returns the wlan0 hardware address as lowercase, colon-separated hex, or an empty string
	 * when there is no wlan0 interface or it has no address.
	 */
	public static String getWlanMacAddress() throws SocketException
	{
		List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
		String wlan0MacStr = "";
		for (NetworkInterface nif : interfaces)
		{
			if ("wlan0".equals(nif.getName()))
			{
				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null || macBytes.length==0)
				{
					continue;
				}
				StringBuilder macBuilder = new StringBuilder();
				for (byte b : macBytes)
				{
					//兼容一位16进制的情况 , 0x02之类
					macBuilder.append(String.format("%02X:", b));
				}
				// Drops the trailing colon left by the format; for example, bytes 0x02 and 0xAB
				// give "02:AB:", then "02:AB", and finally "02:ab" after lowercasing.
				if (macBuilder.length() > 0)
				{
					macBuilder.deleteCharAt(macBuilder.length() - 1);
				}
				wlan0MacStr = macBuilder.toString();

				wlan0MacStr = wlan0MacStr.toLowerCase();
				return wlan0MacStr;
			}
		}
		return wlan0MacStr;
	}


	public static String readFile(String file) throws Exception
	{

		FileReader reader = new FileReader(file);

		String text = readAll(reader);
		reader.close();
		return text;
	}

	private static final int BUFFER_SIZE = 4096;

	/**
	 * Reads in chunks of 4096 characters until read returns -1; the reader is closed by readFile,
	 * not here.
	 */
	public static String readAll(Reader input) throws Exception
	{

		StringBuilder output = new StringBuilder();
		char[] buffer = new char[BUFFER_SIZE];
		int n = input.read(buffer);
		while (n >= 0)
		{
			output.append(buffer, 0, n);
			n = input.read(buffer);
		}
		return output.toString();

	}

	/**
	 * 获取手机串号
	 */
	private static String getSerialNumber()
	{

		String serial = "";
		// From API level 9 on, Build.SERIAL is used, and its "unknown" value is randomized by
		// normalizeId. Older versions read the ro.serialno system property through reflection, and
		// any failure leaves serial empty, which then becomes a random SN value.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			serial = Build.SERIAL;
		}
		else
		{
			try  {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);
				serial =  (String) get.invoke(c, "ro.serialno");
			} catch (Exception e) {
			}
		}
		return normalizeId(serial, UniqueIdType.SN);
	}

	/**
	 * 获取设备ID
	 */
	public static String getUniqueId(Context context)
	{
		// Each call repeats all three lookups and nothing is cached, so any part that falls back
		// to a random value differs between calls.
		return getImei(context) + "|" + getMacAddress(context) + "|" + getSerialNumber();
	}

}
