/*
 * Extends the image picker's ImageItem with a url, a local File and two view references used for
 * display.
 */
package com.prilania.mobile.leju.finance.land.bean;

import android.view.View;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;

public class NetImageItem extends ImageItem {

    public String url;
    public File file;
    public ImageView iv;
    public View add;
}
