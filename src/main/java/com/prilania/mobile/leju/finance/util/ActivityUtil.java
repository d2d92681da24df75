/*
 * Static helpers for activities and views: a check for whether a fragment's screen is gone,
 * unchecked view lookups, delayed posting to the main thread, resource and screen-size lookups,
 * and building the system image-crop intent. The only shared state is the main-thread Handler.
 */
package com.prilania.mobile.leju.finance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class ActivityUtil {

    /**
     * Bound to the main looper, so postDelayed runs tasks on the UI thread whichever thread calls
     * it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** True when the fragment's screen is gone or going: detached, or its activity finishing. */
    public static boolean isActivityFinishing(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return true;
        }
        Activity activity = fragment.getActivity();
        return activity == null || activity.isFinishing();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** Runs the task on the main thread after the delay. */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static int getDimension(Context context, int dimenRes) {
        // Converts to whole pixels by rounding, and a non-zero size never ends up below one pixel.
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getColor(Context context, int colorRes) {
        // ContextCompat picks the colour API that suits the running Android version.
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getScreenWidth(Context context) {
        // The display width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The system crop intent: crops source to the aspect ratio aspectX:aspectY, scaled to
     * outputX x outputY, and writes the result to output.
     */
    public static Intent clipPicture(Uri source, Uri output, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        // Lets the crop app read source. With return-data false, the cropped picture comes back
        // only through output, not inside the result Intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        return intent;
    }
}
