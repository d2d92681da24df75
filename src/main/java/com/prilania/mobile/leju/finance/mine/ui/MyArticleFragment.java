/*
 * Shows one tab of an article list in a pull-to-refresh RecyclerView. It loads pages from the
 * articleList endpoint and lets each row be edited, viewed or deleted. The tab name arrives
 * through setArguments; it picks the request type code, is passed to the adapter and sets the
 * list's opacity. Refresh, retry and onResume reset page to 1 before calling initTitle, while
 * load-more raises page first. The response handler then replaces or appends rows depending on
 * page, and switches the layout between the empty view and the list. The call field holds
 * whichever request was sent last, and onDestroy cancels it and releases the view bindings.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.mine.adapter.MyArticleAdapter;
import com.prilania.mobile.leju.finance.mine.bean.MyArticleBean;
import com.prilania.mobile.leju.finance.ugc.ui.WriteArticleActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的文章
 */
public class MyArticleFragment extends BaseFragment2 {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in cancelRequest, after which the
     * three bound views below are null.
     */
    private Unbinder unbinder;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view)
    RecyclerView list_view;

    private MyArticleAdapter adapter;
    /**
     * 1-based page of the list request: reset to 1 on refresh or retry, raised before a load-more
     * request and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Replaced by the argument in setArguments, then compared with MyArticleActivity.Index titles
     * to pick the request type and the list opacity.
     */
    private String type = "公司";
    /**
     * Set when the editor is opened, so the next onResume refreshes from the top instead of only
     * loading an empty list.
     */
    private boolean needRefresh = false;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Bundle.getString yields null for a missing key, so type can become null; the later
            // TextUtils.equals checks accept null and fall through to their default branches.
            type = args.getString("parameter_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.listview_refresh_loadlayout1, container, false);
        // Binding must happen before initView, which dereferences load_layout, refreshLayout and
        // list_view.
        unbinder = ButterKnife.bind(this, v);
        initView();
        return v;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initData();
        initListener();
        load_layout.setEmptyLayout(R.mipmap.empty_content, "暂无内容", "还没有导入的文章", "刷新",
                v-> this.onRetryClick(v));
        // Rows in the DELETE tab are shown at half opacity.
        if (TextUtils.equals(MyArticleActivity.Index.DELETE.title, type)) {
            list_view.setAlpha(.5f);
        } else {
            list_view.setAlpha(1f);
        }
        LinearLayoutManager ry = new LinearLayoutManager(appContext);
        ry.setOrientation(LinearLayoutManager.VERTICAL);
        list_view.setLayoutManager(ry);
        // The adapter receives the tab name, so it has to be created after setArguments has set
        // type.
        adapter = new MyArticleAdapter(appContext, type);
        list_view.setAdapter(adapter);
        adapter.setActionListener(new MyArticleAdapter.OnArticleActionListener() {
            @Override
            public void onDelete(MyArticleBean content) {
                showDeleteDialog(content);
            }

            @Override
            public void onEdit(MyArticleBean content) {
                Intent intent = new Intent(appContext, WriteArticleActivity.class);
                intent.putExtra("articleid", content.id);
                intent.putExtra("source", "4");
                startActivity(intent);
                // reload the list when returning from the editor
                needRefresh = true;
            }

            @Override
            public void onLook(MyArticleBean content) {

                Intent intent = new Intent(appContext, LookChainActivity.class);
                intent.putExtra("articleid", content.id);
                startActivity(intent);
            }
        });
    }

    private void onRetryClick(View v) {
        load_layout.showLoading();
        // Retry restarts from the first page, so the reply replaces the rows rather than appending
        // to them.
        page = 1;
        initTitle();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        initTitle();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request so the handler sees page > 1 and appends; onFailure undoes it,
        // e.g. a failed request for page 3 leaves page at 2, so the next load-more asks for 3
        // again.
        page++;
        initTitle();
    }

    public void scrollToTop() {
        // Skips when the fragment has no context or refreshLayout is null, either because it is
        // not bound yet or because it was unbound.
        if (appContext == null || refreshLayout == null) return;
        try {
            list_view.scrollToPosition(0);
        } catch (Exception ex) {
        }
        // autoRefresh fires the refresh listener set in initListener, which resets page to 1 and
        // reloads; clearing needRefresh keeps the next onResume from repeating this.
        refreshLayout.autoRefresh();
        needRefresh = false;
    }

    public void clearData() {
        if (adapter != null) {
            // Only closes an open row in the adapter; the loaded articles stay.
            adapter.closeOpenItem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            scrollToTop();
        } else {
            // Without a pending refresh, a fetch happens only when the adapter holds no rows, for
            // example on first display.
            if (adapter != null && adapter.getArticles().size() == 0) {
                load_layout.showLoading();
                page = 1;
                initTitle();
            }
        }
    }

    @Override
    protected void initTitle() {

        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                // The reply can arrive after the activity is gone, and the adapter and views are
                // then left untouched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                JSONArray dataArray = json.optJSONArray("data");
                if (dataArray == null || dataArray.length() == 0) {
                    // An empty reply clears the list only for the first page; for later pages the
                    // rows already shown stay.
                    if (page == 1) {
                        adapter.clearArticles();
                    }
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                List<MyArticleBean> contents = GsonUtil.parseTypeTokenDataByGson(dataArray, new TypeToken<List<MyArticleBean>>() {
                });
                if (contents != null && contents.size() != 0) {
                    // A batch of fewer than 10 rows gets the same setNoMoreData(true) call as the empty-data
                    // branches.
                    if (contents.size() < 10) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    // Page 1 replaces the rows and any later page appends them, e.g. 20 rows on
                    // page 2 after 20 on page 1 make a list of 40.
                    if (page == 1) {
                        adapter.setArticles(contents);
                    } else {
                        adapter.addArticles(contents);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        adapter.clearArticles();
                    }
                    refreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                // Rolls back the increment from onLoadMore, and page never drops below 1.
                if (page > 1) {
                    page--;
                }
                return false;
            }

            @Override
            public void onComplete() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Picks the empty view or the list from the rows the adapter holds after this
                // reply.
                if (adapter.getArticles().size() == 0) {
                    load_layout.showEmpty();
                } else {
                    load_layout.hide();
                }
                // Both finish calls are made whichever gesture started the request, so neither
                // indicator stays spinning.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (!load_layout.isInitialized()) {
                    load_layout.setInitLogoLoading();
                }
            }
        };
        NewsHttpRequest httpRequest = new NewsHttpRequest(appContext, handler);
        // PUBLISH maps to 1, PUBLISHING to 4, and any other tab, including the default and a null
        // type, to 2.
        int nType = TextUtils.equals(type, MyArticleActivity.Index.PUBLISH.title)
                ? 1 : (TextUtils.equals(type, MyArticleActivity.Index.PUBLISHING.title) ? 4 : 2);
        httpRequest.putParam("type", nType);
        httpRequest.putParam("page", page);
        // Asks for 20 rows per page.
        httpRequest.putParam("count", 20);
        // Overwrites call, so cancelRequest can cancel only the newest request.
        call = httpRequest.post("v32/personalarticle/articleList");
    }

    private Call call;

    private void deleteArticle(MyArticleBean article) {
        // The loading view stays up until onComplete shows the empty view or hides the layout.
        load_layout.showLoading();
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The row is removed locally once the server reply succeeds; the list is not
                // reloaded.
                adapter.removeArticle(article);
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return false;
            }

            @Override
            public void onComplete() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (adapter.getArticles().size() == 0) {
                    load_layout.showEmpty();
                } else {
                    load_layout.hide();
                }
            }
        };
        NewsHttpRequest httpRequest = new NewsHttpRequest(appContext, handler);
        httpRequest.putParam("id", article.id);
        // Shares the call field with the list request and replaces any earlier reference.
        call = httpRequest.post("v32/personalarticle/delArticle");
    }

    public void showDeleteDialog(MyArticleBean article) {
        new AlertViewDialog.Builder(activity)
                .setMessage("是否确认删除")
                .setPositiveButton(getString(R.string.m_confirm), (dialog, which) -> {
                    // Only the confirm button sends the delete request.
                    deleteArticle(article);
                })
                .setNegativeButton(getString(R.string.m_cancle), (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    public void cancelRequest() {
        try {
            // Both steps sit in one try, so an exception from either is printed rather than
            // propagated.
            BaseHttpClient.cancelCall(call);
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the fragment cancels the pending request and releases the views.
        cancelRequest();
    }

}
