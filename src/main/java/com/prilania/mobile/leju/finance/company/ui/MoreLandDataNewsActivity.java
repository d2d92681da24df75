/*
 * Shows one company's header (name, logo and follow state) above a tab pager of land-value data
 * and, when the launching intent asks for it, a related-news tab. initData reads the intent extras
 * and then requests the company head with the resource id. That request's success handler parses
 * the company info, starts a separate share-info request, fills the header and builds the tabs.
 * The follow buttons change the shared companyInfo object in place and redraw the icons from it.
 * The share button passes on whatever shareBean the share request has stored by the time it is
 * tapped.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.app.Activity;
import android.content.Context;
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
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.TabIndicatorLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoreLandDataNewsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.company_news_view_page)
    ViewPager mCompanyNewsViewPage;
    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;
    @BindView(R.id.tl_tabbar)
    TabIndicatorLayout mTabLayout;

    private Context appContext;
    /**
     * Owns the shared detail header views (title, icon, follow, share, loading overlay). It is
     * created in initView and read by the intent, header and follow code, so none of those may run
     * before initView.
     */
    CommonDetailHeaderUtil headerUtil;

    private Activity activity;
    private ShareUtils shareUtils;
    private Sharebean shareBean;
    private String resourceId;
    /**
     * Filled from the company-head response. If that parse yields null, the header is left
     * unfilled and the follow icons get no click handlers.
     */
    private CompanyDetailData.CompanyInfoData companyInfo;
    /**
     * True only when the intent extra "hasNews" is exactly "1"; it decides whether a second, news
     * tab is added.
     */
    private boolean hasNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are assigned before super.onCreate, so they already hold values if the base
        // class runs the init hooks from inside its onCreate.
        appContext = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_landdata_news_layout;
    }

    @Override
    protected void initView() {
        // Binding must come before the header helper is built, because the helper is given the
        // bound mLlDetailHeaderLayout.
        ButterKnife.bind(activity);
        headerUtil = new CommonDetailHeaderUtil(activity, mLlDetailHeaderLayout, true);
        initStatusBar();
        headerUtil.showTitleBar();
    }

    private void initStatusBar() {
        StatusBarUtils.setStatusBarTransparent(activity);
        StatusBarUtils.setStatusBarLightMode(this, true);
    }


    @Override
    protected void initData() {
        // Order matters: initView (called first by BaseActivity) creates headerUtil, which
        // initIntentData needs for the share button, and resourceId must be read before
        // requestCompanyHead sends it.
        initIntentData();
        requestCompanyHead();
    }

    protected void requestCompanyHead() {
        NewsHttpRequest request = new NewsHttpRequest(appContext,
                new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONObject data = getDataObjectFromResponse(response);
                        // This may yield null. showCompanyHeader guards against that, while
                        // initTabs still runs because it depends only on resourceId.
                        companyInfo = GsonUtil.parseDataByGson(data, CompanyDetailData.CompanyInfoData.class);
                        // The share request starts only after the head request succeeds and runs
                        // on its own, so a failed head request leaves shareBean null.
                        requestShareInfo();
                        showCompanyHeader();
                        initTabs();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        return true;
                    }
                });

        // resourceId is sent as news_id; it is null if the intent carried no resource_id extra.
        request.addParam("news_id", resourceId);
        request.send("v32/company/getCompanyHead");
    }

    private void showCompanyHeader() {
        if (companyInfo == null) {
            return;
        }
        headerUtil.mTvDetailDate.setVisibility(View.GONE);
        headerUtil.mTvDetailName.setText(companyInfo.stname);
        Glide.with(this).load(companyInfo.logo)
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(headerUtil.mIvDetailIcon);
        // The icons are drawn from the current is_follow value before the click handlers are
        // wired.
        updateFollowView(companyInfo);


        // Each follow handler shows the loading overlay and sends the change with type "3" for the
        // company's news_id. On success it updates is_follow locally instead of refetching;
        // onComplete hides the overlay whether the call succeeded or failed.
        View.OnClickListener cancelFollowListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowHelper.cancelFollow(appContext, companyInfo.news_id, "3", new HttpResponseHandler() {
                    @Override
                    public boolean onFailure(String code, String msg) {
                        return false;
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // Setting "0" makes updateFollowView show the not-followed icon and hide
                        // the followed one.
                        companyInfo.is_follow = "0";
                        updateFollowView(companyInfo);
                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }
                });
            }
        };

        View.OnClickListener addFollowListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowHelper.addFollow(appContext, companyInfo.news_id, "3", new HttpResponseHandler() {
                    @Override
                    public boolean onFailure(String code, String msg) {
                        return false;
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        companyInfo.is_follow = "1";
                        updateFollowView(companyInfo);
                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }
                });
            }
        };

        // Only the visible icon receives taps, so the not-followed icon adds a follow and the
        // followed icon cancels it.
        headerUtil.mIvDetailNotFollow.setOnClickListener(addFollowListener);
        headerUtil.mIvDetailHasFollowed.setOnClickListener(cancelFollowListener);
    }

    private void updateFollowView(CompanyDetailData.CompanyInfoData companyInfo) {
        // Any value other than "1", including null, counts as not followed. For is_follow "1" the
        // followed icon is VISIBLE and the not-followed icon is GONE; otherwise it is the reverse.
        boolean isHasFollowed = "1".equals(companyInfo.is_follow);
        int notFollowVisibility = isHasFollowed ? View.GONE : View.VISIBLE;
        int hasFollowedVisibility = isHasFollowed ? View.VISIBLE : View.GONE;

        headerUtil.mIvDetailNotFollow.setVisibility(notFollowVisibility);
        headerUtil.mIvDetailHasFollowed.setVisibility(hasFollowedVisibility);
    }

    private void initTabs() {

        // Without a resource id no fragment can be given its code, so the tab strip and the pager
        // are both hidden.
        if (!TextUtils.isEmpty(resourceId)) {
            List mScrollAbleFragments = new ArrayList<>();
            MoreLandDataFragment moreLandDataFragment = new MoreLandDataFragment();
            Bundle moreLandDatabBundle = new Bundle();
            moreLandDatabBundle.putString("name", "新增土地货值数据");
            moreLandDatabBundle.putSerializable("code", resourceId);
            moreLandDataFragment.setArguments(moreLandDatabBundle);
            // The land-data fragment is always the first page; the news fragment is appended only
            // when hasNews is set.
            mScrollAbleFragments.add(moreLandDataFragment);
            if (hasNews) {
                MoreLandNewsFragment moreLandNewsFragment = new MoreLandNewsFragment();
                Bundle moreLandNewsBundle = new Bundle();
                moreLandNewsBundle.putString("name", "相关报道");
                moreLandNewsBundle.putSerializable("code", resourceId);
                moreLandNewsFragment.setArguments(moreLandNewsBundle);
                mScrollAbleFragments.add(moreLandNewsFragment);
            }
            mTabLayout.setVisibility(View.VISIBLE);
            mCompanyNewsViewPage.setVisibility(View.VISIBLE);
            TabPagerAdapter mAdapter = new TabPagerAdapter(appContext, mScrollAbleFragments, getSupportFragmentManager());
            mCompanyNewsViewPage.setAdapter(mAdapter);
            // The offscreen limit equals the page count (1 or 2), so every page stays alive once
            // created instead of being rebuilt on a swipe.
            mCompanyNewsViewPage.setOffscreenPageLimit(mScrollAbleFragments.size());
            mTabLayout.setupWithViewPager(mCompanyNewsViewPage);
        } else {
            mTabLayout.setVisibility(View.GONE);
            mCompanyNewsViewPage.setVisibility(View.GONE);
        }

    }

    private void initIntentData() {
        try {
            // A missing resource_id leaves resourceId null, and a missing hasNews extra leaves
            // hasNews false.
            resourceId = getIntent().getStringExtra("resource_id");
            if ("1".equals(getIntent().getStringExtra("hasNews"))) {
                hasNews = true;
            }

        } catch (Exception e) {
            // Any exception is only logged, and the share setup below still runs.
            e.printStackTrace();
        }
        // The share helper and the share button listener are set up before any data arrives. A tap
        // before the share response therefore passes a null shareBean.
        shareUtils = new ShareUtils(activity);
        headerUtil.mIvDetailRightShare.setOnClickListener(this);
    }

    private void requestShareInfo() {
        NewsHttpRequest request = new NewsHttpRequest(appContext,
                new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        final JSONObject resData = GsonUtil.parseDataObject(response);
                        // An empty or missing data object keeps the earlier shareBean, which is
                        // null on the first load.
                        if (resData == null || resData.length() == 0) {
                            return;
                        }
                        shareBean = GsonUtil.parseDataByGson(resData, Sharebean.class);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        return false;
                    }
                });

        request.addParam("news_id", resourceId);
        request.addParam("source", "companyLand");
        request.send("v32/company/getShareInfo");
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this switch then covers only the back and share
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_detail_back:
                finish();
                break;
            case R.id.iv_detail_right_share:
            case 2131297986:
                shareUtils.showShareGrid(shareBean);
                break;
        }
    }

    @Override
    protected void onStatusChanged(int state) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected String getPageName() {
        return "公司货值查看更多页";
    }


}
