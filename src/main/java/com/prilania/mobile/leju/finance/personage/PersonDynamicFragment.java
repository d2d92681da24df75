/*
 * Shows a list of articles passed in through arguments and loads more from the "v32/person/detail"
 * endpoint when the user scrolls to the end. setArguments must run before the view is created,
 * because initData builds the HomeHotAdapter from the articles it stored. When scrolling stops at
 * the list end, the scroll listener calls tryLoadMore. That method checks loadingInProgress and
 * noMoreData, then requestDynamic posts a request keyed by the last item's createtime. Its handler
 * appends the new items and updates the footer and both flags. getScrollableView exposes the list
 * to the enclosing scrollable layout.
 */
package com.prilania.mobile.leju.finance.personage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class PersonDynamicFragment extends BaseFragment2 implements ScrollableHelper.ScrollableContainer {

    private View contentView;

    @BindView(R.id.lv_company_dynamic)
    ListView mLvCompanyDynamic;

    private HomeHotAdapter adapter;
    private RefreshLoadMoreHelper loadMoreHelper;
    private List<ArticleBean> articles;
    /**
     * Set once a page comes back empty or cannot be parsed. It is never reset, so after that
     * tryLoadMore refuses every later load.
     */
    private boolean noMoreData;
    /**
     * True from when a request is posted until its onComplete runs. It stops a second scroll-stop
     * from posting a duplicate request.
     */
    private boolean loadingInProgress;

    private String newsId;

    /**
     * Sent as the "type" request parameter. A value of 2 selects the person-news title; any other
     * value selects the related-company title. Defaults to 1 when the argument is absent.
     */
    private int position;

    @Override
    protected void initView() {
        initData();
        initListener();
        initTitle();
    }

    /**
     * The most recently posted paging call, kept so onDestroy can cancel it.
     */
    private Call dynamicRequest;

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancel(dynamicRequest);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args is dereferenced directly, so callers must pass a non-null bundle carrying these
        // keys.
        this.articles = args.getParcelableArrayList("request_data");
        this.newsId = args.getString("request_flag");
        position = args.getInt("position", 1);
    }

    @Override
    protected void initData() {
        adapter = new HomeHotAdapter(appContext, Glide.with(this), articles, true);
        mLvCompanyDynamic.setAdapter(adapter);

        loadMoreHelper = new RefreshLoadMoreHelper(mLvCompanyDynamic);
        // A first page of at least 10 articles (the page size requested in requestDynamic) may
        // have more behind it, so the loading footer is shown. Shorter lists get no footer here.
        if (articles != null && articles.size() >= 10) {
            loadMoreHelper.addFooterView();
            loadMoreHelper.setFooterViewStartLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused when the fragment's view is recreated, so binding
        // and initView run only once per fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(
                    R.layout.fragment_company_dynamic,
                    null);
            ButterKnife.bind(this, contentView);
            initView();
        }
        return contentView;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {

        mLvCompanyDynamic.setOnItemClickListener((parent, view, position, id) ->
                onItemClick(parent, view, position, id));

        mLvCompanyDynamic.setOnScrollListener(new AbsListView.OnScrollListener() {

            private boolean isAtListEnd;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE
                        && isAtListEnd) {
                    // The footer switches to loading only when a request was actually posted.
                    if (tryLoadMore()) {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts as the end when the last visible row reaches the last or second-to-last
                // item. For example, with 20 items, first 12 and 7 visible, 12 + 7 = 19 >= 19 is
                // true.
                isAtListEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleBean ad = (ArticleBean) parent.getAdapter().getItem(position);
        IntentUtils.redirectNewsDetail(appContext, ad);
    }

    private boolean tryLoadMore() {
        if (loadingInProgress || noMoreData) {
            return false;
        }

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(appContext);
        // When offline, the loading footer shows briefly and turns to the error state after 300
        // ms. loadingInProgress stays false, so the next scroll-stop at the end retries.
        if (!networkAvailable) {
            loadMoreHelper.setFooterViewStartLoading();
            ActivityUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreHelper.setFooterViewLoadingError();
                }
            }, 300);
            return false;
        }

        loadingInProgress = true;
        // Assumes the adapter holds at least one item. The last item's createtime is sent as the
        // paging cursor.
        ArticleBean lastGoneData = (ArticleBean) adapter.getItems().get(adapter.getCount() - 1);
        requestDynamic(lastGoneData.createtime);
        return true;
    }

    private void requestDynamic(String firstTimestamp) {
        loadMoreHelper.setFooterViewStartLoading();
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {

            // Records whether onSuccess ran, so onComplete can choose between the error footer and
            // the loading or no-more-data footer.
            private boolean hasLoadedData;

            @Override
            public void onSuccess(JSONObject response) {
                // Callbacks that arrive after the host is finishing return early and touch no
                // state.
                if (ActivityUtil.isActivityFinishing(PersonDynamicFragment.this)) {
                    return;
                }

                hasLoadedData = true;
                JSONObject data = getDataObjectFromResponse(response);
                CompanyDetailData companyDynamic = GsonUtil.parseDataByGson(data, CompanyDetailData.class);
                // A null parse or an empty list marks the end of the data, and onComplete then
                // shows the no-more-data footer.
                if (companyDynamic == null || DataUtils.isEmpty(companyDynamic.list)) {
                    noMoreData = true;
                    return;
                }

                adapter.appendItems(companyDynamic.list);
                loadMoreHelper.addFooterView();
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(PersonDynamicFragment.this)) {
                    return;
                }

                if (hasLoadedData) {
                    if (noMoreData) {
                        loadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                } else {
                    loadMoreHelper.setFooterViewLoadingError();
                }
                // Cleared last, so a new load can start only after the footer reflects this
                // response.
                loadingInProgress = false;
            }

            @Override
            public boolean onFailure(String responseCode, String message) {
                if (ActivityUtil.isActivityFinishing(PersonDynamicFragment.this)) {
                    return true;
                }

                // Makes onComplete show the error footer.
                hasLoadedData = false;
                return false;
            }
        });

        request.addParam("down", "0");
        request.addParam("createtime", firstTimestamp);
        request.addParam("news_id", newsId);
        // Each page asks for 10 items, matching the threshold in initData.
        request.addParam("count", 10);
        request.addParam("type", position);
        dynamicRequest = request.post("v32/person/detail");
    }

    @Override
    public View getScrollableView() {
        return mLvCompanyDynamic;
    }

    @Override
    public CharSequence getTitle() {
        // Position 2 gets the person-news title; any other position gets the related-company
        // title.
        if (position == 2) {
            return LejuApplication.getAppContext().getString(R.string.person_news);
        } else {
            return LejuApplication.getAppContext().getString(R.string.company_relative_news);
        }
    }
}
