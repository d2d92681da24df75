/*
 * Shows a video channel screen with a horizontal row of column tabs, a list header holding a
 * marketing box area and pinned videos, and a paged list of articles mixed with ad boxes.
 * onCreateView binds the views and builds the adapters. loadLazyData then fetches the tab list and
 * the first page. initTitle reloads the whole feed for the current topColumn on first load,
 * pull-to-refresh and tab change, while onLoadMore appends the next page using the last loaded
 * article as its cursor. Both paths copy articleList into cachedList and call initView, which
 * merges boxList in and hands the result to the main adapter. Hiding the fragment or losing user
 * visibility sends a Receiver_Play_Video broadcast.
 */
package com.prilania.mobile.leju.finance.channel;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.LazyLoadFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.adapter.ChannelFragmentVideoAdapter;
import com.prilania.mobile.leju.finance.channel.adapter.VideoHeaderAdapter;
import com.prilania.mobile.leju.finance.channel.api.ChannelApi;
import com.prilania.mobile.leju.finance.channel.api.ChannelCallback;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.bean.ChannelVideoBean;
import com.prilania.mobile.leju.finance.channel.bean.VideoHeaderTypeBean;
import com.prilania.mobile.leju.finance.channel.box.ArticleListMerger;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.roadshow.ui.RoadShowListActivity;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.TopBoxLinearLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureRecycleView;
import com.ralsanex.exposure.tracking.ContentExposure;
import com.ralsanex.exposure.tracking.ExposureItemsProvider;
import com.ralsanex.exposure.tracking.PageChannel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

@PageChannel(getChannel = "首页-视频")
public class VideoChannelFragment extends LazyLoadFragment implements ChannelFragmentVideoAdapter.ShareListener {

    @BindView(R.id.list)
    ExposureRecycleView list;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    /**
     * Not bound by ButterKnife: initHeaderViews assigns it from the inflated header layout, so it
     * scrolls inside the list header, not the fragment layout.
     */
    TopBoxLinearLayout topBoxLayout;
    @BindView(R.id.mTypeRecycleView)
    RecyclerView mTypeRecycleView;
    private RelativeLayout topVideoLayout;

    private Unbinder unbinder;
    /**
     * Cleared on the first initTitle call, so the full-screen loading view appears only once;
     * later reloads rely on the refresh header instead.
     */
    boolean firstLoad = true;
    private View headerView;
    private RecyclerView topVideoRecycleView;

    //板块id
    String topColumn = "";

    /**
     * topList holds pinned videos and articleList holds every loaded page in order; the last
     * element of articleList is the paging cursor used by onLoadMore.
     */
    private LinkedList<ArticleBean> topList = new LinkedList<ArticleBean>();
    private LinkedList<ArticleBean> articleList = new LinkedList<ArticleBean>();
    private LinkedList<BoxBean> boxList = new LinkedList<BoxBean>();
    /**
     * Rebuilt as a full copy of articleList after every load; it is the list initView merges boxes
     * into, and it carries the exposure annotation.
     */
    @ContentExposure(getContentId = "id", getContentType = "show_type", getContentColumn = "topcolumn")
    private LinkedList<ArticleBean> cachedList = new LinkedList<ArticleBean>();
    /**
     * Index passed to the box merger. It starts at 6 and is replaced only by a nonzero
     * box.position from initTitle, so it survives reloads that send 0.
     */
    private int boxPosition = 6;

    private ChannelFragmentVideoAdapter videoAdapter;
    private ShareUtils shareUtils;

