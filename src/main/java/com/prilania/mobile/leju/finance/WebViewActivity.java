/*
 * Shows a web page inside the app and connects it to native login, sharing, phone calls, PDF
 * viewing and follow status. initData reads the launching Intent, sets up the title bar and
 * WebView, syncs login cookies and loads the URL; buildUrl adds tracking parameters and loadPage
 * adds login headers. The WebViewClient handles tel:, PDF and custom-scheme links itself and lets
 * plain http(s) navigation through. Share data comes from the Intent, from custom-scheme share
 * links and from the page's appShare() after each load, and ends up in ShareUtils. PDF downloads
 * run in DownloadTask and open in the bundled pdf.js viewer. A page can reach native code through
 * the android_js_event bridge, and a close broadcast finishes the screen.
 */
package com.prilania.mobile.leju.finance;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tbruyelle.rxpermissions2.Permission;
import com.ralratra.chat.utils.LogUtil;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.mobile.leju.finance.ad.AdConfig;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.mine.bean.BindBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.util.Author;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;
import com.prilania.mobile.leju.finance.mine.util.WXInfoRegistryObserver;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.DeviceInfo;
import com.prilania.mobile.leju.finance.util.FileUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.DropdownAdapter;
import com.prilania.mobile.leju.finance.view.DropdownData;
import com.prilania.mobile.leju.finance.view.dialog.CallConfirmDialog;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.link.FollowView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 通用webView Activity
 */

public class WebViewActivity extends BaseActivity implements WXInfoRegistryObserver.Listener {

    /**
     * Set to this activity at the start of initData and used for toasts, HTTP requests, Glide
     * loads and cookie sync. It stays null until initData runs, so callbacks that use it rely on
     * that order.
     */
    private Context appContext;

    /**
     * Static handler bound to the looper of the thread that first loads this class. DownloadTask
     * posts its failure handling through it because doInBackground cannot touch views directly.
     */
    public static Handler mainHandler = new Handler();
    /**
     * Pixel widths measured in initListener from sample strings of 14 and 10 characters at text
     * size 16. updateTitleWidth writes one of them into the title's layout params.
     */
    private int titleWidthLong, titleWidthShort;

