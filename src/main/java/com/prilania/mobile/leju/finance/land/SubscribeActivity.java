/*
 * Lists the phone numbers returned for a project ID and dials the one the user taps. initData
 * reads the ID from the intent, wires the back button and list clicks, attaches an adapter backed
 * by phoneNumbers and calls loadData, whose response replaces phoneNumbers and refreshes the
 * adapter. Tapping a row checks the CALL_PHONE permission, asking for it if needed, before
 * dialing. The pending HTTP call is kept in httpCall so onDestroy can cancel it.
 */
package com.prilania.mobile.leju.finance.land;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.Permission;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看预约
 */

public class SubscribeActivity extends BaseActivity  {
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;

    /**
     * Holds the "parameter_key" intent extra, which is sent to the server as project_id.
     */
    private String phone;

    private BaseListAdapter<String> adapter;
    /**
     * Shared with the adapter: changes made to this list show only after notifyDataSetChanged.
     */
    private List<String> phoneNumbers = new ArrayList<>();
    private Call httpCall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscibe;
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("parameter_key");
        initListener();
        initViews();
        list_view.setAdapter(adapter = new BaseListAdapter<String>(this, phoneNumbers ,R.layout.item_subscribe) {
            @Override
            public void convert(String phone, int position) {
                TextView name = (TextView) findCachedView(R.id.name);
                name.setText(phone);
            }
        });
        loadData(0);
    }

    // Not the base class's initView hook, which runs before the views are bound.
    protected void initViews() {
        loadLayout.setSingleEmptyText("暂无数据");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.header_back).setOnClickListener(this::onBackClick);
        list_view.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes phoneNumbers directly, because the adapter renders that same list
        // in order.
        callWithPermission(phoneNumbers.get(position));
    }

    protected void loadData(int pageIndex) {
        // The loading state is replaced by onSuccess or onComplete below.
        loadLayout.showLoading();
        HttpRequest httpRequest = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // Responses that arrive after the activity is finishing or destroyed are dropped,
                // so no views are touched.
                if (isDestroyed() || isFinishing()) return;
                JSONArray array = GsonUtil.parseDataJSONArray(result);
                // A missing data array leaves the loading state as it is; onComplete then chooses
                // between the empty view and hiding.
                if (array == null) {
                    return;
                }
                loadLayout.hide();
                List<String> list = GsonUtil.parseTypeTokenDataByGson(array, new TypeToken<List<String>>() {});
                // A null parse keeps the previous numbers instead of clearing them.
                if (list != null) {
                    phoneNumbers.clear();
                    phoneNumbers.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) return;
                // Shows the empty text set in initViews when no number has been loaded.
                if (phoneNumbers.size() == 0) {
                    loadLayout.showEmpty();
                } else {
                    loadLayout.hide();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return false;
            }
        });
        httpRequest.addParam("project_id", phone);
        httpCall = httpRequest.execute("v2/landproject/orderTelephone");
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onStatusChanged(int code) {
    }

    private void onBackClick(View view) {
        finish();
    }

    private void callWithPermission(String telephone) {
        // A fresh helper is installed on each tap, with its callback bound to that tap's number,
        // so the permission result dials the right one.
        setHelper(new PermissionHelper(SubscribeActivity.this, permissionGrant -> {
            onPermissionResult(telephone, permissionGrant);
        }));
        if (getHelper().isPermissionGranted(Manifest.permission.CALL_PHONE)) {
            dial(telephone);
        } else {
            getHelper().requestPermissionsForced(false, new String[]{Manifest.permission.CALL_PHONE});
        }
    }

    private void onPermissionResult(String telephone, Permission permissionGrant) {
        // Re-checks the grant rather than reading permissionGrant; a denial does nothing.
        if (getHelper().isPermissionGranted(Manifest.permission.CALL_PHONE)) {
            dial(telephone);
        }
    }

    public void dial(String telephone) {
        // ACTION_CALL places the call directly without showing the dialer, which is why CALL_PHONE
        // must be granted first.
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" + telephone));
        startActivity(phoneIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request if it is still running; the callbacks' isDestroyed checks cover
        // responses already on their way.
        HttpUtil.cancel(httpCall);
    }
}
