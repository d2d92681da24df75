// Stand-in for XUpdate (not served by any registry): see README.md.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xuexiang.xupdate.entity.UpdateEntity;

import java.io.File;

public class UpdateUtils {
    private static final String PREFS = "xupdate_prefs";

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getCacheDir(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "xupdate").getAbsolutePath();
    }

    /** The APK's place: the cache folder, named after the version. */
    public static File getApkFileByUpdateEntity(UpdateEntity entity) {
        String dir = entity.getDownLoadEntity().getCacheDir();
        return new File(dir == null ? "." : dir, entity.getVersionName() + ".apk");
    }

    public static boolean isApkDownloaded(UpdateEntity entity) {
        File apk = getApkFileByUpdateEntity(entity);
        return apk.isFile() && apk.length() > 0;
    }

    public static String getDisplayUpdateInfo(Context context, UpdateEntity entity) {
        return entity.getUpdateContent() == null ? "" : entity.getUpdateContent();
    }

    public static void saveIgnoreVersion(Context context, String versionName) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("ignore_version", versionName).apply();
    }

    public static boolean isIgnoreVersion(Context context, String versionName) {
        return versionName != null && versionName.equals(
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("ignore_version", null));
    }
}
