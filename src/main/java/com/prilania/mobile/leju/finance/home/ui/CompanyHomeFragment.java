/*
 * Shows a company home feed: a ListView whose header holds a focus banner, a data-center grid,
 * top-news items and a today's-companies block with stock quotes, above an article list fed by
 * HomeHotAdapter. At creation, header and list are filled from the cached COMPANY_HOME response.
 * loadFirstPage then requests v2/company/index; each successful response rebuilds the header, is
 * written back to the cache, and prepends, replaces or appends articles. Scrolling to the bottom
 * pages backwards from the last article's createtime, while pull-to-refresh uses the first
 * article's createtime. Once homeData is set and resumeTimer's checks pass, a Timer polls
 * v2/company/getstockinfo and rewrites the share views. The flags loadingPage, loadingStocks and
 * noMoreData keep requests from overlapping.
 */
package com.prilania.mobile.leju.finance.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.cache.CacheEnum;
import com.prilania.mobile.leju.finance.cache.HttpCacheData;
import com.prilania.mobile.leju.finance.cache.HttpCacheUtil;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.bean.CompanyHomeData;
import com.prilania.mobile.leju.finance.home.bean.TopTabBean;
import com.prilania.mobile.leju.finance.home.ui.company.detail.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.home.ui.company.detail.CompanyPlatformDetailActivity;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtil;
import com.prilania.mobile.leju.finance.looperbanner.BannerAdapter;
import com.prilania.mobile.leju.finance.looperbanner.CircleIndicator;
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.personage.PersonLejuFinanceActivity;
import com.prilania.mobile.leju.finance.ranking.ui.SalesRankingDetailActivity;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.view.TopTipBanner;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业首页
 */
