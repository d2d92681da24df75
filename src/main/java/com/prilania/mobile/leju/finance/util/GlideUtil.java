package com.prilania.mobile.leju.finance.util;

import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {
    /**
     * Applies a circle transform and sizes the request as a size by size square.
     */
    public static RequestOptions getCircleOptions(int size) {
        RequestOptions options = RequestOptions.bitmapTransform(new GlideCircleTransform());
        options.a(size);
        options.b(size);
        return options;
    }

    public static RequestOptions getOptions(int size) {
        RequestOptions options = new RequestOptions();
        options.a(size);
        options.b(size);
        return options;
    }
}
