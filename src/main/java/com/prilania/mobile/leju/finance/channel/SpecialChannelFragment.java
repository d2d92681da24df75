/*
 * Shows a feed of topic articles for a selectable series, with a header of top items, entrance
 * links and a horizontal series picker above the list. Loading starts in loadLazyData, which
 * fetches the series list and the first page. Every response fills the shared articles and boxes
 * lists. showChannelData then rebuilds the header, and initView merges boxes into the articles at
 * boxPosition and gives the result to the adapter. Pull-to-refresh prepends items newer than the
 * first article, and load-more appends items older than the last, each sending seriesId. Picking
 * another series replaces the whole list through initTitle.
 */
package com.prilania.mobile.leju.finance.channel;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.LazyLoadFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.adapter.SpecialChannelAdpter;
import com.prilania.mobile.leju.finance.channel.adapter.SpecialHeaderAdapter;
import com.prilania.mobile.leju.finance.channel.api.ChannelApi;
import com.prilania.mobile.leju.finance.channel.api.ChannelCallback;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.bean.SpecialChannelBean;
import com.prilania.mobile.leju.finance.channel.bean.SpecialHeaderTypeBean;
import com.prilania.mobile.leju.finance.channel.box.ArticleListMerger;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.news.WeekNewsActivity;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.TipHelper;
import com.prilania.mobile.leju.finance.view.TopBoxLinearLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureRecycleView;
import com.ralsanex.exposure.tracking.ContentExposure;
import com.ralsanex.exposure.tracking.ExposureItemsProvider;
import com.ralsanex.exposure.tracking.PageChannel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.HeaderEntrance;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

@PageChannel(getChannel = "首页-专题")
public class SpecialChannelFragment extends LazyLoadFragment


{


    private SpecialChannelAdpter adapter;
    /**
     * Index where box items are merged into the list; it is set only by initTitle from
     * result.box.position, so refreshes reuse the value from the last full load.
     */
    private int boxPosition;

    @BindView(R.id.list)
    ExposureRecycleView list;
    private Unbinder unbinder;


    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Newest first: refresh inserts at the front, load-more appends, and the first and last
     * entries give the createtime/id cursors for the next request.
     */
    private LinkedList<ArticleBean> articles = new LinkedList<>();
    /**
     * Replaced as a whole by each full load or refresh rather than accumulated.
     */
    private LinkedList<BoxBean> boxes = new LinkedList<>();

    @BindView(R.id.loadLayout)
    LoadLayout loadLayout;

    @BindView(R.id.ll_top_tip_header)
    LinearLayout ll_top_tip_header;
    private TipHelper tipView;

    /**
     * Rebuilt from articles on every initView call and then used as the input to the merge; the
     * annotation names the item fields id, show_type and topcolumn for exposure tracking.
     */
    @ContentExposure(getContentId = "id", getContentType = "show_type", getContentColumn = "topcolumn")
    private LinkedList<ArticleBean> topColumnArticles = new LinkedList<>();

    private View headerView;
    HeaderEntrance headerEntrance;
    private RecyclerView headerRecyclerView;
    private SpecialHeaderAdapter headerAdapter;
    private LinearLayout headerContainer;
    TopBoxLinearLayout topBoxLayout;
    /**
     * Only the first initTitle call shows the loading layout; later reloads, such as a series
     * switch, keep the current content until the response arrives.
     */
    boolean firstLoad = true;
    /**
     * Sent with every request; empty until a series is picked, and compared on header taps so that
     * tapping the current series does nothing.
     */
    String seriesId = "";


