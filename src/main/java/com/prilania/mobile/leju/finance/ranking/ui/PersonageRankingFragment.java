/*
 * Tab page listing people rankings grouped by category, built from the "v2/rank/getListOfFigures"
 * response. parseRankingList flattens each category in "top_list" into a header row, its person
 * rows and, when the category has more than 3 entries in total, a footer row that opens
 * PersonageRankingDetailActivity on tap. At creation the last cached response is shown first; each
 * fetch then replaces the list and, when it parsed to rows, overwrites that cache. Fetches start
 * from onLoadData, every onResume and each time the fragment is shown again, while loadingHelper
 * switches the list between loading, empty, error and content states.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.LejuApplication;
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
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.ranking.adapter.PersonageRankingHomeAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.PersonageRankingHomeData;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonageRankingFragment extends BaseFragment {

    /**
     * Inflated once and reused, so later onCreateView calls return the same views without running
     * init again.
     */
    private View rootView;

    @BindView(R.id.lv_ranking)
    ListView mLvRanking;

    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;
    private PersonageRankingHomeAdapter adapter;
    private ListViewLoadingHelper loadingHelper;
    private Call call;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personage_ranking, null);
            init();
        }
        return rootView;
    }

    @Override
    protected void init() {
        // Order matters: initAdapter binds the views and creates adapter and loadingHelper, which
        // initListeners and showCachedList both use.
        initAdapter();
        initListeners();
        showCachedList();
    }

    /**
     * 读取缓存数据并先展示
     */
    private void showCachedList(){
        // Nothing is shown and the empty view stays when there is no cache entry, the entry is not
        // valid JSON, or it holds no groups.
        List<PersonageRankingHomeData> list = parseRankingList(readCache());
        if(CollectionUtil.isNotEmpty(list)){
            adapter.replaceItems(list);
            loadingHelper.removeEmptyView();
        }
    }


    /**
     * 读取缓存数据
     */
    private JSONObject readCache(){
        // Same key that fetchRanking writes the raw data object under.
        HttpCacheData cacheData = HttpCacheUtil.getCacheEntry(CacheEnum.PERSONAGE_RANKING_HOME.key);
        if(cacheData == null){
            return null;
        }

        try {
            return new JSONObject(cacheData.getCachedContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        fetchRanking();
    }

    private void refresh(){
        fetchRanking();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment resumes, in addition to the fetch from onLoadData.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches when the fragment becomes visible again; hiding it starts nothing.
        if(!hidden){
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the latest request, since every fetch overwrites call.
        HttpUtil.cancel(call);
    }

    @Override
    public CharSequence getTitle() {
        return LejuApplication.getInstance().getString(R.string.ranking_personage);
    }

    @Override
    protected void initAdapter() {
        // Views are bound here rather than in onCreateView, so this must run before anything reads
        // mLvRanking or mLoadLayout.
        ButterKnife.bind(this, rootView);
        // Follow, unfollow and row-tap handlers match PersonRankingActivity's, but the adapter's
        // last flag is true here.
        adapter = new PersonageRankingHomeAdapter(context, Glide.with(this), null, new PersonageRankingHomeAdapter
                .PersonageActionListener() {
            @Override
            public void onFollowClick(final PersonageRankingHomeData data, final LinearLayout linearLayout) {
                linearLayout.setVisibility(View.VISIBLE);
                // A null or unknown user_type falls to the normal personage tag because equals is
                // called on the constant.
                String tagName = (CompanyInterfaceConstants.RankingUserType.PLATFORM_PERSONAGE.value
                        .equals(data.user_type) ? CompanyInterfaceConstants.CommonTagType.PLATFORM_PERSONAGE
                        : CompanyInterfaceConstants.CommonTagType.NORMAL_PERSONAGE).tagName;
                FollowApi.follow(context, data.id, tagName, new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject responseJson) {
                        // The row is updated in place and redrawn; the ranking is not refetched.
                        data.is_follow = "1";
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onFailure(String errorCode, String msg) {
                        return false;
                    }

                    @Override
                    public void onComplete() {
                        linearLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onUnfollowClick(final PersonageRankingHomeData data, final LinearLayout linearLayout) {
                linearLayout.setVisibility(View.VISIBLE);
                String tagName = (CompanyInterfaceConstants.RankingUserType.PLATFORM_PERSONAGE.value
                        .equals(data.user_type) ? CompanyInterfaceConstants.CommonTagType.PLATFORM_PERSONAGE
                        : CompanyInterfaceConstants.CommonTagType.NORMAL_PERSONAGE).tagName;
                FollowApi.unfollow(context, data.id, tagName, new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject responseJson) {
                        data.is_follow = "0";
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public boolean onFailure(String errorCode, String msg) {
                        return true;
                    }

                    @Override
                    public void onComplete() {
                        linearLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onItemClick(PersonageRankingHomeData data) {
                PersonIndexActivity.start2(context, data.id);
            }

        }, true);

        mLvRanking.setAdapter(adapter);
        // loadingHelper ties mLoadLayout to the list; it is created here so initListeners can
        // attach the retry handler.
        loadingHelper = new ListViewLoadingHelper(mLoadLayout, mLvRanking);
    }

    /**
     * Returns null for a missing or empty object or empty top_list, else a flat list; e.g. a first
     * group with 3 people and total 5 plus a second with 2 people and total 2 gives header, 3
     * people, footer, header, 2 people: 9 rows.
     */
    private List<PersonageRankingHomeData> parseRankingList(JSONObject jsonObject)
    {
        if (CollectionUtil.isEmpty(jsonObject)) {
            return null;
        }
        JSONArray listArray = jsonObject.optJSONArray("top_list");
        if (CollectionUtil.isEmpty(listArray)) {
            return null;
        }

        List<PersonageRankingHomeData> data = new ArrayList<>();
        for (int i = 0; i < listArray.length(); i++) {
            JSONObject json = listArray.optJSONObject(i);
            PersonageRankingHomeData dataBean = new PersonageRankingHomeData();
            // Header rows carry only the category name.
            dataBean.rankingType = PersonageRankingHomeAdapter.PersonageRankingType.GROUP_HEADER;
            dataBean.catname = json.optString("catname");
            data.add(dataBean);
            // A group whose rank_list is missing or empty still keeps its header row.
            List<PersonageRankingHomeData> list = GsonUtil.parseTypeTokenDataByGson(json.optJSONArray("rank_list"),
                    new TypeToken<List<PersonageRankingHomeData>>() {
                    });
            if (CollectionUtil.isNotEmpty(list)) {
                for (PersonageRankingHomeData homeData : list) {
                    homeData.rankingType = PersonageRankingHomeAdapter.PersonageRankingType.PERSONAGE;
                    data.add(homeData);
                }
            }
            // The footer, carrying the group's catid, is added only when total exceeds 3: total 3
            // gives none, total 4 gives one.
            if (json.optInt("total") > 3) {
                PersonageRankingHomeData homeData = new PersonageRankingHomeData();
                homeData.rankingType = PersonageRankingHomeAdapter.PersonageRankingType.GROUP_FOOTER;
                homeData.catid = json.optString("catid");
                data.add(homeData);
            }
        }
        return data;
    }

    private void fetchRanking() {
        // The loading state is set before every request, including the refetches from onResume and
        // onHiddenChanged.
        loadingHelper.setLoading();
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                // Responses that arrive once ActivityUtil reports the host as finishing are
                // dropped.
                if (ActivityUtil.isActivityFinishing(PersonageRankingFragment.this)) {
                    return;
                }
                JSONObject jsonObject = getDataObjectFromResponse(responseJson);
                List<PersonageRankingHomeData> data = parseRankingList(jsonObject);
                // An empty parse shows the empty state and leaves the adapter contents and the
                // cache unchanged.
                if (CollectionUtil.isEmpty(data)) {
                    loadingHelper.setEmptyData();
                    return;
                }

                // Only a response that produced rows is cached, so a later empty answer does not
                // overwrite the last good list.
                HttpCacheUtil.putCacheEntry(CacheEnum.PERSONAGE_RANKING_HOME.key, jsonObject.toString());
                loadingHelper.removeEmptyView();
                adapter.replaceItems(data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                if (ActivityUtil.isActivityFinishing(PersonageRankingFragment.this)) {
                    return true;
                }
                // The error state shows the message; tapping it retries through the listener set
                // in initListeners.
                loadingHelper.setLoadFailed(msg);
                return true;
            }
        });
        // Unlike the detail screen, no page or catid is sent, only type "2".
        request.addParam("type", "2");
        call = request.send("v2/rank/getListOfFigures");
    }

    @Override
    protected void initListeners() {
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state appears at once and the fetch starts 300 ms later;
                // fetchRanking sets loading again when it runs.
                loadingHelper.setLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchRanking();
                    }
                }, 300);
            }
        });
        mLvRanking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's view type is used as an index into PersonageRankingType.values(),
                // so the adapter's type numbers must follow the enum's declaration order.
                PersonageRankingHomeAdapter.PersonageRankingType rankingType = PersonageRankingHomeAdapter.PersonageRankingType.values()[adapter.getItemViewType(position)];
                PersonageRankingHomeData details = (PersonageRankingHomeData) parent.getAdapter().getItem
                        (position);
                switch (rankingType) {
                    // Footer rows open the detail screen with the group's catid as the
                    // "request_data" extra.
                    case GROUP_FOOTER:
                        startActivity(new Intent(activity, PersonageRankingDetailActivity.class).putExtra
                                ("request_data", details.catid));
                        break;
                    // Person rows open the profile through FollowApi.openDetail with the tag
                    // chosen from user_type; header rows match no case and do nothing.
                    case PERSONAGE:
                        boolean isPlatform = CompanyInterfaceConstants.RankingUserType.PLATFORM_PERSONAGE.value.equals(details
                                .user_type);
                        CompanyInterfaceConstants.CommonTagType type = isPlatform ? CompanyInterfaceConstants.CommonTagType.PLATFORM_PERSONAGE :
                                CompanyInterfaceConstants.CommonTagType.NORMAL_PERSONAGE;
                        FollowApi.openDetail(activity, type.tagName, details.id, null);
                        break;

                }
            }
        });
    }

    /**
     * Left empty; fetching is driven by onLoadData, onResume and onHiddenChanged instead.
     */
    @Override
    protected void onLazyLoad() {

    }

}
