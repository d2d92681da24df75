/*
 * Forwards each finished page load to the listener after WebView's own handling; with a null
 * listener nothing is forwarded.
 */
package com.prilania.cysdk.adskip.callback;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * webview的WebViewClient实现类, 页面加载完成时回调PageLoadListener
 */
public class PageLoadClient extends WebViewClient {
    private final PageLoadListener listener;

    public PageLoadClient(PageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished(url);
        }
    }
}
