/*
 * Shows a paged list of fans from the v2/fans/fansList endpoint, ten per page, with
 * pull-to-refresh, loading of further pages when scrolling stops near the end, and follow or
 * unfollow on each row. refresh and canLoadMore both check and set the shared loading flag before
 * calling loadFansList, so at most one list request is pending. That request's callback fills the
 * adapter, advances page and sets noMore. Its onComplete then updates the footer and clears
 * loading. Tapping a row opens that entry's detail through FollowApi.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.FansListAdapter;
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.authentication.bean.FansHomeData;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import org.json.JSONObject;

public class FansListActivity extends BaseActivity {

    @BindView(R.id.lv_fans_list)
    ListView mLvFansList;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;

    private FansListAdapter adapter;
    /**
     * Holds only the most recent list request, which onDestroy cancels; follow and unfollow
     * requests are not kept here.
     */
    private Call call;

    private RefreshLoadMoreHelper refreshLoadMoreHelper;
    private ListViewLoadingHelper loadLayoutHelper;

    /**
     * Last page that returned items, counted from 1; refresh resets it and loadFansList advances
     * it only when a reply has items.
     */
    private int page;
    /**
     * True while a list request is pending; set by refresh and canLoadMore, cleared in onComplete,
     * and checked by both so requests never overlap.
     */
    private boolean loading;
    /**
     * Set once a page returns fewer than ten items or none; blocks load-more until the next
     * refresh clears it.
     */
    private boolean noMore;

    private Context context;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so both are already set when initView runs from
        // BaseActivity.onCreate and uses them.
        context = getApplicationContext();
        activity = this;

        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createDataView() {
        return View.inflate(activity, R.layout.activity_fans_list, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtil.cancel(call);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(activity);

        setTitleText(getString(R.string.m_fans));
        setDividerVisible(true);

        // Both follow callbacks change the row's FansListData in place and redraw through
        // notifyDataSetChanged; the row's progress layout is shown before the call and hidden in
        // onComplete whatever the outcome.
        adapter = new FansListAdapter(context, Glide.with(this), null,
                new FansListAdapter.FollowListener() {
                    @Override
                    public void onFollow(final FansHomeData.FansListData data, final LinearLayout layProgressBar) {
                        layProgressBar.setVisibility(View.VISIBLE);
                        FollowApi.follow(context, data.uid, data.type, new HttpCallback() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                data.thisUserGZ = "1";
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public boolean onFailure(String errorCode, String errorMsg) {
                                return false;
                            }

                            @Override
                            public void onComplete() {
                                layProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onUnfollow(final FansHomeData.FansListData data, final LinearLayout layProgressBar) {
                        layProgressBar.setVisibility(View.VISIBLE);
                        FollowApi.unfollow(context, data.uid, data.type, new HttpCallback() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                data.thisUserGZ = "0";
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public boolean onFailure(String errorCode, String errorMsg) {
                                return false;
                            }

                            @Override
                            public void onComplete() {
                                layProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
        mLvFansList.setAdapter(adapter);
        // loadLayoutHelper handles the whole-page empty and failed states, and
        // refreshLoadMoreHelper the list footer's loading, error and no-more states.
        loadLayoutHelper = new ListViewLoadingHelper(mLoadLayout, mLvFansList);
        refreshLoadMoreHelper = new RefreshLoadMoreHelper(mLvFansList);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        loadLayoutHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        // Paging comes from the scroll listener and footer below, not from the refresh layout's
        // own load-more.
        mRefreshLayout.setEnableLoadMore(false);
        mLvFansList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean isAtBottom;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Acts only when scrolling comes to rest near the end. canLoadMore starts the
                // request itself, and the footer is switched to loading only if it did.
                if (scrollState == SCROLL_STATE_IDLE && isAtBottom) {
                    if (canLoadMore()) {
                        refreshLoadMoreHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView,
                                 int firstVisibleItem,
                                 int visibleItemCount,
                                 int totalItemCount) {
                // Near the end means the last visible position is at most one short of the total.
                // For example, total 21, first 15 and visible 5 give 15 + 5 = 20 >= 20. An empty
                // list never counts.
                isAtBottom = totalItemCount > 0 &&
                        firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
        // Tapping the footer after an error retries the next page through the same checks as
        // scrolling.
        refreshLoadMoreHelper.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canLoadMore()) {
                    refreshLoadMoreHelper.setFooterViewStartLoading();
                }
            }
        });
        mLvFansList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                FansHomeData.FansListData data = (FansHomeData.FansListData) adapterView.getAdapter().getItem(position);
                FollowApi.openDetail(activity, data.type, data.uid, null);
            }
        });
    }

    @Override
    protected void initData() {
        // Order matters: listeners reference the adapter and helpers created in initView (run
        // before this by BaseActivity.onCreate), and refresh needs both in place.
        initListener();
        refresh();
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onStatusChanged(int requestCode) {

    }

    private void refresh() {
        // A pull while a request is pending only ends the refresh animation, so no second request
        // starts.
        if (loading) {
            mRefreshLayout.finishRefresh();
            return;
        }
        // Resets paging so loadFansList replaces the adapter contents with page 1 and load-more is
        // allowed again.
        page = 1;
        noMore = false;
        loading = true;
        loadFansList(false, page);
    }

    private boolean canLoadMore() {
        if (loading || noMore) {
            return false;
        }
        // When offline, the footer shows loading and switches to its error state 300 ms later so a
        // tap can retry. No request is made and loading stays false.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            refreshLoadMoreHelper.setFooterViewStartLoading();
            ActivityUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLoadMoreHelper.setFooterViewLoadingError();
                }
            }, 300L);
            return false;
        }
        // Asks for the page after the last one loaded; page itself only moves once the reply has
        // items, so a failed load-more retries the same number.
        loading = true;
        loadFansList(true, page + 1);
        return true;
    }

    /**
     * loadMore decides whether rows are appended or replaced and whether the pull animation is
     * ended; pageNumber is sent as the page parameter.
     */
    private void loadFansList(final boolean loadMore, final int pageNumber) {
        HttpRequest httpRequest = new HttpRequest(context, new HttpCallback() {
            // Set by onSuccess or onFailure and read by onComplete to choose the footer state.
            private boolean succeeded;

            @Override
            public void onSuccess(JSONObject result) {
                // Replies that arrive while the activity is finishing are ignored; onComplete then
                // also returns early.
                if (isFinishing()) {
                    return;
                }
                succeeded = true;
                FansHomeData fansHomeData = GsonUtil.parseDataByGson(
                        getDataObjectFromResponse(result),
                        FansHomeData.class);
                if (fansHomeData != null && !CollectionUtil.isEmpty(fansHomeData.list)) {
                    loadLayoutHelper.removeEmptyView();
                    if (loadMore) {
                        adapter.addData(fansHomeData.list);
                    } else {
                        adapter.setData(fansHomeData.list);
                    }
                    refreshLoadMoreHelper.addFooterView();
                    // Paging advances only on a non-empty reply. With ten per page, a reply of 7
                    // items sets noMore, while exactly 10 leaves it false.
                    page = pageNumber;
                    // a page shorter than the requested size is the last one
                    noMore = fansHomeData.list.size() < Integer.valueOf("10");
                    return;
                }
                // An empty or unparseable reply ends paging; after a full last page of ten this is
                // how noMore gets set. On load-more the existing rows stay, and on refresh the
                // list is cleared and the empty state is shown.
                noMore = true;
                if (!loadMore) {
                    adapter.setData(null);
                    refreshLoadMoreHelper.removeFooterView();
                    loadLayoutHelper.setEmptyData();
                }
            }

            @Override
            public boolean onFailure(String errorCode, String errorMsg) {
                if (isFinishing()) {
                    return true;
                }
                // Failure shows the failed state through loadLayoutHelper in both modes. On
                // load-more it also puts the footer into its error state so a tap retries.
                loadLayoutHelper.setLoadFailed(errorMsg);
                if (loadMore) {
                    refreshLoadMoreHelper.setFooterViewLoadingError();
                }
                succeeded = false;
                return true;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                // The footer changes here only after success; after a failure it keeps the error
                // state set in onFailure.
                if (succeeded) {
                    if (noMore) {
                        refreshLoadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        refreshLoadMoreHelper.setFooterViewStartLoading();
                    }
                }
                if (!loadMore) {
                    // Only refresh runs with loadMore false, so only that path has a pull
                    // animation to end.
                    mRefreshLayout.finishRefresh();
                }
                // Clearing loading last, after the footer update, re-enables refresh and
                // load-more.
                loading = false;
            }
        });
        httpRequest.addParam("page", pageNumber);
        // This page size must match the ten-item threshold used for noMore; change both together.
        httpRequest.addParam("pagecount", "10");
        call = httpRequest.send("v2/fans/fansList");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected String getPageName() {
        return PageName.FANS_LIST.pageName;
    }
}
