/*
 * Shows a paged list of land listings under a header that holds a banner and four filter tabs,
 * with a floating copy of the filter bar laid over the list. initView builds the header and
 * adapter, wires the listeners, then fetches the filter options and the first page. Each filter
 * choice from the floating view is stored in a field and triggers a refresh-mode loadLandList,
 * which resets page to 1 and replaces the list. Load-more appends the next page. The isLoading and
 * pendingRefresh flags keep to one request at a time, so a refresh asked for mid-request runs once
 * that request completes.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.LandSubscriptionActivity;
import com.prilania.mobile.leju.finance.land.adapter.LandListAdapter;
import com.prilania.mobile.leju.finance.land.bean.ConditionItemData;
import com.prilania.mobile.leju.finance.land.bean.LandConditionBean;
import com.prilania.mobile.leju.finance.land.bean.LandListBean;
import com.prilania.mobile.leju.finance.land.widget.LandListConditionView;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.looperbanner.CircleIndicator;
import com.prilania.mobile.leju.finance.looperbanner.FocusBannerAdapter;
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager;
import com.prilania.mobile.leju.finance.util.ADDataCollectionUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.RadiusFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Fragment that owns the land list screen: filter state, paging state, banner and the two filter
 * bars all live in its fields.
 */
public class ZhaoPaiGuaFragment extends BaseFragment2 {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Floating filter bar that overlays the list; the header row of tabs opens its panels, and the
     * scroll listener shows or hides it.
     */
    @BindView(R.id.mLandConditionView1)
    LandListConditionView mLandConditionView;
    private Unbinder unbinder;
    private LandListAdapter adapter;
    private ListViewLoadingHelper loadingHelper;
    /**
     * Guards loadLandList so only one request runs at a time; it is cleared only in the handler's
     * onComplete, so a filter change made while a request is in flight is queued in pendingRefresh
     * and sent from onComplete.
     */
    private boolean isLoading;
    /**
     * Set only when a refresh-mode load is asked for while isLoading is true; load-more calls made
     * during a request are dropped, not queued.
     */
    private boolean pendingRefresh;
    /**
     * Taken from getActivity() in initView and used afterwards as the context for requests,
     * inflation, resources and intents.
     */
    private Activity activity2;
    /**
     * Handed to BaseHttpClient.cancelCall in onDestroy.
     */
    private Call httpCall;
    private RadiusFrameLayout bannerRootLayout;
    private LoopViewPager bannerPager;
    private CircleIndicator bannerIndicator;

    // 加载模式
    public int loadMoreMode = 0;
    public int refreshMode = 1;

    // 条件
    private LinearLayout areaLayout, buildAreaLayout, stateTypeLayout, moreLayout;
    private TextView areaTextView, buildAreaTextView, stateTypeView, moreView;
    /**
     * noMoreDataView is the footer shown once a load-more page comes back empty;
     * locationAnchorView is the header view whose position decides where the floating bar goes.
     */
    View noMoreDataView, locationAnchorView;

    // 筛选条件
    private String homeType = null;
    /**
     * Filter values; a null or empty value is left out of the request. sort, buildArea,
     * transferMode and launchTime already hold JSON array text from toJsonArray, while provinceId
     * and cityId are raw ids wrapped only when sent.
     */
    private String stateType = null;
    private String buildArea = null;
    private String launchTime = null;
    private String provinceId = null;
    private String cityId = null;
    private String districtId = null;
    private String sort = null;
    private String transferMode = null;
    /**
     * Next page to request: reset to 1 on refresh and raised by one after each response that
     * parses to a bean.
     */
    private int page = 1;
    private LinearLayout subscribeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is bound before initView runs, because initView and everything it calls use the
        // bound fields.
        View view = inflater.inflate(R.layout.fragment_zhaopaigua_layout,container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        activity2 = getActivity();
        page = 1;
        initData();
        initListener();
        loadSearchConditions();
        loadLandList(refreshMode);
    }

