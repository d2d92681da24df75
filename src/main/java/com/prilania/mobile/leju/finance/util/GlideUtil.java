package com.prilania.mobile.leju.finance.util;

import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {
    /**
     * Applies a circle transform, with the given drawable as placeholder and error image.
     */
    public static RequestOptions getCircleOptions(int size) {
        RequestOptions options = RequestOptions.bitmapTransform(new GlideCircleTransform());
        options.placeholder(size);
        options.error(size);
        return options;
    }

    public static RequestOptions getOptions(int size) {
        RequestOptions options = new RequestOptions();
        options.placeholder(size);
        options.error(size);
        return options;
    }
}
