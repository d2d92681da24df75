/*
 * Shows a scrolling news feed: a list header with a focus banner, pinned boxes, newsflash rows, a
 * headline list, a road-show switcher and an activity banner, and below it articles merged with
 * boxes, platform videos, ads, hot-news and hot-rank blocks. loadData either reads the stored
 * entry or calls requestPage. The request's onSuccess parses a HomeHotEntry, and onComplete passes
 * it to handleLoadResult, which redraws the header sections and then calls applyArticles to
 * rebuild the list through ArticleListMerger. The lists, the hot-rank data and the newsflash item
 * are fields shared by those paths and by two more network calls: a Timer-driven newsflash poll
 * and a hot-rank request. The flags requesting, usingCache, firstRefreshed, refreshFlag and
 * loadPending decide which kind of load a pull-down, a broadcast or onRefresh2 starts.
 */
package com.prilania.mobile.leju.finance.home.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilania.mobile.leju.finance.AppEventHub;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.box.ArticleListMerger;
import com.prilania.mobile.leju.finance.common.bean.AdBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotTodayHeadAdapter;
import com.prilania.mobile.leju.finance.home.bean.HomeHotEntry;
import com.prilania.mobile.leju.finance.home.bean.HotNewsFlashReportEntryBean;
import com.prilania.mobile.leju.finance.home.bean.HotNewsRankEntryBean;
import com.prilania.mobile.leju.finance.home.bean.HotRankDataBean;
import com.prilania.mobile.leju.finance.home.bean.TopTabBean;
import com.prilania.mobile.leju.finance.home.view.RoadShowSwitcherView;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.looperbanner.CircleIndicator;
import com.prilania.mobile.leju.finance.looperbanner.FocusBannerAdapter;
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.util.MineMenuConfig;
import com.prilania.mobile.leju.finance.roadshow.ui.RoadShowListActivity;
import com.prilania.mobile.leju.finance.util.ADDataCollectionUtil;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.TipHelper;
import com.prilania.mobile.leju.finance.view.TopBoxLinearLayout;
import com.prilania.mobile.leju.finance.view.ViewFinder;
import com.prilania.mobile.leju.finance.view.textswitcher.NewsflashTextSwitcher;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureListView;
import com.ralsanex.exposure.tracking.ContentExposure;
import com.ralsanex.exposure.tracking.PageChannel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Pages follow a cycle: a stored entry first, then a FIRSTLOAD from the network, then pull-downs
 * that alternate between FIRSTREFRESHLOAD and REFRESHLOAD. Later pages are added on top of that.
 * pageNo, articleList and the merged lists hold the state between these loads.
 */
@PageChannel(getChannel = "首页-热点")
public class HomeHotFragment extends BaseFragment2 {
    private TopTabBean tabBean; // 栏目对象
    private ArticleBean newsFlashBean; //快讯数据
    private String newsFlashId; //快讯ID
    private String lastCreateTime; // 请求参数中的文章创建时间
    private String systemTimestamp; // 上次请求返回的服务器时间戳

    private Timer refreshTimer;      //自动刷新定时器
    private boolean flashRequesting; //快讯刷新请求中

    private Call rankCall;             //热搜榜单请求
    private HotRankDataBean hotRankData; //热搜榜单

    private boolean firstRefreshed = false; //已经下拉刷新过
    private boolean refreshFlag = false;    //标记刷新，之后请求带上load_type=2
    private boolean receiverRegistered = false;
    protected boolean visible = false;


    /**
     * CACHELOAD reads the stored entry without a request. FIRSTLOAD replaces everything from page
     * 1. FIRSTREFRESHLOAD replaces everything and marks later requests with load_type 2.
     * REFRESHLOAD puts newer articles in front of the existing ones. MORELOAD appends the next
     * page.
     */
    enum LoadDataType {
        FIRSTLOAD, REFRESHLOAD, MORELOAD, CACHELOAD, FIRSTREFRESHLOAD
    }

    private View rootView;
    @BindView(R.id.listview)
    ExposureListView listview;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private View topHeaderView;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    TopBoxLinearLayout topBoxLayout; //置顶box
    private HomeHotAdapter adapter;
    NewsflashTextSwitcher newsFlashSwitcher; //新闻快讯switcher
    NewsflashTextSwitcher advNewsFlashSwitcher; //广告新闻快讯switcher
    private TipHelper topTipView; //用于显示置顶提示信息布局
    private View topTipHeader;
    //顶部焦点图
    private View bannerLayout;
    private LoopViewPager bannerPager;
    private RoadShowSwitcherView roadShowSwitcher;

    private LinearLayout roadShowTopLayout;
    private ImageView roadShowItemImage;

    protected boolean pendingResume = true; //跳过第一次对resume事件的处理

    //今日头条
    private View todayTopNewsLayout;
    private MyFullListView recommendListView;
    private HomeHotTodayHeadAdapter todayHeadAdapter;

    //快讯、广告
    private View newsFlashLayout;
    private View advNewsFlashLayout;
    private ImageView advImage;
    @BindView(R.id.active_layout)
    RelativeLayout active_layout;
    @BindView(R.id.iv_active)
    ImageView mIvActivity;
    @BindView(R.id.active_close_layout)
    LinearLayout active_close_layout;
    private View locationAdvLayout2; //快讯、广告、头条
    private View locationAdvLayout1; //快讯、广告、财经眼


    //分页页码
    private int pageNo = 1;
    //文章(列表)
    private LinkedList<ArticleBean> articleList = new LinkedList<>();
    //box（深度好文）
    private LinkedList<BoxBean> boxList = new LinkedList<>();
    //来炼视频
    private LinkedList<ArticleBean> platformList = new LinkedList<>();
    //头条热搜
    private LinkedList<HotNewsRankEntryBean> hotNewsList = new LinkedList<>();
    //文章列表副本，用于合并生成列表项
    @ContentExposure(getContentId = "id", getContentType = "show_type", getContentColumn = "topcolumn")
    private LinkedList<ArticleBean> topColumnList = new LinkedList<>();
    //广告
    private LinkedList<AdBean> adList = new LinkedList<>();
    // 深度好文位置
    private int boxPosition = 6;

    @Override
    protected void initTitle() {

    }


    /**
     * title and topicId are sent only by topic-list requests, when sourceType is 1. sourceType 0
     * selects the hot-feed endpoint in requestPage.
     */
    private String title = "";
    private String topicId = "";
    private int sourceType;