    private VideoHeaderAdapter typeAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_video_layout, null);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: the header views and typeAdapter must exist before initData attaches the
        // header to the list adapter, and videoAdapter must exist before initListener sets its
        // share listener.
        initHeaderViews();
        initData();
        initListener();
        return view;
    }


    @Override
    protected void loadLazyData() {
        // Two independent requests: the column tabs, and the feed for the current topColumn, which
        // is still the empty string on first load.
        loadVideoTypes();
        initTitle();
    }

    /**
     * 初始化頭部
     */
    private void initHeaderViews() {
        //headerView
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.channel_video_header_layout, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTypeRecycleView.setLayoutManager(linearLayoutManager);
        typeAdapter = new VideoHeaderAdapter(appContext, null);
        typeAdapter.setItemClickListener(new VideoHeaderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(VideoHeaderTypeBean.VideoTypeItem item, int position) {
                if (item == null) return;

                // Type "1" opens the road show list instead of filtering, so the selected tab and
                // topColumn stay as they were.
                if ("1".equals(item.type)) {
                    //直播分类为1，跳转到路演列表
                    Intent intent = new Intent(appContext, RoadShowListActivity.class);
                    startActivity(intent);
                } else {
                    //未切换栏目右不进行处理
                    if (topColumn.equals(item.topcolumn)) {
                        return;
                    }

                    //当前点击栏目id
                    topColumn = item.topcolumn;
                    //切换栏目
                    //列表滚动到最顶端
                    try {
                        // Scrolls up before the reload so the new column's feed is shown from its
                        // top; any exception is only logged.
                        list.scrollToPosition(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The highlight moves to the tapped tab, then initTitle reloads the feed for
                    // the new topColumn and clears any earlier no-more-data state.
                    typeAdapter.setSelectedPosition(position);
                    typeAdapter.notifyDataSetChanged();
                    initTitle();
                }
            }
        });
        mTypeRecycleView.setAdapter(typeAdapter);

        topBoxLayout = headerView.findViewById(R.id.top_box_ll);
        topVideoRecycleView = headerView.findViewById(R.id.mTopVideoRecycleView);
        topVideoLayout = headerView.findViewById(R.id.mTopVideoRecycleView_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topVideoRecycleView.setLayoutManager(layoutManager);

    }

    /**
     * 展示最新列表
     */
    @Override
    protected void initView() {
        //合并列表
        LinkedList mergedList = ArticleListMerger.mergeAdsByPosition(cachedList, boxList, null, null, null, boxPosition);
        // With both header sections hidden, an empty merge would leave a blank screen. A single
        // bean flagged isEmpatyData = "1" is passed instead for the adapter to show as an empty
        // state. With either section visible, mergedList is passed unchanged.
        if (topBoxLayout.getVisibility() == View.GONE && topVideoLayout.getVisibility() == View.GONE) {
            if (mergedList != null && mergedList.size() > 0) {
                videoAdapter.setItems(mergedList);
            } else {
                List<ArticleBean> emptyList = new ArrayList<>();
                ArticleBean emptyBean = new ArticleBean();
                emptyBean.isEmpatyData = "1";
                emptyList.add(emptyBean);
                videoAdapter.setItems(emptyList);
            }

        } else {
            videoAdapter.setItems(mergedList);
        }
    }

    /**
     * 展示营销区
     */
    public void showTopBox(ChannelVideoBean bean) {
        // A null bean, or a top_box that is null or empty, hides the box area. Otherwise the boxes
        // are added with a Glide request manager tied to this fragment.
        if (bean == null || bean.top_box == null || bean.top_box.isEmpty()) {
            topBoxLayout.setVisibility(View.GONE);
            return;
        }

        List<BoxBean> boxBeans = bean.top_box;
        topBoxLayout.setVisibility(View.GONE);
        if (boxBeans.isEmpty()) {
            return;
        }

        topBoxLayout.setVisibility(View.VISIBLE);
        topBoxLayout.addBoxes(activity, Glide.with(this), boxBeans);
    }

    /**
     * 展示置顶视频
     */
    private void showTopVideos() {
        // Each call builds a fresh adapter, so pinned videos from an earlier load are replaced
        // rather than appended, and shares from them go through the same onShare as the main list.
        if (topList != null && topList.size() > 0) {
            topVideoLayout.setVisibility(View.VISIBLE);
            ChannelFragmentVideoAdapter topVideoAdapter = new ChannelFragmentVideoAdapter(activity, Glide.with(this));
            //只显示项目置顶内容
            topVideoAdapter.setShowPinned(true);
            topVideoAdapter.setShareListener(this);
            topVideoRecycleView.setAdapter(topVideoAdapter);
            topVideoAdapter.setItems(topList);
        } else {
            topVideoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化列表
     */
    @Override
    protected void initData() {
        initHeaderViews();
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        // The header view holding the box area and pinned videos becomes part of this adapter, so
        // those sections scroll with the feed.
        videoAdapter = new ChannelFragmentVideoAdapter(activity, Glide.with(this));
        videoAdapter.setHeaderView(headerView);
        list.setAdapter(videoAdapter);

        list.setExposureDataListener(new ExposureItemsProvider() {
            @Override
            public List<?> getItems() {
                // Exposure reads the adapter's live items, which include the merged ads and the
                // empty placeholder.
                // The header takes adapter position 0, so the items start at 1.
                List<Object> shown = new LinkedList<>(videoAdapter.getItems());
                // This is a new list, so the null placeholder never enters the adapter's own item
                // list.
                shown.add(0, null);
                return shown;
            }
        });
    }

    /**
     * 加监听
     */
    @Override
    protected void initListener() {

        // Pull-to-refresh reloads the first page through initTitle; load-more asks for the page
        // after the last loaded article.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        videoAdapter.setShareListener(this);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        initTitle();
    }


    private void onLoadMore(RefreshLayout layout) {
        // Paging parameters: the last article in articleList supplies createtime, id and
        // live_status (from video_status). When nothing has loaded yet, all three are empty
        // strings.
        ContentValues cv = new ContentValues(5);
        cv.put("down", "0");
        cv.put("topcolumn", topColumn);
        cv.put("createtime", articleList.size() != 0 ? articleList.getLast().createtime : "");
        cv.put("id", articleList.size() != 0 ? articleList.getLast().id : "");
        cv.put("live_status", articleList.size() != 0 ? articleList.getLast().video_status : "");

        ChannelCallback callback = new ChannelCallback() {
            @Override
            public void onData(Object data) {
                // If the host is finishing, it returns before finishLoadMore, so neither the
                // footer nor the lists are touched.
                if (ActivityUtil.isActivityFinishing(VideoChannelFragment.this)) return;
                refreshLayout.finishLoadMore();
                ArticleListBean listBean = (ArticleListBean) data;
                // A missing or empty page sets noMoreData, which stays on until the next initTitle
                // resets it.
                if (listBean == null || listBean.list == null || listBean.list.isEmpty()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    // New items go to the end. cachedList is then rebuilt from all pages, so
                    // initView re-merges the boxes across the whole feed.
                    articleList.addAll(articleList.size(), listBean.list);
                }
                //展示article
                cachedList.clear();
                cachedList.addAll(articleList);
                initView();
            }

            @Override
            public void onError(String code, String msg) {
                // Only the footer stops; the loaded items and the noMoreData state stay as they
                // were.
                refreshLayout.finishLoadMore();
            }
        };

        ChannelApi.loadVideoIndex(appContext, cv, callback);
    }

    @Override
    protected void initTitle() {
        if (firstLoad) {
            loadLayout.showLoading();
            firstLoad = false;
        }

        // Turns load-more back on, since an earlier empty page may have switched it off.
        refreshLayout.setNoMoreData(false);

        ChannelCallback callback = new ChannelCallback() {
            @Override
            public void onData(Object data) {
                if (ActivityUtil.isActivityFinishing(VideoChannelFragment.this)) return;
                refreshLayout.finishRefresh();
                loadLayout.hide(refreshLayout);
                // All four lists are cleared before refilling, so a reload replaces the feed
                // rather than appending to it; boxPosition is not reset.
                articleList.clear();
                topList.clear();
                boxList.clear();
                cachedList.clear();

                //以下数据都是通过接口获取
                ChannelVideoBean bean = (ChannelVideoBean) data;
                if (bean.top != null) {
                    //置顶视频
                    topList.addAll(bean.top);
                }

                if (bean.getArticleBeanList() != null) {
                    articleList.addAll(bean.getArticleBeanList());
                }

                if (bean.box != null && bean.box.list != null) {
                    // For example, box.position 3 sets boxPosition to 3 for this and later merges,
                    // while 0 keeps the previous value (6 if no response has changed it).
                    if (bean.box.position != 0) {
                        boxPosition = bean.box.position;
                    }
                    boxList.addAll(bean.box.list);
                }

                //展示article
                cachedList.addAll(articleList);
                // Both header sections must update their visibility before initView, which reads
                // it to decide whether to show the empty placeholder.
                showTopBox(bean);

                showTopVideos();

                initView();

            }

            @Override
            public void onError(String code, String msg) {
                // On error the lists are left untouched, so the previous feed stays on screen.
                if (ActivityUtil.isActivityFinishing(VideoChannelFragment.this)) return;
                refreshLayout.finishRefresh();
                loadLayout.hide(refreshLayout);
            }
        };

        // topColumn is the selected tab's column id, or an empty string before any tab is picked.
        ChannelApi.loadVideos(appContext, topColumn, callback);
    }

    private void loadVideoTypes() {
        new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (ActivityUtil.isActivityFinishing(VideoChannelFragment.this)) return;
                    VideoHeaderTypeBean bean = GsonUtil.parseDataByGson(jsonObject, VideoHeaderTypeBean.class);
                    // A null bean or empty data hides the whole tab row; otherwise the row is
                    // shown and refilled.
                    if (bean == null || DataUtils.isEmpty(bean.data)) {
                        //异常或者数据空，隐藏栏目头部区域
                        mTypeRecycleView.setVisibility(View.GONE);
                    } else {
                        mTypeRecycleView.setVisibility(View.VISIBLE);
                        typeAdapter.setItems(bean.data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String code, String msg) {
                // Failures leave the tab row in its current state.
                return true;
            }
        }).post("v32/video/selectVideoColumn");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears only the four views bound by ButterKnife; topBoxLayout and the header views
        // are not cleared here.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // It sends the same broadcast as setUserVisibleHint when the fragment stops being visible,
        // with no extras attached.
        if (appContext != null && hidden) {
            Intent intent = new Intent("Receiver_Play_Video");
            appContext.sendBroadcast(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (appContext != null && !isVisibleToUser) {
            Intent intent = new Intent("Receiver_Play_Video");
            appContext.sendBroadcast(intent);
        }
    }

    @Override
    public void onShare(Sharebean sharebean) {
        if (sharebean != null) {
            // ShareUtils is created once and reused. The listener is set again on every share so
            // that it captures the current sharebean.
            if (shareUtils == null) {
                shareUtils = new ShareUtils(activity);
            }
            shareUtils.setListener(shareWay -> copyShareUrl(sharebean, shareWay));
            shareUtils.showShareGrid1(sharebean);
        }
    }

    private void copyShareUrl(Sharebean sharebean, String s) {
        // 8: copy-link share option
        if (TextUtils.equals(String.valueOf(8), s)) {
            StringUtils.copyClipboard(sharebean.share_url);
        }
    }

}
