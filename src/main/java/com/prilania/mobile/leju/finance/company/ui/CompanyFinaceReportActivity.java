/*
 * Shows a company's financial-report page: a header with the company's name, logo and a follow
 * toggle, above a tabbed pager of report fragments. initData first binds the views and builds
 * headerUtil, then reads the company id from the intent, because readIntentExtras uses headerUtil
 * and both requests send newsId. The share request runs on its own. The header request chains into
 * loadFinanceNews whether it succeeds or fails, and that request's completion builds one tab or
 * two depending on hasReadingNews. The three pending Call handles are kept in fields so onDestroy
 * can cancel them.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.TabIndicatorLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 公司（上市企业）财报页面
 */
public class CompanyFinaceReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built in initListener over mLlDetailHeaderLayout; bindHeader, updateFollowState and
     * readIntentExtras all use its views, so it must exist before any of them runs.
     */
    CommonDetailHeaderUtil headerUtil;

    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;
    @BindView(R.id.company_news_viewPage)
    ViewPager mCompanyNewsViewPage;
    @BindView(R.id.tab_layout)
    TabIndicatorLayout mTabLayout;
    @BindView(R.id.loadLayout)
    LoadLayout mLoadLayout;
    private Context context;
    private Activity activity;
    private String newsId;
    private ShareUtils shareUtils;
    /**
     * Set first from the intent's parcelable extra, then replaced by the parsed header response on
     * success; setupViewPager hides the tabs when it is null.
     */
    private CompanyDetailData.CompanyInfoData companyInfo;
    /**
     * Set by the finance-news response only when its list is non-empty; decides whether
     * setupViewPager adds the second tab.
     */
    private boolean hasReadingNews = false;
    private Sharebean shareBean;
    /**
     * Held so onDestroy can cancel the request if it is still in flight.
     */
    private Call shareInfoCall;
    private Call financeNewsCall;
    private Call headerCall;



    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_finace_report_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both are assigned before super.onCreate so they are already set for anything
        // super.onCreate invokes.
        context = getApplicationContext();
        activity = CompanyFinaceReportActivity.this;
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initListener() {
        //初始化控件
        ButterKnife.bind(activity);
        headerUtil = new CommonDetailHeaderUtil(activity,mLlDetailHeaderLayout,true);
        setStatusBarStyle();
        headerUtil.showTitleBar();
    }

    /**
     * 设置状态栏透明及浅色模式
     */
    private void setStatusBarStyle() {
        StatusBarUtils.setStatusBarTransparent(activity);
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void initData() {
        initListener();
        initPresenter();
        readIntentExtras();
        loadShareInfo();
        //加载头部部分的数据
        loadCompanyHeader();
    }

    /**
     * 加载公司头部区域数据
     */
    protected void loadCompanyHeader() {
        // The loading overlay stays up until hideLoading is called.
        mLoadLayout.showLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(JSONObject response) {
                // companyInfo is overwritten with the parsed result, so if parsing yields null,
                // bindHeader returns early and setupViewPager hides the tabs.
                companyInfo = GsonUtil.parseDataByGson(getDataObjectFromResponse(response), CompanyDetailData.CompanyInfoData.class);
                bindHeader();
                loadFinanceNews();
            }

            @Override
            public boolean onFailure(String error_msg, String error_code) {
                // On failure the finance-news request still runs, so the tabs can still be built
                // from the companyInfo read from the intent.
                loadFinanceNews();
                return true;
            }

        });
        httpRequest.putParam("news_id", newsId);
        headerCall = httpRequest.post("v32/company/getCompanyHead");
    }

    /**
     * 拉取是否有报告解读数据，然后决定出现两个Tab还是一个Tab
     */
    private void  loadFinanceNews(){
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onComplete() {

                // Skips building fragments when the response arrives after the activity is
                // finishing or destroyed.
                if(!isDestroyed() && !isFinishing()){
                    //设置多tab
                    setupViewPager();
                }


            }


            @Override
            public void onSuccess(JSONObject response) {
                CompanyDetailData companyDetailData = GsonUtil.parseDataByGson(getDataObjectFromResponse(response),
                        CompanyDetailData.class);
                // Only a non-empty list counts; a null parse result, null list or empty list
                // leaves hasReadingNews false, so just the report tab is shown.
                if (companyDetailData != null
                        && companyDetailData.list != null
                        && companyDetailData.list.size() > 0) {
                    hasReadingNews = true;
                }

            }

            @Override
            public boolean onFailure(String error_msg, String error_code) {
                return true;
            }

        });
        httpRequest.putParam("down", "0");
        httpRequest.putParam("news_id", newsId);
        financeNewsCall= httpRequest.post("v32/company/getFinanceNews");

    }

    public void hideLoading() {
        if (mLoadLayout != null) {
            mLoadLayout.hide();
        }
    }

    /**
     * 填充界面头部数据
     */
    private void bindHeader() {
        // Returns early so the header keeps its default views when there is no company data.
        if (companyInfo == null) return;
        this.headerUtil.mTvDetailDate.setVisibility(View.GONE);//设置时间不可见
        this.headerUtil.mTvDetailName.setText(companyInfo.stname);
        Glide.with(this).load(companyInfo.logo).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(headerUtil.mIvDetailIcon);
        updateFollowState(companyInfo);
        updateFollowState(companyInfo);
        // Attached to the followed icon: it cancels the follow, sets is_follow to "0" locally on
        // success and refreshes the icons without refetching the header; the progress view is
        // hidden in onComplete.
        View.OnClickListener hasFollowClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowHelper.cancelFollow(context, companyInfo.news_id, "3", new HttpResponseHandler() {
                    public boolean onFailure(String error_msg, String error_code) {
                        return false;
                    }

                    public void onSuccess(JSONObject response) {
                        companyInfo.is_follow = "0";
                        updateFollowState(companyInfo);
                    }

                    public void onComplete() {

                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }
                });
            }
        };
        // Mirror of hasFollowClick for the not-followed icon: it adds the follow and sets
        // is_follow to "1" on success.
        View.OnClickListener notFollowClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowHelper.addFollow(context, companyInfo.news_id, "3", new HttpResponseHandler() {
                    @Override
                    public boolean onFailure(String error_msg, String error_code) {
                        return false;
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        companyInfo.is_follow = "1";
                        updateFollowState(companyInfo);
                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }
                });
            }
        };
        // Both the name and the logo open the company detail page.
        View.OnClickListener companyDetailListener = v -> openCompanyDetail(v);

        this.headerUtil.mTvDetailName.setOnClickListener(companyDetailListener);
        this.headerUtil.mIvDetailIcon.setOnClickListener(companyDetailListener);
        this.headerUtil.mIvDetailNotFollow.setOnClickListener(notFollowClick);
        this.headerUtil.mIvDetailHasFollowed.setOnClickListener(hasFollowClick);
    }

    /**
     * Prefers the header's news_id and falls back to the intent id when companyInfo is null.
     */
    private void openCompanyDetail(View v) {
        Intent intent;
        if (companyInfo != null) {
            intent = new Intent(context, CompanyDetailActivity.class).putExtra("request_data", companyInfo.news_id);
        } else {
            intent = new Intent(context, CompanyDetailActivity.class).putExtra("request_data", newsId);
        }
        startActivity(intent);
    }

    /**
     * 更新关注/非关注按钮
     */
    private void updateFollowState(CompanyDetailData.CompanyInfoData info) {
        // Only the exact string "1" counts as followed; "0", null or any other value shows the
        // not-followed icon. Example: is_follow "1" gives notFollow GONE and hasFollowedVisibility
        // VISIBLE. info itself must be non-null.
        boolean hasFollowed = "1".equals(info.is_follow);
        int notFollow = hasFollowed ? View.GONE : View.VISIBLE;
        int hasFollowedVisibility = hasFollowed ? View.VISIBLE : View.GONE;
        this.headerUtil.mIvDetailNotFollow.setVisibility(notFollow);
        this.headerUtil.mIvDetailHasFollowed.setVisibility(hasFollowedVisibility);
    }

    /**
     * Builds the pages from companyInfo.news_id. The report fragment always comes first, and the
     * reading fragment is added second only when hasReadingNews is true; each fragment gets a name
     * and the company id as code.
     */
    private void setupViewPager() {
        if (null != companyInfo) {
            List<BaseFragment2> fragments = new ArrayList<>();
            //默认会加载财报的Fragment
            CompanyFinanceReportFragment financeReportFragment = new CompanyFinanceReportFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", "业绩报告");
            bundle.putSerializable("code", companyInfo.news_id);
            financeReportFragment.setArguments(bundle);
            fragments.add(financeReportFragment);
            if (hasReadingNews) {
                //如果有报告解读的数据加载更多资讯Fragment
                MoreFinanceNewsFragment moreFinanceNewsFragment = new MoreFinanceNewsFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("name", "报告解读");
                bundle2.putSerializable("code", companyInfo.news_id);
                moreFinanceNewsFragment.setArguments(bundle2);
                fragments.add(moreFinanceNewsFragment);
            }
            mTabLayout.setVisibility(View.VISIBLE);
            mCompanyNewsViewPage.setVisibility(View.VISIBLE);
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(context, fragments, getSupportFragmentManager());
            mCompanyNewsViewPage.setAdapter(tabPagerAdapter);
            // The limit equals the page count (1 or 2), so the ViewPager keeps every page's
            // fragment alive while swiping.
            mCompanyNewsViewPage.setOffscreenPageLimit(fragments.size());
            mTabLayout.setupWithViewPager(mCompanyNewsViewPage);
        } else {//没有数据--->全部隐藏
            mTabLayout.setVisibility(View.GONE);
            mCompanyNewsViewPage.setVisibility(View.GONE);
        }
        //有关Tab切换的监听
        mCompanyNewsViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs a tab click with a 1-based loc: position 0 sends loc 1 and 业绩报告, and
                // position 1 sends loc 2 and 报告解读.
                CyioUtils.getInstance().setEventObject("ctype_click", "pagename", "业绩报告", "loc", position + 1,
                        "ctypename", (position == 0) ? "业绩报告" : "报告解读");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void readIntentExtras() {
        try {
            Intent intent = getIntent();
            // The parcelable extra wins, and the "request_data" string extra is read only when it
            // gives no non-empty news_id. An exception leaves newsId as far as it got, and
            // execution continues to set up sharing.
            companyInfo = (CompanyDetailData.CompanyInfoData) intent.getParcelableExtra("companyInfo");
            if (companyInfo != null) {
                newsId = companyInfo.news_id;
            }

            if (TextUtils.isEmpty(newsId)) {
                newsId = intent.getStringExtra("request_data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareUtils = new ShareUtils(activity);
        // Wires the share icon to onClick; this uses headerUtil, so initListener must already have
        // run.
        this.headerUtil.mIvDetailRightShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_detail_right_share:
            case R.id.iv_detail_right_share2:
                // shareBean stays null until loadShareInfo gets a non-empty data object, so a tap
                // before that passes null to showShareGrid.
                shareUtils.showShareGrid(shareBean);
                break;
        }
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected String getPageName() {
        return "公司财报报表页面";
    }



    /**
     * 加载分享相关数据
     */
    private void loadShareInfo() {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {

            @Override
            public void onComplete() {

            }


            @Override
            public void onSuccess(JSONObject response) {
                // A missing or empty data object keeps the previous shareBean.
                JSONObject json = GsonUtil.parseDataObject(response);
                if (json == null || json.length() == 0)
                    return;
                shareBean = GsonUtil.parseDataByGson(json,
                        Sharebean.class);
            }

            @Override
            public boolean onFailure(String error_msg, String error_code) {
                return false;
            }
        });
        httpRequest.putParam("news_id", newsId);
        httpRequest.putParam("source", "companyReports");
        shareInfoCall=httpRequest.post("v32/company/getShareInfo");
    }

    @Override
    protected void onDestroy() {
        // The pending share, header and finance requests are cancelled so their callbacks do not
        // touch a destroyed activity.
        BaseHttpClient.cancelCall(shareInfoCall);
        BaseHttpClient.cancelCall(headerCall);
        BaseHttpClient.cancelCall(financeNewsCall);
        super.onDestroy();
    }
}
