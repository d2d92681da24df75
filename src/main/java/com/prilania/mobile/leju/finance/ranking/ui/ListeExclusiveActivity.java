/*
 * Shows a paged list fetched from v32/person/singletoplist, ten rows per request, filtered by the
 * integer "type" intent extra, which is 1 when absent. The page field is shared by every request.
 * It is sent as "page", grows by one after each non-empty reply, and decides whether the reply
 * replaces the list (page 1) or is appended. Pull-to-refresh is off, so only the load-more gesture
 * and the error view's retry fetch again, and retry resets to page 1. The empty view appears only
 * when the first page has no rows.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.ranking.adapter.ListeExclusiveAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.ExclusiveListBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONObject;

public class ListeExclusiveActivity extends BaseActivity {
    @BindView(R.id.status_bar_header)
    View statusBarHeader;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty_layout)
    LinearLayout llEmptyLayout;
    @BindView(R.id.status_bar_header_placeholder)
    View statusBarHeaderPlaceholder;
    @BindView(R.id.iv_top_back_placeholder)
    ImageView ivTopBackPlaceholder;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;

    private ListeExclusiveAdapter adapter;

    /**
     * Read from the intent in initData and sent unchanged with every request.
     */
    private int type = 0;
    private int pageSize = 10;
    /**
     * Next page to request, starting at 1; advanced only in onSuccess after rows arrive.
     */
    private int page = 1;

    @Override
    protected void initData() {
        boolean statusBar = StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarLightMode(this, false);
        // Only when the status bar became transparent are both spacer views given the status bar
        // height, keeping the header content below it.
        if (statusBar) {
            //设置头部两个状态栏填充高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarHeader.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeightByReflect(this);
            statusBarHeader.setLayoutParams(layoutParams);
            ((LinearLayout.LayoutParams) statusBarHeaderPlaceholder.getLayoutParams()).height = StatusBarUtils.getStatusBarHeightByReflect(this);
            statusBarHeaderPlaceholder.setLayoutParams(layoutParams);
        }
        // Only load-more stays enabled, so scrolling to the end is the sole gesture that fetches.
        refreshLayout.setEnableRefresh(false);
        loadLayout.showLoading();
        type = getIntent().getIntExtra("type", 1);
        // Sent before initListener creates the adapter; onSuccess uses adapter, so it relies on
        // the reply arriving after initListener returns.
        onStatusChanged(1);
        initListener();
    }

    @Override
    protected void initListener() {
        // Starts with no items; onSuccess fills it.
        adapter = new ListeExclusiveAdapter(context, null);
        listView.setAdapter(adapter);
        initPresenter();
    }

    /**
     * Bound to load-more; it requests whatever page is current, which is the next one not yet
     * shown.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        onStatusChanged(1);
    }

    @Override
    protected void initPresenter() {
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onRefresh(refreshLayout));
        ivTopBack.setOnClickListener(v -> onBackClick(v));
        loadLayout.setErrorClickListener(v -> onErrorRetry(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onErrorRetry(View v) {
        // Restart from the first page so the retried reply replaces the list.
        page = 1;
        onStatusChanged(1);
    }

    @Override
    protected void onStatusChanged(int status) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The loading view and the load-more spinner end on every success, even when the
                // body is empty.
                loadLayout.hide();
                refreshLayout.finishLoadMore();
                // An empty body returns early, leaving page and the empty view untouched.
                if (DataUtils.isEmpty(response)) {
                    return;
                }
                ExclusiveListBean exclusiveListBean = GsonUtil.parseDataByGson(response.toString(), ExclusiveListBean.class);
                if (null != exclusiveListBean && null != exclusiveListBean.data && exclusiveListBean.data.size() > 0) {
                    llEmptyLayout.setVisibility(View.GONE);
                    // For example, a first reply with 10 rows clears and fills the list and page
                    // becomes 2; the next load-more sends page=2, appends, and page becomes 3.
                    if (page == 1) {
                        adapter.clearItems();
                        adapter.replaceItems(exclusiveListBean.data);
                    } else {
                        adapter.appendItems(exclusiveListBean.data);
                    }
                    page++;
                } else {
                    // An empty later page keeps the existing rows and page, so the next load-more
                    // asks for the same page again.
                    if (page == 1) {
                        llEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishLoadMore();
            }

            @Override
            public boolean onFailure(String errorMessage, String message) {
                refreshLayout.finishLoadMore();
                // Shows the server's message on the error view, whose tap retries from page 1.
                loadLayout.showError(message);
                return true;
            }
        });
        // The parameters take the page value at send time; count is pageSize, 10.
        httpRequest.addParam("page", page);
        httpRequest.addParam("count", pageSize);
        httpRequest.addParam("type", type);
        httpRequest.post("v32/person/singletoplist");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liste_exclusive;
    }
}
