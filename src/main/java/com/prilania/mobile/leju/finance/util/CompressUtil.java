/*
 * Decodes the image file at iPath into a Bitmap of at most 180 by 180 pixels, with WEBP at quality
 * 40, through the Compressor library.
 */
package com.prilania.mobile.leju.finance.util;

import android.content.Context;
import android.graphics.Bitmap;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

public class CompressUtil {
    /**
     * 压缩图片到指定大小.
     *
     * @return 压缩后位图数据
     */
    public static Bitmap compressImage(String iPath, Context mContext) {// iPath是原文件地址
        //获得原文件
        File file = null;
        Bitmap bm = null;
        try {
            file = new File(iPath); //指定文件
            bm = new Compressor(mContext)
                    .setMaxHeight(180)//高度限高
                    .setMaxWidth(180)
                    .setQuality(40)
                    .setCompressFormat(Bitmap.CompressFormat.WEBP)
                    .compressToBitmap(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when compression throws IOException, so callers must check for null.
        return bm;
    }

}
