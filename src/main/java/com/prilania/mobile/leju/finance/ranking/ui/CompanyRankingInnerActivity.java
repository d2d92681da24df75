/*
 * Shows one ranking category as a paged list of companies and lets the user follow or unfollow
 * each company in place. initData reads the category id from the intent, builds the list, adapter
 * and two loading helpers, wires the listeners and loads page 1. onResume scrolls back to the top
 * and loads page 1 again. requestPage fetches each page, and its callback fills or extends the
 * adapter. That callback also updates the shared currentPage, noMoreData and loading fields, which
 * refresh and loadNextPage check before starting another request.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.ranking.adapter.CompanyRankingInnerAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingInnerData;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyRankingInnerActivity extends BaseActivity
{
    @BindView(R.id.lv_ranking)         ListView               mLvRanking;
    @BindView(R.id.load_layout)        LoadLayout             mLoadLayout;
    private                                 Context                appContext;
    private                                 Activity               activity;
    private String categoryId;

    private CompanyRankingInnerAdapter adapter;
    private ListViewLoadingHelper loadingHelper;
    private RefreshLoadMoreHelper refreshLoadMoreHelper;

    /**
     * Last page whose rows were shown. refresh sets it to 1, and it advances only when a page
     * returns rows, so loadNextPage always asks for currentPage + 1.
     */
    private int currentPage;
    /**
     * Set when a page comes back empty or shorter than the page size. loadNextPage will not
     * request past it until refresh clears it.
     */
    private boolean noMoreData;
    /**
     * Prevents overlapping requests: it is set before each request and cleared only in that
     * request's onComplete.
     */
    private boolean loading;

    /**
     * Holds the most recent request, overwritten by each requestPage call and cancelled in
     * onDestroy.
     */
    private Call request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so both are already set if the base class's creation path
        // calls createDataView or initData, which read them.
        appContext = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createDataView() {
        return View.inflate(activity, R.layout.activity_company_ranking_inner, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtil.cancel(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Jumps back to the first row, because refresh below replaces the list with page 1.
        mLvRanking.setSelection(0);

        refresh();
    }

    private void initViews()
    {
        ButterKnife.bind(activity);
        setDividerVisible(true);
        adapter = new CompanyRankingInnerAdapter(appContext, Glide.with(this), null, new CompanyRankingInnerAdapter.OnCompanyActionListener()
        {
            @Override
            public void onFollowClick(final CompanyRankingInnerData data, final LinearLayout ivFollow)
            {
                // The progress view stays visible while the follow request runs and is hidden in
                // onComplete.
                ivFollow.setVisibility(View.VISIBLE);
                // Platform-company rankings use the platform tag type; any other user_type,
                // including null, uses the normal-company tag.
                String tagType = CompanyInterfaceConstants.RankingUserType.PLATFORM_COMPANY.value.equals(data.user_type) ? CompanyInterfaceConstants.CommonTagType.PLATFORM_COMPANY.value : CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value;

                FollowApi.follow(appContext, data.id, tagType, new HttpCallback()
                {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Updates the row's model locally instead of reloading the page, then
                        // redraws so the row shows the followed state.
                        data.is_follow = "1";
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        ivFollow.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        // A failed follow leaves is_follow unchanged, so the row keeps its
                        // previous state.
                        return true;
                    }
                });

            }

            @Override
            public void onUnfollowClick(final CompanyRankingInnerData data, final LinearLayout ivFollow)
            {
                ivFollow.setVisibility(View.VISIBLE);
                String tagType = CompanyInterfaceConstants.RankingUserType.PLATFORM_COMPANY.value.equals(data.user_type) ? CompanyInterfaceConstants.CommonTagType.PLATFORM_COMPANY.value : CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value;

                FollowApi.unfollow(appContext, data.id, tagType, new HttpCallback()
                {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Mirrors onFollowClick: marks the row as not followed and redraws it.
                        data.is_follow = "0";
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        ivFollow.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        return true;
                    }
                });
            }

            @Override
            public void onCompanyClick(CompanyRankingInnerData data)
            {
                // The company id is passed under the same extra key that readIntentData uses for
                // the category id on this screen.
                Intent intent = new Intent(appContext, CompanyDetailActivity.class).putExtra("request_data", data.id);
                activity.startActivity(intent);
            }
        });
        mLvRanking.setAdapter(adapter);
        // The helpers are created here because initListener and refresh both call them, which is
        // why initData runs this method first.
        refreshLoadMoreHelper = new RefreshLoadMoreHelper(mLvRanking);
        loadingHelper = new ListViewLoadingHelper(mLoadLayout, mLvRanking);
    }

    private void refresh()
    {
        // Does nothing while any request, first page or next page, is in flight; a refresh skipped
        // this way is not retried later.
        if (loading) return;
        // Resetting paging here makes the response replace the adapter's rows instead of appending
        // to them.
        currentPage = 1;
        noMoreData = false;
        loading = true;
        loadingHelper.setLoading();
        requestPage(false, currentPage);
    }

    @Override
    protected void initListener()
    {
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows loading at once and starts the refresh after 300 ms.
                loadingHelper.setLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                },300L);
            }
        });
        mLvRanking.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            // true when the last or second-to-last item is visible
            private boolean nearEnd;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only once scrolling stops, and switches the footer to loading only if a
                // request actually started.
                if (scrollState == SCROLL_STATE_IDLE && nearEnd)
                {
                    if (loadNextPage()) {
                        refreshLoadMoreHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 5, 4 visible and 10 in total gives 9 >= 9, so the list
                // counts as near its end one row early.
                nearEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyRankingInnerData data = (CompanyRankingInnerData) parent.getAdapter().getItem(position);
                boolean isPlatform = CompanyInterfaceConstants.RankingUserType.PLATFORM_COMPANY.value.equals(data.user_type);
                String tagType = isPlatform ? CompanyInterfaceConstants.CommonTagType.PLATFORM_COMPANY.value : CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value;
                FollowApi.openDetail(activity, tagType, data.id, null);
            }
        });
    }

    /**
     * Returns true only when it started a request. It returns false while loading, after the last
     * page, or when offline. Offline, it shows the loading footer briefly and swaps in the error
     * footer after 300 ms.
     */
    private boolean loadNextPage()
    {
        if (loading || noMoreData)
        {
            return false;
        }
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(appContext);
        if (!networkAvailable)
        {
            refreshLoadMoreHelper.setFooterViewStartLoading();
            ActivityUtil.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    refreshLoadMoreHelper.setFooterViewLoadingError();
                }
            },300L);
            return false;
        }

        loading = true;
        // currentPage is not advanced until the response has rows, so a page that failed is asked
        // for again on retry.
        requestPage(true, currentPage + 1);
        return true;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData()
    {
        // initViews comes first because initListener uses the helpers it creates.
        initViews();
        initListener();
        // Must run before refresh, because requestPage sends categoryId as the catid parameter.
        readIntentData();
        refresh();
    }

    @Override
    protected void onStatusChanged(int what)
    {

    }
    /**
     * Fetches one page. With nextPage true the rows are appended to the adapter; with false they
     * replace its rows, and the empty view is shown when there are none.
     */
    private void requestPage(final boolean nextPage, final int page){
        loadingHelper.setLoading();
        HttpRequest request = new HttpRequest(appContext, new HttpCallback()
        {
            // Tells onComplete whether to set the footer from noMoreData. Each call builds a new
            // callback, so it starts out false.
            public boolean succeeded;
            @Override
            public void onSuccess(JSONObject result)
            {
                // Ignores responses that arrive after the activity starts finishing, so no views
                // on a closing screen are touched.
                if (isFinishing()) {
                    return;
                }

                succeeded = true;
                JSONObject data = getDataObjectFromResponse(result);
                if (CollectionUtil.isEmpty(data))
                {
                    noMoreData = true;
                    // An empty first page shows the empty view with no footer; an empty later page
                    // keeps the rows already shown.
                    if (!nextPage) {
                        refreshLoadMoreHelper.removeFooterView();
                        loadingHelper.setEmptyData();
                    }
                    return;
                }
                String catname = data.optString("catname");
                // The title is taken from the response's catname on every page.
                setTitleText(catname);
                JSONArray infoArray = data.optJSONArray("rank_list");
                List<CompanyRankingInnerData> infoList = GsonUtil.parseTypeTokenDataByGson(infoArray, new TypeToken<List<CompanyRankingInnerData>>(){});
                if (CollectionUtil.isEmpty(infoList))
                {
                    noMoreData = true;
                    if (!nextPage) {
                        refreshLoadMoreHelper.removeFooterView();
                        loadingHelper.setEmptyData();
                    }
                    return;
                }

                loadingHelper.removeEmptyView();

                if (nextPage) {
                    adapter.addData(infoList);
                } else {
                    adapter.setData(infoList);
                }

                refreshLoadMoreHelper.addFooterView();

                CompanyRankingInnerActivity.this.currentPage = page;
                // Page size 10 matches the pagecount parameter. With 7 rows this is the last page.
                // With exactly 10 rows noMoreData stays false, and the next scroll asks for page +
                // 1, which may come back empty.
                noMoreData = infoList.size() < Integer.valueOf("10");
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }

                // On failure the footer is left to onFailure, which shows the error footer only
                // for next-page requests.
                if (succeeded) {
                    if (noMoreData) {
                        refreshLoadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        refreshLoadMoreHelper.setFooterViewStartLoading();
                    }
                }
                loading = false;
            }

            @Override
            public boolean onFailure(String code, String msg)
            {
                if (isFinishing()) {
                    return true;
                }

                succeeded = false;
                // The failure is shown on the full-screen loading helper for both kinds of
                // request.
                loadingHelper.setLoadFailed(msg);
                if (nextPage)
                {
                    refreshLoadMoreHelper.setFooterViewLoadingError();
                }
                return true;
            }
        });
        request.addParam("catid",categoryId);
        request.addParam("type","1");
        request.addParam("page", page);
        // Must stay equal to the 10 used for the end-of-list check in onSuccess.
        request.addParam("pagecount","10");
        this.request = request.post("v2/rank/getListOfFiguresDetail");
    }

    private void readIntentData()
    {
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("request_data");
    }

    @Override
    protected String getPageName() {
        return PageName.COMPANY_RANKING_INNER.pageName;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {

        }
    }
}
