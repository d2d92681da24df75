/*
 * Shows a paged list of sales news for one company. setArguments takes the company id and tab
 * title, onCreateView inflates and binds once, and init sets up the adapter, the listeners and the
 * first request. Each request posts the createtime of the last shown article as a cursor to
 * v32/company/getSaleNews, and its handler appends the parsed list and sets the load-more footer.
 * The loading and noMoreData flags are shared between the scroll listener and the handlers, and
 * they decide whether another page may be requested.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Paged sales news list for the company id in the "code" argument, served as the scrollable view
 * of a scrollable layout (the v32 form of home.ui.company.MoreSaleDataNewsFragment).
 */
public class MoreSaleDataNewsFragment extends BaseFragment2 implements ScrollableHelper.ScrollableContainer {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before the view is created.
     */
    @BindView(R.id.lv_company_dynamic)
    ListView mLvCompanyDynamic;

    private View rootView;
    private HomeHotAdapter adapter;
    /**
     * The adapter is built over this list; later pages reach it through adapter.appendItems.
     */
    private List<ArticleBean> articles = new ArrayList<>();
    /**
     * True while a request started by tryLoadMore is in flight; onComplete clears it.
     */
    private boolean loading;
    /**
     * Set when a reply is empty, or when the first page has fewer than 10 items; once set it stays
     * set, and tryLoadMore starts no more requests.
     */
    private boolean noMoreData;
    private RefreshLoadMoreHelper loadMoreHelper;
    /**
     * The latest request's call, kept so onDestroy can cancel it; each new request replaces it.
     */
    private Call call;
    /**
     * Starts at 1 and is raised only by a first reply that has items; it is not sent with the
     * request.
     */
    private int page = 1;
    private String newsId;
    private String title = "";


    @Override
    protected void init() {
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the latest request when the fragment goes away; the handlers also check
        // ActivityUtil.isActivityFinishing before touching views.
        BaseHttpClient.cancelCall(call);
    }

    @Override
    public void setArguments(Bundle bundle){
        super.setArguments(bundle);
        // Reads "code" as the company id sent as news_id, and "name" as the title; the bundle must
        // not be null.
        this.newsId = bundle.getString("code");
        this.title = bundle.getString("name");
    }

    @Override
    protected void initView() {
        // The article adapter shows the articles list, and loadMoreHelper switches the list footer
        // between loading, error and no-more-data states.
        adapter = new HomeHotAdapter(appContext, Glide.with(this), articles, true);
        mLvCompanyDynamic.setAdapter(adapter);
        loadMoreHelper = new RefreshLoadMoreHelper(mLvCompanyDynamic);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across calls, so a later request for the view reuses it, and
        // binding, listeners and the first request run only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_dynamic,null);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    @Override
    protected void initListener() {
        mLvCompanyDynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ArticleBean article = (ArticleBean) parent.getAdapter().getItem(position);
                IntentUtils.redirectNewsDetail(appContext, article);

            }
        });
        mLvCompanyDynamic.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean isAtBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling stops with the end in view, so a fling past the
                // end triggers one request rather than one per scroll event.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && isAtBottom) {
                    if (tryLoadMore()) {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Counts as the bottom when the last or second-to-last row is visible: with 20
                // rows, the first visible at 12 and 7 visible, 12 + 7 = 19 >= 19.
                isAtBottom = totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    /**
     * Returns true only when it started a request; the caller then shows the loading footer.
     */
    private boolean tryLoadMore() {
        if (!loading && !noMoreData) {
            // When offline, shows the loading footer, then the error footer after 300 ms, and
            // starts no request; loading stays false, so the next idle scroll at the bottom tries
            // again.
            if (!NetworkUtils.isNetworkAvailable(appContext)) {
                loadMoreHelper.setFooterViewStartLoading(); // 主动显示加载
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHelper.setFooterViewLoadingError(); // 主动错误加载
                    }
                }, 300);

                return false;
            } else {
                // Set before sending so further scroll events cannot start a second request for
                // the same page.
                loading = true;
                if (adapter != null && adapter.getCount() >= 1) {
                    // The cursor is the createtime of the adapter's last item; with an empty
                    // adapter, an empty cursor asks for the first items.
                    String lastDataId=((ArticleBean) adapter.getItems().get(adapter.getCount() - 1)).createtime;
                    requestNews(lastDataId);
                } else {
                    requestNews("");
                }
                return true;
            }
        }
        return false;
    }

    private void requestNews(String lastDataId) {
        loadMoreHelper.setFooterViewStartLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(appContext, new HttpResponseHandler() {

            // One handler is made per request, so this flag only ever reflects the reply to this
            // request.
            private boolean success;
            @Override
            public void onSuccess(JSONObject response) {
                // A reply that arrives while the host is finishing is dropped before it touches
                // views or state.
                if (ActivityUtil.isActivityFinishing(MoreSaleDataNewsFragment.this)) {
                    return;
                }
                success = true;
                CompanyDetailData tabData =GsonUtil.parseDataByGson(getDataObjectFromResponse(response),CompanyDetailData.class);

                // A missing or empty list marks the end of the data.
                if (tabData == null || DataUtils.isEmpty(tabData.list)) {
                    noMoreData = true;
                } else {
                    if (page == 1) {
                        // On the first page, fewer than 10 items also marks the end: 7 items sets
                        // noMoreData, while 10 leaves it clear.
                        if (tabData.list.size() < Integer.valueOf("10")) {
                            noMoreData = true;
                        }
                        page++;
                    }
                    adapter.appendItems(tabData.list);
                    // The footer is added once items arrive; onComplete then sets its state.
                    loadMoreHelper.addFooterView();
                }
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(MoreSaleDataNewsFragment.this)) {
                    return;
                }
                // Sets the footer after the request: error when onSuccess did not run,
                // no-more-data when the end was reached, otherwise loading so the next scroll can
                // fetch more.
                if (success) {
                    if (noMoreData) {
                        loadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                } else {
                    loadMoreHelper.setFooterViewLoadingError();
                }
                // Cleared last, so tryLoadMore accepts the next page only after the footer is set.
                loading = false;
            }

            @Override
            public boolean onFailure(String httpCode, String msg) {
                if (ActivityUtil.isActivityFinishing(MoreSaleDataNewsFragment.this)) {
                    return true;
                }

                // Keeps success false so that onComplete, when it runs, shows the error footer.
                success = false;
                return false;
            }
        });
        // down is fixed at "0"; createtime carries the cursor and news_id carries the company id
        // from the "code" argument.
        httpRequest.addParam("down", "0");
        httpRequest.addParam("createtime", lastDataId);
        httpRequest.addParam("news_id",newsId);
        call = httpRequest.send("v32/company/getSaleNews");
    }


    /**
     * Handed to the scrollable layout through ScrollableHelper.ScrollableContainer as the view
     * whose scrolling it follows.
     */
    @Override
    public View getScrollableView() {
        return mLvCompanyDynamic;
    }

    /**
     * Returns the "name" argument, or "" when setArguments never ran.
     */
    @Override
    public CharSequence getTitle(){
        return title;
    }

    @Override
    protected void initData() {
        // 请求TAB处的列表数据
        requestNews("");
    }
}
