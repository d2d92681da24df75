package com.prilania.mobile.leju.finance.channel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilania.cysdk.collection.Tracker;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LazyLoadFragment;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.ad.AdConfig;
import com.prilania.mobile.leju.finance.home.bean.TopTabBean;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.util.DeviceInfo;
import com.prilania.mobile.leju.finance.util.FileUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.dialog.CallConfirmDialog;
import com.prilania.mobile.leju.finance.view.widget.ExtendedWebView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends LazyLoadFragment {

    @BindView(R.id.web_progress)
    ProgressBar web_progress;

    @BindView(R.id.webview_layout)
    ExtendedWebView webView;

    @BindView(R.id.web_load_layout)
    LoadLayout webLoadLayout;


    Unbinder unbinder;

    private String lastUrl = "";
    private String pdfPath = "";

    private TopTabBean topTabBean;

    private String url;
    private int requestCode = 0x0101;
    /**
     * Static, so every instance of this fragment shares it. shouldOverrideUrlLoading stores the
     * whole link here, such as "tel:10086", before callPhone runs, and the permission callback
     * reads it later.
     */
    private static String phoneNumber = "";

    private boolean isFirstLoad = true;//还没加载过

    private ShareUtils shareUtils;


    @Override
    public void setArguments(Bundle args) {
        // The TopTabBean is read as soon as arguments arrive, because onCreateView dereferences it
        // with no null check. The bundle must therefore carry it under "parameter_key" before the
        // view is created.
        super.setArguments(args);
        Bundle bundle = this.getArguments();    //获得从activity中传递过来的值
        if (bundle != null) {
            topTabBean = (TopTabBean) bundle.getSerializable("parameter_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_webview_layout, null);
        unbinder = ButterKnife.bind(this, view);
        // The order matters: url must be set before initView checks it. Cookies are written before
        // any load so the first request already carries them. initData attaches the clients before
        // loadLazyData starts the page.
        url = topTabBean.url;
        syncCookies(appContext);
        initData();

        initView();
        return view;
    }


    @Override
    protected void initTitle() {

    }


    @Override
    protected void initView() {
        shareUtils = new ShareUtils(activity);
        // With a blank URL the user sees a toast and no retry listener is attached. loadLazyData
        // separately skips an empty URL, so nothing loads.
        if (DataUtils.isBlank(url)) {
            ToastUtils.getInstance().showToast(appContext, R.string.url_is_empty);
            return;
        }
        initListener();

    }

    @Override
    protected void loadLazyData() {
        if (!TextUtils.isEmpty(url)) {
            // Only the initial load goes through loadUrlWithHeaders. Later navigations and the
            // error retry call loadUrl without the extra headers.
            loadUrlWithHeaders(url);

            // Monitoring is attached after the load is started and is given the same chromeClient
            // that initData installed.
            Tracker.trackWebView(webView, chromeClient,this);//+++monitor
        }
    }

    @Override
    protected void initData() {
        // 设置WebView属性，能够执行Javascript脚本
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        // Every load goes to the network and ignores the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On API 16 and later, file URLs may read other file URLs but not other origins. This
            // lets the asset-based pdf.js viewer read the downloaded PDF by its path.
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(true);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        // Append a modifier to user agent.
        String userAgent = webSettings.getUserAgentString();
        // The marker is appended rather than replacing the string, so the platform's default user
        // agent stays at the front.
        webSettings.setUserAgentString(userAgent + " KoudailejuApp");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, this lets HTTPS pages load some plain HTTP subresources
            // instead of blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
                // An empty URL from the download listener is ignored.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                //判断是否为pdf
                if (isPdfUrl(url)) {
                    try {
                        // If the activity is not a BaseActivity, or is null, the exception is
                        // swallowed and no download happens.
                        final BaseActivity baseActivity = (BaseActivity) activity;
                        baseActivity.setHelper(new PermissionHelper(baseActivity, new PermissionGrantListener() {
                            @Override
                            public void onGranted(com.tbruyelle.rxpermissions2.Permission permissionResult) {
                                // The callback runs with a permission result, so the grant is
                                // checked again and nothing is written without storage access.
                                if (baseActivity.getHelper().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    // The name comes from the URL, Content-Disposition and MIME
                                    // type. For example, ".../files/report.pdf" with no
                                    // disposition becomes Download/PDF/report.pdf.
                                    String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                                    String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                                            + File.separator + "PDF";
                                    FileUtil.createOrExistsDir(downloadDir);
                                    String destPath = downloadDir + File.separator + fileName;
                                    // The task reads these as params[0] (source URL) and params[1]
                                    // (destination path).
                                    new DownloadPdfTask(WebViewFragment.this).execute(new String[]{url, destPath});
                                }
                            }
                        })).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    } catch (Exception e) {
                        // ignore Exception
                    }

                } else {
                    // Downloads that are not PDFs are handed to whichever external app handles
                    // ACTION_VIEW for the URL.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });


        webView.setWebViewClient(pageClient);

        webView.requestFocus();


    }


    @Override
    protected void initListener() {

        webLoadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error view and reloads with plain loadUrl, so the login headers
                // from loadUrlWithHeaders are not sent again.
                webLoadLayout.hide(webView);
                webView.loadUrl(url);

            }
        });
    }

    private boolean isPdfUrl(String url) {
        // Returns true when ".pdf" or ".PDF" appears anywhere in the URL. For example,
        // "/a.pdf?t=1" matches, while ".Pdf" does not.
        return url.endsWith(".pdf") || url.endsWith(".PDF") || url.contains(".pdf") || url.contains(".PDF");
    }

    private void loadUrlWithHeaders(String url) {
        UserBean userBean = UserBean.getInstance();
        Map<String, String> extraHeaders = new HashMap<>();
        // Extra headers are added only for a logged-in user; anonymous loads send none.
        if (userBean.isLogin()) {
            try {
                // The token is encoded as UTF-8 and then Base64 with NO_WRAP, so the header value
                // has no line breaks. For example, "abc" becomes "YWJj".
                extraHeaders.put("user_summary", "" + new String(Base64.encode(UserBean.getInstance().access_token.getBytes("utf-8"), Base64.NO_WRAP)).trim());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            extraHeaders.put("ljcj_device", "android");
            extraHeaders.put("ljcj_city", AdConfig.cityEn);
            // String concatenation turns a null mobile into the text "null" rather than throwing.
            extraHeaders.put("user_mb", "" + UserBean.getInstance().getMobile());
        }
        //set the URL you want to load and the headers
        Logger.infoWithTag("webview", url);
        webView.loadUrl(url, extraHeaders);
    }


    public void syncCookies(Context context) {
        try {

            UserBean userBean = UserBean.getInstance();
            String deviceImei;
            // The IMEI cached on the application is preferred; otherwise it is read through
            // appContext, not through the context argument.
            if (DataUtils.isNotBlank(LejuApplication.deviceImei)) {
                deviceImei = LejuApplication.deviceImei;
            } else {
                deviceImei = DeviceInfo.getIMEI(appContext);
            }

            if (userBean.isLogin()) {

                // createInstance must run before CookieSyncManager.getInstance().sync() further
                // down, which needs an existing instance.
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                final String leju_domain = ".ralsanex.com";
                // leju_domain is a non-empty constant, so this branch always runs.
                if (!TextUtils.isEmpty(leju_domain)) {
                    try {
                        // Same Base64 encoding as the user_summary header, so cookie and header
                        // carry the same value.
                        cookieManager.setCookie(leju_domain, "ljf_app_login_info_user_summary=" + new String(Base64.encode(UserBean.getInstance().access_token.getBytes("utf-8"), Base64.NO_WRAP)).trim());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    cookieManager.setCookie(leju_domain, "ljf_app_login_info_user_mb=" + UserBean.getInstance().getMobile());
                    cookieManager.setCookie(leju_domain, "ljf_app_login_info_ljf_city=" + AdConfig.cityEn);
                    cookieManager.setCookie(leju_domain, "ljf_app_login_info_ljf_device=android");
                    cookieManager.setCookie(leju_domain, "ljf_app_login_info_user_uid=" + TextCodecUtil.encode(UserBean.getInstance().userid));
                    cookieManager.setCookie(leju_domain, "active_user_token=" + deviceImei);
                    // Pushes the cookies set above to persistent storage before the WebView loads.
                    CookieSyncManager.getInstance().sync();
                }

            } else {
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                final String leju_domain = ".ralsanex.com";
                if (!TextUtils.isEmpty(leju_domain)) {
                    cookieManager.setCookie(leju_domain, "ljf_app_login_info_ljf_device=android");
                    cookieManager.setCookie(leju_domain, "active_user_token=" + deviceImei);

                    // For a logged-out user the login cookies are overwritten with empty values,
                    // so values from an earlier session are not sent again. The device cookies are
                    // still set.
                    cookieManager.setCookie(leju_domain, "ljf_app_login_info_user_summary=");
                    cookieManager.setCookie(leju_domain, "ljf_app_login_info_user_mb=");
                    cookieManager.setCookie(leju_domain, "ljf_app_login_info_ljf_city=");
                    cookieManager.setCookie(leju_domain, "ljf_app_login_info_user_uid=");

                    CookieSyncManager.getInstance().sync();
                }
            }
        } catch (Exception e) {
            // An exception here, for example a null access token, stops the remaining cookies from
            // being set and is only logged.
            e.printStackTrace();
        }
    }

    private WebViewClient pageClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            webLoadLayout.showError(webView);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL is consumed, so the WebView does not navigate.
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            Uri uri = Uri.parse(url);
            final String scheme = uri.getScheme();
            if (url.startsWith("tel:")) {
                // The whole link, "tel:" prefix included, is stored and later passed to
                // CallConfirmDialog.
                phoneNumber = url;
                callPhone();
                return true;
            } else if (isPdfUrl(url)) {
                // A PDF link is loaded directly in this WebView instead of going to the default
                // handling.
                webView.loadUrl(url);
                return true;
            } else if (url.startsWith("lejufinance://webview")) {
                String url_web = uri.getQueryParameter("url");
                String isShareByJs = uri.getQueryParameter("isShareByJs");
                Intent intent = new Intent();
                intent.setClass(appContext, WebViewActivity.class);
                intent.putExtra("url", url_web);
                if ("1".equals(isShareByJs)) {
                    intent.putExtra("share_by_js", true);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            } else {
                // Any other URL gets the default result, so the WebView loads it itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            final Uri uri = Uri.parse(url);
            final String host = uri.getHost();
            final String lastPathSegment = uri.getLastPathSegment();
            // Only on the matching host whose last path segment is callbackAdd is the page body
            // read back. evaluateJavascript exists only on KitKat and later, and it returns the
            // value as a JSON-encoded string.
            if ("my.ralsanex.com".equals(host) && "callbackAdd".equals(lastPathSegment)) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        view.evaluateJavascript("document.body.innerHTML;", new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object html) {
                                handleHtml((String) html);
                            }

                            public void handleHtml(String html) {
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int currentProgress) {

            // At 100 the bar is hidden; any other value shows it and sets its progress.
            if (currentProgress == 100) {
                web_progress.setVisibility(View.GONE);
            } else {
                web_progress.setVisibility(View.VISIBLE);
                web_progress.setProgress(currentProgress);
            }
            super.onProgressChanged(webView, currentProgress);

        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
            // The transport must receive the new WebView and the message must be sent; returning
            // true tells the platform a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();

            return true;
        }
    };

    /**
     * Static, holding the fragment only through a WeakReference, so a running download does not
     * keep the fragment alive. If the fragment is collected, the finished file is simply not
     * shown.
     */
    private static class DownloadPdfTask extends AsyncTask<String, String, Void> {

        private String url;
        private String destPath;
        private WeakReference<WebViewFragment> fragmentRef;

        public DownloadPdfTask(WebViewFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }


        @Override
        protected void onPreExecute() {
            Log.d("DownloadTask", "开始下载");
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected Void doInBackground(String... params) {
            Log.d("DownloadTask", "doInBackground. url:{}" + params[0] + " dest:{}" + params[1]);
            this.url = params[0];
            this.destPath = params[1];
            HttpURLConnection conn = null;
            OutputStream os = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) new URL(params[0]).openConnection();
                // Connect and read each time out after 15 seconds.
                conn.setConnectTimeout(15 * 1000);
                conn.setReadTimeout(15 * 1000);

                // This is -1 when the server sends no length.
                int fileLength = conn.getContentLength();
                // An existing file whose length equals the reported one is reused without
                // downloading, for example 204800 against 204800. onPostExecute still opens it.
                if (FileUtil.isFileExists(destPath) && FileUtil.getFileLength(destPath) == fileLength) {
                    return null;
                } else if (FileUtil.isFileExists(destPath)) {
                    // A file of a different length is deleted and fetched again.
                    FileUtil.deleteFile(destPath);
                }

                int count;

                is = conn.getInputStream();
                os = new FileOutputStream(params[1]);

                byte[] data = new byte[1024 * 10];

                // Copies in 10 KB chunks until read returns -1 at end of stream.
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                }
                is.close();
            } catch (IOException e) {
                Log.e("DownloadTask", e.getMessage());
                e.printStackTrace();
                // A failed transfer removes the partial file. onPostExecute still runs afterwards.
                deleteIncompleteFile();
            } finally {
                // The connection is always released, and the output stream is closed here. A
                // failed close also removes the file.
                if (conn != null) {
                    conn.disconnect();
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        Log.e("DownloadTask", e.getMessage());
                        e.printStackTrace();
                        deleteIncompleteFile();
                    }
                }
            }

            return null;
        }

        private void deleteIncompleteFile() {
            if (FileUtil.isFileExists(destPath)) {
                FileUtil.deleteFile(destPath);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onDownloadFinished(aVoid);
        }

        /**
         * Runs on the main thread after doInBackground. If the fragment and its WebView still
         * exist, it opens the bundled pdf.js viewer with destPath as its file parameter.
         */
        protected void onDownloadFinished(Void aVoid) {
            Log.d("DownloadTask", "完成下载");
            if (fragmentRef.get() != null && fragmentRef.get().getWebView() != null) {
                fragmentRef.get().getWebView().loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + destPath);
            }

        }
    }


    public void callPhone() {

        try {
            // A null activity makes the call a no-op, and a non-BaseActivity cast failure is
            // caught and logged.
            final BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity == null) {
                return;
            }
            baseActivity.setHelper(new PermissionHelper(baseActivity, new PermissionGrantListener() {
                @Override
                public void onGranted(com.tbruyelle.rxpermissions2.Permission permissionResult) {
                    // The confirm dialog is shown only after CALL_PHONE is granted and only if a
                    // link was stored.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        CallConfirmDialog.call(baseActivity, phoneNumber);
                    }
                }
            })).requestPermissions(new String[]{Manifest.permission.CALL_PHONE});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Private, but reachable from the nested DownloadPdfTask, which uses it to load the viewer.
     */
    private WebView getWebView() {
        return webView;
    }


}
