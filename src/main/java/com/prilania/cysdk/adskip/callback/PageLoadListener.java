package com.prilania.cysdk.adskip.callback;

/**
 * 页面加载进程到一定程度的回调接口
 */
public interface PageLoadListener {
    /**
     * 页面加载完成
     * @param url 加载的页面的url
     */
    void onPageFinished(String url);
}
