/*
 * Downloads an image from a URL on a background thread and shows it in an ImageView on the UI
 * thread. A placeholder resource is shown when loading fails.
 */
package com.prilania.cysdk.callback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.prilania.cysdk.utils.Logger2;

import java.io.InputStream;
import java.net.URL;

public class ImageLoadTask extends AsyncTask {
    private Context context;
    ImageView imageView;
    private int placeholderResId;

    @Override
    protected Object doInBackground(Object[] params) {
        // params[0] must be the URL as a String; any other type fails the cast.
        return loadBitmap((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }

    public ImageLoadTask(Context cxt, ImageView iv, int resId) {
        imageView = iv;
        context = cxt;
        placeholderResId = resId;
    }

    /**
     * Any exception (bad URL, network or I/O) is logged and yields null, as does data
     * BitmapFactory cannot decode.
     */
    protected Bitmap loadBitmap(String... param) {
        String url = param[0];
        Bitmap image = null;
        try {
            InputStream in = new URL(url).openStream();
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info("downLoadImage", e.getMessage());
        }
        return image;
    }

    protected void showBitmap(Bitmap result) {
        Resources resources = context.getResources();
        if (result != null) {
            BitmapDrawable drawable = new BitmapDrawable(resources, result);
            imageView.setImageDrawable(drawable);
        } else {
            // A null bitmap, from any failure, shows the placeholder resource instead.
            imageView.setImageResource(placeholderResId);
        }
    }
}
