/*
 * Shows a company header with a follow toggle and a share button, above a pager of land-value data
 * and, optionally, related news, all keyed by the resource_id intent extra. init runs initView,
 * setListener, readIntentExtras and loadCompanyHead in that order. The header helper must exist
 * before readIntentExtras attaches the share listener, and resourceId must be read before the head
 * request sends it. A successful head response drives the rest: it starts the share-info request,
 * fills the header and builds the tabs, so if that request fails the pager is never set up.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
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
import com.prilania.mobile.leju.finance.home.ui.company.MoreLandDataFragment;
import com.prilania.mobile.leju.finance.home.ui.company.MoreLandNewsFragment;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.TabIndicatorLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 更多土地数据页面
 */
public class MoreLandDataNewsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_detail_header_layout) LinearLayout mLlDetailHeaderLayout;
    @BindView(R.id.vp_content) ViewPager mCompanyNewsViewPage;
    @BindView(R.id.tab_layout) TabIndicatorLayout mTabLayout;
    /**
     * Helper built in initView around mLlDetailHeaderLayout; its title, icon, follow, progress and
     * share views are used by every later step.
     */
    CommonDetailHeaderUtil detailHeader;

    private Activity activity;
    private Context context;
    /**
     * True only when the hasNews extra is exactly "1"; it decides whether the pager gets a second,
     * related-news page.
     */
    private boolean hasNews;

    /**
     * Filled from the getCompanyHead response and null until then; the follow and unfollow
     * handlers change its is_follow in place.
     */
    private CompanyDetailData.CompanyInfoData companyInfo;
    private String resourceId;
    private ShareUtils shareUtils;
    /**
     * Stays null until getShareInfo returns a non-empty data object; the share button passes
     * whatever value it holds at click time.
     */
    private Sharebean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both are assigned before super.onCreate, so any callback of this class reached during it
        // already sees them. context is the application context, and it is what the HTTP requests
        // and the pager adapter receive.
        context = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_company_landdata_news_layout;
    }

    @Override
    protected String getUMengTagName() {
        return "公司货值查看更多页";
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        detailHeader = new CommonDetailHeaderUtil(this, mLlDetailHeaderLayout, true);
        initStatusBar();
        detailHeader.showTitleBar();
    }

    private void initStatusBar() {
        StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void init() {
        initView();
        setListener();
        readIntentExtras();
        // Sent last, once resourceId is known, because the request passes it as news_id.
        loadCompanyHead();
    }

    @Override
    protected void loadData(int flag) {
    }

    @Override
    protected void setListener() {

    }

    /**
     * 加载公司信息
     */
    protected void loadCompanyHead() {
        HttpRequest httpRequest = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // If parsing yields null, bindHeader returns early, but the share request and the
                // tab setup still run because they depend only on resourceId.
                companyInfo = GsonUtil.parseDataByGson(getDataObjectFromResponse(response), CompanyDetailData.CompanyInfoData.class);
                // 先加载分享信息
                loadShareInfo();
                bindHeader();
                // Tabs are built here rather than in init, so they appear only after the head
                // request succeeds.
                setupNewsTabs();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String code, String msg) {
                return true;
            }
        });
        httpRequest.addParam("news_id", resourceId);
        httpRequest.sendRequest("v2/company/getCompanyHead");
    }

    private void bindHeader() {
        // With no company data the header keeps its defaults, and the follow buttons get no click
        // listeners.
        if (companyInfo == null) {
            return;
        }
        detailHeader.mTvDetailDate.setVisibility(View.GONE);
        detailHeader.mTvDetailName.setText(companyInfo.stname);
        Glide.with(this).load(companyInfo.logo).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(detailHeader.mIvDetailIcon);

        // is_follow ： 1已关注  0未关注
        updateFollowButtons(companyInfo);

        // 点击已关注，取消关注
        detailHeader.mIvDetailHasFollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before the request and hidden in onComplete. is_follow
                // flips to "0" only on success, so a failed unfollow leaves both buttons as they
                // were.
                detailHeader.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowApi.unfollow(context, companyInfo.news_id, CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value, new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        companyInfo.is_follow = "0";
                        updateFollowButtons(companyInfo);
                    }

                    @Override
                    public void onComplete() {
                        detailHeader.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        return false;
                    }
                });
            }
        });
        // 点击加关注
        detailHeader.mIvDetailNotFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailHeader.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowApi.follow(context, companyInfo.news_id, CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value, new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The same companyInfo object is read by the unfollow handler, so after a
                        // successful follow the next tap on the followed button unfollows.
                        companyInfo.is_follow = "1";
                        updateFollowButtons(companyInfo);
                    }

                    @Override
                    public void onComplete() {
                        detailHeader.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        return false;
                    }
                });
            }
        });
    }

    private void updateFollowButtons(CompanyDetailData.CompanyInfoData data) {
        // Exactly one of the two buttons is shown. With is_follow "1", mIvDetailHasFollowed is
        // shown and mIvDetailNotFollow hidden; with "0", null or any other value it is the
        // reverse.
        int visibleFollow = "1".equals(data.is_follow) ? View.GONE : View.VISIBLE;
        int visibleNotFollow = "1".equals(data.is_follow) ? View.VISIBLE : View.GONE;
        detailHeader.mIvDetailNotFollow.setVisibility(visibleFollow);
        detailHeader.mIvDetailHasFollowed.setVisibility(visibleNotFollow);
    }

    private void setupNewsTabs() {
        // Without a resource id no page can be loaded, so the tab strip and the pager are hidden
        // instead.
        if (!TextUtils.isEmpty(resourceId)) {
            List<Fragment> fragmentList = new ArrayList<>();

            MoreLandDataFragment landDataFragment = new MoreLandDataFragment();
            Bundle dataFragmentBundle = new Bundle();
            // Each fragment receives a name text and, under code, the resource id stored as a
            // Serializable string.
            dataFragmentBundle.putString("name", "新增土地货值数据");
            dataFragmentBundle.putSerializable("code", resourceId);
            landDataFragment.setArguments(dataFragmentBundle);
            fragmentList.add(landDataFragment);

            // intent 中 hasNews 为 1 时才加载相关报道
            if (hasNews) {
                MoreLandNewsFragment landNewsFragment = new MoreLandNewsFragment();
                Bundle newsFragmentBundle = new Bundle();
                newsFragmentBundle.putString("name", "相关报道");
                newsFragmentBundle.putSerializable("code", resourceId);
                landNewsFragment.setArguments(newsFragmentBundle);

                fragmentList.add(landNewsFragment);
            }

            mTabLayout.setVisibility(View.VISIBLE);
            mCompanyNewsViewPage.setVisibility(View.VISIBLE);
            CompanyNewsPagerAdapter adapter = new CompanyNewsPagerAdapter(context, fragmentList, getSupportFragmentManager());
            mCompanyNewsViewPage.setAdapter(adapter);
            // The limit equals the page count, 1 or 2, so with two pages neither fragment is
            // dropped when switching tabs.
            mCompanyNewsViewPage.setOffscreenPageLimit(fragmentList.size());
            mTabLayout.setupWithViewPager(mCompanyNewsViewPage);
        } else {
            mTabLayout.setVisibility(View.GONE);
            mCompanyNewsViewPage.setVisibility(View.GONE);
        }
    }

    private void readIntentExtras() {
        try {
            // A missing extra leaves resourceId null, which setupNewsTabs then treats as empty.
            resourceId = getIntent().getStringExtra("resource_id");
            if ("1".equals(getIntent().getStringExtra("hasNews"))) {
                hasNews = true;
            }
        } catch (Exception e) {
            // Errors while reading the intent are only printed, and setup continues with whatever
            // was read.
            e.printStackTrace();
        }

        shareUtils = new ShareUtils(activity);
        // This needs detailHeader, so readIntentExtras must run after initView.
        detailHeader.mIvDetailRightShare.setOnClickListener(this);
    }

    private void loadShareInfo() {
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject object = GsonUtil.parseDataObject(response);
                // An absent or empty data object leaves shareBean as it was.
                if (object == null || object.length() == 0) {
                    return;
                }
                shareBean = GsonUtil.parseDataByGson(object, Sharebean.class);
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
        // The same news_id as the head request is sent, with source fixed to companyLand.
        request.addParam("source", "companyLand");
        request.sendRequest("v2/company/getShareInfo");
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first. Then back_fl closes the screen, and both share ids open the
        // share grid with the current shareBean.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.back_fl:
            finish();
            break;
        case R.id.iv_detail_right_share:
        case R.id.share_fl:
            shareUtils.showShareGrid(shareBean);
            break;
        default:
            break;
        }
    }
}
