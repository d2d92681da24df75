/*
 * Fragment for a people-themed feed: a ListView of articles under a header that holds a focus
 * banner, entrance grid, ranking list, today-head list and top boxes. The presenter fills the
 * screen through the show* callbacks. Pull-to-refresh and load-more send the createtime of the
 * first or last entry in `articles`, and the presenter answers through showPlatformArticles and
 * showMoreArticles. `articles` keeps the raw feed; updateArticleList copies it into the
 * exposure-tracked allArticles, merges boxes and recommended articles in at boxPosition, and hands
 * the result to hotAdapter. onCreateView builds the views through initViews before ButterKnife
 * binds against the returned view, and onFirstVisible starts the first load only once.
 */
package com.prilania.mobile.leju.finance.personage;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.bean.BoxStyleBean;
import com.prilania.mobile.leju.finance.channel.box.ArticleListMerger;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotTodayHeadAdapter;
import com.prilania.mobile.leju.finance.home.bean.TopTabBean;
import com.prilania.mobile.leju.finance.looperbanner.CircleIndicator;
import com.prilania.mobile.leju.finance.looperbanner.FocusBannerAdapter;
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager;
import com.prilania.mobile.leju.finance.personage.model.PersonageRequests;
import com.prilania.mobile.leju.finance.personage.bean.HeaderEntranceBean;
import com.prilania.mobile.leju.finance.personage.bean.HotPersonageItemBean;
import com.prilania.mobile.leju.finance.personage.bean.RankList;
import com.prilania.mobile.leju.finance.personage.contract.PersonageContract;
import com.prilania.mobile.leju.finance.personage.presenter.PersonagePresenter;
import com.prilania.mobile.leju.finance.ranking.ui.HonorRankActivity;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.TipHelper;
import com.prilania.mobile.leju.finance.view.TopBoxLinearLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureListView;
import com.ralsanex.exposure.tracking.ContentExposure;
import com.ralsanex.exposure.tracking.PageChannel;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseMvpFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.HeaderEntrance;

import java.util.LinkedList;
import java.util.List;

/**
 * 人物Page
 */
@PageChannel(getChannel = "首页-人物")
@PresenterBinding(presenterClass = PersonagePresenter.class)
public class PersonageFragment extends BaseMvpFragment<PersonageContract.PersonageView, PersonageContract.Presenter> implements PersonageContract.PersonageView {

    @BindView(R.id.item_header_hot_personage)
    LinearLayout hotPersonageLl;//热门人物
    @BindView(R.id.item_header_pic_ll)
    LinearLayout headerPicLl;//头部 人物banner
    @BindView(R.id.top_box_ll)
    TopBoxLinearLayout topBoxLl;//头部盒子
    /**
     * Raw feed in list order; index 0 supplies the refresh createtime and the last element
     * supplies the load-more createtime.
     */
    private LinkedList<ArticleBean> articles = new LinkedList<>();
    private TopTabBean topTab;
    /**
     * Despite its name, this holds the result of getPresenter().loadFromCache(); when it is true,
     * showError leaves the load layout untouched.
     */
    private boolean isLoggedIn;
    private HomeHotAdapter hotAdapter;

    @BindView(R.id.ll_top_tip_header)
    LinearLayout ll_top_tip_header;//局部刷新
    @BindView(R.id.tv_tip_info)
    TextView tvTipInfo;//局部刷新文字提示
    /**
     * Set together with isLoggedIn; when true, showArticles and showPlatformArticles clear the
     * adapter before new items arrive.
     */
    private boolean fromCache;//是否缓存
    private ExposureListView listView;
    private View headerView;//ListView HeaderView
    /**
     * Insertion point that ArticleListMerger receives for boxes and recommended articles; taken
     * from the latest BoxStyleBean that has a non-empty list.
     */
    private int boxPosition;
    /**
     * Looked up from headerView in showFocusNews, not bound by ButterKnife.
     */
    LoopViewPager innerBannerPager;
    @BindView(R.id.banner_layout)
    FrameLayout bannerLayout;
    @BindView(R.id.banner_pager)
    LoopViewPager bannerPager;
    @BindView(R.id.banner_indicator)
    CircleIndicator bannerIndicator;
    @BindView(R.id.recommend_listview)
    MyFullListView recommendListview;
    @BindView(R.id.space_view)
    View spaceView;
    private HomeHotTodayHeadAdapter todayHeadAdapter;
    private List<FocusNewsBean> focusNews;
    /**
     * Cleared after the first loadData so later first-visible events do not reload.
     */
    private boolean firstLoad = true;


