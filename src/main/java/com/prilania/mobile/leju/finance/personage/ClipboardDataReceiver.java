/*
 * Reacts to a broadcast by reading the primary clipboard. When the first item's text starts with
 * the "lejufinance_link=" prefix, it clears the clipboard and passes the text after the first '='
 * to IntentUtils.uriRedirectOperate. A missing clip, item or text ends the handler with no action.
 */
package com.prilania.mobile.leju.finance.personage;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.util.IntentUtils;

/**
 * 剪切板监听，从剪切板中获取跳转链接并跳转
 */

public class ClipboardDataReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        ClipData data = clipboardManager.getPrimaryClip();
        if (data == null) {
            return;
        }

        ClipData.Item item = data.getItemAt(0);
        if (item == null) {
            return;
        }

        if (item.getText() == null) {
            return;
        }

        String content = item.getText().toString();

        if (!TextUtils.isEmpty(content) && content.startsWith("lejufinance_link=")) {
            // redirect
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));

            // indexOf finds the first '=', which ends the prefix, so "lejufinance_link=a=b" yields
            // "a=b".
            content = content.substring(content.indexOf("=") + 1, content.length());
            IntentUtils.uriRedirectOperate(context, content);
        }
    }
}
