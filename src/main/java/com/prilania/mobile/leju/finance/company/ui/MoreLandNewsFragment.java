/*
 * Lists land news for the code passed in its arguments and loads further pages as the user
 * scrolls. The view is inflated and initialised once, and the first request is then sent with an
 * empty createtime. Each later request sends the createtime of the last listed article as a
 * cursor. The loading and noMoreData flags, shared by the scroll listener and the request handler,
 * block overlapping or pointless requests, and the footer shows loading, error or no-more-data to
 * match.
 */
package com.prilania.mobile.leju.finance.company.ui;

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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class MoreLandNewsFragment extends BaseFragment2 implements ScrollableHelper.ScrollableContainer {

    @BindView(R.id.lv_company_dynamic)
    ListView mLvCompanyDynamic;

    private View rootView;

    /**
     * Backing list handed to the adapter; new pages reach it through adapter.appendItems.
     */
    private List<ArticleBean> articles = new ArrayList<>();
    private HomeHotAdapter adapter;
    /**
     * Only the value 1 matters: it marks the first response, which alone is checked for a short
     * page before page moves to 2.
     */
    private int page = 1;

    /**
     * Holds only the most recent request, so onDestroy can cancel it.
     */
    private Call call;
    private boolean loading, noMoreData;
    private RefreshLoadMoreHelper loadMoreHelper;


    private String title = "";
    private String companyCode;

    @Override
    protected void init() {
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null) {
            BaseHttpClient.cancelCall(call);
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Arguments are read as soon as they are set, so args must be non-null. A missing "name"
        // makes title null rather than keeping the empty default.
        companyCode = args.getString("code");
        title = args.getString("name");
    }

    @Override
    protected void initView() {
        adapter = new HomeHotAdapter(appContext, Glide.with(this), articles, true);
        mLvCompanyDynamic.setAdapter(adapter);
        loadMoreHelper = new RefreshLoadMoreHelper(mLvCompanyDynamic);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so a recreated view reuses the same tree and init, including the
        // first request, runs only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_dynamic, null);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    @Override
    protected void initListener() {


        mLvCompanyDynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleBean item = (ArticleBean) parent.getAdapter().getItem(position);
                IntentUtils.redirectNewsDetail(appContext, item);
            }
        });

        mLvCompanyDynamic.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean reachedEnd;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A load is tried only once scrolling stops at the end, so one fling past the end
                // sends one request rather than one per scroll event.
                if (scrollState == SCROLL_STATE_IDLE && reachedEnd) {
                    if (tryLoadMore()) {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end counts as reached when the last visible row gets to the second-to-last
                // position. For example, 12 rows with 6 visible from row 5 gives 5 + 6 = 11 >= 11.
                reachedEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }


    private boolean tryLoadMore() {
        if (loading || noMoreData)
            return false;

        // When offline, the footer briefly shows loading and switches to the error state after 300
        // ms. loading stays false, so a later scroll can try again.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            loadMoreHelper.setFooterViewStartLoading();
            ActivityUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreHelper.setFooterViewLoadingError();
                }
            }, 300);
            return false;
        }

        loading = true;

        // The createtime of the last shown article is the cursor for the next page. An empty list
        // falls back to an empty cursor, as on the first load.
        if (adapter != null && adapter.getCount() >= 1) {
            List<ArticleBean> beans = adapter.getItems();
            int count = adapter.getCount();
            requestNews(beans.get(count - 1).createtime);
        } else {
            requestNews("");
        }
        return true;
    }

    private void requestNews(String createtime) {
        loadMoreHelper.setFooterViewStartLoading();
        NewsHttpRequest request = new NewsHttpRequest(appContext,
                new HttpResponseHandler() {
                    private boolean success;

                    @Override
                    public void onSuccess(JSONObject response) {
                        // Results that arrive once the host is finishing are dropped without
                        // touching any views.
                        if (ActivityUtil.isActivityFinishing(MoreLandNewsFragment.this)) {
                            return;
                        }

                        success = true;

                        CompanyDetailData deatilData = GsonUtil.parseDataByGson(getDataObjectFromResponse(response), CompanyDetailData.class);
                        if (deatilData != null && !DataUtils.isEmpty(deatilData.list)) {
                            // Only the first response is checked for a short page: for example, a
                            // first page of 7 items, under 10, sets noMoreData. Later pages stop
                            // loading only when a response comes back empty.
                            if (page == 1) {
                                if (deatilData.list.size() < Integer.valueOf("10")) { // 总条数小于一页，不能加载更多
                                    noMoreData = true;
                                }
                                page++;
                            }
                            adapter.appendItems(deatilData.list);
                            loadMoreHelper.addFooterView();
                        } else {
                            noMoreData = true;
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (ActivityUtil.isActivityFinishing(MoreLandNewsFragment.this)) {
                            return;
                        }
                        // success stays false unless onSuccess ran for this request, so failures
                        // end with the error footer. loading is reset last, which lets the next
                        // scroll load again.
                        if (success) {
                            if (noMoreData)
                                loadMoreHelper.setFooterViewHasNoMoreData();
                            else loadMoreHelper.setFooterViewStartLoading();
                        } else {
                            loadMoreHelper.setFooterViewLoadingError();
                        }
                        loading = false;
                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        if (ActivityUtil.isActivityFinishing(MoreLandNewsFragment.this)) {
                            return true;
                        }
                        success = false;
                        return false;
                    }
                });

        request.addParam("down", "0");
        request.addParam("createtime",createtime);
        request.addParam("news_id",companyCode);
        call = request.send("v32/company/getLandNews");

    }

    @Override
    protected void initData() {
        // The first page is requested with an empty createtime.
        requestNews("");
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public View getScrollableView() {
        return mLvCompanyDynamic;
    }

}