    @BindView(R.id.header_entrance)
    HeaderEntrance mHeaderEntrance;

    @BindView(R.id.ranking_content)
    LinearLayout ranking_content;
    @BindView(R.id.ranking_more)
    View ranking_more;
    @BindView(R.id.ranking_tips)
    LinearLayout ranking_tips;

    private List<HotPersonageItemBean> rankItems;
    private TipHelper tipHelper;
    Unbinder unbinder;
    Unbinder headerUnbinder;
    private View rootView;
    /**
     * Looked up from rootView in initLoadLayout, not bound, so unbinding leaves it set.
     */
    LoadLayout loadLayout;
    SmartRefreshLayout refreshLayout;

    /**
     * 盒子
     */
    private LinkedList<BoxBean> boxes = new LinkedList<>();
    /**
     * 热门头条数据
     */
    private LinkedList<ArticleBean> recommendArticles = new LinkedList<>();

    /**
     * 曝光数据源
     */
    @ContentExposure(getContentId = "id", getContentType = "show_type", getContentColumn = "topcolumn")
    private LinkedList<ArticleBean> allArticles = new LinkedList<>();

    /**
     * initAdapters must run before initLoadLayout, because the load layout shows and hides
     * refreshLayout, which initAdapters assigns.
     */
    public void initViews() {
        rootView = View.inflate(context, R.layout.fragment_personage, null);
        container.addView(rootView);
        initAdapters();
        initLoadLayout();
    }

    /**
     * Reads the TopTabBean stored under "parameter_key"; without arguments topTab stays null and
     * getTitle returns an empty string.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        Bundle bundle = getArguments();
        if (bundle != null) {
            topTab = (TopTabBean) bundle.getSerializable("parameter_key");
        }
    }

    @Override
    public CharSequence getTitle() {
        return topTab != null ? topTab.title : "";
    }

    protected void initAdapters() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        listView = rootView.findViewById(R.id.list);
        headerView = LayoutInflater.from(context).inflate(R.layout.list_personage_header_item, null);
        // headerUnbinder is never unbound here.
        headerUnbinder = ButterKnife.bind(this, headerView);
        listView.addHeaderView(headerView);
        hotAdapter = new HomeHotAdapter(context, Glide.with(this), null);
        listView.setAdapter(hotAdapter);

        todayHeadAdapter = new HomeHotTodayHeadAdapter(context, Glide.with(this), null);
        recommendListview.setAdapter(todayHeadAdapter);

        tipHelper = new TipHelper(context, ll_top_tip_header);

        // Needs refreshLayout, listView and recommendListview already assigned, so it runs last.
        initListeners();
    }

    protected void initLoadLayout() {
        loadLayout = rootView.findViewById(R.id.load_layout);
        isLoggedIn = getPresenter().loadFromCache();
        // The assignment sets fromCache and isLoggedIn to the same cache result: with cached data
        // the spinner is hidden and the cached content stays visible, otherwise the loading state
        // covers refreshLayout.
        if (fromCache = isLoggedIn) {
            loadLayout.hide(refreshLayout);
            loadLayout.setVisibility(View.GONE);
        } else {
            loadLayout.setVisibility(View.VISIBLE);
            loadLayout.showLoading(refreshLayout);
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        //使用加载标记来确定是否已加载数据 避免切换页面时重加载数据
        if (firstLoad) {
            loadData();
            firstLoad = false;
        }
    }

    protected void initListeners() {
        refreshLayout.setOnRefreshListener(layout -> PersonageFragment.this.onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> PersonageFragment.this.onLoadMore(layout));
        //ListView Item Click
        listView.setOnItemClickListener((parent, view, position, id) -> PersonageFragment.this.onArticleClick(parent, view, position, id));

        recommendListview.setOnItemClickListener((parent, view, position, id) -> PersonageFragment.this.onTodayHeadClick(parent, view, position, id));
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(RefreshLayout layout) {
        // While the list is empty no request is made and the refresh indicator is finished at once.
        if (hotAdapter.getItems().size() != 0) {
            // Asks for items newer than the top article, using PersonageRequests.defaultPage as
            // the "down" value.
            ContentValues params = new ContentValues(2);
            params.put("createtime", articles.get(0).createtime);
            params.put("down", PersonageRequests.defaultPage);
            getPresenter().refresh(context, params);
        } else {
            layout.finishRefresh();
        }
    }

    /**
     * 上拉加载
     */
    private void onLoadMore(RefreshLayout layout) {
        if (hotAdapter.getItems().size() != 0) {
            ContentValues params = new ContentValues(2);
            // Continues from the oldest article's createtime with PersonageRequests.startIndex as
            // "down"; the answer arrives through showMoreArticles.
            params.put("createtime", articles.getLast().createtime);
            params.put("down", PersonageRequests.startIndex);
            getPresenter().loadMore(context, params);
        } else {
            layout.finishLoadMore();
        }
    }

