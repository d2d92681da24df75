/*
 * Shows one tab of a meeting's sign-in list as a paged ListView with pull-to-refresh and
 * scroll-to-bottom loading. setArguments supplies the tab key, title and meeting id.
 * onFirstVisible makes the first load; later visibility and resume events reload page 1.
 * requestPage posts to the report list endpoint, and its handler either replaces or appends items.
 * The shared loading, page and noMoreData fields keep one request in flight at a time and decide
 * when paging stops.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.sign.adapter.SignInfoListAdapter;
import com.prilania.mobile.leju.finance.sign.bean.SignInfoBean;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import org.json.JSONObject;

public class SignInfoFragment extends BaseFragment2 {

    @BindView(R.id.signListView)
    ListView signListView;

    private ListViewLoadingHelper loadingHelper; // 加载View
    private RefreshLoadMoreHelper refreshLoadMoreHelper;

    /**
     * Holds the last page that returned items. Load-more asks for page + 1, and refreshData sets
     * it back to 1.
     */
    private int page;                       //当前页码
    /**
     * Set just before each request and cleared in onComplete; while it is true, neither
     * refreshData nor loadMoreIfNeeded starts a new request.
     */
    private boolean loading;                //是否加载中
    private boolean noMoreData;             //是否没有更多数据
    /**
     * Only the most recent request is kept here, so onDestroy can cancel just that one.
     */
    private Call call;
    private View rootView;
    /**
     * Sent to the server as the "type" parameter, while columnValue is what getTitle returns.
     */
    private String columnKey;
    private String columnValue;
    private String meetingId;//会议id
    private SignInfoListAdapter adapter;
    /**
     * True until onFirstVisible has made the first load.
     */
    private boolean pendingFirstLoad = true;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;   //下拉刷新

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // The empty-string defaults keep these fields non-null when a key is missing; the bundle
        // itself must not be null.
        columnValue = bundle.getString("column_value", "");
        columnKey = bundle.getString("column_key", "");
        meetingId = bundle.getString("id", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so when the view is requested again the same view is
        // returned and binding and initView are skipped.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sign_list_info, null);

            ButterKnife.bind(this,rootView);
            // 初始化View
            initView();
        }
        return  rootView;
    }

    @Override
    protected void initView() {
        // initData has to run before setListeners, because the listeners are attached to the
        // helpers that initData creates.
        initData();
        resetFlags();
        setListeners();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The inflated empty-state layout is handed to the LoadLayout, which uses it when
        // setEmptyData is called.
        View emptyView = LayoutInflater.from(appContext).inflate(R.layout.layout_sign_list_empty, null);
        LoadLayout loadLayout = (LoadLayout) ActivityUtil.findById(rootView, R.id.sign_list_empty_view);
        loadLayout.setEmptyViewLayoutFill(emptyView);

        loadingHelper = new ListViewLoadingHelper(loadLayout, signListView);
        refreshLoadMoreHelper = new RefreshLoadMoreHelper(signListView);

        // The adapter starts with no items; requestPage fills it later.
        adapter = new SignInfoListAdapter(appContext, null);
        signListView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView has produced a view, and then there is no list
        // to scroll or load into.
        if (getView() == null) {
            return;
        }

        // Acts only after onFirstVisible has run: each later return to this tab jumps to the top
        // and reloads page 1.
        if (isVisibleToUser && !pendingFirstLoad) {
            signListView.setSelection(0);
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads on resume, but only for the visible tab, so the other tabs in the pager
        // stay quiet.
        if (getUserVisibleHint() && !pendingFirstLoad) {
            refreshData();
        }
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Cleared before loading, so that later visibility and resume events also refresh.
        pendingFirstLoad = false;
        refreshData();
    }

    @Override
    public CharSequence getTitle() {
        return columnValue;
    }


    /**
     * 重置标志
     */
    private void resetFlags() {
        loading = false;
        noMoreData = false;
    }

    /**
     * 刷新
     */
    private void refreshData() {
        // If a request is already running, for example a load-more when the user pulls down, only
        // the pull spinner is stopped and the running request carries on.
        if (loading) {
            // 停止刷新
            mRefreshLayout.finishRefresh();
            return;
        }

        page = 1;
        noMoreData = false;
        loading = true;
        requestPage(false, page);
    }

    private void setListeners() {

        // 初始化刷新加载控件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingHelper.setLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 300);
            }
        });

        // Paging is driven by the list's scroll listener below, not by the refresh layout.
        mRefreshLayout.setEnableLoadMore(false);
        signListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only once scrolling has stopped near the end, not on every scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && atBottom) {
                    if (loadMoreIfNeeded()) {
                        refreshLoadMoreHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts as the bottom from one item before the end: with 30 items, first visible
                // 20 and 9 visible, 29 >= 29 is true.
                atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });

        refreshLoadMoreHelper.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreIfNeeded()) {
                    refreshLoadMoreHelper.setFooterViewStartLoading();
                }
            }
        });
    }

    /**
     * 是否需要加载更多
     */
    private boolean loadMoreIfNeeded() {
        // Returns true only when a request was actually started, so callers show the loading
        // footer only in that case.
        if (!loading && !noMoreData) {
            if (!NetworkUtils.isNetworkAvailable(appContext)) {
                // 显示加载错误状态
                refreshLoadMoreHelper.setFooterViewStartLoading();
                // With no network, the footer shows loading for 300 ms and then switches to the
                // error state, which the user can tap to retry.
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLoadMoreHelper.setFooterViewLoadingError();
                    }
                }, 300);
                return false;
            }

            loading = true;
            // Requests the next page, but the page field advances only after a non-empty success,
            // so a failed load asks for the same page again.
            requestPage(true, page + 1);

            return true;
        }

        return false;
    }

    private void requestPage(final boolean refresh, final int page) {
        // A true flag means the load-more path, which shows progress in the footer; false means a
        // first-page load, which uses the full loading view.
        if (refresh) {
            refreshLoadMoreHelper.setFooterViewStartLoading();
        } else {
            loadingHelper.setLoading();
        }

        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            private boolean dataLoaded;

            @Override
            public void onSuccess(JSONObject data) {
                // Skips UI work when the host activity is finishing.
                if (ActivityUtil.isActivityFinishing(SignInfoFragment.this)) {
                    return;
                }

                dataLoaded = true;
                // A null bean or an empty data list is handled below as the end of the data.
                SignInfoBean bean = GsonUtil.parseDataByGson(data, SignInfoBean.class);
                if (bean != null && !DataUtils.isEmpty(bean.data)) {
                    loadingHelper.removeEmptyView();

                    if (refresh) {
                        // On the load-more path the items are appended; a first-page load replaces
                        // the whole list.
                        adapter.appendItems(bean.data);
                    } else {
                        adapter.replaceItems(bean.data);
                    }

                    refreshLoadMoreHelper.addFooterView();
                    SignInfoFragment.this.page = page;
                    // Fewer than 10 items marks the last page. For example, 7 items sets
                    // noMoreData, while exactly 10 lets one more request run; if that request
                    // comes back empty, the else branch stops paging.
                    noMoreData = bean.data.size() < Integer.valueOf("10");
                } else {
                    // On the load-more path the items already shown are kept; only an empty first
                    // page clears the list and shows the empty view.
                    noMoreData = true;
                    if (!refresh) {
                        adapter.replaceItems(null);
                        refreshLoadMoreHelper.removeFooterView();
                        loadingHelper.setEmptyData();
                    }
                }
            }

            @Override
            public boolean onFailure(String errorNo, String strMsg) {
                if (ActivityUtil.isActivityFinishing(SignInfoFragment.this)) {
                    return true;
                }

                // The load-failed state is set on both paths; on the load-more path the footer is
                // also switched to its error state.
                loadingHelper.setLoadFailed(strMsg);

                if (refresh) {
                    refreshLoadMoreHelper.setFooterViewLoadingError();
                }

                // Leaving this false stops onComplete from overwriting the error footer.
                dataLoaded = false;
                return true;
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(SignInfoFragment.this)) {
                    return;
                }

                // Updates the footer after a success: it is removed on the last page, otherwise it
                // is shown as loading.
                if (dataLoaded) {
                    if (noMoreData) {
                        refreshLoadMoreHelper.removeFooterView();
                    } else {
                        refreshLoadMoreHelper.setFooterViewStartLoading();
                    }
                }

                // The pull-to-refresh spinner belongs to first-page loads only.
                if (!refresh) {
                    mRefreshLayout.finishRefresh();
                }

                // Cleared only here, so until this point both refresh and load-more stay blocked;
                // the early return for a finishing activity leaves it set.
                loading = false;
            }
        });

        // The page, the tab key as "type" and the meeting id are the only parameters sent.
        request.putParam("page", page);
        request.putParam("type", columnKey);
        request.putParam("meeting_id", meetingId);
        call = request.post("v32/meeting/reportList");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels only the last request that was started.
        BaseHttpClient.cancelCall(call);
    }
}
