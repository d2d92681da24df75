/*
 * Shows the earnings channel as a pull-to-refresh article list whose header holds entrances, a
 * focus list and a top box strip. The first load requests the whole channel with no parameters and
 * fills four lists: articles, focus items, boxes and platform recommendations. Pull refresh asks
 * for items newer than the first article, and load more asks for items older than the last. Every
 * successful load ends in initView, which copies the articles into displayList, merges in the
 * boxes and platform items at boxPosition, and hands the result to the list adapter. Each callback
 * returns early while the host activity is finishing.
 */
package com.prilania.mobile.leju.finance.channel;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.LazyLoadFragment;
import com.prilania.mobile.leju.finance.channel.api.ChannelApi;
import com.prilania.mobile.leju.finance.channel.api.ChannelCallback;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.bean.ChannelEarningsBean;
import com.prilania.mobile.leju.finance.channel.box.ArticleListMerger;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotTodayHeadAdapter;
import com.prilania.mobile.leju.finance.personage.model.PersonageRequests;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.TipHelper;
import com.prilania.mobile.leju.finance.view.TopBoxLinearLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureListView;
import com.ralsanex.exposure.tracking.ContentExposure;
import com.ralsanex.exposure.tracking.PageChannel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.HeaderEntrance;

import java.util.LinkedList;
import java.util.List;

/**
 * 财报频道
 **/
@PageChannel(getChannel = "首页-财报")
public class EarningsChannelFragment extends LazyLoadFragment {