    /**
     * Holds the ids passed to the adapter's ad click callback. updateAdapterList drops ads with
     * these ids from every later response, so the ids must stay in the list for the fragment's
     * lifetime.
     */
    public List<String> hiddenAdIds = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reads the arguments as soon as they are set, so tabBean, sourceType, title and topicId are
     * ready before onCreateView. A missing "type" falls back to 0, the hot feed. Missing strings
     * fall back to "".
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        Bundle arg = getArguments();
        if (arg != null) {
            tabBean = (TopTabBean) arg.getSerializable("parameter_key");
            sourceType = arg.getInt("type", 0);
            title = arg.getString(StringConstants.TITLE_KEY, "");
            topicId = arg.getString("topicId", "");
        }
    }

    /**
     * Falls back to an empty title when no TopTabBean was passed under "parameter_key".
     */
    @Override
    public CharSequence getTitle() {
        return tabBean != null ? tabBean.title : "";
    }

    /**
     * The inflated view is kept in rootView. Later onCreateView calls for the same instance return
     * it without binding views, loading data or registering the receiver again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_hot_fragment_layout, null);
            ButterKnife.bind(this, rootView);
            initView();
            initData();
            initListener();
            // receiverRegistered makes sure the receiver is registered once on the application
            // context. onDestroy checks the same flag to unregister it.
            if (!receiverRegistered) {
                receiverRegistered = true;
                if (refreshReceiver == null) {
                    refreshReceiver = new RefreshViewReceiver();
                }
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.prilania.mobile.leju.finance.updatahomehotfragmentreciver");
                appContext.registerReceiver(refreshReceiver, intentFilter);
            }
        }
        return rootView;
    }

    /**
     * Newsflash polling runs only while the fragment is the visible page. Becoming invisible
     * cancels the Timer.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visible = isVisibleToUser;
        if (visible) {
            startAutoRefresh();
        } else {
            stopAutoRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopAutoRefresh();
        } else {
            startAutoRefresh();
        }
    }

    /**
     * pendingResume starts true, so the first resume while visible does not restart polling. Every
     * later resume while visible restarts it, which undoes the stop from onPause. A resume while
     * invisible clears the flag, so the next visible resume polls.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (pendingResume) {
                pendingResume = false;
            } else {
                // 刷新
                startAutoRefresh();
            }
        } else {
            pendingResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoRefresh();
    }

    @Override
    protected void initView() {

    }

    /**
     * Builds the list header once and wires the adapter and the refresh callbacks. It then shows
     * the stored entry at once and requests the network 200 ms later.
     */
    @Override
    protected void initData() {
        topHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.home_today_top_layout, null);
        // The header is added before setAdapter. The ListView then wraps the adapter, so item
        // positions in the click handlers count the header as position 0.
        listview.addHeaderView(topHeaderView);
        topTipHeader = topHeaderView.findViewById(R.id.ll_top_tip_header);
        topTipView = new TipHelper(appContext, topTipHeader);

        //顶部焦点图
        bannerLayout = topHeaderView.findViewById(R.id.banner_layout);
        //今日头条
        todayTopNewsLayout = topHeaderView.findViewById(R.id.today_top_news_layout);
        //新闻快讯
        newsFlashLayout = topHeaderView.findViewById(R.id.homehot_newsflash_layout);
        //广告新闻快讯
        advNewsFlashLayout = topHeaderView.findViewById(R.id.home_bg_newsflash_adv);
        //快讯、广告、头条
        locationAdvLayout2 = topHeaderView.findViewById(R.id.location_adv_layout2);
        //快讯、广告、财经眼
        locationAdvLayout1 = topHeaderView.findViewById(R.id.location_adv_layout1);
        recommendListView = (MyFullListView) topHeaderView.findViewById(R.id.recommend_listview);
        //置顶box
        topBoxLayout = (TopBoxLinearLayout) topHeaderView.findViewById(R.id.top_box_ll);
        //路演
        roadShowSwitcher = (RoadShowSwitcherView) topHeaderView.findViewById(R.id.roadShow_switcher_layout);
        roadShowTopLayout = (LinearLayout) topHeaderView.findViewById(R.id.roadShow_top_layout);
        roadShowItemImage = (ImageView) topHeaderView.findViewById(R.id.item_img);
        // 新闻快讯
        ((ImageView) ViewFinder.findCachedView(newsFlashLayout, R.id.ts_homehot_newsflash_icon)).setImageResource(R.mipmap.newsflash_line_icon);
        newsFlashSwitcher = (NewsflashTextSwitcher) ViewFinder.findCachedView(newsFlashLayout, R.id.ts_homehot_newsflash_title);
        // Both switchers rotate their texts every 5000 ms. Tapping either one switches to the
        // FastNews tab whatever index was tapped.
        newsFlashSwitcher.setScrollInterval(5 * 1000);
        newsFlashSwitcher.setCallback(index -> openFastNews(index));
        // 广告新闻快讯
        advImage = (ImageView) ViewFinder.findCachedView(advNewsFlashLayout, R.id.adv_iv);
        ((ImageView) ViewFinder.findCachedView(advNewsFlashLayout, R.id.ts_homehot_newsflash_icon)).setImageResource(R.mipmap.newsflash_line_icon);
        advNewsFlashSwitcher = (NewsflashTextSwitcher) ViewFinder.findCachedView(advNewsFlashLayout, R.id.ts_homehot_newsflash_title);
        advNewsFlashSwitcher.setScrollInterval(5 * 1000);
        advNewsFlashSwitcher.setCallback(index -> openFastNewsTab(index));
        // Runs before the adapter exists, so it only hides the banner layout. The
        // notifyDataSetChanged at its end is skipped while adapter is still null.
        showFocusBanner(null);
        // 文章列表
        adapter = new HomeHotAdapter(getContext(), Glide.with(this), null);
        listview.setAdapter(adapter);
        adapter.setListFrom(HomeHotAdapter.ListFrom.FROMHOME);
        // Remembers the clicked ad's id and removes the first ad in adList with that id. The next
        // MORELOAD merge leaves it out, and updateAdapterList filters it out of later responses
        // through hiddenAdIds.
        adapter.setAdClickListener(new HomeHotAdapter.AdClickListener() {
            @Override
            public void onAdClick(AdBean adBean, int position) {
                hiddenAdIds.add(adBean.id);
                for (int i = 0; i < adList.size(); i++) {
                    if (adBean.id.equals(adList.get(i).id)) {
                        adList.remove(adList.get(i));
                        break;
                    }
                }
            }
        });

        // Load-more stays off until a network load succeeds. FIRSTLOAD and FIRSTREFRESHLOAD turn
        // it on in handleLoadResult.
        refreshLayout.setEnableLoadMore(false);
        // While the stored entry is on screen, a pull-down does a full FIRSTLOAD. After that load
        // firstRefreshed is true, so the next pull-down is FIRSTREFRESHLOAD. That load clears
        // firstRefreshed, so later pull-downs are REFRESHLOADs sending load_type 2.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (usingCache) {
                    loadData(LoadDataType.FIRSTLOAD);
                } else if (firstRefreshed) {
                    loadData(LoadDataType.FIRSTREFRESHLOAD);
                } else {
                    loadData(LoadDataType.REFRESHLOAD);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(LoadDataType.MORELOAD);
            }
        });
        //读取缓存
        loadData(LoadDataType.CACHELOAD);
        // 请求网络 -- 延迟加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires 200 ms after the synchronous CACHELOAD. The stored entry is drawn first,
                // and usingCache is already set when this FIRSTLOAD decides whether to show the
                // loading view.
                loadData(LoadDataType.FIRSTLOAD);
            }
        }, 200);

    }

    /**
     * The position argument is ignored: the tab switches to FastNews and position 0 is dispatched.
     */
    private static void openFastNews(int position) {
        AppEventHub.getInstance().dispatchTabChange(MainActivity.TabResourse.FastNews.tabId);
        AppEventHub.getInstance().dispatchPosition(0);
    }

    /**
     * Same behaviour as openFastNews. It is bound to the switcher in the ad variant of the
     * newsflash row.
     */
    private static void openFastNewsTab(int position) {
        AppEventHub.getInstance().dispatchTabChange(MainActivity.TabResourse.FastNews.tabId);
        AppEventHub.getInstance().dispatchPosition(0);
    }

    /**
     * A new HomeHotTodayHeadAdapter is built on every call. The list is hidden when today_head is
     * null or empty.
     */
    private void showTodayHead(HomeHotEntry bean) {

        if (bean != null && bean.today_head != null && bean.today_head.size() > 0) {
            recommendListView.setVisibility(View.VISIBLE);
            todayHeadAdapter = new HomeHotTodayHeadAdapter(getContext(), Glide.with(this), bean.today_head);
            if (bean.luyan_list != null && bean.luyan_list.size() > 0) {
                // The headline adapter hides its bottom line whenever the same entry also has
                // road-show items.
                todayHeadAdapter.setHideBottomLine(true);
            }
            recommendListView.setAdapter(todayHeadAdapter);
        } else {
            recommendListView.setVisibility(View.GONE);
        }
    }

    /**
     * 路演
     *
     * @param bean
     */
    private void showRoadShow(HomeHotEntry bean) {
        // The whole road-show block is hidden when luyan_list is null or empty.
        if (bean == null || bean.luyan_list == null || bean.luyan_list.size() <= 0) {
            roadShowTopLayout.setVisibility(View.GONE);
            return;
        }
        roadShowTopLayout.setVisibility(View.VISIBLE);
        roadShowSwitcher.setData(bean.luyan_list);
        // The image listener is set again on each call and opens the road-show list screen.
        roadShowItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, RoadShowListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示快讯
     */
    private void showNewsFlash(final HomeHotEntry bean) {

        // When the newsflash list is missing or empty, both flash rows are hidden.
        if (bean == null || bean.newsflash == null || bean.newsflash.list == null || bean.newsflash.list.size() <= 0) {
            newsFlashLayout.setVisibility(View.GONE);
            advNewsFlashLayout.setVisibility(View.GONE);
            return;
        }
        //广告
        if (bean.newsflash.advert != null && !TextUtils.isEmpty(bean.newsflash.advert.image)) {
            // The ad row replaces the plain newsflash row whenever the advert has a non-empty
            // image. The two location layouts depend on the other sections. If there is road-show
            // data, layout2 is shown. If there is focus news and today_head items, both are
            // hidden. If there is focus news and no today_head, layout1 is shown. Otherwise both
            // are hidden.
            advNewsFlashLayout.setVisibility(View.VISIBLE);
            //广告、快讯、头条
            if ((bean.luyan_list != null && bean.luyan_list.size() > 0)) {
                locationAdvLayout1.setVisibility(View.GONE);
                locationAdvLayout2.setVisibility(View.VISIBLE);
            } else if (bean.focus_news != null && bean.focus_news.size() > 0) {
                if (bean.today_head != null && bean.today_head.size() > 0) {
                    locationAdvLayout1.setVisibility(View.GONE);
                    locationAdvLayout2.setVisibility(View.GONE);
                } else {
                    //广告、快讯、财经眼
                    locationAdvLayout1.setVisibility(View.VISIBLE);
                    locationAdvLayout2.setVisibility(View.GONE);
                }
            } else {
                //正常的广告、快讯
                locationAdvLayout1.setVisibility(View.GONE);
                locationAdvLayout2.setVisibility(View.GONE);
            }
            // Only one row shows texts at a time: the plain switcher gets null while the ad
            // switcher holds the newsflash list.
            newsFlashLayout.setVisibility(View.GONE);
            Glide.with(this).load(bean.newsflash.advert.image).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(advImage);
            advNewsFlashSwitcher.setTexts(bean.newsflash.list);
            newsFlashSwitcher.setTexts(null);
            // The listener captures this bean, so taps act on the advert from the latest
            // showNewsFlash call.
            advImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    //跳小程序
                    if ("miniprogram".equals(bean.newsflash.advert.ad_land_type)) {
                        // The mini-program path runs only when ad_land_type is "miniprogram" and
                        // origin_id is non-empty. The ad link is then reported through getADImpUrl
                        // instead of being opened. Other land types open the link if present.
                        String originId = bean.newsflash.advert.origin_id;
                        String appPath = bean.newsflash.advert.app_path;
                        if (!TextUtils.isEmpty(originId)) {
                            IntentUtils.uriWXLaunchMiniProgram(getContext(), originId, appPath);
                            //上报广告link
                            if (!TextUtils.isEmpty(bean.newsflash.advert.link)) {
                                ADDataCollectionUtil.getADImpUrl(appContext, bean.newsflash.advert.link);
                            }
                        }
                    } else if (!TextUtils.isEmpty(bean.newsflash.advert.link)) {
                        IntentUtils.uriRedirectOperate(appContext, bean.newsflash.advert.link);
                    }
                    // This click event is recorded on every tap, including taps where neither
                    // branch above did anything.
                    CyioUtils.getInstance().setEventObject("app_cj_seven24_event", "pagename", "热点7X24");
                }
            });
            //上报广告曝光
            if (!TextUtils.isEmpty(bean.newsflash.advert.imp_url)) {
                // The exposure URLs are reported each time showNewsFlash runs with an advert. That
                // includes every refresh, not just the first display.
                ADDataCollectionUtil.getADImpUrl(appContext, bean.newsflash.advert.imp_url);
            }
            if (!TextUtils.isEmpty(bean.newsflash.advert.imp_url_leju)) {
                ADDataCollectionUtil.getADImpUrl(appContext, bean.newsflash.advert.imp_url_leju);
            }
        } else {
            //快讯
            newsFlashLayout.setVisibility(View.VISIBLE);
            advNewsFlashLayout.setVisibility(View.GONE);
            newsFlashSwitcher.setTexts(bean.newsflash.list);
            advNewsFlashSwitcher.setTexts(null);
        }
    }


    /**
     * 显示文章列表
     *
     * @param bean
     */
    private void applyArticles(HomeHotEntry bean, LoadDataType type) {
        // When there is no bean or no article list, the method returns here. articleList, the
        // adapter and the load layout then keep their previous state.
        if (bean == null || bean.getArticleBeanList() == null) return;
        switch (type) {
            case FIRSTLOAD: {
                // FIRSTLOAD, CACHELOAD and FIRSTREFRESHLOAD all replace articleList. They differ
                // only in the updateAdapterList mode: 0 for the stored entry, 1 for network loads.
                articleList.clear();
                load_layout.hide((View) refreshLayout);
                adapter.setHeaderText(bean.article_list.column_name, bean.article_list.request_date);
                articleList.addAll(bean.getArticleBeanList());
                updateAdapterList(bean, 1);
            }
            break;
            case MORELOAD: {
                //更多文章加入
                articleList.addAll(articleList.size(), bean.getArticleBeanList());
                // MORELOAD does not go through updateAdapterList. It reuses the boxes, videos, ads
                // and hot-news entry from the last full load and only rebuilds the merged list
                // from the longer articleList.
                if (topColumnList.size() != 0) {
                    topColumnList.clear();
                }
                topColumnList.addAll(articleList);
                LinkedList<ArticleBean> itemList = ArticleListMerger.mergeAdsByPosition(topColumnList, boxList, platformList, adList, hotNewsList, boxPosition);
                // The rank data, if any, is inserted together with the current newsflash item.
                // Without rank data, the newsflash item alone goes through insertItemAtThree.
                if (hotRankData != null && itemList != null) {
                    LinkedList<ArticleBean> mergeItemList = ArticleListMerger.insertHotRankBlocks(itemList, articleList, hotNewsList, hotRankData, newsFlashBean, boxPosition);
                    adapter.replaceItems(mergeItemList);
                } else {
                    //快讯插入第三条
                    if (newsFlashBean != null) {
                        itemList = ArticleListMerger.insertItemAtThree(itemList, newsFlashBean);
                    }
                    adapter.replaceItems(itemList);
                }
            }
            break;
            case REFRESHLOAD: {
                // clear_cache from the server drops the current articles. The response's articles
                // then become the whole list instead of being put in front.
                if (bean.clear_cache) {
                    articleList.clear();
                }
                // Index 0 puts the refreshed articles in front. For example, a list [a, b] plus a
                // response [x, y] becomes [x, y, a, b].
                articleList.addAll(0, bean.getArticleBeanList());
                updateAdapterList(bean, 2);
            }
            break;
            case CACHELOAD: {
                articleList.clear();
                load_layout.hide((View) refreshLayout);
                adapter.setHeaderText(bean.article_list.column_name, bean.article_list.request_date);
                articleList.addAll(bean.getArticleBeanList());
                updateAdapterList(bean, 0);
            }
            break;
            case FIRSTREFRESHLOAD: {
                articleList.clear();
                load_layout.hide((View) refreshLayout);
                adapter.setHeaderText(bean.article_list.column_name, bean.article_list.request_date);
                articleList.addAll(bean.getArticleBeanList());
                updateAdapterList(bean, 1);
            }
            break;
            default:
                break;
        }
        // Runs for every load type that gets past the null checks at the top. The load or error
        // view is hidden even for MORELOAD.
        load_layout.hide((View) refreshLayout);
    }

    /**
     * @param bean
     * @param type 0=缓存    1=网络（刷新&&第一次）  2=刷新（头部下拉）
     */
    private void updateAdapterList(HomeHotEntry bean, int type) {
        // hotNewsList holds at most one element: the response's hotnews block, and only when its
        // list is non-empty.
        hotNewsList.clear();
        if (bean.hotnews != null
                && bean.hotnews.list != null
                && bean.hotnews.list.size() > 0) {
            hotNewsList.add(bean.hotnews);
        }
        if (topColumnList.size() != 0) {
            topColumnList.clear();
        }
        // topColumnList is rebuilt as a copy of articleList. The merger is given this copy rather
        // than articleList itself.
        topColumnList.addAll(articleList);
        //box
        if (boxList.size() != 0) {
            boxList.clear();
        }
        if (platformList.size() != 0) {
            platformList.clear();
        }
        if (bean.box != null) {
            // The box position from the response replaces the default of 6 and is kept for later
            // MORELOAD and hot-rank merges. It is changed only when the response has a box object.
            boxPosition = bean.box.position;
            if (bean.box.list != null && bean.box.list.size() > 0) {
                boxList.addAll(bean.box.list);
            }
        }
        //来炼视频
        if (bean.lailian_platform != null) {
            platformList.addAll(bean.lailian_platform);
        }
        //广告
        if (adList.size() != 0) {
            adList.clear();
        }
        if (bean.advert_position != null && bean.advert_position.size() != 0) {

            // Each ad is marked with the adapter's AD item type and set visible before the merge.
            for (int i = 0; i < bean.advert_position.size(); i++) {
                AdBean adbean = bean.advert_position.get(i);
                adbean.show_type = HomeHotAdapter.ItemType.AD.type;
                adbean.isShow = true;
                adList.add(adbean);
            }
            int length = adList.size();
            // Removing an element shifts the later ones left, so the loop shrinks length and steps
            // i back one. Example: adList [A, B, C] with hidden [B]. At i=1, B is removed, length
            // becomes 2 and i goes back to 0. The next pass checks index 1, which now holds C.
            for (int i = 0; i < length; i++) {
                for (int j = 0; j < hiddenAdIds.size(); j++) {
                    if (hiddenAdIds.get(j).equals(adList.get(i).id)) {
                        adList.remove(adList.get(i));
                        length--;
                        i--;
                        break;
                    }
                }
            }

        }
        // The merger combines the article copy with boxes, videos, ads and the hot-news entry,
        // using boxPosition as the box position.
        LinkedList<ArticleBean> itemList = ArticleListMerger.mergeAdsByPosition(topColumnList, boxList, platformList, adList,
                hotNewsList, boxPosition);
        // Mode 0, the stored entry, shows the merged list without hot-rank blocks. Mode 1 adds
        // them and starts newsflash polling. Mode 2, a pull-down, adds them without touching
        // polling.
        if (type == 0) {
            adapter.replaceItems(itemList);
        } else if (type == 1) {
            refreshAdapter(itemList);
            startAutoRefresh();
        } else {
            refreshAdapter(itemList);
        }
    }

    //顶部轮播
    private void showFocusBanner(final HomeHotEntry bean) {
        // A null bean, or empty focus_news, hides the banner. In both cases the adapter is
        // notified at the end.
        if (bean != null) {
            if (bean.focus_news != null && bean.focus_news.size() > 0) {
                final List<FocusNewsBean> focusNews = bean.focus_news;

                for (FocusNewsBean adbean : focusNews) {
                    //上报广告曝光
                    if (adbean != null && !TextUtils.isEmpty(adbean.imp_url)) {
                        // Every non-null focus item's exposure URLs are reported on each call, not
                        // only when the banner first appears.
                        ADDataCollectionUtil.getADImpUrl(appContext, adbean.imp_url);
                    }
                    if (adbean != null && !TextUtils.isEmpty(adbean.imp_url_leju)) {
                        ADDataCollectionUtil.getADImpUrl(appContext, adbean.imp_url_leju);
                    }

                }


                bannerLayout.setVisibility(View.VISIBLE);
                bannerPager = (LoopViewPager) bannerLayout.findViewById(R.id.banner_pager);
                CircleIndicator bannerIndicator = (CircleIndicator) topHeaderView.findViewById(R.id.banner_indicator);
                // With a single image the pager neither loops nor scrolls, and the indicator is
                // hidden. With two or more images all three are turned on.
                if (focusNews.size() == 1) {
                    bannerPager.setLooperPic(false);
                    bannerPager.setScrollable(false);
                    bannerIndicator.setVisibility(View.GONE);
                } else {
                    bannerPager.setLooperPic(true);
                    bannerPager.setScrollable(true);
                    bannerIndicator.setVisibility(View.VISIBLE);
                }
                FocusBannerAdapter mBannerAdapter = new FocusBannerAdapter(getContext(), Glide.with(this), focusNews);
                // Clicks use the same rules as the newsflash advert, with one difference. On the
                // "miniprogram" path the link is reported even when origin_id is empty and nothing
                // was launched.
                mBannerAdapter.setItemClickListener(new FocusBannerAdapter.BannerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if ("miniprogram".equals(focusNews.get(position).ad_land_type)) {
                            String originId = focusNews.get(position).origin_id;
                            String appPath = focusNews.get(position).app_path;
                            if (!TextUtils.isEmpty(originId)) {
                                IntentUtils.uriWXLaunchMiniProgram(getContext(), originId, appPath);
                            }
                            ADDataCollectionUtil.getADImpUrl(appContext, focusNews.get(position).link);
                        } else {
                            IntentUtils.uriRedirectOperate(getContext(), focusNews.get(position).link);
                        }
                    }
                });
                bannerPager.setAdapter(mBannerAdapter);
                bannerIndicator.setViewPager(bannerPager);
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        // 刷新适配器
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示活动Banner
     *
     * @param entry
     */
    private void showActiveBanner(final HomeHotEntry entry) {

        // The activity banner needs a non-empty pic_url and the third-party visibility setting to
        // be on. Closing it turns that setting off, which hides the banner on later loads as well.
        if (entry != null && entry.active != null && !TextUtils.isEmpty(entry.active.pic_url) && MineMenuConfig.getThirdPartyVisible()) {
            active_layout.setVisibility(View.VISIBLE);
            Glide.with(appContext).load(entry.active.pic_url).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.mipmap.active_default).into(mIvActivity);
            mIvActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = entry.active.url;
                    // Blank URLs do nothing. http(s) URLs go to httpRedirectOperate, and all other
                    // schemes go to uriRedirectOperate.
                    if (DataUtils.isNotBlank(url)) {
                        if (IntentUtils.isHttpScheme(appContext, url)) {
                            IntentUtils.httpRedirectOperate(appContext, url, true);
                        } else {
                            IntentUtils.uriRedirectOperate(appContext, url);
                        }
                    }
                }
            });
            active_close_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineMenuConfig.setThirdPartyVisible(false);
                    active_layout.setVisibility(View.GONE);
                }
            });

        } else {
            active_layout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        // Tapping the error view retries a full FIRSTLOAD.
        load_layout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LoadDataType.FIRSTLOAD);
            }
        });
        // Both lists delegate clicks to the private handlers below, which cast the item that the
        // adapter returns.
        listview.setOnItemClickListener((adapterView, view, i, l) -> HomeHotFragment.this.onArticleItemClick(adapterView, view, i, l));
        recommendListView.setOnItemClickListener((adapterView, view, i, l) -> HomeHotFragment.this.onTodayHeadItemClick(adapterView, view, i, l));

    }

    /**
     * Header rows and merged items that are not ArticleBean instances are ignored. Only articles
     * open the detail screen.
     */
    private void onArticleItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object itemAdapter = adapterView.getAdapter().getItem(i);
        if (itemAdapter instanceof ArticleBean) {
            ArticleBean item = (ArticleBean) itemAdapter;
            IntentUtils.redirectNewsDetail(appContext, item);
        }
    }

    /**
     * The item is cast to TodayHeadBean without a type check. Items with null params open nothing
     * and log no event.
     */
    private void onTodayHeadItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TodayHeadBean todayHeadBean = (TodayHeadBean) adapterView.getAdapter().getItem(i);
        if (todayHeadBean != null && todayHeadBean.params != null) {
            IntentUtils.redirectNewsDetail(appContext, todayHeadBean);
            CyioUtils.getInstance().setEventObject("app_cj_zdq_event", "pagename", "热点推荐置顶");
        }
    }

    /**
     * 显示置顶box
     *
     * @param bean
     */
    public void showTopBox(HomeHotEntry bean) {
        // Null or empty top_box hides the block. Otherwise the block is shown and the boxes are
        // handed to TopBoxLinearLayout.
        if (bean == null || bean.top_box == null || bean.top_box.isEmpty()) {
            topBoxLayout.setVisibility(View.GONE);
            return;
        }
        List<BoxBean> top_box = bean.top_box;
        topBoxLayout.setVisibility(View.GONE);
        if (top_box.isEmpty()) {
            return;
        }
        topBoxLayout.setVisibility(View.VISIBLE);
        topBoxLayout.addBoxes(activity, Glide.with(this), top_box);
    }

    /**
     * Static, so every instance of this fragment shares the time of the last loadData call. The
     * broadcast and onRefresh2 paths skip refreshes within 3000 ms of it.
     */
    private static long lastLoadTime;
    /**
     * 数据加载
     *
     * @param loadType 加载类型
     */
    private void loadData(LoadDataType loadType) {
        // The time is stamped before the switch, so CACHELOAD and loads that requestPage drops
        // also reset the 3-second window.
        lastLoadTime = System.currentTimeMillis();
        switch (loadType) {
            // Each network load except MORELOAD also refreshes the hot-rank data in parallel with
            // the page request.
            case FIRSTREFRESHLOAD:
                //头部下拉刷新
                requestPage(loadType, this.pageNo);
                loadHotRank();
                break;
            case REFRESHLOAD:
                //头部下拉刷新
                requestPage(loadType, this.pageNo);
                loadHotRank();
                break;

            case MORELOAD:
                //分页加载
                requestPage(loadType, this.pageNo);
                break;
            case FIRSTLOAD:
                //第一次加载
                if (!usingCache) {
                    // The loading view appears only when no stored entry is shown. Otherwise the
                    // stored content stays visible during the request.
                    load_layout.showLoading((View) refreshLayout);
                }
                requestPage(loadType, this.pageNo);
                // 热搜榜单
                loadHotRank();
                break;
            // No request is made. handleLoadResult runs at once with a null bean and fetches the
            // stored entry itself.
            case CACHELOAD:
                //读取缓存
                handleLoadResult(null, loadType, this.pageNo);
                break;
            default:
                break;
        }
    }

    /**
     * First updates the refresh layout, the flags and the header sections for the load type. It
     * then hands the same bean to applyArticles. Early returns skip both the header and the
     * article update, leaving the screen as it was.
     */
    private void handleLoadResult(HomeHotEntry bean, LoadDataType loadType, int pageNo) {
        switch (loadType) {
            // A response without article_list or its list is ignored apart from ending the refresh
            // animation.
            case FIRSTREFRESHLOAD:
                refreshLayout.finishRefresh();
                if (bean != null) {
                    if (bean.article_list == null) {
                        return;
                    }

                    if (bean.article_list.list == null) {
                        return;
                    }
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.setEnableLoadMore(true);
                    load_layout.hide((View) refreshLayout);
                    // From now on requests send load_type 2. firstRefreshed is cleared, so the
                    // next pull-down is a REFRESHLOAD, and load-more starts again from page 2.
                    refreshFlag = true;
                    firstRefreshed = false;
                    this.pageNo = 2;

                    showFocusBanner(bean);
                    showTopBox(bean);
                    showNewsFlash(bean);
                    showTodayHead(bean);
                    showRoadShow(bean);
                    showActiveBanner(bean);

                } else {
                    return;
                }
                break;
            // showActiveBanner is not called here, so the activity banner keeps its state from the
            // last full load.
            case REFRESHLOAD:
                refreshLayout.finishRefresh();
                if (bean == null) {
                    return;
                }
                refreshLayout.setNoMoreData(false);
                showFocusBanner(bean);
                showNewsFlash(bean);
                //今日头条
                showTodayHead(bean);
                //路演
                showRoadShow(bean);
                showTopBox(bean);
                // The tip reports clear_cache first, then the count in bean.list, then the count
                // in article_list.list. For example, five new articles in article_list and no
                // bean.list shows the updating tip with "5". A response with neither shows the
                // no-news tip.
                if (bean != null && bean.clear_cache) {
                    topTipView.showTip("已更新至最新");
                } else if (bean != null && bean.list != null && bean.list.size() > 0) {
                    topTipView.showUpdatingTip(bean.list.size() + "");
                } else if (bean != null && bean.article_list != null && bean.article_list.list != null && bean.article_list.list.size() > 0) {
                    topTipView.showUpdatingTip(bean.article_list.list.size() + "");
                } else {
                    topTipView.showTip("已是最新资讯");
                }
                break;
            // pageNo moves forward only when the response's list is non-empty. An empty page is
            // requested again with the same number next time.
            case MORELOAD:
                refreshLayout.finishLoadMore();

                //有数据时页码加一
                if (bean != null && bean.list != null && bean.list.size() > 0) {
                    this.pageNo++;
                }
                break;
            // With a stored entry on screen, a response without an article list keeps the stored
            // content and returns. Otherwise usingCache is cleared and firstRefreshed is set for
            // the next pull-down.
            case FIRSTLOAD:
                refreshLayout.finishRefresh();
                if (bean != null) {
                    if (usingCache) {
                        if (bean.article_list == null) {
                            return;
                        }
                        if (bean.article_list.list == null) {
                            return;
                        }
                    }
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.setEnableLoadMore(true);
                    load_layout.hide((View) refreshLayout);
                    usingCache = false;
                    firstRefreshed = true;
                } else {
                    // A failed or unparsed first load while the stored entry is shown leaves it
                    // untouched. Without a stored entry, the code goes on with a null bean, which
                    // hides every header section.
                    if (usingCache) {
                        return;
                    }
                }
                // Page 1 was just loaded, so the next MORELOAD asks for page 2.
                this.pageNo = 2;
                showFocusBanner(bean);
                showTopBox(bean);
                showNewsFlash(bean); //加载快讯
                showTodayHead(bean);
                showRoadShow(bean);
                showActiveBanner(bean);
                break;
            case CACHELOAD:
                if (bean == null) {
                    // usingCache becomes true only when a stored entry is found. With nothing
                    // stored, the header sections are hidden and the later FIRSTLOAD shows the
                    // loading view.
                    bean = HomeHotEntry.getHotEntry();
                    if (bean != null) {
                        usingCache = true;
                    }
                } else {
                    usingCache = false;
                }
                showTopBox(bean);
                showFocusBanner(bean);
                showNewsFlash(bean); //加载快讯
                showTodayHead(bean);
                showRoadShow(bean);
                break;
        }
        // Passes the same bean and load type. applyArticles returns at once if the bean or its
        // article list is null.
        applyArticles(bean, loadType);
    }


    /**
     * Sends one page request. The response handler's onComplete routes the parsed bean back into
     * handleLoadResult with the same load type and page number.
     */
    protected void requestPage(final LoadDataType loadType, final int pageno) {
        // Only one page request runs at a time. A call made while another is in flight is dropped,
        // not queued.
        if (requesting) {
            return;
        }
        final NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            private HomeHotEntry bean;

            @Override
            public void onSuccess(JSONObject responseObject) {
                if (ActivityUtil.isActivityFinishing(HomeHotFragment.this)) {
                    return;
                }
                // The parsed bean is kept in the handler's field so onComplete can pass it on. It
                // stays null if onSuccess never parsed one.
                JSONObject data = responseObject.optJSONObject("data");
                bean = GsonUtil.parseDataByGson(data, HomeHotEntry.class);
                if (bean == null) return;
                // The server timestamp is kept across requests and sent back as prev_ask_timestamp
                // by later REFRESHLOAD and MORELOAD requests.
                if (!TextUtils.isEmpty(bean.system_timestamp)) {
                    systemTimestamp = bean.system_timestamp;
                }
                switch (loadType) {
                    // Only a FIRSTLOAD with a non-empty article list stores the raw data JSON
                    // through putHotEntry. Refreshes and later pages never replace the stored
                    // entry.
                    case FIRSTLOAD:
                        if (bean.article_list != null && bean.article_list.list != null && bean.article_list.list.size() > 0) {
                            HomeHotEntry.putHotEntry(data.toString());
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onComplete() {
                // Both flags are cleared before the finishing check, so a new load can start even
                // if this result is dropped.
                loadPending = false;
                requesting = false;
                if (ActivityUtil.isActivityFinishing(HomeHotFragment.this)) {
                    return;
                }
                // pageno is the value captured when the request was built.
                handleLoadResult(bean, loadType, pageno);
            }

            @Override
            public boolean onFailure(String errMsg, String responseString) {
                if (ActivityUtil.isActivityFinishing(HomeHotFragment.this)) {
                    return true;
                }
                // The error view replaces the content only for a FIRSTLOAD with no stored entry
                // shown. Other failures rely on onComplete to finish the refresh animation.
                switch (loadType) {
                    case FIRSTLOAD:
                        if (!usingCache) {
                            load_layout.showError((View) refreshLayout);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Every request, for either endpoint, asks for 10 items per page.
        request.putParam("pagesize", Integer.valueOf(10));

        // Cleared before each request, so a createtime is sent only when this call finds one in
        // articleList.
        this.lastCreateTime = "";
        requesting = true;
        // sourceType 0 posts to the hot feed with paging parameters. sourceType 1 posts to the
        // topic list with title, topic id and user id, whatever the load type.
        if (sourceType == 0) {
            switch (loadType) {
                // Unlike REFRESHLOAD, this load sends load_type 2 unconditionally and no
                // createtime or timestamp, so the first page is reloaded from scratch.
                case FIRSTREFRESHLOAD:
                    request.putParam("down", "1");
                    request.putParam("page", Integer.valueOf(1));
                    request.putParam("load_type", Integer.valueOf(2));
                    break;
                // A pull-down sends the createtime of the newest article, at the head of
                // articleList, together with the last server timestamp.
                case REFRESHLOAD:
                    //头部下拉刷新，load_type加2
                    if (articleList != null && articleList.size() > 0) {
                        if (articleList.getFirst() != null && !TextUtils.isEmpty(articleList.getFirst().createtime)) {
                            this.lastCreateTime = articleList.getFirst().createtime;
                        }
                        request.putParam("createtime", lastCreateTime);
                    }
                    if (!TextUtils.isEmpty(systemTimestamp)) {
                        request.putParam("prev_ask_timestamp", systemTimestamp);
                    }
                    if (refreshFlag) {
                        request.putParam("load_type", Integer.valueOf(2));
                    }
                    request.putParam("down", "1");
                    request.putParam("page", Integer.valueOf(1));
                    break;
                // Paging sends down 0 with the current page number and the createtime of the last
                // article in articleList.
                case MORELOAD:
                    //分页加载更多，带上最后一条文章的创建时间
                    if (articleList != null && articleList.size() > 0) {
                        if (articleList.getFirst() != null && !TextUtils.isEmpty(articleList.getFirst().createtime)) {
                            this.lastCreateTime = articleList.getLast().createtime;
                        }
                        request.putParam("createtime", lastCreateTime);
                    }
                    if (refreshFlag) {
                        request.putParam("load_type", Integer.valueOf(2));
                    }
                    if (!TextUtils.isEmpty(systemTimestamp)) {
                        request.putParam("prev_ask_timestamp", systemTimestamp);
                    }
                    request.putParam("down", "0");
                    request.putParam("page", Integer.valueOf(pageno));
                    break;
                // The first load sends only down 1 and page 1, with no createtime, timestamp or
                // load_type.
                case FIRSTLOAD:
                    request.putParam("down", "1");
                    request.putParam("page", Integer.valueOf(1));
                    break;
                default:
                    break;
            }

            request.post("v32/default/hot");
        } else if (sourceType == 1) {
            // The topic request takes no paging parameters and reads the user id from the UserBean
            // singleton.
            request.putParam("title", this.title);
            request.putParam("topic_id", this.topicId);
            request.putParam("user_id", UserBean.getInstance().userid);
            request.post("v32/topic/topicList");
        }
    }

    /**
     * Handles the app-wide refresh broadcast registered in onCreateView. The "welcom" extra forces
     * a full reload. Any other broadcast acts like onRefresh2.
     */
    public class RefreshViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent intent){
            String flag = null;
            if (intent != null) {
                flag = intent.getStringExtra("source_com_from");
            }
            // The "welcom" path runs whether or not the page is visible and ignores the 3-second
            // window.
            if ("welcom".equals(flag)) {
                if (listview != null) {
                    try {
                        listview.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The state is reset to its stored-entry values. No loading view or error view
                // appears, and the next pull-down starts again with FIRSTLOAD.
                usingCache = true;
                firstRefreshed = false;
                refreshFlag = false;
                // loadPending blocks the throttled refresh paths until a request's onComplete
                // clears it.
                loadPending = true;
                pageNo = 1;
                loadData(LoadDataType.FIRSTLOAD);
            } else {
                if (visible && !loadPending && !requesting) {
                    long now = System.currentTimeMillis();
                    // Example: with lastLoadTime at 10000 ms, a broadcast at 12500 ms is ignored,
                    // but one at 13000 ms refreshes.
                    if ((now - lastLoadTime) >= 3000) {
                        if (listview != null) {
                            try {
                                listview.setSelection(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The refresh type is picked by the same rules as the pull-down listener
                        // in initData.
                        if (usingCache) {
                            loadData(LoadDataType.FIRSTLOAD);
                        } else if (firstRefreshed) {
                            loadData(LoadDataType.FIRSTREFRESHLOAD);
                        } else {
                            loadData(LoadDataType.REFRESHLOAD);
                        }
                    }
                }
            }
        }
    }

    private RefreshViewReceiver refreshReceiver;

    /**
     * Refreshes only when the page is visible, no load is pending or running, and 3000 ms have
     * passed since lastLoadTime. The superclass is called in every case.
     */
    @Override
    public void onRefresh2() {
        if (visible && !loadPending && !requesting) {
            long now = System.currentTimeMillis();
            if ((now - lastLoadTime) >= 3000) {
                // The list is scrolled back to the top before the refresh so the new items appear
                // in view.
                if (listview != null) {
                    //重置为起始位置
                    try {
                        listview.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (usingCache) {
                    loadData(LoadDataType.FIRSTLOAD);
                } else if (firstRefreshed) {
                    loadData(LoadDataType.FIRSTREFRESHLOAD);
                } else {
                    loadData(LoadDataType.REFRESHLOAD);
                }
            }
        }
        super.onRefresh2();
    }


    /**
     * Set by requestPage and cleared in the handler's onComplete. It covers the page request only,
     * not the hot-rank or newsflash calls.
     */
    private boolean requesting;
    /**
     * Starts true, so the broadcast and onRefresh2 refreshes are ignored until the first page
     * request completes.
     */
    protected boolean loadPending = true;
    /**
     * True while the screen shows the stored entry instead of network data. It suppresses the
     * loading and error views and turns the next refresh into a FIRSTLOAD.
     */
    private boolean usingCache = false;

    /**
     * 启动自动刷新轮询
     */
    private void startAutoRefresh() {
        // Any earlier Timer is cancelled first, so repeated visibility or resume events leave one
        // poller running.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // The first newsflash poll runs 3000 ms after start. Later polls follow every
        // StringConstants.SHARE_UPDATE_INTERVAL ms on the Timer's own thread.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // A tick is skipped while the previous newsflash request is still open. The
                    // flag is cleared in that request's onComplete or by stopAutoRefresh.
                    if (flashRequesting) return;
                    flashRequesting = true;
                    HomeHotFragment.this.loadNewsFlashReport();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000L, StringConstants.SHARE_UPDATE_INTERVAL);
    }

    /**
     * 停止自动刷新轮询
     */
    private void stopAutoRefresh() {
        // flashRequesting is cleared here too, so the next start can poll even if a request was
        // left open.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        flashRequesting = false;
    }

    /**
     * 快讯刷新 =====请求网络数据=====
     */
    private void loadNewsFlashReport() {
        // Swaps the newsflash item in the adapter's list. The previous newsFlashBean is removed
        // first and the newly parsed one is inserted.
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject responseObject) {
                try {
                    if (ActivityUtil.isActivityFinishing(HomeHotFragment.this)) {
                        return;
                    }
                    if (adapter == null) return;
                    List lists = adapter.getItems();

                    if (lists == null) return;
                    // The old item is removed before the response is checked. A response without
                    // data therefore leaves no newsflash item in the list.
                    if (newsFlashBean != null) {
                        lists.remove(newsFlashBean);
                        adapter.notifyDataSetChanged();
                    }
                    if (responseObject == null) return;
                    JSONObject data = responseObject.optJSONObject("data");
                    if (data != null) {
                        HotNewsFlashReportEntryBean bean = GsonUtil.parseDataByGson(data, HotNewsFlashReportEntryBean.class);
                        // If parsing fails, newsFlashBean is cleared, so later merges and
                        // refreshAdapter calls insert no newsflash item.
                        if (bean == null) {
                            newsFlashBean = null;
                            return;
                        }
                        //快讯bean
                        newsFlashBean = bean;
                        //快讯id
                        if (newsFlashBean != null) {
                            newsFlashId = newsFlashBean.id;
                            if (lists != null && !TextUtils.isEmpty(newsFlashId)) {
                                //填入快讯
                                if (lists.size() > 3) {
                                    // With more than three items the newsflash goes to index 3,
                                    // the fourth row. For example, five items become six with the
                                    // newsflash fourth. With three or fewer it is appended at the
                                    // end.
                                    lists.add(3, newsFlashBean);
                                } else {
                                    lists.add(newsFlashBean);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                flashRequesting = false;
            }

            @Override
            public boolean onFailure(String errMsg, String responseString) {
                return true;
            }
        });
        // Sends the id of the last received newsflash, which is null before the first successful
        // poll.
        request.putParam("id", newsFlashId);
        request.post("v32/default/getNewsFlashReport");
    }

    /**
     * 热搜榜单
     */
    private void loadHotRank() {
        // An unfinished hot-rank call is cancelled, so a late response from an older request
        // cannot overwrite the newer one.
        if (rankCall != null && !rankCall.isCanceled()) {
            rankCall.cancel();
        }
        rankCall = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject responseObject) {
                try {
                    if (ActivityUtil.isActivityFinishing(HomeHotFragment.this)) {
                        return;
                    }
                    JSONObject data = responseObject.optJSONObject("data");
                    if (data != null) {
                        // The parsed rank data is kept even when the list is not rebuilt below.
                        // Later refreshAdapter and MORELOAD merges use it.
                        hotRankData = GsonUtil.parseDataByGson(data, HotRankDataBean.class);
                        if (hotRankData == null) return;
                        if (adapter == null) return;
                        if (topColumnList.size() != 0) {
                            topColumnList.clear();
                        }
                        topColumnList.addAll(articleList);
                        // With no articles yet the list is not rebuilt. The rank data waits for
                        // the next article load.
                        if (topColumnList.size() == 0) return;
                        LinkedList<ArticleBean> itemList = ArticleListMerger.mergeAdsByPosition(topColumnList, boxList, platformList, adList,
                                hotNewsList, boxPosition);

                        //插入热搜
                        refreshAdapter(itemList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean onFailure(String errMsg, String responseString) {
                return true;
            }
        }).post("v32/data/rank");
    }


    /**
     * Inserts the hot-rank blocks and the current newsflash item into the merged list before
     * handing it to the adapter. A null list is passed to the adapter unchanged.
     */
    private void refreshAdapter(LinkedList<ArticleBean> itemList) {

        if (adapter == null) return;
        if (itemList != null) {
            //插入热搜榜单
            itemList = ArticleListMerger.insertHotRankBlocks(itemList, articleList, hotNewsList, hotRankData, newsFlashBean, boxPosition);
            adapter.replaceItems(itemList);
        } else {
            adapter.replaceItems(itemList);
        }
    }


    /**
     * Stops polling and unregisters the receiver only if registered. receiverRegistered is cleared
     * so a second destroy call does nothing, and an unregister error is printed instead of thrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAutoRefresh();
        try {
            if (receiverRegistered) {
                if (refreshReceiver != null) {
                    appContext.unregisterReceiver(refreshReceiver);
                }
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
