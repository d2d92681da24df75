/*
 * Shows one report: its title, author name, time and HTML body in a WebView, with an optional PDF
 * link and a share action. initData reads every value from the launching Intent and calls
 * initViews, which calls loadContent. loadContent sets up the WebView, has processContent point
 * each img in the body at a local placeholder with a numbered id, and loads the result into an
 * asset template. When the page finishes, the page's own script hooks are run, and each image is
 * fetched through Glide, base64-encoded and swapped into its placeholder by id. The images list
 * carries that pairing from the rewrite to the swap.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.news.bean.NewsImageBean;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ReportDetailActivity extends BaseActivity {
    @BindView(R.id.iv_detail_back)
    ImageView mBack;
    @BindView(R.id.iv_detail_right_share)
    ImageView mShare;
    @BindView(R.id.simple_title)
    TextView mTitle;
    @BindView(R.id.simple_name)
    TextView mName;
    @BindView(R.id.simple_time)
    TextView mTime;
    @BindView(R.id.simple_content)
    WebView mContent;
    @BindView(R.id.simple_pdf)
    TextView mPdf;
    @BindView(R.id.simple_pdf_ll)
    LinearLayout mPdfLl;
    @BindView(R.id.simple_load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.simple_scrollView)
    ScrollView simpleScrollView;

    private int type = 1;
    private String reportId;
    private String shareUrl;
    private String content;

    private String title;
    private String name;
    private String time;
    private Handler handler=new Handler();
    private String pdfUrl;
    /**
     * Original src and generated id of each img, filled by processContent; stays null when the
     * body is empty or has no images.
     */
    private List<NewsImageBean> images;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_detail;
    }

    private ShareUtils shareUtils;

    @Override
    protected void onStatusChanged(int loadType) {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        // Every value comes from Intent extras; only type has a fallback (1), and the strings are
        // null when absent.
        type = getIntent().getIntExtra("type", 1);
        reportId = getIntent().getStringExtra("id");
        shareUrl = getIntent().getStringExtra("share_url");
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        name = getIntent().getStringExtra("name");
        time = getIntent().getStringExtra("time");
        pdfUrl = getIntent().getStringExtra("pdfUrl");
        shareUtils = new ShareUtils(this);

        initViews();
    }

    private void initViews() {
        mTitle.setText(title);
        mName.setText(name);
        // time must be a decimal string of milliseconds; a null or non-numeric extra makes
        // Long.parseLong throw, and the screen fails to open.
        mTime.setText(TimeUtils.ms2Date(Long.parseLong(time)));
        // The PDF row is shown only when a non-empty pdfUrl extra was given.
        if (!TextUtils.isEmpty(pdfUrl)) {
            mPdfLl.setVisibility(View.VISIBLE);
        } else {
            mPdfLl.setVisibility(View.GONE);
        }


        loadContent(content);

    }

    private void loadContent(String content) {
        loadLayout.hide();
        mContent.setVisibility(View.VISIBLE);
        mContent.setWebViewClient(new ReportWebViewClient());
        // Page alerts are shown as a native dialog through this chrome client.
        mContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming releases the page script, which stays blocked in alert()
                        // until the result is answered.
                        result.confirm();
                    }
                });
                // Not cancelable, so OK is the only way out and confirm() is always reached.
                b.setCancelable(false);
                b.create().show();
                // Returning true tells the WebView the alert is handled, so it shows nothing of
                // its own.
                return true;
            }
        });

        mContent.getSettings().setSupportZoom(false);
        mContent.getSettings().setBuiltInZoomControls(false);
        mContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript must be on for the template functions that runScript calls.
        mContent.getSettings().setJavaScriptEnabled(true);
        mContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mContent.getSettings().setDefaultTextEncodingName("UTF-8");
        mContent.getSettings().setUseWideViewPort(false);
        mContent.getSettings().setBlockNetworkImage(false);
        mContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // processContent must run before loadTemplate: it fills images and returns the body with
        // placeholder img tags, which the template then holds.
        content = processContent(content);
        loadTemplate(getApplicationContext(), mContent, "#3C6598", 18, "", 1.7, "#444444", 1, content);
        // Exposed to page scripts under the name imagelistener.
        mContent.addJavascriptInterface(new ImageBridge(ReportDetailActivity.this), "imagelistener");
    }

    /**
     * Keeps the WebView on the loaded report and runs the image steps once loading ends.
     */
    private class ReportWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("news_detail    url === " + url);
            // Returning true cancels every navigation, so links tapped in the body are only logged
            // and the report stays in place.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The callback can arrive while the activity is closing; the view work below is then
            // skipped.
            if (isFinishing()) {
                return;
            }
            view.getSettings().setJavaScriptEnabled(true);

            if (!TextUtils.isEmpty(url)) {
                super.onPageFinished(view, url);
            }
            // These steps run after load so that the page's script functions and the news_img ids
            // already exist in the DOM.
            bindImageClicks();
            loadLayout.hide();
            inlineImages();
        }

    }

    private void loadTemplate(Context context, WebView webView, String titleColor, int titleSp, String timeColor,
                                     double contentRowSpace, String contentColor, int paddingLeftRight, String content) {
        // The body replaces each occurrence of the literal marker {juejin-content} in the asset;
        // without that marker the page shows no report text.
        String template = CommonUtils.getFromAssets(context,
                "news_detail_template.html")
                .replace("{juejin-content}", content);

        // Loads the template as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, template, "text/html", "utf-8", null);
    }

    /**
     * 替换图片所在位置
     *
     */
    private void inlineImages() {

        // Nothing to fetch when the body had no img or was never parsed.
        if (images == null || images.size() == 0) {
            return;
        }
        RequestManager with = Glide.with(this);

        for (final NewsImageBean image : images) {
            // Each image is requested as raw bytes so it can be base64-encoded. Results arrive in
            // completion order, not list order, which is fine because each one carries its own id.
            with.as(byte[].class).load(image.getImageUrl()).into(new com.bumptech.glide.request.target.SimpleTarget<byte[]>() {
                @Override
                public void onResourceReady(@NonNull byte[] resource, @Nullable Transition<? super byte[]> glideAnimation) {
                    String encoded = new String(Base64.encode(resource, Base64.NO_WRAP), StandardCharsets.UTF_8);
                    // For example, the bytes for news_img1 become a data:image/gif;base64,... URI;
                    // the gif label is used whatever the real format.
                    replaceImage(image.getImgId(), "data:image/gif;base64," + encoded);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    private void replaceImage(String imgId, String base64) {
        // Glide results can arrive after the user leaves; the WebView is then not scripted.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Builds a call such as img_replace_by_id('news_img0', 'data:...'). Neither the generated
        // id nor base64 text contains a quote, so plain single quoting holds.
        runScript("img_replace_by_id('" + imgId + "', '" + base64 + "')");
    }

    public class ImageBridge {
        private Context context;

        public ImageBridge(Context context) {
            this.context = context;

        }

        @JavascriptInterface
        public void openImage(String imgs, String imgId) {
            Logger.infoWithTag("ReportDetailActivity", "openImage");
            if (CollectionUtil.isEmpty(imgs)) {
            }

        }

    }

    private void bindImageClicks() {
        // Asks the template's img_click_listener to attach tap handlers to the images.
        runScript("img_click_listener()");
    }

    private void runScript(String script) {
        // evaluateJavascript exists from KitKat on; older versions fall back to a javascript: URL,
        // which returns no value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mContent.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // The script's return value goes to handleResult, whose body is empty.
                    handleResult(value);
                }

                public void handleResult(String value) { }
            });
        } else {
            mContent.loadUrl("javascript:" + script);
        }
    }

    public String processContent(String content) {
        // Empty input and the literal text "null" both give an empty body.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if ("null".equals(content)) {
            return "";
        }
        String body = "";
        try {
            Document doc = Jsoup.parse(content);
            Elements elements = doc.select("img");
            // Without images the original text is returned as it came, not reserialized by Jsoup.
            if (CollectionUtil.isEmpty(elements)) {
                return content;
            }
            // A new list on each call, so the ids match only this body.
            images = new ArrayList<>();
            for (int i = 0; i < elements.size(); i++) {
                org.jsoup.nodes.Element ele = elements.get(i);
                String src = ele.attr("src");
                NewsImageBean image = new NewsImageBean();
                image.setImageUrl(src);
                // Ids follow document order: the first img is news_img0 and the third is
                // news_img2. replaceImage depends on this pairing.
                image.setImgId("news_img" + i);
                images.add(image);
                ele.attr("style", "max-width:100%;width:100%;height:auto");
                // The placeholder shows until the real image arrives as a data URI; the original
                // src is kept only in images.
                ele.attr("src", "file:///android_res/mipmap/news_detail_pic_placeholder.png");
                ele.attr("id", "news_img" + i);


            }
            // Image downloads start here, before the page has loaded.
            inlineImages();
            // Jsoup serializes a full html document with head and body, which is then placed into
            // the template.
            body = doc.toString();
        } catch (Exception e) {
            // Any failure while parsing or rewriting falls back to the unmodified content.
            body = content;
        }
        return body;
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_detail_back, R.id.iv_detail_right_share, R.id.simple_pdf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_detail_back:
                finish();
                break;
            case R.id.iv_detail_right_share:
                // The share carries an empty image list and the launcher icon as its picture; the
                // summary is the raw body HTML.
                ArrayList<String> images = new ArrayList<>();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                Share share = new Share.Builder()
                        .setTitle(title)
                        .setBitmap(bitmap)
                        .setQQShareImages(images)
                        .setQQShareImages(images)
                        .setSummary(content)
                        .setUrl(shareUrl)
                        .build();
                shareUtils.showShareGrid(share);
                break;
            case R.id.simple_pdf:
                openPdf();
                break;
        }
    }

    private void openPdf() {
        Intent intent = new Intent();
        // The PDF opens in WebViewActivity with sharing turned off.
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("url", pdfUrl);
        intent.putExtra("share", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
