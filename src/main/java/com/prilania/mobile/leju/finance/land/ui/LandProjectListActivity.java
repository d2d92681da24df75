/*
 * Shows a paged list of land projects that can be filtered by region, home type and cooperation
 * mode. initData wires the views, asks the server for the filter options, and requests the first
 * page. onStatusChanged posts one list request with the current page and filters; a refresh
 * replaces the rows through showProjects, and a load-more appends through appendProjects. The
 * fields pageIndex, loading and requestSeq are shared by all list requests, so a reply to a
 * superseded request is ignored. Tapping a row either opens the detail screen or, for type "1"
 * rows, runs a subscription check that needs a signed-in user.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.ProjectSubscriptionActivity;
import com.prilania.mobile.leju.finance.land.PublishProjectActivity;
import com.prilania.mobile.leju.finance.land.adapter.LandProjectListAdapter;
import com.prilania.mobile.leju.finance.land.bean.ConditionItemData;
import com.prilania.mobile.leju.finance.land.bean.LandProjectListBean;
import com.prilania.mobile.leju.finance.land.bean.LandProjectListConditionBean;
import com.prilania.mobile.leju.finance.land.bean.LandProjectSubscribeBean;
import com.prilania.mobile.leju.finance.land.widget.LandListConditionView;
import com.prilania.mobile.leju.finance.land.widget.LandProjectListConditionView;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * The view fields below are filled by LandProjectListActivity_ViewBinding and become null again
 * when it is unbound.
 */
