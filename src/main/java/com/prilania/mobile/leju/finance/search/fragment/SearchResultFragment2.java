/*
 * Renders the combined search tab: a first page of results passed in through the arguments becomes
 * a stack of company, executive, column, topic and video sections inside a vertical layout used as
 * the ListView header, and its news articles fill the list adapter below. setArguments must run
 * before initData, because initData calls shouldLoadMore, which reads the stored result right
 * away. After that, loadData posts keyword, page and page size, and appends each further news page
 * to the same adapter. The noMoreData, loading, keyword and call fields are not declared in this
 * class; they are shared between the first-page rendering, the paging callbacks and onDestroy. The
 * "more" row at the end of a section asks the hosting SearchActivity to switch to the tab with the
 * matching title.
 */
package com.prilania.mobile.leju.finance.search.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.adapter.ChannelVideoAdapter;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.search.ColumnActivity;
import com.prilania.mobile.leju.finance.search.SearchActivity;
import com.prilania.mobile.leju.finance.search.bean.SearchItemBean;
import com.prilania.mobile.leju.finance.search.bean.SearchPersonBean;
import com.prilania.mobile.leju.finance.search.bean.SearchResultBean;
import com.prilania.mobile.leju.finance.search.bean.SpecialColumnBean;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.ViewUtils;
import com.widget.link.FollowView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索——综合界面
 */
public class SearchResultFragment2 extends BaseFragment {

    /**
     * First page of results taken from the arguments; shouldLoadMore reads it directly, so a null
     * value there throws.
     */
    private SearchResultBean searchResult;
    /**
     * News list adapter behind mListView; both the first page and every loaded page append to it,
     * and its item count decides the empty state and the footer.
     */
    private HomeHotAdapter adapter;
    /**
     * Holds every non-news section; shouldLoadMore clears it before rebuilding, so a second call
     * does not duplicate sections.
     */
    private LinearLayout headerLayout;
    /**
     * Used to load the images in the section items; the news adapter and the video grid each get
     * their own Glide.with(this) instead.
     */
    private RequestManager glideRequestManager;
    /**
     * Starts at 2 because page 1 arrives through the arguments; loadData increments it only after
     * a non-empty news page, so an empty or failed response asks for the same page again.
     */
    private int page = 2;

    /**
     * Casts the host to SearchActivity, so any other host activity throws ClassCastException; the
     * null check covers a fragment that is no longer attached.
     */
    private void switchTab(String title) {
        SearchActivity activity = (SearchActivity) this.activity;
        if (activity != null) {
            activity.selectTabByTitle(title);
        }
    }

    /**
     * Builds the header container and adapter, then renders the first page; the header is added
     * before setAdapter, the order that older ListView versions require.
     */
    @Override
    protected void initData() {
        ButterKnife.bind(this, rootView);
        adapter = new HomeHotAdapter(context, Glide.with(this), null);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mListView.addHeaderView(headerLayout);
        mListView.setAdapter(adapter);
        glideRequestManager = Glide.with(this);
        // The base setup runs only after the adapter and header exist; keyword is then read so
        // that shouldLoadMore can highlight with it.
        super.initData();
        keyword = getKeyword();
        shouldLoadMore();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Taps on news rows open the article detail screen.
        mListView.setOnItemClickListener(this::onArticleClick);
    }

