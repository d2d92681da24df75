/*
 * Shows a paged list of ranked companies for one category, fetched 10 entries per request from the
 * "v2/rank/getListOfFiguresDetail" endpoint. The category id comes from the launching Intent.
 * initData reads that id, sizes the status-bar spacers, turns off pull-to-refresh, builds the
 * adapter and listeners through initViews, and then requests page 1. loadRankingPage handles both
 * the first load and load-more; its callback sets the title, replaces or extends the adapter's
 * rows, and advances currentPage. Row actions follow or unfollow a company through FollowApi and
 * flip that row's is_follow flag, or open the company detail screen.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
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
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.ranking.adapter.CompanyRankingInnerAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingInnerData;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class CompanyRankingActivity extends BaseActivity {

    /**
     * These view fields are assigned by CompanyRankingActivity_ViewBinding and set back to null
     * when it unbinds.
     */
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
    @BindView(R.id.status_bar_header_placeholder)
    View statusBarHeaderPlaceholder;
    @BindView(R.id.ll_top_placeholder)
    LinearLayout llTopPlaceholder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_empty_layout)
    LinearLayout llEmptyLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.iv_top_back_placeholder)
    ImageView ivTopBackPlaceholder;
    /**
     * Category id sent as "catid" on every page request; it is read from the "request_data" extra
     * and stays null if that extra is absent.
     */
    private String catId;
    /**
     * Last page that returned rows. Load-more asks for currentPage + 1, and the value moves
     * forward only when that page is non-empty, so an empty page 2 leaves it at 1 and the next
     * load-more asks for page 2 again.
     */
    private int currentPage = 1;
    private CompanyRankingInnerAdapter adapter;
    /**
     * Only the most recent page request is kept, because each loadRankingPage call overwrites it;
     * onDestroy cancels whichever call is stored here.
     */
    private Call rankingCall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_ranking;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        // The same "request_data" key is reused when opening CompanyDetailActivity below, where it
        // carries a company id instead.
        catId = getIntent().getStringExtra("request_data");

        // 允许状态栏透明
        boolean isNeedTransparent = StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarLightMode(this, false);
        // Only when the status bar was made transparent do the header and its placeholder get the
        // bar's height, leaving space for the bar above the content.
        if (isNeedTransparent) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarHeader.getLayoutParams();
            params.height = StatusBarUtils.getStatusBarHeightByReflect(this);
            statusBarHeader.setLayoutParams(params);

            ((LinearLayout.LayoutParams) statusBarHeaderPlaceholder.getLayoutParams()).height = StatusBarUtils.getStatusBarHeightByReflect(this);
            statusBarHeaderPlaceholder.setLayoutParams(params);
        }

        // Pull-down refresh is switched off, so load-more is the gesture left; the onRefresh
        // handler would reload page 1.
        refreshLayout.setEnableRefresh(false);
        initViews();
        // The first load passes isLoadMore false, so the adapter's rows are replaced and an empty
        // result shows the empty layout.
        loadRankingPage(false, currentPage);
    }


    private void initViews() {
        // The third constructor argument is null; the listener's three callbacks handle follow,
        // unfollow and row taps.
        adapter = new CompanyRankingInnerAdapter(context, Glide.with(this), null, new CompanyRankingInnerAdapter.OnCompanyActionListener() {
            @Override
            public void onFollowClick(final CompanyRankingInnerData data, final LinearLayout view) {
                // The row's view is shown while the follow request runs and hidden again in
                // onComplete.
                view.setVisibility(View.VISIBLE);
                // Platform companies get the platform tag type. Any other user_type, including
                // null, falls back to the normal-company tag, because equals is called on the
                // constant.
                String tagType = CompanyInterfaceConstants.RankingUserType.PLATFORM_COMPANY.value.equals(data.user_type)
                        ? CompanyInterfaceConstants.CommonTagType.PLATFORM_COMPANY.value
                        : CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value;
                FollowApi.follow(context, data.id, tagType, new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // On success the flag becomes "1" and the whole list is redrawn so the row
                        // shows the followed state; on failure the flag keeps its old value.
                        data.is_follow = "1";
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String errorCode, String msg) {
                        return true;
                    }
                });
            }

            @Override
            public void onUnfollowClick(final CompanyRankingInnerData data, final LinearLayout view) {
                view.setVisibility(View.VISIBLE);
                String tagType = CompanyInterfaceConstants.RankingUserType.PLATFORM_COMPANY.value.equals(data.user_type)
                        ? CompanyInterfaceConstants.CommonTagType.PLATFORM_COMPANY.value
                        : CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value;
                FollowApi.unfollow(context, data.id, tagType, new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Mirrors follow: after a successful request, "0" marks the company as no
                        // longer followed.
                        data.is_follow = "0";
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String errorCode, String msg) {
                        return true;
                    }
                });
            }

            @Override
            public void onCompanyClick(CompanyRankingInnerData data) {
                // Opens the detail screen with the company id passed under the "request_data" key.
                Intent companyDetail = new Intent(context, CompanyDetailActivity.class).putExtra("request_data", data.id);
                context.startActivity(companyDetail);
            }
        });
        lvSoleList.setAdapter(adapter);

        initListener();
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    protected void initListener() {
        ivTopBack.setOnClickListener(v -> onBackClick(v));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page number is derived from currentPage, not from how many rows the
                // list holds.
                loadRankingPage(true, currentPage + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadRankingPage(false, 1);
            }
        });
    }


    /**
     * pageNumber is the page to fetch. isLoadMore decides whether rows are appended or replace the
     * list, and whether an empty response shows the empty layout.
     */
    private void loadRankingPage(final boolean isLoadMore, final int pageNumber) {
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Both loading indicators are stopped before the isFinishing check, so they are
                // settled even when the screen is closing.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                loadLayout.hide();
                if (isFinishing()) {
                    return;
                }

                JSONObject data = getDataObjectFromResponse(jsonObject);
                // A missing or empty data object ends the load. On a first load the empty layout
                // is shown; on load-more the existing rows stay.
                if (CollectionUtil.isEmpty(data)) {
                    if (!isLoadMore) {
                        llEmptyLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                String catName = data.optString("catname");
                // Category names longer than 8 characters wrap after the 8th character: a
                // 10-character name shows 8 characters, a newline, then the last 2.
                if (catName.length() > 8) {
                    title.setText(catName.substring(0, 8) + "\n" + catName.substring(8));
                } else {
                    title.setText(catName);
                }
                List<CompanyRankingInnerData> innerDataList = GsonUtil.parseTypeTokenDataByGson(
                        data.optJSONArray("rank_list"),
                        new TypeToken<List<CompanyRankingInnerData>>() {
                        });

                if (CollectionUtil.isEmpty(innerDataList)) {
                    if (!isLoadMore) {
                        llEmptyLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                llEmptyLayout.setVisibility(View.GONE);
                if (isLoadMore) {
                    adapter.addData(innerDataList);
                } else {
                    adapter.setData(innerDataList);
                }
                // currentPage is recorded only after rows arrived, so an empty page is not skipped
                // past.
                currentPage = pageNumber;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                // finishLoadMore(false) reports the load-more as failed to the refresh layout.
                // currentPage is untouched, so the next load-more asks for the same page.
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh();
                loadLayout.hide();
                if (isFinishing()) {
                    return true;
                }
                return false;
            }
        });
        request.addParam("catid", catId);
        request.addParam("type", "1");
        request.addParam("page", pageNumber);
        // Page size is 10 entries per request.
        request.addParam("pagecount", "10");
        rankingCall = request.sendRequest("v2/rank/getListOfFiguresDetail");

    }

    @Override
    protected void onStatusChanged(int loadType) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the call stored last is cancelled; an earlier request that was overwritten in
        // rankingCall is not tracked here.
        HttpUtil.cancelCall(rankingCall);
    }
}