    @Override
    protected void initData() {
        // 设置空视图
        View emptyView = LayoutInflater.from(activity2).inflate(R.layout.layout_list_empty, null);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_view_empty);
        tvEmpty.setText("暂无数据");
        noMoreDataView = LayoutInflater.from(activity2).inflate(R.layout.loading_no_more_data, null);
        loadLayout.setEmptyViewLayoutFill(emptyView);
        loadingHelper = new ListViewLoadingHelper(loadLayout, listView);
        // 设置Header
        View headerView = LayoutInflater.from(activity2).inflate(R.layout.item_land_list_header, null);
        bannerRootLayout = headerView.findViewById(R.id.banner_root_layout);
        bannerPager = headerView.findViewById(R.id.banner_pager);
        bannerIndicator = headerView.findViewById(R.id.banner_indicator);
        areaTextView = headerView.findViewById(R.id.condition_view_area1);
        buildAreaTextView = headerView.findViewById(R.id.condition_view_build_area1);
        stateTypeView = headerView.findViewById(R.id.condition_view_state_type1);
        moreView = headerView.findViewById(R.id.condition_view_more1);
        areaLayout = headerView.findViewById(R.id.condition_view_area_layout1);
        buildAreaLayout = headerView.findViewById(R.id.condition_view_build_area_layout1);
        stateTypeLayout = headerView.findViewById(R.id.condition_view_state_type_layout1);
        moreLayout = headerView.findViewById(R.id.condition_view_more_layout1);

        subscribeButton = headerView.findViewById(R.id.subscribeBtn1);
        locationAnchorView = headerView.findViewById(R.id.mLandConditionView);

        // Adapter
        adapter = new LandListAdapter(activity2, null);
        // The header is added as not selectable and before setAdapter, which older Android
        // versions require. It shifts adapter positions by one, which the item click listener
        // undoes.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);

