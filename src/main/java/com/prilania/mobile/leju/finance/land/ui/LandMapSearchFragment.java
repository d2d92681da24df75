/*
 * Shows land parcels on an AMap map, filtered by conditions picked in a LandListConditionView.
 * initView sets up the map, then fetches the filter options (loadConditions) and the first set of
 * markers (loadLands). loadLands posts the current filter fields to findLand, and the server's
 * show_level decides whether showLands draws city or district cluster markers (levels 1 and 2) or
 * parcel markers (level 3) before fitting the camera to them. Filter callbacks and marker taps
 * change the filter fields and reload. Once the camera settles above zoom 10, loadLandsAt adds
 * parcel markers around the map centre. The loading flag lets only one marker request run at a
 * time, and cameraReady and firstCameraDone keep camera moves made by the code from starting
 * reloads.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.ad.AdConfig;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.bean.ConditionItemData;
import com.prilania.mobile.leju.finance.land.bean.LandConditionBean;
import com.prilania.mobile.leju.finance.land.bean.LandMapListBean;
import com.prilania.mobile.leju.finance.land.widget.LandListConditionView;
import com.prilania.mobile.leju.finance.land.widget.MarkerIconFactory;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 筛选地图
 */

public class LandMapSearchFragment extends BaseFragment2
        implements AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {
    /**
     * Filter bar; its selection callbacks, wired in initListener, drive every reload.
     */
    @BindView(R.id.mLandConditionView)
    LandListConditionView mLandConditionView;
    /**
     * AMap view; its lifecycle calls are forwarded from onCreateView, onResume, onPause and
     * onDestroy.
     */
    @BindView(R.id.mapView)
    MapView mMapView;
    private Context context;

    private Unbinder fragmentUnbinder;

    /**
     * Filter values sent as request parameters; a null or empty value leaves that parameter out of
     * both marker requests.
     */
    private String homeType = null, state = null, buildArea = null, launchTime = null;
    /**
     * Wrapped into a one-element JSON array only when the request is built in loadLands.
     */
    private String provinceId = null;
    private String cityId = null;
    /**
     * Sent exactly as stored, so onMarkerSelected wraps it in a JSON array before storing, while
     * the district listener stores it raw.
     */
    private String districtId = null;
    private String sort = null, transferMode = null;

    private AMap map;
    /**
     * Cluster markers kept so clearMarkers and loadLandsAt can recycle their icon bitmaps before
     * destroying them.
     */
    private List<Marker> areaMarkers;// 区、县标记
    /**
     * Filled by showLands at level 3; parcel markers added by loadLandsAt are not tracked here and
     * go only through map.clear().
     */
    private List<Marker> landMarkers;// 地标记
    /**
     * Pixel padding passed to newLatLngBounds when fitting cluster markers, read from a dimension
     * resource.
     */
    private int districtPadding;/* 区、县对应的 边缘填充值 */
    private int landPadding;/* 地块边缘填充值 */
    private Unbinder unbinder;
    /** 1：按城市显示 2：按区县显示 3：显示地块 */
    private int showLevel = 2;
    /** 标志加载中参数 */
    private boolean loading;
    /**
     * Parcels already drawn by loadLandsAt, checked with List.contains, so duplicate detection
     * depends on the bean's equals; cleared on every loadLands.
     */
    private List<LandMapListBean.LandMapItemBeanInfo> shownLands = new ArrayList<>();
    /**
     * Set false while showLands animates to the cluster bounds so that onCameraChangeFinish
     * ignores the animation's events.
     */
    private boolean cameraReady = true;
    /**
     * Reset by each loadLands so the first settled camera event after a reload, the fit to the new
     * results, is swallowed instead of starting another load.
     */
    private boolean firstCameraDone = false;

    /**
     * No title is set for this fragment.
     */
    @Override
    protected void initTitle() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_land_map_search_layout, container,
                                     false);
        unbinder = ButterKnife.bind(this, view);
        // AMap's MapView needs onCreate forwarded before initView calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        // 初始化视图
        initView();
        return view;
    }

    @Override
    protected void initView() {
        context = getContext();

        districtPadding = WindowUtils.getDimensionSize(context, R.dimen.district_padding);
        landPadding = WindowUtils.getDimensionSize(context, R.dimen.land_padding);

        areaMarkers = new ArrayList<>();
        landMarkers = new ArrayList<>();

        // Configures the map and registers this fragment for marker taps and camera events only
        // once.
        if (map == null) {
            map = mMapView.getMap();
            UiSettings settings=map.getUiSettings();
            if (settings != null) {
                settings.setZoomControlsEnabled(false);
            }
            map.getUiSettings().setRotateGesturesEnabled(false);
            map.setMyLocationEnabled(false);
            map.setOnMarkerClickListener(this);
            map.setOnCameraChangeListener(this);
        }

        // Listeners are registered before the first requests so that choices made while data loads
        // are not lost.
        initData();
        initListener();

        // 加载筛选条件数据
        loadConditions();
        // 加载地图标记数据
        loadLands(1);
    }

    @Override
    protected void initData() {
        mLandConditionView.setSubscribeBtnLayout();
    }

    /**
     * Drops every marker and the parcel history, then requests the marker set for the current
     * filters; it does nothing while another marker request is in flight. The type argument is not
     * read.
     */
    protected void loadLands(int type) {
        if (loading) return;

        firstCameraDone = false;
        clearMarkers();
        shownLands.clear();
        loading = true;
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {

            LandMapListBean listBean;

            @Override
            public void onSuccess(JSONObject response) {
                // The response may arrive after the screen closed; touching the map or context
                // then is skipped.
                if (getActivity() == null || getActivity().isFinishing()) return;

                JSONObject jsonObject = GsonUtil.parseDataObject(response);

                listBean = GsonUtil.parseDataByGson(jsonObject, LandMapListBean.class);
                if (listBean == null) {
                    ToastUtils
                            .getInstance().showToast(context, getString(R.string.empty_data));
                    return;
                }

                // The server decides whether this set is drawn as city clusters, district clusters
                // or parcels.
                showLevel = listBean.show_level;
                showLands(listBean);
            }

            @Override
            public boolean onFailure(String errorNo, String errorMsg) {
                // Returns true only when the activity is finishing; what the return value changes
                // is up to HttpResponseHandler.
                if (activity.isFinishing()) return true;
                return false;
            }

            @Override
            public void onComplete() {
                // Releases the guard set before the post so later loadLands or loadLandsAt calls
                // can run.
                loading = false;
            }
        });

        // Each filter is sent only when non-empty; choosing "all" in the more panel stores "" so
        // the parameter is dropped.
        if (!TextUtils.isEmpty(homeType)) {
            request.putParam("home_type", homeType);
        }
        if (!TextUtils.isEmpty(state)) {
            request.putParam("state", state);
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
        if (!TextUtils.isEmpty(provinceId)) {
            // For example provinceId "12" is sent as ["12"].
            request.putParam("province_id", toJsonArray(provinceId));
        }
        if (!TextUtils.isEmpty(districtId)) {
            request.putParam("district_id", districtId);
        }
        // With no city chosen, the literal "bj" is sent only when AdConfig.cityEn is empty;
        // otherwise no city parameter goes out.
        if (!TextUtils.isEmpty(cityId)) {
            request.putParam("city_id", toJsonArray(cityId));
        }
        else if(TextUtils.isEmpty(AdConfig.cityEn)){
            request.putParam("city", "bj");
        }
        request.post("v32/landnew/findLand");
    }

    /**
     * Fetches the filter options and tags each option with the parameter key and value it stands
     * for, its parent ids and a display label, then hands the tree to the condition view. It does
     * not guard against concurrent calls.
     */
    public void loadConditions() {

        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (getActivity() == null || getActivity().isFinishing()) return;

                JSONObject jsonObject = GsonUtil.parseDataObject(response);
                // An empty data object leaves the condition view as it was.
                if (jsonObject == null || jsonObject.length() == 0) {
                    return;
                }
                // 赋值内容
                LandConditionBean conditionBean = GsonUtil.parseDataByGson(
                        jsonObject,
                        LandConditionBean.class
                );
                if (conditionBean != null) {
                    // 给区域赋值
                    List<ConditionItemData> provinces = conditionBean.province;
                    if (provinces != null && provinces.size() > 0) {
                        for (int i = 0; i < provinces.size(); i++) {
                            ConditionItemData itemData = provinces.get(i);
                            // 给上传参数赋值
                            itemData.transferKey = "province";
                            itemData.transferValue = itemData.id;
                            // 给显示名称赋值
                            itemData.defaultShowName = context.getResources()
                                    .getString(R.string.condition_district);
                            String province = itemData.name;
                            List<ConditionItemData> cities = itemData.next_list;
                            if (cities != null && cities.size() > 0) {
                                for (int j = 0; j < cities.size(); j++) {
                                    ConditionItemData cityItem = cities.get(j);
                                    // 给上传参数赋值
                                    cityItem.transferKey = "city";
                                    cityItem.transferValue = cityItem.id;
                                    cityItem.firstIndex = itemData.id;
                                    // 给显示名称赋值
                                    cityItem.defaultShowName = province;
                                    String city = cityItem.name;
                                    List<ConditionItemData> districts = cityItem.next_list;
                                    if (districts != null && districts.size() > 0) {
                                        for (int k = 0; k < districts.size(); k++) {
                                            ConditionItemData district = districts.get(k);
                                            // 给上传参数赋值
                                            district.transferKey = "city";
                                            district.transferValue = district.id;
                                            district.firstIndex = itemData.id;
                                            district.secondIndex = cityItem.id;
                                            // 给显示名称赋值
                                            district.defaultShowName = city;
                                        }
                                    }
                                }
                            }

                        }
                    }

                    // 给房屋类型赋值
                    List<ConditionItemData> homeTypes = conditionBean.home_type;
                    if (homeTypes != null && homeTypes.size() > 0) {
                        for (int i = 0; i < homeTypes.size(); i++) {
                            ConditionItemData itemData = homeTypes.get(i);
                            itemData.transferKey = "home_type";
                            itemData.transferValue = itemData.code;
                            itemData.defaultShowName = context.getResources()
                                    .getString(R.string.condition_build_area);
                        }
                    }

                    // 给状态赋值
                    List<ConditionItemData> states = conditionBean.state;
                    if (states != null && states.size() > 0) {
                        for (int i = 0; i < states.size(); i++) {
                            ConditionItemData itemData = states.get(i);
                            itemData.transferKey = "state";
                            itemData.transferValue = itemData.code;
                            itemData.defaultShowName = context.getResources()
                                    .getString(R.string.condition_type);
                        }
                    }
                    // Created when absent so the grouped entries below can be appended.
                    List<ConditionItemData> moreList = conditionBean.moreList;
                    if (moreList == null) {
                        moreList = new ArrayList<>();
                        conditionBean.moreList = moreList;
                    }

                    // 给排序赋值 sort transfer_mode building_area launch_time
                    if (conditionBean.sort != null) {
                        List<ConditionItemData> sorts = conditionBean.sort;
                        for (int i = 0; i < sorts.size(); i++) {
                            ConditionItemData itemData = sorts.get(i);
                            itemData.transferKey = "sort";
                            itemData.transferValue = itemData.code;
                        }
                        ConditionItemData sort = new ConditionItemData();
                        sort.name = "排序";
                        sort.next_list = conditionBean.sort;
                        moreList.add(sort);
                    }

                    // 给出让方式赋值
                    if (conditionBean.transfer_mode != null) {
                        List<ConditionItemData> transferModes = conditionBean.transfer_mode;
                        for (int i = 0; i < transferModes.size(); i++) {
                            ConditionItemData itemData = transferModes.get(i);
                            itemData.transferKey = "transfer_mode";
                            itemData.transferValue = itemData.code;
                        }
                        ConditionItemData transferModeEntry = new ConditionItemData();
                        transferModeEntry.name = "出让形式";
                        transferModeEntry.next_list = conditionBean.transfer_mode;
                        moreList.add(transferModeEntry);
                    }

                    // 给建筑面积赋值
                    if (conditionBean.building_area != null) {
                        List<ConditionItemData> buildAreas = conditionBean.building_area;
                        for (int i = 0; i < buildAreas.size(); i++) {
                            ConditionItemData itemData = buildAreas.get(i);
                            itemData.transferKey = "building_area";
                            itemData.transferValue = itemData.code;
                        }
                        ConditionItemData itemData = new ConditionItemData();
                        itemData.name = "建筑面积";
                        itemData.next_list = conditionBean.building_area;
                        moreList.add(itemData);
                    }

                    // 给推出时间赋值
                    if (conditionBean.launch_time != null) {
                        List<ConditionItemData> launchTimes = conditionBean.launch_time;
                        for (int i = 0; i < launchTimes.size(); i++) {
                            ConditionItemData itemData = launchTimes.get(i);
                            itemData.transferKey = "launch_time";
                            itemData.transferValue = itemData.code;
                        }
                        ConditionItemData itemData = new ConditionItemData();
                        itemData.name = "推出时间";
                        itemData.next_list = conditionBean.launch_time;
                        moreList.add(itemData);
                    }

                }

                // Reached even when parsing gave null, so the condition view receives null in that
                // case.
                mLandConditionView.setConditionData(conditionBean);// 加载筛选内容
            }

            @Override
            public boolean onFailure(String errorNo, String errorMsg) {
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        // Fixed request type for the options this screen needs.
        request.putParam("type", "3");
        request.post("v32/landnew/searchConditions");
    }

    /**
     * 显示区域信息
     */
    private void showLands(LandMapListBean bean) {
        List<LandMapListBean.LandMapItemBeanInfo> landMapInfoList = bean.land_list;
        // A non-null bean with no items only shows a toast, so the map stays cleared by loadLands.
        if (DataUtils.isEmpty(landMapInfoList)) {
            ToastUtils.getInstance().showToast(context, getString(R.string.empty_data));
            return;
        }

        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < landMapInfoList.size(); i++) {
            LandMapListBean.LandMapItemBeanInfo info = landMapInfoList.get(i);
            info.level = showLevel;

            LatLng ll = new LatLng(info.lat, info.lng);
            builder.include(ll);
            // Markers are built draggable, and the info bean is attached as the marker object for
            // onMarkerSelected.
            MarkerOptions options = new MarkerOptions().position(ll).draggable(true);
            String districtName = info.name;
            if (showLevel == 1 || showLevel == 2) {
                // 按城市或区县显示
                districtName = showLevel == 1 ? info.city : info.district;

                Marker marker = map.addMarker(options);
                // For example land_num "5" becomes "5个"; an empty count passes "" and
                // createMarkerIcon then shows "0".
                String landNum = TextUtils.isEmpty(info.land_num)
                        ? "" : info.land_num + "个";
                marker.setIcon(createMarkerIcon(districtName, landNum));
                marker.setObject(info);
                marker.setInfoWindowEnable(false);

                areaMarkers.add(marker);

            }
            else {
                // 显示地块标记
                Marker marker = map.addMarker(options);
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(new MarkerIconFactory(context)
                                                                          .createMarkerBitmap(
                                                                                  districtName,
                                                                                  ""
                                                                          )));
                marker.setObject(info);
                marker.setTitle(districtName);
                marker.setInfoWindowEnable(false);

                landMarkers.add(marker);
            }

        }

        // After fitting all clusters, a fit tighter than zoom 10 is pulled back to 10, keeping the
        // view at or below the threshold where onCameraSettled stops loading parcels. For example,
        // a lone district fitted at zoom 13 is animated back to 10.
        if (showLevel == 1 || showLevel == 2) {
            cameraReady = false;

            // 按城市或区县显示
            map.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(builder.build(), districtPadding),
                    new AMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            cameraReady = true;
                            if (getZoom() > 10) {// 放大过多时缩小到10级
                                map.animateCamera(
                                        CameraUpdateFactory.newLatLngZoom(
                                                map
                                                        .getCameraPosition().target,
                                                10
                                        ), null
                                );
                            }
                        }

                        @Override
                        public void onCancel() {
                            cameraReady = true;
                        }
                    }
            );
        }
        else {
            // A two-element land_center, read as latitude then longitude, puts the camera there at
            // zoom 14 without animation; if reading it throws, the stack trace is printed and the
            // camera stays put.
            if (bean.land_center != null && bean.land_center.size() == 2) {
                // 以指定的中心点为中心，放大到14级
                try {
                    double lat = bean.land_center.get(0);
                    double lng = bean.land_center.get(1);
                    LatLng target = new LatLng(lat, lng);
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(target, 14);
                    map.moveCamera(update);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // Otherwise the camera fits all parcels, and a fit wider than zoom 10 is brought
                // in to 14 around its centre.
                map.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(builder.build(), landPadding),
                        new AMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                cameraReady = true;
                                // 缩小过多时放大到14级
                                if (getZoom() < 10) {
                                    map.animateCamera(
                                            CameraUpdateFactory
                                                    .newLatLngZoom(
                                                            map
                                                                    .getCameraPosition
                                                                            ().target,
                                                            14
                                                    ), null
                                    );
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        }
                );
            }
        }
    }

    /**
     * Current zoom level; needs the map set up by initView.
     */
    public float getZoom() {
        return map.getCameraPosition().zoom;
    }

    /**
     * 清除地图覆盖物
     */
    public void clearMarkers() {
        if (DataUtils.isNotEmpty(areaMarkers)) {
            for (Marker marker : areaMarkers) {
                marker.setObject(null);// 清除相关引用，防泄露。
                marker.setSnippet(null);
                marker.setTitle(null);
                // The icon is read from the marker's options and recycled only when present.
                if (marker.getOptions().getIcon() != null) {
                    marker.getOptions().getIcon().recycle();
                }
                marker.destroy();
            }
        }
        areaMarkers.clear();
        if (map != null) {
            map.clear();
        }
    }

    /**
     * 创建打点对象
     */
    public BitmapDescriptor createMarkerIcon(String district, String landNum) {
        View  view              = LayoutInflater.from(context)
                .inflate(R.layout.layout_new_land_district_marker, null);
        TextView tvAreaName      = (TextView) WindowUtils.findView(view, R.id.tv_area_name);
        TextView tvAreaHousesNum = (TextView) WindowUtils.findView(view, R.id.tv_area_houses_num);
        if (TextUtils.isEmpty(district)) {
            tvAreaName.setVisibility(View.GONE);
        }
        else {
            tvAreaName.setVisibility(View.VISIBLE);
            tvAreaName.setText("" + district);
        }
        if (TextUtils.isEmpty(landNum)) {
            tvAreaHousesNum.setText("0");
        }
        else {
            tvAreaHousesNum.setText("" + landNum);
        }
        return BitmapDescriptorFactory.fromView(view);
    }

    @Override
    public void initListener() {
        // A region choice replaces all three region ids and reloads.
        mLandConditionView.setOnDistrictClickListener(new LandListConditionView.DistrictListener() {
            @Override
            public void onDistrictSelected(
                    String provinceId,
                    String cityId,
                    String districtId,
                    String showName
            ) {
                LandMapSearchFragment.this.provinceId = provinceId;
                LandMapSearchFragment.this.cityId = cityId;
                LandMapSearchFragment.this.districtId = districtId;
                Logger.info("province_id1=====" + LandMapSearchFragment.this.provinceId);
                Logger.info("city_id1=====" + LandMapSearchFragment.this.cityId);
                Logger.info("district_id1=====" + LandMapSearchFragment.this.districtId);
                Logger.info("showName1=====" + showName);
                loadLands(1);
            }
        });
        // The showName from this callback is stored as the home_type parameter; the list argument
        // is not read.
        mLandConditionView.setOnBuildAreaListener(new LandListConditionView.ItemSelectListener() {

            @Override
            public void onItemSelected(String showName, List<String> list) {
                homeType = showName;
                loadLands(1);
            }
        });
        // The showName from this callback is stored as the state parameter before reloading.
        mLandConditionView.setOnStateChangeListener(new LandListConditionView.ItemSelectListener() {
            @Override
            public void onItemSelected(String showName, List<String> list) {
                state = showName;
                loadLands(1);
            }
        });
        // "all" maps to "" so the parameter is dropped; any other value is wrapped, for example
        // "2" becomes ["2"].
        mLandConditionView.setOnMoreChangeListener(new LandListConditionView.MoreSelectListener() {
            @Override
            public void onMoreSelected(
                    String sort, String transferMode, String buildArea,
                    String launchTime, String showName
            ) {
                if ("all".equals(sort)) {
                    LandMapSearchFragment.this.sort = "";
                }
                else {
                    LandMapSearchFragment.this.sort = toJsonArray(sort);
                }
                if ("all".equals(buildArea)) {
                    LandMapSearchFragment.this.buildArea = "";
                }
                else {
                    LandMapSearchFragment.this.buildArea = toJsonArray(buildArea);
                }
                if ("all".equals(transferMode)) {
                    LandMapSearchFragment.this.transferMode = "";
                }
                else {
                    LandMapSearchFragment.this.transferMode = toJsonArray(transferMode);
                }
                if ("all".equals(launchTime)) {
                    LandMapSearchFragment.this.launchTime = "";
                }
                else {
                    LandMapSearchFragment.this.launchTime = toJsonArray(launchTime);
                }
                loadLands(1);
            }
        });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Ignores events while a cluster fit is animating and swallows the first event after each
     * reload, so only settles that follow those are passed on with the map centre.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (!cameraReady) {
            return;
        }

        if (!firstCameraDone) {
            firstCameraDone = true;
            return;
        }

        onCameraSettled(cameraPosition.target);
    }

    /**
     * At zoom 10 or below, cluster views stay as they are, while a parcel view clears the district
     * filter and reloads the clusters. Above 10, parcels around the centre are added. For example
     * a settle at zoom 12 calls loadLandsAt, and a settle at zoom 9 with showLevel 3 calls
     * loadLands.
     */
    public void onCameraSettled(LatLng point) {
        if (getZoom() <= 10) {
            // 加载区县数据
            if (showLevel == 1 || showLevel == 2) {
                return;
            }

            districtId = "";
            loadLands(1);
        }
        else {

            // 加载地块标记数据
            loadLandsAt(point);
        }
    }

    /**
     * Destroys the cluster markers but keeps parcels already on the map, then asks for parcels
     * near the point using the non-region filters plus its coordinates. Only parcels not yet in
     * shownLands get markers, and the camera is not moved.
     */
    protected void loadLandsAt(LatLng point) {
        if (loading || point == null) {
            return;
        }

        loading = true;

        if (DataUtils.isNotEmpty(areaMarkers)) {
            for (Marker marker : areaMarkers) {
                marker.setObject(null);// 清除相关引用，防泄露。
                marker.setSnippet(null);
                marker.setTitle(null);
                if (marker.getOptions().getIcon() != null) {
                    marker.getOptions().getIcon().recycle();
                }
                marker.destroy();
            }
        }
        areaMarkers.clear();

        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {

            LandMapListBean listBean;

            @Override
            public void onSuccess(JSONObject response) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                JSONObject jsonObject = GsonUtil.parseDataObject(response);

                listBean = GsonUtil.parseDataByGson(jsonObject, LandMapListBean.class);
                if (listBean == null) {
                    return;
                }

                // Set before the empty check, so even an empty answer makes the next settle at
                // zoom 10 or below reload clusters.
                showLevel = 3;
                List<LandMapListBean.LandMapItemBeanInfo> landMapInfoList = listBean.land_list;
                if (DataUtils.isEmpty(landMapInfoList)) {
                    return;
                }

                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (int i = 0; i < landMapInfoList.size(); i++) {
                    LandMapListBean.LandMapItemBeanInfo info = landMapInfoList.get(i);
                    if (shownLands.contains(info)) {
                        continue;
                    }

                    info.level = showLevel;
                    LatLng ll = new LatLng(info.lat, info.lng);
                    builder.include(ll);
                    MarkerOptions options =
                            new MarkerOptions().position(ll).draggable(true);
                    String districtName = info.name;
                    Marker marker = map.addMarker(options);
                    marker.setIcon(
                            BitmapDescriptorFactory.fromBitmap(
                                    new MarkerIconFactory(context)
                                            .createMarkerBitmap(districtName, "")
                            )
                    );
                    marker.setObject(info);
                    marker.setTitle(districtName);
                    marker.setInfoWindowEnable(false);

                    shownLands.add(info);
                }
            }

            @Override
            public boolean onFailure(String errorNo, String errorMsg) {
                if (activity.isFinishing()) return true;
                return false;
            }

            @Override
            public void onComplete() {
                loading = false;
            }
        });

        if (!TextUtils.isEmpty(homeType)) {
            request.putParam("home_type", homeType);
        }
        if (!TextUtils.isEmpty(state)) {
            request.putParam("state", state);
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
        // Region ids are not sent; the search is located by these coordinates alone.
        request.putParam("lat", point.latitude);
        request.putParam("lng", point.longitude);
        request.post("v32/landnew/getLandByLatLng");

    }

    /**
     * Returning true tells AMap the tap was handled, so its default marker-click behaviour does
     * not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        onMarkerSelected(marker);

        return true;
    }

    /**
     * A city tap sets province and city and keeps the current district; a district tap also sets
     * the district, already wrapped as an array; a parcel tap opens its detail with the parcel id
     * under "parameter_key". Markers with no attached bean, or with any other level, are ignored.
     */
    protected void onMarkerSelected(Marker marker) {
        LandMapListBean.LandMapItemBeanInfo dataInfo =
                (LandMapListBean.LandMapItemBeanInfo) marker.getObject();
        if (dataInfo == null) {
            return;
        }
        switch (dataInfo.level) {
            case 1:
                // 点击城市，设置省和城市
                this.provinceId = dataInfo.province_id;
                this.cityId = dataInfo.city_id;
                loadLands(1);
                break;
            case 2:
                // 点击区县，设置省、城市和区县
                this.provinceId = dataInfo.province_id;
                this.cityId = dataInfo.city_id;
                this.districtId = toJsonArray(dataInfo.district_id);
                loadLands(1);
                break;
            case 3:
                /* 打开地块详情 */
                Intent intent = new Intent(context, LandDetailActivity.class);
                intent.putExtra("parameter_key", dataInfo.id);
                startActivity(intent);
                break;
        }
    }

    /**
     * 将字符串包装为 JSON 数组，为空时返回空串
     */
    private String toJsonArray(String str) {
        if (!TextUtils.isEmpty(str)) {
            List<String> arrays = new ArrayList<>();
            arrays.add(str);
            try {
                return new Gson().toJson(arrays);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Forwards destruction to the MapView so AMap can release its resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) mMapView.onDestroy();
        if (fragmentUnbinder != null) fragmentUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }
}
