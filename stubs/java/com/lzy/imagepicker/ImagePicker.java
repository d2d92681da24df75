// Stand-in for lzy's ImagePicker (not served by any registry): see README.md.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImagePickerLoader;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGES = "IMAGES";
    public static final int RESULT_CODE_ITEMS = 1004;
    private static final ImagePicker INSTANCE = new ImagePicker();
    private ImagePickerLoader imagePickerLoader;
    private boolean showCamera;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePickerLoader getImagePickerLoader() {
        return imagePickerLoader;
    }

    public void setImagePickerLoader(ImagePickerLoader loader) {
        imagePickerLoader = loader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }
}
