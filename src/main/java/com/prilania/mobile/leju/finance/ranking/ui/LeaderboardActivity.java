/*
 * Shows company ranking sections in a pull-to-refresh list. On start it fills the list from a
 * cached JSON array, then requests fresh rankings and replaces the list with them. After a
 * non-empty response it writes the new array back to the cache. parseRankings flattens each
 * section into typed CompanyRankingData rows (a header, then body rows, plus a footer for list
 * sections) that the adapter renders by display type. Item clicks branch on that type to open a
 * company detail page or the full sales ranking.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.cache.CacheEnum;
import com.prilania.mobile.leju.finance.cache.HttpCacheData;
import com.prilania.mobile.leju.finance.cache.HttpCacheUtil;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.ranking.adapter.CompanyRankingHomeAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingData;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingSalesData;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardActivity extends BaseActivity {

  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.lv_ranking)
  ListView listView;
  @BindView(R.id.load_layout)
  LoadLayout loadLayout;

  private CompanyRankingHomeAdapter adapter;
  private ListViewLoadingHelper loadingHelper;
  /**
   * Holds the request started by requestData so onDestroy can cancel it.
   */
  private Call call;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_leaderboard;
  }

  @Override
  protected void initPresenter() {
  }

  @Override
  protected void initData() {
    // The adapter starts empty; rows arrive through appendItems from the cache or the network.
    adapter = new CompanyRankingHomeAdapter(context, Glide.with(this), null);
    listView.setAdapter(adapter);
    // Only pull-to-refresh is used; the list is never paged.
    refreshLayout.setEnableLoadMore(false);

    // Must run first, because loadCachedData and initListener both use the loadingHelper it
    // creates.
    initViews();
    loadCachedData();
    // Cached rows are already on screen at this point; the request replaces them when it succeeds.
    onStatusChanged(0);
    initListener();
  }

  private void initViews() {
    loadingHelper = new ListViewLoadingHelper(loadLayout, listView);
  }

  private void loadCachedData() {
    JSONArray data = readCache();
    List<CompanyRankingData> rankings = parseRankings(data);
    // When the cache is empty or unreadable, nothing is appended and the empty view stays until
    // the request settles.
    if (CollectionUtil.isNotEmpty(rankings)) {
      adapter.appendItems(rankings);
      loadingHelper.removeEmptyView();
    }
  }

  /**
   * Returns null if nothing is cached under the ranking key, or if the stored text is not a valid
   * JSON array; the parse error is only printed.
   */
  private JSONArray readCache() {
    HttpCacheData cacheData = HttpCacheUtil.getCacheEntry(CacheEnum.COMPANY_RANKING_HOME.key);
    if (null == cacheData) {
      return null;
    }
    JSONArray data = null;
    try {
      data = new JSONArray(cacheData.getCachedContent());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return data;
  }


  @Override
  protected void initListener() {
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The page argument is ignored, so every pull reloads the whole list.
        onStatusChanged(0);
      }
    });

    loadingHelper.setErrorClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Switches to the loading state at once, then waits 300 ms before requesting; requestData
        // sets the loading state again itself.
        loadingHelper.setLoading();
        ActivityUtil.postDelayed(new Runnable() {
          @Override
          public void run() {
            requestData();
          }
        }, 300L);
      }
    });

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the adapter's view type is the ordinal of CompanyRankingDisplayType, so the
        // number maps straight back to the enum.
        final CompanyRankingHomeAdapter.CompanyRankingDisplayType itemViewType = CompanyRankingHomeAdapter.CompanyRankingDisplayType.values()[adapter.getItemViewType(position)];
        final CompanyRankingData data = (CompanyRankingData) parent.getAdapter().getItem(position);
        switch (itemViewType) {
          case RANKING_SALES:
            // A sales row whose user_type equals the platform-company value opens with the
            // platform tag; any other value uses the normal company tag.
            boolean isPlatformCompany = CompanyInterfaceConstants.RankingUserType.PLATFORM_COMPANY.value.equals(data.sales.user_type);
            CompanyInterfaceConstants.CommonTagType tagType = isPlatformCompany
              ? CompanyInterfaceConstants.CommonTagType.PLATFORM_COMPANY
              : CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY;

            FollowApi.openDetail(LeaderboardActivity.this, tagType.value, data.sales.rank_id, null);
            break;
          // Footer rows carry their section's cat_type, which is sent to
          // SalesRankingDetailActivity as the request_data extra. Header and table rows have no
          // case and do nothing.
          case RANKING_GROUP_FOOTER:
            String cat_type = adapter.getItem(position).cat_type;
            startActivity(new Intent(context, SalesRankingDetailActivity.class).putExtra("request_data", cat_type));
            break;
        }
      }
    });
  }

  @Override
  protected void onStatusChanged(int page) {
    requestData();
  }

  @OnClick(R.id.back)
  public void onViewClicked() {
    finish();
  }


  private void requestData() {
    loadingHelper.setLoading();

    call = new HttpRequest(context, new HttpCallback() {
      @Override
      public void onSuccess(JSONObject response) {
        refreshLayout.finishRefresh();
        loadLayout.hide();
        // Rows are cleared before the response is checked. An empty response therefore leaves an
        // empty list with the empty view, and the cache keeps its earlier content.
        adapter.clearItems();

        JSONArray data = getDataArrayFromResponse(response);
        List<CompanyRankingData> rankings = parseRankings(data);
        if (CollectionUtil.isEmpty(rankings)) {
          loadingHelper.setEmptyData();
          return;
        }

        // Stores the raw array rather than the parsed rows, so readCache and parseRankings rebuild
        // the same rows on the next start.
        HttpCacheUtil.putCacheEntry(CacheEnum.COMPANY_RANKING_HOME.key, data.toString());

        loadingHelper.removeEmptyView();

        adapter.appendItems(rankings);
      }

      @Override
      public void onComplete() {
        refreshLayout.finishRefresh();
      }

      @Override
      public boolean onFailure(String code, String msg) {
        refreshLayout.finishRefresh();
        // Shows the failure message; the error view's click listener set in initListener retries
        // the request.
        loadingHelper.setLoadFailed(msg);

        return true;
      }
    }).request("v2/data/getRankings");
  }

  /**
   * Example: a TAB section plus a LIST section with 3 sales entries yields 7 rows (header and
   * table, then header, 3 sales rows and a footer). Section types other than TAB and LIST add no
   * rows. Empty input returns null rather than an empty list.
   */
  private List<CompanyRankingData> parseRankings(JSONArray data) {
    if (CollectionUtil.isEmpty(data)) {
      return null;
    }

    List<CompanyRankingData> rankings = new ArrayList<>();

    for (int i = 0; i < data.length(); i++) {
      JSONObject rankingJSONObject = data.optJSONObject(i);
      String rankingType = rankingJSONObject.optString("type");
      CompanyInterfaceConstants.CompanyRankingSkipType skipType = CompanyInterfaceConstants.CompanyRankingSkipType.getRankingType(rankingType);
      switch (skipType) {
        case TAB:
          addTabSection(rankings, rankingJSONObject);
          break;
        case LIST:
          addListSection(rankings, rankingJSONObject, CompanyInterfaceConstants.CompanyRankingSkipType.LIST);
          break;
      }
    }

    return rankings;
  }

  /**
   * Parses the whole data_list object into one table-layout row. If parsing yields null, the
   * section is dropped, header included.
   */
  private void addTabSection(List<CompanyRankingData> rankings, JSONObject rankingJSONObject) {
    CompanyRankingData data = GsonUtil.parseDataByGson(rankingJSONObject.optJSONObject("data_list"), CompanyRankingData.class);
    if (data == null) {
      return;
    }
    CompanyRankingData header = buildHeader(rankingJSONObject);
    rankings.add(header);

    data.rankingDisplayType = CompanyRankingHomeAdapter.CompanyRankingDisplayType.RANKING_TABLE_LAYOUT;
    rankings.add(data);
  }

  private void addListSection(List<CompanyRankingData> rankings, JSONObject rankingJSONObject, CompanyInterfaceConstants.CompanyRankingSkipType skipType) {
    JSONObject jsonObject = rankingJSONObject.optJSONObject("data_list");
    // Sections with no data_list object, or with an empty obj array, are skipped whole, so a
    // header never appears without rows.
    if (CollectionUtil.isEmpty(jsonObject)) {
      return;
    }

    TypeToken<List<CompanyRankingSalesData>> typeToken = new TypeToken<List<CompanyRankingSalesData>>() {
    };
    List<CompanyRankingSalesData> salesList = GsonUtil.parseTypeTokenDataByGson(jsonObject.optJSONArray("obj"), typeToken);
    if (CollectionUtil.isEmpty(salesList)) {
      return;
    }

    CompanyRankingData header = buildHeader(rankingJSONObject);
    rankings.add(header);


    // Each sales entry gets its own RANKING_SALES row; the click handler reads it back through the
    // sales field.
    for (CompanyRankingSalesData sales : salesList) {
      CompanyRankingData salesData = new CompanyRankingData();
      salesData.rankingDisplayType = CompanyRankingHomeAdapter.CompanyRankingDisplayType.RANKING_SALES;
      salesData.sales = sales;
      rankings.add(salesData);
    }

    CompanyRankingData footer = buildFooter(rankingJSONObject, skipType);
    rankings.add(footer);
  }

  /**
   * Reads each field with optString, so a missing key does not throw.
   */
  private CompanyRankingData buildHeader(JSONObject rankingJSONObject) {
    CompanyRankingData header = new CompanyRankingData();
    header.rankingDisplayType = CompanyRankingHomeAdapter.CompanyRankingDisplayType.RANKING_GROUP_HEADER;
    header.time = rankingJSONObject.optString("time");
    header.unit = rankingJSONObject.optString("unit");
    header.catname = rankingJSONObject.optString("catname");
    header.cat_type = rankingJSONObject.optString("cat_type");
    header.icon_url = rankingJSONObject.optString("icon_url");
    return header;
  }

  /**
   * The footer keeps only cat_type and the skip type; cat_type is what a footer click sends on.
   */
  private CompanyRankingData buildFooter(JSONObject rankingJSONObject, CompanyInterfaceConstants.CompanyRankingSkipType skipType) {
    CompanyRankingData footer = new CompanyRankingData();
    footer.rankingDisplayType = CompanyRankingHomeAdapter.CompanyRankingDisplayType.RANKING_GROUP_FOOTER;
    footer.cat_type = rankingJSONObject.optString("cat_type");
    footer.rankingSkipType = skipType;
    return footer;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    HttpUtil.cancel(call);
  }
}
