/*
 * Lists the user's draft articles (type 3) page by page in a ListView inside a pull-to-refresh
 * layout. Each row offers edit, delete and share. Refresh resets page to 1 and load-more
 * increments it; onStatusChanged posts the list request and merges the response into articles,
 * which backs the adapter. The first request comes from onResume: by then initData has created the
 * adapter and the list is still empty. Opening the editor sets needRefresh, so returning reloads
 * from the top.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.mine.bean.MyArticleBean;
import com.prilania.mobile.leju.finance.mine.util.Author;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyDraftsActivity extends BaseActivity {
    @BindView(R.id.load_layout)
    public LoadLayout load_layout;

    private ShareUtils shareUtils;

    /**
     * Supplies the layout that BaseActivity uses as the data view, which holds the load layout,
     * refresh layout and list.
     */
    @Override
    protected View createDataView() {
        return View.inflate(this, R.layout.listview_refresh_loadlayout, null);
    }

    private BaseListAdapter<MyArticleBean> adapter;

    @Override
    protected void initData() {
        glideManager = Glide.with(this);
        initListener();
        initPresenter();
        // The loading view shown here stays up until the first request, sent from onResume,
        // reaches onComplete.
        load_layout.showLoading();
        shareUtils = new ShareUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the editor, the list scrolls to the top and the refresh layout's
        // autoRefresh() runs. The flag is cleared so later resumes don't repeat this.
        if (needRefresh) {
            list_view.setSelection(0);
            list_view.scrollTo(0, 0);
            refreshLayout.autoRefresh();
            needRefresh = false;
        } else {
            // With no refresh pending, an empty list is requested again from page 1 on every
            // resume, including the first one after initData.
            if (adapter != null && articles.size() == 0) {
                page = 1;
                onStatusChanged(-1);
            }
        }
    }

    @BindView(R.id.list_view)
    public ListView list_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Call httpCall;
    /**
     * One-based page of the next or most recent request. onFailure rolls back a failed load-more
     * increment.
     */
    private int page = 1;
    /**
     * Shared with the adapter as its data. Every change is followed by notifyDataSetChanged.
     */
    private List<MyArticleBean> articles = new ArrayList<>();
    private RequestManager glideManager;
    /**
     * Set when the editor is opened and consumed by the next onResume.
     */
    private boolean needRefresh = false;

    @Override
    protected void initListener() {
        load_layout.setEmptyLayout(R.mipmap.empty_content, "暂无内容", "还没有导入的文章", "", null);
        setTitleText("草稿箱");
        // 为listView添加footerView
        View footer = new View(this);
        footer.setBackgroundColor(getResources().getColor(R.color.color_f5f7f9));
        // A bottom spacer the width of the screen and 9 density units tall; with density 3 that is
        // 27 pixels.
        footer.setLayoutParams(new AbsListView.LayoutParams(LejuApplication.screenWidth, (int) (LejuApplication.density * 9)));
        list_view.addFooterView(footer);
        adapter = new BaseListAdapter<MyArticleBean>(context, articles, R.layout.item_drafts) {
            @Override
            public void convert(final MyArticleBean o, int position) {
                RadiusImageView item_img = (RadiusImageView) findCachedView(R.id.item_img);
                TextView item_title = (TextView) findCachedView(R.id.item_title);
                View ll_edit = findCachedView(R.id.ll_edit);
                View ll_delete = findCachedView(R.id.ll_delete);
                View ll_share = findCachedView(R.id.ll_share);
                // Listeners are set again on every bind, so a recycled row always acts on the item
                // it currently shows.
                ll_edit.setOnClickListener(v -> onEdit(o, v));
                ll_delete.setOnClickListener(v -> onDelete(o, v));
                ll_share.setOnClickListener(v -> onShare(o, v));
                if (TextUtils.isEmpty(o.pic)) {
                    item_img.setVisibility(View.GONE);
                } else {
                    item_img.setVisibility(View.VISIBLE);
                    glideManager.load(o.pic)
                            .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                            .into(item_img);
                }
                item_title.setText(o.title);
            }

            private void onEdit(MyArticleBean o, View v) {
                Intent intent = new Intent(context, WriteArticleActivity.class);
                intent.putExtra("articleid", o.id);
                intent.putExtra("source", "2");
                startActivity(intent);
                // Set after startActivity so the onResume that follows the return from the editor
                // scrolls up and refreshes.
                needRefresh = true;
            }

            private void onDelete(final MyArticleBean o, View v) {
                showDeleteDialog(o);
            }

            private void onShare(MyArticleBean o, View v) {
                Share share = new Share();
                share.linkUrl = o.copy_url;
                share.title = o.title;
                share.summary = o.zhaiyao;
                if (TextUtils.isEmpty(o.pic)) {
                    // Without a cover picture the share goes out at once with no bitmap and no
                    // loading view.
                    shareUtils.shareToWechat(share, Author.ShareWechatType.TO_FRIENDS);
                } else {
                    load_layout.showLoading();
                    // Every outcome (ready, failed, or cleared before ready while the screen is
                    // open) shares once and restores the content view. A failed image load just
                    // shares without a bitmap.
                    Glide.with(this.context).asBitmap().load(o.share_img).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            onBitmapReady(resource, transition);
                        }

                        public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            share.mBitmap = resource;
                            shareUtils.shareToWechat(share, Author.ShareWechatType.TO_FRIENDS);
                            load_layout.hide();
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // Skipped when onResourceReady has already shared, since that sets the
                            // bitmap, or when the activity is finishing.
                            if (share.mBitmap != null || MyDraftsActivity.this.isFinishing()) {
                                return;
                            }
                            shareUtils.shareToWechat(share, Author.ShareWechatType.TO_FRIENDS);
                            load_layout.hide();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            shareUtils.shareToWechat(share, Author.ShareWechatType.TO_FRIENDS);
                            load_layout.hide();
                        }
                    });
                }
            }
        };
        list_view.setAdapter(adapter);
    }

    @Override
    protected void initPresenter() {
        list_view.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
    }

    private static void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Resetting to page 1 makes onSuccess clear the list before it adds the response.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        onStatusChanged(-1);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        onStatusChanged(-1);
    }

    /**
     * The status argument is ignored. Each call asks for 20 items of type 3 for the current page
     * and keeps the Call so onDestroy can cancel it.
     */
    @Override
    protected void onStatusChanged(int status) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isFinishing()) {
                    return;
                }
                // A missing or empty data array is treated as the end: page 1 then empties the
                // list, and load-more is turned off.
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() != 0) {
                    List<MyArticleBean> tempList = GsonUtil.parseTypeTokenDataByGson(jsonArray, new TypeToken<List<MyArticleBean>>() {
                    });
                    if (tempList == null || tempList.size() == 0) {
                        if (page == 1) {
                            articles.clear();
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.setNoMoreData(true);
                    } else {
                        // A page with fewer than 10 items gets setNoMoreData(true), the same as an empty page.
                        // The request asks for 20 per page.
                        if (tempList.size() < 10) {
                            refreshLayout.setNoMoreData(true);
                        } else {
                            refreshLayout.setNoMoreData(false);
                        }
                        // Page 1 replaces the list and later pages append. Example: page 2 returns
                        // 20 items, which are appended and leave load-more on; page 3 returns 4,
                        // which are appended and turn it off.
                        if (page == 1) {
                            articles.clear();
                        }
                        articles.addAll(tempList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (page == 1) {
                        articles.clear();
                    }
                    adapter.notifyDataSetChanged();
                    refreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                if (articles.size() == 0) {
                    load_layout.showEmpty();
                } else {
                    load_layout.hide();
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (!load_layout.isInitialized()) {
                    load_layout.setInitLogoLoading();
                }
            }

            @Override
            public boolean onFailure(String message, String code) {
                // Undoes the load-more increment. Example: page 3 fails, page drops back to 2, and
                // the next load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                return false;
            }
        });
        httpRequest.addParam("type", 3);
        httpRequest.addParam("page", page);
        httpRequest.addParam("count", 20);
        httpCall = httpRequest.post("v32/personalarticle/articleList");
    }

    /**
     * Shows loading and posts the article's id with type 3. On success the same bean object is
     * removed from the list, and onComplete then shows either the empty view or the list.
     */
    private void deleteArticle(final MyArticleBean o) {
        load_layout.showLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isFinishing()) {
                    return;
                }
                articles.remove(o);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                if (articles.size() == 0) {
                    load_layout.showEmpty();
                } else {
                    load_layout.hide();
                }
            }

            @Override
            public boolean onFailure(String message, String code) {
                return false;
            }
        });
        httpRequest.addParam("id", o.id);
        httpRequest.addParam("type", 3);
        // This replaces the stored list call, so onDestroy cancels only the most recent request.
        httpCall = httpRequest.post("v32/personalarticle/delArticle");
    }

    /**
     * The confirm button starts the delete request, and the cancel button only dismisses the
     * dialog.
     */
    public void showDeleteDialog(final MyArticleBean o) {
        new AlertViewDialog.Builder(this)
                .setMessage("是否确认删除")
                .setPositiveButton(getString(R.string.m_confirm), (dialog, which) -> confirmDelete(o, dialog, which))
                .setNegativeButton(getString(R.string.m_cancle), (dialog, which) -> dismissDialog(dialog, which)).create().show();
    }

    private void confirmDelete(MyArticleBean o, DialogInterface dialog, int which) {
        deleteArticle(o);
    }

    private static void dismissDialog(final DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last stored request so its handler does not run against a destroyed screen.
        BaseHttpClient.cancelCall(httpCall);
    }

}
