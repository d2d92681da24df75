/*
 * Abstract base for search result list fragments. It inflates one shared list layout once, sets up
 * a load-more footer, and calls the subclass's loadData when the user stops scrolling at the
 * bottom. The loading and noMoreData flags, which subclasses set, decide whether another page may
 * be requested. The call field holds the in-flight request so it can be cancelled. Subclasses must
 * bind views before super.initData runs, because the footer helper is built on mListView.
 */
package com.prilania.mobile.leju.finance.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.search.SearchActivity;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;

import okhttp3.Call;

public abstract class BaseFragment extends BaseFragment2{
    protected String keyword;
    protected boolean loading;
    protected boolean noMoreData;
    @BindView(R.id.lv_company_dynamic)
    protected ListView mListView;
    @BindView(R.id.reprot_load_layout)
    protected LoadLayout loadLayout;
    protected View rootView;

    protected RefreshLoadMoreHelper loadMoreHelper;

    protected int color;
    protected Call call;

    protected abstract void loadData();

    /**
     * Hook for subclasses to load data when the list is still empty.
     */
    public void loadIfEmpty() {
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        color = getResources().getColor(R.color.common_color_07);
        initData();
        initListener();
    }

    /**
     * Inflates and initializes only on the first call and then returns the cached rootView, so
     * initView, initData and initListener run once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_dynamic, null);
            initView();
        }
        return rootView;
    }

    @Override
    protected void initData() {
        // mListView must already be bound here; SearchListFragment calls ButterKnife.bind before
        // calling super.initData.
        loadMoreHelper = new RefreshLoadMoreHelper(mListView);
        loadMoreHelper.addFooterView();
    }

    protected String getKeyword() {
        // Assumes the host is SearchActivity, so any other host throws ClassCastException; a null
        // activity yields an empty keyword.
        SearchActivity activity = (SearchActivity) this.activity;
        if (activity != null) {
            return activity.getKeyword();
        }
        return "";
    }

    @Override
    protected void initListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && atBottom) {
                    if (shouldLoadMore()) {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // True when the visible range reaches the second-to-last item. Example with 20
                // items: first 15 plus visible 4 gives 19, which is at least 20 - 1.
                atBottom = totalItemCount > 0
                        && (firstVisibleItem + visibleItemCount) >= (totalItemCount - 1);
            }
        });
    }

    /**
     * Returns false while a request is running or paging has ended. When offline it shows the
     * loading footer, switches to the error footer after 300 ms, and sends no request.
     */
    private boolean shouldLoadMore() {
        if (loading || noMoreData) {
            return false;
        }
        if(!NetworkUtils.isNetworkAvailable(appContext)) {
            loadMoreHelper.setFooterViewStartLoading();
            ActivityUtil.postDelayed(() -> showLoadError(), 300);
            return false;
        } else {
            loadData();
            return true;
        }
    }

    private void showLoadError() {
        loadMoreHelper.setFooterViewLoadingError();
    }

    public void cancelRequest() {
        BaseHttpClient.cancelCall(call);
    }
}