    @BindView(R.id.list)
    ExposureListView list;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.ll_top_tip_header)
    LinearLayout ll_top_tip_header;

    private HeaderEntrance headerEntrance;
    private MyFullListView recommendListView;
    TopBoxLinearLayout topBoxLayout;
    private Unbinder unbinder;
    private HomeHotAdapter homeHotAdapter;
    private HomeHotTodayHeadAdapter todayHeadAdapter;
    private View headerView;//头部布局
    private TipHelper tipBar;

    /**
     * These lists are shared by all three load paths. Pull refresh prepends to articleList and
     * load more appends to it; pull refresh clears and refills the other three.
     */
    private LinkedList<TodayHeadBean> todayHeadList = new LinkedList<>();
    private LinkedList<ArticleBean> articleList = new LinkedList<>();
    private LinkedList<BoxBean> boxList = new LinkedList<>();
    private LinkedList<ArticleBean> platformList = new LinkedList<>();
    /**
     * Rebuilt from articleList on every initView call; the annotation names the id, show_type and
     * topcolumn attributes for content exposure tracking.
     */
    @ContentExposure(getContentId = "id", getContentType = "show_type", getContentColumn = "topcolumn")
    private LinkedList<ArticleBean> displayList = new LinkedList<>();
    /**
     * Insert position for boxes. It is set only by the first load and reused by every later merge.
     */
    private int boxPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_earnings_layout, null);
        // Binding must run before initData and initListener, because both use the bound list,
        // refresh layout and tip header.
        unbinder = ButterKnife.bind(this,view);

        // initData must come before initListener, because the listener on recommendListView needs
        // the header that initData inflates.
        initData();
        initListener();

        return view;
    }

    @Override
    protected void initView() {
        // Clearing first keeps displayList an exact copy of articleList, instead of letting
        // articles pile up as duplicates across refreshes.
        if (displayList.size() != 0) {
            displayList.clear();
        }
        displayList.addAll(articleList);

        //处理首页运营位
        LinkedList<ArticleBean> list = ArticleListMerger.mergeAdsByPosition(displayList, boxList,
                platformList, null, null, boxPosition);
        // Every load path refreshes the visible list through this call with the merged result.
        homeHotAdapter.replaceItems(list);
    }

    @Override
    protected void initData() {
        // The header is inflated detached and added to the list before setAdapter, so it sits
        // above the articles and shifts every list position by one.
        headerView = LayoutInflater.from(appContext).inflate(R.layout.channel_earnings_header_layout, null);
        headerEntrance = (HeaderEntrance) headerView.findViewById(R.id.header_entrance);
        recommendListView = (MyFullListView) headerView.findViewById(R.id.recommend_listview);
        topBoxLayout = (TopBoxLinearLayout) headerView.findViewById(R.id.top_box_ll);
        // The adapter starts on displayList, which is still empty at this point.
        homeHotAdapter = new HomeHotAdapter(activity, Glide.with(this), displayList);
        list.addHeaderView(headerView);
        list.setAdapter(homeHotAdapter);
        // The tip bar shows refresh results inside the bound top tip header.
        tipBar = new TipHelper(appContext, ll_top_tip_header);
    }

    @Override
    protected void loadLazyData() {
        // The first full load reuses initTitle, which also drives the loading and error views.
        initTitle();
    }

    /**
     * 加载今日焦点数据
     */
    private void updateTodayHeadAdapter() {
        // Each call builds a new adapter over todayHeadList. When there are no focus items the
        // header list is hidden, so stale rows are not left showing.
        if (todayHeadList.size() != 0) {
            recommendListView.setVisibility(View.VISIBLE);
            todayHeadAdapter = new HomeHotTodayHeadAdapter(appContext, Glide.with(this), todayHeadList);
            recommendListView.setAdapter(todayHeadAdapter);
        } else {
            recommendListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Each listener passes the refresh layout on, and the callbacks below call finishRefresh
        // or finishLoadMore on it to stop the spinner.
        refreshLayout.setOnRefreshListener(refresh -> onPullRefresh(refresh));
        refreshLayout.setOnLoadMoreListener(refresh -> onLoadMore(refresh));

        recommendListView.setOnItemClickListener((parent, view, position, id) -> onTodayHeadItemClick(parent, view, position, id));
        list.setOnItemClickListener((parent, view, position, id) -> onArticleItemClick(parent, view, position, id));
    }

    /**
     * 下拉刷新（加载最新文章）
     */
    private void onPullRefresh(RefreshLayout refreshLayout) {
        // A refresh only sends a request once the adapter holds items, which happens after a
        // successful first load.
        if (homeHotAdapter.getItems().size() != 0) {
            ContentValues params = new ContentValues(2);
            // The first article's createtime anchors the request for newer items; when articleList
            // is empty an empty string is sent.
            String createTime = articleList.size() != 0 ? articleList.getFirst().createtime : "";
            params.put("createtime", createTime);
            params.put("down", PersonageRequests.defaultPage);
            ChannelApi.loadEarnings(appContext, params, new ChannelCallback() {
                @Override
                public void onData(Object data) {
                    if (ActivityUtil.isActivityFinishing(EarningsChannelFragment.this)) {
                        return;
                    }

                    // The spinner is stopped as soon as a response arrives, before any list is
                    // touched.
                    refreshLayout.finishRefresh();
                    ChannelEarningsBean channelBean = (ChannelEarningsBean) data;
                    //加载文章列表
                    if (channelBean.article_list != null && channelBean.article_list.list != null) {
                        // New articles go in at index 0, ahead of the older ones. For example, 3
                        // new articles added to 20 existing ones give 23, with the new three
                        // first.
                        articleList.addAll(0, channelBean.article_list.list);
                    }
                    //加载焦点数据
                    if (todayHeadList.size() != 0) {
                        // The focus, box and platform lists are cleared and refilled from this
                        // response, so after a refresh they hold only its data.
                        todayHeadList.clear();
                    }
                    if (channelBean.top != null && channelBean.top.size() != 0) {
                        todayHeadList.addAll(channelBean.top);
                    }
                    //加载运营数据
                    if (boxList.size() != 0) {
                        boxList.clear();
                    }
                    //处理平台更多推荐数据
                    if (platformList.size() != 0) {
                        platformList.clear();
                    }
                    // box.list is null-checked here as in the first load; boxPosition is kept from
                    // the first load.
                    if (channelBean.box != null && channelBean.box.list != null && channelBean.box.list.size() != 0) {
                        boxList.addAll(channelBean.box.list);
                    }
                    if (channelBean.lailian_platform != null && channelBean.lailian_platform.size() != 0) {
                        platformList.addAll(channelBean.lailian_platform);
                    }

                    //如果没有数据了，就直接显示刷新到底
                    if (channelBean.article_list != null && channelBean.article_list.list != null
                            && !channelBean.article_list.list.isEmpty()) {
                        // The tip shows how many new articles arrived; for example, a list of 5
                        // shows 5. An empty or missing list shows the finished tip instead.
                        tipBar.showUpdatingTip(String.valueOf(channelBean.article_list.list.size()));
                    } else {
                        tipBar.showLoadFinish();
                    }
                    // The header parts are redrawn, and then initView rebuilds the article list
                    // from the updated state.
                    updateTodayHeadAdapter();
                    showTopBox(channelBean);
                    initView();
                    headerEntrance.bindEntrances(channelBean.entrance_list);
                }

                @Override
                public void onError(String code, String message) {
                    if (ActivityUtil.isActivityFinishing(EarningsChannelFragment.this)) {
                        return;
                    }

                    // An error only stops the spinner, and the items already shown stay on screen.
                    refreshLayout.finishRefresh();
                }
            });
        }
    }

    /**
     * 加载更多(加载历史文章)
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Load more only sends a request once the adapter holds items.
        if (homeHotAdapter.getItems().size() != 0) {
            ContentValues params = new ContentValues(2);
            // The last article's createtime anchors the request for older items.
            String createTime = articleList.size() != 0 ? articleList.getLast().createtime : "";
            params.put("createtime", createTime);
            params.put("down", PersonageRequests.startIndex);
            ChannelApi.loadFinanceArticles(appContext, params, new ChannelCallback() {
                @Override
                public void onData(Object data) {
                    if (ActivityUtil.isActivityFinishing(EarningsChannelFragment.this)) {
                        return;
                    }

                    refreshLayout.finishLoadMore();
                    // The load more response is a page of articles only, so the focus, box and
                    // platform data are left unchanged.
                    ArticleListBean bean = (ArticleListBean) data;
                    if (bean == null || bean.list == null || bean.list.isEmpty()) {
                        // An empty or missing page marks that there is no more data, so the layout
                        // stops offering load more; articleList stays as it was.
                        refreshLayout.setNoMoreData(true);
                    } else {
                        //加载文章列表
                        articleList.addAll(articleList.size(), bean.list);
                    }
                    // initView runs in both cases and merges the boxes into the article list
                    // again, which may now be longer.
                    initView();
                }

                @Override
                public void onError(String code, String message) {
                    if (ActivityUtil.isActivityFinishing(EarningsChannelFragment.this)) {
                        return;
                    }

                    refreshLayout.finishLoadMore();
                }
            });
        }
    }

    /**
     * 今日焦点item点击
     */
    private void onTodayHeadItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from the focus list's own adapter, so no header offset applies here; items
        // without params are not opened.
        TodayHeadBean bean = (TodayHeadBean) parent.getAdapter().getItem(position);
        if (bean != null && bean.params != null) {
            IntentUtils.redirectNewsDetail(appContext, bean);
        }
    }

    /**
     * 文章列表item点击，位置需扣除头部布局
     */
    private void onArticleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks that arrive before any items have loaded are ignored.
        if (homeHotAdapter.getItems() == null || homeHotAdapter.getItems().isEmpty()) {
            return;

        }

        // The list header takes position 0, so one is subtracted. For example, tapping position 3
        // opens adapter item 2, and tapping the header gives -1, which returns at the next check.
        if (list.getHeaderViewsCount() != 0) {
            position -= 1;
        }
        if (position < 0) {
            return;
        }
        ArticleBean bean = (ArticleBean) homeHotAdapter.getItems().get(position);
        IntentUtils.redirectNewsDetail(appContext, bean);
    }


    @Override
    protected void initTitle() {
        // The loading view covers the refresh layout until this request answers.
        loadLayout.showLoading(refreshLayout);
        // Unlike pull refresh, this request passes no parameters, so no createtime anchor is sent.
        ChannelApi.loadEarnings(appContext, null, new ChannelCallback() {
            @Override
            public void onData(Object data) {
                if (ActivityUtil.isActivityFinishing(EarningsChannelFragment.this)) {
                    return;
                }

                loadLayout.hide(refreshLayout);
                ChannelEarningsBean bean = (ChannelEarningsBean) data;
                //加载文章列表
                if (bean.article_list != null && bean.article_list.list != null) {
                    articleList.addAll(bean.article_list.list);
                }
                //加载运营数据
                if (bean.box != null && bean.box.list != null) {
                    // boxPosition is read only here, and later refreshes keep this value.
                    boxPosition = bean.box.position;
                    boxList.addAll(bean.box.list);
                }
                //处理平台更多推荐数据
                if (bean.lailian_platform != null && bean.lailian_platform.size() != 0) {
                    platformList.addAll(bean.lailian_platform);
                }
                //加载焦点数据
                if (bean.top != null && bean.top.size() != 0) {
                    todayHeadList.addAll(bean.top);
                }
                updateTodayHeadAdapter();
                initView();
                showTopBox(bean);
                // Entrances are bound from each response, and the list is passed through even when
                // it is missing.
                headerEntrance.bindEntrances(bean.entrance_list);
            }

            @Override
            public void onError(String code, String message) {
                if (ActivityUtil.isActivityFinishing(EarningsChannelFragment.this)) {
                    return;
                }

                // On failure the error view replaces the loading view, and tapping it retries the
                // whole load.
                loadLayout.showError(refreshLayout, message);
                loadLayout.setErrorClickListener(view -> retryLoad(view));
            }

            private void retryLoad(View view) {
                // A retry shows the loading view and calls initTitle again, which registers a new
                // callback.
                loadLayout.showLoading();
                initTitle();
            }
        });
    }

    public void showTopBox(ChannelEarningsBean bean) {
        // With no top boxes, the strip is hidden and nothing is added to it.
        if (bean == null || bean.top_box == null || bean.top_box.isEmpty()) {
            topBoxLayout.setVisibility(View.GONE);
            return;
        }

        List<BoxBean> lists = bean.top_box;
        // The strip is hidden first and shown again only once boxes are added.
        topBoxLayout.setVisibility(View.GONE);

        if (lists.isEmpty()) return;

        topBoxLayout.setVisibility(View.VISIBLE);
        topBoxLayout.addBoxes(activity, Glide.with(this), lists);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null once the view is gone.
        unbinder.unbind();
    }
}
