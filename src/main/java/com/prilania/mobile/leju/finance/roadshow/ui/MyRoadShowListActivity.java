/*
 * Shows the user's road-show applications as a list fetched from one endpoint. initData calls
 * initListener, which wires the empty view, the loading helper and the adapter and starts the
 * first load; initPresenter then sets up the back button, turns off pull-to-refresh and load-more,
 * and makes the error view retry after a delay. loadData posts the request with mLoading guarding
 * against overlaps, and its success handler parses the response and either replaces the adapter's
 * items or shows the empty state. A RESULT_OK returned for request code 997 triggers a reload.
 */
package com.prilania.mobile.leju.finance.roadshow.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.roadshow.adapter.MyRoadShowListAdapter;
import com.prilania.mobile.leju.finance.roadshow.bean.MyRoadShowtBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的路演界面
 */
public class MyRoadShowListActivity extends BaseActivity {
    @BindView(R.id.load_layout)
    protected LoadLayout loadLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.back)
    public ImageView mBack;
    @BindView(R.id.title)
    public TextView mTitle;
    public Context mContext;
    private ListViewLoadingHelper mLoadingHelper;
    private MyRoadShowListAdapter mAdapter;
    /**
     * Holds the last non-empty result; it is cleared and refilled on each successful load and
     * handed to the adapter.
     */
    private List<MyRoadShowtBean.MyRoadShowListBean> mDataList = new ArrayList<>();
    /**
     * True while a list request is pending; every callback clears it, and loadData returns early
     * while it is set.
     */
    private boolean mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_roadshow_list_layout;
    }

    @Override
    protected void initData() {
        mContext = this.getApplicationContext();
        // Order matters: initPresenter uses mLoadingHelper, which initListener creates.
        initListener();
        initPresenter();
    }

    @Override
    protected void initListener() {
        // Inflated without a parent and handed to loadLayout as the view to fill the empty state.
        final View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_empty, null);
        loadLayout.setEmptyViewLayoutFill(emptyView);
        loadLayout.setEmptyLayout(R.mipmap.empty_content, "暂无数据", "", "", MyRoadShowListActivity::onEmptyRetry);
        mLoadingHelper = new ListViewLoadingHelper(loadLayout, listView);
        // The adapter starts with no items; replaceItems fills it once data arrives.
        mAdapter = new MyRoadShowListAdapter(this, null);
        listView.setAdapter(mAdapter);
        loadData();
        listView.setOnItemClickListener(MyRoadShowListActivity::onItemClick);
    }

    /**
     * Empty-view retry callback; it does nothing, so tapping the empty state does not reload.
     */
    private static void onEmptyRetry(View view) {
    }

    /**
     * Item clicks are wired but have no effect.
     */
    private static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void initPresenter() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With both gestures off, the list reloads only through the error view or an activity
        // result.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mLoadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state at once, then calls loadData after 1000 ms.
                mLoadingHelper.setLoading();
                WindowUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 1000);
            }
        });
    }

    public void loadData() {
        if (mLoading)
            return;
        mLoading = true;
        mLoadingHelper.setLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(mContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isFinishing()) {
                    return;
                }
                loadLayout.hide();
                mLoading = false;
                try {
                    // Any exception while parsing or updating the list is caught below and only
                    // logged.
                    MyRoadShowtBean myRoadShowtBean = GsonUtil.parseDataByGson(getDataObjectFromResponse(response), MyRoadShowtBean.class);
                    if (null == myRoadShowtBean) {
                        mLoadingHelper.setEmptyData();
                        return;
                    }
                    List<MyRoadShowtBean.MyRoadShowListBean> list = myRoadShowtBean.list;
                    // A non-empty list replaces the whole data set, e.g. 3 items from the server
                    // leave mDataList holding exactly those 3, not the old items plus the new.
                    if (list != null && list.size() >= 1) {
                        mLoadingHelper.removeEmptyView();
                        mDataList.clear();
                        mDataList.addAll(list);
                        mAdapter.replaceItems(mDataList);
                    } else {
                        // An empty or missing list clears the adapter before showing the empty
                        // state.
                        mAdapter.replaceItems(null);
                        mLoadingHelper.setEmptyData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                mLoading = false;
            }

            @Override
            public boolean onFailure(String error_code, String msg) {
                mLoading = false;
                // Once the activity is going away no view is touched and true is returned;
                // otherwise the failed state is shown and false returned.
                if (isDestroyed() || isFinishing()) {
                    return true;
                }
                mLoadingHelper.setLoadFailed(mContext.getResources().getString(R.string.empty_load_data_str_1));
                return false;
            }
        });
        httpRequest.post("v32/luyan/myApplay/");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 997 reloads; other codes and cancelled results
        // leave the list as it is.
        if (requestCode == 997 && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected void onStatusChanged(int i) {

    }
}
