/*
 * Shows a company's header (name, logo and a follow toggle), a share action, and a pager of tabs.
 * The first tab is a sales-data fragment; a second tab of related news is added only when the
 * starting intent asks for it. initData runs the steps in order: bind views and build the header
 * helper, read the intent extras, then request the company head. On success that single request
 * fans out into the share-info request, header binding and tab setup, and each step gives up on
 * its own if the company info is null.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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

public class MoreSaleDataNewsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;
    @BindView(R.id.tl_tabbar)
    TabIndicatorLayout mTabLayout;
    @BindView(R.id.company_news_view_page)
    ViewPager mCompanyNewsViewPage;
    /**
     * Assigned before super.onCreate so that both are set before anything that super call
     * triggers.
     */
    private Context appContext;
    private Activity activity;
    /**
     * True only when the "hasNews" extra equals "1"; it decides whether the second tab exists.
     */
    private boolean hasNews;
    private ShareUtils shareUtils;
    /**
     * Null until getShareInfo returns a non-empty data object, so a share tap before then passes
     * null to showShareGrid.
     */
    private Sharebean shareBean;
    private String newsId;//公司id

    /**
     * Parsed from getCompanyHead; the follow callbacks change its is_follow field in place.
     */
    private CompanyDetailData.CompanyInfoData companyInfo;

    CommonDetailHeaderUtil headerUtil;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_landdata_news_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appContext = this.getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        // Binds this activity's views, which must happen before CommonDetailHeaderUtil receives
        // mLlDetailHeaderLayout.
        ButterKnife.bind(activity);
        headerUtil = new CommonDetailHeaderUtil(activity, mLlDetailHeaderLayout, true);
        setStatusBar();
        headerUtil.showTitleBar();
    }

    private void setStatusBar() {
        StatusBarUtils.setStatusBarTransparent(activity);
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void initData() {
        // Order matters: readIntentExtras needs headerUtil from initListener to set the share
        // click, and loadCompanyHead needs newsId from readIntentExtras.
        initListener();
        initPresenter();
        readIntentExtras();
        loadCompanyHead();
    }

    protected void loadCompanyHead() {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject result) {
                // May be null if parsing fails. Each of the three calls below checks for that, and
                // setupTabs then hides the tabs.
                companyInfo = GsonUtil.parseDataByGson(getDataObjectFromResponse(result), CompanyDetailData.CompanyInfoData.class);
                // Share info is requested only after the head loads, and only when companyInfo
                // parsed.
                loadShareInfo();
                bindHeader();
                setupTabs();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return true;
            }
        });

        request.putParam("news_id", newsId);
        request.post("v32/company/getCompanyHead");
    }

    /**
     * Shows the name and round logo, sets the follow icons, then gives each icon a click that
     * flips the follow state on the server.
     */
    private void bindHeader() {
        if (companyInfo == null) return;
        headerUtil.mTvDetailDate.setVisibility(View.GONE);
        headerUtil.mTvDetailName.setText(companyInfo.stname);
        Glide.with(this)
                .load(companyInfo.logo)
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                .into(headerUtil.mIvDetailIcon);
        updateFollowState(companyInfo);

        View.OnClickListener cancelFollowClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                // On success is_follow becomes "0" and the icons swap. The spinner shown above is
                // hidden in onComplete whatever the outcome.
                FollowHelper.cancelFollow(appContext, companyInfo.news_id, "3", new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        companyInfo.is_follow = "0";
                        updateFollowState(companyInfo);
                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String errorCode, String errorMessage) {
                        return false;
                    }

                });
            }
        };

        View.OnClickListener addFollowClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowHelper.addFollow(appContext, companyInfo.news_id, "3", new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Marks the local copy as followed, so the next updateFollowState shows
                        // the followed icon.
                        companyInfo.is_follow = "1";
                        updateFollowState(companyInfo);
                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String errorCode, String errorMessage) {
                        return false;
                    }

                });
            }
        };
        // Only one of these two icons is visible at a time, so a tap always runs the opposite
        // action.
        headerUtil.mIvDetailNotFollow.setOnClickListener(addFollowClick);
        headerUtil.mIvDetailHasFollowed.setOnClickListener(cancelFollowClick);
    }

    private void loadShareInfo() {
        if (companyInfo == null) return;
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject result) {
                JSONObject jsonObject = GsonUtil.parseDataObject(result);
                // An empty or missing data object leaves shareBean as it was.
                if (jsonObject == null || jsonObject.length() == 0) return;
                shareBean = GsonUtil.parseDataByGson(jsonObject, Sharebean.class);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }
        });
        //新闻id
        request.putParam("news_id", newsId);
        request.putParam("source", "companySale");
        request.post("v32/company/getShareInfo");
    }

    /**
     * Only is_follow equal to "1" counts as followed. Any other value, null included, shows the
     * not-followed icon.
     */
    private void updateFollowState(CompanyDetailData.CompanyInfoData bean) {
        boolean hasFollow = "1".equals(bean.is_follow);
        int followedStatus = hasFollow ? View.GONE : View.VISIBLE;

        int hasFollowStatus = hasFollow ? View.VISIBLE : View.GONE;

        headerUtil.mIvDetailNotFollow.setVisibility(followedStatus);
        headerUtil.mIvDetailHasFollowed.setVisibility(hasFollowStatus);
    }

    private void setupTabs() {
        if (companyInfo != null) {
            // Tab order follows insertion: sales data first, then related news when hasNews is
            // set.
            List fragments = new ArrayList<>();
            MoreSaleDataFragment abSaleDataF = new MoreSaleDataFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", "销售数据");
            bundle.putSerializable("code", companyInfo.news_id);
            abSaleDataF.setArguments(bundle);
            fragments.add(abSaleDataF);

            // Without the flag only one page is built, leaving the pager with a single tab.
            if (hasNews) {
                MoreSaleDataNewsFragment itemRelatedFragment = new MoreSaleDataNewsFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("name", "相关报道");
                bundle2.putSerializable("code", companyInfo.news_id);
                itemRelatedFragment.setArguments(bundle2);
                fragments.add(itemRelatedFragment);
            }
            mTabLayout.setVisibility(View.VISIBLE);
            mCompanyNewsViewPage.setVisibility(View.VISIBLE);
            TabPagerAdapter mAdapter = new TabPagerAdapter(appContext, fragments, getSupportFragmentManager());
            mCompanyNewsViewPage.setAdapter(mAdapter);
            // The limit equals the page count, so every tab stays alive while the user switches
            // between them.
            mCompanyNewsViewPage.setOffscreenPageLimit(fragments.size());
            mTabLayout.setupWithViewPager(mCompanyNewsViewPage);
        } else {
            mTabLayout.setVisibility(View.GONE);
            mCompanyNewsViewPage.setVisibility(View.GONE);
        }
    }

    //解析参数
    private void readIntentExtras() {
        // If reading an extra throws, hasNews stays false and newsId may stay null, which is then
        // sent as news_id.
        try {
            String str = getIntent().getStringExtra("hasNews");
            if ("1".equals(str)) {
                hasNews = true;
            }
            newsId = getIntent().getStringExtra("resource_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Relies on headerUtil, which initListener has already built.
        shareUtils = new ShareUtils(activity);
        headerUtil.mIvDetailRightShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_detail_right_share:
            case R.id.tv_detail_share_to:
                // Passes whatever shareBean holds at tap time, which is null if share info has not
                // arrived.
                shareUtils.showShareGrid(shareBean);
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "公司销售数据查看更多页";
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onStatusChanged(int status) {

    }
}
