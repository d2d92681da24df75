/*
 * Loads the aid getter page into an invisible WebView attached to the current Activity's content
 * view. When the page finishes, it logs the url and posts a LogUploadTask for it through
 * TaskRunner. AdSkipPreloader creates one loader and calls startLoading. Any exception while
 * building or loading the view is swallowed and marks the ads log as sent in SdkSettings.
 */
package com.prilania.cysdk.adskip.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prilania.cysdk.adskip.AdSkipPreloader;
import com.prilania.cysdk.adskip.callback.ConsoleMessageClient;
import com.prilania.cysdk.adskip.callback.PageLoadClient;
import com.prilania.cysdk.adskip.callback.PageLoadListener;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.task.LogUploadTask;
import com.prilania.cysdk.utils.Logger2;

/**
 * 加载aid获取页面WebView的类，由AdSkipPreloader调用
 */
public class WebViewLoader{
    /**
     * 上下文
     */
    private Context context;

    /**
     * 构造方法
     * @param context 上下文
     */
    public WebViewLoader(Context context){
        this.context = context;
    }

    /**
     * 开始加载webview的操作
     */
    public void startLoading() {
        // Failures here, such as a context that is not an Activity, end in the settings flag and
        // do not reach the caller.
        try {
            loadPage();
        } catch (Exception e) {
            SdkSettings.getInstance().setSentAdsLog(true);//加载失败
        }
    }

    /**
     * 加载页面
     */
    private void loadPage() {
        WebView webView = new WebView(context);
        ViewGroup.LayoutParams layoutParams =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);//布局参数
        webView.setLayoutParams(layoutParams);//设置布局参数
        webView.setVisibility(View.GONE);//让webview不可见
        // The constructor's context must be an Activity; otherwise this cast throws and
        // startLoading catches it.
        ViewGroup rootView = getContentView((Activity)context); // 获取内容视图容器

        // Adding at index getChildCount places the hidden view after all existing children, so the
        // page runs attached to the window without being shown.
        rootView.addView(webView, rootView.getChildCount());//添加到根布局
        configureSettings(webView, context);//设置webview设置
        webView.loadUrl(AdSkipPreloader.aidGetterUrl);//加载url
        webView.setWebViewClient(new PageLoadClient(new PageFinishedCallback()));//设置当页面完成时回调的处理方法，在本地log上传方法
        webView.setWebChromeClient(new ConsoleMessageClient());//设置打印方法
    }

    /**
     * 设置webview各个设置，保证webview和页面JS能正常工作
     * @param webView 待设置的webview对象
     * @param context 上下文
     */
    private void configureSettings(WebView webView, Context context) {
        webView.getSettings().setJavaScriptEnabled(true);//设置支持javascript
        webView.getSettings().setDomStorageEnabled(true);//设置支持本地存储
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);//设置缓存大小（8M）
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();//获取缓存路径
        webView.getSettings().setAppCachePath(appCachePath);//设置缓存
        webView.getSettings().setAllowFileAccess(true);//允许访问文件数据
        webView.getSettings().setAppCacheEnabled(true);
    }

    /**
     * 获取内容视图容器
     * @param activity 当前活动
     * @return 内容视图容器
     */
    private ViewGroup getContentView(Activity activity) {
        // Looks up the frame that holds the Activity's own layout.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }


    /**
     * 页面完成的回调方法
     */
    class PageFinishedCallback implements PageLoadListener {
        /**
         * Called through PageLoadClient when the page finishes; the finished url is both logged
         * and handed to a new LogUploadTask.
         */
        @Override
        public void onPageFinished(String url) {
            Logger2.debug("loadVaFinish_",url);
            TaskRunner.post(new LogUploadTask(url));
        }
    };
}