    @BindView(R.id._title)
    TextView _title;
    @BindView(R.id.web_progress)
    ProgressBar web_progress;
    @BindView(R.id._back)
    TextView mCloseBack;
    @BindView(R.id.webView_left)
    TextView mWebViewLeft;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.web_load_layout)
    LoadLayout webLoadLayout;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.fl_video_container)
    FrameLayout flVideoContainer;

    @BindView(R.id.title_layout)
    View title_layout;
    @BindView(R.id.iv_more)
    ImageView iv_more; // 更多
    @BindView(R.id.tv_reload)
    TextView tv_reload; // 刷新
    @BindView(R.id.follow_view)
    FollowView mFollowView; // 关注


    /**
     * Strip with a QR code, inserted at index 0 of root so it sits behind the other children. For
     * the long-image share it is captured and joined below the WebView screenshot.
     */
    private View shareBottomView;

    private ShareUtils shareUtils;
    /**
     * One reusable single-slot list. It is cleared and refilled before being assigned to
     * share.images, so share.images shares this same list rather than holding a copy.
     */
    ArrayList<String> imageList = new ArrayList<>(1);
    /**
     * Both come from the Intent and can be null when the extra is absent. onReceivedTitle later
     * replaces pageTitle, and shareContent uses it as a fallback for the share title and summary.
     */
    private String comeFrom = "", pageTitle = "";

    LoadingDialog loadingDialog;
    /**
     * Set through the JS bridge questionInfo. uploadShareInfo returns before posting anything
     * while it is empty.
     */
    String questionId;
    /**
     * Share model used across the page. It is filled from topic_share links, from the page's
     * appShare() result and from shareContent fallbacks, and the most recent source overwrites
     * earlier values field by field.
     */
    Share share = new Share(); // 分享内容

    /**
     * Read from the "share" extra (default true) before initDropdownMenu runs. It decides whether
     * the dropdown has a share entry.
     */
    private boolean showShareOption = true;
    private boolean shareByJs = false;
    /**
     * currentUrl starts as the Intent's "url" extra and is replaced on every http(s) navigation.
     * It is used for reload after login, PDF name decoding and the share link fallback.
     */
    private String currentUrl, shareSummary, shareImageUrl; // 分享内容含link,desc,img
    /**
     * 0x101 (257) is passed to setResult when the screen closes, and onActivityResult compares an
     * incoming result code against it.
     */
    private int resultCode = 0x101;
    /**
     * While true, buildUrl appends the tracking and uid parameters. When false, URLs are loaded
     * exactly as given.
     */
    private boolean appendParamsEnabled = true;
    private ImageView qrCodeView;
    ArticleBean articleBean;

    /**
     * Shared observer instance. This activity registers with it in loadWxInfo only when no cached
     * WeChat info exists, and unregisters in onDestroy.
     */
    private WXInfoRegistryObserver wxInfoObserver = WXInfoRegistryObserver.getInstance();
    /**
     * Not null while a full-screen custom view (such as video) is attached to flVideoContainer.
     * The show and hide callbacks use it to ignore a repeated show or hide.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Chooses the long title width only when the close button is GONE and at least one of the more
     * button and the follow view is also GONE; in every other case it chooses the short width. For
     * example, close GONE, more VISIBLE, follow GONE gives the long width. Call it after any
     * visibility change of those three views.
     */
    private void updateTitleWidth() {
        ViewGroup.LayoutParams layoutParams = _title.getLayoutParams();
        if (mCloseBack.getVisibility() == View.GONE) {
            if (iv_more.getVisibility() == View.GONE || mFollowView.getVisibility() == View.GONE) {
                layoutParams.width = titleWidthLong;
            } else {
                layoutParams.width = titleWidthShort;
            }
        } else {
            layoutParams.width = titleWidthShort;
        }
    }

    /**
     * 判断url是否为pdf后缀
     */
    private boolean isPdfUrl(String url) {
        // Matches any URL that contains ".pdf" or ".PDF" anywhere, so "a.pdf?x=1" matches but
        // ".Pdf" does not. Callers check for an empty URL first, because a null argument would
        // throw.
        return url.endsWith(".pdf") || url.endsWith(".PDF") || url.contains(".pdf") || url.contains(".PDF");
    }

    /**
     * 判断路径是否位于指定目录之下
     */
    private static boolean isInsideDir(File dir, String path) {
        // Both sides are resolved to canonical paths, so ".." segments and links are collapsed
        // before the comparison. Adding a separator to the base stops a sibling such as
        // ".../PDFX/a" from matching ".../PDF". An IOException counts as outside the directory.
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Decides per link whether the app handles it or the WebView loads it. Returning true consumes
     * the link and nothing else loads it.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL is consumed and nothing is loaded.
            if (TextUtils.isEmpty(url)) {
                return true;
            }

            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();

            // The full "tel:" URL, prefix included, is stored in the static pendingPhoneNumber.
            // callPhone then reads it once the CALL_PHONE permission is granted.
            if (url.startsWith("tel:")) // tel:
            {
                pendingPhoneNumber = url;
                callPhone();
                return true;
            } else if (isPdfUrl(url)) {
                webView.loadUrl(url);
                return true;
            } else if (url.startsWith("lejufinance://topic_share")) { // lejufinance://topic_share?title=
                try {
                    share.summary = uri.getQueryParameter("desc");
                    shareImageUrl = uri.getQueryParameter("imgUrl");
                    share.linkUrl = uri.getQueryParameter("link");
                    share.title = uri.getQueryParameter("title");

                    // With an image, the grid is shown later by shareImageTarget once the bitmap
                    // arrives, and a loading dialog covers the wait. Without an image, the grid
                    // opens at once.
                    if (!TextUtils.isEmpty(shareImageUrl)) {
                        imageList.clear();
                        imageList.add(shareImageUrl);
                        share.images = imageList;
                        showLoading();
                        Glide.with(WebViewActivity.this).asBitmap().load(shareImageUrl)
                                .into(shareImageTarget);
                    } else {
                        shareUtils.showShareGrid(share);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("lejufinance://web_share")) {
                final Share shareData = new Share();
                ArrayList<String> list = new ArrayList<>(1);
                try {
                    url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                uri = Uri.parse(url);
                try {
                    shareData.summary = uri.getQueryParameter("desc");
                    String imgUrl = uri.getQueryParameter("imgUrl");
                    shareData.linkUrl = uri.getQueryParameter("link");
                    shareData.title = uri.getQueryParameter("title");
                    shareData.mBitmap = null;

                    // An absent share_platform counts as "0" and opens the chooser grid. "1" to
                    // "4" share straight to one target, and any other value does nothing, though
                    // the link is still consumed.
                    String share_platform = uri.getQueryParameter("share_platform");
                    if (TextUtils.isEmpty(share_platform)) {
                        share_platform = "0";
                    }

                    // Only this chooser path shows the loading dialog while the image downloads.
                    // The direct-target paths below load the image without it.
                    if ("0".equals(share_platform)) {
                        if (!TextUtils.isEmpty(imgUrl)) {
                            list.clear();
                            list.add(imgUrl);
                            shareData.images = list;
                            showLoading();

                            Glide.with(WebViewActivity.this).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    onBitmapReady(resource, transition);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    dismissLoading();
                                    shareData.mBitmap = resource;
                                    shareUtils.showShareGrid2(shareData);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // In the chooser path, an image failure shows a toast and no
                                    // grid. The direct-target paths instead go on and share
                                    // without a bitmap.
                                    dismissLoading();
                                    ToastUtils.getInstance().showToast(appContext, "图片请求超时,请重新尝试~");
                                }
                            });

                        } else {
                            shareUtils.showShareGrid(shareData);
                        }
                    } else if ("1".equals(share_platform)) {
                        if (TextUtils.isEmpty(imgUrl)) {
                            // Without an image URL, the share goes straight to WeChat friends
                            // without waiting for any download.
                            shareUtils.shareToWechat(shareData, Author.ShareWechatType.TO_FRIENDS);
                        } else {
                            list.clear();
                            list.add(imgUrl);
                            shareData.images = list;
                            Glide.with(WebViewActivity.this).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    onBitmapReady(resource, transition);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    shareData.mBitmap = resource;
                                    shareUtils.shareToWechat(shareData, Author.ShareWechatType.TO_FRIENDS);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // If the image fails, the share still goes ahead with mBitmap
                                    // set to null.
                                    super.onLoadFailed(errorDrawable);
                                    shareData.mBitmap = null;
                                    shareUtils.shareToWechat(shareData, Author.ShareWechatType.TO_FRIENDS);
                                }
                            });
                        }

                    } else if ("2".equals(share_platform)) {
                        if (TextUtils.isEmpty(imgUrl)) {
                            // Same flow as platform "1", but the share goes to the friend circle.
                            shareUtils.shareToWechat(shareData, Author.ShareWechatType.TO_FRIEND_CIRCLE);
                        } else {
                            list.clear();
                            list.add(imgUrl);
                            shareData.images = list;

                            Glide.with(WebViewActivity.this).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    onBitmapReady(resource, transition);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) { }

                                public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    shareData.mBitmap = resource;
                                    shareUtils.shareToWechat(shareData, Author.ShareWechatType.TO_FRIEND_CIRCLE);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    shareData.mBitmap = null;
                                    shareUtils.shareToWechat(shareData, Author.ShareWechatType.TO_FRIEND_CIRCLE);
                                }
                            });
                        }

                    } else if ("3".equals(share_platform)) {
                        if (TextUtils.isEmpty(imgUrl)) {
                            // Same flow as the WeChat paths, but the share goes through
                            // shareToSinaWeiBo.
                            shareUtils.shareToSinaWeiBo(shareData);
                        } else {
                            list.clear();
                            list.add(imgUrl);
                            shareData.images = list;
                            Glide.with(WebViewActivity.this).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    onBitmapReady(resource, transition);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) { }

                                public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    shareData.mBitmap = resource;
                                    shareUtils.shareToSinaWeiBo(shareData);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    shareData.mBitmap = null;
                                    shareUtils.shareToSinaWeiBo(shareData);
                                }
                            });
                        }

                    } else if ("4".equals(share_platform)) {
                        if (TextUtils.isEmpty(imgUrl)) {
                            // Same flow again, but the share goes through shareToQzone.
                            shareUtils.shareToQzone(shareData);
                        } else {
                            list.clear();
                            list.add(imgUrl);
                            shareData.images = list;
                            Glide.with(WebViewActivity.this).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    onBitmapReady(resource, transition);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) { }

                                public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    shareData.mBitmap = resource;
                                    shareUtils.shareToQzone(shareData);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    shareData.mBitmap = null;
                                    shareUtils.shareToQzone(shareData);
                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if ("lejufinance".equals(scheme)) {
                IntentUtils.uriRedirectOperate(appContext, url);
                return true;
            } else if (!url.startsWith("http")) {
                return true;
            } else {
                currentUrl = url;
            }
            // For http(s) links the default return value lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Both views are checked because onDestroy sets webView to null and callbacks can
            // still arrive afterwards.
            if (mCloseBack != null && webView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // syncJsShareInfo uses evaluateJavascript, which exists only from KitKat on.
                    syncJsShareInfo(webView);
                }

                // The close button shows only when the WebView has history to go back through, and
                // the title width is then recalculated.
                mCloseBack.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
                updateTitleWidth();

                Uri uri = Uri.parse(url);
                // When the page reached is the authorization callback on that host, the page body
                // is read and passed to Author.handleQqResponse. The screen then returns
                // resultCode and closes.
                if ("my.portal.example".equals(uri.getHost()) && "callbackAdd".equals(uri.getLastPathSegment())) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // evaluateJavascript returns its result as a JSON value, so the HTML
                            // arrives as a JSON-quoted string.
                            view.evaluateJavascript("document.body.innerHTML;", new ValueCallback() {
                                @Override
                                public void onReceiveValue(Object value) {
                                    onHtmlReceived((String) value);
                                }

                                public void onHtmlReceived(String value) {
                                    String authorName = "";
                                    if (getIntent().hasExtra("author")) {
                                        authorName = getIntent().getStringExtra("author");

                                    }
                                    // The "author" extra must name an Author.Authorize constant
                                    // exactly, because valueOf throws for any other name. Without
                                    // the extra, the callback page simply stays open.
                                    if (TextUtils.isEmpty(authorName)) {
                                        return;
                                    }
                                    Author.handleQqResponse(WebViewActivity.this, value, Author.Authorize.valueOf(authorName));
                                    setResult(resultCode);
                                    finish();
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("========webView:" + e.getMessage());
                        finish();
                    }
                }
            }
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar hides at 100 and shows the current value below that. Updates are
            // ignored while the activity is finishing.
            if (!isFinishing() && web_progress != null) {
                if (newProgress == 100) {
                    web_progress.setVisibility(View.GONE);
                } else {
                    web_progress.setVisibility(View.VISIBLE);
                    web_progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        }

        /**
         * 主要用于支持window.open打开页面。
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Handles window.open, which reaches here because setSupportMultipleWindows(true) is
            // set. A throwaway WebView is returned through the transport, and its first navigation
            // is redirected into the main webView and consumed, so the new window's content loads
            // in the same page.
            WebView currentView = new WebView(view.getContext());
            currentView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    /*
                     * 这里重定向到当前activity初始化的webView对象
                     */
                    webView.loadUrl(url);
                    return true;
                }
            });
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(currentView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Empty titles keep the previous title. A non-empty one also replaces pageTitle, which
            // shareContent uses as a fallback.
            if (isFinishing()) {
                return;
            }
            if (!TextUtils.isEmpty(title)) {
                setTitleText(title);
                pageTitle = title;
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a custom view is already up is rejected at once through
            // its callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The view is stored before the orientation flips. The WebView is hidden and the view
            // goes into flVideoContainer; onHideCustomView and onKeyUp reverse this.
            customView = view;
            // 横向旋转
            toggleOrientation();
            webView.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(customView);
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }
            // customView is cleared first, so a repeated hide returns early. The orientation then
            // flips back and the container is emptied.
            customView = null;
            toggleOrientation();
            webView.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Supplies a bitmap from this resource as the video poster instead of the WebView's
            // default.
            return BitmapFactory.decodeResource(getResources(), R.mipmap.touming);
        }
    };

    @Override
    protected String getPageName() {
        return PageName.WebViewPage.pageName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_layout;
    }

    @Override
    protected void onStatusChanged(int state) {
    }

    /**
     * The order matters: the Intent extras are read first so that initListener (dropdown, title)
     * and initShareView (the initial load of currentUrl) see them. The receiver then lets any
     * broadcast of this action close the screen.
     */
    @Override
    protected void initData() {
        appContext = WebViewActivity.this;
        readIntentExtras();
        initListener();
        initShareView();
        // The receiver is created once and unregistered in onDestroy.
        if (closeReceiver == null) {
            closeReceiver = new ClosedActivityReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prilania.mobile.leju.finance.webview.closeReciver");
        registerReceiver(closeReceiver, intentFilter);
    }

    /**
     * Despite its name, this also measures the title widths, builds the dropdown, configures
     * WebSettings and installs the download and client callbacks.
     */
    @Override
    protected void initListener() {
        int textSize = 16;
        String shortText = "一二三四五六七八九十";
        titleWidthShort = StringUtils.measureTextWidth(shortText, textSize);
        String longText = "一二三四五六七八九十一二三四";
        titleWidthLong = StringUtils.measureTextWidth(longText, textSize);

        mCloseBack.setOnClickListener(this);
        initDropdownMenu();
        mWebViewLeft.setOnClickListener(this);
        updateTitleWidth();
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        // The page calls the bridge as window.android_js_event. Bridge methods run on a WebView
        // background thread, which is why redirectUrl switches to the UI thread.
        webView.addJavascriptInterface(new JavascriptBridge(), "android_js_event");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(true);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSaveFormData(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setSupportMultipleWindows(true); // 支持打开新窗口
        webSettings.setDomStorageEnabled(true); // localStorage
        // LOAD_NO_CACHE makes every load go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 是否自动打开窗口
        // user-agent

        String ua = webSettings.getUserAgentString();
        // The " ljcjApp" suffix on the user agent lets pages tell that they are running inside the
        // app.
        webSettings.setUserAgentString(ua + " ljcjApp");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // PDFs are downloaded into app-chosen storage after the write permission is
                // granted. Any other download is handed to an external app through ACTION_VIEW.
                if (isPdfUrl(url)) {// 判断pdf后缀
                    setHelper(new PermissionHelper(WebViewActivity.this, new PermissionGrantListener() {
                        @Override
                        public void onGranted(Permission result) {
                            // The permission is checked again inside onGranted, and nothing
                            // happens unless WRITE_EXTERNAL_STORAGE is actually granted.
                            if (getHelper().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                                // The more button hides while a PDF is shown, and the title width
                                // is recalculated to match.
                                iv_more.setVisibility(View.GONE);
                                updateTitleWidth();

                                // pdf文件名中文的情况
                                String filename;
                                // The guessed name is URL-decoded only when currentUrl contains
                                // Chinese text according to StringUtils.isChinese. A decoding
                                // error gives an empty name.
                                if (StringUtils.isChinese(currentUrl)) {
                                    try {
                                        filename = URLDecoder.decode(fileName, "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        filename = "";
                                        e.printStackTrace();
                                    }
                                } else {
                                    filename = fileName;
                                }

                                // 拼接文件目录
                                String sdCard = Environment.getExternalStorageDirectory() + File.separator + "PDF";
                                File dirFile = new File(sdCard); //directory
                                if (!dirFile.exists()) {
                                    dirFile.mkdirs();
                                }
                                Logger.info("file=========================" + dirFile);

                                // 保存文件路径
                                String destPath = sdCard + File.separator + new File(filename).getName();
                                if (!isInsideDir(dirFile, destPath)) {
                                    return;
                                }
                                File destFile = new File(sdCard);
                                //判断文件是否存在，不存在则创建
                                if (!destFile.exists()) {
                                    try {
                                        destFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Logger.info("destPathfile=========================" + destFile);

                                // The task holds the activity only weakly and receives the source
                                // URL and the destination path in that order.
                                new DownloadTask(WebViewActivity.this).execute(url, destPath);
                            }
                        }
                    })).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });

        webView.setWebViewClient(webViewClient);
        webView.requestFocus();
        setTitleText(pageTitle);
        // The tracker is attached only when there is a URL to load.
        if (!TextUtils.isEmpty(currentUrl)) {
            Tracker.trackWebView(webView, webChromeClient, this);
        }
    }

    /**
     * Creates ShareUtils and the QR strip, then syncs cookies before the first load so that the
     * very first request already carries them. A blank URL shows a toast and nothing loads.
     */
    protected void initShareView() {
        shareUtils = new ShareUtils(WebViewActivity.this);
        shareBottomView = View.inflate(appContext, R.layout.item_share_pic_bottom, null);
        qrCodeView = (ImageView) shareBottomView.findViewById(R.id.iv_code);
        // The strip's height is 99 dp converted to pixels with the app's density.
        root.addView(shareBottomView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (LejuApplication.density * 99)));
        shareUtils.setListener(action -> onShareAction(action));

        syncCookies(appContext); // 同步
        setTitleText(pageTitle);
        if (DataUtils.isBlank(currentUrl)) {
            ToastUtils.getInstance().showToast(appContext, R.string.url_is_empty);
        } else {
            loadPage(buildUrl(currentUrl));
            // For a PDF URL the loading overlay stays until DownloadTask hides it or shows its
            // error.
            if (isPdfUrl(currentUrl)) {
                webLoadLayout.showLoading();
            }
        }
    }

    /**
     * 处理分享面板的点击
     *
     * @param action 分享 action 类型
     */
    private void onShareAction(String action) {
        // 生成长微博图片
        if (TextUtils.equals(String.valueOf(6), action)) {

            // The overlay gets its logo layout the first time, before it is shown.
            if (!webLoadLayout.isInitialized()) {
                webLoadLayout.setInitLogoLoading();
            }
            webLoadLayout.showLoading();

            // 为webView的bottomView生成自己的二维码
            Bitmap qrCodeBitmap;
            // The QR code encodes qrUrl (weixin_code from appShare) when present, and
            // share.linkUrl otherwise. A null bitmap leaves the previous QR image in place.
            if (!TextUtils.isEmpty(share.qrUrl)) {
                qrCodeBitmap = BitmapUtil.createQRcodeImage(share.qrUrl);
            } else {
                qrCodeBitmap = BitmapUtil.createQRcodeImage(share.linkUrl);

            }
            if (qrCodeBitmap != null) {
                qrCodeView.setImageBitmap(qrCodeBitmap);
            }

            // Scrollbars are turned off and the page scrolls to the top so the capture starts at
            // the top with no scrollbar. finishShare turns them back on.
            webView.setVerticalScrollBarEnabled(false);
            webView.setScrollbarFadingEnabled(false);
            webView.scrollTo(0, 0);
            // The worker thread waits about 800 ms for the scroll to settle, then captures on the
            // UI thread. An interrupt only cuts the wait short.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(() -> {
                        if (!isFinishing() && !isDestroyed()) {
                            Bitmap webViewBitmap = BitmapUtil.shotView(webView);
                            Bitmap bottomViewBitmap = BitmapUtil.shotView(shareBottomView);
                            // The WebView capture goes on top and the QR strip below, merged
                            // top-to-bottom. The merged bitmap is saved and its path goes into
                            // maxImgUrl for the image share.
                            Bitmap mergeBitmap = BitmapUtil.mergeBitmap_TB(webViewBitmap, bottomViewBitmap);
                            final Share shareBean = new Share();
                            shareBean.mBitmap = mergeBitmap;
                            shareBean.wType = Share.WXType.PIC;
                            shareBean.maxImgUrl = BitmapUtil.saveBitmap(mergeBitmap);
                            finishShare(shareBean);
                        }
                    });
                }

                // Runs only while the activity is alive. It restores the scrollbars, opens the
                // image share and hides the overlay; each view is checked for null first.
                private void finishShare(Share bean) {
                    if (!isFinishing() && !isDestroyed()) {
                        if (webView != null) {
                            webView.setVerticalScrollBarEnabled(true);
                            webView.setScrollbarFadingEnabled(true);
                        }
                        if (shareUtils != null) {
                            shareUtils.showShareImage(bean);
                        }
                        if (webLoadLayout != null) {
                            webLoadLayout.hide();
                        }
                    }
                }
            }.start();
        } else if (TextUtils.equals(String.valueOf(8), action)) { // 复制链接
            StringUtils.copyClipboard(share.linkUrl);
        }
    }

    /**
     * webView加载的地址，如需另外追加特定参数可以在这里处理。
     */
    private String buildUrl(String baseUrl) {
        // Adds three fixed tracking parameters and, for a logged-in user, the encoded uid. Keys
        // already in the URL are left alone, so building again does not duplicate them. For
        // example, "a/p" becomes "a/p?ljcj_source=android&ljcj_ln=ljcj_h5&ljcj_s=yd_ljcj".
        String buildUrl = baseUrl;
        if (!DataUtils.isBlank(baseUrl) && appendParamsEnabled) {

            buildUrl = appendQueryParam(buildUrl, "ljcj_source", "android");
            buildUrl = appendQueryParam(buildUrl, "ljcj_ln", "ljcj_h5");
            buildUrl = appendQueryParam(buildUrl, "ljcj_s", "yd_ljcj");

            if (UserBean.getInstance().isLogin()) {
                UserBean user = UserBean.getInstance();
                buildUrl = appendQueryParam(buildUrl, "uid", TextCodecUtil.encode(user.userid));
            }
        }

        return buildUrl;
    }

    /**
     * 插入一个参数到query字符串。
     *
     * @param url   待处理的URL。
     * @param key   key name。
     * @param value key value。
     * @return 追加key-value参数对
     */
    private String appendQueryParam(String url, String key, String value) {
        // A key counts as present only after "?" or "&", so "xkey=" does not block "key". For
        // example, "a?b=1" with (k, v) gives "a?b=1&k=v", while "a?k=2" is returned unchanged.
        if (DataUtils.isBlank(url)) {
            return url;
        }
        if (url.indexOf("?" + key + "=") != -1 || url.indexOf("&" + key + "=") != -1) {
            return url;
        }
        if (url.indexOf("?") != -1) {
            url += "&" + key + "=" + value;
        } else {
            url += "?" + key + "=" + value;
        }
        return url;
    }

    @Override
    protected void setTitleText(String text) {
        // The null check is there because this runs from initListener and initShareView as well as
        // from title callbacks.
        if (_title != null) {
            _title.setText(text);
        }
    }

    /**
     * 下拉菜单栏
     */
    private void initDropdownMenu() {
        // The refresh entry is always in the list. The share entry appears only when
        // showShareOption is true, and the more button shows unless the "isShowRight" extra is
        // false.
        mFollowView.setTextSize(12f);
        tv_reload.setVisibility(View.GONE); // 刷新

        if (getIntent().getBooleanExtra("isShowRight", true)) {
            iv_more.setVisibility(View.VISIBLE);
        } else {
            iv_more.setVisibility(View.GONE);
        }

        View dropdownView = LayoutInflater.from(this).inflate(R.layout.layout_dropdown_list, null);
        ListView listView = (ListView) dropdownView.findViewById(R.id.lv_dropdown);
        List<DropdownData> items = new ArrayList<>();
        items.add(new DropdownData(getString(R.string.web_refresh), R.mipmap.ic_webview_refresh, DropdownData.OptionType.RELOAD));
        if (showShareOption) {
            items.add(new DropdownData(getString(R.string.web_share), R.mipmap.ic_webview_share, DropdownData.OptionType.SHARE));
        }

        final DropdownAdapter dropdownAdapter = new DropdownAdapter(this, items);
        listView.setAdapter(dropdownAdapter);

        // The popup is focusable and gets a background drawable so that touching outside it
        // dismisses it.
        final PopupWindow popupWindow = new PopupWindow(
                dropdownView,
                getResources().getDimensionPixelSize(R.dimen.common_dropdown_share_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped entry is looked up by position in the adapter's own list, so the list
                // order decides which action runs.
                DropdownData info = dropdownAdapter.getItems().get(position);
                switch (info.getOptionType()) {
                    case RELOAD:
                        webView.reload();
                        popupWindow.dismiss();
                        break;

                    case SHARE:
                        popupWindow.dismiss();
                        // 分享
                        shareContent();
                        break;
                }
            }
        });

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The x offset from the anchor is the screen width minus the popup width minus a
                // small margin. For example, 1080 - 400 - 20 = 660 px, so the popup ends 20 px
                // from the screen's right edge.
                int xoff = CommonUtils.getScreenWidthAndHeight(appContext).widthPixels;
                int dropdownWidth = getResources().getDimensionPixelSize(R.dimen.common_dropdown_share_width);
                int marginSmall = getResources().getDimensionPixelSize(R.dimen.common_margin_small);
                xoff -= dropdownWidth;
                xoff -= marginSmall;
                popupWindow.showAsDropDown(title_layout, xoff, 0);
            }
        });
    }

    /**
     * 文章分享数据
     */
    public void shareContent() {
        if (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("video")) {
            if (!TextUtils.isEmpty(shareSummary)) {
                share.summary = shareSummary;
            }

            if (articleBean != null && !TextUtils.isEmpty(articleBean.wechat_share_title)) {
                share.title = articleBean.wechat_share_title;
                share.linkUrl = articleBean.link_url;
            }

            if (TextUtils.isEmpty(share.linkUrl)) {
                share.linkUrl = currentUrl;
            }
        }
        if (!TextUtils.isEmpty(shareImageUrl)) {
            imageList.clear();
            imageList.add(shareImageUrl);
            share.images = imageList;
            showLoading();
            Glide.with(WebViewActivity.this).asBitmap().load(shareImageUrl).into(shareImageTarget);
        } else {
            if (TextUtils.isEmpty(share.summary) && !TextUtils.isEmpty(pageTitle)) {
                share.summary = pageTitle;
            }

            if (TextUtils.isEmpty(share.title) && !TextUtils.isEmpty(pageTitle)) {
                share.title = pageTitle;
            }

            // buildUrl returns a blank or null URL unchanged, so a missing currentUrl leaves
            // linkUrl empty and no grid is shown.
            if (TextUtils.isEmpty(share.linkUrl) && !TextUtils.isEmpty(buildUrl(currentUrl))) {
                share.linkUrl = buildUrl(currentUrl);
            }

            if (!TextUtils.isEmpty(share.title) && !TextUtils.isEmpty(share.linkUrl)) {
                shareUtils.showShareGrid2(share);
            }
        }
    }

    /**
     * Shared by topic_share and shareContent. A new load into this same target replaces any
     * pending one. On success it attaches the bitmap to the page-wide share and opens the grid; on
     * failure it shows a toast and no grid.
     */
    private CustomTarget<Bitmap> shareImageTarget = new CustomTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            onBitmapReady(resource, transition);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) { }

        public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
            dismissLoading();
            share.mBitmap = resource;
            shareUtils.showShareGrid2(share);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            dismissLoading();
            ToastUtils.getInstance().showToast(appContext, "图片请求超时,请重新尝试~");
        }
    };

    protected void showLoading() {
        // The dialog is built once and reused by every later showLoading call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(appContext)
                    .setType(1)
                    .setMessage("请稍等..")
                    .build(true);
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Login headers go only on this top-level request and only for a logged-in user: the access
     * token as Base64 without line wraps, the device, the city and the mobile number. Logged-out
     * loads send no extra headers.
     */
    private void loadPage(String url) {
        UserBean userInfoVO = UserBean.getInstance();
        Map<String, String> header = new HashMap<>();
        if (userInfoVO.isLogin()) {
            String userSummary = UserBean.getInstance().access_token;
            header.put("user_summary", "" + new String(Base64.encode(userSummary.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).trim());
            header.put("ljcj_device", "android");
            header.put("ljcj_city", AdConfig.cityEn);
            header.put("user_mb", "" + UserBean.getInstance().getMobile());
        }
        Logger.infoWithTag("webview", url);
        webView.loadUrl(url, header);
    }

    /**
     * The device token is the cached IMEI, or DeviceInfo's value when that is blank. Logged-in
     * users get the full set of login cookies on the domain. Logged-out users get the device,
     * token and version cookies, and the login cookies are overwritten with empty values so an
     * earlier session's values do not remain. Any exception is printed and ignored.
     */
    public void syncCookies(Context context) {
        try {
            String active_user_token;
            if (DataUtils.isNotBlank(LejuApplication.deviceImei)) {
                active_user_token = LejuApplication.deviceImei;
            } else {
                active_user_token = DeviceInfo.getIMEI(appContext);
            }
            if (UserBean.getInstance().isLogin()) {
                // CookieSyncManager must be created before getInstance().sync() is called below to
                // flush the cookies.
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                String domain = ".portal.example";
                if (!TextUtils.isEmpty(domain)) {
                    cookieManager.setCookie(domain, "ljf_app_login_info_user_summary="
                            + new String(Base64.encode(UserBean.getInstance().access_token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).trim());
                    cookieManager.setCookie(domain, "ljf_app_login_info_user_mb=" + UserBean.getInstance().getMobile());
                    cookieManager.setCookie(domain, "ljf_app_login_info_ljf_city=" + AdConfig.cityEn);
                    cookieManager.setCookie(domain, "ljf_app_login_info_ljf_device=android");
                    cookieManager.setCookie(domain, "ljf_app_login_info_user_uid=" + TextCodecUtil.encode(UserBean.getInstance().userid));
                    cookieManager.setCookie(domain, "active_user_token=" + active_user_token);
                    cookieManager.setCookie(domain, "ljf_app_version=" + LejuApplication.versionName);

                    CookieSyncManager.getInstance().sync();
                }
            } else {
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(".portal.example", "ljf_app_login_info_ljf_device=android");
                cookieManager.setCookie(".portal.example", "active_user_token=" + active_user_token);
                cookieManager.setCookie(".portal.example", "ljf_app_login_info_user_summary=");
                cookieManager.setCookie(".portal.example", "ljf_app_login_info_user_mb=");
                cookieManager.setCookie(".portal.example", "ljf_app_login_info_ljf_city=");
                cookieManager.setCookie(".portal.example", "ljf_app_login_info_user_uid=");
                cookieManager.setCookie(".portal.example", "ljf_app_version=" + LejuApplication.versionName);
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initPresenter() {
        // Tapping the load layout's error view reloads the current page.
        webLoadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The _back button closes the screen directly and skips page history. The left button
            // goes through onBackPressed, which steps back through history first.
            case R.id._back:
                finish();
                break;
            case R.id.tv_reload:
                webView.reload();
                break;
            case R.id.webView_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Page history is used first. The screen returns resultCode only when there is no history
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(resultCode);
            super.onBackPressed();
        }
    }

    private void readIntentExtras() {
        final Intent intent = getIntent();
        comeFrom = intent.getStringExtra("come_from");
        pageTitle = intent.getStringExtra("title");

        // The extra key is read as "shara_info". The article's summary and picture replace the
        // share fields only when they are non-empty.
        articleBean = intent.getParcelableExtra("shara_info");

        if (null != articleBean) {
            if (!TextUtils.isEmpty(articleBean.wechat_share_summary)) {
                shareSummary = articleBean.wechat_share_summary;
            }
            if (!TextUtils.isEmpty(articleBean.wechat_pic)) {
                shareImageUrl = articleBean.wechat_pic;
            }
        }

        // Missing extras give the defaults shown. currentUrl can be null, which initShareView
        // reports with a toast.
        showShareOption = intent.getBooleanExtra("share", true);
        shareByJs = intent.getBooleanExtra("share_by_js", false);
        currentUrl = intent.getStringExtra("url");
    }

    /**
     * Static, so it is shared by every instance of this screen. It holds the full "tel:" URL of
     * the last tapped link.
     */
    private static String pendingPhoneNumber = "";

    /**
     * The confirm dialog opens only after CALL_PHONE is granted and only when a number is pending.
     */
    public void callPhone() {
        setHelper(new PermissionHelper(WebViewActivity.this, new PermissionGrantListener() {
            @Override
            public void onGranted(Permission result) {
                if (!TextUtils.isEmpty(pendingPhoneNumber)) {
                    CallConfirmDialog.call(WebViewActivity.this, pendingPhoneNumber);
                }
            }
        })).requestPermissions(new String[]{Manifest.permission.CALL_PHONE});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("===========webView onCreate");
        // Binds every @BindView field to its view in the content view.
        ButterKnife.bind(this);
    }

    /**
     * DownloadTask uses these accessors through its weak reference to reach the WebView and the
     * load layout.
     */
    private WebView getWebView() {
        return webView;
    }

    private LoadLayout getLoadLayout() {
        return webLoadLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新同步cookies并刷新页面
        if (requestCode == 256 && this.resultCode == resultCode || RESULT_OK == resultCode) {
            syncCookies(this);
            loadPage(buildUrl(currentUrl));
        }
    }

    /**
     * Finishes the screen for any broadcast it receives. It is registered in initData for one
     * action only.
     */
    public class ClosedActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ClosedActivityReceiver closeReceiver;

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and set to null, and callbacks that run later check for that
        // null.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        wxInfoObserver.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the window to full screen and portrait restores the normal window.
        // This runs only when the activity handles orientation changes itself instead of being
        // recreated.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;

        }
    }

    /**
     * Requests the opposite of the current orientation. Any orientation other than portrait,
     * including undefined, leads to portrait.
     */
    private void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // While a custom view is shown, Back tells the WebView the view was hidden, shows
                // the WebView again and consumes the key instead of leaving the page.
                if (customView != null && customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    webView.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    return super.onKeyUp(keyCode, event);
                }
            }
            default: {
                return super.onKeyUp(keyCode, event);
            }
        }
    }

    /**
     * 从网页读取分享信息和专题信息
     */
    private void syncJsShareInfo(WebView view) {
        // Calls the page's appShare() and specialInfo() functions after each load. If a function
        // returns nothing, the result is the text "null", which is skipped.
        view.evaluateJavascript("appShare()", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                handleShareInfo((String) value);
            }

            public void handleShareInfo(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr) && !"null".equals(jsonStr)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(jsonStr);
                        // optString gives "" for absent keys, so each field is overwritten, with
                        // an empty value if the key is absent. A non-object result fails to parse
                        // and is ignored.
                        share.summary = jsonObject.optString("desc");
                        share.title = jsonObject.optString("title");
                        share.linkUrl = jsonObject.optString("link");
                        // qrUrl, when set, is what the long-image QR code encodes.
                        share.qrUrl = jsonObject.optString("weixin_code");
                        shareImageUrl = jsonObject.optString("imgUrl");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //  关注主题
        view.evaluateJavascript("specialInfo()", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                handleSpecialInfo((String) value);
            }

            public void handleSpecialInfo(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr) && !"null".equals(jsonStr)) {
                    JSONObject jsonObject;

                    try {
                        jsonObject = new JSONObject(jsonStr);
                        String specialId = jsonObject.optString("specialId");
                        Logger.info("specialId=======" + specialId);
                        if (!TextUtils.isEmpty(specialId)) {
                            // A non-empty specialId triggers the follow-status query with the
                            // follow type "12".
                            loadFollowStatus(specialId, "12");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /*  ===================  关注 ===================  */

    public void loadFollowStatus(final String specialId, final String foll) {
        // Posts source_id and follow_type. On success it sets the follow view to 1 when is_follow
        // is "1" and to 0 otherwise, shows it and recalculates the title width. Empty data leaves
        // the view hidden, and a failure response does nothing.
        NewsHttpRequest mFollowInfo = new NewsHttpRequest(appContext, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject statusObj) {
                if (!isDestroyed() && !isFinishing()) {
                    JSONObject data = statusObj.optJSONObject("data");
                    if (data == null || data.length() == 0) {
                        return;
                    }

                    if ("1".equals(data.optString("is_follow"))) {
                        mFollowView.setData(1, specialId, foll);
                    } else {
                        mFollowView.setData(0, specialId, foll);
                    }

                    mFollowView.setVisibility(View.VISIBLE);
                    updateTitleWidth();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return true;
            }

            @Override
            public void onComplete() {
            }
        });
        mFollowInfo.putParam("source_id", specialId);
        mFollowInfo.putParam("follow_type", foll);
        mFollowInfo.post("v32/userfollow/isFollow");
    }

    @Override
    public void onBind(WXInfoRegistryObserver.Type type, BindBean bindInfoVO) {
        Logger.debug("--" + bindInfoVO.openid);
        switch (type) {
            case WE_CHAT: // 登录微信
            case WEI_BO: // 登录微博
                // 上传用户信息给服务端
                final BindBean finalBindInfoVO = bindInfoVO;
                runOnUiThread(new Runnable() {
                    public void run() {
                        uploadShareInfo(finalBindInfoVO);
                    }
                });
                break;
        }
    }

    /**
     * 上传授权用户信息，并分享返回的图片
     */
    private void uploadShareInfo(BindBean bindInfoVO) {
        showLoading();

        NewsHttpRequest mUserBind = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                if (!isDestroyed() && !isFinishing()) {
                    if (data == null) {
                        return;
                    }
                    dismissLoading();

                    JSONObject jsonObj = data.optJSONObject("data");

                    if (jsonObj == null || jsonObj.length() == 0) {
                        return;
                    }

                    String imgUrl = jsonObj.optString("img_url");
                    if (TextUtils.isEmpty(imgUrl)) {
                        return;
                    }

                    // The target is created once and reused by later uploads, so a new load
                    // replaces a pending one.
                    if (avatarTarget == null) {
                        avatarTarget = new CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                onBitmapReady(resource, transition);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) { }

                            public void onBitmapReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                                dismissLoading();
                                String maxImgUrl = null;
                                // On Android O and later, a missing storage permission is
                                // requested and maxImgUrl stays null, which leads to the "file
                                // save error" toast below. The user must trigger the flow again
                                // once the permission is granted.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    if (appContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { // 需要运行时检测权限
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    } else {
                                        maxImgUrl = FileUtil.saveImageToGallery(bitmap);
                                    }
                                } else {
                                    maxImgUrl = FileUtil.saveImageToGallery(bitmap);
                                }


                                if (TextUtils.isEmpty(maxImgUrl)) {
                                    ToastUtils.getInstance().showToast(appContext, "文件保存错误");
                                    return;
                                }

                                final Share shareBean = new Share();
                                shareBean.mBitmap = bitmap;
                                shareBean.wType = Share.WXType.PIC;
                                shareBean.maxImgUrl = maxImgUrl;
                                shareUtils.showShareImage(shareBean);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                dismissLoading();
                                ToastUtils.getInstance().showToast(WebViewActivity.this, "图片请求超时,请重新尝试~");
                            }
                        };
                    }

                    Glide.with(appContext).asBitmap().load(imgUrl).into(avatarTarget);
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return true;
            }

            @Override
            public void onComplete() {
                if (!isDestroyed() && isFinishing()) {

                }
            }
        });

        if (TextUtils.isEmpty(questionId)) {
            return;
        }

        mUserBind.putParam("id", questionId);
        mUserBind.putParam("open_id", bindInfoVO.openid);
        mUserBind.putParam("nickname", bindInfoVO.username);
        mUserBind.putParam("avatar_url", bindInfoVO.avatar);
        mUserBind.putParam("union_id", bindInfoVO.union_id);
        mUserBind.putParam("sex", bindInfoVO.sex);
        mUserBind.putParam("city", bindInfoVO.city);
        mUserBind.putParam("country", bindInfoVO.country);
        mUserBind.putParam("province", bindInfoVO.province);
        mUserBind.post("v32/question/share");
    }

    /**
     * Created lazily in uploadShareInfo and kept for the life of the activity.
     */
    CustomTarget<Bitmap> avatarTarget;

    /**
     * Static nested class, so it holds no implicit reference to the activity, only the weak one.
     * doInBackground downloads the file; onPostExecute opens it in the pdf.js viewer unless a
     * failure was flagged.
     */
    private static class DownloadTask extends AsyncTask<String, String, Void> {

        private String sourceUrl; // 文件地址
        private String destPath; // 保存下来的地址
        /**
         * Set on the background thread when the download fails and read in onPostExecute.
         * AsyncTask makes doInBackground's writes visible there.
         */
        private boolean downloadFailed;

        /**
         * 使用弱引用
         */
        private WeakReference<WebViewActivity> activityRef;
        private final static String TAG = "DownloadTask";

        public DownloadTask(WebViewActivity webViewActivity) {
            this.activityRef = new WeakReference<>(webViewActivity);
        }

        @Override
        protected void onPreExecute() {
            Log.d(TAG, "开始下载");
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Override this method to perform a computation on a background thread. The
         * specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task.
         * <p>
         * This method can call {@link #publishProgress} to publish updates
         * on the UI thread.
         *
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the source URL and params[1] the destination path, in the order execute
            // was called with them.
            Log.d(TAG, "doInBackground. url:{}" + params[0] + " dest:{}" + params[1]);
            sourceUrl = params[0];
            destPath = params[1];
            InputStream _input = null;
            OutputStream _output = null;
            HttpURLConnection _connection = null;
            try {
                URL _url = new URL(params[0]);
                _connection = (HttpURLConnection) _url.openConnection();
                _connection.setConnectTimeout(15000);
                _connection.setReadTimeout(15000);
                // getContentLength returns -1 when the server does not send a length. An existing
                // file can never be -1 bytes long, so in that case it is deleted and downloaded
                // again.
                int contentLength = _connection.getContentLength();

                // For example, an existing 2048-byte file with a reported length of 2048 skips the
                // download, and onPostExecute still opens that file.
                if (FileUtil.isFileExists(destPath) && FileUtil.getFileLength(destPath) == contentLength) {  // 有这个文件，就不在下载
                    return null;
                } else {
                    if (FileUtil.isFileExists(destPath)) { // 文件大小不一致就将之前的删除
                        FileUtil.deleteFile(destPath);
                    }
                }

                _input = _connection.getInputStream();
                _output = new FileOutputStream(params[1]);
                // The body is copied in 10 KB chunks until read returns -1.
                byte[] b = new byte[10240];
                int len;
                while ((len = _input.read(b)) != -1) {
                    _output.write(b, 0, len);

                }
                _input.close();

            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();// 文件下载失败，出现异常
                notifyDownloadFailed();
            } finally {
                if (_connection != null) {
                    _connection.disconnect();
                }
                if (_output != null) {
                    try {
                        _output.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                        e.printStackTrace();
                        notifyDownloadFailed();
                    }
                }

            }
            return null;
        }

        /**
         * Flags the failure, deletes any partial file and posts showError to the main handler.
         * That step runs only if the activity is still alive and its WebView is not null.
         */
        private void notifyDownloadFailed() {
            downloadFailed = true;
            if (FileUtil.isFileExists(destPath)) {
                FileUtil.deleteFile(destPath);
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (activityRef != null && activityRef.get() != null
                                && !activityRef.get().isFinishing()
                                && activityRef.get().getWebView() != null) {
                            activityRef.get().getLoadLayout().showError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.d(TAG, "完成下载");
            // The file opens only if no failure was flagged and the activity is alive with a
            // WebView. The local path is passed to the bundled viewer as its file parameter, and
            // the overlay is then hidden.
            if (!downloadFailed && activityRef != null && activityRef.get() != null
                    && !activityRef.get().isFinishing() && activityRef.get().getWebView() != null) {
                activityRef.get().getWebView().loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + destPath);
                activityRef.get().getLoadLayout().hide();
            }
        }

    }

    /**
     * With no cached WeChat JSON, this starts WeChat authorization and registers for the result,
     * which arrives later in onBind. With cached JSON, it maps the fields into a BindBean (sex
     * goes into both gender and sex) and uploads on the UI thread. Invalid JSON stops the flow
     * silently.
     */
    public void loadWxInfo() {
        try {
            JSONObject wxInfo = null;
            String str = SharedPrefUtil.get("userwxinfo_json_data", null);
            if (TextUtils.isEmpty(str)) {
                new Author(appContext, Author.Authorize.AUTHOR).authorizeWechat(WebViewActivity.this, Author.Authorize.AUTHOR.name());
                wxInfoObserver.addListener(WebViewActivity.this);
            } else {
                try {
                    wxInfo = new JSONObject(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (wxInfo == null) {
                    return;
                }
                // 获取用户信息接口字段
                String openid = wxInfo.optString("openid");
                String nickname = wxInfo.optString("nickname");
                String sex = wxInfo.optString("sex");
                String headimgurl = wxInfo.optString("headimgurl");
                String city = wxInfo.optString("city");
                String province = wxInfo.optString("province");
                String unionid = wxInfo.optString("unionid");
                String country = wxInfo.optString("country");

                final BindBean finalBindInfoVO = new BindBean();

                finalBindInfoVO.openid = openid;
                finalBindInfoVO.avatar = headimgurl;
                finalBindInfoVO.username = nickname;
                finalBindInfoVO.gender = sex;
                finalBindInfoVO.city = city;
                finalBindInfoVO.province = province;
                finalBindInfoVO.sex = sex;
                finalBindInfoVO.union_id = unionid;
                finalBindInfoVO.country = country;

                runOnUiThread(new Runnable() {
                    public void run() {
                        uploadShareInfo(finalBindInfoVO); // 上传微信的授权信息
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class JavascriptBridge {

        @android.webkit.JavascriptInterface
        public void questionInfo(String id) { // 问题id
            // Stores the question id, which uploadShareInfo later sends. A non-empty id starts
            // loading the WeChat user info.
            questionId = id;
            if (!TextUtils.isEmpty(questionId)) {
                loadWxInfo();
            }
        }

        /**
         * 跳转到新webview / 原生页面
         * <br/>注意方法前的@JavascriptInterface
         */
        @android.webkit.JavascriptInterface
        public void redirectUrl(final String url) {
            // A non-empty URL is passed to IntentUtils on the UI thread, because bridge calls
            // arrive on a background thread.
            if (!TextUtils.isEmpty(url)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.uriRedirectOperate(appContext, url);
                    }
                });
            }
        }
    }
}
