/*
 * Static file helpers rooted at a CYIO folder on external storage. writeLog appends tagged text to
 * files under a log subfolder. readCollocation and writeCollocation share a file named
 * collocation, in a folder that toDirectoryPath builds from a dotted path. writeCollocation stores
 * an app key and a host on two lines, and readCollocation returns them joined with CRLF. The
 * storage-based methods do nothing when storage is not mounted, and they log errors instead of
 * throwing.
 */
package com.prilania.cysdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * <dl>
 * <dt>FileUtil2</dt>
 * <p/>
 * <dd>Description:文件操作相关工具类</dd>
 * <p/>
 * </dl>
 */
public class FileUtil2
{
    /**
     * This is set once when the class loads, and the trailing separator lets callers append names
     * directly.
     */
    public static final String baseDir = Environment.getExternalStorageDirectory() + File.separator + "CYIO" + File.separator;

    public static void writeLog(String log, String tag)
    {
        FileWriter fileWritter = null;
        try
        {
            // Every entry ends with this marker and a lone carriage return, which separates
            // entries within one file.
            log = log + "-----###--- \r";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                String destPath = baseDir + "log";
                File destDir = new File(destPath);
                // The result of mkdirs is not checked; if the folder can't be made, the FileWriter
                // below throws and the stack trace is printed.
                if (!destDir.exists())
                {
                    destDir.mkdirs();
                }
                // The tag is the file name, so each tag has its own log file, which each call
                // appends to.
                File file = new File(destDir.getAbsoluteFile() + File.separator + tag);
                try
                {
                    fileWritter = new FileWriter(file, true);
                    fileWritter.write(log);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (fileWritter != null)
                    {
                        try
                        {
                            fileWritter.close();
                        }
                        catch (IOException e)
                        {
                            Logger2.error("", "============================ = " + e.getMessage());
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger2.error("", "============================= " + e.getMessage());
        }
    }

    public static String readCollocation(String path)
    {
        // Returns an empty string when storage is not mounted, the file is new or empty, or
        // reading fails before the first line; any lines read before a failure are kept.
        String data = "";
        BufferedReader reader = null;
        try
        {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                //path cy.di.android.sdk  -> baseDir + cy/di/android/sdk
                path = baseDir + toDirectoryPath(path);
                File hrefPath = new File(path);
                if (!hrefPath.exists())
                {
                    hrefPath.mkdirs();
                }
                File file = new File(hrefPath, "collocation");
                if (!file.exists())
                {
                    // Reading creates the folders and an empty file if they are absent, so the
                    // first call leaves an empty collocation file behind.
                    file.createNewFile();
                }
                InputStream inputStream = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null)
                {
                    // Every line, including the last, gets CRLF appended; for example, a file
                    // written with key K and host H reads back as "K\r\nH\r\n".
                    data += line + "\r\n";
                }
                inputStream.close();
            }
        }
        catch (Exception e)
        {
            Logger2.error("", "====================================读取文件出现问题 ： " + e.getMessage());
        }
        return data;
    }


    public static void writeCollocation(String app_key, String portal_host, String path)
    {
        try
        {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                path = baseDir + toDirectoryPath(path);
                File hrefPath = new File(path);
                if (!hrefPath.exists())
                {
                    hrefPath.mkdirs();
                }
                File file = new File(hrefPath, "collocation");
                if (!file.exists())
                {
                    file.createNewFile();
                }
                // Append is false, so the file is overwritten on each call and only ever holds the
                // latest key and host.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false)));
                writer.write(app_key);
                writer.write("\r\n");
                writer.write(portal_host);
                writer.write("\r\n");
                writer.close();
            }
        } catch (Exception e)
        {
            Logger2.error("", "====================================写入文件出现问题 ： " + e.getMessage());
        }

    }

    /**
     * Turns dots into separators, for example "cy.di.android.sdk" into "cy/di/android/sdk". When
     * StringUtils2.isEmpty is true for the path, the result is empty and the file sits directly in
     * baseDir.
     */
    private static String toDirectoryPath(String path)
    {
        if (StringUtils2.isEmpty(path))
        {
            return "";
        }
        String[] dpathStrings = path.split("\\.");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < dpathStrings.length; i++)
        {
            // A separator follows each segment and the substring then drops the last one; empty
            // segments survive, so "a..b" becomes "a//b".
            sb.append(dpathStrings[i] + File.separator);
        }
        return sb.toString().substring(0, sb.length() - 1);
    }


    /**
     * Returns the external storage root when it is mounted, otherwise the app's private files
     * directory.
     */
    public static String getStorageRoot(Context context)
    {
        if (isExternalStorageMounted())
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        // 没有SDCard时获取内部存储
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 判断是否有SDCard存储并且可读
     */
    private static boolean isExternalStorageMounted()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /* 基于asset的文件读取 */
    public static String readAsset(Context context, String fileName)
    {

        try
        {
            InputStream is = context.getAssets().open(fileName);
            // The builder starts with room for 19200 characters, and each read takes up to 4096
            // bytes.
            StringBuilder stringBuilder = new StringBuilder(19200);
            byte[] buffer = new byte[1024 << 2];
            int length;
            // 读取文件过程中不要断开文件流.
            while ((length = is.read(buffer)) > 0)
            {
                // Each chunk is decoded with the platform default charset.
                stringBuilder.append(new String(buffer, 0, length));
            }
            return stringBuilder.toString();
        }
        catch (IOException e)
        {
            // A missing asset or a read error returns null rather than an empty string, so callers
            // must check for null.
            return null;
        }
    }
}
