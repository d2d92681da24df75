/*
 * Shows one report's detail screen, whose loading is driven through a presenter bound by
 * annotation. initData reads the report id, code and type from the launching intent, and loadData
 * asks the presenter for the report only when the type is 1. The presenter answers through the
 * view callbacks that fill in the title, name, time and body, switch the load layout between
 * loading, error, empty and content, and store the PDF URL and share data. The PDF button opens
 * the stored URL in WebViewActivity, on API 26+ only after write-storage permission is held, and
 * share passes the stored share fields back to the presenter.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.util.NavigationBarUtil;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.common.util.handler.ShareHelper;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseInjectMvpActivity;

@PresenterBinding(presenterClass = SimplePresenter.class)
public class SimpleNewsDetailActivity extends
        BaseInjectMvpActivity<ReportDetailContract.View2, ReportDetailContract.Presenter> implements ReportDetailContract
        .View2 {


    @BindView(R.id.iv_detail_right_share)
    ImageView ivDetailRightShare;
    @BindView(R.id.simple_title)
    TextView simpleTitle;


    @BindView(R.id.simple_load_layout)
    LoadLayout simpleLoadLayout;
    @BindView(R.id.simple_scrollView)
    ScrollView simpleScrollView;
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.iv_detail_icon)
    ImageView ivDetailIcon;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_detail_date)
    TextView tvDetailDate;
    @BindView(R.id.horizontal_divider)
    View horizontalDivider;
    @BindView(R.id.ll_detail_progress_loading)
    LinearLayout llDetailProgressLoading;
    @BindView(R.id.iv_detail_not_follow)
    ImageView ivDetailNotFollow;
    @BindView(R.id.iv_detail_has_followed)
    ImageView ivDetailHasFollowed;
    @BindView(R.id.fl_follow)
    FrameLayout flFollow;
    @BindView(R.id.common_status_bar)
    View commonStatusBar;
    private ShareHelper shareHelper = new ShareHelper();
    @BindView(R.id.simple_name)
    TextView simpleName;
    @BindView(R.id.simple_time)
    TextView simpleTime;
    @BindView(R.id.simple_content)
    TextView simpleContent;
    @BindView(R.id.simple_pdf)
    TextView simplePDF;
    /**
     * Report identifiers start empty, but getStringExtra replaces them with null when the intent
     * lacks the extra.
     */
    private String reportId = "";
    private String reportCode = "";
    /**
     * Stays -1 until initData copies it from the intent, so loadData only requests the report
     * after initData has run.
     */
    private int reportType = -1;
    /**
     * Empty until the presenter calls showShareInfo; share sends whatever values are held at the
     * time of the tap.
     */
    private String shareIcon = "";
    private String shareTitle = "";
    private String shareContent = "";
    private String shareLink = "";
    /**
     * Set by showReportDetail and read by openPdf.
     */
    private String pdfUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData(0);
    }

    @Override
    protected void initData() {
        // The follow control is hidden on this screen regardless of the report.
        flFollow.setVisibility(View.GONE);
        reportId = getIntent().getStringExtra("reportId");
        reportCode = getIntent().getStringExtra("code");
        // A missing type defaults to 0, which loadData treats as unsupported and only logs.
        reportType = getIntent().getIntExtra("type", 0);
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        initNavigationBar();
    }


    private void initNavigationBar() {
        if (NavigationBarUtil.checkDeviceHasNavigationBar(this)) {
            NavigationBarUtil.getNavigationBarHeight(this);
        }
    }

    @Override
    protected void initListener() {
        // Tapping the error view retries by calling loadData again with the same intent values.
        simpleLoadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(0);
            }
        });
    }

    protected void loadData(int tabIndex) {
        if (reportType == 1) {
            // For reports the share icon is hidden before loading, so the share click path is not
            // reachable from it on this screen.
            ivDetailRightShare.setVisibility(View.GONE);
            getPresenter().loadReport(reportId, reportCode);
        } else {
            // Any type other than 1, including the initial -1, only logs the value and loads
            // nothing.
            Log.e("SimpleNewsDetailActivit", "type错误-->type==" + reportType);
        }
    }


    @OnClick({R.id.iv_detail_back, R.id.simple_pdf, R.id.iv_detail_right_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_detail_back:  //返回
                finish();
                break;
            case R.id.simple_pdf://PDF
                // On API 26 and above, a tap without WRITE_EXTERNAL_STORAGE only requests it with
                // request code 1 and does not open the PDF; with the permission held, or on older
                // versions, the PDF opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        openPdf();
                    }
                } else {
                    openPdf();
                }
                break;
            case R.id.iv_detail_right_share:  //右侧分享
                share();
                break;
            default:
                break;
        }
    }

    private void openPdf() {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("url", pdfUrl);
        intent.putExtra("share", true);
        // FLAG_ACTIVITY_NEW_TASK starts the web view in a new task rather than on top of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void share() {
        getPresenter().shareReport(shareIcon, shareTitle, shareContent, shareLink);
    }

    @Override
    public void showReportDetail(String title, String name, String time, String contentText, String pdfUrl) {
        simpleTitle.setText(title);
        // An empty or null name hides the name row rather than showing a blank line.
        if (TextUtils.isEmpty(name)) {
            simpleName.setVisibility(View.GONE);
        } else {
            simpleName.setVisibility(View.VISIBLE);
            simpleName.setText(name);
        }
        simpleTime.setText(time);
        simpleContent.setText(contentText);

        // The PDF button is shown only when a non-empty URL arrived, so openPdf is only reachable
        // once pdfUrl holds a value.
        this.pdfUrl = pdfUrl;
        if (TextUtils.isEmpty(pdfUrl)) {
            simplePDF.setVisibility(View.GONE);
        } else {
            simplePDF.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_news_detail;
    }

    @Override
    public void showLoading() {
        simpleLoadLayout.showLoading();
    }

    @Override
    public void showError(String msg) {
        simpleLoadLayout.showError();
        // The presenter's message replaces the load layout's default error text.
        simpleLoadLayout.setErrorText(msg);
    }

    @Override
    public void showEmpty() {
        simpleLoadLayout.showEmpty();
    }

    @Override
    public void showContent() {
        simpleLoadLayout.hide();
    }

    @Override
    public void showShareInfo(String shareIcon, String shareTitle,
                              String shareContent, String shareLink) {
        this.shareIcon = shareIcon;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareLink = shareLink;
    }

    @Override
    public Activity getActivity() {
        // The view contract asks for an Activity, and this screen supplies itself.
        return this;
    }
}