    /**
     * ListView Item Click
     */
    private void onArticleClick(AdapterView<?> parent, View view, int position, long id) {
        if (hotAdapter.getItems() != null && !hotAdapter.getItems().isEmpty()) {
            // ListView positions count header views; with the one header added in initAdapters, a
            // tap at position 3 maps to adapter index 2, and a tap on the header becomes -1 and
            // returns below.
            if (listView.getHeaderViewsCount() != 0)
                --position;
            if (position < 0) return;
            ArticleBean articleBean = (ArticleBean) hotAdapter.getItems().get(position);

            IntentUtils.redirectNewsDetail(context, articleBean);
        }
    }

    private void onTodayHeadClick(AdapterView<?> parent, View view, int position, long id) {
        // recommendListview has no header view, so the position indexes its adapter directly.
        TodayHeadBean todayHeadBean = (TodayHeadBean) parent.getAdapter().getItem(position);

        if (todayHeadBean != null && todayHeadBean.params != null) {
            IntentUtils.redirectNewsDetail(context, todayHeadBean);
        }

    }

    @Override
    public void showEntrances(List<HeaderEntranceBean> resList) {
        mHeaderEntrance.bindEntrances(resList);
    }

    @Override
    protected void loadData() {
        getPresenter().loadHome(context, null);
    }

