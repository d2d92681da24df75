/*
 * Shows one tab of search results: news mode when the title argument is "资讯", otherwise topic
 * mode, with "专题" as the default. Arguments are read first: news mode receives its first page
 * there, while topic mode fetches on demand through loadIfEmpty. Each loadData call sends a paged
 * request with the current keyword. The response handler appends items, advances page, updates
 * noMoreData and, on the first topic page, rebuilds the header. It then sets the empty state and
 * footer and clears loading. The page counter, both flags and the adapter are shared between
 * setArguments and the handler.
 */
package com.prilania.mobile.leju.finance.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.personage.util.StretchyLinearLayout;
import com.prilania.mobile.leju.finance.search.bean.SearchItemBean;
import com.prilania.mobile.leju.finance.search.bean.SearchResultBean;
import com.prilania.mobile.leju.finance.search.bean.SearchSpecialTopicBean;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.widget.link.FollowView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchListFragment extends BaseFragment {
    private List<ArticleBean> newsList;

    private HomeHotAdapter adapter;

    private RequestManager imageLoader;

    private String title;
    private StretchyLinearLayout topicHeader;
    /**
     * Next page to request; it starts at 1 and advances only when a response brings items.
     */
    private int page = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any in-flight search request once the fragment is destroyed.
        BaseHttpClient.cancelCall(call);
    }

    @Override
    protected void initData() {
        // Views are bound before anything uses mListView, including the footer helper that
        // super.initData creates.
        ButterKnife.bind(this, rootView);
        imageLoader = Glide.with(this);
        adapter = new HomeHotAdapter(appContext, imageLoader, newsList);
        keyword = getKeyword();
        adapter.setHighlightText(keyword);
        // Only the default topic title gets the expandable header, and it is added before
        // setAdapter so the list includes it in its positions.
        if ("专题".equals(title)) {
            topicHeader = new StretchyLinearLayout(appContext);
            mListView.addHeaderView(topicHeader);
        }
        mListView.setAdapter(adapter);
        super.initData();
        // Shows an end of data already known from setArguments, for example a first news page with
        // fewer than 10 items.
        if (noMoreData) {
            loadMoreHelper.setFooterViewHasNoMoreData();
        }
    }

    @Override
    public void setArguments(Bundle data) {
        super.setArguments(data);
        // Fills title, page, newsList and noMoreData, which initData later reads when it builds
        // the adapter and footer.
        title = data.getString(StringConstants.TITLE_KEY, "专题");
        if ("资讯".equals(title)) {
            SearchResultBean result = data.getParcelable("data");
            if (result == null || result.news_list == null || result.news_list.size() == 0) {
                noMoreData = true;
            } else {
                // 10 matches the count parameter sent with each request, so a shorter page means
                // there are no more pages. Example: 7 news items set noMoreData to true and page
                // to 2, since page 1 is already shown.
                if (result.news_list.size() < Integer.valueOf("10")) {
                    noMoreData = true;
                }
                page++;
                newsList = result.news_list;
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent, view, position, id);
        });
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a header present, the adapter returned here includes header positions; a header
        // position gives null and is ignored.
        ArticleBean articleBean = (ArticleBean) parent.getAdapter().getItem(position);
        if (articleBean == null) {
            return;
        }
        IntentUtils.redirectNewsDetail(appContext, articleBean);
    }

    @Override
    public void loadIfEmpty() {
        if (ActivityUtil.isActivityFinishing(this)) {
            return;
        }
        // Only topic mode loads on demand, and only while the adapter is empty, so repeated calls
        // do not fetch again.
        if ("专题".equals(title)) {
            if (adapter.getItems().size() == 0) {
                loadData();
            }
        }
    }

    @Override
    protected void loadData() {
        loadMoreHelper.setFooterViewStartLoading();
        // Falls back to the activity's keyword if it was empty at initData time and refreshes the
        // highlight as well; with no keyword at all, nothing is requested and loading stays false.
        if (TextUtils.isEmpty(keyword)) {
            keyword = getKeyword();
            adapter.setHighlightText(keyword);
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        HttpResponseHandler handler = new HttpResponseHandler() {
            // Stays false unless onSuccess runs, so onComplete shows the error footer after a
            // failure.
            private boolean hasSucceeded;

            @Override
            public boolean onFailure(String errorCode, String errorMsg) {
                if (ActivityUtil.isActivityFinishing(SearchListFragment.this)) {
                    return true;
                }
                hasSucceeded = false;
                return false;
            }

            @Override
            public void onSuccess(JSONObject rootObject) {
                if (ActivityUtil.isActivityFinishing(SearchListFragment.this)) {
                    return;
                }
                hasSucceeded = true;
                // A missing data object ends here with hasSucceeded true and noMoreData unchanged.
                JSONObject dataObject = GsonUtil.parseDataObject(rootObject);
                if (dataObject == null) {
                    return;
                }

                if ("资讯".equals(title)) {
                    SearchResultBean bean = GsonUtil.parseDataByGson(dataObject, SearchResultBean.class);
                    // An unparsable news payload hides the load layout and stops paging.
                    if (bean == null) {
                        loadLayout.hide();
                        noMoreData = true;
                        return;
                    }
                    if (bean.news_list == null || bean.news_list.size() == 0) {
                        noMoreData = true;
                    } else {
                        if (bean.news_list.size() < Integer.valueOf("10")) {
                            noMoreData = true;
                        }
                        page++;
                        adapter.appendItems(bean.news_list);
                        // The load-more footer is added again after each non-empty news page.
                        loadMoreHelper.addFooterView();
                    }

                } else {
                    // Topic mode parses the nested "list" object, not the data object itself.
                    SearchSpecialTopicBean topicBean = GsonUtil.parseDataByGson(dataObject.optJSONObject("list"),
                            SearchSpecialTopicBean.class);
                    if (topicBean == null) {
                        noMoreData = true;
                        return;
                    }
                    // Only the first page rebuilds the header, from financial_topic; later pages
                    // leave it unchanged. setContent receives every row, the number 3, and the two
                    // expand and collapse labels.
                    if (page == 1) {
                        topicHeader.removeAllViews();
                        if (topicBean.financial_topic != null && topicBean.financial_topic.size() != 0) {
                            List<View> launches = new ArrayList<>();
                            for (SearchItemBean item : topicBean.financial_topic) {
                                launches.add(createTopicView(item));
                            }
                            topicHeader.setContent(launches, 3, "查看更多", "收起");
                        }
                    }

                    // special_topic drives paging the same way news_list does: an empty page or
                    // one under 10 items ends it.
                    if (topicBean.special_topic == null || topicBean.special_topic.size() == 0) {
                        noMoreData = true;
                    } else {
                        if (topicBean.special_topic.size() < Integer.valueOf("10")) {
                            noMoreData = true;
                        }
                        page++;
                        adapter.appendItems(topicBean.special_topic);
                    }

                }
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(SearchListFragment.this)) {
                    return;
                }
                // The topic list also counts the header views before showing the empty state
                if (adapter.getItems().size() == 0
                        && ("资讯".equals(title) || topicHeader.getChildCount() == 0)) {
                    // Example: a topic search that returns two financial topics and no articles
                    // hides the load layout instead of showing 暂无数据.
                    loadLayout.showEmpty();
                    loadLayout.setSingleEmptyText("暂无数据");
                } else {
                    loadLayout.hide();
                }
                // After success the footer shows the end marker or stays in the loading state for
                // the next page; after a failure it shows the error footer.
                if (hasSucceeded) {
                    if (noMoreData) {
                        loadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                } else {
                    loadMoreHelper.setFooterViewLoadingError();
                }
                // Cleared last, so shouldLoadMore can start the next page only after this response
                // has been fully handled.
                loading = false;
            }
        };

        // Set before sending, so scroll events during the request cannot trigger a duplicate page
        // load.
        loading = true;
        if ("资讯".equals(title)) {
            NewsHttpRequest mNewsHttpRequest = new NewsHttpRequest(appContext, handler);
            mNewsHttpRequest.addParam("keyword", keyword);
            mNewsHttpRequest.addParam("count", "10");
            mNewsHttpRequest.addParam("page", page);
            // Stored so that onDestroy and cancelRequest can cancel this request.
            call = mNewsHttpRequest.request("v32/search/searchList");
        } else {
            NewsHttpRequest mTopicHttpRequest = new NewsHttpRequest(appContext, handler);
            mTopicHttpRequest.addParam("keyword", keyword);
            // Topic mode adds type 3 and calls searchMore; both modes request 10 items per page.
            mTopicHttpRequest.addParam("type", 3);
            mTopicHttpRequest.addParam("count", "10");
            mTopicHttpRequest.addParam("page", page);
            call = mTopicHttpRequest.request("v32/search/searchMore");
        }
    }

    private View createTopicView(SearchItemBean data) {
        View view = View.inflate(appContext, R.layout.search_special_top_layout, null);

        final ImageView titleIv = (ImageView) view.findViewById(R.id.title_iv);
        final TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        TextView introTv = (TextView) view.findViewById(R.id.desc);
        final FollowView followView = (FollowView) view.findViewById(R.id.subscribe_view);

        if (!TextUtils.isEmpty(data.title)) {
            // Highlights the keyword inside the title using the color loaded in initView.
            StringUtils.setHighLightString(titleTv, data.title, keyword, color);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) followView.getLayoutParams();
        // Without background text, the description is hidden and the follow button is centered
        // vertically; with background text, the button aligns left beside it.
        if (TextUtils.isEmpty(data.background)) {
            introTv.setVisibility(View.GONE);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        } else {
            layoutParams.gravity = Gravity.LEFT;
            introTv.setVisibility(View.VISIBLE);
            introTv.setText(data.background);
        }

        imageLoader.load(data.logo).apply(GlideUtil.getOptions(R.mipmap.subscribe_default).centerCrop()).into(titleIv);
        followView.setData(data.follow_type, data.follow_id, "4");
        view.setOnClickListener(v -> {
            onTopicClick(data, v);
        });
        return view;
    }

    private void onTopicClick(SearchItemBean data, View view) {
        // Tapping a row opens data.url only when it is non-empty.
        if (!TextUtils.isEmpty(data.url)) {
            IntentUtils.uriRedirectOperate(appContext, data.url);
        }
    }

    @Override
    protected void initTitle() {

    }

}
