/*
 * Holds, in static fields, a Context for another installed package along with that package's
 * version. loadPackage has to succeed before the other methods are used. Each lookup resolves a
 * resource by name and type through getIdentifier, using Config.appPackage as the package, and
 * then reads it from the remote Resources. Only getString and inflateLayout cope with a missing
 * context, returning "" and null; the other lookups dereference it directly.
 */
package com.prilania.cysdk.resource;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.utils.Logger2;

public class PackageResources {

    /**
     * Shared by every method; it stays null until a loadPackage call succeeds.
     */
    private static Context remoteContext;
    private static int remoteVersionCode;
    private static String remoteVersionName;

    // 加载另一个包的Context
    public static boolean loadPackage(Context context, String packageName) {
        try {
            // If the package is not found, the exception is swallowed and any context and version
            // from an earlier load remain, so the return value can still be true.
            remoteContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            PackageInfo packageInfo;
            packageInfo = remoteContext.getPackageManager().getPackageInfo(packageName, 0);
            remoteVersionCode = packageInfo.versionCode;
            remoteVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 包不存在时忽略
        }

        return remoteContext != null;
    }

    public static boolean isLoaded() {
        return remoteContext != null;
    }

    public static boolean isVersionSupported() {
        // The version code is 0 before any load, so this is false until a package with version
        // code 70 or above has been loaded.
        return remoteVersionCode >= 70;
    }

    public static int getVersionCode() {
        return remoteVersionCode;
    }

    public static boolean isReady() {
        return isLoaded() && isVersionSupported();
    }

    public static String getString(String name, Object... args) {
        try {
            // An unknown name gives id 0, and then getString throws; that case and a null context
            // both end up returning "".
            int strId = remoteContext.getResources().getIdentifier(name, "string", Config.appPackage);
            return remoteContext.getString(strId, args);
        } catch (Exception e) {
            return "";
        }
    }

    public static int getColor2(String name) {
        // There is no guard here: an unknown name resolves to 0, and getColor then throws
        // Resources.NotFoundException.
        return remoteContext.getResources().getColor(getColorId(name));
    }

    public static Drawable getDrawable2(String name) {
        int rs = getDrawableId(name);
        // A missing drawable gives null instead of an exception.
        if (rs == 0) return null;
        return remoteContext.getResources().getDrawable(rs);
    }

    public static Drawable getMipmap(String name) {
        int rs = getMipmapId(name);
        if (rs == 0) return null;
        return remoteContext.getResources().getDrawable(rs);
    }

    public static View inflateLayout(String layoutName, ViewGroup root, boolean attachToRoot) {
        // Returns null instead of throwing when no package has been loaded.
        if (remoteContext == null) {
            return null;
        } else {
            LayoutInflater inflater = LayoutInflater.from(remoteContext);
            return inflater.inflate(getLayoutId(layoutName), root, attachToRoot);
        }
    }

    public static int getId(String idName) {
        return remoteContext.getResources().getIdentifier(idName, "id", Config.appPackage);
    }

    private static int getColorId(String name) {
        return remoteContext.getResources().getIdentifier(name, "color", Config.appPackage);
    }

    private static int getLayoutId(String name) {
        return remoteContext.getResources().getIdentifier(name, "layout", Config.appPackage);
    }


    /**
     * Logs both the requested name and the id it resolved to.
     */
    private static int getDrawableId(String idName) {
        Logger2.info("", "===================getResouceId=---drawable---=id=" + idName);
        int id = remoteContext.getResources().getIdentifier(idName, "drawable", Config.appPackage);
        Logger2.info("", "===================getResouceId=----drawable---=id=" + id);
        return id;
    }

    private static int getMipmapId(String idName) {
        Logger2.info("", "===================getResouceId=  mipmap ---=id=" + idName);

        int id = remoteContext.getResources().getIdentifier(idName, "mipmap", Config.appPackage);
        Logger2.info("", "===================getResouceId=----mipmap---=id=" + id);
        // If no mipmap of that name exists, the drawable of the same name is tried; a result of 0
        // means neither exists.
        if (id == 0) {
            id = getDrawableId(idName);
        }
        return id;
    }
}
