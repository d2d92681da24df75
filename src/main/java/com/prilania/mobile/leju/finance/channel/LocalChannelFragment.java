/*
 * A fragment that shows one city's local news channel: a header with weather, sub-channel tabs,
 * "today head" picks, a focus banner, a local hot rank and top boxes, above a feed of articles
 * with boxes, platform items and ads merged in. loadData fetches the whole channel and rebuilds
 * every shared list, loadNewer prepends fresher articles, and loadOlder appends older ones. All
 * three end in refreshArticleList, which merges those lists into the adapter. Location results can
 * offer a city switch, and changeCity broadcasts the new tab to UpdataLocalDataReceiver, which
 * resets the state and reloads. The views must be bound and the header inflated before any load
 * runs.
 */
package com.prilania.mobile.leju.finance.channel;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.LazyLoadFragment;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ad.AdConfig;
import com.prilania.mobile.leju.finance.ad.AdManager;
import com.prilania.mobile.leju.finance.channel.api.ChannelApi;
import com.prilania.mobile.leju.finance.channel.api.ChannelCallback;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.bean.LocalChannelBean;
import com.prilania.mobile.leju.finance.channel.box.ArticleListMerger;
import com.prilania.mobile.leju.finance.common.ItemUpdateListener;
import com.prilania.mobile.leju.finance.common.bean.AdBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotTodayHeadAdapter;
import com.prilania.mobile.leju.finance.home.bean.TopTabBean;
import com.prilania.mobile.leju.finance.home.channel.ChannelCityActivity;
import com.prilania.mobile.leju.finance.home.view.LocalRankSwitcherView;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.optional.bean.EmptyData;
import com.prilania.mobile.leju.finance.personage.model.PersonageRequests;
import com.prilania.mobile.leju.finance.ranking.ui.NewsHotRankActivity;
import com.prilania.mobile.leju.finance.util.ADDataCollectionUtil;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.TipHelper;
import com.prilania.mobile.leju.finance.view.TopBoxLinearLayout;
import com.prilania.mobile.leju.finance.view.dialog.ConfirmDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureListView;
import com.ralsanex.exposure.tracking.ContentExposure;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.HeaderCityEntrance;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lazy-loaded channel page; topTab comes from the arguments and supplies the channel id for every
 * request, so most loads and clicks expect it to be non-null.
 */
public class LocalChannelFragment extends LazyLoadFragment {

    Unbinder unbinder;
    TopBoxLinearLayout topBoxLayout;
    @BindView(R.id.list)
    ExposureListView list;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    UpdataLocalDataReceiver updataReceiver;
    private RequestManager glideManager;
    private HomeHotAdapter hotAdapter;
    private View headerView;
    private TopTabBean topTab;
    private ImageView weatherImage;
    private ImageView weatherIconImage;
    private TextView temperatureText;
    private TextView weatherText;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private ImageView cityChangeButton;
    private FrameLayout subChannelLayout;
    private HeaderCityEntrance subChannelEntrance;
    private RelativeLayout localRankLayout;
    private ImageView localRankImage;
    private LocalRankSwitcherView localRankSwitcher;
    private MyFullListView recommendListView;
    private HomeHotTodayHeadAdapter todayHeadAdapter;
    private LinearLayout adImgLayout;
    private ImageView adImage;
    private TipHelper articleCountView;

    /**
     * Sub-channels from the last load that was not a sub-channel switch; refreshArticleList uses
     * them to choose which empty-state source to show.
     */
    private List<LocalChannelBean.SubChannelItem> subChannelItems = new ArrayList<>();
    private LinkedList<TodayHeadBean> topTodayHeads = new LinkedList<>();
    /**
     * Raw article feed in server order; loadNewer prepends to it and loadOlder appends, and
     * createtime of its first or last item is the paging cursor.
     */
    private LinkedList<ArticleBean> articles = new LinkedList<>();
    private LinkedList<BoxBean> boxes = new LinkedList<>();
    /**
     * boxes, lailianPlatforms and ads are kept apart from articles and merged in again on every
     * refreshArticleList, so paging only has to touch articles.
     */
    private LinkedList<ArticleBean> lailianPlatforms = new LinkedList<>();
    private LinkedList<AdBean> ads = new LinkedList<>();
    LinearLayout tipHeaderLayout;
    /**
     * Ids of ads the user closed in the list; every full or newer load drops matching ads, and a
     * city switch clears the list.
     */
    public List<String> hiddenAdIds = new ArrayList<>();
    @ContentExposure(getContentColumn = "topcolumn", getContentType = "show_type", getContentId = "id")
    private LinkedList<ArticleBean> articleList = new LinkedList<>();

    /**
     * Insert position handed to the merger for boxes; only a full load that has a box section
     * replaces this default of 3.
     */
    private int boxPosition = 3;
    String subChannel = "";
    /**
     * True until the first loadData callback and again after a city switch; while it is set,
     * pull-to-refresh and load-more stop at once without a request.
     */
    boolean firstLoad = true;
    /**
     * Guards against registering the receiver twice, because onFragmentResume can run many times;
     * onDestroyView resets it.
     */
    private boolean receiverRegistered = false;