public class LandProjectListActivity extends BaseActivity {
    /**
     * Request code for the publish screen. onActivityResult tells it apart from 190, the code used
     * for the subscription screen.
     */
    private final int publishRequestCode = 100;
    private Context context;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.chapter_publish_btn)
    TextView chapter_publish_btn;
    @BindView(R.id.mLandConditionView)
    LandProjectListConditionView mLandConditionView;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    View noMoreDataView;

    private LandProjectListAdapter adapter;
    private ListViewLoadingHelper loadingHelper;

    /**
     * Status values for onStatusChanged. refreshType restarts at page one and replaces the list;
     * any other value, loadMoreType included, is handled as a load-more that appends.
     */
    public int loadMoreType = 0;
    public int refreshType = 1;
    /**
     * Filter values sent with each list request. A null or empty value means that filter is left
     * out of the request.
     */
    private String homeType = null;
    private String provinceId = null;
    private String cityId = null;
    private String districtId = null;
    private String cooperationMode = null;
    /**
     * Next page to ask for. A refresh resets it to 1, and it is raised only after a page comes
     * back with items.
     */
    private int pageIndex = 1;
    /**
     * True from the start of a request until onComplete of the newest one. It blocks load-mores
     * from overlapping a running request.
     */
    private boolean loading;
    /**
     * Incremented for every list request. Each callback compares it with its captured copy, so
     * only the newest request updates the screen.
     */
    private int requestSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_land_project_list_layout;
    }

    @Override
    protected void initData() {
        // context must be set before initListener, which inflates with it. initListener must run
        // before initPresenter and onStatusChanged, because both use the loadingHelper it creates.
        context = this;
        pageIndex = 1;
        initListener();
        initPresenter();
        // The filter options and the first page are fetched side by side; the list request does
        // not wait for the conditions.
        loadConditions();
        onStatusChanged(refreshType);
    }

    @Override
    protected void initListener() {
        // The empty view is handed to the LoadLayout, which shows it when the helper reports that
        // there is no data.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null);
        TextView emptyText = (TextView)emptyView.findViewById(R.id.tv_view_empty);
        noMoreDataView = LayoutInflater.from(context).inflate(R.layout.loading_no_more_data, null);
        loadLayout.setEmptyViewLayoutFill(emptyView);
        emptyText.setText("暂无数据");
        loadingHelper = new ListViewLoadingHelper(loadLayout, listView);
        // The adapter starts with no items; showProjects and appendProjects fill it later.
        adapter = new LandProjectListAdapter(context, null);
        listView.setAdapter(adapter);
        // Pull-to-refresh is off, so the list reloads only through load-more from the footer or
        // through onStatusChanged(refreshType).
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onStatusChanged(final int status) {
        // A load-more is dropped while a request is running. A refresh always goes through, and
        // replies to any earlier request are then ignored.
        if (loading && status != refreshType) {
            return;
        }
        loading = true;
        // Example: a load-more runs with seq 3, then a filter change refreshes and takes seq 4.
        // The reply to request 3 fails the seq checks, its onComplete leaves loading as it is, and
        // only request 4 clears it.
        final int seq = ++requestSeq;

        loadingHelper.setLoading();
        if (status == refreshType) {
            // The page is reset before the params are added below, so a refresh always asks for
            // page 1.
            pageIndex = 1;
            // Lifts the no-more-data state that an earlier empty page set, so load-more works
            // again after a refresh.
            mRefreshLayout.setNoMoreData(false);
        }
        NewsHttpRequest request = new NewsHttpRequest(this, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The reply may arrive after the activity is closing or after a newer request was
                // sent. In either case it must not touch the views.
                if (isDestroyed() || isFinishing() || seq != requestSeq) {
                    return;
                }
                List<LandProjectListBean> list = GsonUtil.parseTypeTokenDataByGson(response.optJSONArray("data"),
                        new TypeToken<List<LandProjectListBean>>() {
                        });
                // An empty page leaves pageIndex unchanged. A refresh shows the empty state, and a
                // load-more marks the end of the data.
                if (list == null || list.size() == 0) {
                    if (status == refreshType) {
                        showProjects(null);
                    } else {
                        appendProjects(null);
                    }
                    return;
                }
                // Example: a refresh gets items for page 1, pageIndex becomes 2, and the next
                // load-more asks for page 2.
                pageIndex++;
                if (status == refreshType) {
                    showProjects(list);
                } else {
                    if (list != null) {
                        appendProjects(list);
                    } else {
                        appendProjects(null);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Runs after either onSuccess or onFailure, so the latest request always releases
                // loading. mRefreshLayout can be null once the bindings are cleared.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                // Only a failed refresh replaces the list with the error view. A failed load-more
                // keeps the rows already shown, and onComplete still ends the footer animation.
                if (isFinishing() || seq != requestSeq) {
                    return false;
                }
                if (status == refreshType) {
                    loadingHelper.setLoadFailed(context.getResources().getString(R.string.empty_load_data_str_1));
                }

                return false;
            }
        });

        // Example: if only homeType is chosen, the request carries page and home_type and no
        // region or cooperation keys.
        request.putParam("page", pageIndex);
        if (!TextUtils.isEmpty(homeType)) {
            request.putParam("home_type", homeType);
        }
        if (!TextUtils.isEmpty(cooperationMode)) {
            request.putParam("cooperation_mode", cooperationMode);
        }
        if (!TextUtils.isEmpty(provinceId)) {
            request.putParam("province_id", provinceId);
        }
        if (!TextUtils.isEmpty(cityId)) {
            request.putParam("city_id", cityId);
        }
        if (!TextUtils.isEmpty(districtId)) {
            request.putParam("district_id", districtId);
        }

        request.post("v32/landproject/projectList");
    }
    /**
     * 获取条件筛选数据
     */
    public void loadConditions() {
        // Fetches the filter options, tags each one with the request key and value it stands for,
        // and then hands the whole set to the condition view.
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                final JSONObject responseDataJsonObject = GsonUtil.parseDataObject(response);
                if (responseDataJsonObject == null || responseDataJsonObject.length() == 0) {
                    return;
                }
                LandProjectListConditionBean data = GsonUtil.parseDataByGson(responseDataJsonObject, LandProjectListConditionBean.class);
                if (data != null) {
                    // Region options form up to three levels. Top items get the key province and
                    // their own id. Second-level items get the key city, the parent id in
                    // firstIndex and the parent's name as defaultShowName. Third-level items also
                    // use city and record both ancestor ids in firstIndex and secondIndex.
                    if (data.city != null) {
                        List<ConditionItemData> first_list = data.city;
                        if (first_list != null && first_list.size() > 0) {
                            for (int i = 0; i < first_list.size(); i++) {
                                ConditionItemData item = first_list.get(i);
                                item.transferKey = "province";
                                item.transferValue = item.id;
                                // Top-level items take their default label from a string resource,
                                // and so do the home type and cooperation mode items below.
                                item.defaultShowName = context.getResources().getString(R.string.land_project_district);
                                String firstName = item.name;
                                List<ConditionItemData> second_list = item.next_list;
                                if (second_list != null && second_list.size() > 0) {
                                    for (int i1 = 0; i1 < second_list.size(); i1++) {
                                        ConditionItemData item1 = second_list.get(i1);
                                        item1.transferKey = "city";
                                        item1.transferValue = item1.id;
                                        item1.firstIndex = item.id;
                                        item1.defaultShowName = firstName;
                                        String secondName = item1.name;
                                        List<ConditionItemData> third_list = item1.next_list;
                                        if (third_list != null && third_list.size() > 0) {
                                            for (int i2 = 0; i2 < third_list.size(); i2++) {
                                                ConditionItemData item2 = third_list.get(i2);
                                                item2.transferKey = "city";
                                                item2.transferValue = item2.id;
                                                item2.firstIndex = item.id;
                                                item2.secondIndex = item1.id;
                                                item2.defaultShowName = secondName;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The home type and cooperation mode lists are flat, so each item needs only
                    // its key, value and default label.
                    if (data.home_type != null) {
                        List<ConditionItemData> first_list = data.home_type;
                        if (first_list != null && first_list.size() > 0) {
                            for (int i = 0; i < first_list.size(); i++) {
                                ConditionItemData item = first_list.get(i);
                                item.transferKey = "home_type";
                                item.transferValue = item.id;
                                item.defaultShowName = context.getResources().getString(R.string.land_project_build_area);
                            }
                        }
                    }
                    if (data.cooperation_mode != null) {
                        List<ConditionItemData> first_list = data.cooperation_mode;
                        if (first_list != null && first_list.size() > 0) {
                            for (int i = 0; i < first_list.size(); i++) {
                                ConditionItemData item = first_list.get(i);
                                item.transferKey = "cooperation_mode";
                                item.transferValue = item.id;
                                item.defaultShowName = context.getResources().getString(R.string.land_project_thans_mode);
                            }
                        }
                    }
                }
                mLandConditionView.bindData(data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                return true;
            }
        });
        request.putParam("is_all", "1");
        request.post("v32/landproject/selectData");
    }
    /**
     * @desc 预约查询
     */
    public void checkSubscription() {
        // Asks the server whether the user may subscribe. Status "1" opens the subscription screen
        // for a result with code 190; any other status shows the server's msg as a toast. An empty
        // reply does nothing.
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                final JSONObject responseDataJsonObject = GsonUtil.parseDataObject(response);
                if (responseDataJsonObject == null || responseDataJsonObject.length() == 0) {
                    return;
                }
                LandProjectSubscribeBean data = GsonUtil.parseDataByGson(responseDataJsonObject, LandProjectSubscribeBean.class);
                if (data == null) {
                    return;
                }
                if ("1".equals(data.status)) {
                    Intent intent = new Intent(context, ProjectSubscriptionActivity.class);
                    startActivityForResult(intent, 190);
                } else {
                    ToastUtils.getInstance().showToast(context,data.msg);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                return true;
            }
        });
        request.post("v32/landproject/ifSubscribe");
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initPresenter() {
        chapter_publish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PublishProjectActivity.class);
                startActivityForResult(intent, publishRequestCode);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows of type "1" go through the subscription check, which needs a signed-in
                // user. Other rows open the detail screen with their id under parameter_key.
                final LandProjectListBean data = adapter.getItem(i);
                if ("1".equals(data.type)) {
                    if (UserBean.getInstance().isLogin()) {
                        checkSubscription();
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        // The login screen is started without a request code, so after signing in
                        // the user has to tap the row again.
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, LandProjectDetailActivity.class);
                    intent.putExtra("parameter_key", data.id);
                    startActivity(intent);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> onRefresh(refreshLayout));
        mRefreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> onLoadMore(refreshLayout));
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown at once, even though the reload only starts 1000 ms later.
                loadingHelper.setLoading();
                // The delayed reload goes through onStatusChanged as a refresh.
                mRefreshLayout.finishLoadMore();
                WindowUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        onStatusChanged(refreshType);
                    }
                }, 1000L);
            }
        });
        // Each filter listener stores its selection and then refreshes, so the new filter is
        // applied from page 1.
        mLandConditionView.setOnDistrictClickListener(new LandListConditionView.DistrictListener() {

            @Override
            public void onDistrictSelected(String provinceId1, String cityId1, String districtId1, String showName) {
                // All three region ids are replaced together on each pick, so an id from an
                // earlier selection stays in the request only if the view passes it again.
                provinceId = provinceId1;
                cityId = cityId1;
                districtId = districtId1;
                Logger.info("province_id1=====" +provinceId);
                Logger.info("city_id1=====" +cityId);
                Logger.info("district_id1=====" +districtId);
                Logger.info("showName1=====" +showName);
                onStatusChanged(refreshType);
            }
        });
        mLandConditionView.setOnLandTypeChangeListener(new LandListConditionView.ItemSelectListener() {

            @Override
            public void onItemSelected(String title, List<String> categoryIds) {
                // The selected title itself is sent as home_type; categoryIds is not used.
                homeType = title;
                onStatusChanged(refreshType);
            }
        });
        mLandConditionView.setOnCooperationModeChangeListener(new LandProjectListConditionView.CooperationModeListener() {

            @Override
            public void onCooperationModeChanged(String mode, String showName) {
                cooperationMode = mode;
                onStatusChanged(refreshType);
            }
        });
    }

    /**
     * Has no work, because pull-to-refresh is turned off in initListener.
     */
    private static void onRefresh(RefreshLayout refreshLayout) {
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Goes through the same guard as every list request, so a footer pull made while a request
        // is running is dropped.
        onStatusChanged(loadMoreType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts. A published project refreshes this list, and a finished
        // subscription is announced through the intent_request_refresh broadcast.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == publishRequestCode) {
                onStatusChanged(refreshType);
            } else if (requestCode == 190) {
                Intent intent = new Intent("intent_request_refresh");
                sendBroadcast(intent);
            }
        }
    }

    //  首次加载数据
    public void showProjects(List<LandProjectListBean> list) {
        // A non-empty page replaces the adapter's items; null or empty clears them and shows the
        // empty view.
        if (list != null && !list.isEmpty()) {
            loadingHelper.removeEmptyView();
            adapter.replaceItems(list);
        } else {
            adapter.replaceItems(null);
            loadingHelper.setEmptyData();
        }
    }

    public void appendProjects(List<LandProjectListBean> list) {
        // The footer is closed first in every case. An empty page sets no-more-data, which stays
        // until the next refresh clears it in onStatusChanged.
        mRefreshLayout.finishLoadMore();
        loadingHelper.removeEmptyView();
        if (list != null && !list.isEmpty()) {
            adapter.appendItems(list);
        } else {
            mRefreshLayout.setNoMoreData(true);
        }
    }
}
