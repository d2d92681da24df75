/*
 * Loads nine-grid thumbnails with Glide over the default small placeholder; an instance is meant
 * for AssNineGridView.setImageLoader.
 */
package com.prilania.mobile.leju.finance.view.assninegridview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.GlideUtil;

/**
 * Draws the nine-grid's pictures with Glide.
 */
public class NineGridImageLoader implements AssNineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        // Glide is tied to whatever context the grid passes, normally its own.
        Glide.with(context).load(url).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(imageView);
    }
}
