/*
 * Full-screen white overlay that shows an agreement page in a WebView, with a close icon at the
 * top and a bottom bar holding "不同意" (disagree) and "同意" (agree) buttons. The caller fills the
 * page through setProtocol (a URL) or setProtocolData (an HTML string) and gets the user's answer
 * through ProtocolListener. Close and disagree both report onCancel and leave the view as it is.
 * Agree hides the view first and then reports onAgree. Both answers destroy the WebView, so
 * content must be loaded before either button is pressed.
 */
package com.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;

public class ProtocolView extends FrameLayout {

    /**
     * Created once in initView and set up by initWebSettings before any content is loaded;
     * destroyWebView tears it down.
     */
    private WebView webView;
    private ProtocolListener listener;

    public interface ProtocolListener {
        void onCancel();

        void onAgree();
    }

    public ProtocolView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ProtocolView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProtocolView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);
        // The empty listener makes the overlay clickable, so taps on blank areas are used up here
        // and do not reach views underneath.
        setOnClickListener(v -> {
        });

        // Sizes are in dp and turned into pixels with the app's density factor, e.g. at density 3,
        // 15dp is 45px and 45dp is 135px.
        int minPadding = (int) (LejuApplication.density * 15);
        int bottomHeight = (int) (LejuApplication.density * 45);

        ImageView closeImageView = new ImageView(context);
        closeImageView.setImageResource(R.mipmap.share_close);

        webView = new WebView(context);
        initWebSettings();

        LinearLayout bottomLayout = new LinearLayout(context);
        int hintColor = getResources().getColor(R.color.color_4987f1);

        TextView cancelTextView = new TextView(context);
        cancelTextView.setText("不同意");
        cancelTextView.setTextColor(hintColor);
        cancelTextView.setTextSize(16);
        cancelTextView.setGravity(Gravity.CENTER);
        // The cancel text is a fixed 95dp wide; the confirm text, added next with MATCH_PARENT
        // width, fills the rest of the horizontal bar.
        bottomLayout.addView(cancelTextView, new LayoutParams((int) (LejuApplication.density * 95), LayoutParams.MATCH_PARENT));

        TextView confirmTextView = new TextView(context);
        confirmTextView.setText("同意");
        confirmTextView.setTextColor(Color.WHITE);
        confirmTextView.setTextSize(16);
        confirmTextView.setGravity(Gravity.CENTER);
        confirmTextView.setBackgroundColor(hintColor);
        bottomLayout.addView(confirmTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LayoutParams closeImageViewParams = new LayoutParams((int) (LejuApplication.density * 24), (int) (LejuApplication.density * 24));
        closeImageViewParams.leftMargin = minPadding;
        // The icon sits 10dp below the status bar, e.g. density 3 with a 72px status bar gives 30
        // + 72 = 102px.
        closeImageViewParams.topMargin = (int) (LejuApplication.density * 10) + StatusBarUtils.getStatusBarHeightByReflect(context);
        addView(closeImageView, closeImageViewParams);

        LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The WebView starts 40dp below the icon's top edge (102 + 120 = 222px in the example
        // above), and its bottom margin keeps it clear of the 45dp button bar.
        webViewParams.topMargin = closeImageViewParams.topMargin + (int) (LejuApplication.density * 40);
        webViewParams.bottomMargin = bottomHeight;

        addView(webView, webViewParams);

        LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight);
        // Gravity BOTTOM pins the button bar under the WebView's bottom margin.
        bottomLayoutParams.gravity = Gravity.BOTTOM;
        addView(bottomLayout, bottomLayoutParams);

        closeImageView.setOnClickListener(this::onCloseClick);
        cancelTextView.setOnClickListener(this::onDisagreeClick);
        confirmTextView.setOnClickListener(this::onAgreeClick);
    }

    private void onCloseClick(View view) {
        dismissWithCancel();
    }

    private void onDisagreeClick(View view) {
        dismissWithCancel();
    }

    private void onAgreeClick(View view) {
        // Agreeing hides the overlay before the listener runs; the cancel path does not change
        // visibility.
        super.setVisibility(View.GONE);
        if (listener != null) {
            listener.onAgree();
        }
        destroyWebView();
    }

    private void initWebSettings() {
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Shared by the close icon and the disagree button, so both give the same result.
     */
    private void dismissWithCancel() {
        if (listener != null) {
            listener.onCancel();
        }
        destroyWebView();
    }

    public void destroyWebView() {
        // Any exception thrown by WebView.destroy() is printed and swallowed, so the callers that
        // run after a listener still return normally.
        try {
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProtocol(String urlString) {
        webView.loadUrl(urlString);
    }

    public void setProtocolData(String data) {
        // The MIME type carries the UTF-8 charset, and a null encoding means the data is not read
        // as base64.
        webView.loadData(data, "text/html; charset=UTF-8", null);
    }

    public void setOnProtocolClickListener(ProtocolListener listener) {
        this.listener = listener;
    }
}
