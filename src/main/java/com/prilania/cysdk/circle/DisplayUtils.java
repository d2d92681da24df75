/*
 * Screen metrics are read once from the app context and cached in static fields, and each getter
 * calls init first. Captures draw a view into a new bitmap scaled by getScale(), and captureRegion
 * crops such a page capture. A capture that cannot be made returns the one shared empty bitmap,
 * which can be recognised by identity.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.ViewNode;

/**
 * Screen size and density for the element tagging windows, and screenshots of views and screen
 * regions. Screenshots are taken at most SHOT_WIDTH pixels wide; getScale() gives the factor from
 * screen pixels to screenshot pixels.
 */
public class DisplayUtils {
    private static final int SHOT_WIDTH = 720;
    private static float density = 1f;
    private static int screenWidth;
    private static int screenHeight;
    private static Bitmap emptyBitmap;

    public static void init() {
        // A zero width means the metrics are not yet read, so a device reporting zero width is
        // re-read on each call.
        if (screenWidth == 0) {
            initDisplay();
        }
    }

    /**
     * Can be called directly to refresh the cached values.
     */
    public static void initDisplay() {
        Context context = SdkSettings.getInstance().getAppContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static float getDensity() {
        init();
        return density;
    }

    public static int getScreenWidth() {
        init();
        return screenWidth;
    }

    public static int getScreenHeight() {
        init();
        return screenHeight;
    }

    public static double getScale() {
        int width = getScreenWidth();
        // For a 1080-pixel-wide screen the scale is 720/1080, about 0.667; screens 720 pixels wide
        // or narrower are shot at 1.
        return width > SHOT_WIDTH ? (double) SHOT_WIDTH / width : 1d;
    }

    /**
     * Returned when nothing could be captured; never recycled.
     */
    public static Bitmap getEmptyBitmap() {
        if (emptyBitmap == null) {
            emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return emptyBitmap;
    }

    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return getEmptyBitmap();
        }
        float scale = (float) getScale();
        // A 1080×1920 view on that screen becomes 720×1280; each side is at least 1 pixel, since a
        // bitmap cannot have zero size.
        int width = Math.max(1, (int) (view.getWidth() * scale));
        int height = Math.max(1, (int) (view.getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas makes draw() fit the whole view into the smaller bitmap.
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureNode(ViewNode node) {
        return node == null ? getEmptyBitmap() : captureView(node.view);
    }

    /**
     * The part of the page inside region (screen pixels).
     */
    public static Bitmap captureRegion(Activity activity, Rect region) {
        if (activity == null || region == null || region.width() <= 0 || region.height() <= 0) {
            return getEmptyBitmap();
        }
        Bitmap page = captureView(activity.getWindow().getDecorView());
        // Identity check: the shared empty bitmap is passed on unchanged.
        if (page == getEmptyBitmap()) {
            return page;
        }
        double scale = getScale();
        int left = Math.max(0, (int) (region.left * scale));
        int top = Math.max(0, (int) (region.top * scale));
        // A region at (300,600) sized 600×300, at scale 0.667, gives left 200, top 400, width 400
        // and height 200. The min keeps the crop inside the page, and a region past its edge
        // yields the empty bitmap.
        int width = Math.min(page.getWidth() - left, (int) (region.width() * scale));
        int height = Math.min(page.getHeight() - top, (int) (region.height() * scale));
        if (width <= 0 || height <= 0) {
            return getEmptyBitmap();
        }
        return Bitmap.createBitmap(page, left, top, width, height);
    }
}
