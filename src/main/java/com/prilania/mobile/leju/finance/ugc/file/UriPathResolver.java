/*
 * Turns a content Uri into a file path. getPath2 asks the provider for the media DATA column and
 * returns its value. When the provider has no such column, the content is copied into the external
 * cache directory under its display name, and the copy's path is returned. Failures during the
 * copy end in a null path.
 */
package com.prilania.mobile.leju.finance.ugc.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriPathResolver {

    public static String getPath2(Context context, Uri uri) {
        // A null Uri, a null or empty cursor, or a null DATA value all give null.
        if (null == uri) return null;
        String data = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA,MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider lacks the column, which selects the
                // copy branch.
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index > -1) {
                    data = cursor.getString(index);
                } else {
                    // no file path column: copy the content into the cache directory
                    data = copyUriToCacheFile(context, uri, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
                }
            }
            cursor.close();
        }
        return data;
    }
    private static String copyUriToCacheFile(Context context, Uri uri, String displayName) {
        String path = null;
        // A Uri with no authority is not copied, and the result is null.
        if (uri.getAuthority() != null) {
            InputStream in = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                in = resolver.openInputStream(uri);
                // A null stream makes the helper return null, so cache.getPath() throws and the
                // catch leaves path null. Errors while opening or copying, including a null
                // display name, end the same way.
                File cache = writeStreamToCacheFile(context, in, displayName);
                path = cache.getPath();
            } catch (Exception e) {
                // ignore
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
        return path;
    }
    private static File writeStreamToCacheFile(Context context, InputStream is, String displayName) throws IOException {
        if (is != null) {
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8 * 1024];
            // keep only the last path segment so the name cannot leave the cache directory
            File file = new File(context.getExternalCacheDir(), new File(displayName).getName());
            // An earlier copy with the same name is replaced.
            if (file.exists()) {
                file.delete();
            }
            OutputStream os = new FileOutputStream(file);
            int bytesRead = 0;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            os.flush();
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        }
        return null;
    }
}
