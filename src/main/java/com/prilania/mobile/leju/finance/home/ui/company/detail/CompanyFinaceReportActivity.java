/*
 * Shows a company's financial-report screen: a header with the company name, logo and follow
 * toggle above a tabbed pager of report fragments. init binds the views, reads the company id from
 * the intent, then starts the share-info and company-head requests. The head request, on success
 * or failure, chains into the finance-news request, whose completion builds the pager with one or
 * two tabs depending on whether news came back. companyInfo and newsId are shared by every request
 * and click handler, and the three pending calls are kept so onDestroy can cancel them.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.authentication.adapter.CompanyNewsPagerAdapter;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.home.ui.company.CompanyFinanceReportFragment;
import com.prilania.mobile.leju.finance.home.ui.company.MoreFinanceNewsFragment;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.MyScrollableLayout;
import com.prilania.mobile.leju.finance.view.TabIndicatorLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * onClick handles the back and share ids; the activity is registered on the share icon in
 * parseIntentExtras, while the follow, name and logo listeners are made in bindCompanyHeader.
 */
public class CompanyFinaceReportActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vp_content)
    ViewPager mCompanyNewsViewPage;
    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;
    /**
     * Not bound by ButterKnife but created in initView; every header view is reached through it,
     * so nothing touching the header may run before initView.
     */
    CommonDetailHeaderUtil detailHeaderUtil;
    @BindView(R.id.tab_layout)
    TabIndicatorLayout mTabLayout;
    @BindView(R.id.sl_container)
    MyScrollableLayout mSlContainer;
    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;

    private Context appContext;
    private Activity activity;
    /**
     * Filled first from the intent parcelable, then replaced by the parsed company-head response;
     * while null, the header stays unbound and the pager is hidden.
     */
    private CompanyDetailData.CompanyInfoData companyInfo;
    /**
     * Company id sent as news_id with every request; taken from companyInfo or, if that is empty,
     * from the request_data extra.
     */
    private String newsId;
    /**
     * Null until loadShareInfo succeeds with a non-empty data object.
     */
    private Sharebean shareBean;
    /**
     * Pending calls are held only so onDestroy can cancel them.
     */
    private Call shareInfoCall;

    /**
     * Set true only when getFinanceNews returns a non-empty list; decides whether the second tab
     * is added.
     */
    private boolean hasMoreNews = false;
    private Call financeNewsCall;
    private Call companyHeadCall;
    private ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so they are already set if the base class calls back into
        // initView or init from there.
        appContext = this.getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Must run before any annotated field is read; the fields are assigned by the generated
        // _ViewBinding class.
        ButterKnife.bind(activity);

        detailHeaderUtil = new CommonDetailHeaderUtil(activity, mLlDetailHeaderLayout, true);

        // The title bar height is read from dimens and truncated to int.
        mSlContainer.setTitleHeight((int) getResources().getDimension(R.dimen.title_bar_height));

        setupStatusBar();
        detailHeaderUtil.showTitleBar();
    }

    private void setupStatusBar() {
        StatusBarUtils.setStatusBarTransparent(activity);
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_company_finace_report_layout;
    }

    @Override
    protected void init() {
        // Order matters: initView creates detailHeaderUtil, which parseIntentExtras uses for the
        // share icon, and both requests need the newsId that parseIntentExtras sets.
        initView();
        setListener();
        parseIntentExtras();
        loadShareInfo();
        loadCompanyHead();
    }

    /**
     * 获取公司头部数据
     */
    protected void loadCompanyHead() {
        // The loading view shown here is switched back to content only through hideLoading.
        mLoadLayout.showLoading();
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {

            @Override
            public boolean onFailure(String errorCode, String errMsg) {
                // Guarded because the callback can arrive while the activity is closing; news is
                // still requested on failure so the pager step runs, then with whatever
                // companyInfo the intent supplied.
                if (!isDestroyed() && !isFinishing()) {
                    loadFinanceNews();
                }
                return true;
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(JSONObject response) {
                // Overwrites any intent-supplied companyInfo; if parsing yields null,
                // bindCompanyHeader returns early and setupViewPager later hides the tabs.
                companyInfo = GsonUtil.parseDataByGson(getDataObjectFromResponse(response), CompanyDetailData.CompanyInfoData.class);
                bindCompanyHeader();
                loadFinanceNews();
            }

        });
        request.addParam("news_id", newsId);
        companyHeadCall = request.execute("v2/company/getCompanyHead");
    }

    private void loadFinanceNews() {
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {

            @Override
            public boolean onFailure(String errorCode, String errMsg) {
                return true;
            }

            @Override
            public void onComplete() {
                // setupViewPager runs here rather than in onSuccess so it also happens after a
                // failure, in that case with hasMoreNews still false.
                if (!isDestroyed() && !isFinishing()) {
                    setupViewPager();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                CompanyDetailData data = GsonUtil.parseDataByGson(getDataObjectFromResponse(response),
                        CompanyDetailData.class);
                // Example: a list of 3 items sets the flag and yields two tabs; null data or an
                // empty list leaves a single tab.
                if (data != null && data.list != null && data.list.size() > 0) {
                    hasMoreNews = true;
                }
            }

        });
        request.addParam("down", "0");
        request.addParam("news_id", newsId);
        financeNewsCall = request.execute("v2/company/getFinanceNews");
    }

    public void hideLoading() {
        if (mLoadLayout != null) {
            mLoadLayout.showContent();
        }
    }

    private void bindCompanyHeader() {
        // Without company data no header text, logo or listeners are set.
        if (companyInfo == null) return;
        detailHeaderUtil.mTvDetailDate.setVisibility(View.GONE);
        detailHeaderUtil.mTvDetailName.setText(companyInfo.stname);
        Glide.with(this).load(companyInfo.logo)
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                .into(detailHeaderUtil.mIvDetailIcon);
        updateFollowState(companyInfo);
        updateFollowState(companyInfo);
        // Attached to the already-followed icon: a tap sends an unfollow request and on success
        // flips is_follow to "0" so the two icons swap.
        View.OnClickListener followListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress view covers the request and is hidden in onComplete whatever the
                // outcome.
                detailHeaderUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowApi.unfollow(appContext, companyInfo.news_id,
                        CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value, new HttpCallback() {
                            @Override
                            public boolean onFailure(String errorCode, String errMsg) {
                                return false;
                            }

                            @Override
                            public void onComplete() {
                                detailHeaderUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                companyInfo.is_follow = "0";
                                updateFollowState(companyInfo);
                            }
                        });
            }
        };

        // Attached to the not-followed icon: a tap sends a follow request and on success sets
        // is_follow to "1".
        View.OnClickListener unfollowListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailHeaderUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowApi.follow(appContext, companyInfo.news_id,
                        CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value, new HttpCallback() {
                            @Override
                            public boolean onFailure(String errorCode, String errMsg) {
                                return false;
                            }

                            @Override
                            public void onComplete() {
                                detailHeaderUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                companyInfo.is_follow = "1";
                                updateFollowState(companyInfo);
                            }
                        });
            }
        };

        // Name and logo both open the company detail screen.
        View.OnClickListener openCompanyDetailActivity = v -> openCompanyDetail(v);
        detailHeaderUtil.mTvDetailName.setOnClickListener(openCompanyDetailActivity);
        detailHeaderUtil.mIvDetailIcon.setOnClickListener(openCompanyDetailActivity);
        detailHeaderUtil.mIvDetailNotFollow.setOnClickListener(unfollowListener);
        detailHeaderUtil.mIvDetailHasFollowed.setOnClickListener(followListener);
    }

    private void openCompanyDetail(View v) {
        if (companyInfo != null) {
            // Prefers the id from the loaded company data and falls back to the intent's id when
            // no company data exists.
            startActivity(new Intent(appContext, CompanyDetailActivity.class)
                    .putExtra("request_data", companyInfo.news_id));
        } else {
            startActivity(new Intent(appContext, CompanyDetailActivity.class)
                    .putExtra("request_data", newsId));
        }
    }

    private void updateFollowState(CompanyDetailData.CompanyInfoData companyInfo) {
        // Only the exact string "1" counts as followed; null, "0" or any other value shows the
        // not-followed icon, and exactly one of the two icons is visible.
        boolean isFollowed = "1".equals(companyInfo.is_follow);
        int unFollowVisibility = isFollowed ? View.GONE : View.VISIBLE;
        int followVisibility = isFollowed ? View.VISIBLE : View.GONE;
        detailHeaderUtil.mIvDetailNotFollow.setVisibility(unFollowVisibility);
        detailHeaderUtil.mIvDetailHasFollowed.setVisibility(followVisibility);
    }

    private void setupViewPager() {
        // Without company data both the tabs and the pager are hidden.
        if (companyInfo != null) {
            List list = new ArrayList<>();
            CompanyFinanceReportFragment companyFinanceReportFragment =
                    new CompanyFinanceReportFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", "业绩报告");
            // Each fragment gets its tab title under name and the company id under code.
            bundle.putSerializable("code", companyInfo.news_id);
            companyFinanceReportFragment.setArguments(bundle);
            list.add(companyFinanceReportFragment);
            //有更多财报

            if (hasMoreNews) {
                MoreFinanceNewsFragment moreFinanceNewsFragment =
                        new MoreFinanceNewsFragment();
                Bundle bnd = new Bundle();
                bnd.putString("name", "报告解读");
                bnd.putSerializable("code", companyInfo.news_id);
                moreFinanceNewsFragment.setArguments(bnd);
                list.add(moreFinanceNewsFragment);


            }
            mTabLayout.setVisibility(View.VISIBLE);
            mCompanyNewsViewPage.setVisibility(View.VISIBLE);
            CompanyNewsPagerAdapter newsPagerAdapter = new
                    CompanyNewsPagerAdapter(appContext, list, getSupportFragmentManager());
            mCompanyNewsViewPage.setAdapter(newsPagerAdapter);
            // The limit equals the page count (1 or 2), so every page stays alive once created.
            mCompanyNewsViewPage.setOffscreenPageLimit(list.size());
            mTabLayout.setupWithViewPager(mCompanyNewsViewPage);
        } else {
            mTabLayout.setVisibility(View.GONE);
            mCompanyNewsViewPage.setVisibility(View.GONE);
        }
        // Added in both branches; each selection is logged with a one-based loc, so selecting the
        // second tab logs loc 2 with the name 报告解读.
        mCompanyNewsViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                CyioUtils.getInstance().setEventObject("ctype_click", "pagename", "业绩报告",
                        "loc",(position+1),"ctypename",position == 0 ? "业绩报告" : "报告解读");

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void parseIntentExtras() {
        try {
            // The parcelable companyInfo wins; the request_data string extra is used when it is
            // missing or carries an empty id.
            companyInfo = getIntent().getParcelableExtra("companyInfo");
            if (companyInfo != null) {
                newsId = companyInfo.news_id;
            }
            if (TextUtils.isEmpty(newsId)) {
                newsId = getIntent().getStringExtra("request_data");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        shareUtils = new ShareUtils(activity);
        // Routes share-icon taps to onClick; this needs detailHeaderUtil, so initView must already
        // have run.
        detailHeaderUtil.mIvDetailRightShare.setOnClickListener(this);
    }

    @Override
    protected void loadData(int type) {

    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.back_fl:
                finish();
                break;
            case R.id.iv_detail_right_share:
            case R.id.share_fl:
                // shareBean is null until loadShareInfo has succeeded with data.
                shareUtils.showShareGrid(shareBean);
                break;
        }
    }

    private void loadShareInfo() {
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
            @Override
            public boolean onFailure(String errorCode, String errMsg) {
                return false;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                JSONObject o = GsonUtil.parseDataObject(response);
                // Missing or empty data leaves the current shareBean unchanged.
                if (o == null || o.length() == 0) {
                    return;
                }
                shareBean = GsonUtil.parseDataByGson(o, Sharebean.class);
            }

        });
        request.addParam("news_id", newsId);
        request.addParam("source", "companyReports");
        shareInfoCall = request.execute("v2/company/getShareInfo");
    }

    @Override
    protected String getUMengTagName() {
        return "公司财报报表页面";
    }

    @Override
    protected void onDestroy() {
        // Cancels pending calls so their callbacks do not touch views after destroy.
        HttpUtil.cancel(companyHeadCall);
        HttpUtil.cancel(shareInfoCall);
        HttpUtil.cancel(financeNewsCall);
        super.onDestroy();
    }
}