public class CompanyHomeFragment extends BaseFragment {
    /**
     * ButterKnife.bind in onCreateView sets mLoadLayout, mRefreshLayout and mLvCompanyDynamic;
     * every method that touches them runs after that bind, starting with initViews.
     */
    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.lv_company_dynamic)
    ListView mLvCompanyDynamic;

    /**
     * Holds the inflated layout so onCreateView builds and binds the views only once per fragment
     * instance and returns the same tree on later calls.
     */
    private View rootView;

    //banner
    LoopViewPager bannerPager;
    /**
     * initHeaderView looks up these header fields from item_company_home_header; they stay null
     * until initAdapter has run.
     */
    FrameLayout bannerLayout;
    CircleIndicator bannerIndicator;
    LinearLayout dataCenterLayout;
    LinearLayout topTipLayout;
    //today
    LinearLayout todayTopNewsLayout;
    LinearLayout todayCompanyLayout;
    LinearLayout todayTopNewsContent;
    FrameLayout recommendCompanyLayout;
    ImageView recommendCompanyImage;
    TextView recommendCompanyName;
    TextView recommendCompanyCode;
    RelativeLayout recommendShareLayout;
    View recommendShareDivider;
    TextView recommendShareValue;
    ImageView recommendTrendIcon;
    TextView recommendTrendValue;
    TextView recommendSuspension;
    TextView recommendDynamicTitle;
    TextView recommendDynamic;
    LinearLayout recommendDynamicLayout;
    LinearLayout recommendPeopleLayout;
    LinearLayout recommendItemLayout;

    /**
     * setArguments fills tabBean from the "parameter_key" Serializable, and only getTitle reads
     * it.
     */
    private TopTabBean tabBean;
    /**
     * Only a successful network page sets homeData, never the cache; while it is null, stock
     * polling does nothing and loadFirstPage sends an empty createtime.
     */
    private CompanyHomeData homeData;
    private TopTipBanner topTipHelper;
    /**
     * Only the most recent page call and stock call are kept, and onDestroy cancels these two.
     */
    private Call homeCall;
    private Call stockCall;
    /**
     * A java.util.Timer cannot be rescheduled after cancel, so startTimer creates a new one each
     * time.
     */
    private Timer refreshTimer;
    /**
     * Set before a stock request and cleared in its onComplete, so a timer tick that fires while
     * one is pending is dropped.
     */
    private boolean loadingStocks;
    /**
     * Covers both first-page and next-page requests: set before loadCompanyIndex and cleared in
     * that request's onComplete.
     */
    private boolean loadingPage;
    /**
     * Stops tryLoadNextPage. loadFirstPage resets it; a load-more response without articles, or a
     * response that parses to null, sets it.
     */
    private boolean noMoreData;
    private ListViewLoadingHelper loadingHelper;
    private RefreshLoadMoreHelper loadMoreHelper;

    /**
     * Backs the article list below the header; its first and last items supply the createtime
     * cursors for refresh and paging.
     */
    HomeHotAdapter hotAdapter;


    @Override
    protected void initViews() {
        // Order matters: initAdapter creates hotAdapter, loadingHelper and loadMoreHelper, which
        // setListeners and showCachedHome use right away.
        initAdapter();
        setListeners();
        showCachedHome();
    }

    /**
     * Timer.cancel has no effect after the first call, so this may run when polling has already
     * stopped.
     */
    private void cancelTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts polling, subject to the checks in resumeTimer.
        resumeTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the fragment is paused, so no stock requests go out in the
        // background.
        pauseTimer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment hidden by a transaction is not paused, so polling is also stopped and
        // restarted on hide and show.
        if (hidden) {
            pauseTimer();
        } else {
            resumeTimer();
        }
    }

    private void resumeTimer() {
        // The timer starts only when the fragment is user-visible, lazyLoaded is false and home
        // data exists; before the first page arrives, homeData is null and no polling happens
        // until the loaded page calls this again.
        if (getUserVisibleHint() && !lazyLoaded && homeData != null) {
            startTimer();
        }
    }

    /**
     * Only cancels; the next resumeTimer builds a fresh Timer.
     */
    private void pauseTimer() {
        cancelTimer();
    }

    /**
     * Left empty; loading starts from onVisibleRefresh instead.
     */
    @Override
    protected void onLazyLoad() {
    }

    /**
     * Cancelling first keeps at most one Timer polling at a time.
     */
    private void startTimer() {
        cancelTimer();
        refreshTimer = new Timer();
        // The task runs on the Timer's own thread: first at once (delay 0), then every
        // SHARE_UPDATE_INTERVAL milliseconds.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestStockInfo();
            }
        }, 0, StringConstants.SHARE_UPDATE_INTERVAL);
    }

    private void requestStockInfo() {
        // Returns early while a stock request is pending, before network data exists, or when
        // CollectionUtil.b holds for today_company.
        if (loadingStocks || homeData == null || CollectionUtil.b(homeData.today_company)) {
            return;
        }
        loadingStocks = true;
        HttpRequest httpRequest = new HttpRequest(appContext, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response data is read as a list of ShareData whose order matches
                // today_company; element i is stored on company i.
                List<CompanyHomeData.ShareData> body = GsonUtil.parseTypeTokenDataByGson(getDataObjectFromResponse(response),
                        new TypeToken<List<CompanyHomeData.ShareData>>() {
                        });
                if (CollectionUtil.b(body)) {
                    return;
                }
                for (int i = 0; i < homeData.today_company.size(); i++) {
                    homeData.today_company.get(i).stock_data = body.get(i);
                }
                // Index 0 feeds the large top recommendation; the remaining companies rebuild the
                // compact rows from the stock_data just stored.
                bindRecommendShare(homeData.today_company.get(0).stock_data);
                if (homeData.today_company.size() > 1) {
                    bindRecommendItems(homeData.today_company.subList(1, homeData.today_company.size()));
                }

            }

            @Override
            public boolean onFailure(String error_code, String message) {
                return false;
            }

            @Override
            public void onComplete() {
                // Cleared whether the request succeeded or failed, so the next tick can send
                // again.
                loadingStocks = false;
            }
        });
        // Joins the codes with commas, e.g. codes 600000 and 000001 give "600000,000001";
        // deleteCharAt drops the trailing comma and relies on at least one code having been
        // appended.
        StringBuilder sb = new StringBuilder();
        for (CompanyHomeData.TodayCompanyData todayCompanyData : homeData.today_company) {
            sb.append(todayCompanyData.company_stock_code).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        httpRequest.addParam("stock_code", sb.toString());
        // Stored so onDestroy can cancel it.
        stockCall = httpRequest.request("v2/company/getstockinfo");
    }

    /**
     * 缓存存在则加载缓存
     */
    private void showCachedHome() {
        // Cached data only fills the views; homeData stays null, so the timer and the refresh
        // cursor wait for the network.
        CompanyHomeData companyHomeData = loadCachedHomeData();
        if (companyHomeData == null) {
            return;
        }
        setupBanner(companyHomeData.focus_news);
        setupDataCenter(companyHomeData.data_center);
        setupTodayHeader(companyHomeData.today_header);
        setupTodayCompany(companyHomeData.today_company);
        // Uses the first-page article list (article_list.list), since the cache holds a first-page
        // style index response.
        hotAdapter.setItems((extractArticles(companyHomeData, false)));
        // Hides the empty view so the cached content shows while the network request runs.
        loadingHelper.removeEmptyView();
    }

    /**
     * 加载缓存的的数据
     */
    private CompanyHomeData loadCachedHomeData() {
        // Reads the entry that loadCompanyIndex writes after each successful page, under the same
        // CacheEnum.COMPANY_HOME key.
        HttpCacheData httpCacheData = HttpCacheUtil.getCacheEntry(CacheEnum.COMPANY_HOME.key);
        if (httpCacheData == null || httpCacheData.getCachedContent() == null) {
            return null;
        }
        JSONObject object = null;
        // The cached string is parsed to a JSONObject first and then mapped by Gson to
        // CompanyHomeData; a JSONException is only printed.
        try {
            object = new JSONObject(httpCacheData.getCachedContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return GsonUtil.parseDataByGson(object, CompanyHomeData.class);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reads back through getArguments so tabBean follows each new bundle; a null bundle leaves
        // the previous tabBean.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabBean = (TopTabBean) bundle.getSerializable("parameter_key");
        }
    }

    @Override
    public CharSequence getTitle() {
        // Falls back to an empty title when no TopTabBean was passed.
        return tabBean != null ? tabBean.title : "";
    }

    private void initHeaderView() {
        View initHeaderView = LayoutInflater.from(appContext).inflate(R.layout.item_company_home_header, null);
        // Added with isSelectable false, and before setAdapter as older ListView versions require;
        // once a header exists the ListView wraps the adapter, so the item click handler's
        // getItem(position) accounts for it.
        mLvCompanyDynamic.addHeaderView(initHeaderView, null, false);
        topTipLayout = ActivityUtil.findById(initHeaderView, R.id.ll_top_tip_header);
        dataCenterLayout = ActivityUtil.findById(initHeaderView, R.id.ll_data_center);
        bannerPager = ActivityUtil.findById(initHeaderView, R.id.banner_pager);
        bannerLayout = ActivityUtil.findById(initHeaderView, R.id.banner_layout);
        bannerIndicator = ActivityUtil.findById(initHeaderView, R.id.banner_indicator);
        todayTopNewsContent = ActivityUtil.findById(initHeaderView, R.id.ll_today_top_news_content);
        todayTopNewsLayout = ActivityUtil.findById(initHeaderView, R.id.ll_today_top_news_layout);
        recommendShareDivider = ActivityUtil.findById(initHeaderView, R.id.recommend_company_share_layout_divider);
        todayCompanyLayout = ActivityUtil.findById(initHeaderView, R.id.ll_toady_company);
        recommendCompanyLayout = ActivityUtil.findById(initHeaderView, R.id.fl_recommend_today_company);
        recommendCompanyImage = ActivityUtil.findById(initHeaderView, R.id.iv_recommend_today_company);
        recommendCompanyName = ActivityUtil.findById(initHeaderView, R.id.tv_recommend_company_name);
        recommendCompanyCode = ActivityUtil.findById(initHeaderView, R.id.tv_recommend_company_code);
        recommendShareValue = ActivityUtil.findById(initHeaderView, R.id.tv_recommend_company_share);
        recommendShareLayout = ActivityUtil.findById(initHeaderView, R.id.rl_recommend_company_share_layout);
        recommendTrendIcon = ActivityUtil.findById(initHeaderView, R.id.tv_recommend_company_share_trend);
        recommendTrendValue = ActivityUtil.findById(initHeaderView, R.id.tv_recommend_company_trend_value);
        recommendSuspension = ActivityUtil.findById(initHeaderView, R.id.tv_recommend_company_share_suspension);
        recommendDynamicLayout = ActivityUtil.findById(initHeaderView, R.id.ll_recommend_company_dynamic_layout);
        recommendDynamicTitle = ActivityUtil.findById(initHeaderView, R.id.tv_recommend_company_dynamic_title);
        recommendDynamic = ActivityUtil.findById(initHeaderView, R.id.tv_recommend_company_dynamic);
        recommendPeopleLayout = ActivityUtil.findById(initHeaderView, R.id.ll_today_company_recommend_people);
        recommendItemLayout = ActivityUtil.findById(initHeaderView, R.id.ll_today_company_recommend_item);
    }

    private void setupBanner(final List<FocusNewsBean> focusNews) {
        boolean focusEmpty = CollectionUtil.b(focusNews);
        // When CollectionUtil.b holds for focusNews, looping and swiping are turned off and the
        // whole banner is hidden.
        if (focusEmpty) {
            bannerPager.setLooperPic(false);
            bannerPager.setScrollable(false);
            bannerIndicator.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            // Looping, swiping and the indicator are turned on only for two or more items; a
            // single item shows as a still image.
            boolean canScroll = focusNews.size() > 1;
            bannerPager.setLooperPic(canScroll);
            bannerPager.setScrollable(canScroll);
            bannerIndicator.setVisibility(canScroll ? View.VISIBLE : View.GONE);
            // A new adapter is built on each call, so each page response replaces the banner
            // content.
            BannerAdapter adapter = new BannerAdapter(appContext, Glide.with(this), focusNews);
            adapter.setOnItemClickListener(new BannerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click position indexes the focusNews list captured by this call.
                    IntentUtils.uriRedirectOperate(activity, focusNews.get(position).link);
                }
            });
            bannerPager.setAdapter(adapter);
            bannerIndicator.setViewPager(bannerPager);
        }
    }

    @Override
    protected void initAdapter() {
        // The header must exist before setAdapter and before TopTipBanner, which is given
        // topTipLayout from that header.
        initHeaderView();
        hotAdapter = new HomeHotAdapter(appContext, Glide.with(this), null);
        mLvCompanyDynamic.setAdapter(hotAdapter);
        loadingHelper = new ListViewLoadingHelper(mLoadLayout, mLvCompanyDynamic);
        loadMoreHelper = new RefreshLoadMoreHelper(mLvCompanyDynamic);
        topTipHelper = new TopTipBanner(appContext, topTipLayout);
    }

    private void loadFirstPage() {
        // A refresh while any page request is in flight starts nothing new; mRefreshLayout.n() is
        // called here, the same call the page callback makes on completion of a refresh.
        if (loadingPage) {
            mRefreshLayout.n();
            return;
        }
        // A refresh reopens paging even after the end was reached.
        noMoreData = false;
        loadingPage = true;
        loadingHelper.setLoading();
        // The cursor is the newest article's createtime, or empty while homeData is null or the
        // adapter is empty. After a cache fill but before any network data, homeData is null, so
        // the cached list is replaced rather than prepended to.
        loadCompanyIndex(false, homeData == null || hotAdapter.isEmpty() ? "" : hotAdapter.getItems().get(0).createtime);
    }

    @Override
    protected void setListeners() {
        mLvCompanyDynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem goes through the ListView's adapter, so position counts the header row.
                ArticleBean articleBean = (ArticleBean) parent.getAdapter().getItem(position);
                IntentUtils.NewsParams newsParams = new IntentUtils.NewsParams();
                newsParams.setId(articleBean.id).setLink(articleBean.url).setShowType(articleBean.show_type).setVideo_url(articleBean.video_play_url);
                IntentUtils.redirectNewsDetail(appContext, newsParams);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh takes the same path as the first load.
                loadFirstPage();
            }
        });
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows loading at once, then waits 300 ms before requesting.
                loadingHelper.setLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                }, 300L);

            }
        });
        mRefreshLayout.k(false);
        // Loads the next page only when scrolling has stopped with the bottom in view, not on
        // every onScroll call.
        mLvCompanyDynamic.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean scrolledToBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && scrolledToBottom) {
                    // tryLoadNextPage returns true only when a request was sent, so the footer
                    // shows loading only then.
                    if (tryLoadNextPage()) {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 这里判断第一个可见 item 的位置和listView item 的总数，若相加大于 item 总数，则说明已经滚动到最底部了
                // totalItemCount - 1 是因为使用了 footerView 作为加载更多的指示视图
                scrolledToBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
        // Tapping the footer after an error retries the same next-page request.
        loadMoreHelper.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tryLoadNextPage()) {
                    loadMoreHelper.setFooterViewStartLoading();
                }
            }
        });
    }

    /**
     * 尝试从网络加载下一页数据
     *
     * @return true, 加载中
     * false, 不能继续加载
     */
    private boolean tryLoadNextPage() {
        // Refuses while any page request runs or after the end was reached.
        if (loadingPage || noMoreData) {
            return false;
        }
        // Offline, the footer shows loading for 300 ms and then the error state; false is returned
        // and loadingPage stays unset, so no request counts as running.
        if (!NetworkUtil.Companion.isNetworkAvailable(appContext)) {
            loadMoreHelper.setFooterViewStartLoading();
            ActivityUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreHelper.setFooterViewLoadingError();
                }
            }, 300L);
            return false;
        }
        // Set before the request so a second scroll stop cannot start another.
        loadingPage = true;
        // The cursor is the oldest article's createtime, taken from the last adapter item;
        // loadCompanyIndex sends down "0" for this path.
        loadCompanyIndex(true, hotAdapter.isEmpty() ? "" : hotAdapter.getItems().get(hotAdapter.getCount() - 1).createtime);
        return true;
    }

    @Override
    protected void onVisibleRefresh() {
        // Each visible refresh starts a first-page load unless one is already running.
        super.onVisibleRefresh();
        loadFirstPage();
    }

    private void openDataCenterItem(CompanyHomeData.DataCenterData dataCenterData) {
        // template_type chooses the action: LIST opens the ranking detail with the entry's type,
        // TAB sets request_flag on the tab_item_03 fragment, and any other type does nothing.
        CompanyInterfaceConstants.CompanyRankingSkipType rankingType = CompanyInterfaceConstants.CompanyRankingSkipType.getRankingType(dataCenterData.template_type);
        switch (rankingType) {
            case LIST:
                startActivity(new Intent(activity, SalesRankingDetailActivity.class).putExtra("request_data", dataCenterData.type));
                break;
            case TAB:
                Fragment tabFragment = ((MainActivity) activity).getTabFragment(R.id.tab_item_03);
                Bundle arguments = tabFragment.getArguments();
                // When the fragment already has arguments, the flag is written into that bundle in
                // place; setArguments is only called when there were none.
                if (arguments == null) {
                    arguments = new Bundle();
                    arguments.putBoolean("request_flag", true);
                    tabFragment.setArguments(arguments);
                } else {
                    arguments.putBoolean("request_flag", true);
                }
                break;
            default:
                break;
        }
    }

    private void setupDataCenter(final List<CompanyHomeData.DataCenterData> data) {
        // Old rows are removed on each call, because this runs for the cache fill and for every
        // page response.
        dataCenterLayout.removeAllViews();
        if (CollectionUtil.b(data)) {
            return;
        }
        int size = data.size();
        // Entries are laid out two per row. With four entries the loop makes two rows, pairing 0
        // with 1 and 2 with 3; i stops at size - 2, so get(i + 1) stays in range.
        for (int i = 0; i < size - 1; i += 2) {
            View rootView = LayoutInflater.from(appContext).inflate(R.layout.layout_company_data_center, null);
            LinearLayout rankingLeft = ActivityUtil.findById(rootView, R.id.ll_data_center_left);
            LinearLayout rankingRight = ActivityUtil.findById(rootView, R.id.ll_data_center_right);

            // Final locals give each click listener its own entry.
            final CompanyHomeData.DataCenterData leftDataCenterData = data.get(i);
            final CompanyHomeData.DataCenterData rightDataCenterData = data.get(i + 1);
            rankingLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDataCenterItem(leftDataCenterData);
                }
            });
            rankingRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDataCenterItem(rightDataCenterData);
                }
            });

            ImageView leftImage = ActivityUtil.findById(rootView, R.id.iv_ranking_icon_left);
            TextView leftName = ActivityUtil.findById(rootView, R.id.tv_ranking_name_left);
            ImageView rightImage = ActivityUtil.findById(rootView, R.id.iv_ranking_icon_right);
            TextView rightName = ActivityUtil.findById(rootView, R.id.tv_ranking_name_right);

            // Both logos load as circles with the same placeholder.
            RequestManager glideWith = Glide.with(this);
            glideWith.load(leftDataCenterData.logo).apply(GlideUtil.getCircleOptions(R.drawable.ic_default_small_color)).into(leftImage);
            leftName.setText(leftDataCenterData.title);
            glideWith.load(rightDataCenterData.logo).apply(GlideUtil.getCircleOptions(R.drawable.ic_default_small_color)).into(rightImage);
            rightName.setText(rightDataCenterData.title);
            dataCenterLayout.addView(rootView);
        }
    }

    private void setupTodayHeader(final List<ArticleBean> todayTopNews) {
        // Cleared first so rebinding does not stack duplicate rows.
        todayTopNewsContent.removeAllViews();
        if (CollectionUtil.b(todayTopNews)) {
            todayTopNewsLayout.setVisibility(View.GONE);
            return;
        }
        todayTopNewsLayout.setVisibility(View.VISIBLE);
        for (final ArticleBean article : todayTopNews) {
            // Each top-news row reuses HomeHotAdapter's item holder in DEFAULTSTYLE, so it looks
            // like a list item but is a plain child of the header.
            View itemView = HomeHotAdapter.ItemHolder.create(activity, article, HomeHotAdapter.ItemViewStyle.DEFAULTSTYLE, Glide.with(this)).getView();
            todayTopNewsContent.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks go to article.params.link; a row without params does nothing.
                    if (article.params != null) {
                        IntentUtils.uriRedirectOperate(appContext, article.params.link);
                    }
                }
            });
        }
    }

    private void setupTodayCompany(List<CompanyHomeData.TodayCompanyData> todayCompany) {
        // The whole today's-companies block is hidden when CollectionUtil.b holds for
        // todayCompany.
        if (CollectionUtil.b(todayCompany)) {
            todayCompanyLayout.setVisibility(View.GONE);
            return;
        }
        todayCompanyLayout.setVisibility(View.VISIBLE);
        // Index 0 becomes the large recommendation; the rest become compact rows.
        bindTopRecommend(todayCompany.get(0));
        if (todayCompany.size() > 1) {
            bindRecommendItems(todayCompany.subList(1, todayCompany.size()));
        } else {
            // With a single company, rows left from an earlier, longer response are removed.
            recommendItemLayout.removeAllViews();
        }
    }

    private void bindRecommendShare(CompanyHomeData.ShareData shareData) {
        // The divider follows the stock data: shown with a quote, hidden without one.
        recommendShareDivider.setVisibility(shareData != null ? View.VISIBLE : View.GONE);
        // Passing recommend as true selects the top-recommendation format of the trend text.
        bindShareView(shareData, recommendShareLayout, recommendCompanyName, recommendCompanyCode,
                recommendShareValue, recommendTrendIcon, recommendTrendValue, recommendSuspension, true);
    }

    private void bindTopRecommend(final CompanyHomeData.TodayCompanyData todayCompanyData) {
        // The image height is two thirds of the screen width minus twice common_margin_medium; 2 /
        // 3.0f keeps the ratio in floating point, since 2 / 3 in ints is 0. For example, a 1080 px
        // screen with a 30 px margin gives (1080 - 60) * 2/3 = 680 px.
        int width = (int) ((ActivityUtil.getScreenWidth(activity) - 2 * ActivityUtil.getDimension(appContext, R.dimen.common_margin_medium)) * (2 / 3.0f));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recommendCompanyImage.getLayoutParams();
        layoutParams.height = width;
        recommendCompanyImage.setLayoutParams(layoutParams);
        Glide.with(this).load(todayCompanyData.pic).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(recommendCompanyImage);
        recommendCompanyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CollectionUtil.a(mvp) fails or mvp is "0", the company detail opens with
                // news_id; otherwise the platform detail opens with mvp.
                if (!CollectionUtil.a(todayCompanyData.mvp) || "0".equals(todayCompanyData.mvp)) {
                    startActivity(new Intent(activity, CompanyDetailActivity.class).putExtra("request_data", todayCompanyData.news_id));
                } else {
                    startActivity(new Intent(activity, CompanyPlatformDetailActivity.class).putExtra("request_data", todayCompanyData.mvp));
                }
            }
        });

        // On a page bind, stock_data may still be null until the stock poll fills it, which hides
        // the quote.
        bindRecommendShare(todayCompanyData.stock_data);

        // The dynamic text, title and click handler are reset before binding, because the same
        // header views are rebound by the cache fill and by each page response.
        recommendDynamic.setText("");
        recommendDynamicTitle.setVisibility(View.GONE);
        recommendDynamicLayout.setOnClickListener(null);
        if (todayCompanyData.company_dynamic != null) {
            recommendDynamic.setText(todayCompanyData.company_dynamic.title);
            // The dynamic label is shown only when CollectionUtil.a holds for the title.
            recommendDynamicTitle.setVisibility(CollectionUtil.a(todayCompanyData.company_dynamic.title) ? View.VISIBLE : View.GONE);
            recommendDynamicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.NewsParams newsParams = new IntentUtils.NewsParams();
                    newsParams.setId(todayCompanyData.company_dynamic.id);
                    IntentUtils.redirectNewsDetail(appContext, newsParams);
                }
            });
        }
        // People rows are rebuilt from scratch on every bind.
        recommendPeopleLayout.removeAllViews();

        if (CollectionUtil.b(todayCompanyData.person_info)) {
            return;
        }

        for (final CompanyHomeData.PersonInfoData personInfoData : todayCompanyData.person_info) {
            View rootView = LayoutInflater.from(appContext).inflate(R.layout.item_company_recommend_people, null);
            ImageView imageReview = ActivityUtil.findById(rootView, R.id.iv_recommend_company_user_icon);
            TextView name = ActivityUtil.findById(rootView, R.id.iv_recommend_company_user_name);
            TextView intro = ActivityUtil.findById(rootView, R.id.tv_recommend_company_user_intro);
            TextView dynamic = ActivityUtil.findById(rootView, R.id.tv_recommend_company_user_dynamic);
            TextView dynamicTitle = ActivityUtil.findById(rootView, R.id.tv_recommend_company_user_dynamic_title);

            // The cover loads without a placeholder, unlike the company image.
            Glide.with(this).load(personInfoData.cover).into(imageReview);
            name.setText(personInfoData.title);
            intro.setText(personInfoData.summary);
            // Without person_dynamic, the dynamic text and its click handler stay as inflated.
            if (personInfoData.person_dynamic != null) {
                dynamic.setText(personInfoData.person_dynamic.title);
                dynamicTitle.setVisibility(CollectionUtil.a(personInfoData.person_dynamic.title) ? View.VISIBLE : View.GONE);
                dynamic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.NewsParams newsParams = new IntentUtils.NewsParams();
                        newsParams.setId(personInfoData.person_dynamic.id);
                        IntentUtils.redirectNewsDetail(appContext, newsParams);
                    }
                });
            }
            // Follows the same mvp rule as the company image: PersonIndexActivity with news_id,
            // otherwise PersonLejuFinanceActivity with mvp.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CollectionUtil.a(personInfoData.mvp) || "0".equals(personInfoData.mvp)) {
                        PersonIndexActivity.start(activity, personInfoData.news_id);
                    } else {
                        PersonLejuFinanceActivity.start(activity, personInfoData.mvp);
                    }
                }
            });
            recommendPeopleLayout.addView(rootView);
        }
    }


    /**
     * Shared by the top recommendation (recommend true) and each compact row (recommend false);
     * the views are passed in so one routine serves both layouts.
     */
    private void bindShareView(CompanyHomeData.ShareData shareData, RelativeLayout shareLayout, TextView companyName, TextView companyCode, TextView shareValue, ImageView trendIcon, TextView trendValue, TextView suspension, boolean recommend) {
        // Without stock data, the quote block, name and code are all hidden.
        if (shareData == null) {
            shareLayout.setVisibility(View.GONE);
            companyName.setVisibility(View.GONE);
            companyCode.setVisibility(View.GONE);
            return;
        }
        //股票名称
        companyName.setVisibility(View.VISIBLE);
        companyCode.setVisibility(View.VISIBLE);
        companyName.setText(shareData.name);
        companyCode.setText(shareData.code);
        shareLayout.setVisibility(View.VISIBLE);
        shareValue.setText(shareData.zxj);
        // status maps to a ShareTrend that supplies the colour and icon resources.
        CompanyInterfaceConstants.ShareTrend shareTrend = CompanyInterfaceConstants.ShareTrend.fromStatus(shareData.status);
        // For NONE, name, code and price are shown, but the trend views and text colour are left
        // as they were.
        if (CompanyInterfaceConstants.ShareTrend.NONE.equals(shareTrend)) {
            return;
        }
        // The price takes the trend colour; the UP, DOWN and REMAIN cases reuse it for the trend
        // text.
        int bottomColor = ActivityUtil.getColor(appContext, shareTrend.colorRes);
        shareValue.setTextColor(bottomColor);
        switch (shareTrend) {
            case UP:
            case DOWN:
                trendIcon.setVisibility(View.VISIBLE);
                suspension.setVisibility(View.GONE);
                trendValue.setVisibility(View.VISIBLE);
                trendIcon.setImageResource(shareTrend.iconRes);
                trendValue.setTextColor(bottomColor);
                String newTrendValue = "";
                String primaryZde = "";
                // Only the top recommendation prefixes the change amount, with its minus sign
                // removed, and only when CollectionUtil.a holds for zde.
                if (recommend && CollectionUtil.a(shareData.zde)) {
                    primaryZde = shareData.zde.replace("-", "");
                }
                //添加 +
                if (recommend) {
                    // For the top recommendation, "+" is added when CollectionUtil.a(zdf, 0.0F) is
                    // above zero. For example, zde "-1.20" with zdf "0.50" gives "1.20+0.50%",
                    // while zdf "-0.50" keeps its own sign and gives "1.20-0.50%".
                    boolean recommendPositive = CollectionUtil.a(shareData.zdf, 0.0F) > 0.0F;
                    newTrendValue = primaryZde + (recommendPositive ? "+" + shareData.zdf : shareData.zdf);
                } else {
                    // Compact rows show only zdf with its minus removed, so "-0.50" becomes
                    // "0.50%"; the icon and colour carry the direction.
                    newTrendValue = primaryZde + (CollectionUtil.a(shareData.zdf) ? shareData.zdf.replace("-", "") : newTrendValue);
                }
                trendValue.setText(newTrendValue + "%");
                break;
            // Suspended shares hide the icon and value and show the share_suspension text instead.
            case SUSPENSION:
                trendIcon.setVisibility(View.GONE);
                trendValue.setVisibility(View.GONE);
                suspension.setVisibility(View.VISIBLE);
                suspension.setText(R.string.share_suspension);
                break;
            case REMAIN:
                trendIcon.setVisibility(View.GONE);
                // REMAIN shows zdf as given only in the top recommendation; compact rows hide it.
                trendValue.setVisibility(recommend ? View.VISIBLE : View.GONE);
                suspension.setVisibility(View.GONE);
                trendValue.setTextColor(bottomColor);
                trendValue.setText(shareData.zdf + "%");
                break;
            default:
                break;
        }

    }

    private void bindRecommendItems(List<CompanyHomeData.TodayCompanyData> todayCompany) {
        // Rows are rebuilt on each call, from page responses and from each stock poll.
        recommendItemLayout.removeAllViews();
        if (CollectionUtil.b(todayCompany)) {
            return;
        }
        for (int i = 0; i < todayCompany.size(); i++) {
            final CompanyHomeData.TodayCompanyData addCompanyData = todayCompany.get(i);
            CompanyHomeData.ShareData addItemShareData = addCompanyData.stock_data;
            View addItemRootView = LayoutInflater.from(appContext).inflate(R.layout.layout_company_today_recommend_item, null);
            //股票名称
            TextView companyName = ActivityUtil.findById(addItemRootView, R.id.tv_recommend_item_company_name);
            TextView companyCode = ActivityUtil.findById(addItemRootView, R.id.tv_recommend_item_company_code);
            RelativeLayout shareLayout = ActivityUtil.findById(addItemRootView, R.id.rl_recommend_item_share_layout);
            TextView shareValue = ActivityUtil.findById(addItemRootView, R.id.tv_recommend_item_company_share);
            ImageView trendIcon = ActivityUtil.findById(addItemRootView, R.id.iv_recommend_item_company_trend);
            TextView trendValue = ActivityUtil.findById(addItemRootView, R.id.tv_recommend_item_company_trend_value);
            TextView suspension = ActivityUtil.findById(addItemRootView, R.id.tv_recommend_item_company_suspension);
            //Divider
            View itemDivider = ActivityUtil.findById(addItemRootView, R.id.recommend_item_right_divider);
            // Every row but the last shows a right divider: with three rows, rows 0 and 1 show it
            // and row 2 hides it.
            itemDivider.setVisibility(i == todayCompany.size() - 1 ? View.GONE : View.VISIBLE);

            bindShareView(addItemShareData, shareLayout, companyName, companyCode, shareValue, trendIcon, trendValue, suspension, false);
            addItemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follows the same mvp rule as the top company image.
                    if (!CollectionUtil.a(addCompanyData.mvp) || "0".equals(addCompanyData.mvp)) {
                        startActivity(new Intent(activity, CompanyDetailActivity.class).putExtra("request_data", addCompanyData.news_id));
                    } else {
                        startActivity(new Intent(activity, CompanyPlatformDetailActivity.class).putExtra("request_data", addCompanyData.mvp));
                    }
                }
            });
            recommendItemLayout.addView(addItemRootView);
        }

    }

    /**
     * 获取文章list
     */
    private List<ArticleBean> extractArticles(CompanyHomeData data, boolean isLoadMore) {
        // A first-page response carries articles under article_list.list, a load-more response
        // directly under list.
        if (data == null) {
            return null;
        }
        if (isLoadMore) {
            return data.list;
        }
        if (data.article_list == null) {
            return null;
        }
        return data.article_list.list;
    }

    /**
     * loadMore picks the direction: down "0" with the oldest createtime for the next page, or down
     * "1" with the newest (or empty) createtime for a refresh.
     */
    private void loadCompanyIndex(boolean loadMore, String createtime) {
        if (loadMore) {
            loadMoreHelper.setFooterViewStartLoading();
        }
        HttpRequest ItemHttpRequest = new HttpRequest(appContext, new HttpCallback() {
            // Set in onSuccess and read in onComplete to decide whether the footer state may
            // change.
            private boolean dataLoaded;

            @Override
            public void onSuccess(JSONObject response) {
                // All three callbacks ignore responses that arrive after the activity is
                // finishing.
                if (ActivityUtil.isActivityFinishing(CompanyHomeFragment.this)) {
                    return;
                }
                dataLoaded = true;
                JSONObject dataObject = getDataObjectFromResponse(response);
                CompanyHomeData data = GsonUtil.parseDataByGson(dataObject, CompanyHomeData.class);
                // A response that does not parse ends paging and shows the empty state.
                if (data == null) {
                    noMoreData = true;
                    loadingHelper.setEmptyData();
                    return;
                }
                mLoadLayout.showContent();
                // The raw data object is cached as-is for showCachedHome on the next start;
                // load-more responses overwrite the entry too.
                HttpCacheUtil.putCacheEntry(CacheEnum.COMPANY_HOME.key, dataObject.toString());
                homeData = data;
                // The header is rebuilt from each response, including load-more pages.
                setupBanner(homeData.focus_news);
                setupDataCenter(homeData.data_center);
                setupTodayHeader(homeData.today_header);
                setupTodayCompany(homeData.today_company);
                // The response may arrive while the fragment is paused or hidden, so the timer is
                // started only when it is on screen.
                if (isResumed() && !isHidden()) {
                    resumeTimer();
                }
                loadingHelper.removeEmptyView();
                // The article source is chosen by CollectionUtil.a(createtime), not by loadMore:
                // when it holds, data.list is used; otherwise data.article_list.list.
                List<ArticleBean> articles = extractArticles(data, CollectionUtil.a(createtime));

                if (CollectionUtil.b(articles)) {
                    if (loadMore) {
                        //加载数据时为空,提示没有更多
                        noMoreData = true;
                    } else {
                        //为空提示没有更新
                        topTipHelper.showNoUpdate();
                    }
                    return;
                }

                if (loadMore) {
                    // Next-page results go to the end of the list.
                    hotAdapter.appendItems(articles);
                } else {
                    // New items go on top of the list and the tip banner reports how many were
                    // added; an empty result on refresh shows "no update" instead. A full first
                    // page (empty createtime) replaces the list, which may hold the cached copy.
                    if (CollectionUtil.isNotEmpty(createtime)) {
                        hotAdapter.prependItems(articles);
                    } else {
                        hotAdapter.replaceItems(articles);
                    }
                    // showUpdateCount gets the number of articles returned, e.g. "5" for five new
                    // items.
                    topTipHelper.showUpdateCount(String.valueOf(articles.size()));
                }
                // 添加上拉加载更多的提示View
                loadMoreHelper.addFooterView();
            }

            @Override
            public boolean onFailure(String error_code, String message) {
                if (ActivityUtil.isActivityFinishing(CompanyHomeFragment.this)) {
                    return true;
                }
                // Failure clears dataLoaded, so onComplete leaves the footer in the error state
                // set here.
                dataLoaded = false;
                loadingHelper.setLoadFailed(message);
                if (loadMore) {
                    loadMoreHelper.setFooterViewLoadingError();
                }
                return true;
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(CompanyHomeFragment.this)) {
                    return;
                }
                // After a success, the footer shows either the end marker or the loading state,
                // depending on noMoreData.
                if (dataLoaded) {
                    if (noMoreData) {
                        loadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                }
                // Only refresh requests call n() on the refresh layout; a next-page request did
                // not come from a pull.
                if (!loadMore) {
                    mRefreshLayout.n();
                }
                // Cleared last so the next refresh or page can start.
                loadingPage = false;
            }
        });
        // down and createtime together select the page; createtime may be empty.
        ItemHttpRequest.addParam("down", loadMore ? "0" : "1");
        ItemHttpRequest.addParam("createtime", createtime);
        homeCall = ItemHttpRequest.request("v2/company/index");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last stored page request and the last stored stock request.
        HttpUtil.cancel(homeCall);
        HttpUtil.cancel(stockCall);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once; later calls reuse it, so the list, header and loaded data stay
        // in place.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_home, null);
            // Binding must come before initViews, which uses the bound views.
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }
}
