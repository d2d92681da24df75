/*
 * A WebChromeClient whose console-message override hands each message to the base class unchanged.
 */
package com.prilania.cysdk.adskip.callback;

import android.webkit.WebChromeClient;

/**
 * webview的ConsoleMessage的实现类
 */
public class ConsoleMessageClient extends WebChromeClient {
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
    }
}
