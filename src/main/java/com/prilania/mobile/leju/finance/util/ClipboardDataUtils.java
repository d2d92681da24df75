package com.prilania.mobile.leju.finance.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * The clipboard link check: an app link that the user copied (e.g. from a shared page) opens its
 * screen once the app is up.
 */
public class ClipboardDataUtils {

    private static final String APP_SCHEME = "lejufinance://";

    /** Opens the first app link found in the clipboard's text, if there is one. */
    public static void clipboardData(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        String text = clip.getItemAt(0).getText().toString();
        int start = text.indexOf(APP_SCHEME);
        if (start < 0) {
            return;
        }
        String link = text.substring(start).split("\\s")[0];
        if (!TextUtils.isEmpty(link)) {
            IntentUtils.redirectOperate(context, link, true);
        }
    }

    public static void clearData(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }
}