        // Pull-to-refresh is off; the SmartRefreshLayout is used only for load-more. Refreshes
        // come from filter changes and the retry button.
        mRefreshLayout.setEnableRefresh(false);
    }

    /**
     * Sends one list request built from the current filter fields and page. If a request is
     * already running, a refresh is queued and a load-more is dropped. Example: a load-more for
     * page 2 is in flight and the user picks a city; pendingRefresh is set, and onComplete later
     * calls loadLandList(refreshMode), which resets page to 1.
     */
    protected void loadLandList(final int mode) {
        if (isLoading) {
            if (mode == refreshMode) {
                pendingRefresh = true;
            }
            return;
        }
        //请求之前先移除footer，防止“没有更多数据”被重复添加
        listView.removeFooterView(noMoreDataView);
        isLoading = true;
        loadingHelper.setLoading();
        // Only refresh restarts paging; load-more sends the current page, which the previous
        // success already advanced.
        if (mode == refreshMode) {
            page = 1;
        }

        NewsHttpRequest request = new NewsHttpRequest(activity2, new HttpResponseHandler() {
            LandListBean bean;
            @Override
            public void onSuccess(JSONObject response) {
                // The response may arrive after the fragment has left its activity; nothing is
                // touched then.
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                bean = GsonUtil.parseDataByGson(GsonUtil.parseDataObject(response), LandListBean.class);
                // A response that does not parse is treated as no results. A refresh shows the
                // placeholder row and hides the banner; a load-more adds the no-more-data footer.
                // page is not advanced.
                if (bean == null) {
                    if (mode == refreshMode) {
                        setListData(null);
                        showBanner(null);
                        listView.smoothScrollToPosition(0);
                    } else {
                        appendListData(null);
                    }
                    return;
                }
                // Raised even if the returned list is empty. Example: the first refresh sends page
                // 1 and leaves page at 2, so the next load-more asks for page 2.
                page++;
                if (mode == refreshMode) {
                    showBanner(bean.focus_news);
                    setListData(bean.list);
                    listView.smoothScrollToPosition(0);
                } else {
                    appendListData(bean.list);
                }
            }

            @Override
            public void onComplete() {
                // Clears the guard for both success and failure, then runs any refresh queued
                // while this request was in flight.
                isLoading = false;
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
                // ButterKnife's unbind in onDestroy clears the bound fields, so a null
                // mRefreshLayout means the view is gone and the queued refresh is dropped.
                if (pendingRefresh && mRefreshLayout != null) {
                    pendingRefresh = false;
                    loadLandList(refreshMode);
                }
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                if (activity.isFinishing()) {
                    return false;
                }
                // A failed refresh shows the load-failed state, whose retry click is wired in
                // initListener; a failed load-more only clears the empty view and keeps the rows
                // already shown.
                if (mode == refreshMode) {
                    loadingHelper.setLoadFailed(activity2.getResources().getString(R.string.empty_load_data_str_1));
                } else {
                    loadingHelper.removeEmptyView();
                }
                return false;
            }
        });

        request.putParam("page", page);
        if (!TextUtils.isEmpty(homeType)) {
            request.putParam("home_type", homeType);
        }
        if (!TextUtils.isEmpty(stateType)) {
            request.putParam("state", stateType);
        }
        // A sort of "all" is not sent, just like an empty one.
        if (!TextUtils.isEmpty(sort)&& !"all".equals(sort)) {
            request.putParam("sort", sort);
        }
        if (!TextUtils.isEmpty(transferMode)) {
            request.putParam("transfer_mode", transferMode);
        }
        if (!TextUtils.isEmpty(buildArea)) {
            request.putParam("building_area", buildArea);
        }
        if (!TextUtils.isEmpty(launchTime)) {
            request.putParam("launch_time", launchTime);
        }

        // Province and city ids are wrapped as one-item JSON arrays when sent, e.g. "12" becomes
        // ["12"]; the district id is sent as it is.
        if (!TextUtils.isEmpty(provinceId)) {
            request.putParam("province_id", toJsonArray(provinceId));
        }
        if (!TextUtils.isEmpty(cityId)) {
            request.putParam("city_id", toJsonArray(cityId));
        }
        if (!TextUtils.isEmpty(districtId)) {
            request.putParam("district_id", districtId);
        }

        request.post("v32/landnew/landList");
    }

    /**
     * Fetches the filter options and tags every ConditionItemData with the key and value to report
     * when it is chosen, the ids of its parent levels, and a defaultShowName label. The tagged
     * bean is then handed to the floating bar. A failed request leaves the bar without data.
     */
    public void loadSearchConditions() {
        NewsHttpRequest request = new NewsHttpRequest(activity2, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                JSONObject data = GsonUtil.parseDataObject(response);
                // Empty or missing data returns early, so setConditionData is not called.
                if (data == null || data.length() == 0) {
                    return;
                }
                LandConditionBean bean = GsonUtil.parseDataByGson(data, LandConditionBean.class);
                if (bean != null) {
                    if (bean.province != null && bean.province != null && bean.province.size() > 0) {
                        // Each province reports its id and uses the generic district label as its
                        // default name.
                        for (int i = 0; i < bean.province.size(); i++) {
                            ConditionItemData provinceLevel = bean.province.get(i);
                            provinceLevel.transferKey = "province";
                            provinceLevel.transferValue = provinceLevel.id;
                            provinceLevel.defaultShowName = activity2.getResources().getString(R.string.condition_district);
                            String provinceName = provinceLevel.name;
                            List<ConditionItemData> cityList = provinceLevel.next_list;
                            if (cityList != null && cityList.size() > 0) {
                                // Each city records its province id in firstIndex and shows the
                                // province name as its default label.
                                for (int j = 0; j < cityList.size(); j++) {
                                    ConditionItemData cityLevel = cityList.get(j);
                                    cityLevel.transferKey = "city";
                                    cityLevel.transferValue = cityLevel.id;
                                    cityLevel.firstIndex = provinceLevel.id;
                                    cityLevel.defaultShowName = provinceName;
                                    String cityName = cityLevel.name;

                                    List<ConditionItemData> districtList = cityLevel.next_list;
                                    if (districtList != null && districtList.size() > 0) {
                                        // Each district records both parent ids (province in
                                        // firstIndex, city in secondIndex) and shows the city name
                                        // as its default label.
                                        for (int k = 0; k < districtList.size(); k++) {
                                            ConditionItemData districtLevel = districtList.get(k);
                                            districtLevel.transferKey = "city";
                                            districtLevel.transferValue = districtLevel.id;
                                            districtLevel.firstIndex = provinceLevel.id;
                                            districtLevel.secondIndex = cityLevel.id;
                                            districtLevel.defaultShowName = cityName;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Home type and state options report their code, not an id, as transferValue.
                    List<ConditionItemData> list = bean.home_type;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            ConditionItemData buildAreaLevel = list.get(i);
                            buildAreaLevel.transferKey = "home_type";
                            buildAreaLevel.transferValue = buildAreaLevel.code;
                            buildAreaLevel.defaultShowName = activity2.getResources().getString(R.string.condition_build_area);
                        }
                    }
                    List<ConditionItemData> stateList = bean.state;
                    if (stateList != null && stateList.size() > 0) {
                        for (int i = 0; i < stateList.size(); i++) {
                            ConditionItemData buildAreaLevel = stateList.get(i);
                            buildAreaLevel.transferKey = "state";
                            buildAreaLevel.transferValue = buildAreaLevel.code;
                            buildAreaLevel.defaultShowName = activity2.getResources().getString(R.string.condition_type);
                        }
                    }
                }
                // Reached with a null bean when the data does not parse into LandConditionBean.
                mLandConditionView.setConditionData(bean);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return true;
            }
        });
        request.post("v32/landnew/searchConditions");
    }

    /**
     * Called on each refresh result. It hides the floating bar first because the list then scrolls
     * back to the top, where the header's own tabs are visible.
     */
    private void showBanner(final List<FocusNewsBean> banners) {
        if (mLandConditionView.getVisibility() == View.VISIBLE) {
            mLandConditionView.setVisibility(View.GONE);
        }
        if (banners == null || banners.size() == 0) {
            bannerRootLayout.setVisibility(View.GONE);
            return;
        }
        // banner 曝光数据
        for (FocusNewsBean bean : banners) {
            if (bean != null && !TextUtils.isEmpty(bean.imp_url)) {
                ADDataCollectionUtil.getADImpUrl(activity2, bean.imp_url);
            }
            if (bean != null && !TextUtils.isEmpty(bean.imp_url_leju)) {
                ADDataCollectionUtil.getADImpUrl(activity2, bean.imp_url_leju);
            }
        }
        bannerRootLayout.setVisibility(View.VISIBLE);
        // One banner gets no looping, no swiping and no indicator; two or more turn all three on.
        if (banners.size() == 1) {
            bannerPager.setLooperPic(false);
            bannerPager.setScrollable(false);
            bannerIndicator.setVisibility(View.GONE);
        } else {
            bannerPager.setLooperPic(true);
            bannerPager.setScrollable(true);
            bannerIndicator.setVisibility(View.VISIBLE);
        }
        // A new adapter is made on each call, so the click listener always reads the latest
        // banners list.
        FocusBannerAdapter bannerAdapter = new FocusBannerAdapter(activity2, Glide.with(this), banners);
        bannerAdapter.setItemClickListener(new FocusBannerAdapter.BannerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Mini-program banners launch only when origin_id is set, and their link is
                // reported through getADImpUrl. Any other banner opens its link through
                // uriRedirectOperate.
                if ("miniprogram".equals(banners.get(position).ad_land_type)) {
                    String origin_id = banners.get(position).origin_id;
                    String app_path = banners.get(position).app_path;
                    if (!TextUtils.isEmpty(origin_id)) {
                        IntentUtils.uriWXLaunchMiniProgram(activity2, origin_id,app_path);
                    }
                    ADDataCollectionUtil.getADImpUrl(activity2, banners.get(position).link);
                } else {
                    IntentUtils.uriRedirectOperate(activity2, banners.get(position).link);
                }
            }
        });
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator.setViewPager(bannerPager);
    }

    @Override
    public void initListener() {
        // Shows the floating bar once the header's filter row scrolls past the top of the list,
        // and hides it again when that row comes back into view.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int scrollState;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Idle callbacks are skipped, so the bar only changes while the user is scrolling
                // or flinging.
                if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    return;
                }
                // The anchor's offset in its parent plus the parent's top gives its position from
                // the top of the list. Example: y = 40 in a parent whose top is -100 gives -60, so
                // the bar is shown with no offset.
                int locationAnchorY = (int) locationAnchorView.getY() + ((View) locationAnchorView.getParent()).getTop();
                if (locationAnchorY > 0) {
                    if (mLandConditionView.getVisibility() == View.VISIBLE) {
                        mLandConditionView.setVisibility(View.GONE);
                    }
                } else {
                    if (mLandConditionView.getVisibility() == View.GONE) {
                        mLandConditionView.setVisibility(View.VISIBLE);
                        mLandConditionView.setLocationViewHeight(0);
                    }
                }
            }
        });
        // Each tab opens its panel (1 area, 2 build area, 3 state, 4 more) in the floating bar.
        // While the header row is still on screen, the panel is pushed down by the anchor's offset
        // so it lines up under that row; otherwise the offset is 0.
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLandConditionView.setVisibility(View.VISIBLE);
                mLandConditionView.showPanelAt(1);

                int locationAnchorY = (int) locationAnchorView.getY() + ((View) locationAnchorView.getParent()).getTop();
                if (locationAnchorY > 0){
                    mLandConditionView.setLocationViewHeight(locationAnchorY);
                } else {
                    mLandConditionView.setLocationViewHeight(0);
                }
            }
        });
        // Same as the area tab, for panel 2.
        buildAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLandConditionView.setVisibility(View.VISIBLE);
                mLandConditionView.showPanelAt(2);
                int locationAnchorY = (int) locationAnchorView.getY() + ((View) locationAnchorView.getParent()).getTop();
                if (locationAnchorY > 0){
                    mLandConditionView.setLocationViewHeight(locationAnchorY);
                } else {
                    mLandConditionView.setLocationViewHeight(0);
                }
            }
        });
        // Same as the area tab, for panel 3.
        stateTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLandConditionView.setVisibility(View.VISIBLE);
                mLandConditionView.showPanelAt(3);
                int locationAnchorY = (int) locationAnchorView.getY() + ((View) locationAnchorView.getParent()).getTop();
                if (locationAnchorY > 0){
                    mLandConditionView.setLocationViewHeight(locationAnchorY);
                } else {
                    mLandConditionView.setLocationViewHeight(0);
                }
            }
        });
        // Same as the area tab, for panel 4.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLandConditionView.setVisibility(View.VISIBLE);
                mLandConditionView.showPanelAt(4);
                int locationAnchorY = (int) locationAnchorView.getY() + ((View) locationAnchorView.getParent()).getTop();
                if (locationAnchorY > 0){
                    mLandConditionView.setLocationViewHeight(locationAnchorY);
                } else {
                    mLandConditionView.setLocationViewHeight(0);
                }
            }
        });
        // Request code 190 is matched in onActivityResult.
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity2, LandSubscriptionActivity.class);
                startActivityForResult(intent, 190);
            }
        });

        // The floating bar's subscribe action ignores the selection it passes and opens the same
        // screen with the same request code.
        mLandConditionView.setOnSubscribeListener(new LandListConditionView.ItemSelectListener() {
            @Override
            public void onItemSelected(String transferValue, List<String> levelList) {
                Intent intent = new Intent(activity2, LandSubscriptionActivity.class);
                startActivityForResult(intent, 190);
            }
        });

        // Undoes the header's offset by subtracting one whenever a header exists; this fragment
        // adds exactly one. Example: tapping list position 1 reads adapter item 0.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                int position = position1;
                if (listView.getHeaderViewsCount() != 0){
                    position = position1 - 1;
                }
                LandListBean.LandItemBeanInfo itemBean = adapter.getItem(position);
                // The placeholder row that setListData adds for no results is flagged with isEmpay
                // "1" and ignores clicks.
                if ("1".equals(itemBean.isEmpay)) {
                    return;
                }
                if (!TextUtils.isEmpty(itemBean.id)) {
                    Intent intent = new Intent(activity2, LandDetailActivity.class);
                    intent.putExtra("parameter_key", itemBean.id);
                    startActivity(intent);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {

        });

        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Retry shows the loading state, ends any load-more animation, then reloads from page 1
        // after a one-second delay.
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingHelper.setLoading();
                mRefreshLayout.finishLoadMore();
                WindowUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        loadLandList(refreshMode);
                    }
                }, 1000L);
            }
        });

        // 区县面板
        mLandConditionView.setOnDistrictClickListener(new LandListConditionView.DistrictListener() {
            @Override
            public void onDistrictSelected(String province, String city, String district, String showName) {
                // An empty showName puts the tab back to its default label and grey; otherwise it
                // shows the chosen name in blue.
                if (TextUtils.isEmpty(showName)) {
                    areaTextView.setText(activity2.getResources().getString(R.string.condition_district));
                    areaTextView.setTextColor(activity2.getResources().getColor(R.color.color_323538));
                } else {
                    areaTextView.setText(showName);
                    areaTextView.setTextColor(activity2.getResources().getColor(R.color.color_ff4987f1));
                }
                // Ids are stored raw; loadLandList wraps province and city into JSON arrays when
                // building the request.
                provinceId = province;
                cityId = city;
                districtId =  district;
                Logger.info("province_id1=====" + provinceId);
                Logger.info("city_id1=====" + cityId);
                Logger.info("district_id1=====" + districtId);
                Logger.info("showName1=====" + showName);
                loadLandList(refreshMode);
            }
        });
        // 标签面板
        mLandConditionView.setOnBuildAreaListener(new LandListConditionView.ItemSelectListener() {
            @Override
            public void onItemSelected(String transferKey, List<String> showList) {
                // The selected value, which arrives in the parameter named transferKey, becomes
                // the home_type filter. The label shows the single choice, or the default label
                // with a count, e.g. three choices give "label(3)".
                homeType = transferKey;
                if (showList != null && showList.size() > 0) {
                    if (showList.size() == 1) {
                        buildAreaTextView.setText(showList.get(0));
                        buildAreaTextView.setTextColor(activity2.getResources().getColor(R.color.color_ff4987f1));
                    } else {
                        buildAreaTextView.setText(activity2.getResources().getString(R.string.condition_build_area) + "(" + showList.size() + ")");
                        buildAreaTextView.setTextColor(activity2.getResources().getColor(R.color.color_ff4987f1));
                    }
                } else {
                    buildAreaTextView.setText(activity2.getResources().getString(R.string.condition_build_area));
                    buildAreaTextView.setTextColor(activity2.getResources().getColor(R.color.color_323538));
                }
                loadLandList(refreshMode);
            }
        });
        // 标签面板
        mLandConditionView.setOnStateChangeListener(new LandListConditionView.ItemSelectListener() {
            @Override
            public void onItemSelected(String transferKey, List<String> showList) {
                // Same labelling rule as the build-area panel; the value becomes the state filter.
                stateType = transferKey;
                if (showList != null && showList.size() > 0) {
                    if (showList.size() == 1) {
                        stateTypeView.setText(showList.get(0));
                        stateTypeView.setTextColor(activity2.getResources().getColor(R.color.color_ff4987f1));
                    } else {
                        stateTypeView.setText(activity2.getResources().getString(R.string.condition_type) + "(" + showList.size() + ")");
                        stateTypeView.setTextColor(activity2.getResources().getColor(R.color.color_ff4987f1));
                    }
                } else {
                    stateTypeView.setText(activity2.getResources().getString(R.string.condition_type));
                    stateTypeView.setTextColor(activity2.getResources().getColor(R.color.color_323538));
                }
                loadLandList(refreshMode);
            }
        });
        // 更多面板
        mLandConditionView.setOnMoreChangeListener(new LandListConditionView.MoreSelectListener() {

            @Override
            public void onMoreSelected(String sortValue, String transferModeValue, String buildAreaValue, String launchTimeValue, String showName) {
                // Each "all" becomes "" so the parameter is left out; any other value is stored
                // already wrapped, e.g. "2" becomes ["2"].
                if ("all".equals(sortValue)) {
                    sort = "";
                } else {
                    sort = toJsonArray(sortValue);
                }
                if ("all".equals(buildAreaValue)) {
                    buildArea = "";
                } else {
                    buildArea = toJsonArray(buildAreaValue);
                }
                if ("all".equals(transferModeValue)) {
                    transferMode = "";
                } else {
                    transferMode = toJsonArray(transferModeValue);
                }
                if ("all".equals(launchTimeValue)) {
                    launchTime = "";
                } else {
                    launchTime = toJsonArray(launchTimeValue);
                }

                if (TextUtils.isEmpty(showName)) {
                    moreView.setText(activity2.getResources().getString(R.string.condition_more));
                    moreView.setTextColor(activity2.getResources().getColor(R.color.color_323538));
                } else {
                    moreView.setText(showName);
                    moreView.setTextColor(activity2.getResources().getColor(R.color.color_ff4987f1));
                }
                loadLandList(refreshMode);
            }
        });
    }

    /**
     * Bound to SmartRefreshLayout's load-more; the load is dropped if a request is already
     * running.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadLandList(loadMoreMode);
    }

    /**
     * 设置列表数据
     *
     * @param list data list
     */
    public void setListData(List<LandListBean.LandItemBeanInfo> list) {
        // No results become one placeholder row flagged isEmpay "1", so the header and banner stay
        // visible. The floating bar is hidden and load-more is turned off until a refresh brings
        // rows back.
        if (list == null || list.isEmpty()) {
            List<LandListBean.LandItemBeanInfo> emptyList = new ArrayList<>();
            LandListBean.LandItemBeanInfo itemInfo = new LandListBean.LandItemBeanInfo();
            itemInfo.isEmpay = "1";
            emptyList.add(itemInfo);
            // 加入空数据view
            adapter.replaceItems(emptyList);
            loadingHelper.removeEmptyView();
            mLandConditionView.setVisibility(View.GONE); // 如果是空状态禁用条件搜索
            mRefreshLayout.setEnableLoadMore(false);
            return;
        }
        // A non-empty refresh turns load-more back on, undoing an earlier empty result.
        loadingHelper.removeEmptyView();
        adapter.replaceItems(list);
        mRefreshLayout.setEnableLoadMore(true);
    }

    /**
     * 追加列表数据
     *
     * @param list data list
     */
    public void appendListData(List<LandListBean.LandItemBeanInfo> list) {
        // The empty view is cleared before rows are added. An empty page turns off load-more and
        // adds the footer; loadLandList removes that footer before each request, so it is never
        // added twice.
        mRefreshLayout.finishLoadMore();
        loadingHelper.removeEmptyView();
        if (list == null || list.isEmpty()) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishLoadMore();
            listView.addFooterView(noMoreDataView, null, false);
            return;
        }
        adapter.appendItems(list);
    }

    /**
     * Wraps one value as a JSON array string, e.g. "5" gives ["5"]. Null or empty input gives "",
     * which callers treat as no filter.
     */
    private String toJsonArray(String val) {
        String data = "";
        if (!TextUtils.isEmpty(val)) {
            List<String> list = new ArrayList<>();
            list.add(val);
            try {
                data =  new Gson().toJson(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancelCall(httpCall);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (190 == requestCode) {
                activity.sendBroadcast(new Intent("intent_request_refresh"));
            }
        }
    }
}
