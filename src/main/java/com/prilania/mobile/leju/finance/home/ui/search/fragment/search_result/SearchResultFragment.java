/*
 * Shows the results of a keyword search as stacked sections inside a scroll view with
 * pull-to-refresh and load-more: column and tag rows, a special-topic list, companies, people, a
 * two-column video grid and news. reload resets paging, collapses every section, hides the empty
 * page, gives the keyword from the hosting SearchActivity to every adapter and asks the presenter
 * for a first page. The presenter answers through showSearchResult, which rebuilds every section
 * on a refresh and otherwise only appends news. Each section's more button toggles a limited mode
 * on its adapter and may call searchTopics with a type code and the ids already shown. init must
 * run before reload, because reload and the listeners use adapters created in initView.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.search_result;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.helper.FollowApi;
import com.prilania.mobile.leju.finance.channel.adapter.ChannelVideoAdapter;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.adapter.SearchResultPersonAdapter;
import com.prilania.mobile.leju.finance.home.adapter.SearchResultTopicAdapter;
import com.prilania.mobile.leju.finance.home.bean.SearchResultBean;
import com.prilania.mobile.leju.finance.home.ui.search.SearchActivity;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.DensityUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.MyFullRecyclerView;
import com.prilania.mobile.leju.finance.view.dialog.LJTipDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.inject.InjectCreatePresenter;
import com.telbelix.main.BaseMvpFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.FollowView;

import java.util.List;

/**
 * 搜索结果主页面
 *
 */

