/*
 * Lets the image picker library load its pictures through Glide. displayImage and
 * displayImagePreview treat their argument as a local file path and wrap it in a file Uri.
 * loadImage and loadImagePreview pass the string to Glide unchanged and decode a center-cropped
 * bitmap at immediate priority, skipping the memory cache.
 */
package com.prilania.mobile.leju.finance.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilania.mobile.leju.finance.R;
import com.lzy.imagepicker.loader.ImagePickerLoader;

import java.io.File;

public class GlideImagePickerLoader implements ImagePickerLoader {


    @Override
    public void displayImage(Activity activity, String url, ImageView imageView, int width, int height){//显示图片的回调
        // Local files are shown with the default image as placeholder and on error; the preview
        // variant below sets neither.
        Glide.with(activity).load(Uri.fromFile(new File(url))).placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image).diskCacheStrategy(DiskCacheStrategy.ALL).into
                (imageView);
    }

    public static void loadImage(Activity activity, String url, ImageView imageView, int width) {
        // override(width, width) decodes a square with sides of width before center-cropping; for
        // example, width 300 gives a 300 by 300 bitmap.
        Glide.with(activity).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache
                (true).override(width, width).centerCrop().priority(Priority.IMMEDIATE).into(imageView);
    }


    @Override
    public void clearMemoryCache() {  //这里是清除缓存的方法,根据需要自己实现

    }

    @Override public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(Uri.fromFile(new File(path))).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

    }

    @Override public void loadImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).asBitmap().load(path).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).centerCrop
                ().priority(Priority.IMMEDIATE).into(imageView);
    }
}
