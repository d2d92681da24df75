/*
 * Builds a read-only view of one work from the bean in the launching intent. initData binds the
 * views and the back button, fills the title and info line, then turns the body text and each
 * photo into one HTML string that the WebView loads. Back finishes the screen and onDestroy
 * destroys the WebView.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.MyWorksData;

/**
 * Looks over one of the author's works (the MyWorksListData in "request_data"): its title, its
 * state and time, and the body with its pictures and their descriptions.
 */
public class ReViewPicChapActivity extends BaseActivity {

    private ImageView mBack;
    private TextView titleText;
    private TextView infoText;
    private WebView contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_pic_chap;
    }

    @Override
    protected void initData() {
        mBack = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        infoText = findViewById(R.id.info);
        contentView = findViewById(R.id.content_webview);
        // Set before the null check so back still works when no work was passed.
        initListener();
        MyWorksData.MyWorksListData work = (MyWorksData.MyWorksListData) getIntent().getSerializableExtra("request_data");
        // Without the extra, the title, info line and WebView stay empty.
        if (work == null) {
            return;
        }
        titleText.setText(work.title);
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(work.is_audited_des)) {
            info.append(work.is_audited_des);
        }
        if (!TextUtils.isEmpty(work.last_time)) {
            // Two spaces separate state and time only when both exist: "A" and "B" give "A  B",
            // while time alone gives "B".
            info.append(info.length() > 0 ? "  " : "").append(work.last_time);
        }
        infoText.setText(info);
        StringBuilder html = new StringBuilder();
        if (!TextUtils.isEmpty(work.content)) {
            html.append(work.content);
        }
        if (work.photo_manage != null) {
            for (MyWorksData.PhotoManage photo : work.photo_manage) {
                if (!TextUtils.isEmpty(photo.src)) {
                    // Each picture gets its own paragraph, followed by its description; max-width
                    // keeps wide pictures inside the view.
                    html.append("<p><img style=\"max-width:100%\" src=\"").append(photo.src).append("\"/></p>");
                }
                if (!TextUtils.isEmpty(photo.description)) {
                    // htmlEncode makes the description show as literal text rather than being read
                    // as markup.
                    html.append("<p>").append(TextUtils.htmlEncode(photo.description)).append("</p>");
                }
            }
        }
        // No base URL or history URL is given; the built string is loaded as UTF-8 HTML.
        contentView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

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
        // Destroying the WebView frees its resources together with the screen.
        if (contentView != null) {
            contentView.destroy();
        }
    }
}
