/*
 * Shows a read-only preview of an article passed in the launching intent under the key "data":
 * title, optional author, a source and date line, tag labels, and the HTML body rendered in a
 * WebView. initData reads the bean, configures the WebView, wires the back button and then fills
 * the views. The body is inserted into an HTML template from assets. Before that, words from the
 * bean's checkList are wrapped in red font tags. The WebView is destroyed with the activity.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ugc.bean.WriteArticleDetailBean;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.view.LabelsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticlePriviewDetailActivity extends BaseActivity {

    public static final String TAG = ArticlePriviewDetailActivity.class.getSimpleName();
    private Context mContext;

    @BindView(R.id.back)
    public ImageView mBack;
    @BindView(R.id.news_detail_info_title)
    TextView news_detail_info_title;
    @BindView(R.id.news_author_text)
    TextView news_author_text;
    @BindView(R.id.article_show_time)
    TextView article_show_time;
    @BindView(R.id.news_person_layout)
    View news_person_layout;
    @BindView(R.id.news_person_more)
    View news_person_more;
    @BindView(R.id.news_tags_item)
    LabelsView mLabelsView;
    @BindView(R.id.news_Label_layout)
    LinearLayout news_Label_layout;

    @BindView(R.id.content_layout)
    View content_layout;


    @BindView(R.id.news_content_webview)
    WebView news_content_webview;

    /**
     * Article bean read from the intent. When it is null, showArticle leaves every view as the
     * layout defines it.
     */
    WriteArticleDetailBean articleDetail;

    @Override
    protected void initData() {
        mContext = this;
        // Reads the bean before the views are filled. setupWebView runs before showArticle, so the
        // client and settings are in place before the content is loaded.
        articleDetail = getIntent().getParcelableExtra("data");
        initListener();
        setupWebView();
        initPresenter();
        showArticle();
    }

    /**
     * Fills the header views, loads the body and shows or hides the tag row. Nothing happens
     * without a bean.
     */
    protected void showArticle() {
        if (articleDetail != null) {
            news_detail_info_title.setText(articleDetail.title);
            if (TextUtils.isEmpty(articleDetail.media_author)) {
                news_author_text.setVisibility(View.GONE);
            } else {
                news_author_text.setVisibility(View.VISIBLE);
                news_author_text.setText("作者：" + articleDetail.media_author);
            }

            // A null body becomes an empty string, so the template still loads, just with no
            // content.
            String content = articleDetail.content == null ? "" : articleDetail.content;
            // Highlighting runs only when there is at least one keyword and a non-empty body. In
            // that branch articleDetail.content is known to be non-null.
            if (articleDetail.checkList != null && articleDetail.checkList.size() > 0 && !TextUtils.isEmpty(content)) {
                content = highlightKeywords(articleDetail.content, articleDetail.checkList);
            }
            // Only the context, the WebView and the content affect what is loaded; the colour,
            // size and line-height arguments are passed through.
            loadContentTemplate(getApplicationContext(), news_content_webview, "#3C6598", 18, "", 1.7, "#444444", 1, content);
            // The date shown is the current device time as month-day, not a value from the bean.
            // When a media name is present it is prefixed with a space between, for example the
            // media name followed by " " and the month-day.
            SimpleDateFormat pFormat = new SimpleDateFormat("MM-dd");
            String format = pFormat.format(new Date(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(articleDetail.media)) {
                format = articleDetail.media + " " + format;
            }
            article_show_time.setVisibility(View.VISIBLE);
            article_show_time.setText(format);
            // The tag row is shown only for a non-empty tag list. Each tag's name is copied in
            // order into the labels view.
            if (articleDetail.tags != null && articleDetail.tags.size() > 0) {
                news_Label_layout.setVisibility(View.VISIBLE);
                List<String> labelList = new ArrayList<>();
                for (int i = 0; i < articleDetail.tags.size(); i++) {
                    labelList.add(articleDetail.tags.get(i).name);
                }
                mLabelsView.setLabels(labelList);
            } else {
                news_Label_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        // The back button gets its click listener here rather than in initListener. onClick then
        // finishes the activity for that id.
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the bound field has already been cleared when
        // destruction runs.
        if (news_content_webview != null) {
            news_content_webview.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_priview_article_detail;
    }


    private class ArticleWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Skips the default callback once the activity is finishing, and also when the reported
         * url is empty.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (isFinishing()) {
                return;
            }
            if (!TextUtils.isEmpty(url)) {
                super.onPageFinished(view, url);
            }
        }
    }

    /**
     * Applies the WebView settings before any content is loaded: no zoom, single-column layout,
     * JavaScript and DOM storage on, UTF-8 default encoding, and no cache.
     */
    private void setupWebView() {
        news_content_webview.setWebViewClient(new ArticleWebViewClient());
        news_content_webview.getSettings().setSupportZoom(false);
        news_content_webview.getSettings().setBuiltInZoomControls(false);
        news_content_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        news_content_webview.getSettings().setJavaScriptEnabled(true);
        news_content_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        news_content_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        news_content_webview.getSettings().setUseWideViewPort(false);
        news_content_webview.getSettings().setBlockNetworkImage(false);
        news_content_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        news_content_webview.getSettings().setAllowFileAccess(true);
        news_content_webview.getSettings().setDomStorageEnabled(true);
        news_content_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        news_content_webview.getSettings().setJavaScriptEnabled(true);

        // setMixedContentMode only exists from API 21, so older devices keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            news_content_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Reads the template from assets and puts the body in place of the "{juejin-content}"
     * placeholder. String.replace substitutes every occurrence of it. The null base URL makes the
     * page load as inline data.
     */
    private void loadContentTemplate(Context context, WebView webView, String color, int fontSize1, String color1, double lineHeight, String color2, int fontSize, String content) {
        String template = CommonUtils.getFromAssets(context, "news_detail_template.html");
        String result = template.replace("{juejin-content}", content);
        webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
    }


    /**
     * Finds each run of text that follows a '>' and ends just before the next opening or closing
     * tag, and wraps every keyword in that run. Example: "<p>Buy now</p>" with keyword "Buy" has
     * the run "Buy now", which becomes "<font …>Buy</font> now".
     */
    private String highlightKeywords(String content, List<String> checkList) {
        Matcher matcher = Pattern.compile("(?<=>)(.|\\s)*?(?=<\\/?\\w+[^<]*>)").matcher(content);
        int maxIndex = 0;
        String result = content;
        try {
            while (matcher.find()) {
                maxIndex++;
                String text = matcher.group();
                if (!TextUtils.isEmpty(text)) {
                    String replace = text;
                    for (String s : checkList) {
                        replace = replace.replace(s, "<font class=\"leju_finance_ugc\" color=\"#ff0103\">" + s + "</font>");
                    }
                    if (!text.equals(replace)) {
                        // String.replace swaps every occurrence of this run in the whole
                        // accumulated result, not only the matched position.
                        result = result.replace(text, replace);
                    }
                }
            }
            // The result is kept only if the loop ends without an exception. Otherwise the
            // unmodified content is returned.
            content = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no match, such as plain text without tags, the keywords are replaced directly in
        // the whole string. maxIndex counts empty matches too, so an empty run still skips this
        // path.
        if (maxIndex == 0) {
            for (String s : checkList) {
                content = content.replace(s, "<font class=\"leju_finance_ugc\" color=\"#ff0103\">" + s + "</font>");
            }
        }
        return content;
    }
}
