package com.prilania.mobile.leju.finance.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.prilania.mobile.leju.finance.personage.ClipboardDataReceiver;

/**
 * The clipboard link check: an app link that the user copied (e.g. from a shared page) opens its
 * screen once the app is up.
 */
public class ClipboardDataUtils {

    /** Hands the clipboard to the app's clipboard receiver, which opens a copied app link once. */
    public static void clipboardData(Context context) {
        // The explicit intent names the receiver class, so only that receiver gets the broadcast.
        context.sendBroadcast(new Intent(context, ClipboardDataReceiver.class));
    }

    /**
     * Replaces the primary clip with empty text, so whatever was copied is no longer on the
     * clipboard.
     */
    public static void clearData(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }
}