    @Override
    public void showFocusNews(List<FocusNewsBean> resList) {
        if (resList == null || resList.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);

            // Kept so onBannerClick can map a page position back to its link.
            this.focusNews = resList;
            innerBannerPager = (LoopViewPager) headerView.findViewById(R.id.banner_pager);
            // A single image neither loops nor scrolls, and its indicator is hidden; two or more
            // images enable all three.
            innerBannerPager.setLooperPic(resList.size() != 1);
            innerBannerPager.setScrollable(resList.size() != 1);
            CircleIndicator indicator = (CircleIndicator) headerView.findViewById(R.id.banner_indicator);
            indicator.setVisibility(resList.size() == 1 ? View.GONE : View.VISIBLE);
            FocusBannerAdapter adapter = new FocusBannerAdapter(getContext(), Glide.with(this), resList);
            //点击监听器
            adapter.setItemClickListener((view, position) -> {
                PersonageFragment.this.onBannerClick(view, position);
            });
            innerBannerPager.setAdapter(adapter);
            indicator.setViewPager(innerBannerPager);
        }
    }

    /**
     * 焦点图点击
     *
     * @param view 控件
     *             position 当前页面
     */
    private void onBannerClick(View view, int position) {
        Log.e("test", "position:" + position);
        // Ignores positions past the end of the last list shown, and does nothing before any
        // banner data arrives.
        if (focusNews != null && focusNews.size() > position) {
            String href = focusNews.get(position).link;
            IntentUtils.uriRedirectOperate(context, href);
        }
    }

    @Override
    public void showRankList(RankList rankList) {
        // A null or empty ranking hides the whole ranking section, including the more link.
        if (rankList == null || rankList.list == null || rankList.list.isEmpty()) {
            ranking_tips.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(rankList.more_link)) {
                ranking_more.setVisibility(View.GONE);
            } else {
                ranking_more.setVisibility(View.VISIBLE);
                ranking_more.setOnClickListener(v -> PersonageFragment.this.onRankMoreClick(rankList, v));
            }
            rankItems = rankList.list;
            ranking_tips.setVisibility(View.VISIBLE);
            // Cleared first so repeated calls replace the rows instead of adding duplicates.
            ranking_content.removeAllViews();
            for (int i = 0; i < rankItems.size(); i++) {
                View rankView = LayoutInflater.from(context).inflate(R.layout.item_ranking_sole, null);
                TextView sole = (TextView) rankView.findViewById(R.id.ranking_sole);
                final HotPersonageItemBean rankItem = rankItems.get(i);
                sole.setText(rankItem.title);
                rankView.setOnClickListener(v -> PersonageFragment.this.onRankItemClick(rankItem, v));
                ranking_content.addView(rankView);

                // A divider goes only between rows, so n items produce n-1 dividers.
                if (i < rankItems.size() - 1) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) (LejuApplication.density * 0.5));
                    lp.leftMargin = (int) (LejuApplication.density * 15.0F);
                    lp.rightMargin = (int) (LejuApplication.density * 15.0F);

                    View dividerView = new View(context);
                    dividerView.setBackgroundColor(getResources().getColor(R.color.color_faeddd));
                    ranking_content.addView(dividerView, lp);
                }
            }
        }
    }

    private void onRankMoreClick(RankList rank, View view) {
        IntentUtils.uriRedirectOperate(context, rank.more_link);
    }

    private void onRankItemClick(HotPersonageItemBean rankItem, View view) {
        // A type of "1" opens the honor ranking in mode 1; any other value, null included, opens
        // mode 2.
        if ("1".equals(rankItem.type)) {
            HonorRankActivity.start(context, rankItem.id, -1, 1);
        } else {
            HonorRankActivity.start(context, rankItem.id, -1, 2);
        }
    }

    @Override
    public void showTopHeads(List<TodayHeadBean> data) {
        // spaceView ends up hidden in both branches; only the list's visibility depends on the
        // data.
        if (data == null || data.size() == 0) {
            spaceView.setVisibility(View.GONE);
            recommendListview.setVisibility(View.GONE);
        } else {
            recommendListview.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.GONE);
            todayHeadAdapter.replaceItems(data);
        }
    }

    @Override
    public void showTopBoxes(List<BoxBean> resList) {
        // Hidden first so an empty or null list leaves the box area hidden.
        topBoxLl.setVisibility(View.GONE);
        if (resList != null && !resList.isEmpty()) {
            topBoxLl.setVisibility(View.VISIBLE);
            topBoxLl.addBoxes(context, Glide.with(PersonageFragment.this), resList);
        }
    }


    @Override
    public void showArticles(List<ArticleBean> resList, BoxStyleBean boxStyle, List<ArticleBean> recommend) {
        // Full replacement: the boxes, recommended articles and articles below are all swapped for
        // the new response before the merge.
        if (fromCache)
            hotAdapter.clearItems();
        if (boxes.size() != 0)
            boxes.clear();
        if (null != recommendArticles && recommendArticles.size() != 0)
            recommendArticles.clear();
        if (null != boxStyle && null != boxStyle.list && boxStyle.list.size() != 0) {
            boxes.addAll(boxStyle.list);
            boxPosition = boxStyle.position;
        }
        if (null != recommend && recommend.size() > 0) {
            recommendArticles.addAll(recommend);
        }
        articles.clear();
        articles.addAll(resList);
        //内容和盒子结合
        updateArticleList();
    }

    /**
     * 内容和盒子结合
     */
    private void updateArticleList() {
        // allArticles is the exposure-tracked source, so it is rebuilt from `articles` before each
        // merge.
        if (allArticles.size() != 0) {
            allArticles.clear();
        }
        allArticles.addAll(articles);
        // The merger places boxes and recommended articles into the article list at boxPosition;
        // its two other list arguments are passed as null. The merged list then replaces all
        // adapter items.
        LinkedList temp = ArticleListMerger.mergeAdsByPosition(allArticles, boxes, recommendArticles, (LinkedList) null, (LinkedList) null, boxPosition);
        hotAdapter.replaceItems(temp);
    }


    @Override
    public void showPlatformArticles(List<ArticleBean> resList, BoxStyleBean boxStyle, List<ArticleBean> recommend) {
        //结束刷新
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishRefresh();
        if (resList == null || resList.isEmpty()) {
            tipHelper.showLoadFinish();
        } else {
            // The tip shows the number of new items, e.g. "5" for five articles.
            tipHelper.showUpdatingTip(String.valueOf(resList.size()));
            if (fromCache)
                hotAdapter.clearItems();
            // New articles go to the front, so the next refresh again starts from the newest
            // createtime.
            articles.addAll(0, resList);
        }
        //盒子 热门头条
        if (boxes.size() != 0)
            boxes.clear();
        if (null != recommendArticles && recommendArticles.size() != 0)
            recommendArticles.clear();
        // As in showArticles, boxStyle.list is null-checked here.
        if (null != boxStyle && null != boxStyle.list && boxStyle.list.size() != 0) {
            boxes.addAll(boxStyle.list);
            boxPosition = boxStyle.position;
        }
        if (null != recommend && recommend.size() > 0) {
            recommendArticles.addAll(recommend);
        }
        //内容和盒子结合
        updateArticleList();
    }

    @Override
    public void showMoreArticles(List<ArticleBean> resList) {
        // Stops the load-more indicator whether or not data arrived.
        refreshLayout.finishLoadMore();
        if (resList == null || resList.isEmpty()) {
            // An empty page marks the end, and no further load-more is triggered until a refresh
            // resets this.
            refreshLayout.setNoMoreData(true);
        } else {
            // Appends at the tail, so the next load-more continues from the new last createtime.
            articles.addAll(articles.size(), resList);
            updateArticleList();
        }
    }

    @Override
    public void hideLoading() {
        loadLayout.hide(refreshLayout);
    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        // The error page appears only when nothing came from cache; with cached content the error
        // is not shown.
        if (!isLoggedIn) {
            loadLayout.showError(refreshLayout, errorMsg);
            loadLayout.setErrorClickListener(v -> PersonageFragment.this.onRetryClick(v));
        }
    }

    private void onRetryClick(View view) {
        // Shows the loading state again and repeats the initial home request.
        loadLayout.showLoading();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        // Returns 0; the fragment's content is instead inflated by hand in initViews.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // initViews binds the header first; the following bind against v reassigns the same
        // @BindView fields, and its Unbinder is the one released in onDestroyView.
        initViews();
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the fields bound from v; a second unbind on the same Unbinder throws.
        unbinder.unbind();
    }

}
