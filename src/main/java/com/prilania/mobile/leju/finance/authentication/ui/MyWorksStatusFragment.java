/*
 * Shows one status tab of the user's works as a paged list, with pull-to-refresh, paging when the
 * list is scrolled to its end, and sharing. The tab's key and title come from the arguments.
 * onCreateView inflates the view once, and init builds the adapter, then the state, then the
 * listeners, in that order because the listeners use the helpers that initAdapter creates.
 * Visibility changes, resume, pull-to-refresh and the error retry all go through loadFirstPage,
 * and reaching the list's end goes through tryLoadMore. Both set loading and call requestPage,
 * whose callbacks fill the adapter, advance page and clear loading.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.MyWorksAdapter;
import com.prilania.mobile.leju.finance.authentication.bean.MyWorksData;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class MyWorksStatusFragment extends BaseFragment {

    @BindView(R.id.lv_my_works) ListView mLvMyWorks;
    @BindView(R.id.refresh_layout) RefreshLayout mRefreshLayout;

    private MyWorksAdapter adapter;

    /**
     * columnKey is sent as the request's "type" and mapped to a WorkStatus; columnValue is
     * returned as the title. Both are empty strings when the argument is missing.
     */
    private String columnKey;
    private String columnValue;

    private View rootView;

    /**
     * page is the last page number loaded with data, and a load-more asks for page + 1.
     */
    private int page;
    /**
     * loading is set before each request and cleared when it completes, so a second request cannot
     * start meanwhile.
     */
    private boolean loading;
    private boolean noMoreData;

    private ShareUtils shareUtils;

    private ListViewLoadingHelper loadingHelper;
    private RefreshLoadMoreHelper loadMoreHelper;

    /**
     * The latest request's call, cancelled in onDestroy.
     */
    private Call request;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        columnValue = args.getString("column_value", "");
        columnKey = args.getString("column_key", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreations, so binding and init run only on the first
        // call and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_works_status, null);
            ButterKnife.bind(this, rootView);

            init();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpUtil.cancelRequest(request);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void init() {
        initAdapter();
        resetState();
        bindListeners();
    }

    @Override
    protected void initAdapter() {
        // This empty view fills the load layout, and loadingHelper switches that layout between
        // the loading, empty, failed and list states.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_my_works_empty, null);
        LoadLayout loadLayout = ActivityUtil.findById(rootView, R.id.load_layout);
        loadLayout.setEmptyViewLayoutFill(emptyView);
        loadingHelper = new ListViewLoadingHelper(loadLayout, mLvMyWorks);

        loadMoreHelper = new RefreshLoadMoreHelper(mLvMyWorks);
        // Only the draft tab gets a tip header, added as non-selectable.
        MyWorksAdapter.WorkStatus workStatus = MyWorksAdapter.WorkStatus.fromCode(columnKey);
        if (MyWorksAdapter.WorkStatus.DRAFT.equals(workStatus)) {
            View header = LayoutInflater.from(context).inflate(R.layout.layout_common_top_tip_header, null);
            TextView tvTip = ActivityUtil.findById(header, R.id.tv_tip_info);
            tvTip.setText(R.string.platform_edit_info);
            mLvMyWorks.addHeaderView(header, null, false);
        }
        // Glide.with(this) ties the adapter's image loads to this fragment's lifecycle.
        adapter = new MyWorksAdapter(context, Glide.with(this), null, new MyWorksAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(final MyWorksData.MyWorksListData item) {
                // The cover is fetched as a bitmap because the share carries one. The share grid
                // opens only once the bitmap is ready, and the cover URL also goes in as the QQ
                // image list.
                Glide.with(context)
                        .asBitmap()
                        .load(item.cover)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                shareBitmap(resource, transition);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            public void shareBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                ArrayList<String> qqShareImages = new ArrayList<>();
                                qqShareImages.add(item.cover);
                                Share share = new Share.Builder()
                                        .setTitle(item.title)
                                        .setBitmap(bitmap)
                                        .setQQShareImages(qqShareImages)
                                        .setUrl(item.current_url)
                                        .build();

                                shareUtils.showShareGrid(share);
                            }
                        });

            }
        });
        mLvMyWorks.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from the top only when the view exists and the fragment is both visible and not
        // hidden; before onCreateView the list field is not bound.
        if (getView() != null && isVisibleToUser && !isHidden()) {
            mLvMyWorks.setSelection(0);
            loadFirstPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            loadFirstPage();
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        loadFirstPage();
    }

    @Override
    public CharSequence getTitle() {
        return columnValue;
    }

    private void resetState() {
        loading = false;
        noMoreData = false;
        shareUtils = new ShareUtils(activity);
    }

    private void loadFirstPage() {
        // While a request runs, no second one starts. Finishing the refresh still ends the
        // animation of a pull-to-refresh that arrives during another load.
        if (loading) {
            mRefreshLayout.finishRefresh();
            return;
        }
        // noMoreData is reset as well, so a list that had reached its end can page again after a
        // refresh.
        page = 1;
        noMoreData = false;
        loading = true;
        requestPage(false, page);
    }

    private void bindListeners() {
        mLvMyWorks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parent's adapter is asked because position counts the draft header row when
                // it is present. The item goes to the next screen as a Serializable extra named
                // "request_data".
                startActivity(new Intent(activity, ReViewPicChapActivity.class)
                        .putExtra("request_data", (Serializable) parent.getAdapter().getItem(position)));
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFirstPage();
            }
        });
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the loading state at once and reloads after 300 ms.
                loadingHelper.setLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                }, 300);
            }
        });

        // The refresh layout's own load-more is turned off, because paging is driven by the scroll
        // listener below.
        mRefreshLayout.setEnableLoadMore(false);
        mLvMyWorks.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // A load-more is tried only when scrolling comes to rest at the bottom,
                        // not on every scroll event.
                        if (atBottom) {
                            if (tryLoadMore()) {
                                loadMoreHelper.setFooterViewStartLoading();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastItem is one past the last visible position. For example, with first 5,
                // visible 6 and total 12, lastItem is 11, which is at least 12 - 1, so the list
                // counts as at the bottom.
                final int lastItem = firstVisibleItem + visibleItemCount;
                atBottom = totalItemCount > 0 && lastItem >= totalItemCount - 1;
            }
        });
        loadMoreHelper.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry after the footer shows a load error.
                if (tryLoadMore()) {
                    loadMoreHelper.setFooterViewStartLoading();
                }
            }
        });
    }

    private boolean tryLoadMore() {
        if (!loading && !noMoreData) {
            // Without a network, the footer shows loading and then, after 300 ms, an error.
            // loading and page stay unchanged, so a later attempt retries the same page. Returning
            // false keeps the caller from setting the loading footer again.
            if (!NetworkUtils.isNetworkAvailable(context)) {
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
            // page itself moves forward only when this request returns data.
            requestPage(true, page + 1);
            return true;
        }
        return false;
    }

    private void requestPage(final boolean loadMore, final int pageNum) {
        if (loadMore) {
            loadMoreHelper.setFooterViewStartLoading();
        } else {
            loadingHelper.setLoading();
        }

        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            private boolean succeeded;

            @Override
            public void onSuccess(JSONObject response) {
                // Once the host is finishing, the callback stops here and touches no views.
                if (ActivityUtil.isActivityFinishing(MyWorksStatusFragment.this)) return;
                succeeded = true;

                JSONObject dataObject = getDataObjectFromResponse(response);
                MyWorksData data = GsonUtil.parseDataByGson(dataObject, MyWorksData.class);
                // A non-empty result replaces the rows for a first page or appends them for a
                // load-more, and only then is page recorded.
                if (data != null && !CollectionUtil.isEmpty(data.list)) {
                    loadingHelper.removeEmptyView();
                    if (loadMore) {
                        adapter.addData(data.list);
                    } else {
                        adapter.setData(data.list);
                    }
                    loadMoreHelper.addFooterView();
                    page = pageNum;
                    // Ten items are requested per page, so a shorter page is the last one. For
                    // example, 7 items set noMoreData to true, while exactly 10 leave it false, so
                    // one more request that comes back empty is needed to find the end.
                    noMoreData = data.list.size() < Integer.valueOf("10");
                } else {
                    // An empty or unparsable result ends paging. For a first page it clears the
                    // list, removes the footer and shows the empty view; for a load-more the
                    // existing rows stay.
                    noMoreData = true;
                    if (!loadMore) {
                        adapter.setData(null);
                        loadMoreHelper.removeFooterView();
                        loadingHelper.setEmptyData();
                    }
                }
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(MyWorksStatusFragment.this)) return;

                // The footer is updated only after a success, so an error footer set in onFailure
                // is not overwritten if this runs afterwards.
                if (succeeded) {
                    if (noMoreData) {
                        loadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                }
                // Only first-page loads come from a refresh, so only they finish it.
                if (!loadMore) {
                    mRefreshLayout.finishRefresh();
                }
                // loading is cleared here for success and failure alike, which lets the next load
                // start.
                loading = false;
            }

            @Override
            public boolean onFailure(String errorCode, String errorMsg) {
                if (ActivityUtil.isActivityFinishing(MyWorksStatusFragment.this)) return true;

                loadingHelper.setLoadFailed(errorMsg);
                if (loadMore) {
                    loadMoreHelper.setFooterViewLoadingError();
                }
                // Clearing succeeded keeps onComplete from changing the footer after this failure.
                succeeded = false;
                return true;
            }
        });
        // pagecount "10" matches the page-size threshold used in onSuccess.
        request.addParam("type", columnKey);
        request.addParam("page", pageNum);
        request.addParam("pagecount", "10");

        this.request = request.sendRequest("v2/article/articleList");
    }
}
