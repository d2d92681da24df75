/*
 * Shows an agreement page in a WebView, with the title and address optionally supplied by the
 * launching intent. createDataView inflates the layout once, caches it in contentView and runs
 * initListener. initListener picks the title and URL, labels the right-hand button as refresh,
 * turns off zoom and sets a single-column layout, then loads the page. A tap on that button
 * reloads it. The remaining overrides are empty.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.StringConstants;

/**
 * Description: 用户协议
 */

public class UserProtocolActivity extends BaseActivity {
    private View contentView;

    @Override
    protected View createDataView() {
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
        // Default title, kept unless the intent carries a non-empty TITLE_KEY extra.
        setTitleText(getString(R.string.m_user_agreement_subffix));
        String url = "http://api.newsportal.example/introduction/agreement/";
        Intent intent = getIntent();
        // Without an intent, the default title and address set above are used.
        if (intent != null) {
            String h5Title = intent.getStringExtra(StringConstants.TITLE_KEY);
            String temph5Url = intent.getStringExtra("parameter_key");
            if (!TextUtils.isEmpty(h5Title)) {
                setTitleText(h5Title);
            }
            // An absent or empty "parameter_key" extra falls back to the default agreement
            // address. Any non-empty value, such as a different page address, is loaded as given.
            if (TextUtils.isEmpty(temph5Url)) {
                url = "http://api.newsportal.example/introduction/agreement/";
            } else {
                url = temph5Url;
            }
        }
        rightTextView.setText(getString(R.string.m_refresh));
        WebView webView = (WebView) contentView.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //自适应屏幕
        //禁止缩放功能
        webSettings.setSupportZoom(false);
        webView.loadUrl(url);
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
