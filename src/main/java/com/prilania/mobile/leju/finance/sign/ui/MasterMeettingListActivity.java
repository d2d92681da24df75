/*
 * Shows the list of master meetings with pull-to-refresh. initData calls initView to bind the
 * views and install an empty adapter, initListener to wire the controls, and loadData to post the
 * list request, which takes no parameters. The loading flag lets only one request run at a time.
 * Tapping a row with an id opens ChirldMeettingListActivity with that id and title, and the scan
 * button opens CaptureActivity after the camera permission check.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.sign.adapter.MasterMeetingInfoListAdapter;
import com.prilania.mobile.leju.finance.sign.bean.MasterMeetingInfo;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 主会场列表
 */
public class MasterMeettingListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    protected ImageView mIvBack;
    @BindView(R.id.meetingListView)
    ListView meetingListView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.qr_code_img_layout)
    protected LinearLayout qr_code_img_layout;
    @BindView(R.id.load_view)
    protected LoadLayout loadLayout;

    /**
     * The latest request only; onDestroy cancels it after super.onDestroy.
     */
    private Call requestCall;
    /**
     * True from the start of a request until onComplete; while set, refreshes are refused.
     */
    private boolean loading;
    private MasterMeetingInfoListAdapter adapter;
    private ListViewLoadingHelper loadingHelper;
    public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so they hold values during any hook the base class runs
        // from it.
        context = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancelCall(requestCall);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_meeting_list;
    }

    protected String getTitleText() {
        // Fixed label for this screen.
        return "主会场列表";
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onStatusChanged(int inStatus) {

    }

    @Override
    protected void initView() {
        // Must run before the bound fields below are used; activity was set in onCreate.
        ButterKnife.bind(activity);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_sign_list_empty, null);
        loadLayout.setEmptyViewLayoutFill(emptyView);
        loadingHelper = new ListViewLoadingHelper(loadLayout, meetingListView);
        adapter = new MasterMeetingInfoListAdapter(context, null);
        meetingListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshMeetings();
            }
        });
        // The list is loaded in one request, so loading more is disabled.
        mRefreshLayout.setEnableLoadMore(false);
        meetingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MasterMeetingInfo.MeetingItemInfo data = (MasterMeetingInfo.MeetingItemInfo) parent.getItemAtPosition(position);
                if (data != null) {
                    // The row's id and title become the "id" and "meetingTitle" extras that the
                    // sub-meeting screen reads in its initData.
                    Intent intent = new Intent(context, ChirldMeettingListActivity.class);
                    intent.putExtra("id", data.id);
                    intent.putExtra("meetingTitle", data.title);
                    // Rows with a null or empty id do nothing when tapped.
                    if (!TextUtils.isEmpty(data.id)) {
                        startActivity(intent);
                    }
                }
            }
        });
        qr_code_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanner();
            }
        });
    }

    private void openScanner(){
        // A new helper replaces the previous one on each tap; its grant callback checks the camera
        // permission again before starting the scanner.
        setHelper(new PermissionHelper(this, new PermissionGrantListener() {
            @Override
            public void onGranted(com.tbruyelle.rxpermissions2.Permission accepted) {
                if (getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    startActivity(intent);
                }
            }
        }));
        if (getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {
            Intent intent = new Intent(context, CaptureActivity.class);
            startActivity(intent);
        } else {
            // Without permission, the scanner opens only later, from onGranted.
            getHelper().requestPermissionsForced(false, new String[]{Manifest.permission.CAMERA});
        }
    }

    @Override
    protected void initData() {
        initView();
        initListener();
        loadData();
    }

    private void loadData() {
        refreshMeetings();
    }

    private void refreshMeetings() {
        // A pull during an active request just closes the refresh indicator.
        if (loading) {
            mRefreshLayout.finishRefresh();
            return;
        }
        loading = true;
        requestMeetingList();
    }

    private void requestMeetingList() {
        loadingHelper.setLoading();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                MasterMeetingInfo result = GsonUtil.parseDataByGson(response, MasterMeetingInfo.class);
                // A null parse result or an empty data list clears the rows and shows the empty
                // view instead of the list.
                if (result == null || DataUtils.isEmpty(result.data)) {
                    adapter.replaceItems(null);
                    loadingHelper.setEmptyData();
                } else {
                    loadingHelper.removeEmptyView();
                    adapter.replaceItems(result.data);
                }
            }

            @Override
            public boolean onFailure(String code, String message) {
                // The failure message is passed to the loading helper's failed state.
                loadingHelper.setLoadFailed(message);
                return true;
            }

            @Override
            public void onComplete() {
                mRefreshLayout.finishRefresh();
                // loading is reset only here, after the indicator is closed.
                loading = false;
            }
        });
        // The request is posted with no parameters, unlike the sub-meeting list.
        requestCall = request.post("v32/meeting/masterList");
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first; the back icon then finishes the screen.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