    /**
     * Because a header exists, parent.getAdapter() returns the wrapping header adapter, which maps
     * positions past the header and returns null for the header row itself; the null check ignores
     * taps that land there.
     */
    private void onArticleClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleBean item = (ArticleBean) parent.getAdapter().getItem(position);
        if (item == null) return;
        IntentUtils.redirectNewsDetail(context, item);
    }

    /**
     * Pulls the first-page result stored under TITLE_KEY; a null bundle throws here.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        searchResult = bundle.getParcelable(StringConstants.TITLE_KEY);
    }

    /**
     * Rebuilds the header from searchResult in a fixed order (company, executive, column, topic,
     * video), adding a section only when its list is non-empty, then appends the news list.
     * noResult stays true only if no section was added. With 7 news items, 7 < 10 sets noMoreData,
     * so paging stops after the first page.
     */
    private void shouldLoadMore() {
        adapter.setHighlightText(keyword = getKeyword());
        if (glideRequestManager == null) glideRequestManager = Glide.with(this);
        headerLayout.removeAllViews();
        boolean noResult = true;
        if (searchResult.company_list != null && searchResult.company_list.list != null && searchResult.company_list.list.size() != 0) {
            addCompanySection(searchResult.company_list);
            noResult = false;
        }
        if (searchResult.person_list != null && searchResult.person_list.list != null && searchResult.person_list.list.size() != 0) {
            addExecutiveSection(searchResult.person_list);
            noResult = false;
        }
        if (searchResult.special_column != null && searchResult.special_column.list != null && searchResult.special_column.list.size() != 0) {
            addColumnSection(searchResult.special_column);
            noResult = false;
        }
        if (searchResult.special_topic_list != null && searchResult.special_topic_list.list != null && searchResult.special_topic_list.list.size() != 0) {
            addTopicSection(searchResult.special_topic_list);
            noResult = false;
        }
        if (searchResult.video_list != null && searchResult.video_list.list != null && searchResult.video_list.list.size() != 0) {
            addVideoSection(searchResult.video_list);
            noResult = false;
        }
        if (searchResult.news_list != null && searchResult.news_list.size() != 0) {
            // The threshold 10 matches the pagesize sent in loadData, so a shorter page means the
            // server has no more.
            if (searchResult.news_list.size() < Integer.valueOf("10")) noMoreData = true;
            headerLayout.addView(createSectionHeader(keyword, " - 资讯"));
            adapter.appendItems(searchResult.news_list);
            // The footer is added only when news exists; an empty news list only sets noMoreData.
            loadMoreHelper.addFooterView();
        } else {
            noMoreData = true;
        }
        // The empty state needs both no sections and no news; with sections but zero news, the
        // else branch hides the loader and marks the footer as having no more.
        if (noResult && adapter.getItems().size() == 0) {
            loadLayout.showEmpty();
            loadLayout.setSingleEmptyText("暂无数据");
        } else {
            loadLayout.hide();
            // This also covers the case of fewer than 10 items from a previously appended page, so
            // the footer never offers loading when the list is short.
            if (adapter.getItems().size() < 10) {
                loadMoreHelper.setFooterViewHasNoMoreData();
                noMoreData = true;
            }
        }
    }

    @Override
    public void loadIfEmpty() {
        if (ActivityUtil.isActivityFinishing(this)) return;
    }

    /**
     * Loads the next news page; the keyword is read again if it was empty, and a still-empty
     * keyword sends no request.
     */
    @Override
    protected void loadData() {
        if (TextUtils.isEmpty(keyword)) {
            adapter.setHighlightText(keyword = getKeyword());
        }
        if (TextUtils.isEmpty(keyword)) return;
        // Set before the request and cleared only in onComplete, so the paging logic can tell a
        // request is in flight.
        loading = true;
        loadMoreHelper.setFooterViewStartLoading();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            // Starts false and becomes true only in onSuccess, so onComplete shows the error
            // footer whenever onSuccess was not reached.
            private boolean succeeded;

            @Override
            public void onSuccess(JSONObject response) {
                // Every callback stops early once the activity is finishing, so no view is touched
                // after teardown.
                if (ActivityUtil.isActivityFinishing(SearchResultFragment2.this)) return;
                succeeded = true;
                JSONObject data = GsonUtil.parseDataObject(response);
                // When the data object is missing, succeeded is already true and noMoreData is
                // left as it was, so onComplete shows the footer's loading state again.
                if (data == null) return;
                // This local result shadows the field; the field keeps the first page, and only
                // the adapter grows.
                SearchResultBean searchResult = GsonUtil.parseDataByGson(data, SearchResultBean.class);
                if (searchResult == null) {
                    loadLayout.hide();
                    noMoreData = true;
                    return;
                }
                if (searchResult.news_list != null && searchResult.news_list.size() != 0) {
                    if (searchResult.news_list.size() < Integer.valueOf("10")) noMoreData = true;
                    // The page advances only after a non-empty page, before the items are
                    // appended.
                    page++;
                    adapter.appendItems(searchResult.news_list);
                    loadMoreHelper.addFooterView();
                } else {
                    noMoreData = true;
                }
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(SearchResultFragment2.this)) return;
                if (succeeded) {
                    if (noMoreData) {
                        loadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                } else {
                    loadMoreHelper.setFooterViewLoadingError();
                }
                loading = false;
            }

            @Override
            public boolean onFailure(String msg, String errorCode) {
                if (ActivityUtil.isActivityFinishing(SearchResultFragment2.this)) return true;
                succeeded = false;
                return false;
            }
        });
        // Sends the keyword, the current page and a page size of "10"; the returned call is kept
        // so onDestroy can cancel it.
        request.putParam("keyword", keyword);
        request.putParam("page", page);
        request.putParam("pagesize", "10");
        call = request.post("v32/search/searchList");
    }

    /**
     * Adds a header, then one row per company with inset dividers only between rows (3 items give
     * row, divider, row, divider, row), an optional "more" row when more == 1, and finally a 9dp
     * spacer that closes the section.
     */
    private void addCompanySection(SearchResultBean.SearchResult<SearchPersonBean> search_list) {
        int size = search_list.list.size();
        headerLayout.addView(createSectionHeader(keyword, " - 公司"));
        for (int i = 0; i < size; i++) {
            SearchPersonBean searchBean = search_list.list.get(i);
            headerLayout.addView(createCompanyItem(searchBean));
            if (i < size - 1) {
                headerLayout.addView(createInsetDivider());
            }
        }
        if (search_list.more == 1) {
            headerLayout.addView(createThinDivider());
            View moreView = ViewUtils.getMore(context);
            moreView.setOnClickListener(this::onCompanyMoreClick);
            headerLayout.addView(moreView);
        }
        headerLayout.addView(showLoadError());
    }

    /**
     * Switches to the company tab; the title must match a tab title known to SearchActivity.
     */
    private void onCompanyMoreClick(View view) {
        switchTab("公司");
    }

    /**
     * Same layout as the company section, built from executive rows.
     */
    private void addExecutiveSection(SearchResultBean.SearchResult<SearchPersonBean> person_list) {
        int size = person_list.list.size();
        headerLayout.addView(createSectionHeader(keyword, " - 高管"));
        for (int i = 0; i < size; i++) {
            SearchPersonBean searchBean = person_list.list.get(i);
            headerLayout.addView(createExecutiveItem(searchBean));
            if (i < size - 1) {
                headerLayout.addView(createInsetDivider());
            }
        }
        if (person_list.more == 1) {
            headerLayout.addView(createThinDivider());
            View moreView = ViewUtils.getMore(context);
            moreView.setOnClickListener(this::onExecutiveMoreClick);
            headerLayout.addView(moreView);
        }
        headerLayout.addView(showLoadError());
    }

    /**
     * Switches to the executive tab.
     */
    private void onExecutiveMoreClick(View view) {
        switchTab("高管");
    }

    /**
     * Same layout, built from column cards that have a follow button.
     */
    private void addColumnSection(SearchResultBean.SearchResult<SpecialColumnBean> special_column) {
        int size = special_column.list.size();
        headerLayout.addView(createSectionHeader(keyword, " - 专栏"));
        for (int i = 0; i < size; i++) {
            SpecialColumnBean item = special_column.list.get(i);
            headerLayout.addView(createColumnItem(item));
            if (i < size - 1) {
                headerLayout.addView(createInsetDivider());
            }
        }
        if (special_column.more == 1) {
            headerLayout.addView(createThinDivider());
            View moreView = ViewUtils.getMore(context);
            moreView.setOnClickListener(this::onColumnMoreClick);
            headerLayout.addView(moreView);
        }
        headerLayout.addView(showLoadError());
    }

    /**
     * Switches to the column tab.
     */
    private void onColumnMoreClick(View view) {
        switchTab("专栏");
    }

    /**
     * Topics with topic_type 2 are shown as one-article news lists, built by copying the display
     * fields into an ArticleBean so that HomeHotAdapter can render them; all other topic types get
     * a topic card.
     */
    private void addTopicSection(SearchResultBean.SearchResult<SearchItemBean> special_topic_list) {
        int size = special_topic_list.list.size();
        headerLayout.addView(createSectionHeader(keyword, " - 专题"));
        for (int i = 0; i < size; i++) {
            SearchItemBean searchItemBean = special_topic_list.list.get(i);
            if (searchItemBean.topic_type == 2) {
                List<ArticleBean> articleList = new ArrayList<>();
                ArticleBean articleBean = new ArticleBean();
                articleBean.show_type = searchItemBean.show_type;
                articleBean.media = searchItemBean.media;
                articleBean.id = searchItemBean.id;
                articleBean.url = searchItemBean.url;
                articleBean.title = searchItemBean.title;
                articleBean.createtime = searchItemBean.createtime;
                articleBean.show_time = searchItemBean.show_time;
                articleBean.photo_manage = searchItemBean.photo_manage;
                articleList.add(articleBean);
                // Each such topic gets its own inflated ListView and adapter, with the keyword
                // highlighted like the main list.
                ListView listView = (ListView) View.inflate(context, R.layout.my_list, null);
                listView.setBackgroundColor(Color.WHITE);
                HomeHotAdapter mAdapter = new HomeHotAdapter(context, glideRequestManager, null);
                mAdapter.setHighlightText(keyword);
                listView.setAdapter(mAdapter);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = (int) (LejuApplication.density * 15);
                headerLayout.addView(listView);
                // The single article is set after the list is added to the header.
                mAdapter.replaceItems(articleList);
                // Taps use a separate handler because this inner list has no header row.
                listView.setOnItemClickListener(this::onTopicArticleClick);
            } else {
                headerLayout.addView(createTopicItem(searchItemBean));
            }
            if (i < size - 1) {
                headerLayout.addView(createInsetDivider());
            }
        }
        if (special_topic_list.more == 1) {
            headerLayout.addView(createThinDivider());
            View moreView = ViewUtils.getMore(context);
            moreView.setOnClickListener(this::onTopicMoreClick);
            headerLayout.addView(moreView);
        }
        headerLayout.addView(showLoadError());
    }

    /**
     * Opens the tapped article; this list has no header, so the position maps directly to the
     * item.
     */
    private void onTopicArticleClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleBean item = (ArticleBean) parent.getAdapter().getItem(position);
        if (item == null) return;
        IntentUtils.redirectNewsDetail(context, item);
    }

    /**
     * Switches to the topic tab.
     */
    private void onTopicMoreClick(View view) {
        switchTab("专题");
    }

    /**
     * Adds the header and a two-column video grid with a 15dp bottom margin, then the optional
     * "more" row and the closing spacer.
     */
    private void addVideoSection(SearchResultBean.SearchResult<ArticleBean> video_list) {
        headerLayout.addView(createSectionHeader(keyword, " - 视频"));
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.bottomMargin = (int) (LejuApplication.density * 15);
        headerLayout.addView(createVideoGrid(video_list.list), linearParams);
        if (video_list.more == 1) {
            headerLayout.addView(createThinDivider());
            View moreView = ViewUtils.getMore(context);
            moreView.setOnClickListener(this::onVideoMoreClick);
            headerLayout.addView(moreView);
        }
        headerLayout.addView(showLoadError());
    }

    /**
     * Switches to the video tab.
     */
    private void onVideoMoreClick(View view) {
        switchTab("视频");
    }

    /**
     * Builds a two-column grid of videos; nested scrolling is turned off so that the grid inside
     * the list header does not try to scroll by itself.
     */
    private View createVideoGrid(List<ArticleBean> list) {
        RecyclerView recyclerView = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        ChannelVideoAdapter adapter = new ChannelVideoAdapter(activity, Glide.with(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setKeyword(keyword);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The span data is read from the grid's layout params, which the grid layout
                // manager sets on each child.
                GridLayoutManager.LayoutParams gridLayoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // The item's span size and span index, read from its grid layout params.
                int spanSize = gridLayoutParams.getSpanSize();
                int spanIndex = gridLayoutParams.getSpanIndex();
                // Every item gets 15dp of top spacing, including items that span the full row.
                outRect.top = (int) (LejuApplication.density * 15);
                // items spanning the whole row get no side spacing
                if (spanSize == layoutManager.getSpanCount()) return;
                // Spacing centres two 165dp columns. For example, at density 3 and screenWidth
                // 1080, itemWidth is 495, border is (1080 - 990) / 3 = 30 and medium is 5. The
                // right column (spanIndex 1) gets left 5 and right 30; the left column gets left
                // 30 and right 5.
                int itemWidth = (int) (LejuApplication.density * 165);
                int border = (LejuApplication.screenWidth - itemWidth * 2) / 3;
                int medium = border / 6;
                if (spanIndex == 1) {
                    outRect.left = medium;
                    outRect.right = border;
                } else {
                    outRect.right = medium;
                    outRect.left = border;
                }
            }
        });
        adapter.setItems(list);
        return recyclerView;
    }

    /**
     * Inflates a column card: the title is highlighted with the keyword, the cover image is
     * cropped, and the follow button uses type "9".
     */
    private View createColumnItem(SpecialColumnBean columnBean) {
        View view = View.inflate(context, R.layout.search_special_top_layout, null);
        ImageView iconView = view.findViewById(R.id.title_iv);
        TextView titleView = view.findViewById(R.id.title_tv);
        TextView descView = view.findViewById(R.id.desc);
        FollowView followView = view.findViewById(R.id.subscribe_view);
        if (!TextUtils.isEmpty(columnBean.column_name)) {
            StringUtils.setHighLightString(titleView, columnBean.column_name, keyword, color);
        }
        descView.setText(columnBean.column_desc);
        glideRequestManager.load(columnBean.cover)
                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color).centerCrop())
                .into(iconView);
        followView.setData(columnBean.follow_type, columnBean.follow_id, "9");
        // Follow changes are written back into the bean so that it matches what the button shows.
        followView.setOnStateChangeListener((followState, followId) -> updateFollowState(columnBean, followState, followId));
        view.setOnClickListener(v -> onColumnItemClick(columnBean, v));
        return view;
    }

    /**
     * Writes the new state only when the reported id matches this bean's follow_id, so a callback
     * for another item leaves it unchanged.
     */
    private static void updateFollowState(SpecialColumnBean item, int followState, String followId) {
        if (TextUtils.equals(item.follow_id, followId)) {
            item.follow_type = followState;
        }
    }

    /**
     * A non-empty jump_url takes precedence; otherwise ColumnActivity opens with follow_id as
     * topicId and the column name as its title.
     */
    private void onColumnItemClick(SpecialColumnBean columnBean, View v) {
        if (!TextUtils.isEmpty(columnBean.jump_url)) {
            IntentUtils.uriRedirectOperate(context, columnBean.jump_url);
            return;
        }
        startActivity(new Intent(getActivity(), ColumnActivity.class)
                .putExtra("topicId", columnBean.follow_id).putExtra(StringConstants.TITLE_KEY, columnBean.column_name));
    }

    /**
     * Builds a topic card from the same layout as a column card, using logo, title, background
     * text and a follow button of type "4".
     */
    private View createTopicItem(SearchItemBean topic_list) {
        View view = View.inflate(context, R.layout.search_special_top_layout, null);
        ImageView iconView = view.findViewById(R.id.title_iv);
        TextView titleView = view.findViewById(R.id.title_tv);
        TextView descView = view.findViewById(R.id.desc);
        FollowView followView = view.findViewById(R.id.subscribe_view);
        if (!TextUtils.isEmpty(topic_list.title)) {
            StringUtils.setHighLightString(titleView, topic_list.title, keyword, color);
        }
        LinearLayout.LayoutParams layoutLp = (LinearLayout.LayoutParams) followView.getLayoutParams();
        // Without background text, the description is hidden and the follow button is centred
        // vertically; with background text, it is aligned left beside the visible description.
        if (TextUtils.isEmpty(topic_list.background)) {
            descView.setVisibility(View.GONE);
            layoutLp.gravity = Gravity.CENTER_VERTICAL;
        } else {
            layoutLp.gravity = Gravity.LEFT;
            descView.setVisibility(View.VISIBLE);
            descView.setText(topic_list.background);
        }
        glideRequestManager.load(topic_list.logo)
                .apply(GlideUtil.getOptions(R.mipmap.subscribe_default).centerCrop())
                .into(iconView);
        followView.setData(topic_list.follow_type, topic_list.follow_id, "4");
        view.setOnClickListener(v -> onTopicItemClick(topic_list, v));
        return view;
    }

    /**
     * A topic with an empty url ignores the tap.
     */
    private void onTopicItemClick(SearchItemBean searchItemBean, View v) {
        if (!TextUtils.isEmpty(searchItemBean.url)) {
            IntentUtils.uriRedirectOperate(context, searchItemBean.url);
        }
    }

    /**
     * Builds a company row with a circular logo, highlighted name, summary and a follow button of
     * type "3".
     */
    private View createCompanyItem(SearchPersonBean companyBean) {
        View companyView = View.inflate(context, R.layout.search_result_item_person, null);
        ImageView logoView = companyView.findViewById(R.id.item_person_relation_avatar);
        TextView jobView = companyView.findViewById(R.id.item_person_relation_position);
        FollowView followView = companyView.findViewById(R.id.item_person_relation_follow);
        View mvpView = companyView.findViewById(R.id.mvp);
        TextView nameView = companyView.findViewById(R.id.item_person_relation_name);
        LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();
        // When if_ljh_type is "1" the badge is shown, and the name gets weight 1 only if its
        // 17-size text is wider than screenWidth minus 165dp. For example, at density 2 and
        // screenWidth 720 the available width is 720 - 330 = 390, so a name measuring 420 gets
        // weight 1 and one measuring 300 gets weight 0. Rows without the badge always use weight
        // 1.
        if (TextUtils.equals(companyBean.if_ljh_type, "1")) {
            mvpView.setVisibility(View.VISIBLE);
            int measureTxtSize = StringUtils.measureTextWidth(companyBean.title, 17);
            int itemAvailableWidth = (int) (LejuApplication.screenWidth - (58 + 58 + 22 + 27 + 0) * LejuApplication.density);
            if (measureTxtSize > itemAvailableWidth) {
                nameParams.weight = 1;
            } else {
                nameParams.weight = 0;
            }
        } else {
            mvpView.setVisibility(View.GONE);
            nameParams.weight = 1;
        }
        // The changed params are set again so the weight takes effect.
        nameView.setLayoutParams(nameParams);
        glideRequestManager.load(companyBean.logo)
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_com_circle_def))
                .into(logoView);
        StringUtils.setHighLightString(nameView, companyBean.title, keyword, color);
        jobView.setText(companyBean.summary);
        followView.setData(companyBean.follow_type, companyBean.follow_id, "3");
        companyView.setOnClickListener(v -> onCompanyItemClick(companyBean, v));
        return companyView;
    }

    /**
     * Opens company detail, passing the id as request_data.
     */
    private void onCompanyItemClick(SearchPersonBean companyBean, View v) {
        startActivity(new Intent(context, CompanyDetailActivity.class).putExtra("request_data", companyBean.id));
    }

    /**
     * Same row layout and name-weight rule as the company row, with a default avatar and a follow
     * button of type "2".
     */
    private View createExecutiveItem(SearchPersonBean personBean) {
        View personView = View.inflate(context, R.layout.search_result_item_person, null);
        ImageView avatarView = personView.findViewById(R.id.item_person_relation_avatar);
        TextView jobView = personView.findViewById(R.id.item_person_relation_position);
        FollowView followView = personView.findViewById(R.id.item_person_relation_follow);
        glideRequestManager.load(personBean.logo)
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                .into(avatarView);
        View mvpView = personView.findViewById(R.id.mvp);
        TextView nameView = personView.findViewById(R.id.item_person_relation_name);
        LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();
        if (TextUtils.equals(personBean.if_ljh_type, "1")) {
            mvpView.setVisibility(View.VISIBLE);
            int measureTxtSize = StringUtils.measureTextWidth(personBean.title, 17);
            int itemAvailableWidth = (int) (LejuApplication.screenWidth - (58 + 58 + 22 + 27 + 0) * LejuApplication.density);
            if (measureTxtSize > itemAvailableWidth) {
                nameParams.weight = 1;
            } else {
                nameParams.weight = 0;
            }
        } else {
            mvpView.setVisibility(View.GONE);
            nameParams.weight = 1;
        }
        nameView.setLayoutParams(nameParams);
        StringUtils.setHighLightString(nameView, personBean.title, keyword, color);
        jobView.setText(personBean.summary);
        followView.setData(personBean.follow_type, personBean.follow_id, "2");
        personView.setOnClickListener(v -> onExecutiveItemClick(personBean, v));
        return personView;
    }

    /**
     * Opens the person page with the bean's id.
     */
    private void onExecutiveItemClick(SearchPersonBean personBean, View v) {
        PersonIndexActivity.start2(context, personBean.id);
    }

    /**
     * Header row showing the keyword followed by a category suffix such as " - 资讯".
     */
    private View createSectionHeader(String keyword, String category) {
        View view = View.inflate(context, R.layout.search_result_header, null);
        TextView categoryView = view.findViewById(R.id.title_category);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(keyword);
        categoryView.setText(category);
        return view;
    }

    /**
     * Returns a full-width block 9dp tall in color_f5f7f9; each section ends with one, which
     * separates it from the next.
     */
    private View showLoadError() {
        View view = new View(context);
        view.setBackgroundColor(getResources().getColor(R.color.color_f5f7f9));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (LejuApplication.density * 9)));
        return view;
    }

    /**
     * A full-width 0.5dp line placed above each "more" row; the cast truncates, so density 2 or 3
     * gives 1px.
     */
    private View createThinDivider() {
        View view = new View(context);
        view.setBackgroundColor(getResources().getColor(R.color.color_edeef2));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (LejuApplication.density * 0.5f)));
        return view;
    }

    /**
     * A 0.5dp line with 15dp margins on both sides, used only between items within a section.
     */
    private View createInsetDivider() {
        View view = new View(context);
        view.setBackgroundColor(getResources().getColor(R.color.color_edeef2));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (LejuApplication.density * 0.5f));
        lp.leftMargin = (int) (15 * LejuApplication.density);
        lp.rightMargin = lp.leftMargin;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Cancels any page request still pending; the callbacks also check whether the activity is
     * finishing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancelCall(call);
    }

    @Override
    protected void initTitle() {
        // ignore
    }
}
