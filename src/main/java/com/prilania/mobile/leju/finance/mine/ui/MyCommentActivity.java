/*
 * Lists the signed-in user's own comments, 10 per request, with load-more paging and per-item
 * deletion behind a confirm dialog. The view tree is built once in createDataView, which then runs
 * initListener to wire the views and request the first page. Each later page comes from load-more
 * or retry. The field page advances after every response whose list is non-empty. The adapter
 * calls onDelete, which confirms with the user and then asks the server to delete the comment at
 * that row.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.news.adapter.NewsDetialCommentAdapter;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的评论
 */

public class MyCommentActivity extends BaseActivity implements NewsDetialCommentAdapter.DeleteListener {

    private Context mContext;
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * The next page to request. It is incremented only after a non-empty list arrives.
     */
    private int page = 1;                //页码，默认一页
    private ListView listView;
    private NewsDetialCommentAdapter adapter;
    private View emptyView;
    private RefreshLayout refreshLayout;
    private View rootView;
    private LoadLayout loadLayout;

    @Override
    protected String getPageName() {
        return PageName.MyCommentPage.pageName;
    }

    @Override
    protected View createDataView() {
        // rootView acts as a build-once guard, so repeat calls return the same tree without wiring
        // it again.
        if (rootView == null) {
            mContext = this;
            rootView = getLayoutInflater().inflate(R.layout.my_refresh_layout, null);
            initListener();
        }
        return rootView;
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

        // initListener needs the inflated rootView. A call made before createDataView, or without
        // it, does nothing.
        if (rootView == null) {
            return;
        }

        setTitleText(getString(R.string.m_my_comment));

        loadLayout = (LoadLayout) rootView.findViewById(R.id.mLoading);
        loadLayout.setErrorClickListener(v -> onRetry(v));
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        listView = (ListView) rootView.findViewById(R.id.listview);
        emptyView = rootView.findViewById(android.R.id.empty);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty);
        ImageView iv = (ImageView) emptyView.findViewById(R.id.iv_empty);
        iv.setImageResource(R.mipmap.m_empty_comments);
        textView.setText(R.string.m_empty_commens);
        adapter = new NewsDetialCommentAdapter(this, Glide.with(this), comments, 1);
        adapter.setDeleteListener(this);
        listView.setAdapter(adapter);
        // Pull-to-refresh is off, so only load-more and retry fetch data. Callers in this file
        // pass isReresh=false, so results are appended.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        loadComments(page, false);
    }

    private void onRetry(View v) {
        loadComments(page, false);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadComments(page, false);
    }

    private void loadComments(final int page, final boolean isReresh) {
        // The loading state is shown on every request, including load-more, and is hidden again on
        // success or when a failure leaves rows on screen.
        loadLayout.showLoading();
        NewsHttpRequest requester = new NewsHttpRequest(mContext, new HttpResponseHandler() {

            @Override
            public void onSuccess(org.json.JSONObject response) {
                if (isFinishing()) {
                    return;
                }
                loadLayout.hide();

                // A null "data" ends paging: load-more is disabled, and the empty view is shown
                // only when nothing has loaded yet.
                if (response.isNull("data")) {
                    refreshLayout.setEnableLoadMore(false);
                    if (adapter.getCount() == 0) {
                        listView.setEmptyView(emptyView);
                    }
                    return;
                }
                JSONObject contentObj = response.optJSONObject("data");
                if (contentObj.isNull("list")) {
                    return;
                }
                JSONArray jListArray = contentObj.optJSONArray("list");
                // A missing or empty list returns early without advancing page, so the next
                // load-more asks for the same page again.
                if (jListArray == null || jListArray.length() == 0) {
                    return;
                }
                List<CommentBean> newsListBeans = GsonUtil.parseTypeTokenDataByGson(jListArray, new TypeToken<List<CommentBean>>() {
                });
                if (isReresh) {
                    adapter.clearItems();
                }
                if (newsListBeans != null && newsListBeans.size() > 0) {
                    adapter.appendItems(newsListBeans);
                }
                // The field is advanced here, after a non-empty array, even if parsing yielded no
                // beans.
                MyCommentActivity.this.page++;

                if (adapter.getCount() == 0) {
                    listView.setEmptyView(emptyView);
                }

            }

            @Override
            public boolean onFailure(String msg, String code) {
                if (isFinishing()) {
                    return true;
                }
                // An error is shown full-screen only when there is nothing to display. Otherwise
                // the loading state is removed and the loaded comments stay visible.
                if (adapter.isEmpty()) {
                    loadLayout.showError(code);
                } else {
                    loadLayout.hide();
                }

                return true;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                refreshLayout.finishLoadMore();
            }
        });

        requester.putParam("ucode", UserBean.getInstance().ucode);
        requester.putParam("limit", "10");
        requester.putParam("page", String.valueOf(page));
        requester.post("v32/user/getCommentList");
    }

    @Override
    public void onDelete(CommentBean bean, final int position) {
        AlertViewDialog.Builder builder = new AlertViewDialog.Builder(mContext);
        builder.setMessage(getString(R.string.m_del_comment))
                .setPositiveButton(getString(R.string.m_confirm), (dialog, which) -> {
                    requestDelete(bean.comment_id, position);
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        builder.create().show();
    }

    private void requestDelete(String commentId, final int position) {
        // Without a logged-in user no request is sent and the row stays.
        if (!UserBean.getInstance().isLogin()) {
            return;
        }
        NewsHttpRequest requester = new NewsHttpRequest(mContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(org.json.JSONObject response) {
                // On success the row at the captured position is removed from the adapter. Nothing
                // is refetched.
                adapter.removeItemAt(position);
            }

            @Override
            public boolean onFailure(String msg, String code) {
                return false;
            }

            @Override
            public void onComplete() {
            }
        });
        // The server is told which comment to delete by its comment_id, together with the user's
        // ucode.
        requester.putParam("comment_id", commentId);
        requester.putParam("ucode", UserBean.getInstance().ucode);
        requester.post("v32/user/doCommentDel");
    }
}
