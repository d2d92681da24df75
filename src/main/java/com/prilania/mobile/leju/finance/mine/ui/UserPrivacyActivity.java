/*
 * Shows a fixed privacy page in a WebView inside the base activity's frame. createDataView
 * inflates the layout once, caches it in contentView and then runs initListener. initListener
 * blanks the title, hides the right-hand text, sets a single-column layout with zoom off, loads
 * the page and makes the right-hand area reload it. The other overrides are empty.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;

/**
 * Description:用户隐私
 */

public class UserPrivacyActivity extends BaseActivity {
    private View contentView;

    @Override
    protected View createDataView() {
        // Inflating only on the first call means repeated calls return the same view and do not
        // reload the page.
        if (contentView == null) {
            contentView = getLayoutInflater().inflate(R.layout.activity_user_protocol, null);
            initListener();
        }
        return contentView;
    }

    @Override
    protected void initListener() {
        // Does nothing until createDataView has inflated the content, since the WebView is looked
        // up inside it.
        if (contentView == null) {
            return;
        }
        setTitleText("");
        rightTextView.setVisibility(View.GONE);
        WebView webView = (WebView) contentView.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //自适应屏幕
        //禁止缩放功能
        webSettings.setSupportZoom(false);
        String url = "http://api.newsportal.example/introduction/agreement/privacy";
        webView.loadUrl(url);
        // The right-hand text is hidden, but taps on the area around it still reload the page.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initPresenter() {

    }
}
