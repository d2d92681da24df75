/*
 * Shows one personage ranking category as a paged list, fetched ten entries at a time, with the
 * category id taken from the launching intent. initData sets up the adapter and helpers before the
 * listeners that use them. onResume scrolls to the top and reloads page one each time the screen
 * returns. The loading and noMoreData flags are shared by loadFirstPage, loadNextPage and the
 * response handler: a request sets loading, only onComplete clears it, and a successful page with
 * fewer than ten items stops further paging. Follow and unfollow taps on rows call FollowHelper
 * and flip the row's follow flag on success.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants.CommonTagType;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants.RankingUserType;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.ranking.adapter.PersonageRankingHomeAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.PersonageRankingHomeData;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonageRankingDetailActivity extends BaseActivity {

    /**
     * Holds only the most recent request, since each requestList overwrites it; onDestroy cancels
     * that one.
     */
    private Call call;
    private Activity activity;
    private Context appContext;
    /**
     * Set when a response brings an empty or short page; loadNextPage refuses to request while it
     * is true, and loadFirstPage resets it.
     */
    private boolean noMoreData;
    /**
     * Stops requests from overlapping: it is set before each request is sent and cleared only in
     * the response handler's onComplete, so a scroll or retry during a request is ignored.
     */
    private boolean loading;
    /**
     * Category id from the "request_data" intent extra, sent as the catid parameter.
     */
    private String requestData;
    private RefreshLoadMoreHelper refreshLoadMoreHelper;
    private ListViewLoadingHelper loadingHelper;
    /**
     * Last page that loaded with items; it moves only on such a result, so a failed load-more asks
     * for the same next page again.
     */
    private int page;
    private PersonageRankingHomeAdapter adapter;
    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;
    @BindView(R.id.list_view)
    ListView mLvRanking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are assigned before super.onCreate, so createDataView and initData find them
        // set if the base class calls those hooks from its own onCreate.
        appContext = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createDataView() {
        return View.inflate(activity, R.layout.listview_loadlayout, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancelCall(call);
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initListener() {
        // Binds the annotated views; this must run before the adapter and helpers below, which
        // take mLvRanking and mLoadLayout.
        ButterKnife.bind(activity);
        setDividerVisible(true);
        adapter = new PersonageRankingHomeAdapter(appContext, Glide.with(this),
                null, new PersonageRankingHomeAdapter.PersonageActionListener() {
            @Override
            public void onFollowClick(final PersonageRankingHomeData itemBean, final LinearLayout llFollowLoading) {
                // The row's loading view stays visible until onComplete hides it, whether the call
                // succeeds or fails.
                llFollowLoading.setVisibility(View.VISIBLE);
                // Rows whose user_type matches the platform ranking type are followed under the
                // platform tag type, all others under the normal one.
                String type = RankingUserType.PLATFORM_PERSONAGE.value.equals(itemBean.user_type) ? CommonTagType.PLATFORM_PERSONAGE.value
                        : CommonTagType.NORMAL_PERSONAGE.value;
                FollowHelper.addFollow(appContext, itemBean.id, type,
                        new HttpResponseHandler() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                // Marks the row followed locally and redraws, so its follow state
                                // changes without reloading the list.
                                itemBean.is_follow = "1";
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onComplete() {
                                llFollowLoading.setVisibility(View.GONE);
                            }

                            @Override
                            public boolean onFailure(String errorCode, String msg) {
                                return false;
                            }
                        });
            }

            @Override
            public void onUnfollowClick(final PersonageRankingHomeData itemBean, final LinearLayout llFollowLoading) {
                llFollowLoading.setVisibility(View.VISIBLE);
                String type = RankingUserType.PLATFORM_PERSONAGE.value.equals(itemBean.user_type) ? CommonTagType.PLATFORM_PERSONAGE.value
                        : CommonTagType.NORMAL_PERSONAGE.value;
                FollowHelper.cancelFollow(appContext, itemBean.id, type,
                        new HttpResponseHandler() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // Marks the row unfollowed locally and redraws the list.
                                itemBean.is_follow = "0";
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onComplete() {
                                llFollowLoading.setVisibility(View.GONE);
                            }

                            @Override
                            public boolean onFailure(String errorCode, String msg) {
                                return true;
                            }
                        });
            }

            @Override
            public void onItemClick(PersonageRankingHomeData itemBean) {
                // Opens the person's index page by item id; this is the adapter's callback,
                // separate from the ListView item listener set in initPresenter.
                PersonIndexActivity.start2(activity, itemBean.id);
            }
        }, false);
        mLvRanking.setAdapter(adapter);
        // Both helpers created here are used by initPresenter's listeners, so initListener has to
        // run first.
        refreshLoadMoreHelper = new RefreshLoadMoreHelper(mLvRanking);
        loadingHelper = new ListViewLoadingHelper(mLoadLayout, mLvRanking);
    }

    /**
     * Restarts paging from page one; while a request is in flight it does nothing, so onResume and
     * an error retry cannot stack requests.
     */
    private void loadFirstPage() {
        if (loading) {
            return;
        }
        page = 1;
        noMoreData = false;
        loading = true;
        loadingHelper.setLoading();
        requestList(false, page);
    }

    @Override
    protected void initPresenter() {
        // Tapping the full-page error view shows loading at once, then reloads page one after 300
        // ms.
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingHelper.setLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                }, 300);
            }
        });
        mLvRanking.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every scroll and read when scrolling stops, so a load starts only after
            // the list settles near its end.
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A request is tried only once scrolling is idle at the bottom; the footer
                // switches to loading only if loadNextPage actually sent one.
                if (SCROLL_STATE_IDLE == scrollState && atBottom) {
                    if (loadNextPage()) {
                        refreshLoadMoreHelper.setFooterViewStartLoading();
                    }
                }
            }

            // Counts as bottom when the last visible row is within one of the total: e.g. 21 rows
            // with first 12 and 8 visible gives 20 ≥ 20, so true. An empty list never counts as
            // bottom.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 是否已滚动到列表底部
                atBottom = totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
        // Tapping the footer's error state retries the next page under the same rules as reaching
        // the bottom.
        refreshLoadMoreHelper.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadNextPage()) {
                    refreshLoadMoreHelper.setFooterViewStartLoading();
                }
            }
        });
        mLvRanking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row taps open the tag detail page, with the tag type picked from user_type the
                // same way as for the follow calls.
                PersonageRankingHomeData itemBean = (PersonageRankingHomeData) parent.getAdapter().getItem(position);
                boolean isPlatformPerson = RankingUserType.PLATFORM_PERSONAGE.value.equals(itemBean.user_type);
                String type = isPlatformPerson ? CommonTagType.PLATFORM_PERSONAGE.value
                        : CommonTagType.NORMAL_PERSONAGE.value;
                FollowHelper.openTagDetail(activity, type, itemBean.id, null);
            }
        });
    }

    /**
     * Returns true only when a request for page + 1 was sent. Without network it shows loading in
     * the footer, switches it to the error state 300 ms later and returns false, so the caller
     * does not set loading again; while loading or with no more data it does nothing.
     */
    private boolean loadNextPage() {
        boolean loadSuccess;
        if (loading || noMoreData) {
            loadSuccess = false;
        } else if (!NetworkUtils
                .isNetworkAvailable(appContext)) {
            refreshLoadMoreHelper.setFooterViewStartLoading();
            ActivityUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLoadMoreHelper.setFooterViewLoadingError();
                }
            }, 300);
            loadSuccess = false;
        } else {
            loading = true;
            requestList(true, page + 1);
            loadSuccess = true;
        }

        return loadSuccess;
    }

    @Override
    protected void initData() {
        // Order matters: initListener creates what initPresenter's listeners use, and readIntent
        // sets requestData before onResume sends the first request.
        initListener();
        initPresenter();
        readIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen scrolls to the top and reloads page one, replacing the shown
        // items.
        mLvRanking.setSelection(0);
        loadFirstPage();
    }

    private void requestList(final boolean loadMore, final int pageNum) {
        // Runs for first and later pages alike, so the loading helper is put into loading on
        // load-more too.
        loadingHelper.setLoading();
        NewsHttpRequest requestParams = new NewsHttpRequest(
                appContext, new HttpResponseHandler() {

            // Read in onComplete to decide whether the footer is updated; after a failure the
            // footer keeps what onFailure set.
            public boolean success;

            @Override
            public void onSuccess(JSONObject response) {
                // Results that arrive after the activity began finishing are dropped.
                if (isFinishing()) {
                    return;
                }
                success = true;
                JSONObject jsonObject = getDataObjectFromResponse(response);
                // An empty data object ends paging; on page one it also removes the footer and
                // shows the empty view, while on a later page the shown items stay.
                if (DataUtils.isEmpty(jsonObject)) {
                    noMoreData = true;
                    if (!loadMore) {
                        refreshLoadMoreHelper.removeFooterView();
                        loadingHelper.setEmptyData();
                    }
                    return;
                }
                // The screen title comes from the response's catname.
                setTitleText(jsonObject.optString("catname"));
                List<PersonageRankingHomeData> personageRankingHomeDataList = null;
                JSONArray jsonArray = jsonObject.optJSONArray("rank_list");
                if (DataUtils.isNotEmpty(jsonArray)) {
                    personageRankingHomeDataList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries that fail to parse are skipped, and each kept item is tagged
                        // with the personage ranking type for the adapter.
                        PersonageRankingHomeData itemBean = GsonUtil.parseDataByGson(jsonArray.optJSONObject(i),
                                PersonageRankingHomeData.class);
                        if (itemBean != null) {
                            itemBean.rankingType = PersonageRankingHomeAdapter.PersonageRankingType.PERSONAGE;
                            personageRankingHomeDataList.add(itemBean);
                        }
                    }
                }
                if (DataUtils.isEmpty(personageRankingHomeDataList)) {
                    noMoreData = true;
                    if (!loadMore) {
                        refreshLoadMoreHelper.removeFooterView();
                        loadingHelper.setEmptyData();
                    }
                    return;
                }
                loadingHelper.removeEmptyView();
                // Page one replaces the list; later pages are appended.
                if (loadMore) {
                    adapter.appendItems(personageRankingHomeDataList);
                } else {
                    adapter.replaceItems(personageRankingHomeDataList);
                }
                refreshLoadMoreHelper.addFooterView();
                // page is set only here, so it moves to pageNum only after items arrived.
                page = pageNum;
                // Compares with the requested page size of 10: e.g. 7 items on page 3 sets
                // noMoreData, so the footer shows no more data and loadNextPage stops; exactly 10
                // items allow another request.
                noMoreData = personageRankingHomeDataList.size() < Integer.valueOf("10") ;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                // On success the footer shows either no more data or the loading state; loading is
                // cleared in every case so the next request can start.
                if (success) {
                    if (noMoreData) {
                        refreshLoadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        refreshLoadMoreHelper.setFooterViewStartLoading();
                    }
                }
                loading = false;
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                if (isFinishing()) {
                    return true;
                }
                success = false;
                // A failure shows the load-failed state with the server message; on load-more the
                // footer also shows its error state, which its click listener retries.
                loadingHelper.setLoadFailed(msg);
                if (loadMore) {
                    refreshLoadMoreHelper.setFooterViewLoadingError();
                }
                return true;
            }
        });
        // The pagecount sent here must stay equal to the 10 used in the noMoreData check.
        requestParams.putParam("catid", requestData);
        requestParams.putParam("type", "2");
        requestParams.putParam("page", pageNum);
        requestParams.putParam("pagecount", "10");
       // The returned call is kept so onDestroy can cancel it.
       call= requestParams.post("v32/rank/getListOfFiguresDetail");
    }

    private void readIntent() {
        // Read in initData, before onResume sends the first request; a missing extra leaves
        // requestData null.
        requestData = getIntent().getStringExtra("request_data");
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
        return PageName.PERSONAGE_RANKING_DETAIL.pageName;
    }
}
