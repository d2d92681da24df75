/*
 * Shows a paged list of land video articles fetched from the "v32/landproject/videoList" endpoint,
 * with pull-to-refresh and load-more. initData calls initListener, which builds the empty view,
 * helper and adapter and fires the first refresh, then initPresenter, which wires back, refresh,
 * load-more and retry handlers. Every fetch goes through requestList, which blocks overlapping
 * requests with the loading flag and sends the parsed list to showList to replace it or appendList
 * to add to it. Paging uses lastId and lastCreateTime, read from the last item in the adapter.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.adapter.LandVideoListAdapter;
import com.prilania.mobile.leju.finance.land.bean.LandVidoListDetailBean;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.json.JSONObject;

public class LandVideoListActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.load_layout)
    protected LoadLayout loadLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.back)
    public ImageView mBack;
    @BindView(R.id.title)
    public TextView mTitle;
    private LandVideoListAdapter adapter;
    private ListViewLoadingHelper loadingHelper;
    /**
     * Application context used for inflating the empty view, building the adapter and opening
     * article details.
     */
    private Context appContext;
    /**
     * Set by requestList before posting and cleared by the response handlers, so only one request
     * is in flight at a time.
     */
    private boolean loading;

    /**
     * Sent to the server as the "down" parameter: 0 asks for the next page and 1 asks for a fresh
     * first page.
     */
    public int loadMoreMode = 0;
    public int refreshMode = 1;
    /**
     * Paging cursor; empty strings ask the server for the top of the list.
     */
    String lastId = "";
    String lastCreateTime = "";

    @Override
    protected void initData() {
        // Must be set before initListener, which uses appContext right away.
        this.appContext = this.getApplicationContext();
        // This order matters: initListener creates loadingHelper, and initPresenter registers its
        // error click listener, so swapping the calls would dereference null.
        initListener();
        initPresenter();
    }

    @Override
    protected void initListener() {
        mTitle.setText("土拍直击");
        View view = LayoutInflater.from(appContext).inflate(R.layout.layout_list_empty, null);
        ((TextView) view.findViewById(R.id.tv_view_empty)).setText("暂无数据");
        loadLayout.setEmptyViewLayoutFill(view);
        loadingHelper = new ListViewLoadingHelper(loadLayout, listView);
        adapter = new LandVideoListAdapter(appContext, null);
        listView.setAdapter(adapter);
        // The first load is a refresh with an empty cursor, so the list starts from the top.
        requestList(refreshMode, "", "");
        listView.setOnItemClickListener((parent, view1, position, id) -> openArticle(parent, view1, position, id));
    }

    private void openArticle(AdapterView parent, View view, int position, long id) {
        // Assumes every adapter item is an ArticleBean.
        ArticleBean articleBean = (ArticleBean) parent.getItemAtPosition(position);
        IntentUtils.redirectNewsDetail(appContext, articleBean);
    }

    @Override
    protected void initPresenter() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData(refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore(refreshLayout));
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state, closes any load-more footer, and waits 1000 ms
                // before asking again in refresh mode with the current cursor.
                loadingHelper.setLoading();
                mRefreshLayout.finishLoadMore();
                WindowUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        requestList(refreshMode, lastId, lastCreateTime);
                    }
                }, 1000L);
            }
        });
    }

    private void refreshData(RefreshLayout refreshLayout) {
        // Clearing the cursor makes the refresh request the first page again.
        lastId = "";
        lastCreateTime = "";

        requestList(refreshMode, lastId, lastCreateTime);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // The cursor comes from the last item shown: with 20 items in the adapter, the 20th item's
        // id and createtime are sent.
        lastId = lastId(loadMoreMode);
        lastCreateTime = lastCreateTime(loadMoreMode);

        requestList(loadMoreMode, lastId, lastCreateTime);
    }

    public void requestList(final int down, String id, String createTime) {
        // A call made while a request is running only stops the refresh animation and is dropped.
        if (loading == true) {
            mRefreshLayout.finishRefresh();
            return;
        }
        loading = true;
        loadingHelper.setLoading();
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Skips all UI work once the activity is finishing.
                if (isFinishing()) return;
                loading = false;
                mRefreshLayout.finishRefresh();
                if (isFinishing()) return;
                LandVidoListDetailBean data = GsonUtil
                        .parseDataByGson(GsonUtil.parseDataObject(jsonObject),
                                LandVidoListDetailBean.class);
                // When the body cannot be parsed into a bean, load-more is turned off and the
                // helper is switched to its empty state.
                if (data == null) {
                    mRefreshLayout.setEnableLoadMore(false);

                    if (adapter.getCount() == 0) {
                        adapter.replaceItems(null);
                    }
                    loadingHelper.setEmptyData();
                    mRefreshLayout.setEnableLoadMore(false);
                    return;
                }

                List<ArticleBean> items = data.list;
                // Refresh mode replaces the list and load-more mode appends to it; a null list is
                // passed on so those methods treat it as an empty page.
                if (down == refreshMode) {
                    mRefreshLayout.finishRefresh();
                    if (items != null)
                        showList(items);
                    else
                        showList(null);
                } else {
                    if (items != null) {
                        appendList(items);
                    } else {
                        appendList(null);
                    }
                }
            }

            @Override
            public void onComplete() {
                loading = false;
                if (isFinishing()) return;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public boolean onFailure(String error, String msg) {
                loading = false;
                if (isFinishing()) return true;
                mRefreshLayout.finishRefresh();
                // Only a failed refresh shows the error screen; a failed load-more leaves the
                // current list in place.
                if (down == refreshMode) {// 刷新数据
                    loadingHelper.setLoadFailed(appContext.getResources().getString(R.string.empty_load_data_str_1));
                }
                return false;
            }
        });
        // The mode and the cursor of the last loaded item are sent together, so the server can
        // page from that point.
        request.putParam("down", down);
        request.putParam("createtime", createTime);
        request.putParam("id", id);
        request.post("v32/landproject/videoList");
    }

    @Override
    protected void onStatusChanged(int newStatus) {
    }

    public void showList(List<ArticleBean> data) {
        // An empty first page clears the adapter, shows the empty view and turns off load-more.
        if (data == null || data.isEmpty()) {// 数据为空，显示异常表
            adapter.replaceItems(null);
            loadingHelper.setEmptyData();
            mRefreshLayout.setEnableLoadMore(false);
            return;
        }
        loadingHelper.removeEmptyView();
        adapter.replaceItems(data);
        // Resets the no-more-data flag, so an end of list reached before this refresh does not
        // block loading further pages.
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.setEnableLoadMore(true);
    }

    public void appendList(List<ArticleBean> items) {
        mRefreshLayout.finishLoadMore();
        loadingHelper.removeEmptyView();
        // An empty page marks the end of the list and turns off load-more until the next refresh.
        if (items == null || items.isEmpty()) {// 没有更多数据
            mRefreshLayout.setNoMoreData(true);
            mRefreshLayout.setEnableLoadMore(false);
            return;
        }
        adapter.appendItems(items);
    }

    /**
     * Returns the id of the last adapter item only for loadMoreMode; it returns an empty string
     * for a null or empty list or any other mode.
     */
    String lastId(int mode) {
        String lastId = "";
        if (adapter.getItems() == null) return "";
        if (adapter.getItems().size() <= 0) return "";
        if (mode == loadMoreMode) {
            lastId = adapter.getItems().get(adapter.getItems().size() - 1).id;
        } else if (mode == refreshMode) {

        }
        return lastId;
    }

    /**
     * Works like lastId but returns the last item's createtime.
     */
    String lastCreateTime(int mode) {
        String lastCreateTime = "";
        if (adapter.getItems() == null) return "";
        if (adapter.getItems().size() <= 0) return "";
        if (mode == loadMoreMode) {
            lastCreateTime = adapter.getItems().get(adapter.getItems().size() - 1).createtime;
        } else if (mode == refreshMode) {

        }
        return lastCreateTime;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_land_video_list_layout;
    }
}
