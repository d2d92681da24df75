/*
 * Shows the signed-in user's browsing history as a paged list fetched from the server, with
 * pull-to-refresh, load-more and an edit mode for deleting several items at once. initListener
 * wires the list, adapter and refresh layout, then loadHistory asks for page 1; each successful
 * non-empty page advances pageIndex so load-more requests the next one, while a refresh resets it
 * to 1 and clears the adapter. Tapping the right title text flips isEditMode, which setEditMode
 * and the adapter's check mode follow, and the adapter reports the ticked count back through
 * HistoryHandler. Deletion reads positions from HomeHotAdapter's static selectedItems, posts the
 * joined ids, and on success drops the rows locally and marks each one deleted in NewsSaveBean.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MyHistoryActivity extends BaseActivity {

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
    @BindView(R.id.load)
    public LoadLayout mLoading;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_select_all_check)
    CheckBox tv_select_all_check;

    /**
     * Backing list handed to HomeHotAdapter at construction; later changes go through the
     * adapter's clearItems, appendItems and removeItems.
     */
    private List<ArticleBean> articles = new ArrayList<>();

    /**
     * Position-to-article-id map filled only by the select-all branch of onClick and passed to the
     * adapter with setSelectedItems; deletion reads HomeHotAdapter.selectedItems instead.
     */
    private Map<Integer, String> selectedItems = new HashMap<>();

    private HomeHotAdapter adapter;

    private ListView listView;

    /**
     * Next page to request: starts at 1, grows by one only when a page returns at least one item,
     * and goes back to 1 on refresh.
     */
    private int pageIndex = 1;
    private String editLabel = "编辑";
    private String cancelLabel = "取消";
    /**
     * Flipped by the right title text and by a successful delete, and mirrored into setEditMode
     * and the adapter's check mode.
     */
    private boolean isEditMode = false;

    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_history;
    }

    @Override
    protected void onStatusChanged(int curStatus) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getPageName() {
        return PageName.HistroyPage.pageName;
    }

    @Override
    protected void initPresenter() {

    }


    private RefreshLayout refreshLayout;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener runs right after super.onCreate and dereferences the bound views, so they
        // must already be bound at this point.
        mContext = this;
        initListener();
    }

    @Override
    protected void initListener() {
        mTitle.setText("浏览历史");
        mRight.setText(editLabel);
        mRight.setOnClickListener(this);
        mBack.setOnClickListener(this);
        actionView.setOnClickListener(this);
        mDel.setOnClickListener(this);
        tvNotice.setText(getString(R.string.m_empty_history));
        ivNotice.setImageResource(R.mipmap.m_empty_collection);
        // These two views are looked up directly rather than through the bound fields.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.listview);
        adapter = new HomeHotAdapter(mContext, Glide.with(this), articles);
        listView.setAdapter(adapter);
        adapter.setArticleClickListener(new HomeHotAdapter.ArticleClickListener() {
            @Override
            public void onArticleClick(ArticleBean article) {
                if (article != null) IntentUtils.redirectNewsDetail(mContext, article);
            }
        });
        // Pull-to-refresh and load-more are on from the start; setEditMode turns load-more off
        // in edit mode and back on when leaving it.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshlayout -> onRefreshHistory(refreshlayout));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refreshlayout -> onLoadMore(refreshlayout));
        // The adapter posts the current selection count to this handler as a message with what 1,
        // which updates the delete button and select-all box.
        handler = new HistoryHandler(this);
        adapter.setMessageHandler(handler);
        mLoading.setErrorClickListener(view -> onErrorRetry(view));
        // The first request is page 1 with isRefresh false, so nothing is cleared and onComplete
        // only ends load-more.
        mLoading.showLoading();
        loadHistory(pageIndex, false);
        tvSelectAll.setOnClickListener(this);
        tv_select_all_check.setOnClickListener(this);
        adapter.setItemCallback(new HomeHotAdapter.ItemCallback() {

        });
    }

    /**
     * Load-more is switched back on here because a response with null data turns it off; isRefresh
     * true makes the success handler clear old rows before appending page 1.
     */
    private void onRefreshHistory(RefreshLayout refreshLayout) {
        pageIndex = 1;
        refreshLayout.setEnableLoadMore(true);
        loadHistory(pageIndex, true);
    }

    /**
     * pageIndex already points past the last non-empty page, because the success handler bumps it;
     * after an empty page it is unchanged, so the same page is asked for again.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadHistory(pageIndex, false);
    }

    /**
     * Shows the loading state again and repeats the request for the current page.
     */
    private void onErrorRetry(View view) {
        mLoading.showLoading();
        loadHistory(pageIndex, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.m_back:
                finish();
                break;

            case R.id.tv_del:
                // With nothing in the static selection the confirmation dialog is not shown at
                // all.
                if (HomeHotAdapter.selectedItems.size() == 0) return;
                new AlertViewDialog.Builder(mContext)
                        .setMessage(getString(R.string.m_del_history))
                        .setPositiveButton(getString(R.string.m_confirm), (dialog, which) -> deleteSelectedHistory(dialog, which))
                        .setNegativeButton(getString(R.string.m_cancle), (dialog, which) -> dismissDialog(dialog, which))
                        .create()
                        .show();
                break;

            case R.id.m_right_text:
                // Each tap toggles between edit and normal mode; the adapter is redrawn so rows
                // show or hide their check boxes.
                isEditMode = !isEditMode;
                setEditMode(isEditMode);
                adapter.setCheckMode(isEditMode);
                adapter.notifyDataSetChanged();
                break;

            case R.id.action_view:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;

            case R.id.tv_select_all_check:
            // Select-all toggles: when the map already holds as many entries as the adapter has
            // rows it is emptied, otherwise every position is put in. With 3 rows and 1 ticked,
            // the map becomes positions 0, 1 and 2 with their ids; a second tap sees 3 equal to 3
            // and clears it.
            case R.id.tv_select_all:
                int allNum = adapter.getCount();
                List<ArticleBean> lists = adapter.getItems();
                // An empty list leaves the selection untouched.
                if (allNum == 0) return;
                if (allNum == selectedItems.size()) {
                    selectedItems.clear();
                    adapter.setSelectedItems(selectedItems);
                    tvSelectAll.setText("全选");
                    tvSelectAll.setTextColor(getResources().getColor(R.color.common_color_01));
                } else {
                    selectedItems.clear();
                    for (int i = 0; i < allNum; i++) {
                        ArticleBean collection = lists.get(i);
                        selectedItems.put(i, collection.id);
                    }
                    adapter.setCheckMode(true);
                    adapter.setSelectedItems(selectedItems);
                    if (allNum > 0) {
                        tvSelectAll.setTextColor(getResources().getColor(R.color.common_color_01));
                        tv_select_all_check.setChecked(true);
                    } else {
                        tv_select_all_check.setChecked(false);
                        tvSelectAll.setTextColor(getResources().getColor(R.color.common_color_01));
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Builds a comma-separated id string from the static selection, in the key set's iteration
     * order. Ids 11 and 42 give "11,42,", trimmed to "11,42" before the request; the matching
     * beans are kept in removed so the same rows can be dropped locally once the server confirms.
     */
    private void deleteSelectedHistory(DialogInterface dialog, int which) {
        Set<Integer> positions = HomeHotAdapter.selectedItems.keySet();
        List<ArticleBean> list = this.adapter.getItems();
        final List<ArticleBean> removed = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (Integer i : positions) {
            ArticleBean bean = list.get(i);
            removed.add(bean);
            sb.append(bean.id);
            sb.append(",");
        }
        String newsId = sb.toString();
        // Returning on an empty string also keeps the substring below from being called with an
        // end index of -1, which would throw.
        if (TextUtils.isEmpty(newsId)) return;
        newsId = newsId.substring(0, newsId.length() - 1);
        deleteHistory(newsId, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                // The response can arrive after the activity is finishing, so views are left alone
                // then.
                if (isFinishing()) return;
                // Leaving edit mode first clears the static selection before the rows it indexes
                // are removed.
                isEditMode = !isEditMode;
                setEditMode(isEditMode);
                HomeHotAdapter.selectedItems.clear();
                adapter.setCheckMode(false);
                adapter.removeItems(removed);
                // Each removed article is recorded locally with the delete flag; a record with the
                // current user id is created when none exists for that id.
                for (ArticleBean bean : removed) {
                    NewsSaveBean saveBean = NewsSaveBean.getItem(bean.id);
                    if (saveBean == null) {
                        saveBean = new NewsSaveBean();
                        saveBean.newsid = bean.id;
                        saveBean.uid = UserBean.getInstance().userid;
                    }
                    saveBean.flag = NewsDetailActivity.BottomOperate.DEL_OPERATE.value;
                    NewsSaveBean.saveBean(saveBean);
                }
                // Shows the empty view only once the last row has gone.
                if (adapter.getCount() == 0) listView.setEmptyView(mEmptyView);
            }

            @Override
            public boolean onFailure(String errorno, String errormsg) {
                // A failed delete changes nothing locally, so the rows, selection and edit mode
                // stay as they were.
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Negative button of the delete dialog: closes it without deleting.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Edit mode shows the bottom bar with a count of 0 and turns off both refresh and load-more so
     * the positions cannot shift while items are ticked; leaving it restores pull-to-refresh and
     * load-more and clears the static selection.
     */
    private void setEditMode(boolean mode) {
        if (mode) {
            mRight.setText(cancelLabel);
            mLLBottom.setVisibility(View.VISIBLE);
            // The delete label starts at a count of 0, since entering edit mode begins with
            // nothing selected.
            mDel.setText(String.format(getString(R.string.m_del), String.valueOf(0)));
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
            tv_select_all_check.setChecked(false);
        } else {
            HomeHotAdapter.selectedItems.clear();
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            mRight.setText(editLabel);
            mLLBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 加载浏览历史
     */
    private void loadHistory(int pageIndex, boolean isRefresh) {
        NewsHttpRequest request = new NewsHttpRequest(mContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                if (isFinishing()) return;
                mLoading.hide();
                // Null data means there is nothing more to fetch: load-more is turned off and the
                // empty view is shown if no rows were ever loaded.
                if (result.isNull("data")) {
                    refreshLayout.setEnableLoadMore(false);
                    if (adapter.getCount() == 0) listView.setEmptyView(mEmptyView);
                    return;
                }
                JSONObject object = result.optJSONObject("data");
                if (object == null) return;
                List<ArticleBean> mList = GsonUtil.parseTypeTokenDataByGson(object.optJSONArray("list"),
                        new TypeToken<List<ArticleBean>>() {
                        });
                // Old rows are cleared only after a successful refresh response, so a failed
                // refresh keeps the current list.
                if (isRefresh) {
                    adapter.clearItems();
                }
                // Only a non-empty page advances the page counter; page 1 returning 60 items makes
                // the next load-more ask for page 2.
                if (null != mList && mList.size() > 0) {
                    MyHistoryActivity.this.pageIndex++;
                    adapter.appendItems(mList);
                }

                if (adapter.getCount() == 0) {
                    listView.setEmptyView(mEmptyView);
                } else if (adapter.getCount() > 0) {
                    // The edit text is shown once there is at least one row.
                    mRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onFailure(String errorno, String errormsg) {
                // The error overlay is shown only when nothing is loaded, so a failing load-more
                // keeps the existing rows visible.
                if (isFinishing()) return true;
                if (adapter.isEmpty()) {
                    mLoading.showError(errormsg);
                }
                return false;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) return;
                // finishRefresh only for refresh requests; finishLoadMore always, which also
                // covers the first load and retries.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                }
                refreshLayout.finishLoadMore();
            }
        });
        request.putParam("page", String.valueOf(pageIndex));
        request.putParam("uid", UserBean.getInstance().getUserid());
        request.putParam("limit", "60");
        request.post("v32/user/browseHistory");
    }

    /**
     * 删除历史
     *
     * @param newsId：多个用逗号分割
     */
    private void deleteHistory(String newsId, HttpResponseHandler handler) {
        NewsHttpRequest request = new NewsHttpRequest(mContext, handler);
        request.putParam("newsId", newsId);
        request.putParam("uid", UserBean.getInstance().getUserid());
        request.post("v32/user/browseHistoryDelete");
    }

    /**
     * Receives selection counts from the adapter; it reads and updates the enclosing activity's
     * delete button and select-all views.
     */
    public class HistoryHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public HistoryHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // obj must hold an Integer count. A count of 3 enables delete, sets its label from
                // m_del with "3" and ticks the select-all box; 0 disables delete and unticks it.
                int selectCount = (int) msg.obj;
                if (selectCount > 0) {
                    mDel.setEnabled(true);
                } else {
                    mDel.setEnabled(false);
                }
                mDel.setText(String.format(getString(R.string.m_del), String.valueOf(selectCount)));
                if (selectCount > 0) {
                    tvSelectAll.setTextColor(getResources().getColor(R.color.common_color_01));
                    tv_select_all_check.setChecked(true);
                } else {
                    tvSelectAll.setTextColor(getResources().getColor(R.color.common_color_01));
                    tv_select_all_check.setChecked(false);
                }
            }
        }
    }
}