@InjectCreatePresenter(SearchResultPresenter.class)
public class SearchResultFragment extends BaseMvpFragment<SearchResultContract.SearchResultView, SearchResultContract
    .Presenter> implements SearchResultContract.SearchResultView {


    /**
     * Horizontal offsets in pixels for the two video columns, computed once by the grid's item
     * decoration from the screen width.
     */
    private int wideGap;
    private int narrowGap;

    /**
     * Stores the keyword under "key_word" in the arguments; getKeyword reads the search keyword
     * from the hosting SearchActivity, not from these arguments.
     */
    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("key_word", keyword);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * ButterKnife binds these fields in onCreateView and releases them in onDestroyView, so the
     * views are usable only between those two calls.
     */
    @BindView(R.id.search_result_load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.search_result_person_recyclerView)
    MyFullRecyclerView searchResultPersonRecyclerView;
    @BindView(R.id.search_result_topic_recyclerView)
    MyFullRecyclerView searchResultTopicRecyclerView;
    @BindView(R.id.search_result_special_listview)
    MyFullListView specialResultTopicListview;
    @BindView(R.id.search_result_video_recyclerView)
    MyFullRecyclerView searchResultVideoRecyclerView;
    @BindView(R.id.search_result_news_listview)
    ListView searchResultNewsListview;
    @BindView(R.id.search_result_video_rl)
    LinearLayout searchResultVideoRl;
    @BindView(R.id.search_result_news_tv)
    TextView searchResultNewsTv;
    @BindView(R.id.search_result_company_rl)
    LinearLayout searchResultCompanyView;
    @BindView(R.id.search_result_person_ll)
    LinearLayout searchResultPersonView;
    @BindView(R.id.search_result_deviderline)
    View searchResultDeviderline;
    @BindView(R.id.search_result_video_more_iv)
    ImageView searchResultVideoMoreIv;
    @BindView(R.id.search_result_scrollview)
    ScrollView searchResultScrollview;
    @BindView(R.id.search_result_refreshLayout)
    SmartRefreshLayout searchResultRefreshLayout;

    @BindView(R.id.special_topic_ll)
    LinearLayout specialTopicLl;

    @BindView(R.id.search_result_company_iv)
    ImageView search_result_company_iv;

    @BindView(R.id.search_result_person_more_iv)
    ImageView search_result_person_more_iv;

    @BindView(R.id.search_result_special_ll)
    LinearLayout search_result_special_view;


    @BindView(R.id.search_result_news_ll)
    LinearLayout search_result_news_ll;

    @BindView(R.id.search_result_special_deviderline)
    View search_result_special_deviderline;

    @BindView(R.id.search_result_special_more_iv)
    ImageView search_result_special_more_iv;


    Unbinder unbinder;

    /**
     * topicAdapter backs the company section (searchResultTopicRecyclerView), personAdapter the
     * person section, specialAdapter the special-topic list and newsAdapter the news list;
     * initView creates all five.
     */
    private SearchResultTopicAdapter topicAdapter;
    private SearchResultPersonAdapter personAdapter;
    private HomeHotAdapter newsAdapter;
    private HomeHotAdapter specialAdapter;
    private ChannelVideoAdapter videoAdapter;

    /**
     * Page counter: reload sets it to 1 and showSearchResult increments it for every non-null
     * result; getCurrentTab exposes it.
     */
    private int pageIndex = 1;

    @BindView(R.id.search_result_empty_view)
    ViewStub emptyViewStub;

    /**
     * Empty-result page: the stub is inflated when first needed, after which emptyView holds the
     * inflated container and emptyViewInflated routes hide and show to it.
     */
    private View emptyView;
    private boolean emptyViewInflated;

    /**
     * Expanded state of each section's more button; its click handler toggles it, resetState
     * clears it, and the matching icon's selected state mirrors it.
     */
    boolean companyExpanded = false;
    boolean personExpanded = false;
    boolean videoExpanded = false;
    boolean specialExpanded = false;
    /**
     * True until the video decoration has measured the column gaps; nothing sets it back, so the
     * gaps keep the screen width read on the first layout.
     */
    private boolean spanMeasured = true;

    LJTipDialog loadingDialog;

    /**
     * Builds the waiting dialog on first use and reuses that instance afterwards; searchTopics
     * shows it and hideLoadingDialog dismisses it.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LJTipDialog.Builder(getActivity())
                .setIconType(1)
                .setTipWord("请稍等..")
                .create(true);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // Dismisses only a dialog that exists and is showing, so a call before any searchTopics
        // does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.search_result_fragment;
    }

    @Override
    protected void init() {
        initView();
        initListener();
        resetState();
    }

    @Override
    protected void lazyLoad() {
        // The first visible load runs a full reload.
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void reload() {
        super.reload();

        // Resets paging, hides any empty page and collapses all sections before the loading state
        // shows, so each new search starts at page 1 with every section collapsed.
        pageIndex = 1;
        hideEmptyView();
        resetState();
        loadLayout.showLoading();

        // Every adapter receives the current keyword before the request; the request passes true,
        // while load-more passes false.
        topicAdapter.setKeyword(getKeyword());
        newsAdapter.setKeyword(getKeyword());
        personAdapter.setKeyword(getKeyword());
        specialAdapter.setKeyword(getKeyword());
        videoAdapter.setKeyword(getKeyword());
        getPresenter().loadData(getKeyword(), true);
    }

    @Override
    public void showError(String message) {
        // ButterKnife nulls the bound fields on unbind, so the error is shown only while the view
        // exists.
        if (loadLayout != null) {
            loadLayout.showError();
            loadLayout.setErrorText(message);
        }
    }

    @Override
    public void showTopics(List<SearchResultBean.TopicListBean> list) {
        // Adds the list to the person section's adapter; showMoreTopics is the method that feeds
        // the company section.
        personAdapter.addData(list);
    }

    @Override
    public void showMoreTopics(List<SearchResultBean.TopicListBean> list) {
        topicAdapter.addData(list);
    }

    @Override
    public void showMoreArticles(List<ArticleBean> list) {
        // Appends to the special-topic list.
        specialAdapter.addData(list);
    }

    @Override
    public void showArticles(List<ArticleBean> list) {
        // Appends to the video grid.
        videoAdapter.addData(list);
    }

    @Override
    public void hideLoading() {
        // Same null guard as showError, for a view already unbound.
        if (loadLayout != null) {
            loadLayout.showContent();
        }
    }

    @Override
    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }


    private String getKeyword() {
        // Casts the host activity; when no activity is attached the keyword is the empty string.
        SearchActivity activity = (SearchActivity)this.activity;
        return null != activity ? activity.getSearchKeyword() : "";
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void initView() {
        // Both list sections use HomeHotAdapter with a null third argument; the video grid has two
        // columns and turns off nested scrolling so it lays out inside the outer ScrollView.
        specialAdapter = new HomeHotAdapter(context, Glide.with(this), null);
        specialResultTopicListview.setAdapter(specialAdapter);

        topicAdapter = new SearchResultTopicAdapter(Glide.with(this), context);
        searchResultTopicRecyclerView.setAdapter(topicAdapter);

        personAdapter = new SearchResultPersonAdapter(Glide.with(this), context);
        searchResultPersonRecyclerView.setAdapter(personAdapter);

        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        searchResultVideoRecyclerView.setLayoutManager(layoutManager);
        videoAdapter = new ChannelVideoAdapter(context, Glide.with(this));
        searchResultVideoRecyclerView.setAdapter(videoAdapter);
        searchResultVideoRecyclerView.setHasFixedSize(true);
        searchResultVideoRecyclerView.setNestedScrollingEnabled(false);

        newsAdapter = new HomeHotAdapter(context, Glide.with(this), null);
        searchResultNewsListview.setAdapter(newsAdapter);

        // Every video cell gets a 15 dp top gap; the horizontal gaps come from wideGap and
        // narrowGap.
        searchResultVideoRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams)view.getLayoutParams();
                int spanIndex = lp.getSpanIndex();
                int spanSize = lp.getSpanSize();
                parent.getChildAdapterPosition(view);
                outRect.top = CommonUtils.dp2px(SearchResultFragment.this.context, 15f);
                if (spanIndex != layoutManager.getSpanCount()) {
                    // 按屏幕宽度计算两列视频之间的间距，只计算一次
                    if (spanMeasured) {
                        // Example: a screen 1080 px wide with padding of 495 px (165 dp at density
                        // 3) gives contentWidth 1080 - 990 = 90, wideGap 30 and narrowGap 15.
                        int padding = DensityUtil.dip2px(context, 165);
                        int contentWidth = LejuApplication.screenWidth - padding * 2;
                        wideGap = contentWidth / 3;
                        narrowGap = wideGap / 2;
                        spanMeasured = false;
                    }
                    // Items with span size 1 get the narrow gap on the left and the wide gap on
                    // the right; any other span size gets them mirrored.
                    if (spanSize == 1) {
                        outRect.left = narrowGap;
                        outRect.right = wideGap;
                    } else {
                        outRect.right = narrowGap;
                        outRect.left = wideGap;
                    }
                }
            }
        });
    }

    /**
     * Shows the waiting dialog, then passes the keyword, a section type code and the comma-joined
     * ids to the presenter; hideLoadingDialog closes the dialog.
     */
    public void searchTopics(String type, String ids) {
        showLoadingDialog();
        getPresenter().search(getKeyword(), type, ids);
    }

    /**
     * Collapses every section: clears the selected state of the more icons, turns off limited mode
     * on four adapters and resets the expanded flags; newsAdapter is left unchanged. Both init and
     * reload call it.
     */
    public void resetState() {
        searchResultRefreshLayout.b(false);
        search_result_company_iv.setSelected(false);
        search_result_person_more_iv.setSelected(false);
        searchResultVideoMoreIv.setSelected(false);
        search_result_special_more_iv.setSelected(false);

        specialAdapter.setLimited(false);

        topicAdapter.setLimited(false);
        personAdapter.setLimited(false);
        videoAdapter.setLimited(false);

        companyExpanded = false;
        personExpanded = false;
        videoExpanded = false;
        specialExpanded = false;
    }

    @Override
    protected void initListener() {
        // Connects list taps, refresh, load-more, error retry and the four more buttons to the
        // private handlers below.
        specialResultTopicListview.setOnItemClickListener((parent, view, position, id) -> openSpecialArticle(parent, view,
            position, id));
        personAdapter.setOnItemClickListener(((view, position, bean) -> onPersonItemClick(view, position, bean)));
        topicAdapter.setOnItemClickListener((view, position, bean) -> onTopicItemClick(view, position, bean));
        searchResultNewsListview.setOnItemClickListener((parent, view, position, id) -> openNewsArticle(parent, view,
            position, id));
        searchResultRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        // Load-more asks the presenter for more data with refresh false; showSearchResult then
        // appends only news.
        searchResultRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> onLoadMore(refreshLayout));
        loadLayout.setErrorClickListener(this::onErrorRetry);
        search_result_company_iv.setOnClickListener(this::onCompanyMoreClick);
        search_result_person_more_iv.setOnClickListener(this::onPersonMoreClick);
        searchResultVideoMoreIv.setOnClickListener(this::onVideoMoreClick);
        search_result_special_more_iv.setOnClickListener(this::onSpecialMoreClick);
    }

    private void openSpecialArticle(AdapterView parent, View view, int position, long id) {
        // Reads the tapped item from the adapter and ignores anything that is not an ArticleBean;
        // the id, url, show type and video URL go to the news detail screen.
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof ArticleBean) {
            ArticleBean contentBean = ((ArticleBean)object);
            IntentUtils.NewsParams params = new IntentUtils.NewsParams();
            params.setId(contentBean.id)
                .setLink(contentBean.url)
                .setShowType(contentBean.show_type)
                .setVideo_url(contentBean.video_play_url);
            IntentUtils.redirectNewsDetail(getActivity(), params);
        }
    }

    /**
     * Person and company taps both lead to openTopicDetail.
     */
    private void onPersonItemClick(View view, int position, SearchResultBean.TopicListBean bean) {
        openTopicDetail(bean);
    }

    private void onTopicItemClick(View view, int position, SearchResultBean.TopicListBean bean) {
        openTopicDetail(bean);
    }

    private void openNewsArticle(AdapterView parent, View view, int position, long id) {
        // Same mapping as openSpecialArticle, for the news list.
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof ArticleBean) {
            ArticleBean contentBean = ((ArticleBean)object);
            IntentUtils.NewsParams params = new IntentUtils.NewsParams();
            params.setId(contentBean.id)
                .setLink(contentBean.url)
                .setShowType(contentBean.show_type)
                .setVideo_url(contentBean.video_play_url);
            IntentUtils.redirectNewsDetail(getActivity(), params);
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh does not ask the presenter for data; it only calls g on the refresh
        // layout.
        searchResultRefreshLayout.g();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        getPresenter().loadData(getKeyword(), false);
    }

    private void onErrorRetry(View view) {
        // lazyLoad itself calls reload, so a retry runs reload, and its loadData request, twice in
        // a row.
        lazyLoad();
        reload();
    }

    private void onCompanyMoreClick(View view) {
        // Runs on the UI thread: toggles the flag and icon and, when the company list has items,
        // joins their ids with commas (ids 7, 9 and 12 give "7,9,12"), requests type "5" and then
        // sets the adapter's limited mode. With an empty list only the flag and icon change.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                companyExpanded = !companyExpanded;
                search_result_company_iv.setSelected(companyExpanded);
                if (topicAdapter.getData() != null && topicAdapter.getData().size() > 0) {

                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < topicAdapter.getData().size(); i++) {
                        if (i == topicAdapter.getData().size() - 1) {
                            stringBuffer.append(topicAdapter.getData().get(i).id);

                        } else {
                            stringBuffer.append(topicAdapter.getData().get(i).id + ",");
                        }
                    }
                    String ids = stringBuffer.toString();
                    if (!TextUtils.isEmpty(ids)) {
                        searchTopics("5", ids);
                    }
                    topicAdapter.setLimited(companyExpanded);
                }
            }
        });
    }

    private void onPersonMoreClick(View view) {
        // Same pattern as the company button, for the person list with type "6"; it runs directly
        // on the click thread.
        personExpanded = !personExpanded;
        search_result_person_more_iv.setSelected(personExpanded);
        if (personAdapter.getData() != null && personAdapter.getData().size() > 0) {

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < personAdapter.getData().size(); i++) {
                if (i == personAdapter.getData().size() - 1) {
                    stringBuffer.append(personAdapter.getData().get(i).id);

                } else {
                    stringBuffer.append(personAdapter.getData().get(i).id + ",");
                }
            }

            String ids = stringBuffer.toString();
            if (!TextUtils.isEmpty(ids)) {
                searchTopics("6", ids);
            }
            personAdapter.setLimited(personExpanded);
        }
    }

    private void onVideoMoreClick(View view) {
        // Toggles like the other buttons but requests type "4" only when the grid holds at most
        // two videos, joining their ids with commas; with three or more, only limited mode
        // changes.
        videoExpanded = !videoExpanded;
        searchResultVideoMoreIv.setSelected(videoExpanded);
        if (videoAdapter.getData() != null && videoAdapter.getData().size() > 0) {

            int size = videoAdapter.getData().size();
            if (size <= 2) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    stringBuffer.append(videoAdapter.getData().get(i).id);
                    if (size - 1 > i) {
                        stringBuffer.append(",");
                    }
                }
                searchTopics("4", stringBuffer.toString());
            }
            videoAdapter.setLimited(videoExpanded);
        }
    }

    private void onSpecialMoreClick(View view) {
        // Requests type "3" with the single item's id only when the list holds exactly one
        // article; otherwise only the flag, icon and limited mode change.
        specialExpanded = !specialExpanded;
        search_result_special_more_iv.setSelected(specialExpanded);
        if (specialAdapter.getData() != null && specialAdapter.getData().size() > 0) {

            if (specialAdapter.getData().size() == 1) {
                searchTopics("3", specialAdapter.getData().get(0).id);
            }
            specialAdapter.setLimited(specialExpanded);
        }
    }


    private void openTopicDetail(SearchResultBean.TopicListBean bean) {
        // Null beans are ignored. A type of "1" maps to detail type "3"; any other value, null
        // included, maps to "2". The bean's news_id and title go to FollowApi.openDetail.
        if (bean == null) {
            return;
        }
        String type = bean.type;
        String news_id = bean.news_id;

        String type1 = "1".equals(type) ? "3" : "2";
        FollowApi.openDetail(activity, type1, news_id, bean.title);
    }


    /**
     * 设置专题内容的显示状态
     *
     * @param show View 的可见性
     */
    public void setSpecialVisibility(int show) {
        // Applies the same visibility to the special section container and to its list.
        search_result_special_view.setVisibility(show);
        specialResultTopicListview.setVisibility(show);
    }

    @Override
    public void showSearchResult(SearchResultBean bean, boolean isRefresh) {
        // A null result leaves the screen and pageIndex unchanged; any other result advances
        // pageIndex, on refresh and on load-more alike.
        if (bean == null) {
            return;
        }
        pageIndex++;
        int isShow = 0;
        if (isRefresh) {
            // A refresh clears all five adapters and rebuilds every section from the bean; a
            // section shows only when its list is non-null and non-empty, and its more icon only
            // when more equals 1.
            searchResultRefreshLayout.g();
            specialAdapter.clear();
            topicAdapter.clear();
            personAdapter.clear();
            newsAdapter.clear();
            videoAdapter.clear();

            // Builds the column and tag rows first; the returned flag counts toward the empty-page
            // decision below.
            boolean isSpecialTopicShow = populateSpecialTopics(bean);

            // Each is* flag is 0 or 1 and records whether its section received data.
            int isColumnList = 0;
            if (bean.special_topic_list != null && bean.special_topic_list.list != null && bean.special_topic_list
                .list.size() > 0) {
                isColumnList = 1;
                specialAdapter.setData(bean.special_topic_list.list);
                setSpecialVisibility(View.VISIBLE);
                if (bean.special_topic_list.more == 1) {
                    search_result_special_more_iv.setVisibility(View.VISIBLE);
                } else {
                    search_result_special_more_iv.setVisibility(View.GONE);
                }
            } else {
                setSpecialVisibility(View.GONE);
            }

            int isTop = 0;
            if (bean.company_list != null && bean.company_list.list != null && bean.company_list.list.size() > 0) {
                isTop = 1;
                // Installs a new vertical LinearLayoutManager subclass on each refresh that has
                // companies; the company items are added with addData after the clear above, while
                // the other sections use setData.
                searchResultTopicRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                    .VERTICAL, false) {
                    @Override
                    public boolean g() {
                        return false;
                    }
                });
                topicAdapter.addData(bean.company_list.list);

                if (bean.company_list.more == 1) {
                    search_result_company_iv.setVisibility(View.VISIBLE);
                } else {
                    search_result_company_iv.setVisibility(View.GONE);
                }
                searchResultCompanyView.setVisibility(View.VISIBLE);
            } else {
                searchResultCompanyView.setVisibility(View.GONE);
            }

            int isPerson = 0;
            if (bean.person_list != null && bean.person_list.list != null && bean.person_list.list.size() > 0) {
                isPerson = 1;
                // Same layout manager setup as the company list.
                searchResultPersonRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean g() {
                        return false;
                    }
                });
                personAdapter.setData(bean.person_list.list);
                if (bean.person_list.more == 1) {
                    search_result_person_more_iv.setVisibility(View.VISIBLE);
                } else {
                    search_result_person_more_iv.setVisibility(View.GONE);
                }
                searchResultPersonView.setVisibility(View.VISIBLE);
            } else {
                searchResultPersonView.setVisibility(View.GONE);
            }

            int isVideo = 0;
            if (bean.video_list != null && bean.video_list.list != null && bean.video_list.list.size() > 0) {
                isVideo = 1;
                videoAdapter.setData(bean.video_list.list);
                if (bean.video_list.more == 1) {
                    searchResultVideoMoreIv.setVisibility(View.VISIBLE);
                } else {
                    searchResultVideoMoreIv.setVisibility(View.GONE);
                }
                searchResultVideoRl.setVisibility(View.VISIBLE);
            } else {
                searchResultVideoRl.setVisibility(View.GONE);
            }

            // News has no more icon; its container, header text, divider and list are shown or
            // hidden together.
            if (bean.news_list != null && bean.news_list.size() > 0) {
                isShow = 1;
                newsAdapter.setData(bean.news_list);

                search_result_news_ll.setVisibility(View.VISIBLE);
                searchResultNewsTv.setVisibility(View.VISIBLE);
                searchResultDeviderline.setVisibility(View.VISIBLE);
                searchResultNewsListview.setVisibility(View.VISIBLE);
            } else {
                search_result_news_ll.setVisibility(View.GONE);
                searchResultNewsTv.setVisibility(View.GONE);
                searchResultDeviderline.setVisibility(View.GONE);
                searchResultNewsListview.setVisibility(View.GONE);
            }

            // The empty page appears only when all six sources are empty: special list, news,
            // companies, people, videos and the column and tag rows.
            if (isColumnList == 0 && isShow == 0 && isTop == 0 && isPerson == 0 && isVideo == 0
                && !isSpecialTopicShow) {
                showEmptyView();
            } else {
                hideEmptyView();
            }

            // Scrolls back to the top so a new result set starts at its first section.
            searchResultScrollview.scrollTo(0, 0);

        } else {
            // Load-more appends only the news list; the other sections keep their current data.
            searchResultRefreshLayout.h();
            if (bean.news_list != null) {
                newsAdapter.addData(bean.news_list);
            }
        }
    }

    /**
     * Inflates one row per entry in column_list and then in tag_list and adds a divider after them
     * when there is at least one row; returns whether any row was added.
     */
    private boolean populateSpecialTopics(SearchResultBean bean) {
        // Removing the old rows first keeps repeated refreshes from stacking rows.
        specialTopicLl.removeAllViews();

        int album_size = 0;

        if (bean.column_list != null) {
            album_size = bean.column_list.size();
            for (int i = 0; i < album_size; i++) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.search_special_top_layout, null);
                ImageView title_iv = inflate.findViewById(R.id.title_iv);
                TextView title_tv = inflate.findViewById(R.id.title_tv);
                TextView desc = inflate.findViewById(R.id.desc);
                FollowView subscribe_follow_view = inflate.findViewById(R.id.subscribe_view);

                SearchResultBean.ColumnListBean albumBean = bean.column_list.get(i);
                // A null entry still adds an empty inflated row and counts toward album_size.
                if (albumBean != null) {
                    if (!TextUtils.isEmpty(albumBean.title)) {
                        title_tv.setText(albumBean.title);
                    }
                    // Without a news_title the description is hidden and the follow button is
                    // centred vertically; with one, the description shows and the button uses left
                    // gravity.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)subscribe_follow_view
                        .getLayoutParams();
                    if (TextUtils.isEmpty(albumBean.news_title)) {
                        desc.setVisibility(View.GONE);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    } else {
                        layoutParams.gravity = Gravity.LEFT;
                        desc.setVisibility(View.VISIBLE);
                        desc.setText(albumBean.news_title);
                    }
                    Glide.with(this)
                        .load(albumBean.logo)
                        .apply(GlideUtil.getOptions(R.mipmap.subscribe_default).centerCrop())
                        .into(title_iv);

                    // Column rows follow with the column id and type "9" and call setTAG(1); tag
                    // rows below use tag_id with the SUBSCRIBE tag type and do not call setTAG.
                    subscribe_follow_view.setTAG(1);
                    subscribe_follow_view.setData(albumBean.follow_type, albumBean.id, "9"); // 专栏

                    inflate.setOnClickListener(v -> openColumnTag(albumBean, v));
                }

                specialTopicLl.addView(inflate);
            }
        }

        int tag_list_size = 0;
        if (bean.tag_list != null) {
            tag_list_size = bean.tag_list.size();
            // album_size becomes the sum of column and tag entries; for example, 2 columns and 3
            // tags give 5. This total decides the divider and the return value.
            album_size += tag_list_size;

            for (int i = 0; i < tag_list_size; i++) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.search_special_top_layout, null);
                ImageView title_iv = inflate.findViewById(R.id.title_iv);
                TextView title_tv = inflate.findViewById(R.id.title_tv);
                TextView desc = inflate.findViewById(R.id.desc);
                FollowView subscribe_follow_view = inflate.findViewById(R.id.subscribe_view);

                SearchResultBean.TopicListBean topicListBean = bean.tag_list.get(i);
                if (topicListBean != null) {
                    if (!TextUtils.isEmpty(topicListBean.title)) {
                        title_tv.setText(topicListBean.title);
                    }

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)subscribe_follow_view
                        .getLayoutParams();

                    if (TextUtils.isEmpty(topicListBean.news_title)) {
                        desc.setVisibility(View.GONE);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    } else {
                        layoutParams.gravity = Gravity.LEFT;
                        desc.setVisibility(View.VISIBLE);
                        desc.setText(topicListBean.news_title);
                    }
                    Glide.with(this)
                        .load(topicListBean.logo)
                        .apply(GlideUtil.getOptions(R.mipmap.subscribe_default).centerCrop())
                        .into(title_iv);

                    subscribe_follow_view.setData(topicListBean.follow_type,
                        topicListBean.tag_id,
                        CompanyInterfaceConstants.CommonTagType.SUBSCRIBE.value); // 标签

                    inflate.setOnClickListener(v -> {
                        openTagTopic(topicListBean, v);
                    });
                }

                specialTopicLl.addView(inflate);
            }
        }

        // The divider height is density × 10 cast to int, for example 30 px at density 3.
        if (album_size > 0) {
            View dividerView = new View(context);
            dividerView.setBackgroundColor(getResources().getColor(R.color.common_color_16));
            specialTopicLl.addView(
                dividerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(LejuApplication.density * 10)));
            return true;
        }

        return false;
    }

    private void openColumnTag(SearchResultBean.ColumnListBean albumBean, View v) {
        // Opens TagActivity with the column id as topicId and type 1; openTagTopic passes tag_id
        // and no type.
        startActivity(new Intent(getActivity(), TagActivity.class)
            .putExtra("topicId", albumBean.id)
            .putExtra("type", 1)
            .putExtra(StringConstants.TITLE_KEY, albumBean.title));
    }

    private void openTagTopic(SearchResultBean.TopicListBean topicListBean, View v) {
        startActivity(new Intent(getActivity(), TagActivity.class)
            .putExtra("topicId", topicListBean.tag_id)
            .putExtra(StringConstants.TITLE_KEY, topicListBean.title));
    }


    /**
     * 隐藏空结果提示页面
     */
    private void hideEmptyView() {
        // Before inflation the stub itself is hidden; inflation removes the stub from the
        // hierarchy, so after that the inflated container is hidden instead.
        if (emptyViewInflated) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyViewStub.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空结果提示页面
     */
    private void showEmptyView() {
        if (emptyViewInflated) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // The first show inflates the stub, which makes its layout visible, and keeps the
            // container found by id for later toggles.
            emptyViewStub.inflate();
            emptyView = getRootView().findViewById(R.id.search_result_empty_container);
            emptyViewInflated = true;
        }
    }

    @Override
    public int getCurrentTab() {
        // Returns the page counter, not a tab index.
        return pageIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class created; onDestroyView releases
        // them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
