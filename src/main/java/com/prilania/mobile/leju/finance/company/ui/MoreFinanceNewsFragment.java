/*
 * Shows a paged list of news articles for one company inside a scrollable container, loading more
 * as the user scrolls to the end. The arguments supply the code sent as news_id and the tab title.
 * onCreateView inflates the layout once, binds the views, builds the adapter and footer helper,
 * attaches listeners and fires the first request. When scrolling comes to rest near the bottom,
 * loadMore passes the createtime of the last loaded article to requestNews, whose handler appends
 * items, updates the footer and clears the loading flag.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class MoreFinanceNewsFragment extends BaseFragment2 implements ScrollableHelper.ScrollableContainer {

  @BindView(R.id.lv_company_dynamic)
  ListView mLvCompanyDynamic;
  /**
   * Kept across calls, so a recreated view reuses the already bound and populated hierarchy
   * instead of inflating and requesting again.
   */
  private View rootView;
  /**
   * Holds only the most recent request, which onDestroy cancels; each new request overwrites it.
   */
  private Call call;

  private List<ArticleBean> articles = new ArrayList<>();
  private HomeHotAdapter adapter;

  /**
   * Set in loadMore and cleared in onComplete; while it is true, loadMore refuses to start another
   * page.
   */
  private boolean loading;
  private boolean noMoreData;
  /**
   * Only ever moves from 1 to 2, after the first non-empty response.
   */
  private int page = 1;
  private RefreshLoadMoreHelper refreshHelper;
  private String newsId;
  /**
   * Replaced in setArguments; Bundle.getString yields null when the key is absent, so the title
   * can end up null.
   */
  private String name = "";

  @Override
  protected void initView() {
    // Order matters: initData creates the adapter and refreshHelper that both the listeners and
    // the first request in initTitle use.
    initData();
    initListener();
    initTitle();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels the latest pending request when the fragment is destroyed.
    BaseHttpClient.cancelCall(call);
  }

  @Override
  public void setArguments(Bundle args) {
    super.setArguments(args);
    newsId = args.getString("code");
    name = args.getString("name");
  }

  @Override
  protected void initData() {
    adapter = new HomeHotAdapter(appContext, Glide.with(this), articles, true);
    mLvCompanyDynamic.setAdapter(adapter);
    refreshHelper = new RefreshLoadMoreHelper(mLvCompanyDynamic);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_company_dynamic, null);
      ButterKnife.bind(this, rootView);
      initView();
    }
    return rootView;
  }

  @Override
  protected void initListener() {
    mLvCompanyDynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleBean bean = (ArticleBean) parent.getAdapter().getItem(position);
        IntentUtils.redirectNewsDetail(appContext, bean);
      }
    });
    mLvCompanyDynamic.setOnScrollListener(new AbsListView.OnScrollListener() {
      private boolean atBottom;

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling comes to rest with the end in view, so one fling leads to
        // at most one request.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atBottom) {
          if (loadMore()) {
            refreshHelper.setFooterViewStartLoading();
          }
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True once the last visible position reaches the second-to-last item. With 20 items,
        // first 12 and 7 visible, 19 >= 19, so the bottom counts as reached one row early; an
        // empty list never counts.
        atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
      }
    });
  }

  private boolean loadMore() {
    // Returns false with no side effects while a request runs or after the end was reached, so the
    // caller leaves the footer unchanged.
    if (loading || noMoreData) return false;
    if (!NetworkUtils.isNetworkAvailable(appContext)) {
      // When offline, shows the loading footer, swaps it for the error footer after 300 ms, and
      // leaves loading false so the next scroll can retry.
      refreshHelper.setFooterViewStartLoading();
      ActivityUtil.postDelayed(new Runnable() {
        @Override
        public void run() {
          refreshHelper.setFooterViewLoadingError();
        }
      }, 300);
      return false;
    }

    loading = true;
    String last_id;
    // The createtime of the last item serves as the paging cursor; an empty list sends an empty
    // string, the same as the first request.
    if (adapter == null || adapter.getCount() < 1) last_id = "";
    else {
      // 获取list中最后一项日期
      ArticleBean lastBean = (ArticleBean) adapter.getItems().get(adapter.getCount() - 1);
      last_id = lastBean.createtime;
    }
    requestNews(last_id);
    return true;
  }

  /**
   * 请求新闻数据
   */
  private void requestNews(String last_id) {
    refreshHelper.setFooterViewStartLoading();
    NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {

      private boolean success;

      @Override
      public void onSuccess(JSONObject response) {
        // Ignores a response that arrives after the hosting activity has started finishing.
        if (ActivityUtil.isActivityFinishing(MoreFinanceNewsFragment.this)) return;
        success = true;
        CompanyDetailData detail = GsonUtil.parseDataByGson(getDataObjectFromResponse(response), CompanyDetailData.class);
        if (detail != null && !CollectionUtil.isEmpty(detail.list)) {
          // Only the first page is checked against a size of 10: 7 articles sets noMoreData, 10
          // keeps paging. Later pages stop only when a response has an empty or missing list.
          if (page == 1) {
            int totalCount = Integer.valueOf("10");
            if (detail.list.size() < totalCount) {
              noMoreData = true;
            }
            page++;
          }
          adapter.appendItems(detail.list);
          refreshHelper.addFooterView();
        } else {
          // A null parse result or an empty list ends paging.
          noMoreData = true;
        }
      }

      @Override
      public void onComplete() {
        if (ActivityUtil.isActivityFinishing(MoreFinanceNewsFragment.this)) return;
        // Success with more data left keeps the loading footer ready for the next scroll. Failure
        // shows the error footer and leaves noMoreData unchanged, so scrolling can retry.
        if (success) {
          if (noMoreData) {
            refreshHelper.setFooterViewHasNoMoreData();
          } else {
            refreshHelper.setFooterViewStartLoading();
          }
        } else {
          refreshHelper.setFooterViewLoadingError();
        }
        // Reset only after the footer is updated; when the activity is finishing, the early return
        // leaves it true.
        loading = false;
      }

      @Override
      public boolean onFailure(String code, String msg) {
        if (ActivityUtil.isActivityFinishing(MoreFinanceNewsFragment.this)) return true;
        success = false;
        return false;
      }
    });
    // createtime carries the paging cursor and news_id the code argument.
    request.addParam("down", "0");
    request.addParam("createtime", last_id);
    request.addParam("news_id", newsId);
    // Keeps the call so onDestroy can cancel it.
    call = request.post("v32/company/getFinanceNews");
  }

  @Override
  protected void initTitle() {
    // Requests the first page with an empty cursor directly, skipping the loading, noMoreData and
    // network checks in loadMore.
    requestNews("");
  }


  @Override
  public View getScrollableView() {
    // Hands ScrollableHelper the list as the inner view whose scroll position it works with.
    return mLvCompanyDynamic;
  }

  @Override
  public CharSequence getTitle() {
    // The tab title comes from the name argument.
    return name;
  }
}
