/*
 * Shows the user's weekly subscriptions, fetched from the server on every resume, and lets the
 * user remove the subscription after a confirmation dialog. initData sets up the status bar, the
 * list and empty view, and the buttons. onResume calls loadSubscribes, whose result drives
 * LoadLayout's loading, empty, error or content state and a guide overlay. The trash action goes
 * showDeleteDialog, onConfirmDelete, deleteSubscribe and, on success, loadSubscribes again. Both
 * requests share the loading flag, so while one is in flight any new load or delete call is
 * dropped.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.mine.adapter.MySubscribeListAdapter;
import com.prilania.mobile.leju.finance.mine.bean.MySubscribeBeanInfo;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.news.WeekNewsActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订阅
 */

public class MySubscribeActivity extends BaseActivity {
    /**
     * Switches between the loading, empty, error and content states; loadSubscribes and
     * deleteSubscribe drive it.
     */
    @BindView(2131297347)
    protected LoadLayout loadLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.guid_layout)
    LinearLayout guid_layout;
    @BindView(R.id.guide_btn)
    TextView guide_btn;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(2131296403)
    public ImageView mBack;
    @BindView(2131298482)
    public TextView mTitle;
    @BindView(2131298094)
    View mStatusBarHeaderRl;

    /**
     * Assigned in initData before initListener runs, because initListener inflates the empty view
     * with it and both requests are built with it.
     */
    public Context appContext;
    private MySubscribeListAdapter listAdapter;
    /**
     * The same list instance is handed to the adapter; each non-empty response clears and refills
     * it.
     */
    private List<MySubscribeBeanInfo> subscribeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_subscribe_list_layout;
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initData() {
        // This must come first: initListener and the requests read appContext, and it is null
        // until this line runs.
        appContext = getApplicationContext();
        setupStatusBar();
        initListener();
        initPresenter();
    }

    private void setupStatusBar() {
        // The placeholder is resized only when the bar became transparent; otherwise the system
        // bar takes its own space and the placeholder keeps its layout height.
        boolean setSuccess = StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarLightMode(this, true);
        if (setSuccess) {
            //动态设置状态栏占位高度;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    mStatusBarHeaderRl.getLayoutParams();
            // The cast assumes the placeholder's parent is a RelativeLayout; any other parent
            // throws ClassCastException here.
            lp.height = StatusBarUtils.getStatusBarHeightByReflect(this);
            mStatusBarHeaderRl.setLayoutParams(lp);
            mStatusBarHeaderRl.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list whenever the user returns from another
        // screen, for example WeekNewsActivity opened from the empty state.
        loadSubscribes();
    }

    @Override
    protected void initListener() {
        View emptyView = LayoutInflater.from(appContext).inflate(R.layout.layout_list_empty, null);
        loadLayout.setEmptyViewLayoutFill(emptyView);
        // The empty state's action opens WeekNewsActivity, so a user with no subscriptions is sent
        // where one can be found.
        loadLayout.setEmptyLayout(R.mipmap.empty_content, "暂无数据", "您还没有订阅哟！", "快来参与吧！",
                view -> openWeekNews(view));
        // The adapter starts with no items; loadSubscribes fills it through replaceItems.
        listAdapter = new MySubscribeListAdapter(this, null);
        listView.setAdapter(listAdapter);
        listAdapter.setTrashListener(new MySubscribeListAdapter.OnTrashClickListener() {
            @Override
            public boolean onTrashClick(MySubscribeListAdapter.ViewHolder viewHolder, int position) {
                // The trash callback ignores viewHolder and position: a row carries no id, and the
                // delete names the user's weekly subscription. Returning true reports the click as
                // handled.
                showDeleteDialog();
                return true;
            }
        });
        listView.setOnItemClickListener(
                (adapterView, view, position, id) -> onItemClick(adapterView, view, position, id));
    }

    private static void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // item clicks are ignored
    }

    private void openWeekNews(View view) {
        Intent intent = new Intent(appContext, WeekNewsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both pull gestures are off, so the list reloads only on resume, on an error-view tap, or
        // after a delete.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry runs after 1000 ms; if a request is still in flight by then,
                // loadSubscribes's loading guard drops it.
                WindowUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        loadSubscribes();
                    }
                }, 1000L);
            }
        });
        guide_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing 1 keeps the guide hidden for good, because loadSubscribes shows it only
                // when the stored value is not 1.
                SharedPrefUtil.put("leju_my_subscibe_guide_show", 1);
                guid_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     *订阅数据 请求
     */
    public void loadSubscribes() {
        // A second call while either request is running returns at once, so rapid resumes or
        // retries never send overlapping posts.
        if (loading) return;
        loading = true;
        loadLayout.showLoading();
        new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // A closing activity gets no view updates.
                if (isFinishing()) return;
                loadLayout.hide();
                loading = false;
                try {
                    JSONArray dataArr = response.optJSONArray("data");
                    // A missing or empty "data" array shows the empty state but leaves the
                    // adapter's current items untouched, unlike the parsed-empty branch below.
                    if (dataArr == null || dataArr.length() == 0) {
                        loadLayout.showEmpty();
                        return;
                    }
                    // Gson maps each element of the array onto a MySubscribeBeanInfo through the
                    // TypeToken's generic list type.
                    List<MySubscribeBeanInfo> cList = GsonUtil.parseTypeTokenDataByGson(
                            dataArr, new TypeToken<List<MySubscribeBeanInfo>>() {
                            });
                    if (cList == null || cList.size() < 1) {
                        // Clearing the adapter here keeps no stale rows behind the empty view.
                        listAdapter.replaceItems((List<MySubscribeBeanInfo>) null);
                        loadLayout.showEmpty();
                    } else {
                        loadLayout.hide();
                        subscribeList.clear();
                        subscribeList.addAll(cList);
                        listAdapter.replaceItems(subscribeList);
                        // Example: on a first run the read falls back to 0, which is not 1, so the
                        // guide shows; after guide_btn stores 1 the same check hides it.
                        if (SharedPrefUtil.get("leju_my_subscibe_guide_show", 0) != 1) {
                            guid_layout.setVisibility(View.VISIBLE);
                        }else{
                            guid_layout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Parse or view errors are only printed; the loading view is already hidden
                    // and the flag already cleared above.
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String error_code, String error_msg) {
                // The flag is cleared before the lifecycle check, so a later load can still start
                // even if the activity is closing.
                loading = false;
                if (isDestroyed() || isFinishing()) return true;
                loadLayout.showError();
                return false;
            }

            @Override
            public void onComplete() {
                // onComplete clears the flag as well.
                loading = false;
            }
        }).post("v32/user/myWeekFollow/");
    }

    /**
     * Shared by loadSubscribes and deleteSubscribe; set when a request starts and cleared in its
     * callbacks.
     */
    private boolean loading;

    public void showDeleteDialog() {
        // Confirm runs deleteSubscribe; cancel only dismisses the dialog.
        new AlertViewDialog.Builder(this)
                .setMessage(getString(R.string.m_delete_week_confirm))
                .setPositiveButton(getString(R.string.m_confirm), (dialogIn, which) -> onConfirmDelete(dialogIn, which))
                .setNegativeButton(getString(R.string.m_cancle), (dialogIn, which) -> onCancelDelete(dialogIn, which))
                .create()
                .show();
    }

    private void onConfirmDelete(DialogInterface dialogIn, int which) {
        deleteSubscribe();
    }

    private static void onCancelDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void deleteSubscribe() {
        // A delete tapped while the list is still loading is ignored by the same guard.
        if (loading) return;
        loading = true;
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isFinishing()) return;
                loadLayout.hide();
                // Clearing the flag before calling loadSubscribes is needed; otherwise that
                // method's own guard would drop the reload.
                loading = false;
                if (isFinishing()) return;
                // The server's "message" is shown as a toast; optString gives an empty string when
                // the key is absent.
                String message = response.optString("message");
                ToastUtils.getInstance().showToast(appContext, message);
                loadSubscribes();
            }

            @Override
            public boolean onFailure(String error_code, String error_msg) {
                loading = false;
                // A failed delete only clears the flag; no error view or toast is shown here.
                return false;
            }

            @Override
            public void onComplete() {
                loading = false;
            }
        });
        // As addWeekFollow, the weekly subscription is named by the user id.
        request.putParam("userId", UserBean.getInstance().userid);
        request.post("v32/details/delWeekFollow/");
    }
}