    /**
     * Preference key holding the last city for which the city-switch prompt was requested.
     */
    private final String lastCityKey = "key_last_city";

    /**
     * @param args 传递的信息
     */
    @Override
    public void setArguments(Bundle args) {
        // Reads the tab back through getArguments after the super call, so topTab always matches
        // the stored bundle; a missing bundle leaves topTab null.
        super.setArguments(args);
        Bundle p = getArguments();

        if (p != null) {
            topTab = (TopTabBean) p.getSerializable("parameter_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: ButterKnife must bind first, initData then builds the header the
        // listeners need, and initListener wires those header views.
        View view = inflater.inflate(R.layout.channel_local_layout, null);
        unbinder = ButterKnife.bind(this, view);

        initData();
        initListener();
        // Shows the spinner in place of the refresh layout until the first loadData callback calls
        // hide or showError.
        loadLayout.showLoading(refreshLayout);

        return view;
    }
    /**
     * Fragment 懒加载
     */
    @Override
    protected void onFragmentResume() {
        // Each time the fragment becomes visible it checks for a city change and does a full
        // reload (type 0).
        checkCityChange();
        loadData(0);

        if (!receiverRegistered) {
            receiverRegistered = true;

            if (updataReceiver == null) updataReceiver = new UpdataLocalDataReceiver();

            IntentFilter updataIntentFilter = new IntentFilter();
            updataIntentFilter.addAction("intent_updata_local_channel");
            // Android 13 and later require an export flag for runtime receivers;
            // RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts, such as the one
            // changeCity sends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(updataReceiver, (updataIntentFilter), Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(updataReceiver, (updataIntentFilter));
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        // Tab title for the pager; empty when no tab argument was given.
        return topTab != null ? topTab.title : "";
    }

    /**
     * Fragment 初始化数据
     */
    @Override
    protected void initData() {
        int emptyMiddleHeight;

        // Picks the gap in the empty state from the screen height: for example 2000 px falls into
        // the middle band, giving 70 × density.
        if (LejuApplication.screenHeight <= 1920) {
            emptyMiddleHeight = (int) (LejuApplication.density * 40);
        } else if (LejuApplication.screenHeight >= 2200) {
            emptyMiddleHeight = (int) (LejuApplication.density * 100);
        } else {
            emptyMiddleHeight = (int) (LejuApplication.density * 70);
        }
        // Default empty state for a closed city channel, whose button opens city selection; server
        // "empty" responses replace it later with their own texts.
        loadLayout.setEmptyLayout(emptyMiddleHeight, R.mipmap.local_empaty, "切换城市站\n", "您关注的城市站已关闭", "快去其他感兴趣的城市站看看吧~", "立即前往\n", false, this::openCitySelect);

        // One Glide request manager tied to this fragment is shared by the header, adapters and
        // top boxes, so loads follow the fragment lifecycle.
        glideManager = Glide.with(this);
        headerView = LayoutInflater.from(activity).inflate(R.layout.local_channel_top_layout, null);
        tipHeaderLayout = headerView.findViewById(R.id.ll_top_tip_header);
        temperatureText = headerView.findViewById(R.id.temperature_text);
        weatherText = headerView.findViewById(R.id.weather_text);
        weatherImage = headerView.findViewById(R.id.weather_img);
        weatherIconImage = headerView.findViewById(R.id.weather_img_icon);
        cityChangeButton = headerView.findViewById(R.id.city_change_btn);
        subChannelEntrance = headerView.findViewById(R.id.sub_channel_entrance);
        subChannelLayout = headerView.findViewById(R.id.sub_channel_layout);
        localRankLayout = headerView.findViewById(R.id.local_rank_layout);
        localRankImage = headerView.findViewById(R.id.local_rank_img);
        localRankSwitcher = headerView.findViewById(R.id.local_rank_switcher);
        adImgLayout = headerView.findViewById(R.id.ad_img_layout);
        adImage = headerView.findViewById(R.id.ad_img);
        recommendListView = headerView.findViewById(R.id.recommend_listview);
        topBoxLayout = headerView.findViewById(R.id.top_box_ll);

        // The adapter holds articleList by reference, yet refreshArticleList pushes content
        // through replaceItems.
        hotAdapter = new HomeHotAdapter(activity, glideManager, articleList);
        hotAdapter.setListFrom(HomeHotAdapter.ListFrom.FROMHOME);

        // Click handler for the empty-state item: position 0 opens city selection for this tab and
        // position 1 selects the first sub-channel, which in turn reloads through
        // selectSubChannel.
        hotAdapter.setEmptyListener(position -> {
            if (position == 0) {
                Intent citySelectIt = new Intent(appContext, ChannelCityActivity.class);
                citySelectIt.putExtra("parameter_key", topTab);
                startActivity(citySelectIt);
            } else if (position == 1) {
                subChannelEntrance.selectItem(0);
            }
        });

        // Closing an ad records its id so later loads filter it out, and removes the first
        // matching ad from the current ad list so the next merge leaves it out.
        hotAdapter.setAdClickListener((adBean, position) -> {
            hiddenAdIds.add(adBean.id);

            for (int i = 0; i < ads.size(); i++) {
                if (adBean.id.equals(ads.get(i).id)) {
                    ads.remove(ads.get(i));
                    break;
                }
            }
        });

        // The header is added before setAdapter, so list positions are offset by one header row
        // (see onArticleItemClick).
        list.addHeaderView(headerView);
        list.setAdapter(hotAdapter);
        // Exposure events are labelled with the tab title, or an empty label when there is no tab.
        list.setExposurePageChannelListener(() -> topTab != null ? "首页-" + topTab.title : "");

        // Tip bar inside the header that shows how many articles a refresh brought or that loading
        // finished.
        articleCountView = new TipHelper(appContext, tipHeaderLayout);

        //city hender 高度
        View layoutViewsGroup = (View) weatherImage.getParent();
        RelativeLayout.LayoutParams layoutViewsParams = (RelativeLayout.LayoutParams) layoutViewsGroup.getLayoutParams();
        // Pulls the weather row down over the bottom of the header image by a negative margin:
        // with screen width 1080 and density 3, about 1080 × 105 / 375 − 40 × 3 = 302 − 120 = 182
        // px.
        int marginBottom = (int) (((LejuApplication.screenWidth * 105) / 375) - 40 * LejuApplication.density);
        layoutViewsParams.bottomMargin = -marginBottom;
    }

    /**
     * 切换城市
     */
    private void openCitySelect(View view) {
        // Passes the whole tab so the city picker knows the current channel; used as the
        // empty-state button action.
        Intent citySelectIt = new Intent(appContext, ChannelCityActivity.class);
        citySelectIt.putExtra("parameter_key", topTab);
        startActivity(citySelectIt);
    }
    /**
     * @param localBean       ChannelBean
     * @param needUpdateTabSc 是否需要更新子频道切换
     */
    private void updateHeader(LocalChannelBean localBean, boolean needUpdateTabSc) {
        // A null bean leaves the header unchanged, including the hot-rank row, because
        // updateHotRank is only reached below.
        if (localBean == null) {
            return;
        }

        // Without a weather report only the two text views are hidden; the weather images keep
        // whatever they last showed.
        if (localBean.city_weather_report != null) {
            temperatureText.setVisibility(View.VISIBLE);
            weatherText.setVisibility(View.VISIBLE);
            temperatureText.setText(localBean.city_weather_report.avg);
            weatherText.setText(localBean.city_weather_report.temp);

            String weatiherImgStr = localBean.city_weather_report.img;

            if (!TextUtils.isEmpty(weatiherImgStr)) {
                glideManager.load(weatiherImgStr).into(weatherImage);
            }

            String weatiherIconUrl = localBean.city_weather_report.icon;

            if (!TextUtils.isEmpty(weatiherIconUrl)) {
                weatherIconImage.setVisibility(View.VISIBLE);
                glideManager.load(weatiherIconUrl).into(weatherIconImage);
            } else {
                weatherIconImage.setVisibility(View.GONE);
            }
        } else {
            temperatureText.setVisibility(View.GONE);
            weatherText.setVisibility(View.GONE);
        }

        // Sub-channel tabs are rebuilt only on full loads; during a sub-channel switch or a pull
        // refresh they stay as they are, so the user's selection is not reset.
        if (needUpdateTabSc) {
            if (localBean.sub_channel != null && localBean.sub_channel.size() > 0) {
                subChannelLayout.setVisibility(View.VISIBLE);
                subChannelEntrance.setData(localBean.sub_channel);
            } else {
                subChannelLayout.setVisibility(View.GONE);
            }
        }

        // Reads topTodayHeads, which the caller must fill before calling; a new adapter is set on
        // each call.
        if (topTodayHeads.size() > 0) {
            recommendListView.setVisibility(View.VISIBLE);
            todayHeadAdapter = new HomeHotTodayHeadAdapter(appContext, glideManager, topTodayHeads);
            todayHeadAdapter.setHideBottomLine(true);
            recommendListView.setAdapter(todayHeadAdapter);
        } else {
            recommendListView.setVisibility(View.GONE);
        }

        // Focus news drives the banner image: an empty image hides the banner, otherwise it is
        // loaded with a centre-cropped placeholder and given a click action.
        if (localBean.focus_news != null) {

            FocusNewsBean focusNews = localBean.focus_news;

            if (TextUtils.isEmpty(focusNews.image)) {
                adImgLayout.setVisibility(View.GONE);
            } else {
                adImgLayout.setVisibility(View.VISIBLE);
                glideManager.load(focusNews.image).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color).centerCrop()).into(adImage);

                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For the "miniprogram" land type a mini program is launched when
                        // origin_id is present, and the link is then reported as an ad impression
                        // whether or not the launch happened; any other type redirects through the
                        // link.
                        if ("miniprogram".equals(focusNews.ad_land_type)) {
                            String id = focusNews.origin_id;
                            String path = focusNews.app_path;
                            if (!TextUtils.isEmpty(id)) {
                                IntentUtils.uriWXLaunchMiniProgram(appContext, id, path);
                            }

                            ADDataCollectionUtil.getADImpUrl(appContext, focusNews.link);
                        } else {
                            IntentUtils.uriRedirectOperate(appContext, focusNews.link);
                        }
                    }
                });
            }
        } else {
            adImgLayout.setVisibility(View.GONE);
        }

        updateHotRank(localBean);
    }
    /**
     * 更新本地热榜
     */
    private void updateHotRank(final LocalChannelBean localBean) {
        // Hides the rank row when there are no hot news items; otherwise the switcher rotates them
        // for this channel id.
        if (localBean == null || localBean.hotnews == null || localBean.hotnews.size() <= 0) {
            localRankLayout.setVisibility(View.GONE);
        } else {
            localRankLayout.setVisibility(View.VISIBLE);

            // Needs topTab to be non-null here and in the click handler below.
            localRankSwitcher.setChannelId(topTab.id);
            localRankSwitcher.setData(localBean.hotnews);

            localRankImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent hit = new Intent(appContext, NewsHotRankActivity.class);
                    hit.putExtra("type", "2");
                    hit.putExtra("parameter_key", topTab.id);
                    startActivity(hit);
                }
            });
        }
    }
    public void updateTopBox(LocalChannelBean localBean) {
        // Hides the top-box row when there is no box data; otherwise it is made visible and the
        // boxes are added to it.
        if (localBean == null || localBean.top_box == null || localBean.top_box.isEmpty()) {
            topBoxLayout.setVisibility(View.GONE);
            return;
        }

        List<BoxBean> topBoxs = localBean.top_box;
        topBoxLayout.setVisibility(View.GONE);

        if (topBoxs.isEmpty()) {
            return;
        }

        topBoxLayout.setVisibility(View.VISIBLE);
        topBoxLayout.addBoxes(activity, glideManager, topBoxs);
    }


    @SuppressWarnings("unchecked")
    public void refreshArticleList() {
        // Rebuilds the displayed list from scratch: copy articles, then let ArticleListMerger add
        // boxes, platform items and ads around boxPosition.
        if (articleList.size() != 0) {
            articleList.clear();
        }

        articleList.addAll(articles);

        LinkedList<ArticleBean> ret = ArticleListMerger.mergeAdsByPositionAlt(articleList, boxes, lailianPlatforms, ads, null, boxPosition);

        // A non-empty merge result replaces the adapter items; an empty result falls through to
        // the single placeholder item below.
        if (ret != null && ret.size() > 0) {
            hotAdapter.replaceItems(ret);
        } else {
            // Show type "0300" marks the placeholder; loadNewer detects it to reload the whole
            // channel rather than page.
            ArticleBean articleBean = new ArticleBean();
            articleBean.show_type = "0300";
            // 如果不存在子频道，文章列表条目被隐藏，则使用默认的城市站空状态内容
            if (TextUtils.isEmpty(subChannel)) {
                // emptySource is "local" only when no sub-channel is selected and the last full
                // load had no sub-channels; any other case uses "local_sub_channel".
                if (subChannelItems == null || subChannelItems.size() <= 0) {
                    articleBean.emptySource = "local";
                } else {
                    articleBean.emptySource = "local_sub_channel";
                }
            } else {
                articleBean.emptySource = "local_sub_channel";
            }

            // The placeholder is also stored in articles so that, when it is the only article,
            // loadNewer can recognise it.
            articles.add(articleBean);

            LinkedList<ArticleBean> list = new LinkedList<>();
            list.add(articleBean);

            hotAdapter.replaceItems(list);
            // With nothing to show, load-more is switched off until the next loadData clears the
            // flag.
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    protected void initListener() {
        // Error-state tap shows the spinner and retries a full load.
        loadLayout.setErrorClickListener(this::retryLoad);
        refreshLayout.setOnRefreshListener(this::loadNewer);

        refreshLayout.setOnLoadMoreListener(this::loadOlder);

        recommendListView.setOnItemClickListener(this::onRecommendItemClick);

        list.setOnItemClickListener(this::onArticleItemClick);

        cityChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent citySelectIt = new Intent(appContext, ChannelCityActivity.class);
                citySelectIt.putExtra("parameter_key", topTab);
                startActivity(citySelectIt);
            }
        });

        // Picking a sub-channel stores its label, which every later request sends, and reloads
        // with type 3 so the tabs are kept.
        subChannelEntrance.setOnItemClickListener(new ItemUpdateListener() {
            @Override
            public void onUpdate(Object data) {
                String label = (String) data;
                selectSubChannel(label) ;
            }

            public void selectSubChannel(String label) {
                subChannel = label;
                loadData(3);
            }
        });
    }


    /**
     * Full reload used from the error view.
     */
    private void retryLoad(View v) {
        loadLayout.showLoading();
        loadData(0);
    }
    /**
     * 向下加载
     */
    private void loadNewer(RefreshLayout refreshLayout) {
        // Pull-to-refresh before the first load result only closes the refresh indicator.
        if (firstLoad) {
            refreshLayout.finishRefresh();
            return;
        }
        ArticleBean articleBean = null;
        // If the only article is the empty-state placeholder there is nothing to page from, so a
        // full reload runs, type 0 without a sub-channel and 3 with one.
        if (articles != null && articles.size() == 1) {
            articleBean = articles.get(0);
        }
        if (articleBean != null && "0300".equals(articleBean.show_type)) { //在没有子频道的情况下，文章列表条目被隐藏，默认没有内容
            if (TextUtils.isEmpty(subChannel)) loadData(0);
            else loadData(3);

            refreshLayout.finishRefresh();
            return;
        } else if (hotAdapter.getItems().size() == 0) {

            // An empty adapter also means there is no createtime to page from, so the channel is
            // reloaded with type 3.
            loadData(3);

            refreshLayout.finishRefresh();
            return;
        }

        // Newer-page request: the createtime of the newest article is the cursor and "down"
        // carries PersonageRequests.defaultPage.
        ContentValues p = new ContentValues(4);
        p.put("sub_channel", subChannel);
        p.put("channel_id", topTab.id);
        if (articles != null && articles.size() > 0)
            p.put("createtime", articles.getFirst().createtime);
        p.put("down", Integer.valueOf(PersonageRequests.defaultPage));
        ChannelApi.loadLocalChannels(appContext, p, new ChannelCallback() {

            @Override
            public void onData(Object data) {
                // The indicator is closed first so every return path below leaves it closed.
                refreshLayout.finishRefresh();
                JSONObject jsonData = (JSONObject) data;
                jsonData = GsonUtil.parseDataObject(jsonData);

                //判断空版
                JSONObject emptyObject = jsonData.optJSONObject("empty");
                // An "empty" object in the response switches to the server's empty view and drops
                // the articles; the rest of the data is ignored.
                if (emptyObject != null) {
                    if (articles != null) {
                        articles.clear();
                    }

                    EmptyData emptyData = GsonUtil.parseDataByGson(emptyObject, EmptyData.class);
                    if (emptyData !=null) {
                        String subTitle = emptyData.getSub_title();
                        String thirdTitle = "";
                        // A two-line sub_title is split into second and third lines: "A\nB" gives
                        // subTitle "A" and thirdTitle "B"; a single line leaves thirdTitle empty.
                        if (emptyData.getSub_title() != null && emptyData.getSub_title().contains("\n")) {
                            String[] splits = emptyData.getSub_title().split("\n");
                            if (splits != null && splits.length > 1) {
                                subTitle = splits[0];
                                thirdTitle = splits[1];
                            }
                        }
                        loadLayout.setEmptyLayout(0, R.mipmap.local_empaty, emptyData.getTitle(), subTitle, thirdTitle, emptyData.getButton_title(),false,null);
                        loadLayout.showEmpty();
                    }
                    return;
                }

                // A response that does not parse into the bean leaves the current list untouched.
                LocalChannelBean localBean = GsonUtil.parseDataByGson(jsonData, LocalChannelBean.class);

                if (localBean == null) {
                    return;
                }

                if (localBean.article_list != null && localBean.article_list.list != null) {
                    // Newer articles go to the front of the feed, so the existing items keep their
                    // order after them.
                    articles.addAll(0,localBean.article_list.list);
                }

                // Unlike articles, the top picks, boxes, platform items and ads are not paged:
                // they are fully replaced by this response.
                if (topTodayHeads.size() != 0) {
                    topTodayHeads.clear();
                }

                if (localBean.top != null && localBean.top.size() != 0) {
                    topTodayHeads.addAll(localBean.top);
                }

                if (boxes.size() != 0) {
                    boxes.clear();
                }
                if (lailianPlatforms.size() != 0) {
                    lailianPlatforms.clear();
                }

                // boxPosition is not refreshed on this path, so the value from the last full load
                // stays in use.
                if (localBean.box != null && localBean.box.list != null && localBean.box.list.size() != 0) {
                    boxes.addAll(localBean.box.list);
                }

                if (localBean.lailian_platform != null && localBean.lailian_platform.size() != 0) {
                    lailianPlatforms.addAll(localBean.lailian_platform);
                }

                if (ads.size() != 0) {
                    ads.clear();
                }

                // Each ad is tagged as an AD item and made visible, then any ad whose id is in
                // hiddenAdIds is removed.
                if (localBean.advert_position != null && localBean.advert_position.size() != 0) {
                    for (int i = 0; i < localBean.advert_position.size(); i++) {
                        AdBean adBean = localBean.advert_position.get(i);
                        adBean.show_type = HomeHotAdapter.ItemType.AD.type;
                        adBean.isShow = true;
                        ads.add(adBean);
                    }

                    // sub and i step back after each removal so the next ad, now shifted into slot
                    // i, is also checked: with ads [a, b] and b hidden, the loop ends after
                    // checking b with sub = 1.
                    int sub = ads.size();

                    for (int i = 0; i < sub; i++) {
                        for (int j = 0; j < hiddenAdIds.size(); j++) {
                            if (hiddenAdIds.get(j).equals((ads.get(i)).id)) {
                                ads.remove(ads.get(i));
                                --sub;
                                --i;
                                break;
                            }
                        }
                    }
                }

                // The tip shows how many new articles came back, for example "5", or that loading
                // finished when none did.
                if (localBean.article_list != null && localBean.article_list.list != null && !localBean.article_list.list.isEmpty()) {
                    articleCountView.showUpdatingTip(String.valueOf(localBean.article_list.list.size()));
                } else {
                    articleCountView.showLoadFinish();
                }

                // Passes false so the sub-channel tabs stay as they are during a pull refresh.
                updateHeader(localBean, false);

                // Rebuilds the merged list before the top box is updated.
                refreshArticleList();

                updateTopBox(localBean);
            }

            @Override
            public void onError(String errCo, String msg) {
                refreshLayout.finishRefresh();
            }
        });
    }
    /**
     * 向上加载
     */
    private void loadOlder(RefreshLayout refreshLayout) {
        // Load-more is ignored until the first full load finishes; with an empty adapter it is
        // switched off.
        if (firstLoad) {
            refreshLayout.finishLoadMore();
            return;
        } else if (hotAdapter.getItems().size() == 0) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMore();
            return;
        }

        // Older-page request: the createtime of the oldest article is the cursor and "down"
        // carries PersonageRequests.startIndex.
        ContentValues p = new ContentValues(4);
        p.put("sub_channel", subChannel);
        p.put("channel_id", topTab.id);
        if (articles != null && articles.size() > 0)
            p.put("createtime", articles.getLast().createtime);
        p.put("down", Integer.valueOf(PersonageRequests.startIndex));

        ChannelApi.loadLocalChannelArticles(appContext, p, new ChannelCallback() {
            @Override
            public void onData(Object data) {
                refreshLayout.finishLoadMore();
                ArticleListBean articleListBean = (ArticleListBean) data;
                // A null or empty page switches load-more off; otherwise the older articles are
                // appended at the end.
                if (articleListBean == null || articleListBean.list.isEmpty()) {
                    //没有数据了
                    refreshLayout.setNoMoreData(true);
                } else {
                    articles.addAll(articles.size(), articleListBean.list);
                }

                // Runs even when nothing was added, so boxes and ads are merged again over the
                // same articles.
                refreshArticleList();
            }

            @Override
            public void onError(String errCo, String msg) {
                // A failed page also switches load-more off until the next loadData.
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMore();
            }
        });
    }
    /**
     * 点击顶部今日头条条目
     */
    private void onRecommendItemClick(AdapterView<?> adapter, View itemView, int position, long id) {

        // Items come from the recommend list's own adapter; items without params are not opened.
        TodayHeadBean todayHeadBean = (TodayHeadBean) adapter.getAdapter().getItem(position);
        if (todayHeadBean == null || todayHeadBean.params == null) {
            return;
        }
        IntentUtils.redirectNewsDetail(appContext, todayHeadBean);
    }
    /**
     * 点击文章列表条目
     */
    private void onArticleItemClick(AdapterView<?> adapter, View itemView, int position, long id) {
        if (hotAdapter.getItems() != null && !hotAdapter.getItems().isEmpty()) {
            // List positions include the header row: a tap at position 1 opens item 0, and the
            // header itself (0 becomes −1) is ignored.
            if (list.getHeaderViewsCount() != 0)
                position -= 1;

            if (position < 0) {
                return;
            }

            ArticleBean articleBean = (ArticleBean) hotAdapter.getItems().get(position);

            IntentUtils.redirectNewsDetail(appContext, articleBean);
        }
    }


    protected void loadData(final int type) {
        // Every full load re-enables load-more, which refreshArticleList or loadOlder may switch
        // off again.
        refreshLayout.setNoMoreData(false);

        // A full load sends only channel id and sub-channel, with no createtime cursor, so the
        // server returns the first page.
        ContentValues p = new ContentValues(2);
        p.put("channel_id", topTab.id);
        p.put("sub_channel", subChannel);
        ChannelApi.loadLocalChannels(appContext, p, new ChannelCallback() {

            @Override
            public void onData(Object data) {
                // Results that arrive after the fragment lost its view or activity are dropped,
                // because the code below touches views.
                if (ActivityUtil.isActivityFinishing(LocalChannelFragment.this) || getView() == null) {
                    // Activity 已经结束，不予理会。
                    return;
                }

                // Any result, success or error, ends firstLoad so paging gestures start to work.
                firstLoad = false;
                loadLayout.hide(refreshLayout);
                JSONObject jsonData = (JSONObject) data;
                jsonData = GsonUtil.parseDataObject(jsonData);

                //判断空版
                JSONObject emptyObject = jsonData.optJSONObject("empty");
                // Same empty-state handling as in loadNewer: the server texts replace the default
                // layout and the article list is cleared.
                if (emptyObject != null) {
                    if (articles != null) {
                        articles.clear();
                    }
                    EmptyData emptyData = GsonUtil.parseDataByGson(emptyObject, EmptyData.class);
                    if (emptyData != null) {
                        String subTitle = emptyData.getSub_title();
                        String thirdTitle = "";
                        if (emptyData.getSub_title() != null && emptyData.getSub_title().contains("\n")) {
                            String[] splits = emptyData.getSub_title().split("\n");
                            if (splits != null && splits.length > 1) {
                                subTitle = splits[0];
                                thirdTitle = splits[1];
                            }
                        }
                        loadLayout.setEmptyLayout(0, R.mipmap.local_empaty, emptyData.getTitle(), subTitle, thirdTitle, emptyData.getButton_title(),false,null);
                        loadLayout.showEmpty();
                    }
                    return;
                }

                // Unlike loadNewer there is no null check on the parsed bean; the fields below are
                // read directly.
                LocalChannelBean localBean = GsonUtil.parseDataByGson(jsonData, LocalChannelBean.class);

                // A full load replaces every list, so all are cleared before the new data is
                // added.
                if (articles != null) {
                    articles.clear();
                }
                if (boxes.size() != 0) {
                    boxes.clear();
                }
                if (lailianPlatforms.size() != 0) {
                    lailianPlatforms.clear();
                }
                if (ads.size() != 0) {
                    ads.clear();
                }
                if (topTodayHeads.size() != 0) {
                    topTodayHeads.clear();
                }

                if (localBean.article_list != null && localBean.article_list.list != null) {
                    articles.addAll(localBean.article_list.list);
                }

                //box位置
                if (localBean.box != null && localBean.box.list != null) {
                    // Only this path updates boxPosition, and only when the response has a box
                    // list.
                    boxPosition = localBean.box.position;
                    boxes.addAll(localBean.box.list);
                }

                if (localBean.lailian_platform != null && localBean.lailian_platform.size() > 0) {
                    lailianPlatforms.addAll(localBean.lailian_platform);
                }

                if (localBean.advert_position != null && localBean.advert_position.size() != 0) {
                    for (int i = 0; i < localBean.advert_position.size(); i++) {
                        AdBean adBean = localBean.advert_position.get(i);
                        adBean.show_type = HomeHotAdapter.ItemType.AD.type;
                        adBean.isShow = true;
                        ads.add(adBean);
                    }

                    // Hidden ads are filtered out the same way as in loadNewer, stepping the index
                    // back after each removal.
                    int sub = ads.size();

                    for (int i = 0; i < sub; i++) {
                        for (int j = 0; j < hiddenAdIds.size(); j++) {
                            if (hiddenAdIds.get(j).equals((ads.get(i)).id)) {
                                ads.remove(ads.get(i));
                                --sub;
                                --i;
                                break;
                            }
                        }
                    }
                }

                // A type 3 load, the sub-channel switch, keeps the stored sub-channel list; any
                // other type replaces it.
                if (type != 3) {
                    if (subChannelItems.size() != 0) {
                        subChannelItems.clear();
                    }
                    if (localBean.sub_channel != null && localBean.sub_channel.size() != 0) {
                        subChannelItems.addAll(localBean.sub_channel);
                    }
                }

                if (localBean.top != null && localBean.top.size() != 0) {
                    topTodayHeads.addAll(localBean.top);
                }

                // Only type 1 shows the new-article count tip.
                if (type == 1) {
                    if (localBean.article_list != null && localBean.article_list.list != null && !localBean.article_list.list.isEmpty()) {
                        articleCountView.showUpdatingTip(String.valueOf(localBean.article_list.list.size()));
                    } else {
                        articleCountView.showLoadFinish();
                    }
                }

                // The sub-channel tabs are rebuilt except on type 3, so a selection made there is
                // not reset.
                if (type != 3) {
                    updateHeader(localBean, true);
                } else {
                    updateHeader(localBean, false);
                }

                // Here the top box is updated before the list merge, the reverse of loadNewer;
                // both only touch separate views.
                updateTopBox(localBean);

                refreshArticleList();
            }

            @Override
            public void onError(String errCo, String msg) {
                // Errors are dropped as well once the view is gone; otherwise the error view with
                // the server message replaces the list.
                if (ActivityUtil.isActivityFinishing(LocalChannelFragment.this) || getView() == null) {
                    // Activity 已经结束，不予理会。
                    return;
                }

                firstLoad = false;
                loadLayout.showError(refreshLayout,msg);
            }
        });
    }

    @Override
    protected void onFragmentPause() {
    }

    @Override
    protected void onFragmentStop() {

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding here pairs with the bind in onCreateView; the receiver is unregistered from
        // the same application context it was registered on.
        unbinder.unbind();
        if (updataReceiver != null && receiverRegistered)
            appContext.unregisterReceiver(updataReceiver);
        // Cleared so the next onFragmentResume registers the receiver again after the view is
        // recreated.
        receiverRegistered = false;
    }

    private void checkCityChange() {
        // Starts a location lookup whose integer result decides whether the city-switch prompt is
        // requested.
        AdConfig.startLocation(integer -> onLocationResult(integer));
    }

    //定位调用网络请求，获取城市切换弹窗信息
    private void onLocationResult(Integer successful) {
        // Only a result of 0 continues to the prompt request.
        if (successful == 0) {
            String lastCity = SharedPrefUtil.get(lastCityKey, "");
            // If the located city equals the one stored after the last prompt request, no request
            // is sent, so each city is asked about once.
            if (!TextUtils.isEmpty(lastCity) && TextUtils.equals(lastCity, AdConfig.currentCity)) {
                Logger.errorWithTag("============", "loadCity: 不定位: " + lastCity);
                return;
            }

            // The prompt request returns a target channel; the dialog is shown only when name,
            // channel_id and desc are all non-empty.
            NewsHttpRequest req = new NewsHttpRequest(appContext, new HttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject jsonResult) {
                    // A missing or null "data" field means there is nothing to offer.
                    if (jsonResult.isNull("data"))
                        return;
                    try {
                        JSONObject data = jsonResult.optJSONObject("data");
                        if (data != null) {
                            String title = data.optString("name");
                            data.optString("city_code");
                            String id = data.optString("channel_id");
                            String content = data.optString("desc");
                            if (!TextUtils.isEmpty(title)
                                    && !TextUtils.isEmpty(id)
                                    && !TextUtils.isEmpty(content)) {
                                showCityConfirmDialog(content, title, id);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onComplete() {
                    // The current city is stored when the request completes, which feeds the check
                    // above on the next resume.
                    Logger.errorWithTag("============", "loadCity: put: " + AdConfig.currentCity);
                    //记录切换城市记录
                    SharedPrefUtil.put(lastCityKey, AdConfig.currentCity);
                }

                @Override
                public boolean onFailure(String erroCode, String msg) {
                    return false;
                }
            });
            // Sends the located city and the current channel id to the alert endpoint.
            req.putParam("set_city", AdConfig.currentCity);
            req.putParam("channel_id", topTab.id);
            req.post("v32/selectself/alert");

        } else {
            // Any other location result releases the location client.
            AdManager.getInstance(LejuApplication.getInstance()).release();
        }
    }

    private void showCityConfirmDialog(String content, String title, String id) {
        // desc may hold two lines: the first becomes the left text and the second the right text.
        String leftContent = content;
        String rightContent = "";
        if (content != null && content.contains("\n")) {
            String[] splits = content.split("\n");
            if (splits != null && splits.length > 1) {
                leftContent = splits[0];
                rightContent = splits[1];
            }
        }
        // The part between the first two "#" is wrapped in a coloured font tag: "Go to #City#?"
        // becomes "Go to <font color='#4987F1'>City</font>?", rendered through Html.fromHtml.
        if (leftContent != null && leftContent.contains("#")) {
            leftContent = leftContent.replaceAll("#", "===").replaceFirst("===", "<font color='#4987F1'>").replaceFirst("===", "</font>");
        }

        ConfirmDialog dialog = new ConfirmDialog(activity, Html.fromHtml(leftContent), rightContent,
                view -> onCityConfirmClick(title, id, view));
        // The dialog closes only through its own buttons, not by tapping outside.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The confirm action switches to the suggested channel.
     */
    private void onCityConfirmClick(String title, String id, View view) {
        changeCity(title, id);
    }

    /**
     * Asks the server to move from the current channel to id; on success this fragment's own
     * receiver performs the reload.
     */
    public void changeCity(final String title, final String id) {
        //更换城市接口
        NewsHttpRequest req = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResult) {
                // The "id" extra is put before topTab is changed, so it carries the old channel id
                // while "parameter_key" carries the updated tab.
                if (GsonUtil.parseCodeObject(jsonResult)) {
                    Intent intent = new Intent("intent_updata_local_channel");
                    intent.putExtra("id", topTab.id);
                    topTab.title = title;
                    topTab.id = id;
                    intent.putExtra("parameter_key", topTab);
                    appContext.sendBroadcast(intent);
                } else {
                    // A rejected switch shows the server message and leaves topTab unchanged.
                    Toast.makeText(appContext, GsonUtil.parseMsgObject(jsonResult), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String erroCode, String msg) {
                // Network failures are shown as a toast; returning false is passed back to the
                // request handler.
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        req.putParam("cur_channel_id", topTab.id);
        req.putParam("set_channel_id", id);
        req.post("v32/selectself/changeCity");
    }

    /**
     * Receives "intent_updata_local_channel" and turns the current tab into the channel sent in
     * the intent.
     */
    public class UpdataLocalDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            try {
                // The broadcast must carry a TopTabBean with a non-empty id, otherwise nothing
                // changes.
                TopTabBean topTabBean = (TopTabBean) intent.getSerializableExtra("parameter_key");

                if (topTabBean == null) {
                    return;
                }

                if (TextUtils.isEmpty(topTabBean.id)) return;

                intent.getStringExtra("id");

                // The fields are copied into the existing topTab instead of replacing it, so
                // holders of that object, such as open city pickers, see the new channel.
                topTab.id = topTabBean.id;
                topTab.title = topTabBean.title;
                // A new city starts with no sub-channel, firstLoad set again so paging waits, and
                // no hidden ads.
                subChannel = "";
                firstLoad = true;

                if (hiddenAdIds.size() != 0) {
                    hiddenAdIds.clear();
                }
                // Full reload, which also rebuilds the sub-channel tabs for the new city.
                loadData(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
