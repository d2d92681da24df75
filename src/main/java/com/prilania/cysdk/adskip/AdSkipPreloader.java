/*
 * Starts, at most once per process, an invisible WebView load of the aid getter page built from
 * Config.host. The first init call creates and keeps a WebViewLoader; later calls do nothing, even
 * when they pass another context.
 */
package com.prilania.cysdk.adskip;

import android.content.Context;

import com.prilania.cysdk.adskip.webview.WebViewLoader;

/**
 * 预加载aid获取页面的类
 */
public class AdSkipPreloader {

    /**
     * aid获取页面的地址
     */
    public static String aidGetterUrl = com.prilania.cysdk.config.Config.host("https://sdkstatic.example") + "/adskip/aid_getter.html";

    private static WebViewLoader webViewLoader;

    private static boolean initialized = false;

    /**
     * 初始化，只执行一次，开始加载aid获取页面
     * @param context 执行初始化的上下文
     */
    public static void init(Context context) {
        if(!initialized){
            webViewLoader = new WebViewLoader(context);
            webViewLoader.startLoading();
            initialized = true;
        }
    }
}
