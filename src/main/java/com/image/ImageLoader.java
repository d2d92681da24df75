/*
 * Both methods start a Glide request tied to the given context. loadImage lets Glide fill the
 * view, while loadBackground routes the drawable through a custom target to the layout's
 * background.
 */
package com.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/** Loads a picture from a URL into an image view, or as a layout's background, through Glide. */
public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadBackground(Context context, String url, FrameLayout layout) {
        Glide.with(context).load(url).into(new CustomViewTarget<FrameLayout, Drawable>(layout) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            // A failed load leaves the current background as it is.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            // Glide calls this when it frees the drawable; swapping in the placeholder, possibly
            // null, keeps the view from drawing a bitmap Glide may reuse.
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                view.setBackground(placeholder);
            }
        });
    }
}
