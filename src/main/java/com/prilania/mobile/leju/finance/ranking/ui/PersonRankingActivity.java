/*
 * Shows the full list for one ranking category of people, loaded page by page from
 * "v2/rank/getListOfFiguresDetail" with the category id taken from the "request_data" intent
 * extra. initData reads that id, gives the status bar spacers their height when the bar could be
 * made transparent, builds the adapter and listeners, then loads page 1. Each load-more asks for
 * currentPage + 1, and currentPage only moves forward once a page with rows arrives. Follow and
 * unfollow taps go through FollowApi and flip the row's is_follow flag in place on success. The
 * last request's Call is kept so onDestroy can cancel it.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.ranking.adapter.PersonageRankingHomeAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.PersonageRankingHomeData;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonRankingActivity extends BaseActivity {

    @BindView(R.id.iv_top_cover)
    ImageView ivTopCover;

    @BindView(R.id.status_bar_header)
    View statusBarHeader;

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.lv_sole_list)
    ListView lvSoleList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_empty_layout)
    LinearLayout llEmptyLayout;

    @BindView(R.id.status_bar_header_placeholder)
    View statusBarHeaderPlaceholder;

    @BindView(R.id.iv_top_back_placeholder)
    ImageView ivTopBackPlaceholder;

    @BindView(R.id.ll_top_placeholder)
    LinearLayout llTopPlaceholder;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.load_layout)
    LoadLayout loadLayout;

    /**
     * Last page that returned at least one row; starts at 1 and is the base for the next load-more
     * request.
     */
    private int currentPage = 1;
    PersonageRankingHomeAdapter adapter;
    /**
     * Handle of the most recent page request; each loadPage call overwrites it, so only the latest
     * one can be cancelled.
     */
    private Call call;
    /**
     * Category id from the intent, sent as "catid" on every page request; getStringExtra gives
     * null when the extra is absent.
     */
    private String requestData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_ranking;
    }

    @Override
    protected void onStatusChanged(int page) {

    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        requestData = getIntent().getStringExtra("request_data");
        boolean isSuccess = StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarLightMode(this, false);

        // The spacer views get the measured status bar height only when the bar was made
        // transparent; otherwise they keep their layout height.
        if (isSuccess) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarHeader
                    .getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeightByReflect(this);
            statusBarHeader.setLayoutParams(layoutParams);
            ((LinearLayout.LayoutParams) statusBarHeaderPlaceholder.getLayoutParams()).height =
                    StatusBarUtils.getStatusBarHeightByReflect(this);
            statusBarHeaderPlaceholder.setLayoutParams(layoutParams);
        }
        // Pull-to-refresh is turned off, so only the load-more gesture of refreshLayout starts
        // further requests.
        refreshLayout.setEnableRefresh(false);
        initViews();
        // The first load passes isLoadMore false, so its rows replace the adapter contents and an
        // empty answer shows the empty layout.
        loadPage(false, currentPage);
    }

    private void initViews() {
        // The listener handles follow, unfollow and row taps; the last flag is false here, while
        // PersonageRankingFragment passes true.
        adapter = new PersonageRankingHomeAdapter(context, Glide.with(this), null, new
                PersonageRankingHomeAdapter.PersonageActionListener() {
            @Override
            public void onFollowClick(final PersonageRankingHomeData data, final LinearLayout linearLayout) {
                // The row's progress layout is shown while the request runs and hidden again in
                // onComplete.
                linearLayout.setVisibility(View.VISIBLE);
                // equals is called on the constant, so a null user_type safely falls to the normal
                // personage tag; only an exact match picks the platform tag.
                String tagName = (CompanyInterfaceConstants.RankingUserType.PLATFORM_PERSONAGE.value
                        .equals(data.user_type) ? CompanyInterfaceConstants.CommonTagType.PLATFORM_PERSONAGE
                        : CompanyInterfaceConstants.CommonTagType.NORMAL_PERSONAGE).tagName;
                FollowApi.follow(context, data.id, tagName, new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject responseJson) {
                        // The row's own data object is changed and the adapter redrawn, so the new
                        // follow state shows without reloading the page.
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
                        // Same as the follow case, but marks the row as not followed.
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
                PersonIndexActivity.start2(PersonRankingActivity.this, data.id);
            }
        }, false);
        lvSoleList.setAdapter(adapter);
        initListener();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initListener() {
        ivTopBack.setOnClickListener(this::onBackClick);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one that had rows; with currentPage 2 this
                // requests page 3, and currentPage stays 2 until page 3 returns rows.
                loadPage(true, currentPage + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads from page 1 and replaces the list; this path needs refresh to be enabled
                // again, since initData turns it off.
                loadPage(false, 1);
            }
        });
    }

    /**
     * Sends one page request; isLoadMore decides whether the rows are appended or replace the
     * list, and page becomes currentPage only after a non-empty result.
     */
    private void loadPage(final boolean isLoadMore, final int page) {
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                // Both refresh indicators and the load layout are released before the finishing
                // check, so they stop even when the screen is closing.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                loadLayout.hide();
                if (isFinishing()) {
                    return;
                }
                JSONObject json = getDataObjectFromResponse(responseJson);
                // A missing or empty data object ends the load; the empty layout shows only for a
                // first load, so a load-more past the end leaves the current rows visible.
                if (CollectionUtil.isEmpty(json)) {
                    if (!isLoadMore) {
                        llEmptyLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                String catname = json.optString("catname");
                // Names longer than 8 characters are split after the eighth; an 11-character name
                // becomes 8 characters, a newline, then the last 3.
                if(catname.length() > 8){
                    title.setText(catname.substring(0,8) + "\n" + catname.substring(8));
                } else {
                    title.setText(catname);
                }
                JSONArray jsonArray = json.optJSONArray("rank_list");
                List<PersonageRankingHomeData> list = null;
                if (CollectionUtil.isNotEmpty(jsonArray)) {
                    list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PersonageRankingHomeData data = GsonUtil.parseDataByGson(jsonArray.optJSONObject(i),
                                PersonageRankingHomeData.class);
                        // Entries Gson could not turn into an object are skipped instead of being
                        // added as null.
                        if (data != null) {
                            // Each row is marked as a person row, which selects its view type in
                            // the adapter.
                            data.rankingType = PersonageRankingHomeAdapter.PersonageRankingType.PERSONAGE;
                            list.add(data);
                        }
                    }
                }
                // A rank_list that is missing, empty, or yields no parsed rows is handled like an
                // empty response.
                if (CollectionUtil.isEmpty(list)) {
                    if (!isLoadMore) {
                        llEmptyLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                llEmptyLayout.setVisibility(View.GONE);
                if (isLoadMore) {
                    adapter.appendItems(list);
                } else {
                    adapter.replaceItems(list);
                }
                // currentPage changes only here, so a load-more that fails or returns nothing asks
                // for the same page again next time.
                currentPage = page;
            }

            @Override
            public void onComplete() {
                // Releases the load-more footer once more after the request ends; onSuccess and
                // onFailure also release it.
                refreshLayout.finishLoadMore();
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                refreshLayout.finishLoadMore();
                // The failure message is shown through loadLayout, and the footer is released so
                // load-more can be tried again.
                loadLayout.showError(msg);
                return true;
            }
        });
        request.addParam("catid", requestData);
        // type "2" and a page size of 10 are fixed; page is the only parameter that changes
        // between calls.
        request.addParam("type", "2");
        request.addParam("page", page);
        request.addParam("pagecount", "10");
        call = request.send("v2/rank/getListOfFiguresDetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the request held in call, the most recent one started by loadPage.
        HttpUtil.cancel(call);
    }
}
