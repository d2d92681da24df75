/*
 * Lists video search results for the current keyword in a two-column grid that grows page by page.
 * initData builds the grid and its spacing, loadIfEmpty loads the first page while the list is
 * empty, and pull-up load-more asks for each next one. loadData posts the keyword, type 4, a count
 * of 10 and the current page to v32/search/searchMore and appends what comes back. The base
 * class's loading and noMoreData flags keep requests from overlapping or running past the last
 * page, and the stored call is cancelled in onDestroy.
 */
package com.prilania.mobile.leju.finance.search.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.adapter.ChannelVideoAdapter;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.search.bean.Result;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.refreshfinance.FinaceFooter;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONObject;

public class SearchVideoFragment extends BaseFragment {

    /**
     * Inflated view kept across onCreateView calls, so the view lookups and initView run only once
     * per fragment instance.
     */
    private View rootView2;

    private ChannelVideoAdapter adapter;

    private SmartRefreshLayout refreshLayout;

    protected RecyclerView recyclerView;

    protected LoadLayout loadLayout;

    private FinaceFooter footer;

    /**
     * Page number sent with the next request; it starts at 1, is reset to 1 by loadIfEmpty and
     * rises only after a page that brought items.
     */
    private int page = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request that loadData stored in call.
        BaseHttpClient.cancelCall(call);
    }

    protected void onVisibleChanged() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView2) {
            rootView2 = inflater.inflate(R.layout.fragment_search_video, null);

            refreshLayout = rootView2.findViewById(R.id.refreshLayout);
            recyclerView = rootView2.findViewById(R.id.recyclerView);
            footer = rootView2.findViewById(R.id.listFooter);
            loadLayout = rootView2.findViewById(R.id.reprot_load_layout);

            initView();
        }
        return rootView2;
    }

    @Override
    protected void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(appContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new ChannelVideoAdapter(activity, Glide.with(this));
        recyclerView.setAdapter(this.adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        keyword = getKeyword();
        adapter.setKeyword(keyword);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
               // spanIndex receives the span size and itemSpanSize the column index (0 left, 1
               // right), and the logic below uses them that way.
               GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
               int spanIndex = lp.getSpanSize(); //第几列
               int itemSpanSize = lp.getSpanIndex(); //一行占用的列
               //设置上边距
               outRect.top = (int) (15 * LejuApplication.density);
               // Only items taking one of the two columns get side offsets; an item spanning both
               // keeps just the top one. With density 3 and screenWidth 1080: itemWidth 495,
               // spacingSize (1080 - 990) / 3 = 30, leftRightMargin 5, so the left column gets
               // left 30 and right 5, and the right column gets left 5 and right 30.
               if(spanIndex != layoutManager.getSpanCount()){
                   int itemWidth = (int) (165 * LejuApplication.density);
                   int spacingSize = ( LejuApplication.screenWidth - 2 * itemWidth) / 3;
                   int leftRightMargin = spacingSize / 6;

                   //RecyclerView布局所用LayoutParams为GridLayoutManger.LayoutParams,它有个getSpanSize方法,可以获得当前Item占有横向几个网格
                   if(itemSpanSize == 1){
                       outRect.left = leftRightMargin;
                       outRect.right = spacingSize;
                   } else {
                       outRect.right = leftRightMargin;
                       outRect.left = spacingSize;
                   }
               }
           }
        });
    }

    @Override
    protected void initListener() {
        // Pull-down refresh is off; the list grows only through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshlayout -> SearchVideoFragment.this.onLoadMore(refreshlayout));
    }

    private void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more is ignored while a request is running or after the last page was reached.
        if (!this.loading && !this.noMoreData) {
            this.loading = true;
            this.loadData();
        }
    }

    @Override
    public void loadIfEmpty() {
        if (ActivityUtil.isActivityFinishing(this)) {
            return;
        }

        // Reloads from page 1 with the loading view only while the adapter has no items, so
        // returning to a filled list keeps it; before initData creates the adapter this does
        // nothing.
        if (this.adapter != null && this.adapter.getItems().size() == 0) {
            this.page = 1;
            this.loadLayout.showLoading();
            this.loadData();
        }
    }

    @Override
    protected void loadData() {
        // When no keyword is set yet it is read again and handed to the adapter; if it is still
        // empty, no request is made.
        if (TextUtils.isEmpty(this.keyword)) {
            this.keyword = getKeyword();
            this.adapter.setKeyword(this.keyword);
        }

        if (TextUtils.isEmpty(this.keyword)) {
            return;
        }

        this.loading = true;

        // Page size, and also the threshold below which a page counts as the last one.
        final String count = "10";
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (ActivityUtil.isActivityFinishing(SearchVideoFragment.this)) {
                    return;
                }
                JSONObject dataJson = GsonUtil.parseDataObject(response);
                if (null == dataJson) {
                    return;
                }

                Result<ArticleBean> result = GsonUtil.parseTypeTokenDataByGson(dataJson,new TypeToken<Result<ArticleBean>>() {});
                // A missing or empty list ends paging; a full page of 10 keeps it open, while a
                // shorter one is appended and ends it, e.g. 7 items are shown and load-more stops.
                if (result == null || result.list == null || result.list.size() == 0){
                    noMoreData = true;
                }else{
                    if (result.list.size() < Integer.valueOf(count)) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }
                    // page advances only when items arrived, so after a failure the next request
                    // repeats the same page number.
                    page ++;
                    adapter.appendItems(result.list);
                }
                refreshLayout.finishLoadMore(true);

            }

            @Override
            public boolean onFailure(String errorCode, String message) {
                if (ActivityUtil.isActivityFinishing(SearchVideoFragment.this)) {
                    return true;
                }
                // Ends the load-more animation as failed.
                refreshLayout.finishLoadMore(false);
                return false;
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(SearchVideoFragment.this)) {
                    return;
                }

                // The empty view depends on the adapter's total item count, not on this page;
                // clearing loading lets the next load-more start, and the footer learns whether
                // paging ended.
                if (adapter.getItems().size() == 0) {
                    loadLayout.showEmpty();
                    loadLayout.setSingleEmptyText("暂无数据");
                } else {
                    loadLayout.hide();
                }

                loading = false;
                footer.setNoMoreData(noMoreData);
            }
        });
        request.putParam("keyword", this.keyword);
        request.putParam("type", 4);
        request.putParam("count", count);
        request.putParam("page", page);
        // The call is kept so onDestroy can cancel it.
        call = request.post("v32/search/searchMore");
    }
}
