/*
 * Shows the details of one land parcel, whose id arrives as the "parameter_key" intent extra, on
 * two AMap maps: one draws the parcel's boundary polygons and the other shows points of interest
 * near the parcel for the selected category tab. onCreate binds the views and starts both
 * MapViews. initData then sets up the maps and tabs and calls loadDetail, whose success handler
 * stores detailBean and hands it to bindDetail. bindDetail fills the text fields and in turn
 * triggers loadLandPrice and the first surroundings search, whose asynchronous result reaches
 * onPoiSearched and is drawn by showSurroundPois. detailBean, centerLatLng and followNum are
 * shared state that the click handlers and callbacks read, so they only act after the detail
 * response has arrived.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.adapter.MoreLandNewsAdapter;
import com.prilania.mobile.leju.finance.land.bean.DownProgressBean;
import com.prilania.mobile.leju.finance.land.bean.LandDetailBean;
import com.prilania.mobile.leju.finance.land.bean.LandDetailPriceBean;
import com.prilania.mobile.leju.finance.land.widget.GradeProgressView;
import com.prilania.mobile.leju.finance.land.widget.MapContainer;
import com.prilania.mobile.leju.finance.land.widget.MarkerIconFactory;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.prilania.mobile.leju.finance.view.widget.TabItem;
import com.prilania.mobile.leju.finance.view.widget.TabMapIndicatorTitleLayout;
import com.google.gson.reflect.TypeToken;
import com.widget.RadiusFrameLayout;
import com.widget.link.FollowView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnPoiSearchListener so that the POI searches started by searchSurroundPois report
 * back to onPoiSearched on this same instance.
 */
