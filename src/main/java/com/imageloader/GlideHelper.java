/*
 * Each load reports to the Callback in order: onReady before the request is sent, then either
 * onLoadFailed, or onProgress(100) followed by onShown once the drawable is ready. Requests go
 * through a RequestManager bound to the activity, so pause and resume act on all of that
 * activity's requests.
 */
package com.imageloader;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Shows an image or a GIF from a URL in one view of an activity, and tells the caller when it is shown. */
public class GlideHelper {
    public interface Callback {
        void onReady();

        void onShown(long length);

        void onProgress(int progress);

        boolean onLoadFailed(Exception e, String model, Target target, boolean isFirstResource);
    }

    private final Activity activity;
    private final ImageView imageView;
    private final RequestManager requests;

    public GlideHelper(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
        this.requests = Glide.with(activity);
    }

    public void loadImage(String url, Callback callback) {
        load(requests.load(url), url, callback);
    }

    public void loadGif(String url, Callback callback) {
        load(requests.asGif().load(url), url, callback);
    }

    /**
     * T is Drawable for images and GifDrawable for GIFs, so one listener serves both.
     */
    private <T extends Drawable> void load(RequestBuilder<T> request, final String url, final Callback callback) {
        callback.onReady();
        request.listener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                // The url string is passed in place of Glide's model; returning true stops Glide
                // from showing its error drawable.
                return callback.onLoadFailed(e, url, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                callback.onProgress(100);
                callback.onShown(0);
                // Returning false lets Glide put the resource into the image view itself.
                return false;
            }
        }).into(imageView);
    }

    public void pause() {
        requests.pauseRequests();
    }

    public void resume() {
        requests.resumeRequests();
    }

    /**
     * Glide needs clearMemory on the main thread and clearDiskCache off it, hence the new thread.
     */
    public void clearCache() {
        Glide.get(activity).clearMemory();
        new Thread(() -> Glide.get(activity.getApplicationContext()).clearDiskCache()).start();
    }
}
