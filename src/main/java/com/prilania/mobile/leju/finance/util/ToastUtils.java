/*
 * A lazily created singleton keeps the last Toast, so each new message cancels the one still
 * showing. init stores the application context; without init, each call falls back to the caller's
 * application context.
 */
package com.prilania.mobile.leju.finance.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows one short toast at a time: a new message replaces the one on screen.
 */
public class ToastUtils {

    private static ToastUtils instance;
    private static Context appContext;
    private Toast toast;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showToast(Context context, CharSequence msg) {
        // Null or empty messages are dropped, and the toast already on screen stays.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context ctx = appContext != null ? appContext : context.getApplicationContext();
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showToast(Context context, int resId) {
        // The string is resolved with the caller's context, so that context must not be null even
        // after init.
        showToast(context, context.getString(resId));
    }
}