    /**
     * Views are bound before initData so that list and ll_top_tip_header exist when they are used;
     * network loading waits for loadLazyData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_special_layout, null);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initHeaderView();
        initListener();
        return view;
    }


    @Override
    protected void loadLazyData() {
        // Both requests are asynchronous and independent; the page request uses the current
        // seriesId, which is empty on the first call.
        loadHeaderTypes();
        initTitle();
    }


    /**
     * The header is inflated detached and reaches the list only when showChannelData calls
     * adapter.setHeaderView; the series adapter starts with no items until loadHeaderTypes fills
     * it.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.channel_special_header_layout, null);
        headerEntrance = headerView.findViewById(R.id.header_entrance);
        headerRecyclerView = headerView.findViewById(R.id.rv_special_header);
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecyclerView.setLayoutManager(layoutManager);
        headerAdapter = new SpecialHeaderAdapter(appContext, null);
        headerAdapter.setOnItemClickListener(new SpecialHeaderAdapter.SpecialHeaderClickListener() {
            @Override
            public void onItemClick(SpecialHeaderTypeBean.SpecialTypeItem item, int position) {
                if (item != null) {
                    // Type "1" opens the weekly news screen instead of switching series, so the
                    // selection and seriesId stay unchanged.
                    if ("1".equals(item.type)) {
                        Intent intent = new Intent(appContext, WeekNewsActivity.class);
                        startActivity(intent);
                    } else {
                        if (seriesId.equals(item.id)) {
                            return;
                        }
                        seriesId = item.id;
                        headerAdapter.setSelectedPosition(position);
                        headerAdapter.notifyDataSetChanged();
                        // Reloads the first page for the new series; articles and boxes are
                        // cleared only when that response succeeds.
                        initTitle();
                    }
                }
            }
        });
        headerRecyclerView.setAdapter(headerAdapter);


        headerContainer = headerView.findViewById(R.id.header_Ll);
        topBoxLayout = headerView.findViewById(R.id.top_box_ll);
    }

    /**
     * 显示数据
     */
    private void showChannelData(SpecialChannelBean channelBean) {
        // A null bean returns before anything changes, so the previous header stays on screen.
        if (channelBean == null) {
            return;
        }
        // Cleared first because this runs after every refresh and full load; without it the top
        // rows would stack up.
        headerContainer.removeAllViews();
            if (channelBean.top != null && !channelBean.top.isEmpty()) {
                for (int i = 0; i < channelBean.top.size(); i++) {
                    View inflate = LayoutInflater.from(appContext).inflate(R.layout.channel_special_item_layout, null);

                    ImageView itemIv = inflate.findViewById(R.id.bg_iv);
                    TextView itemTv = inflate.findViewById(R.id.title_tv);
                    ImageView itemSIgn = inflate.findViewById(R.id.iv_special_topsign);
                    TextView itemSpect = inflate.findViewById(R.id.line);
                    View viewSpect = inflate.findViewById(R.id.space);
                    if (channelBean.top.get(i) instanceof ArticleBean) {
                        final ArticleBean article = channelBean.top.get(i);
                        // Entries without params are skipped and no row is added for them.
                        if (article == null || article.params == null) {
                            continue;
                        }

                        Glide.with(SpecialChannelFragment.this).load(article.params.src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(itemIv);
                        if (!TextUtils.isEmpty(article.params.title)) {
                            itemTv.setText(article.params.title);
                        }
                        itemIv.setOnClickListener(v -> {
                            onTopArticleClick(article, v);
                        });
                        itemSIgn.setVisibility(View.VISIBLE);

                        // The row with index size-1 hides its divider and shows the trailing
                        // space; with three entries, rows 0 and 1 show the divider and row 2 shows
                        // the space.
                        if (channelBean.top.size() - 1 == i) {
                            itemSpect.setVisibility(View.GONE);
                            viewSpect.setVisibility(View.VISIBLE);
                        } else {
                            itemSpect.setVisibility(View.VISIBLE);
                            viewSpect.setVisibility(View.GONE);

                        }
                        headerContainer.addView(inflate);
                    }

                }
            }

        adapter.setHeaderView(headerView);
        // Hidden first so that a response with an empty top_box leaves the strip hidden after the
        // early return.
        topBoxLayout.setVisibility(View.GONE);
        //添加推荐侧位
        if (channelBean.top_box.isEmpty()) {
            return;
        }
        topBoxLayout.setVisibility(View.VISIBLE);

        topBoxLayout.addBoxes(activity, Glide.with(this), channelBean.top_box);
    }


    private void onTopArticleClick(ArticleBean article, View v) {
        // Entries without a link do nothing when tapped.
        if (!TextUtils.isEmpty(article.params.link)) {
            IntentUtils.uriRedirectOperate(appContext, article.params.link);
        }
    }

    /**
     * Rebuilds the displayed list from scratch on each call, so the adapter always receives the
     * current articles with the current boxes merged in at boxPosition.
     */
    @Override
    protected void initView() {
        if (topColumnArticles.size() != 0) {
            topColumnArticles.clear();
        }
        topColumnArticles.addAll(articles);
        // mix the box items into the article list at the box position
        LinkedList<ArticleBean> mergedList = ArticleListMerger.mergeAdsByPosition(topColumnArticles, boxes, null, null, null, boxPosition);
        adapter.setItems(mergedList);

    }

    /**
     * Called from onCreateView after binding; it sets up a vertical list, its adapter, the
     * exposure provider and the new-items tip.
     */
    @Override
    protected void initData() {
        list.setLayoutManager(new LinearLayoutManager(appContext, RecyclerView.VERTICAL, false));
        adapter = new SpecialChannelAdpter(activity, Glide.with(this));
        list.setAdapter(adapter);
        list.setExposureDataListener(new ExposureItemsProvider() {

            @Override
            public List<?> getItems() {
                // The tracker reads the adapter's live items, so it always sees the latest merged
                // list.
                // The header takes adapter position 0, so the items start at 1.
                List<Object> shown = new LinkedList<>(adapter.getItems());
                // For example, the first article sits at adapter position 1 and is returned at
                // shown.get(1), because the null fills index 0.
                shown.add(0, null);
                return shown;
            }
        });
        tipView = new TipHelper(appContext, ll_top_tip_header);

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener((layout -> onRefresh(layout)));
        refreshLayout.setOnLoadMoreListener((layout -> onLoadMore(layout)));
    }

    /**
     * Sends down=1 with the first article's createtime and id, or empty strings when nothing is
     * loaded yet, to ask for newer items.
     */
    private void onRefresh(RefreshLayout layout) {
        ContentValues params = new ContentValues(3);
        params.put("down", "1");
        params.put("createtime", articles.size() != 0 ? articles.getFirst().createtime : "");
        params.put("id", articles.size() != 0 ? articles.getFirst().id : "");
        params.put("series_id", seriesId);
        ChannelApi.loadSpecialChannel(appContext, params, new ChannelCallback() {
            @Override
            public void onData(Object data) {
                // refreshLayout becomes null after onDestroyView unbinds the views, so a response
                // that arrives later is dropped.
                if (ActivityUtil.isActivityFinishing(SpecialChannelFragment.this) || refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                SpecialChannelBean result = (SpecialChannelBean) data;
                // New items go at the front, which keeps newest-first order.
                if (result.article_list != null) {
                    articles.addAll(0, result.article_list.list);
                }

                // The boxes from this response replace the old ones; a response without a box list
                // leaves boxes empty.
                if (boxes.size() != 0) {
                    boxes.clear();
                }
                if (result.box != null && result.box.list != null && result.box.list.size() != 0) {
                    boxes.addAll(result.box.list);
                }

                if (result.article_list != null && !result.article_list.list.isEmpty()) {
                    // The tip shows how many articles arrived, for example "5" for five new items.
                    tipView.showUpdatingTip(String.valueOf(result.article_list.list.size()));
                } else {
                    tipView.showLoadFinish();
                }

                showChannelData(result);
                initView();
                headerEntrance.bindEntrances(result.entrance_list);

            }

            @Override
            public void onError(String responseCode, String msg) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Sends down=0 with the last article's cursor to page older items; this endpoint returns a
     * plain ArticleListBean rather than a full channel bean.
     */
    private void onLoadMore(final RefreshLayout layout) {
        ContentValues params = new ContentValues(3);
        params.put("down", "0");
        params.put("createtime", articles.size() != 0 ? articles.getLast().createtime : "");
        params.put("id", articles.size() != 0 ? articles.getLast().id : "");
        params.put("series_id", seriesId);
        ChannelApi.loadSpecialArticles(appContext, params, new ChannelCallback() {
            @Override
            public void onData(Object data) {
                if (ActivityUtil.isActivityFinishing(SpecialChannelFragment.this)) {
                    return;
                }
                refreshLayout.finishLoadMore();
                ArticleListBean result = (ArticleListBean) data;

                if (result == null || result.list == null || result.list.isEmpty()) {
                    // An empty page stops further load-more; initTitle clears this flag on the
                    // next full load.
                    refreshLayout.setNoMoreData(true);
                } else {

                    articles.addAll(articles.size(), result.list);
                }
                // Runs even when nothing was appended, so the list is rebuilt from the current
                // state.
                initView();
            }

            @Override
            public void onError(String responseCode, String msg) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initTitle() {
        if (firstLoad) {
            loadLayout.showLoading(refreshLayout);
        }
        // Reset so that load-more works again after an earlier page reported no more data.
        refreshLayout.setNoMoreData(false);
        firstLoad = false;
        ContentValues params = new ContentValues(1);
        params.put("series_id", seriesId);
        ChannelApi.loadSpecialChannel(appContext, params, new ChannelCallback() {
            @Override
            public void onData(Object data) {
                if (ActivityUtil.isActivityFinishing(SpecialChannelFragment.this)) {
                    return;
                }
                loadLayout.hide(refreshLayout);
                // Clearing waits for a successful response, so a failed reload does not wipe the
                // existing list.
                articles.clear();
                boxes.clear();
                SpecialChannelBean result = (SpecialChannelBean) data;
                if (result.article_list != null) {
                    articles.addAll(result.article_list.list);
                }
                if (result.box != null && result.box.list != null) {
                    boxes.addAll(result.box.list);
                    // Only updated when the response has a box list; otherwise the previous
                    // position is kept.
                    boxPosition = result.box.position;
                }
                showChannelData(result);
                initView();
                headerEntrance.bindEntrances(result.entrance_list);

            }

            @Override
            public void onError(String responseCode, String msg) {
                if (ActivityUtil.isActivityFinishing(SpecialChannelFragment.this)) {
                    return;
                }
                // The error view carries a retry click that reissues this same request.
                loadLayout.showError(refreshLayout, msg);
                loadLayout.setErrorClickListener((v -> {
                    onRetry(v);
                }));
            }

            // Shows the loading state itself, because initTitle shows it only on the first load.
            private void onRetry(View v) {
                loadLayout.showLoading();
                initTitle();
            }
        });
    }

    /**
     * Posts to the series-list endpoint; an empty or unparsable result hides the series picker,
     * and parsing exceptions are printed and ignored.
     */
    private void loadHeaderTypes() {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    if (ActivityUtil.isActivityFinishing(SpecialChannelFragment.this)) {
                        return;
                    }
                    SpecialHeaderTypeBean result = GsonUtil.parseDataByGson(data, SpecialHeaderTypeBean.class);
                    if (result == null || DataUtils.isEmpty(result.data)) {
                        headerRecyclerView.setVisibility(View.GONE);
                        return;
                    }
                    headerRecyclerView.setVisibility(View.VISIBLE);
                    headerAdapter.setItems(result.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public boolean onFailure(String messageCode, String message) {
                return true;
            }

            @Override
            public void onComplete() {
            }


        });
        String url = "v32/special/getSeriesList";
        request.post(url);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views back to null; the refresh callbacks rely on this through their
        // refreshLayout == null check.
        unbinder.unbind();
    }
}
