/*
 * Stateless helpers over the Android context. Connectivity comes from ConnectivityManager, the
 * version and manifest meta-data from PackageManager, and string preferences from
 * SharedPreferences. The MD5 hex digest is also returned unchanged by hash and encode.
 */
package com.prilania.mobile.leju.finance.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Network state, app metadata, small preference helpers and the MD5 digest the requests sign with.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service, the device counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of str. */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255, and %02x pads it to two
                // digits, so the 16 digest bytes always give 32 hex characters; for example, byte
                // -1 becomes "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java platforms are required to support MD5 and UTF-8, so this path is not expected;
            // the exception is rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** The digest of the request signature (MD5 hex). */
    public static String hash(String str) {
        // Gives the same output as md5 and encode, so a value computed through any of the three
        // matches the others.
        return md5(str);
    }

    /** A key safe to store and query: the MD5 hex of str. */
    public static String encode(String str) {
        return md5(str);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string instead of an exception.
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** A value of the application's meta-data in the manifest, or "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Values of any type are turned into text with String.valueOf, so numeric meta-data
            // comes back in its decimal form.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPrefValue(Context context, String fileName, String key) {
        // A missing key reads as an empty string, the same as a stored empty value.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putPrefValue(Context context, String fileName, String key, String value) {
        // apply writes to disk asynchronously, but the in-memory value is visible to getPrefValue
        // at once.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static class Validator {

        public static boolean isValid(String value) {
            // Null and empty text are invalid; whitespace-only text counts as valid.
            return !TextUtils.isEmpty(value);
        }
    }
}
