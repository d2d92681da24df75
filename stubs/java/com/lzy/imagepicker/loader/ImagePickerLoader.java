// Stand-in for lzy's ImagePicker (not served by any registry): see README.md.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImagePickerLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void loadImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
