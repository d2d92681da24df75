/*
 * Shows a company ranking list: rows from the last cached home response appear first, and the home
 * ranking request then replaces them and refreshes the cache. parseRankingList turns each response
 * entry into flat rows (a group header, body rows and, for sales lists, a footer), and the adapter
 * picks a layout for each row by its display type. A Timer polls the top ranking and swaps the
 * refreshed share row into the existing list. The timer is started by resume, by showing the
 * fragment and by parsing a stock section, and it is cancelled on pause, hide and destroy. A
 * "request_flag" argument asks the list to scroll to its last row once, after which the flag is
 * cleared.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.cache.CacheEnum;
import com.prilania.mobile.leju.finance.cache.HttpCacheData;
import com.prilania.mobile.leju.finance.cache.HttpCacheUtil;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.ranking.adapter.CompanyRankingHomeAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingData;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingSalesData;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyRankingFragment extends BaseFragment {

    /**
     * Holds the flattened rows; requestTopRanking edits its backing list in place.
     */
    private CompanyRankingHomeAdapter adapter;

    private ListViewLoadingHelper loadingHelper;


    /**
     * Kept so onDestroy can cancel the home request.
     */
    private Call homeCall;

    /**
     * Overwritten by every poll, so only the latest top request can be cancelled.
     */
    private Call topCall;

    /**
     * A new Timer is created on every start because a cancelled Timer cannot schedule again.
     */
    private Timer refreshTimer;

    /**
     * 顶部排行
     */
    private boolean topRequesting;
    /**
     * When true, resumeRanking neither scrolls nor restarts polling.
     */
    private boolean dataLoaded;


    @BindView(R.id.lv_ranking)
    ListView mLvRanking;

    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only once per instance; later calls return the same
        // rootView, so initViews and the cache fill do not run again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_ranking, null);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both stored calls are handed to cancelCall, and the timer is cancelled so its TimerTask
        // stops firing.
        HttpUtil.cancelCall(homeCall);
        HttpUtil.cancelCall(topCall);
        cancelRefreshTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeRanking();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseRanking();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseRanking();
        } else {
            resumeRanking();
        }
    }

    private void resumeRanking() {
        // Nothing happens while the fragment is not visible to the user or has no rows yet; on a
        // first resume before any data arrives, polling starts later from addStockRanking instead.
        if (!getUserVisibleHint() || dataLoaded || adapter.isEmpty()) {
            return;
        }
        // Scrolls to the last row, for example position 11 when there are 12 rows, then consumes
        // the flag.
        if (hasRequestFlag()) {
            mLvRanking.setSelection(adapter.getCount() - 1);
            clearRequestFlag();
        }
        // Polling starts whenever rows exist; a poll changes nothing if the list has no share row.
        startRefreshTimer();
    }

    /**
     * Clearing the flag here means a later resume will not jump to the bottom.
     */
    private void pauseRanking() {
        cancelRefreshTimer();
        clearRequestFlag();
    }

    private boolean hasRequestFlag() {
        // The arguments Bundle is null when the fragment was created without one.
        return getArguments() != null && getArguments().getBoolean("request_flag", false);
    }

    private void clearRequestFlag() {
        if (getArguments() != null) {
            // Writes into the same Bundle, so the flag takes effect only once.
            getArguments().putBoolean("request_flag", false);
        }
    }

    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * The network fetch runs from the lazy-load hook, after cached rows may already be on screen.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        requestHomeRanking();
    }


    protected void onRetry() {

    }

    @Override
    protected void initViews() {
        // The adapter and loadingHelper must exist before the listeners and the cache fill use
        // them.
        initAdapter();
        setupListeners();
        loadCachedRanking();
    }

    private void loadCachedRanking() {
        // A missing or unreadable cache gives null here, and the list keeps its initial state
        // until the network result arrives.
        List<CompanyRankingData> data = parseRankingList(readCachedArray());
        if (CollectionUtil.isNotEmpty(data)) {
            adapter.replaceItems(data);
            loadingHelper.removeEmptyView();
        }
    }

    private JSONArray readCachedArray() {
        // This key is the same one requestHomeRanking writes the raw data array to.
        HttpCacheData entry = HttpCacheUtil.getCacheEntry(CacheEnum.COMPANY_RANKING_HOME.key);
        if (entry == null) {
            return null;
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(entry.getCachedContent());
        } catch (JSONException e) {
            // A malformed cache entry leaves jsonArray null, which is handled the same way as no
            // cache.
            e.printStackTrace();
        }
        return jsonArray;
    }

    @Override
    public CharSequence getTitle() {
        return LejuApplication.getInstance().getString(R.string.ranking_company);
    }

    @Override
    protected void initAdapter() {
        // Glide.with(this) ties image loads to this fragment's lifecycle.
        adapter = new CompanyRankingHomeAdapter(context, Glide
                .with(this), null);

        mLvRanking.setAdapter(adapter);
        // loadingHelper switches mLoadLayout and the list between the loading, empty and failed
        // states.
        loadingHelper = new ListViewLoadingHelper(mLoadLayout, mLvRanking);
    }

    protected void setupListeners() {
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state shows at once, and the request follows 300 ms later.
                loadingHelper.setLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestHomeRanking();
                    }
                }, 300);
            }
        });
        mLvRanking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's view type is used as an ordinal into the enum, so the adapter's
                // view type numbers must follow the enum's declaration order.
                CompanyRankingHomeAdapter.CompanyRankingDisplayType displayType =
                        CompanyRankingHomeAdapter.CompanyRankingDisplayType.values()[adapter.getItemViewType
                                (position)];
                // Only RANKING_SALES rows have sales set; header, share and table rows fall
                // through the switch with no action.
                CompanyRankingData data = (CompanyRankingData) parent.getAdapter().getItem(position);
                switch (displayType) {
                    case RANKING_GROUP_FOOTER:
                        // The footer's cat_type, copied from the section entry in
                        // createGroupFooter, is passed as "request_data".
                        startActivity(new Intent(activity, SalesRankingDetailActivity.class)
                                .putExtra("request_data", adapter
                                        .getItem(position).cat_type));
                        break;
                    case RANKING_SALES:
                        // Any user_type other than the platform value, including null, opens the
                        // detail page as a normal company.
                        boolean isPlatformCompany = CompanyInterfaceConstants.RankingUserType
                                .PLATFORM_COMPANY.value.equals(data.sales.user_type);
                        FollowApi.openDetail(activity, isPlatformCompany ?
                                CompanyInterfaceConstants.CommonTagType.PLATFORM_COMPANY.value : CompanyInterfaceConstants
                                .CommonTagType.NORMAL_COMPANY.value, data.sales.rank_id, null);
                        break;
                }
            }
        });
    }

    private void requestHomeRanking() {
        loadingHelper.setLoading();
        homeCall = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A result that arrives after the host has started finishing is dropped.
                if (ActivityUtil.isActivityFinishing(CompanyRankingFragment.this)) {
                    return;
                }
                // The same array is parsed and, if it yields rows, cached as its string form.
                JSONArray data = getDataArrayFromResponse(jsonObject);
                List<CompanyRankingData> rankingList = parseRankingList(data);
                // An empty or unusable response shows the empty state and leaves the previous
                // cache untouched.
                if (CollectionUtil.isEmpty(rankingList)) {
                    loadingHelper.setEmptyData();
                    return;
                }
                HttpCacheUtil.putCacheEntry(CacheEnum.COMPANY_RANKING_HOME.key, data.toString());
                loadingHelper.removeEmptyView();
                adapter.replaceItems(rankingList);
                if (hasRequestFlag()) {
                    // The scroll is posted rather than run inline after replaceItems, and the flag
                    // is cleared only when the Runnable runs.
                    ActivityUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLvRanking.setSelection(adapter.getCount() - 1);
                            clearRequestFlag();
                        }
                    }, 0);
                }
            }

            @Override
            public boolean onFailure(String resultCode, String error) {
                if (ActivityUtil.isActivityFinishing(CompanyRankingFragment.this)) {
                    return true;
                }
                // On failure, the error text is shown through loadingHelper's failed state.
                loadingHelper.setLoadFailed(error);
                return true;
            }

            @Override
            public void onComplete() {
            }
        }).request("v2/rank/getHome");
    }

    /**
     * Returns null for a null or empty array, otherwise a list that may be empty; entries of any
     * type other than STOCK, TAB or LIST add nothing. Example: a STOCK entry plus a LIST entry
     * with 3 sales gives header, share row, header, 3 sales rows and a footer, so 7 rows.
     */
    private List<CompanyRankingData> parseRankingList(JSONArray data) {
        if (CollectionUtil.isEmpty(data)) {
            return null;
        }
        List<CompanyRankingData> rankingList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject = data.optJSONObject(i);
            CompanyInterfaceConstants.CompanyRankingSkipType rankingType = CompanyInterfaceConstants
                    .CompanyRankingSkipType.getRankingType(jsonObject.optString("type"));
            switch (rankingType) {
                case STOCK:
                    addStockRanking(rankingList, jsonObject);
                    break;
                case TAB:
                    addTableRanking(rankingList, jsonObject);
                    break;
                case LIST:
                    addSalesRanking(rankingList, jsonObject, CompanyInterfaceConstants.CompanyRankingSkipType
                            .LIST);
                    break;
            }
        }
        return rankingList;
    }

    private void addStockRanking(List<CompanyRankingData> rankingList, JSONObject jsonObject) {
        // If data_list cannot be parsed, the whole section is skipped, and no header is added
        // either.
        CompanyRankingData shareRankingData = GsonUtil.parseDataByGson(jsonObject.optJSONObject("data_list"),
                CompanyRankingData.class);
        if (shareRankingData == null) {
            return;
        }
        rankingList.add(createGroupHeader(jsonObject));
        shareRankingData.rankingDisplayType =
                CompanyRankingHomeAdapter.CompanyRankingDisplayType.RANKING_SHARE_LAYOUT;
        rankingList.add(shareRankingData);
        // This also runs when cached data is parsed, so polling can begin before the network
        // result arrives.
        startRefreshTimer();
    }

    private void startRefreshTimer() {
        // Cancelling first keeps at most one timer running; the task fires at once and then every
        // SHARE_UPDATE_INTERVAL milliseconds.
        cancelRefreshTimer();
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not on the main thread.
                requestTopRanking();
            }
        }, 0, StringConstants.SHARE_UPDATE_INTERVAL);
    }

    /**
     * Has the same shape as addStockRanking, but gives the table layout and starts no polling.
     */
    private void addTableRanking(List<CompanyRankingData> rankingList, JSONObject jsonObject) {
        CompanyRankingData rankingData = GsonUtil.parseDataByGson(jsonObject.optJSONObject
                ("data_list"),
                CompanyRankingData.class);
        if (rankingData == null) {
            return;
        }
        rankingList.add(createGroupHeader(jsonObject));
        rankingData.rankingDisplayType =
                CompanyRankingHomeAdapter.CompanyRankingDisplayType.RANKING_TABLE_LAYOUT;
        rankingList.add(rankingData);
    }


    private void addSalesRanking(List<CompanyRankingData> rankingList, JSONObject jsonObject,
                                 CompanyInterfaceConstants.CompanyRankingSkipType skipType) {
        JSONObject dataList = jsonObject.optJSONObject("data_list");
        if (CollectionUtil.isEmpty(dataList)) {
            return;
        }
        // The sales rows come from the "obj" array inside data_list; when that array is empty, the
        // section is left out entirely.
        List<CompanyRankingSalesData> salesList = GsonUtil.parseTypeTokenDataByGson(dataList.optJSONArray("obj"),
                new TypeToken<List<CompanyRankingSalesData>>() {
                });
        if (CollectionUtil.isEmpty(salesList)) {
            return;
        }
        // A section with 5 sales entries gives 7 rows: a header, 5 RANKING_SALES rows and a
        // footer.
        rankingList.add(createGroupHeader(jsonObject));
        for (CompanyRankingSalesData sales : salesList) {
            CompanyRankingData rankingData = new CompanyRankingData();
            rankingData.rankingDisplayType = CompanyRankingHomeAdapter.CompanyRankingDisplayType
                    .RANKING_SALES;
            rankingData.sales = sales;
            rankingList.add(rankingData);
        }
        rankingList.add(createGroupFooter(jsonObject, skipType));
    }

    private CompanyRankingData createGroupHeader(JSONObject jsonObject) {
        CompanyRankingData data = new CompanyRankingData();
        data.rankingDisplayType = CompanyRankingHomeAdapter.CompanyRankingDisplayType
                .RANKING_GROUP_HEADER;
        // optString returns an empty string for a missing key, so these fields are never null.
        data.time = jsonObject.optString("time");
        data.unit = jsonObject.optString("unit");
        data.catname = jsonObject.optString("catname");
        data.icon_url = jsonObject.optString("icon_url");
        return data;
    }

    private CompanyRankingData createGroupFooter(JSONObject jsonObject, CompanyInterfaceConstants
            .CompanyRankingSkipType rankingSkipType) {
        CompanyRankingData data = new CompanyRankingData();
        data.rankingDisplayType = CompanyRankingHomeAdapter.CompanyRankingDisplayType
                .RANKING_GROUP_FOOTER;
        // The item click handler reads this cat_type to open the detail screen.
        data.cat_type = jsonObject.optString("cat_type");
        data.rankingSkipType = rankingSkipType;
        return data;
    }

    private void requestTopRanking() {
        // Stops timer ticks from starting overlapping top requests while one is still in progress.
        if (topRequesting) {
            return;
        }
        topRequesting = true;
        topCall = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                CompanyRankingData shareRankingData = GsonUtil.parseDataByGson(getDataObjectFromResponse
                                (jsonObject),
                        CompanyRankingData.class);
                if (shareRankingData == null) {
                    return;
                }
                shareRankingData.rankingDisplayType =
                        CompanyRankingHomeAdapter.CompanyRankingDisplayType.RANKING_SHARE_LAYOUT;
                // Replaces the existing share row wherever the stock section sits in the list.
                // If there is no share row, nothing is replaced.
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (adapter.getItems().get(i).rankingDisplayType
                            == CompanyRankingHomeAdapter.CompanyRankingDisplayType.RANKING_SHARE_LAYOUT) {
                        // Removing and then inserting at the same index keeps the row's position,
                        // and the break means only the first share row is updated.
                        adapter.getItems().remove(i);
                        adapter.getItems().add(i, shareRankingData);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override
            public void onComplete() {
                // Clearing the guard here lets the next timer tick send a new request.
                topRequesting = false;
            }

            @Override
            public boolean onFailure(String resultCode, String error) {
                // The callback does nothing on failure, so the share row keeps its previous values
                // until a later poll succeeds.
                return true;
            }
        }).requestQuietly("v2/rank/getTop");
    }
}
