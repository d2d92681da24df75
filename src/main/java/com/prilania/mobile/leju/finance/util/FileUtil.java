/*
 * Small file helpers that take paths as strings and treat a null or empty path as absent instead
 * of throwing. saveImageToGallery uses createOrExistsDir to make sure the public Pictures folder
 * exists, then writes a timestamp-named JPEG and returns the path it wrote.
 */
package com.prilania.mobile.leju.finance.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * False for a null or empty path, and true for a directory as well as for a file.
     */
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The file's length in bytes, or -1 when it does not exist. */
    public static long getFileLength(String path) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        return file != null && file.isFile() ? file.length() : -1;
    }

    /**
     * Deletes only regular files. A directory, a missing file or an empty path gives false and
     * changes nothing.
     */
    public static boolean deleteFile(String path) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        return file != null && file.isFile() && file.delete();
    }

    /** True when the directory exists afterwards. */
    public static boolean createOrExistsDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // An existing folder counts as success before mkdirs runs. mkdirs also creates missing
        // parents, and it gives false when a plain file already sits at the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Saves the bitmap as a JPEG in the public Pictures folder; returns its path or null. */
    public static String saveImageToGallery(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!createOrExistsDir(dir.getAbsolutePath())) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the least compressed JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
