/*
 * Shows a company platform's detail screen: a header with the company's profile and follow
 * controls sits above a paged list of its articles from "v2/company/detailmvp". init() runs
 * initView, setListener, readIntentExtras and loadFirstPage in that order. requestPage sends each
 * page request. The first non-null response is stored in companyDetail and drawn by
 * bindCompanyInfo; later pages are appended through tryLoadMore when scrolling stops at the end.
 * The page, loading and noMoreData fields gate paging. Follow, share and private-letter handlers
 * all read companyDetail, and updateFollowState switches three pairs of follow/unfollow controls
 * together.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.channel.manager.ChannelFollowManager;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtil;
import com.prilania.mobile.leju.finance.message.ui.ChatActivity;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.personage.util.SpecialTextView;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class CompanyPlatformDetailActivity extends BaseActivity {

    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;// 头部信息
    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;
    @BindView(R.id.rl_top_placeholder)
    RelativeLayout mRlTopPlaceholder;
    @BindView(R.id.status_bar_header_placeholder)
    View mStatusBarHeaderPlaceholder;
    @BindView(R.id.iv_top_back_placeholder)
    ImageView mIvTopBackPlaceholder;
    @BindView(R.id.iv_top_share_placeholder)
    ImageView mIvTopSharePlaceholder;

    @BindView(R.id.lv_company_dynamic)
    ListView mLvCompanyDynamic;
    /**
     * These three views live in the separately inflated list header, so initHeaderView looks them
     * up by hand instead of ButterKnife binding them.
     */
    private LinearLayout topProgressLayout;
    private TextView notFollowText;
    private TextView hasFollowedText;

    @BindView(R.id.tv_private_letter)
    TextView mTvPrivateLetter;
    @BindView(R.id.ll_bottom_not_follow)
    LinearLayout mLlBottomNotFollow;
    @BindView(R.id.ll_bottom_progress_loading)
    LinearLayout mLlBottomProgressLoading;
    @BindView(R.id.ll_bottom_has_followed)
    LinearLayout mLlBottomHasFollowed;
    @BindView(R.id.rl_bottom_layout)
    RelativeLayout mRlBottomLayout;
    private Activity activity;
    private Context appContext;
    private HomeHotAdapter adapter;
    /**
     * Taken from the "request_data" extra and sent as the "mvp" parameter with every page request.
     */
    private String requestData;
    /**
     * itemId, itemPosition and inBoxPosition are only passed to ChannelFollowManager after a
     * follow change, and only when all three are non-empty.
     */
    private String itemId;
    private String itemPosition;
    private String inBoxPosition;
    private ListViewLoadingHelper loadingHelper;
    private RefreshLoadMoreHelper refreshHelper;
    private CommonDetailHeaderUtil headerUtil;
    /**
     * Holds the first non-null response and is never replaced after that; while it is null, share
     * and private-letter taps do nothing and hideFollowIfMvp returns false.
     */
    private CompanyDetailData companyDetail;
    /**
     * Only the most recent page request is kept, so onDestroy can cancel only that one.
     */
    private Call requestCall;
    private View headerView;
    private View statusBarHeader;
    /**
     * Last page number that actually returned articles; loadFirstPage resets it to 1 and
     * tryLoadMore asks for page + 1.
     */
    private int page;
    /**
     * noMoreData stops further paging once a load-more returns no articles; loading blocks a
     * second request while one is in flight.
     */
    private boolean noMoreData;
    private boolean loading;
    private ImageView companyIcon;
    private ImageView platformMark;
    private TextView detailName;
    private TextView detailIntro;
    private LinearLayout platformArticlesLayout;
    private TextView platformArticlesText;
    private LinearLayout platformFansLayout;
    private TextView platformFansText;
    private TextView platformReadNumText;
    private SpecialTextView specialText;

    private ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() and the methods it calls use both fields, so they are assigned before
        // super.onCreate.
        appContext = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight page request; the callbacks also return early on isFinishing() for
        // responses that still arrive.
        HttpUtil.cancel(requestCall);
    }

    @Override
    protected void initView() {
        // Binding must come first because initHeaderView adds the header to the bound
        // mLvCompanyDynamic.
        ButterKnife.bind(activity);
        initHeaderView();
        headerUtil = new CommonDetailHeaderUtil(activity, mLlDetailHeaderLayout, true);
        headerUtil.showMVPMark();

        // The Glide request manager is tied to this activity, while the adapter itself gets the
        // application context.
        adapter = new HomeHotAdapter(appContext, Glide.with(this), null);
        adapter.setListFrom(HomeHotAdapter.ListFrom.FROMCOMPANY);
        mLvCompanyDynamic.setAdapter(adapter);

        // loadingHelper drives the whole-list loading, empty and error states for the first page;
        // refreshHelper drives the footer used for later pages.
        loadingHelper = new ListViewLoadingHelper(mLoadLayout, mLvCompanyDynamic);
        refreshHelper = new RefreshLoadMoreHelper(mLvCompanyDynamic);

        mIvTopBackPlaceholder.setImageResource(R.drawable.ic_light_back);
        // Must run after initHeaderView, because statusBarHeader comes from the inflated header.
        adjustStatusBarHeight();
    }

    private void initHeaderView() {
        // The view is inflated without a parent and then attached as a ListView header, so it
        // scrolls away with the list.
        headerView = LayoutInflater.from(appContext).inflate(R.layout.layout_company_platform_detail_header, null);
        statusBarHeader = ActivityUtil.findById(headerView, R.id.status_bar_header);
        companyIcon = (ImageView) ActivityUtil.findById(headerView, R.id.iv_company_or_user_icon);
        platformMark = (ImageView) ActivityUtil.findById(headerView, R.id.iv_platform_mark);
        notFollowText = (TextView) ActivityUtil.findById(headerView, R.id.tv_not_follow);
        topProgressLayout = (LinearLayout) ActivityUtil.findById(headerView, R.id.ll_top_progress_loading);
        hasFollowedText = (TextView) ActivityUtil.findById(headerView, R.id.tv_has_followed);

        detailName = (TextView) ActivityUtil.findById(headerView, R.id.tv_detail_name);
        detailIntro = (TextView) ActivityUtil.findById(headerView, R.id.tv_detail_intro);
        platformArticlesLayout = (LinearLayout) ActivityUtil.findById(headerView, R.id.ll_platform_articles);
        platformArticlesText = (TextView) ActivityUtil.findById(headerView, R.id.tv_platform_articles);
        platformFansLayout = (LinearLayout) ActivityUtil.findById(headerView, R.id.ll_platform_fans);
        platformFansText = (TextView) ActivityUtil.findById(headerView, R.id.tv_platform_fans);
        platformReadNumText = (TextView) ActivityUtil.findById(headerView, R.id.tv_platform_read_num);
        specialText = (SpecialTextView) ActivityUtil.findById(headerView, R.id.tv_special_text);

        // The header is not selectable, and it shifts every article position by one inside the
        // list's wrapping adapter.
        mLvCompanyDynamic.addHeaderView(headerView, null, false);
    }

    private void adjustStatusBarHeight() {
        // Only when the status bar could be made transparent are the header spacer and the fixed
        // placeholder spacer resized to the status bar height, so the content below starts under
        // the bar instead of behind it.
        if (StatusBarUtils.setStatusBarTransparent(activity)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarHeader.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeightByReflect(activity);
            statusBarHeader.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) mStatusBarHeaderPlaceholder.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeightByReflect(activity);
            mStatusBarHeaderPlaceholder.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the login started from a private-letter tap. After a successful
        // login, the follow controls are hidden if the new user turns out to be this company's
        // mvp; if no detail has loaded yet, nothing changes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000: // back from login
                    hideFollowIfMvp(companyDetail);
                    break;
            }
        }
    }

    /**
     * loading is set before the request so that a scroll-triggered tryLoadMore cannot ask for page
     * 2 while page 1 is still pending.
     */
    private void loadFirstPage() {
        noMoreData = false;
        page = 1;
        loading = true;
        loadingHelper.setLoading();
        requestPage(false, page);
    }

    @Override
    protected void setListener() {
        mLvCompanyDynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads through parent.getAdapter(), the header-wrapping adapter, so the position
                // with the header offset maps to the right article.
                ArticleBean bean = (ArticleBean) parent.getAdapter().getItem(position);
                IntentUtils.NewsParams params = new IntentUtils.NewsParams();
                params.setId(bean.id)
                        .setLink(bean.url)
                        .setShowType(bean.show_type)
                        .setVideo_url(bean.video_play_url);
                IntentUtils.redirectNewsDetail(appContext, params);
            }
        });
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows the loading state at once but only reloads after 300 ms;
                // loadFirstPage then sets the loading state again.
                loadingHelper.setLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                }, 300);
            }
        });
        mLvCompanyDynamic.setOnScrollListener(new AbsListView.OnScrollListener() {
            // onScroll records whether the end is near, and the load only starts once scrolling
            // settles to idle.
            boolean hasMoreToLoad;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasMoreToLoad) {
                    if (tryLoadMore()) {
                        refreshHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // totalItemCount counts the header and any footer rows. For example,
                // firstVisibleItem 6, visibleItemCount 5 and totalItemCount 12 gives 11 >= 11, so
                // the load starts before the very last row shows.
                hasMoreToLoad = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
                // The threshold is the follow button height plus small padding. Once the header's
                // top has scrolled at least that far above the list's top, the title bar is shown
                // and the status bar switches mode.
                int height = ActivityUtil.getDimension(appContext, R.dimen.common_follow_button_height) + ActivityUtil.getDimension(appContext, R.dimen.common_padding_super_small);
                if (Math.abs(headerView.getTop()) >= height) {
                    headerUtil.showTitleBar();
                    StatusBarUtils.setStatusBarLightMode(activity, true);
                } else {
                    headerUtil.hideTitleBar();
                    StatusBarUtils.setStatusBarLightMode(activity, false);
                }
            }
        });
        // Tapping the footer after an error retries the same next page, because page only advances
        // on success.
        refreshHelper.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tryLoadMore()) {
                    refreshHelper.setFooterViewStartLoading();
                }
            }
        });

        // One-shot listener: the first scroll change sets light status bar mode, then removes
        // itself.
        mLvCompanyDynamic.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                StatusBarUtils.setStatusBarLightMode(activity, true);
                mLvCompanyDynamic.getViewTreeObserver().removeOnScrollChangedListener(this);
            }
        });

        mIvTopSharePlaceholder.setOnClickListener(this);
        mIvTopBackPlaceholder.setOnClickListener(this);
        mTvPrivateLetter.setOnClickListener(this);

    }

    /**
     * Returns true only when a request was actually started. When offline it shows the footer
     * spinner, then the error state 300 ms later, and still returns false.
     */
    private boolean tryLoadMore() {
        if (loading || noMoreData) {
            return false;
        } else if (!NetworkUtil.Companion.isConnected(appContext)) {
            refreshHelper.setFooterViewStartLoading();
            ActivityUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshHelper.setFooterViewLoadingError();
                }
            }, 300);
        } else {
            loading = true;
            // loading is set before the request so that repeated idle events cannot start
            // duplicate requests.
            requestPage(true, page + 1);
            return true;
        }
        return false;
    }

    private boolean hideFollowIfMvp(CompanyDetailData companyDetail) {
        String userId = UserBean.getInstance().getUserid();
        // True only when a logged-in user id is non-empty and equals company_info.mvp, meaning the
        // viewer owns this platform. All follow controls and the whole bottom bar are then hidden;
        // a false result changes no visibility.
        boolean isMvp = CollectionUtil.hasText(userId) && companyDetail != null && companyDetail.company_info != null && userId.equals(companyDetail.company_info.mvp);
        if (isMvp) {
            notFollowText.setVisibility(View.GONE);
            hasFollowedText.setVisibility(View.GONE);
            headerUtil.mIvDetailNotFollow.setVisibility(View.GONE);
            headerUtil.mIvDetailHasFollowed.setVisibility(View.GONE);
            mLlBottomNotFollow.setVisibility(View.GONE);
            mLlBottomHasFollowed.setVisibility(View.GONE);
            mRlBottomLayout.setVisibility(View.GONE);
        }
        return isMvp;
    }

    /**
     * Left empty; paging goes through requestPage instead.
     */
    @Override
    protected void loadData(int page) {
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_company_platform_detail;
    }

    @Override
    protected void init() {
        // The order matters: readIntentExtras needs headerUtil from initView, and loadFirstPage
        // needs requestData from readIntentExtras and the helpers from initView.
        initView();
        setListener();
        readIntentExtras();
        loadFirstPage();
    }

    /**
     * The first page nests its articles under article_list.list, while later pages carry them in
     * the top-level list; a missing part yields null.
     */
    private List<ArticleBean> getArticleList(CompanyDetailData detailData, boolean loadMore) {
        if (detailData == null) {
            return null;
        } else if (loadMore) {
            return detailData.list;
        } else if (detailData.article_list == null) {
            return null;
        } else {
            return detailData.article_list.list;
        }
    }

    private void requestPage(final boolean loadMore, final int page) {
        // Only load-more shows the footer spinner; the first page uses loadingHelper's whole-list
        // loading view.
        if (loadMore) {
            refreshHelper.setFooterViewStartLoading();
        }
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {
            // Set per request so that onComplete updates the footer only after a success.
            private boolean succeeded;

            @Override
            public void onSuccess(JSONObject object) {
                if (isFinishing()) {
                    return;
                }
                succeeded = true;

                CompanyDetailData detailData = GsonUtil.parseDataByGson(getDataObjectFromResponse(object), CompanyDetailData.class);
                // A null companyDetail means the header has not been bound. If that first response
                // parses to null, the screen shows the empty state and paging stops. Once bound, a
                // null response falls through to an empty article list.
                if (companyDetail == null) {
                    if (detailData == null) {
                        noMoreData = true;
                        loadingHelper.setEmptyData();
                        return;
                    } else {
                        companyDetail = detailData;
                        bindCompanyInfo(companyDetail.company_info);
                        StatusBarUtils.setStatusBarLightMode(CompanyPlatformDetailActivity.this.activity, false);
                    }
                }
                loadingHelper.removeEmptyView();

                List<ArticleBean> articleList = getArticleList(detailData, loadMore);
                // With no articles, a load-more marks the end, while an empty first page adds no
                // footer. In both cases page is not advanced.
                if (CollectionUtil.isEmpty(articleList)) {
                    if (loadMore) {
                        noMoreData = true;
                    }
                    return;
                }
                // Switches the top back icon to the dark variant once there are articles to show.
                mIvTopBackPlaceholder.setImageResource(R.drawable.ic_dark_back);
                if (loadMore) {
                    adapter.addData(articleList);
                } else {
                    adapter.setData(articleList);
                    // After the first page lays out, if the last row is already visible because
                    // the list is shorter than the screen, the next page is requested, since no
                    // scroll would trigger it. The listener removes itself on its first call.
                    mLvCompanyDynamic.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            mLvCompanyDynamic.removeOnLayoutChangeListener(this);
                            // The count from getAdapter() includes the header row, so it compares
                            // against the last row of the wrapping adapter.
                            if (mLvCompanyDynamic.getLastVisiblePosition() == mLvCompanyDynamic.getAdapter().getCount() - 1) {
                                tryLoadMore();
                            }
                        }
                    });
                }
                // Stored only after articles arrive, so a failed or empty page is asked for again
                // with the same number.
                CompanyPlatformDetailActivity.this.page = page;
                refreshHelper.addFooterView();
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                // Footer state is set only after a success, because onFailure has already shown
                // the error. loading is reset only here, so tryLoadMore stays blocked until this
                // runs.
                if (succeeded) {
                    if (noMoreData) {
                        refreshHelper.setFooterViewHasNoMoreData();
                    } else {
                        refreshHelper.setFooterViewStartLoading();
                    }
                }
                loading = false;
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (isFinishing()) {
                    return true;
                }
                succeeded = false;
                // Calls loadingHelper.setLoadFailed for both first-page and load-more failures; a
                // load-more also puts the footer into its error state.
                loadingHelper.setLoadFailed(msg);
                if (loadMore) {
                    refreshHelper.setFooterViewLoadingError();
                }
                return true;
            }
        });
        request.addParam("mvp", requestData);
        request.addParam("page", page);
        // Pages are fixed at 10 articles each.
        request.addParam("pagecount", "10");
        requestCall = request.execute("v2/company/detailmvp");
    }

    private void bindCompanyInfo(final CompanyDetailData.CompanyInfoData companyInfo) {
        // With no company info the header stays unbound, and the follow controls keep their layout
        // defaults.
        if (companyInfo == null) {
            return;
        }
        RequestManager manager = Glide.with(this);
        // The same cover is loaded twice, circle-cropped: into the list header with one
        // placeholder and into the title bar icon with another.
        manager.load(companyInfo.cover)
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_session_def))
                .into(companyIcon);
        platformMark.setVisibility(View.VISIBLE);
        manager.load(companyInfo.cover)
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                .into(headerUtil.mIvDetailIcon);
        headerUtil.mTvDetailDate.setVisibility(View.GONE);
        headerUtil.mTvDetailName.setText(companyInfo.title);

        // Unfollow shows all three progress indicators and calls FollowApi.unfollow with the
        // company's mvp id and the platform-company tag type. On success it sets follow to "0"
        // locally and redraws the controls; onComplete hides the indicators.
        final View.OnClickListener unfollowImgListener = new View.OnClickListener() { //取消关注
            @Override
            public void onClick(View view) {
                topProgressLayout.setVisibility(View.VISIBLE);
                mLlBottomProgressLoading.setVisibility(View.VISIBLE);
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                final String tagType = CompanyInterfaceConstants.CommonTagType.PLATFORM_COMPANY.type;
                FollowApi.unfollow(appContext, companyInfo.mvp, tagType, new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(itemPosition) && !TextUtils.isEmpty(inBoxPosition)) {
                            ChannelFollowManager.getInstance().updateFollowState(false, itemPosition, inBoxPosition, itemId);
                        }
                        // The local model is updated directly instead of refetching the detail,
                        // and updateFollowState reads this field.
                        companyInfo.follow = "0";
                        updateFollowState(companyInfo);
                    }

                    @Override
                    public void onComplete() {
                        topProgressLayout.setVisibility(View.GONE);
                        mLlBottomProgressLoading.setVisibility(View.GONE);
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        return false;
                    }
                });
            }
        };
        // Sets the initial control visibility from the loaded follow value before any listener
        // runs.
        updateFollowState(companyInfo);
        // Mirrors the unfollow listener, with FollowApi.follow and a local follow value of "1".
        final View.OnClickListener followImgListener = new View.OnClickListener() {//关注
            @Override
            public void onClick(View view) {
                topProgressLayout.setVisibility(View.VISIBLE);
                mLlBottomProgressLoading.setVisibility(View.VISIBLE);
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                final String tagType = CompanyInterfaceConstants.CommonTagType.PLATFORM_COMPANY.type;
                FollowApi.follow(appContext, companyInfo.mvp, tagType, new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(itemPosition) && !TextUtils.isEmpty(inBoxPosition)) {
                            ChannelFollowManager.getInstance().updateFollowState(true, itemPosition, inBoxPosition, itemId);
                        }
                        companyInfo.follow = "1";
                        updateFollowState(companyInfo);
                    }

                    @Override
                    public void onComplete() {
                        topProgressLayout.setVisibility(View.GONE);
                        mLlBottomProgressLoading.setVisibility(View.GONE);
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        return false;
                    }
                });
            }
        };
        // In each of the three pairs, the "not followed" control triggers follow and the
        // "followed" control triggers unfollow: header text, title bar icons and bottom bar.
        notFollowText.setOnClickListener(followImgListener);
        hasFollowedText.setOnClickListener(unfollowImgListener);
        headerUtil.mIvDetailNotFollow.setOnClickListener(followImgListener);
        headerUtil.mIvDetailHasFollowed.setOnClickListener(unfollowImgListener);
        mLlBottomNotFollow.setOnClickListener(followImgListener);
        mLlBottomHasFollowed.setOnClickListener(unfollowImgListener);

        detailName.setText(companyInfo.title);
        detailIntro.setText(companyInfo.desc);
        platformArticlesText.setText(companyInfo.article_count);
        platformReadNumText.setText(companyInfo.article_read_num);
        platformFansText.setText(companyInfo.current_fensi);
        // Reads companyDetail.company_info rather than the parameter; both are the same object
        // when this is called from onSuccess.
        specialText.setVisibility(CollectionUtil.hasText(companyDetail.company_info.news_id) ? View.VISIBLE : View.GONE);
        specialText.setMinLines(2);
        specialText.setContentAndEndTextSpace(2);
        specialText.setEndTextAndColor(getString(R.string.more_relative_info), R.color.common_color_10);
        // getSummary picks the body text shown with a trailing "more" link.
        specialText.setContentText(getSummary(companyInfo));
        // Tapping the end link opens CompanyDetailActivity with news_id passed as its
        // "request_data" extra.
        specialText.show(new SpecialTextView.OnSpanClickListener() {
            @Override
            public void onClick() {
                // 跳转详情
                if (CollectionUtil.hasText(companyDetail.company_info.news_id)) {
                    startActivity(new Intent(activity, CompanyDetailActivity.class).putExtra("request_data", companyDetail.company_info.news_id));
                }
            }
        });
    }

    /**
     * Falls back from summary to content to desc. For example, an empty summary with content "abc"
     * returns "abc"; if both are empty, desc is returned even when it is empty.
     */
    private String getSummary(CompanyDetailData.CompanyInfoData companyInfo) {
        if (CollectionUtil.hasText(companyInfo.summary)) {
            return companyInfo.summary;
        } else if (CollectionUtil.hasText(companyInfo.content)) {
            return companyInfo.content;
        } else {
            return companyInfo.desc;
        }
    }

    private void updateFollowState(CompanyDetailData.CompanyInfoData companyInfo) {
        // Owner status takes priority: for the mvp user the controls stay hidden whatever the
        // follow value is.
        if (hideFollowIfMvp(companyDetail)) {
            return;
        }
        // Only "1" counts as followed; "0", null or any other value shows the follow controls. For
        // example, follow "0" makes notFollowText VISIBLE and hasFollowedText GONE.
        boolean followed = "1".equals(companyInfo.follow);
        int followVisible = followed ? View.GONE : View.VISIBLE;
        int unFollowVisible = followed ? View.VISIBLE : View.GONE;

        notFollowText.setVisibility(followVisible);
        hasFollowedText.setVisibility(unFollowVisible);
        headerUtil.mIvDetailNotFollow.setVisibility(followVisible);
        headerUtil.mIvDetailHasFollowed.setVisibility(unFollowVisible);
        mLlBottomNotFollow.setVisibility(followVisible);
        mLlBottomHasFollowed.setVisibility(unFollowVisible);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        requestData = intent.getStringExtra("request_data");
        itemId = intent.getStringExtra("id");
        itemPosition = intent.getStringExtra("itemPosition");
        inBoxPosition = intent.getStringExtra("inBoxPosition");
        // shareUtils and the header share listener are set up here, so this must run after
        // initView has created headerUtil.
        shareUtils = new ShareUtils(activity);
        headerUtil.mIvDetailRightShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The two back ids and the two share ids each behave the same whichever bar the tap came
        // from.
        switch (v.getId()) {
            case R.id.iv_top_back:
            case R.id.iv_top_back_placeholder:
                finish();
                break;
            case R.id.iv_detail_right_share:
            case R.id.iv_top_share_placeholder:
                // Sharing does nothing until the first response has filled companyDetail.
                if (companyDetail != null && companyDetail.company_info != null) {
                    shareUtils.showShareGrid(companyDetail.company_info.cover, companyDetail.company_info.title, companyDetail.company_info.desc, companyDetail.company_info.share_url);
                }
                break;
            case R.id.tv_private_letter:
                // A guest is sent to login with request code 1000, which onActivityResult handles,
                // and the chat does not open on this tap.
                if (!UserBean.getInstance().isLogin()) {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1000);
                    return;
                }
                // The chat opens only when the company has an im_id. Its title and cover are
                // passed as the peer's nickname and icon.
                if (companyDetail != null && companyDetail.company_info != null && CollectionUtil.hasText(companyDetail.company_info.im_id)) {
                    Intent intent = new Intent(appContext, ChatActivity.class);
                    intent.putExtra("from_id", companyDetail.company_info.im_id);
                    intent.putExtra("from_nick", companyDetail.company_info.title);
                    intent.putExtra("from_icon", companyDetail.company_info.cover);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Returns this screen's page-name constant for tagging.
     */
    @Override
    protected String getUMengTagName() {
        return PageName.COMPANY_PLATFORM_DETAIL.pageName;
    }
}