public class LandDetailActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * Map for the nearby points of interest. Its lifecycle is forwarded by hand in onCreate,
     * onResume, onPause and onDestroy, as AMap's MapView requires.
     */
    @BindView(R.id.surroundingmapView)
    MapView surroundingmapView;
    /**
     * Map that shows the parcel boundary polygons. bindDetail hides it when the detail has no
     * usable location.
     */
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Holds one radio item per entry of tabTitles. Selecting index i runs a POI search with
     * tabTitles.get(i) as the keyword.
     */
    @BindView(R.id.tabLayout)
    TabMapIndicatorTitleLayout mTabLayout;
    @BindView(R.id.addressText)
    TextView addressText;

    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.bianhaoText)
    TextView bianhaoText;
    @BindView(R.id.topPriceText)
    TextView topPriceText;
    @BindView(R.id.areaText)
    TextView areaText;
    @BindView(R.id.positionText)
    TextView positionText;
    @BindView(R.id.transferModeText)
    TextView transferModeText;
    @BindView(R.id.greeningRateText)
    TextView greeningRateText;
    @BindView(R.id.volumetricFlowRateText)
    TextView volumetricFlowRateText;
    @BindView(R.id.buildingDensityText)
    TextView buildingDensityText;
    @BindView(R.id.buildingAreaText)
    TextView buildingAreaText;
    @BindView(R.id.buildingHeightRestrictionText)
    TextView buildingHeightRestrictionText;
    @BindView(R.id.assigningPartyText)
    TextView assigningPartyText;
    @BindView(R.id.noticeBianhaoText)
    TextView noticeBianhaoText;
    @BindView(R.id.noticeTimeTxt)
    TextView noticeTimeTxt;
    @BindView(R.id.depositText)
    TextView depositText;
    @BindView(R.id.stateShowText)
    TextView stateShowText;
    @BindView(R.id.priceIncreaseRangeText)
    TextView priceIncreaseRangeText;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.launchTimeText)
    TextView launchTimeText;
    @BindView(R.id.floorPriceText)
    TextView floorPriceText;
    @BindView(R.id.endTimeText)
    TextView endTimeText;
    @BindView(R.id.winningPartyText)
    TextView winningPartyText;
    @BindView(R.id.purchaseFloorPriceText)
    TextView purchaseFloorPriceText;
    @BindView(R.id.transactionTimeText)
    TextView transactionTimeText;
    @BindView(R.id.premiumRateText)
    TextView premiumRateText;
    @BindView(R.id.purchaseUnitPriceText)
    TextView purchaseUnitPriceText;
    @BindView(R.id.purchasePriceText)
    TextView purchasePriceText;
    @BindView(R.id.historyPriceText)
    TextView historyPriceText;
    @BindView(R.id.limitPriceText)
    TextView limitPriceText;
    @BindView(R.id.auctionCountText)
    TextView auctionCountText;
    @BindView(R.id.currentPriceText)
    TextView currentPriceText;
    @BindView(R.id.homeTypeText)
    TextView homeTypeText;
    /**
     * Rebuilt from scratch on every accepted POI result, with one inflated row per shown POI.
     * onPoiSearched passes at most two.
     */
    @BindView(R.id.surroundListLayout)
    LinearLayout surroundListLayout;
    @BindView(R.id.surroundLayout)
    LinearLayout surroundLayout;
    @BindView(R.id.newsListView)
    MyFullListView newsListView;
    @BindView(R.id.moreLandList)
    MyFullListView moreLandListView;

    @BindView(R.id.news_layout)
    LinearLayout news_layout;
    @BindView(R.id.moreNewsText)
    TextView moreNewsText;
    @BindView(R.id.moreLandListLayout)
    LinearLayout moreLandListLayout;
    @BindView(R.id.loadFile)
    ImageView loadFile;

    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.scroll_layout)
    ScrollView scroll_layout;

    @BindView(R.id.stateLayout)
    LinearLayout stateLayout;
    @BindView(R.id.stateText)
    TextView stateText;
    @BindView(R.id.followNumText)
    TextView followNumText;
    @BindView(R.id.viewCountText)
    TextView viewCountText;

    @BindView(R.id.city_name)
    TextView city_name;
    @BindView(R.id.district_name)
    TextView district_name;

    /**
     * Three fixed price slots. loadLandPrice fills them in order from the first three entries of
     * the landPrice response and ignores any further entries.
     */
    @BindView(R.id.landPriceTextName1)
    TextView landPriceTextName1;
    @BindView(R.id.landPriceTextName2)
    TextView landPriceTextName2;
    @BindView(R.id.landPriceTextName3)
    TextView landPriceTextName3;

    @BindView(R.id.landPriceTextValue1)
    TextView landPriceTextValue1;
    @BindView(R.id.landPriceTextValue2)
    TextView landPriceTextValue2;
    @BindView(R.id.landPriceTextValue3)
    TextView landPriceTextValue3;


    @BindView(R.id.linkText1)
    TextView linkText1;
    @BindView(R.id.linkText2)
    TextView linkText2;
    @BindView(R.id.linkText3)
    TextView linkText3;

    @BindView(R.id.state_icon1)
    ImageView state_icon1;
    @BindView(R.id.state_icon2)
    ImageView state_icon2;
    @BindView(R.id.state_icon3)
    ImageView state_icon3;

    /**
     * Slots 2 and 3 and their divider lines are set INVISIBLE rather than GONE when the response
     * is short, so the row keeps its width.
     */
    @BindView(R.id.landPriceLayout2)
    LinearLayout landPriceLayout2;
    @BindView(R.id.landPriceLayout3)
    LinearLayout landPriceLayout3;
    @BindView(R.id.landPriceLine2)
    View landPriceLine2;
    @BindView(R.id.landPriceLine3)
    View landPriceLine3;

    @BindView(R.id.price_layout)
    LinearLayout price_layout;
    @BindView(R.id.progressView)
    GradeProgressView progressView;
    @BindView(R.id.progressView_layout)
    LinearLayout progressView_layout;
    @BindView(R.id.follow_view)
    FollowView mFollowView;
    /**
     * Receives scroll_layout in bindFollowListeners.
     */
    @BindView(R.id.surroundMapContainer)
    MapContainer surroundMapContainer;
    /**
     * Read from the intent in initData. It is sent as "id" in the detail request and as
     * "source_id" in the follow-state request.
     */
    private String landId;
    private AMap mainAMap;
    private AMap surroundAMap;
    @BindView(R.id.transferPeriodText)
    TextView transferPeriodText;

    /**
     * True only when dark status bar text could be applied. When false, onCreate recolours the
     * status bar instead of leaving it white.
     */
    private boolean darkStatusBar;
    private Unbinder unbinder;
    /**
     * Centre of the surroundings search, set from address_location in bindDetail.
     * searchSurroundPois and buildBounds read it without a null check, so they rely on bindDetail
     * having set it first.
     */
    private LatLng centerLatLng;
    /**
     * Markers that clearSurroundMarkers destroys before each redraw. It is created in initData
     * with room for ten, before any search can add to it.
     */
    private List<Marker> markers;
    /**
     * Null until a detail response parses successfully. Every map click, address click and price
     * request checks it and does nothing while it is null.
     */
    private LandDetailBean detailBean;
    /**
     * Raw centre coordinates, kept alongside centerLatLng. buildBounds seeds its box with them
     * when exactly one POI is shown.
     */
    private double centerLat, centerLng;
    /**
     * Set to this in initData and used for intents, resources and adapters. Code that runs before
     * initData must not read it.
     */
    private Context context;

    /**
     * Filled once in initTabsAndListeners. Each item's value is its index in tabTitles.
     */
    List<TabItem> tabItems = new ArrayList<>();
    private List<String> tabTitles;

    /**
     * Placeholder text for empty fields. It starts as "" and is replaced by the detail's
     * default_show in bindDetail before any field is bound.
     */
    private String defaultShow = "";
    private List<Marker> poiMarkers;
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch poiSearch;//  POI搜索
    /**
     * The most recent query. onPoiSearched draws a result only if its query equals this one, so a
     * result from an earlier tab that arrives late is dropped.
     */
    private PoiSearch.Query poiQuery;// 周边Poi搜索条件类

    /**
     * Request code for the login screen. onActivityResult matches it through the literal case 100,
     * so the two must stay equal.
     */
    private final int requestCode = 100;
    /**
     * Local follower count. It is seeded from follow_num in bindDetail, moved by updateFollowNum,
     * and never drops below zero.
     */
    int followNum = 0;
    @BindView(R.id.scan_code_img)
    ImageView scan_code_img;
    /**
     * Shown only when the detail carries a non-empty weixin_qrcode image address.
     */
    @BindView(R.id.scan_code_layout)
    RadiusFrameLayout scan_code_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces portrait, calling setRequestedOrientation only when the requested orientation
        // differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // title背景色为白色，需要让状态栏文字染色
        if (WindowUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))) {
            // If dark status bar text cannot be set, the bar is recoloured so that light text is
            // not drawn on a white background.
            darkStatusBar = WindowUtils.setStatusBarDarkMode(this, true);
            if (!darkStatusBar) {
                WindowUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.light_blue));
            }
        }
        setContentView(R.layout.activity_land_detail_layout);
        unbinder = ButterKnife.bind(this);
        mMapView.onCreate(savedInstanceState);
        surroundingmapView.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Creates the marker lists, configures both maps once, fills the five tab titles, wires the
     * follow callbacks and starts the detail request. tabTitles must be filled before any code
     * reads tabTitles.get(0).
     */
    protected void initData() {
        landId = getIntent().getStringExtra("parameter_key");
        markers = new ArrayList<>(10);
        context = this;
        poiMarkers = new ArrayList<>();
        // The null guard makes the map setup run only once per instance, even if initData is
        // called again.
        if (mainAMap == null) {
            mainAMap = mMapView.getMap();
            if (mainAMap.getUiSettings() != null) {
                mainAMap.getUiSettings().setZoomControlsEnabled(false);
            }
            mainAMap.getUiSettings().setRotateGesturesEnabled(false);
            mainAMap.setMyLocationEnabled(false);
            // Tapping the parcel map opens LandMapDetailActivity with the whole info object as an
            // extra. The tap is ignored until the detail has loaded.
            mainAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (detailBean != null) {
                        LandDetailBean.LandDetailInfo info = detailBean.info;
                        if (info != null) {
                            Intent intent = new Intent(context, LandMapDetailActivity.class);
                            intent.putExtra("parameter_key", info);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
        // The surroundings map gets the same zoom, rotate and location settings as the parcel map,
        // but no click handler.
        if (surroundAMap == null) {
            surroundAMap = surroundingmapView.getMap();
            if (surroundAMap.getUiSettings() != null) {
                surroundAMap.getUiSettings().setZoomControlsEnabled(false);
            }
            surroundAMap.getUiSettings().setRotateGesturesEnabled(false);
            surroundAMap.setMyLocationEnabled(false);
        }
        // These five strings serve both as the tab labels and as the keywords passed to the POI
        // search. Index 0 is the search that bindDetail starts automatically.
        tabTitles = new ArrayList<>();
        tabTitles.add("交通");
        tabTitles.add("教育");
        tabTitles.add("医疗");
        tabTitles.add("商场");
        tabTitles.add("生活");
        bindFollowListeners();
        // The request is asynchronous, so initTabsAndListeners runs before the response arrives
        // and all listeners exist by the time bindDetail runs.
        loadDetail(1);
        initTabsAndListeners();
    }

    /**
     * Connects FollowView to this screen. A login request goes to startLogin, and a follow state
     * change goes to updateFollowNum.
     */
    protected void bindFollowListeners() {
        surroundMapContainer.setScrollView(scroll_layout);
        mFollowView.setOnLoginStateListener(() -> startLogin());
        mFollowView.setOnStateChangeListener((state, sourceId) -> updateFollowNum(state, sourceId));
    }

    /**
     * Starts the login screen for a result. The outcome returns to onActivityResult under
     * requestCode 100.
     */
    private void startLogin() {
        Intent loginIntent = new Intent(context, LoginActivity.class);
        startActivityForResult(loginIntent, requestCode);
    }

    /**
     * Adjusts the shown count without a network round trip. For example, with follow_num "12",
     * state 1 shows "13人关注" and any other state shows "11人关注"; starting from 0, an unfollow stays
     * at 0. It does nothing until the detail has loaded.
     */
    private void updateFollowNum(int state, String landId) {
        if (detailBean == null) return;
        if (detailBean.info == null) return;
        if (state == 1) {
            followNum++;
            followNumText.setText(followNum + "人关注");
        } else {
            followNum--;
            if (followNum < 0) followNum = 0;
            followNumText.setText(followNum + "人关注");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if(UserBean.getInstance().isLogin()) {
                        requestFollowState();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts source_id and follow_type 10 to the isFollow endpoint. On success it pushes
     * data.is_follow into FollowView with the same type "10" that bindDetail uses. Failures are
     * handled by returning true and change nothing.
     */
    public void requestFollowState() {
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                // The response can arrive after the activity has been closed. Touching views then
                // is skipped.
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                JSONObject infoJson = json.optJSONObject("data");
                // A missing or empty "data" object leaves the FollowView state as it was.
                if (infoJson == null || infoJson.length() == 0) {
                    return;
                }
                String isFollow = infoJson.optString("is_follow");
                mFollowView.setData(isFollow, landId, "10");
            }

            @Override
            public boolean onFailure(String resultCode, String failMsg) {
                return true;
            }

            @Override
            public void onComplete() {
            }
        });
        request.putParam("source_id", landId);
        request.putParam("follow_type", 10);
        request.post("v32/userfollow/isFollow");
    }

    /**
     * Builds the tab items from tabTitles and attaches every click handler. None of these handlers
     * needs the detail at setup time, because each checks detailBean or fetches data when it runs.
     */
    protected void initTabsAndListeners() {
        for (int i = 0; i < tabTitles.size(); i++) {
            TabItem item = new TabItem();
            item.value = i;
            item.text = tabTitles.get(i);
            tabItems.add(item);
        }
        mTabLayout.setupWithViewData(tabItems);
        mTabLayout.setOnRadioButtonItemSelecedListener(new TabMapIndicatorTitleLayout.OnRadioButtonItemSelecedListener() {
            @Override
            public void onItemSelected(int index) {
                // The tab index maps straight to a keyword. Tab 2, for example, searches for "医疗"
                // around centerLatLng.
                searchSurroundPois(tabTitles.get(index));
            }
        });
        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean != null) {
                    LandDetailBean.LandDetailInfo info = detailBean.info;
                    if (info != null) {
                        Intent intent = new Intent(context, LandMapDetailActivity.class);
                        intent.putExtra("parameter_key", info);
                        startActivity(intent);
                    }
                }
            }
        });
        // Switches the price block to district scope: loadLandPrice(2) sends district_id, and the
        // selected states of the two labels are swapped.
        district_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLandPrice(2);
                district_name.setSelected(true);
                city_name.setSelected(false);
            }
        });
        // Switches back to city scope: loadLandPrice(1) sends city_id.
        city_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLandPrice(1);
                city_name.setSelected(true);
                district_name.setSelected(false);
            }
        });
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter set in bindDetail, a HomeHotAdapter over
                // ArticleBean items, is the one attached.
                ArticleBean item = (ArticleBean) parent.getAdapter().getItem(position);
                IntentUtils.redirectNewsDetail(context, item);
            }
        });
        moreNewsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LandNewsListActivity.class);
                // Opens the land news list with list type key "3".
                intent.putExtra("news_list_type_Key", "3");
                startActivity(intent);
            }
        });
        moreLandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a new instance of this same activity for the tapped parcel. It passes the
                // id under the same "parameter_key" extra that initData reads.
                LandDetailBean.MoreLandNewsInfo item = (LandDetailBean.MoreLandNewsInfo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(context, LandDetailActivity.class);
                intent.putExtra("parameter_key", item.id);
                startActivity(intent);
            }
        });
        // A view-level click on the parcel map follows the same path as the map-click listener in
        // initData.
        mMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean != null) {
                    LandDetailBean.LandDetailInfo info = detailBean.info;
                    if (info != null) {
                        Intent intent = new Intent(context, LandMapDetailActivity.class);
                        intent.putExtra("parameter_key", info);
                        startActivity(intent);
                    }
                }
            }
        });
        // Retry from the error view re-runs the whole detail request.
        load_layout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail(1);
            }
        });
    }

    /**
     * Shows the loading view, then posts the parcel id. On success the loader is hidden, the data
     * object is parsed into LandDetailBean, stored in detailBean and bound. On failure the error
     * view is shown, and its click calls back here.
     */
    protected void loadDetail(int index) {
        load_layout.showLoading();
        NewsHttpRequest request = new NewsHttpRequest(this, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                load_layout.hide();
                // If the response has no data object, the loader is still hidden but nothing is
                // bound, so the screen stays blank rather than showing an error.
                JSONObject infoJson = GsonUtil.parseDataObject(json);
                if (infoJson == null || infoJson.length() == 0) {
                    return;
                }
                // detailBean is assigned before bindDetail runs, so the listeners that bindDetail
                // triggers, such as loadLandPrice, can already read it.
                detailBean = GsonUtil.parseDataByGson(infoJson, LandDetailBean.class);
                if (detailBean == null) return;
                bindDetail(detailBean);
            }

            @Override
            public boolean onFailure(String resultCode, String failMsg) {
                if (isDestroyed() || isFinishing()) {
                    return false;
                }
                load_layout.showError();
                return false;
            }

            @Override
            public void onComplete() {
            }
        });
        request.putParam("id", landId);
        request.post("v32/landnew/detail");
    }

    /**
     * Returns the value unchanged unless it is null or "". In that case it returns defaultShow, so
     * an empty greening_rate shows whatever default_show the detail supplied.
     */
    public String valueOrDefault(String value) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            return defaultShow;//返回默认的提示文字
        }
    }

    /**
     * Fetches land price statistics for the parcel's home_type. Index 1 scopes the request by
     * city_id and any other index scopes it by district_id. The response array is rendered into
     * the three fixed slots. It does nothing before the detail has loaded.
     */
    protected void loadLandPrice(int index) {
        if (detailBean == null) return;

        LandDetailBean.LandDetailInfo info = detailBean.info;
        if (info == null) return;
        // The ids are read now, at request time, from the detail that has already been loaded.
        String city_id = info.city_id;
        String district_id = info.district_id;
        String home_type = info.home_type;
        NewsHttpRequest request = new NewsHttpRequest(this, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // A missing data array leaves the previous slot contents in place.
                JSONArray dataArray = GsonUtil.parseDataJSONArray(json);
                if (dataArray == null) {
                    return;
                }

                List<LandDetailPriceBean> priceList = GsonUtil.parseTypeTokenDataByGson(dataArray, new TypeToken<List<LandDetailPriceBean>>() {
                });
                // Only indices 0 to 2 are rendered. A fourth or later entry is parsed but never
                // shown.
                for (int i = 0; i < priceList.size(); i++) {
                    LandDetailPriceBean priceBean = priceList.get(i);
                    // Empty values differ by slot: slot 1 shows "待定", slot 3 shows "0", and slot 2
                    // shows the value as it is.
                    if (i == 0) {
                        landPriceTextName1.setText(priceBean.title);
                        if (TextUtils.isEmpty(priceBean.value)) {
                            landPriceTextValue1.setText("待定");
                        } else {
                            landPriceTextValue1.setText(priceBean.value);
                        }
                        // A status that does not parse, including a null one, counts as 3. Status
                        // 1 shows the up icon in common_color_07, status 2 shows the down icon in
                        // green, and status 3 hides the icon and uses common_color_03. Other
                        // numbers, such as 0 or 4, match no case and leave the icon and link text
                        // as they were.
                        int stateInt = 0;
                        try {
                            stateInt = Integer.valueOf(priceBean.status);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            stateInt = 3;
                        }
                        switch (stateInt) {
                            case 1:
                                state_icon1.setVisibility(View.VISIBLE);
                                int color1 = context.getResources().getColor(R.color.common_color_07);
                                state_icon1.setImageResource(R.mipmap.land_price_up_icon);
                                linkText1.setText(priceBean.link);
                                linkText1.setTextColor(color1);
                                break;
                            case 2:
                                state_icon1.setVisibility(View.VISIBLE);
                                int color2 = context.getResources().getColor(R.color.green);
                                state_icon1.setImageResource(R.mipmap.land_price_down_icon);
                                linkText1.setText(priceBean.link);
                                linkText1.setTextColor(color2);
                                break;
                            case 3:
                                int color3 = context.getResources().getColor(R.color.common_color_03);
                                state_icon1.setVisibility(View.GONE);
                                linkText1.setText(priceBean.link);
                                linkText1.setTextColor(color3);
                                break;
                        }
                    } else if (i == 1) {
                        landPriceTextName2.setText(priceBean.title);
                        landPriceTextValue2.setText(priceBean.value);
                        int stateInt = 0;
                        try {
                            stateInt = Integer.valueOf(priceBean.status);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            stateInt = 3;
                        }
                        switch (stateInt) {
                            case 1:
                                state_icon2.setVisibility(View.VISIBLE);
                                int color1 = context.getResources().getColor(R.color.common_color_07);
                                state_icon2.setImageResource(R.mipmap.land_price_up_icon);
                                linkText2.setText(priceBean.link);
                                linkText2.setTextColor(color1);
                                break;
                            case 2:
                                state_icon2.setVisibility(View.VISIBLE);
                                int color2 = context.getResources().getColor(R.color.green);
                                state_icon2.setImageResource(R.mipmap.land_price_down_icon);
                                linkText2.setText(priceBean.link);
                                linkText2.setTextColor(color2);
                                break;
                            case 3:
                                int color3 = context.getResources().getColor(R.color.common_color_03);
                                state_icon2.setVisibility(View.GONE);
                                linkText2.setText(priceBean.link);
                                linkText2.setTextColor(color3);
                                break;
                        }
                    } else if (i == 2) {
                        landPriceTextName3.setText(priceBean.title);
                        if (TextUtils.isEmpty(priceBean.value)) {
                            landPriceTextValue3.setText("0");
                        } else {
                            landPriceTextValue3.setText(priceBean.value);
                        }
                        int stateInt = 0;
                        try {
                            stateInt = Integer.valueOf(priceBean.status);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            stateInt = 3;
                        }
                        switch (stateInt) {
                            case 1:
                                state_icon3.setVisibility(View.VISIBLE);
                                int color1 = context.getResources().getColor(R.color.common_color_07);
                                state_icon3.setImageResource(R.mipmap.land_price_up_icon);
                                linkText3.setText(priceBean.link);
                                linkText3.setTextColor(color1);
                                break;
                            case 2:
                                state_icon3.setVisibility(View.VISIBLE);
                                int color2 = context.getResources().getColor(R.color.green);
                                state_icon3.setImageResource(R.mipmap.land_price_down_icon);
                                linkText3.setText(priceBean.link);
                                linkText3.setTextColor(color2);
                                break;
                            case 3:
                                int color3 = context.getResources().getColor(R.color.common_color_03);
                                state_icon3.setVisibility(View.GONE);
                                linkText3.setText(priceBean.link);
                                linkText3.setTextColor(color3);
                                break;
                        }
                    }
                }
                // For example, a two-entry response shows slot 2 and hides slot 3. Zero or one
                // entry hides both. Slot 1 is never hidden here.
                if (priceList.size() >= 3) {
                    landPriceLine2.setVisibility(View.VISIBLE);
                    landPriceLayout2.setVisibility(View.VISIBLE);
                    landPriceLine3.setVisibility(View.VISIBLE);
                    landPriceLayout3.setVisibility(View.VISIBLE);
                } else if (priceList.size() == 2) {
                    landPriceLine2.setVisibility(View.VISIBLE);
                    landPriceLayout2.setVisibility(View.VISIBLE);
                    landPriceLine3.setVisibility(View.INVISIBLE);
                    landPriceLayout3.setVisibility(View.INVISIBLE);
                } else {
                    landPriceLine2.setVisibility(View.INVISIBLE);
                    landPriceLayout2.setVisibility(View.INVISIBLE);
                    landPriceLine3.setVisibility(View.INVISIBLE);
                    landPriceLayout3.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean onFailure(String resultCode, String failMsg) {
                // Failure is handled silently by returning true. The slots keep their previous
                // contents.
                return true;
            }

            @Override
            public void onComplete() {
            }
        });
        if (index == 1) {
            request.putParam("city_id", city_id);
        } else {
            request.putParam("district_id", district_id);
        }
        request.putParam("home_type", home_type);
        request.post("v32/landnew/landPrice");
    }

    /**
     * Binds the parcel's detail. The map polygons, the follow state and the name, code and address
     * run for any non-null info. The statistics, the field block, the prices, the surroundings,
     * news, more lands, document and QR code run only when state is non-empty.
     */
    private void bindDetail(LandDetailBean detail) {
        final LandDetailBean.LandDetailInfo detailInfo = detail.info;
        if (detailInfo == null) return;
        // Must run before any valueOrDefault call below, since those calls read this placeholder.
        defaultShow = detailInfo.default_show;
        // The parcel map is visible only when location has at least one ring. A present
        // address_location without location rings still leaves the map hidden.
        if (detailInfo.location == null && detailInfo.address_location == null) {
            mMapView.setVisibility(View.GONE);
        } else {
            mMapView.setVisibility(View.VISIBLE);
            if (detailInfo.location != null && detailInfo.location.size() > 0) {
                // Each inner list is one polygon ring of "lng,lat" strings, with longitude first.
                // For example, "116.40,39.90" becomes LatLng(39.90, 116.40). An entry without a
                // comma is skipped, and an entry whose numbers do not parse is dropped.
                for (List<String> strings : detailInfo.location) {
                    List<LatLng> latLngs = new ArrayList<>();
                    for (int i = 0; i < strings.size(); i++) {
                        try {
                            String s = strings.get(i);
                            String[] split = s.split("[,]");
                            if (split.length >= 2) {
                                try {
                                    System.out.println("符号前面的字符串=" + split[0]);
                                    System.out.println("符号后面的字符串=" + split[1]);
                                    double lat = Double.valueOf(split[1]);
                                    double lng = Double.valueOf(split[0]);
                                    latLngs.add(new LatLng(lat, lng));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // Draws one polygon per ring, passing the stroke and fill colours. An empty
                    // ring draws nothing, and each drawn ring also animates the camera to its own
                    // bounds.
                    drawPolygon(Color.parseColor("#1D8DFA"), Color.parseColor("#3f1D8DFA"), latLngs);
                }
            } else {
                if (detailInfo.address_location != null) {
                    mMapView.setVisibility(View.GONE);
                } else {
                    mMapView.setVisibility(View.GONE);
                }
            }
        }
        mFollowView.setData(detailInfo.is_follow, landId, "10");
        try {
            // A missing or non-numeric follow_num leaves followNum at its previous value, which is
            // 0 on a fresh screen.
            followNum = Integer.valueOf(detailInfo.follow_num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.addressText.setText(detailInfo.address);
        this.nameText.setText(detailInfo.name);

        this.bianhaoText.setText(detailInfo.dikuai_bianhao);

        String state = detailInfo.state;
        // With an empty state, the whole block below is skipped. The follower and view counts,
        // fields, prices, surroundings and lists keep their layout defaults.
        if (TextUtils.isEmpty(state)) {
            stateLayout.setVisibility(View.GONE);
        } else {
            stateLayout.setVisibility(View.VISIBLE);
            int stateInt = 0;
            try {
                stateInt = Integer.valueOf(state);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            this.stateText.setText(detailInfo.state_show);
            // The counts are shown as strings from the server. An empty value shows 0.
            if (TextUtils.isEmpty(detailInfo.follow_num)) {
                this.followNumText.setText("0人关注");
            } else {
                this.followNumText.setText(detailInfo.follow_num + "人关注");
            }
            if (TextUtils.isEmpty(detailInfo.click_count)) {
                this.viewCountText.setText("0次浏览");
            } else {
                this.viewCountText.setText(detailInfo.click_count + "次浏览");
            }
            // The top price and area labels reuse purchase_price and building_area, the same
            // values shown in purchasePriceText and buildingAreaText.
            this.topPriceText.setText(valueOrDefault(detailInfo.purchase_price));
            this.areaText.setText(valueOrDefault(detailInfo.building_area));
            this.transferPeriodText.setText(valueOrDefault(detailInfo.transfer_period));
            this.positionText.setText(valueOrDefault(detailInfo.position));
            this.transferModeText.setText(valueOrDefault(detailInfo.transfer_mode));
            this.greeningRateText.setText(valueOrDefault(detailInfo.greening_rate));
            this.volumetricFlowRateText.setText(valueOrDefault(detailInfo.volumetric_flow_rate));
            this.buildingDensityText.setText(valueOrDefault(detailInfo.building_density));
            this.buildingAreaText.setText(valueOrDefault(detailInfo.building_area));
            this.buildingHeightRestrictionText.setText(valueOrDefault(detailInfo.building_height_restriction));
            this.assigningPartyText.setText(valueOrDefault(detailInfo.assigning_party));
            this.noticeBianhaoText.setText(valueOrDefault(detailInfo.land_notice_bianhao));
            this.noticeTimeTxt.setText(valueOrDefault(detailInfo.notice_time));
            this.depositText.setText(valueOrDefault(detailInfo.deposit));
            this.stateShowText.setText(valueOrDefault(detailInfo.state_show));
            this.priceIncreaseRangeText.setText(valueOrDefault(detailInfo.price_increase_range));
            this.priceText.setText(valueOrDefault(detailInfo.price));
            this.launchTimeText.setText(valueOrDefault(detailInfo.launch_time));
            this.floorPriceText.setText(valueOrDefault(detailInfo.floor_price));
            this.endTimeText.setText(valueOrDefault(detailInfo.end_time));
            this.winningPartyText.setText(valueOrDefault(detailInfo.winning_party));
            this.purchaseFloorPriceText.setText(valueOrDefault(detailInfo.purchase_floor_price));
            this.transactionTimeText.setText(valueOrDefault(detailInfo.transaction_time));
            this.premiumRateText.setText(valueOrDefault(detailInfo.premium_rate));
            this.purchaseUnitPriceText.setText(valueOrDefault(detailInfo.purchase_unit_price));
            this.purchasePriceText.setText(valueOrDefault(detailInfo.purchase_price));
            this.homeTypeText.setText(valueOrDefault(detailInfo.home_type));
            this.historyPriceText.setText(valueOrDefault(detailInfo.history_price));
            this.limitPriceText.setText(valueOrDefault(detailInfo.limit_price));
            this.auctionCountText.setText(valueOrDefault(detailInfo.auction_count));
            this.currentPriceText.setText(valueOrDefault(detailInfo.current_price));

            // Without a city name, the whole price block is hidden and no price request is made.
            // With one, city scope is selected and its prices load at once.
            if (TextUtils.isEmpty(detailInfo.city_name)) {
                city_name.setVisibility(View.GONE);
                price_layout.setVisibility(View.GONE);
            } else {
                city_name.setVisibility(View.VISIBLE);
                city_name.setText(detailInfo.city_name);
                city_name.setSelected(true);
                price_layout.setVisibility(View.VISIBLE);
                loadLandPrice(1);
            }
            // The district label appears only when a name exists. It starts unselected, because
            // city scope is loaded first.
            if (TextUtils.isEmpty(detailInfo.district_name)) {
                district_name.setVisibility(View.GONE);
            } else {
                district_name.setVisibility(View.VISIBLE);
                district_name.setText(detailInfo.district_name);
                district_name.setSelected(false);
            }
            List<DownProgressBean> progress = detailInfo.progress;
            if (progress != null && progress.size() > 0) {
                progressView.setData(progress);
                progressView_layout.setVisibility(View.VISIBLE);
            } else {
                progressView_layout.setVisibility(View.GONE);
            }

            // document_url is read from the top-level bean, not from info. The click opens it in
            // WebViewActivity with sharing enabled.
            if (!TextUtils.isEmpty(detail.document_url)) {
                loadFile.setVisibility(View.VISIBLE);
                loadFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, WebViewActivity.class);
                        intent.putExtra("url", detail.document_url);
                        intent.putExtra("share", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            } else {
                loadFile.setVisibility(View.GONE);
            }

            // address_location sets the surroundings centre. centerLat, centerLng and centerLatLng
            // are all assigned before the first tab's search, which reads centerLatLng.
            LandDetailBean.LandAdressInfo address_location = detailInfo.address_location;
            if (address_location != null) {
                surroundLayout.setVisibility(View.VISIBLE);
                centerLat = address_location.lat;
                centerLng = address_location.lng;
                centerLatLng = new LatLng(centerLat, centerLng);
                searchSurroundPois(tabTitles.get(0));
            } else {
                surroundLayout.setVisibility(View.GONE);
            }
            //相关资讯
            List<ArticleBean> news = detail.news;
            // Related news is shown only when the list is non-empty. Its rows open through the
            // item listener set in initTabsAndListeners.
            if (news != null && news.size() > 0) {
                news_layout.setVisibility(View.VISIBLE);
                HomeHotAdapter adapter = new HomeHotAdapter(context, Glide.with(this), news);
                newsListView.setAdapter(adapter);
            } else {
                news_layout.setVisibility(View.GONE);
            }
            //更多地块
            List<LandDetailBean.MoreLandNewsInfo> more_land_list = detail.more_land_list;
            // Each row of the more-lands list reopens this activity for that parcel's id.
            if (more_land_list != null && more_land_list.size() > 0) {
                moreLandListLayout.setVisibility(View.VISIBLE);
                MoreLandNewsAdapter adapter = new MoreLandNewsAdapter(context, more_land_list);
                moreLandListView.setAdapter(adapter);
            } else {
                moreLandListLayout.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(detailInfo.weixin_qrcode)){
                scan_code_layout.setVisibility(View.GONE);
            } else {
                scan_code_layout.setVisibility(View.VISIBLE);
                // Glide loads the QR code image with the small default drawable as its placeholder
                // options.
                Glide.with(context).load(detailInfo.weixin_qrcode).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(scan_code_img);
            }
        }
    }

    /**
     * 查询周边
     */
    private void searchSurroundPois(String keyword) {
        // Builds a keyword query with an empty type and no city, asking for page 0 with up to 20
        // results. Replacing poiQuery here makes any result still in flight from an earlier tab
        // fail the equality check in onPoiSearched.
        poiQuery = new PoiSearch.Query("", keyword, null);
        poiQuery.setPageNum(0);// 设置查询页码
        poiQuery.setPageSize(20);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // Limits the search to a 3000 metre circle around centerLatLng. The true flag requests
        // distance ordering, so the two results kept later are the nearest.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude), 3000, true));
        // Returns at once. The result is delivered to onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    /**
     * 画多边形
     */
    private void drawPolygon(int strokeColor, int fillColor, List<LatLng> lls) {
        // Does nothing for a null or empty point list, so no empty polygon is added and no camera
        // bounds are built from zero points.
        if (DataUtils.isEmpty(lls))
            return;
        // Each point goes both into the polygon and into a bounds builder, so the camera frames
        // exactly this ring.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        PolygonOptions polygonOptions = new PolygonOptions();
        for (LatLng latLng : lls) {
            polygonOptions.add(latLng);
            builder.include(latLng);
        }
        polygonOptions.strokeColor(strokeColor);
        polygonOptions.strokeWidth(4);
        polygonOptions.fillColor(fillColor);
        mainAMap.addPolygon(polygonOptions);
        // The padding keeps the polygon edges off the map border. The empty callback means nothing
        // follows the animation.
        int padding = WindowUtils.getDimensionSize(context, R.dimen.district_padding);
        mainAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (surroundingmapView != null) {
            surroundingmapView.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (surroundingmapView != null) {
            surroundingmapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        if (surroundingmapView != null) {
            surroundingmapView.onPause();
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                poiResult = result;
                if (result.getQuery().equals(poiQuery)) {
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        if (poiItems.size() > 2) {
                            poiItems = poiItems.subList(0, 2);
                        }
                        showSurroundPois(poiItems);
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rcode) {
    }

    /**
     * 展示周边位置信息
     */
    private void showSurroundPois(List<PoiItem> items) {
        surroundListLayout.removeAllViews();
        clearSurroundMarkers();
        List<LatLng> latLngs = new ArrayList<>();
        for (PoiItem item : items) {
            LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(),
                    item.getLatLonPoint().getLongitude());
            latLngs.add(latLng);
            Marker marketItem = surroundAMap.addMarker(new MarkerOptions()
                    .position(latLng).draggable(true).title(item.getTitle()));
            poiMarkers.add(marketItem);
            LinearLayout.LayoutParams fullLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(this).inflate(R.layout.land_map_surround_item, null);
            TextView markerItemName = (TextView) view.findViewById(R.id.itemName);
            markerItemName.setText(item.getTitle());

            TextView markerItemDistanceName = (TextView) view.findViewById(R.id.itemDistanceName);
            // The distance is shown as a whole number of metres. A distance of 350, for example,
            // shows "距离 350米".
            markerItemDistanceName.setText("距离 " + String.valueOf(item.getDistance() + "米"));
            surroundListLayout.addView(view);

            MarkerIconFactory markerIconFactory = new MarkerIconFactory(this);
            Bitmap bitmap = markerIconFactory.createMarkerBitmap(item.getTitle(), "");
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            surroundAMap.addMarker(new MarkerOptions().position(latLng).icon(descriptor).draggable(true));
            markers.add(marketItem);
        }
        try {
            // Any failure to build bounds or move the camera is caught, leaving the camera where
            // it was.
            surroundAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(latLngs), 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Computes the smallest box holding all given points plus centerLatLng. For example, points
     * (31.20,121.40) and (31.25,121.50) with a centre of (31.22,121.45) give a south of 31.20, a
     * north of 31.25, a west of 121.40 and an east of 121.50. It returns null if the bounds cannot
     * be constructed.
     */
    private LatLngBounds buildBounds(List<LatLng> latLngs) {
        Double west = 0.0;
        Double north = 0.0;
        Double east = 0.0;
        Double south = 0.0;
        // The seed depends on the count. Two or more points seed the box with the first point, and
        // exactly one point seeds it with the parcel centre. Zero points keep 0.0 on all sides, so
        // that case is not reached from showSurroundPois.
        if (latLngs.size() > 1) {
            south = Double.valueOf(latLngs.get(0).latitude);
            north = Double.valueOf(latLngs.get(0).latitude);
            west = Double.valueOf(latLngs.get(0).longitude);
            east = Double.valueOf(latLngs.get(0).longitude);
        } else if (latLngs.size() == 1) {
            south = Double.valueOf(centerLat);
            north = Double.valueOf(centerLat);
            west = Double.valueOf(centerLng);
            east = Double.valueOf(centerLng);
        }
        for (LatLng latLng : latLngs) {
            if (Double.valueOf(latLng.latitude) < south) {
                south = Double.valueOf(latLng.latitude);
            }
            if (Double.valueOf(latLng.latitude) > north) {
                north = Double.valueOf(latLng.latitude);
            }
            if (Double.valueOf(latLng.longitude) < west) {
                west = Double.valueOf(latLng.longitude);
            }
            if (Double.valueOf(latLng.longitude) > east) {
                east = Double.valueOf(latLng.longitude);
            }

        }
        // The parcel centre is always folded in, so the parcel stays in view beside its
        // neighbours.
        if (Double.valueOf(centerLatLng.latitude) < south) {
            south = Double.valueOf(centerLatLng.latitude);
        }
        if (Double.valueOf(centerLatLng.latitude) > north) {
            north = Double.valueOf(centerLatLng.latitude);
        }
        if (Double.valueOf(centerLatLng.longitude) < west) {
            west = Double.valueOf(centerLatLng.longitude);
        }
        if (Double.valueOf(centerLatLng.longitude) > east) {
            east = Double.valueOf(centerLatLng.longitude);
        }
        LatLng southwest = new LatLng(south, west);
        LatLng northeast = new LatLng(north, east);
        LatLngBounds mLatLngBounds = null;
        try {
            mLatLngBounds = new LatLngBounds(southwest, northeast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLatLngBounds;
    }


    /**
     * 清除周边Marker点
     */
    public void clearSurroundMarkers() {
        if (DataUtils.isNotEmpty(markers)) {
            for (Marker marker : markers) {
                marker.setObject(null);
                marker.setSnippet(null);
                marker.setTitle(null);
                if (marker.getOptions().getIcon() != null) {
                    marker.getOptions().getIcon().recycle();
                }
                marker.destroy();
            }
        }
        // Runs even when markers was already empty. This relies on initData having created the
        // list.
        markers.clear();
        if (surroundAMap != null) {
            surroundAMap.clear();
        }
    }
}
