/*
 * Shows the signed-in user's saved articles as a paged list with pull-to-refresh, load-more and an
 * edit mode for deleting several at once. loadCollections fetches 10 items per page and keeps the
 * field page one ahead of the last non-empty page. Edit mode is turned on from the right title
 * text. The adapter reports the checked count through WeakActivityHandler, and
 * HomeHotAdapter.selectedItems holds the checked positions shared by the adapter, setEditMode and
 * the delete flow. A confirmed delete sends the selected ids to the server, then removes the rows
 * and records each article locally with the delete flag.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.news.NewsDetailActivity;
import com.prilania.mobile.leju.finance.news.bean.NewsSaveBean;
import com.prilania.mobile.leju.finance.search.SearchActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏
 */

public class MyCollectionActivity extends BaseActivity {

    /**
     * Views bound by MyCollectionActivity_ViewBinding; initListener uses them, so they must be set
     * before super.onCreate returns.
     */
    @BindView(R.id.ll_bottom)
    public LinearLayout mLLBottom;
    @BindView(R.id.action_view)
    public ImageView actionView;
    @BindView(R.id.m_right_text)
    public TextView mRight;
    @BindView(R.id.m_title)
    public TextView mTitle;
    @BindView(R.id.m_back)
    public ImageView mBack;
    @BindView(R.id.tv_del)
    public TextView mDel;
    @BindView(android.R.id.empty)
    public View mEmptyView;
    @BindView(R.id.tv_empty)
    public TextView tvNotice;
    @BindView(R.id.iv_empty)
    public ImageView ivNotice;
    @BindView(R.id.mLoading)
    public LoadLayout mLoading;

    /**
     * Backing list handed to HomeHotAdapter; rows are then changed through the adapter's clear,
     * append and remove calls.
     */
    private List<ArticleBean> articles = new ArrayList<>();
    private HomeHotAdapter adapter;
    /**
     * Next page to request, starting at 1. Refresh resets it to 1, and it only grows after a
     * response that holds at least one article.
     */
    private int page = 1;

    private String editLabel = "编辑", cancelLabel = "取消";
    /**
     * Edit mode is on when true; it is toggled by the right title text and flipped back after a
     * successful delete.
     */
    private boolean mEdit;

    private RefreshLayout refreshLayout;
    private ListView listView;

    private Context mContext;

    /**
     * Receives the checked count from the adapter, which gets it through setMessageHandler in
     * initListener.
     */
    public class WeakActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;
        private static final int SELECT_SIZE = 1;

