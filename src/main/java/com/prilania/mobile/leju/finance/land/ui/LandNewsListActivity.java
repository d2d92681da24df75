/*
 * Shows a server-fed list of land articles in one of three modes picked by an intent extra; the
 * mode sets both the title and the endpoint. The first load and each pull-to-refresh ask for items
 * newer than the first listed item, and load-more asks for items older than the last, sending that
 * item's id and createtime as the cursor. The loading flag lets only one request run at a time.
 * The firstPage flag decides whether a newer page replaces the list or is put in front of it. The
 * loading helper switches the list between loading, empty and failed states.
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

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LandNewsListActivity extends BaseActivity {

    @BindView(R.id.load_layout)
    protected LoadLayout loadLayout;

    @BindView(com.prilania.mobile.leju.finance.lib.R.id.listView)
    ListView listView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.back)
    public ImageView mBack;

    @BindView(R.id.tv_title)
    public TextView mTitle;

    private ListViewLoadingHelper loadingHelper;

    private HomeHotAdapter adapter;

    private Context context;

    /**
     * True from the start of a request until its success, failure or completion callback runs;
     * while it is true, new requests are dropped.
     */
    private boolean loading;
    /**
     * Sent as the "down" parameter, and compared with a request's type to pick the boundary item
     * and whether results are appended or replace or prepend.
     */
    public int olderType = 0;
    public int newerType = 1;
    //1=土地周报 2=土地预告 3=资讯列表
    public String newsListType = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_land_news_list_layout;
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        // If the extra is missing this becomes null: the title falls to "资讯列表" and the request
        // goes to the weekNews endpoint, since null matches neither "2" nor "3".
        newsListType = getIntent().getStringExtra("news_list_type_Key");
        // Order matters: initListener creates loadingHelper, and initPresenter attaches the error
        // listener to it.
        initListener();
        initPresenter();
    }

    @Override
    protected void initListener() {
        if ("2".equals(newsListType)) {
            mTitle.setText("土地预告");
        } else if ("1".equals(newsListType)) {
            mTitle.setText("土地周报");
        } else {
            mTitle.setText("资讯列表");
        }
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null);
        loadLayout.setEmptyViewLayoutFill(emptyView);

        loadingHelper = new ListViewLoadingHelper(loadLayout, listView);

        adapter = new HomeHotAdapter(context, Glide.with(this), null);
        listView.setAdapter(adapter);
        // The first request sends an empty id and time, so it carries no cursor; firstPage is
        // still true, so a non-empty result replaces the adapter contents.
        requestNewsList(newerType, "", "");
        listView.setOnItemClickListener((parent, view, position, id) -> onNewsItemClick(parent, view, position, id));
    }

    private void onNewsItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleBean newsData = (ArticleBean) parent.getItemAtPosition(position);
        IntentUtils.redirectNewsDetail(context, newsData);
    }

    @Override
    protected void initPresenter() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadNewerNews(refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadOlderNews(refreshLayout));
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: show loading, close the load-more footer, then after 1000 ms ask for
                // newer items using the last stored boundary values.
                loadingHelper.setLoading();
                mRefreshLayout.finishLoadMore();
                WindowUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        requestNewsList(newerType, boundaryId,
                                boundaryTime);
                    }
                }, 1000L);
            }
        });
    }

    private void loadNewerNews(RefreshLayout refreshLayout) {
        // For example, with list [A(id 7), B(id 5)], a refresh sends A's id 7 and time, while
        // load-more sends B's id 5 and time.
        boundaryId = getBoundaryId(newerType);
        boundaryTime = getBoundaryTime(newerType);
        requestNewsList(newerType, boundaryId, boundaryTime);
    }

    private void loadOlderNews(RefreshLayout refreshLayout) {
        boundaryId = getBoundaryId(olderType);
        boundaryTime = getBoundaryTime(olderType);
        requestNewsList(olderType, boundaryId, boundaryTime);
    }

    String boundaryId = "";
    String boundaryTime = "";

    public void requestNewsList(final int type, String id, String createTime) {

        // A request made while another runs is dropped; the refresh indicator is closed so the
        // pull gesture does not stay open.
        if (loading) {
            mRefreshLayout.finishRefresh();
            return;
        }
        loading = true;
        loadingHelper.setLoading();

        final NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                if (isFinishing()) return;
                loading = false;
                mRefreshLayout.finishRefresh();
                if (isFinishing()) return;
                JSONArray dataRes = data.optJSONArray("data");
                // With no "data" array the empty state is shown; the adapter is only reset when it
                // already holds nothing, so loaded items stay.
                if (dataRes == null) {
                    if (adapter.getCount() == 0) {
                        adapter.replaceItems((List<ArticleBean>) null);
                    }
                    loadingHelper.setEmptyData();
                    return;
                }
                List<ArticleBean> newsList = GsonUtil.parseTypeTokenDataByGson(dataRes, new TypeToken<List<ArticleBean>>() {
                });
                // Newer pages go through setNewsList (replace or prepend); older pages are
                // appended.
                if (type == newerType) {
                    mRefreshLayout.finishRefresh();
                    if (newsList != null) {
                        setNewsList(newsList);
                    } else {
                        setNewsList(null);
                    }
                } else {
                    if (newsList != null) {
                        appendNewsList(newsList);
                    } else {
                        appendNewsList(null);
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
            public boolean onFailure(final String errCode, final String errorMsg) {
                loading = false;
                if (isFinishing()) return true;
                mRefreshLayout.finishRefresh();
                // The failure view with its retry click only appears while nothing has been loaded
                // by a newer request; later failures keep the current list.
                if (type == newerType && firstPage) {
                    loadingHelper.setLoadFailed(context.getResources().getString(R.string.empty_load_data_str_1));
                }
                return false;
            }
        });
        request.putParam("down", type);//0是向下加载 1是向上刷新
        request.putParam("createtime", createTime);
        request.putParam("id", id);
        // "2" posts to advance, "3" to newsMore, and anything else, including "1" and null, to
        // weekNews.
        if ("2".equals(newsListType)) {
            request.post("v32/landnew/advance");
        } else if ("3".equals(newsListType)) {
            request.post("v32/landnew/newsMore");
        } else {
            request.post("v32/landnew/weekNews");
        }
    }

    /**
     * Turns false only when a newer request returns a non-empty list; empty results leave it true,
     * so the next refresh again sends no cursor.
     */
    boolean firstPage = true;

    /**
     * Adds a newer page: the first non-empty page replaces the list and later ones go in front; an
     * empty result shows the empty view only if nothing has loaded yet.
     */
    public void setNewsList(List<ArticleBean> newsList) {
        if (newsList == null || newsList.isEmpty()) {
            if (firstPage) {
                adapter.replaceItems((List<ArticleBean>) null);
                loadingHelper.setEmptyData();
            } else {
                loadingHelper.removeEmptyView();
                adapter.notifyDataSetChanged();
            }
            return;
        }
        loadingHelper.removeEmptyView();
        if (firstPage) {
            adapter.replaceItems(newsList);
            firstPage = false;
        } else {
            adapter.prependItems(newsList);
        }

    }

    /**
     * Adds an older page at the end; an empty or null page marks no more data, which stops further
     * load-more.
     */
    public void appendNewsList(List<ArticleBean> newsList) {
        mRefreshLayout.finishLoadMore();
        loadingHelper.removeEmptyView();
        if (newsList != null && !newsList.isEmpty()) {
            adapter.appendItems(newsList);
            return;
        }
        mRefreshLayout.setNoMoreData(true);
    }

    @Override
    protected void onStatusChanged(int state) {

    }

    /**
     * Returns "" (no cursor) when the adapter has no items, or for a newer request before the
     * first page has loaded; otherwise returns the id of the last item for older requests or the
     * first item for newer ones.
     */
    String getBoundaryId(int pullFlag) {
        if (adapter.getItems() == null) return "";
        if (adapter.getItems().size() <= 0) return "";

        if (pullFlag == olderType) {
            return ((ArticleBean) adapter.getItems().get(adapter.getItems().size() - 1)).id;
        } else if (pullFlag == newerType) {
            if (firstPage) return "";
            return ((ArticleBean) adapter.getItems().get(0)).id;
        }
        return "";
    }

    /**
     * Same rules as getBoundaryId, but returns the boundary item's createtime.
     */
    String getBoundaryTime(int pullFlag) {
        if (adapter.getItems() == null) return "";
        if (adapter.getItems().size() <= 0) return "";

        if (pullFlag == olderType) {
            return ((ArticleBean) adapter.getItems().get(adapter.getItems().size() - 1)).createtime;
        } else if (pullFlag == newerType) {
            if (firstPage) return "";
            return ((ArticleBean) adapter.getItems().get(0)).createtime;
        }
        return "";
    }


}
