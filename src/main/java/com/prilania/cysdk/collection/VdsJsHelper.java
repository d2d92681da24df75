/*
 * Turns a view that is a WebView into a tracked page host: it becomes the WebView's chrome client,
 * loads a tracking script into each loaded page and reports page changes. The constructor and
 * setup enable JavaScript and DOM storage, register JsBridge for page callbacks and install this
 * object as chrome client. bindClient finds the chrome client held in the view's tag, and every
 * standard callback is passed on to it. onProgressChanged loads the script once per page and, at
 * 100%, calls onPageChanged. onPageChanged posts H5PageChangeTask based on static state in Config
 * and ConstFile, then sends app parameters to the page a second later. update points the helper at
 * a new view node and schedules run() to load the script again after a delay.
 */
package com.prilania.cysdk.collection;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.prilania.cysdk.beans.NameValue;
import com.prilania.cysdk.circle.CircleManager;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.config.ConstFile;
import com.prilania.cysdk.resource.MainLooperHolder;
import com.prilania.cysdk.resource.MetaDataReader;
import com.prilania.cysdk.callback.OnFinishListener;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.task.H5PageChangeTask;
import com.prilania.cysdk.utils.AppInfo;
import com.prilania.cysdk.utils.FileUtil2;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.StringUtils2;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VdsJsHelper
        extends WebChromeClient
        implements Runnable {

    private static boolean debug;

    /**
     * Held weakly so the helper never keeps a destroyed view alive; update replaces it with each
     * new node's view, and every use must handle a cleared reference.
     */
    private WeakReference<View> viewRef;
    private ViewNode viewContext;
    /**
     * Every overridden chrome callback is passed to this client. bindClient fills it with the
     * client found in the view tag, or with a plain WebChromeClient if none was found.
     */
    private WebChromeClient client;
    /**
     * Stored only when the tag object is recognised by ViewCompatHelper but is not a
     * WebChromeClient instance; calls are never passed to it.
     */
    private Object tagHolder;
    /**
     * Hash of the previous node's view, compared in update to tell whether the WebView was
     * swapped.
     */
    private int lastHash;

    /**
     * Cached script text; an empty string means nothing is cached yet. Only a successful read from
     * the storage file fills it.
     */
    private String jsContent = "";
    private final int delayMs = 1000;

    /**
     * Cleared each time a hook is scheduled in update; together with firstAttachment it picks
     * between scheduling run() and asking for impressions.
     */
    private boolean hooked = false;
    private boolean impressionSent = false;
    private boolean optionsSent = false;
    /**
     * Only the first sendAppOptions call sends the server options and a timestamp; later calls
     * send empty strings.
     */
    private boolean firstLoad = true;
    private String jsOptions;

    /**
     * The reference is set before setup because setup calls bindClient, which reads viewRef.
     */
    public VdsJsHelper(View view) {
        this.viewRef = new WeakReference<>(view);
        this.setup(view);
    }

    public WeakReference<View> getViewRef() {
        return viewRef;
    }

    //获取当前页面的webview 以及 执行js动态注入
    public void update(ViewNode node, boolean trackerChanged) {
        // A null node detaches the view context but still rebinds the chrome client on the last
        // known view.
        if (node == null) {
            this.viewContext = null;
            bindClient();
            return;
        }
        // Server properties are read on every update; while none exist the node is ignored and no
        // hook is scheduled.
        this.jsOptions = SdkSettings.getInstance().readServerProp();
        if (this.jsOptions == null) {
            return;
        }

        if (node == null) {
            return;
        }

        // Must be computed before viewContext is overwritten on the next line.
        boolean firstAttachment = this.viewContext == null;
        this.viewContext = node.getViewGroup();
        int newHash = node.view.hashCode();

        this.viewRef = new WeakReference(node.view);

        // On an already attached helper, impressions are asked for again only if they were sent
        // before and either the tracker changed or the view hash differs. Otherwise, any pending
        // run() is removed and one is posted again, so several quick updates lead to a single
        // injection delayMs later.
        if (!this.hooked && !firstAttachment) {
            if (this.impressionSent && (trackerChanged || newHash != this.lastHash)) {
                Logger2.info("VdsJsHelper", "update: get impression from WebView " + node.view);
                MetaDataReader.callJavascript(node.view, "cycenter_bridge.impressAllElements", Boolean.valueOf(true));
            }
        } else {
            this.hooked = false;
            node.view.removeCallbacks(this);
            node.view.postDelayed(this, this.delayMs);
            Logger2.info("VdsJsHelper", "update: hook WebView after " + this.delayMs + "ms");
        }
        // Updated only after the comparison above, so the next update compares against this node's
        // view.
        this.lastHash = newHash;
        bindClient();
    }

    @Override
    public void run() {
        Logger2.debug("VdsJsHelper", "====================run----------------------");
        // The view may have been collected since the run was posted; in that case nothing is
        // loaded.
        View view = viewRef.get();
        if (view != null) {
            try {
                boolean isapp = CircleManager.getInstance().getAppCircle();
                String js = jsContent;
                Logger2.debug("VdsJsHelper", "====================run---------------------js====" + js + "----------isapp = " + isapp);


                if (view instanceof WebView) {
                    WebView webview = (WebView) view;
                    // Falls back to loadJsContent when the cache is empty. A javascript: URL runs
                    // the script inside the page now shown.
                    if (StringUtils2.isEmpty(js)) {
                        js = loadJsContent(webview.getContext());
                    }
                    webview.loadUrl("javascript:" + js);

                    Logger2.debug("VdsJsHelper", "====================run------动态注入js---------------this.getJsContent(webview.getContext())=" + js);
                } else if (ViewCompatHelper.isWebView(view)) {
                }
            } catch (Exception e) {
                // Any failure during loading is only printed, so a failed hook is not retried from
                // here.
                e.printStackTrace();
            }
        } else {
            Logger2.info("VdsJsHelper", "======================null WebView, hook cancelled");
        }
    }

    //读取h5 js 内容
    private String loadJsContent(Context context) {
        // A cached script skips all file access.
        if (!TextUtils.isEmpty(jsContent)) {
            return jsContent;
        }

        FileInputStream inputStream = null;
        try {
            String path = getJsFilePath(context);
            // The file sits in the SDK storage root; a missing or unreadable file throws
            // IOException and leads to the asset fallback below.
            inputStream = new FileInputStream(path);
            StringBuilder builder = new StringBuilder(19200);
            byte[] temp = new byte[4096];
            int r = 0;
            // Reads in 4096-byte chunks until read returns -1 or 0, appending each decoded chunk.
            while ((r = inputStream.read(temp)) > 0) {
                String chunk = new String(temp, 0, r);
                builder.append(chunk);
            }
            // An empty file leaves the cache empty and returns an empty string, without falling
            // back to the asset.
            jsContent = builder.toString();
            Logger2.debug("", "=================================从文件里面读取出来的js内容：" + jsContent);
            return jsContent;

        } catch (IOException e) {
            // 读取失败时使用Assets中的js
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only after an IOException. The asset text is returned but not cached, so every
        // call reads the asset again until the storage file can be read.
        String assetJs = FileUtil2.readAsset(context, "crawler.mobile.min.js");
        Logger2.debug("", "================================从Assets中读取的js = " + assetJs);
        return assetJs;
    }


    private String getJsFilePath(Context context) {
        return FileUtil2.getStorageRoot(context) + "/cycenter_bridge.min.js"; //协议固定名称
    }

    private void setup(View view) {
        // Loads the options before the first page change so that sendAppOptions can pass them to
        // the page.
        this.jsOptions = SdkSettings.getInstance().readServerProp();
        this.bindClient();

        if (view instanceof WebView) {
            WebView webview = (WebView) view;
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            // Pages call the JsBridge methods under this interface name. Only methods marked
            // @JavascriptInterface are reachable from script.
            webview.addJavascriptInterface(new JsBridge(this), "cycenter_bridge");  //调用h5方法名
        } else if (ViewCompatHelper.isWebView(view)) {
        }
    }

    //向h5发送app参数
    public void sendAppOptions(View view) {
        // The comments below give the meaning of each single-letter key, which the page side
        // reads.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("a", DeviceInfo2.getInstance().getAppId());  //appid
            jsonObject.put("b", AppInfo.getAppName());     //app名称
            jsonObject.put("c", SdkSettings.getInstance().getChannel());   //渠道名称
            jsonObject.put("d", DeviceInfo2.getInstance().getDeviceId());       //设备id
            jsonObject.put("e", Tracker.getUid());    //userid
            jsonObject.put("g", "Android");    //Android
            // The flag chooses between the current session id and the previous one for the s2 key.
            if (ConstFile.usePrimaryS2) {
                jsonObject.put("s2", SdkSettings.sessionId);
            } else {
                jsonObject.put("s2", SdkSettings.lastSessionId);
            }
            // For example, the first page gets p set to jsOptions and t set to the current
            // milliseconds; each later page gets p and t as empty strings.
            if (firstLoad) {
                jsonObject.put("p", jsOptions);
                jsonObject.put("t", System.currentTimeMillis());
                firstLoad = false;
            } else {
                jsonObject.put("p", "");
                jsonObject.put("t", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.debug("", "================getAppOptions===========getAppOptions=" + jsonObject.toString());
        // Calls the page's webviewJSbridge.getAppOptions with the object, then marks options as
        // sent.
        MetaDataReader.callJavascript(view, "webviewJSbridge.getAppOptions", jsonObject);
        optionsSent = true;
    }


    private void bindClient() {
        // With no live view nothing is bound, and client keeps its previous value.
        View view = this.viewRef.get();
        if (view == null) {
            return;
        }
        if (view instanceof WebView) {
            ((WebView) view).setWebChromeClient(this);
        } else if (ViewCompatHelper.isWebView(view)) {
        }
        // A chrome client set earlier is expected under this tag key. A WebChromeClient found
        // there replaces the current delegate on every call.
        Object holder = view.getTag(84159239);
        if (holder != null) {
            if (holder instanceof WebChromeClient) {
                this.client = (WebChromeClient) holder;
            } else if (ViewCompatHelper.isWebChromeClient(holder)) {
                this.tagHolder = holder;
            }
        }
        // Creates the default only when no delegate was found, so one set earlier is kept.
        if (this.client == null) {
            this.client = new WebChromeClient();
        }
    }

    /**
     * Set when the script is loaded and cleared when a page change fires, so each load gets the
     * script once.
     */
    private boolean pageLoading = false;
    /**
     * Last URL seen at 80% progress or more, used to ignore repeated 100% reports for the same
     * page.
     */
    private String currentUrl;
    /**
     * Blocks a second page change from starting while onPageChanged runs.
     */
    private boolean pageChanging = false;

    public void onProgressChanged(WebView webview, int progress) {
        // Removes any run() posted by update, since loading here replaces that delayed hook.
        webview.removeCallbacks(this);
        String requestUrl = webview.getUrl();
        // The first progress report of 1% or more with a known URL loads the script; later reports
        // skip it until pageLoading is cleared.
        if (progress >= 1 && !pageLoading) {
            if (requestUrl != null) {
                pageLoading = true;
                this.injectJs(webview);
            }
        }
        if (progress >= 80) {
            // True when Config.resumedPage is empty, meaning no web page URL is recorded as the
            // previous page.
            boolean isAct = StringUtils2.isEmpty(Config.resumedPage);
            Logger2.debug("onPageChange", "=======================progress = " + progress + "-------url = " + requestUrl + "------curUrl = " + this.currentUrl + "====ConstFile.lastUrl = " + Config.resumedPage + "------isAct = " + isAct);

            // With a page recorded, the change needs 100%, a non-empty URL and a URL that differs
            // from currentUrl. currentUrl is updated at every report of 80% or more, so a second
            // 100% for the same URL is ignored. With no page recorded, any 100% report fires while
            // no change is already running.
            if (!isAct && progress == 100 && !StringUtils2.isEmpty(requestUrl) && !requestUrl.equals(currentUrl) && !this.pageChanging
                    || isAct && progress == 100 && !this.pageChanging) {
                this.pageLoading = false;
                this.pageChanging = true;
                this.onPageChanged(webview, requestUrl);
            }
            this.currentUrl = requestUrl;
        }
        // Passed on even when a page change fired, so the host's own progress handling keeps
        // working.
        this.client.onProgressChanged(webview, progress);
    }

    private void onPageChanged(final WebView view, final String requestUrl) {
        // An empty URL ends the change at once, without logging or sending options.
        if (StringUtils2.isEmpty(requestUrl)) {
            this.pageChanging = false;
            return;
        }
        final String lastUrl;
        final boolean isAct = StringUtils2.isEmpty(Config.resumedPage);
        // When no web page is recorded, the previous page is actPageName if set, or else the
        // current activity's class name. When one is recorded, it is the recorded URL.
        if (ConstFile.actPageName != null) {
            if (isAct) {
                lastUrl = ConstFile.actPageName;
            } else {
                lastUrl = Config.resumedPage;
            }
        } else {
            if (isAct) {
                lastUrl = ActivityLifecycleListener.getInstance().getCurrentActivity().getClass().getName();
            } else {
                lastUrl = Config.resumedPage;
            }
        }
        Logger2.debug("onPageChange", ActivityLifecycleListener.getInstance().getCurrentActivity().getClass().getName() + "---lastUrl----" + Config.resumedPage + "---isAct--" + isAct);

        // With no current page, no web page recorded and an empty actPageName, the shared page
        // state and the lifecycle callback are cleared. Nothing is logged and no options are sent.
        if (Config.currentPage == null && isAct && "".equals(ConstFile.actPageName)) {
            Logger2.debug("onPageChange", "=======================页面关闭的时候  重复打印h5页面日志   制空上一个页面地址");
            Config.resumedPage = "";
            NameValue curUrl = SdkSettings.getInstance().getNameValues();
            curUrl.value = "";
            curUrl.name = "";
            ActivityLifecycleListener.getInstance().setCallback(null);
            this.pageChanging = false;
            return;
        } else {
            Logger2.debug("onPageChange", "=======================pagechange--- lasturl = " + lastUrl + " ---- to page == " + requestUrl + "=====ConstFile.lastUrl = " + Config.resumedPage + "--------------isAct = " + isAct + "--------------ConstFile.webActPageHasSendLog =" + ConstFile.webActPageHasSendLog);

            if (isAct) {
                // If the native page was already logged, the task is posted now and the flag is
                // reset. Otherwise the URL is recorded and posting waits until the lifecycle
                // listener calls onFinished.
                if (ConstFile.webActPageHasSendLog) {
                    Logger2.debug("", "==================================原生页面先与H5加载 ， 直接打印原生到h5日志 ----ConstFile.lastUrl = " + Config.resumedPage);
                    TaskRunner.post(new H5PageChangeTask(lastUrl, requestUrl, isAct));
                    Config.resumedPage = requestUrl;  //h5打印完记录下url
                    Logger2.debug("", "==================================H5日志打印完毕 ， 给ConstFile.lastUrl 赋值 = " + Config.resumedPage);
                    ConstFile.webActPageHasSendLog = false;
                } else {
                    Config.resumedPage = requestUrl;
                    Logger2.debug("", "==================================原生到原生日志打印完毕  ， 打印原生到H5 ， 给ConstFile.lastUrl 赋值 = " + Config.resumedPage);
                    final String finalLastUrl = lastUrl;
                    ActivityLifecycleListener.getInstance().setCallback(new OnFinishListener() {
                        @Override
                        public void onFinished() {
                            Logger2.debug("", "==================================H5加载先与原生，回调后打印原生到h5日志 ----ConstFile.lastUrl = " + Config.resumedPage);
                            TaskRunner.post(new H5PageChangeTask(finalLastUrl, requestUrl, isAct));
                        }
                    });
                }
            } else {
                final String finalLastUrl = lastUrl;
                // For a change between web pages, the task is posted after 50 ms. resumedPage is
                // updated only afterwards, so the task still sees the old value during the call.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debug("", "==================================h5 - h5 页面之间的日志打印 ----ConstFile.lastUrl = " + Config.resumedPage);
                        TaskRunner.post(new H5PageChangeTask(finalLastUrl, requestUrl, isAct));
                        Config.resumedPage = requestUrl;  //记录下h5到h5 url
                        Logger2.debug("", "==================================H5到H5 日志打印完毕 ， 给ConstFile.lastUrl 赋值 = " + Config.resumedPage);
                    }
                }, 50);
            }
        }

        // Options go to the page one second after any change that got past the early returns.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendAppOptions(view);
            }
        }, 1000);

        // Cleared at once, even though the posted tasks above may still be pending.
        this.pageChanging = false;
    }

    /**
     * Parses the elements the page reported under the finger (hoverNodes) for the tagging window.
     */
    public void parseNodes(String json) {
        // Parsing runs on its own thread, with a new bridge bound to this helper.
        new ViewParseThread(json, new JsBridge(this)).start();
    }

    /**
     * WebView calls these methods from a background thread, not the UI thread, so work is handed
     * to MainLooperHolder.
     */
    class JsBridge {

        public VdsJsHelper host;

        private JsBridge(VdsJsHelper host) {
            this.host = host;
        }

        @JavascriptInterface
        public void saveEvent(String paramString) {
            Logger2.debug("", "==========================saveEvent=paramString = " + paramString);
            // The raw event string is wrapped with this bridge and posted rather than handled on
            // the bridge thread.
            SaveEventTask event = new SaveEventTask(paramString, this);
            MainLooperHolder.post(event);
        }

        @JavascriptInterface
        public void openImage(int paramInt, String paramString) {
            Logger2.debug("openImage", "=====================openImageopenImageopenImageopenImage------" + paramString);
        }

        @JavascriptInterface
        public void pageChange(String url) {
        }

        @JavascriptInterface
        public void hoverNodes(String paramString) {
            Logger2.debug("", "==========================hoverNodes=paramString = " + paramString);
            // The hover payload is passed as is to CircleSendThread, which is then posted.
            CircleSendThread thread = new CircleSendThread(paramString);
            MainLooperHolder.post(thread);
        }
    }

    private void injectJs(WebView webview) {
        // Uses the cached script, the storage file or the asset, in that order of preference.
        String content = loadJsContent(webview.getContext());
        String apppId = DeviceInfo2.getInstance().getAppId();
        String evn = String.valueOf(SdkSettings.debugLogging);
        String paltform = "client";
        //注入appId
        String appStatus = "(function () {" +
                "var _ejs = _ejs || []" +
                ";window._ejs = _ejs;" +
                "_ejs.push([\"appId\", \"" + apppId + "\"]); " +
                " _ejs.push([\"env\",  " + evn + "]); " +
                " _ejs.push([\"platform\",\"" + paltform + "\"]);" +
                " })(); " +
                "";
        // The concatenation creates a script element and sets its text to the result of the setup
        // function, which pushes appId, env and platform onto window._ejs. The loaded content then
        // runs inline, and the element is appended to head. For example, debugLogging true gives
        // the unquoted push ["env", true].
        String s = "var script = document.createElement('script');" +
                "script.type = 'text/javascript';" +
                "script.text =  " + appStatus +
                content +
                "document.getElementsByTagName('head')[0].appendChild(script);";

        Logger2.debug("", "=====================动态注入js===" + s);
        // Runs the assembled text inside the page shown at that moment.
        webview.loadUrl("javascript:" + s);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // Returns the delegate's answer, so the host's dialog handling decides whether the alert
        // is consumed.
        return this.client.onJsAlert(webView, url, message, result);
    }

    /**
     * This override and all those below only pass the call, unchanged, to the delegate client,
     * keeping the host app's chrome behaviour.
     */
    public boolean onJsTimeout() {
        return this.client.onJsTimeout();
    }

    public boolean onConsoleMessage(ConsoleMessage cm) {
        return this.client.onConsoleMessage(cm);
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return this.client.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return this.client.onJsBeforeUnload(view, url, message, result);
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return this.client.onJsConfirm(view, url, message, result);
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return this.client.onJsPrompt(view, url, message, defaultValue, result);
    }

    public void onCloseWindow(WebView window) {
        this.client.onCloseWindow(window);
    }

    public void onGeolocationPermissionsHidePrompt() {
        this.client.onGeolocationPermissionsHidePrompt();
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        this.client.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    public void onHideCustomView() {
        this.client.onHideCustomView();
    }

    public void onReceivedIcon(WebView view, Bitmap icon) {
        this.client.onReceivedIcon(view, icon);
    }

    public void onReceivedTitle(WebView view, String title) {
        this.client.onReceivedTitle(view, title);
    }

    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        this.client.onReceivedTouchIconUrl(view, url, precomposed);
    }

    public void onRequestFocus(WebView view) {
        this.client.onRequestFocus(view);
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        this.client.onShowCustomView(view, callback);
    }

    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        this.client.onShowCustomView(view, requestedOrientation, callback);
    }

    /**
     * The older console overload is also passed on, so both console paths reach the delegate.
     */
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        this.client.onConsoleMessage(message, lineNumber, sourceID);
    }

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        this.client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        this.client.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    /**
     * The delegate's return value decides whether the file chooser request is handled.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        return this.client.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * Permission requests and cancellations go only to the delegate; this helper takes no part in
     * granting them.
     */
    public void onPermissionRequest(PermissionRequest request) {
        this.client.onPermissionRequest(request);
    }

    public void onPermissionRequestCanceled(PermissionRequest request) {
        this.client.onPermissionRequestCanceled(request);
    }

}