        public WeakActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SELECT_SIZE) {
                // msg.obj must be an Integer here, or the unboxing cast throws. For example, 3
                // enables the delete button and formats R.string.m_del with "3"; 0 disables it.
                int count = (int) msg.obj;
                if (count > 0) {
                    mDel.setEnabled(true);
                } else {
                    mDel.setEnabled(false);
                }
                mDel.setText(String.format(getString(R.string.m_del), String.valueOf(count)));
            }
        }
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected String getPageName() {
        return PageName.CollectionPage.pageName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before initListener, which passes it to the adapter, the item click
        // redirect and every request.
        mContext = this;
        initListener();
    }

    @Override
    protected void initListener() {

        mTitle.setText(getString(R.string.m_my_collections));

        mRight.setText(editLabel);
        mRight.setOnClickListener(this);
        mBack.setOnClickListener(this);
        actionView.setOnClickListener(this);
        mDel.setOnClickListener(this);

        tvNotice.setText(getString(R.string.m_empty_collection));
        ivNotice.setImageResource(R.mipmap.m_empty_collection);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new HomeHotAdapter(mContext, Glide.with(this), articles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ArticleBean bean = (ArticleBean) parent.getItemAtPosition(position);
            IntentUtils.redirectNewsDetail(mContext, bean);
        });

        refreshLayout.setEnableRefresh(true);
        // A refresh starts over at page 1 and turns load-more back on, since an empty response may
        // have turned it off. isRefresh=true makes the success path clear the old rows first.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            refreshLayout.setEnableLoadMore(true);
            loadCollections(page, true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadCollections(page, false));
        handler = new WeakActivityHandler(this);
        adapter.setMessageHandler(handler);

        // Retry after an error reloads the current page as a plain load, not a refresh.
        mLoading.setErrorClickListener(v -> {
            mLoading.showLoading();
            loadCollections(page, false);
        });
        mLoading.showLoading();
        loadCollections(page, false);
    }

    private Handler handler;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.m_back:
                finish();
                break;
            // Toggling edit mode switches the title bar and the adapter's check mode together;
            // notifyDataSetChanged redraws the rows with or without their checkboxes.
            case R.id.m_right_text:
                mEdit = !mEdit;
                setEditMode(mEdit);
                adapter.setCheckMode(mEdit);
                adapter.notifyDataSetChanged();
                break;
            case R.id.action_view:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;

            case R.id.tv_del:
                // Without any checked rows the tap does nothing and no dialog appears.
                if (HomeHotAdapter.selectedItems.size() == 0) {
                    return;
                }
                new AlertViewDialog.Builder(mContext).setMessage(getString(R.string.m_del_collection))
                        .setPositiveButton(getString(R.string.m_confirm), (dialog, which) -> {
                            // The keys are adapter positions. Each bean is looked up before
                            // anything is removed, so the positions still match the list.
                            Set<Integer> keyIntegers = HomeHotAdapter.selectedItems.keySet();

                            List<ArticleBean> list = adapter.getItems();
                            final List<ArticleBean> delList = new ArrayList<>();
                            StringBuilder builder = new StringBuilder();
                            for (Integer key : keyIntegers) {
                                ArticleBean bean = list.get(key);
                                delList.add(bean);
                                // The ids are joined with a trailing comma, such as "12,34,". The
                                // substring below drops the last character to send "12,34".
                                builder.append(bean.id).append(",");
                            }

                            String ids = builder.toString();

                            if (TextUtils.isEmpty(ids)) {
                                return;
                            }
                            cancelCollection(ids.substring(0, ids.length() - 1), new HttpResponseHandler() {

                                @Override
                                public void onSuccess(JSONObject response) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    // Flipping mEdit here turns edit mode off, since deletion is
                                    // only reachable from edit mode. setEditMode(false) also
                                    // re-enables refresh and load-more.
                                    mEdit = !mEdit;
                                    setEditMode(mEdit);
                                    HomeHotAdapter.selectedItems.clear();
                                    adapter.setCheckMode(false);
                                    // Rows are removed by bean rather than by position, after the
                                    // selection map has been cleared.
                                    adapter.removeItems(delList);

                                    for (ArticleBean bean : delList) {
                                        // Each deleted article is recorded locally with the delete
                                        // flag. A record is created for the current user when none
                                        // is stored for that id.
                                        NewsSaveBean saveBean = NewsSaveBean.getItem(bean.id);
                                        if (saveBean == null) {
                                            saveBean = new NewsSaveBean();
                                            saveBean.newsid = bean.id;
                                            saveBean.uid = UserBean.getInstance().userid;
                                        }
                                        saveBean.flag = NewsDetailActivity.BottomOperate.DEL_OPERATE.value;
                                        NewsSaveBean.saveBean(saveBean);
                                    }

                                }

                                @Override
                                public boolean onFailure(String msg, String code) {
                                    return false;
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                        })
                        .setNegativeButton(getString(R.string.m_cancle), (dialog, which) -> dialog.dismiss()).create().show();
                break;
        }
    }

    /**
     * Edit mode shows the bottom delete bar, resets its label to a count of 0, and disables
     * refresh and load-more so the list cannot change under the selection. Leaving it clears all
     * selections and restores paging.
     */
    private void setEditMode(boolean mEdit) {
        if (mEdit) {
            mRight.setText(cancelLabel);
            mLLBottom.setVisibility(View.VISIBLE);
            mDel.setText(String.format(getString(R.string.m_del), "0"));
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
        } else {
            HomeHotAdapter.selectedItems.clear();
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            mRight.setText(editLabel);
            mLLBottom.setVisibility(View.GONE);
        }

    }

    /**
     * The parameter page is the page sent to the server. Incrementing
     * MyCollectionActivity.this.page advances the field, not this copy.
     */
    private void loadCollections(final int page, final boolean isRefresh) {

        NewsHttpRequest requester = new NewsHttpRequest(mContext, new HttpResponseHandler() {

            @Override
            public void onSuccess(org.json.JSONObject response) {
                if (isFinishing()) {
                    return;
                }
                mLoading.hide();

                // A null "data" means there is nothing more, so load-more is turned off. The empty
                // view is shown only if no rows were loaded before.
                if (response.isNull("data")) {
                    refreshLayout.setEnableLoadMore(false);
                    if (adapter.getCount() == 0) {
                        listView.setEmptyView(mEmptyView);
                    }
                    return;
                }
                JSONObject contentObj = response.optJSONObject("data");
                JSONArray jListArray = contentObj.optJSONArray("list");
                List<ArticleBean> newsListBeans = GsonUtil.parseTypeTokenDataByGson(jListArray, new TypeToken<List<ArticleBean>>() {
                });
                // Old rows are cleared only when results arrive, so on a failed refresh the old
                // list stays visible.
                if (isRefresh) {
                    adapter.clearItems();
                }
                if (newsListBeans != null && newsListBeans.size() > 0) {
                    MyCollectionActivity.this.page++;
                    adapter.appendItems(newsListBeans);
                }

                // The right "edit" text becomes visible once there is at least one row; it is not
                // hidden again in this method.
                if (adapter.getCount() == 0) {
                    listView.setEmptyView(mEmptyView);
                } else if (adapter.getCount() > 0) {
                    mRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onFailure(String msg, String code) {
                // When the screen is closing, the failure is not shown and the handler returns
                // true.
                if (isFinishing()) {
                    return true;
                }
                if (adapter.isEmpty()) {
                    mLoading.showError(code);
                }
                return false;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                // finishRefresh is needed only when a refresh started this load. finishLoadMore is
                // called every time so the footer also stops after the first load or a retry.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                }
                refreshLayout.finishLoadMore();

            }
        });
        requester.putParam("page", String.valueOf(page));
        requester.putParam("ucode", UserBean.getInstance().ucode);
        requester.putParam("limit", "10");
        requester.post("v32/user/getCollectionList");

    }

    /**
     * Sends the comma-joined collection ids with the user's ucode. The result goes to the caller's
     * handler.
     */
    private void cancelCollection(String collectionIds, HttpResponseHandler responseHandler) {
        NewsHttpRequest requester = new NewsHttpRequest(mContext, responseHandler);
        requester.putParam("collection_id", collectionIds);
        requester.putParam("ucode", UserBean.getInstance().ucode);
        requester.post("v32/user/cannelCollection");
    }

}
