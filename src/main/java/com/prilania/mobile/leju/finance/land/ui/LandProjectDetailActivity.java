/*
 * Shows one land project's details, fetched for the id passed in the intent extra "parameter_key",
 * and lets the user leave a phone number for that project. onCreate binds the views with
 * ButterKnife, creates the map view and calls initData, which sets up the map and five category
 * titles, starts the detail request and registers the listeners. A successful detail response goes
 * to bindDetail, which fills the text views, the image pager and the recommendation list. When the
 * project has positive coordinates, bindDetail also stores the centre and starts a
 * point-of-interest search for the first category. Results arrive in onPoiSearched, which keeps at
 * most two items and hands them to showSurroundPois to redraw the list and markers and fit the
 * camera.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.adapter.ImagePagerAdapter;
import com.prilania.mobile.leju.finance.land.adapter.LandDetailRecommendListAdapter;
import com.prilania.mobile.leju.finance.land.bean.LandProjectDetailBean;
import com.prilania.mobile.leju.finance.land.widget.MapContainer;
import com.prilania.mobile.leju.finance.land.widget.MarkerIconFactory;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.KeyboardChangeListener;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.prilania.mobile.leju.finance.view.widget.TabItem;
import com.prilania.mobile.leju.finance.view.widget.TabMapIndicatorTitleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LandProjectDetailActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener {

    private boolean statusBarDark;
    private Context context;
    private Unbinder unbinder;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.top_pic_layout)
    RelativeLayout top_pic_layout;
    @BindView(R.id.showNmu)
    TextView showNmu;
    @BindView(R.id.view_pager)
    CustomViewPager view_pager;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.cooperationModeLayout)
    LinearLayout cooperationModeLayout;
    @BindView(R.id.cooperationModeText)
    TextView cooperationModeText;
    @BindView(R.id.viewCountText)
    TextView viewCountText;
    @BindView(R.id.homeTypeText)
    TextView homeTypeText;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.areaText)
    TextView areaText;
    @BindView(R.id.positionText)
    TextView positionText;
    @BindView(R.id.transferPeriodText)
    TextView transferPeriodText;
    @BindView(R.id.creatTimeText)
    TextView creatTimeText;
    @BindView(R.id.reservedLandText)
    TextView reservedLandText;
    @BindView(R.id.project_info_layout)
    LinearLayout project_info_layout;
    @BindView(R.id.projectInfoText)
    TextView projectInfoText;
    @BindView(R.id.surroundLayout)
    LinearLayout surroundLayout;
    @BindView(R.id.surroundListLayout)
    LinearLayout surroundListLayout;
    @BindView(R.id.surroundingmapView)
    MapView surroundingmapView;
    @BindView(R.id.surroundMapContainer)
    MapContainer surroundMapContainer;

    @BindView(R.id.mTabLayout)
    TabMapIndicatorTitleLayout mTabLayout;
    /**
     * Filled in initListeners with one item per entry of tabTitles, its value set to the index, so
     * a selected tab position maps straight back into tabTitles.
     */
    List<TabItem> tabItems = new ArrayList<>();
    @BindView(R.id.moreLandProjectListLayout)
    LinearLayout moreLandProjectListLayout;
    @BindView(R.id.moreLandProjectList)
    MyFullListView moreLandProjectListView;

    @BindView(R.id.scroll_layout)
    ScrollView scroll_layout;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.btnSubmit)
    LinearLayout btnSubmit;

    /**
     * Read once in initData, with no default if the extra is absent, and sent both as the detail
     * request's id and as the order's project_id.
     */
    private String projectId;
    private AMap aMap;
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    /**
     * Gets one titled marker per shown point of interest in showSurroundPois.
     */
    private List<Marker> surroundMarkers;
    /**
     * centerLat, centerLng and centerLatLng are set together in bindDetail; centerLatLng stays
     * null until then, and searchSurround checks exactly that before searching.
     */
    private double centerLat;
    private double centerLng;
    private LatLng centerLatLng;
    /**
     * Markers that clearSurroundMarkers destroys and empties before each redraw; created with an
     * initial capacity of ten.
     */
    private List<Marker> iconMarkers;
    private LandProjectDetailBean projectDetail;
    /**
     * Search keywords for the surroundings tabs; index 0 is the category bindDetail searches
     * first, and a tab's position is its index here.
     */
    private List<String> tabTitles;
    private KeyboardChangeListener keyboardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持竖屏显示
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { // 如果没有竖屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 标题栏颜色及字色修改
        if (WindowUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))) {
            statusBarDark = WindowUtils.setStatusBarDarkMode(this, true);
            if (!statusBarDark) {
                WindowUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.light_blue));
            }
        }

        setContentView(R.layout.activity_land_project_detail_layout);

        // Binding must follow setContentView so the @BindView fields find their views; the
        // unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        surroundingmapView.onCreate(savedInstanceState);    // 地图必须在此创建
        // initData runs after the map view's onCreate because it reads
        // surroundingmapView.getMap().
        initData();
    }

    protected void initData() {
        projectId = getIntent().getStringExtra("parameter_key");
        iconMarkers = new ArrayList<Marker>(10);
        context = this;
        surroundMarkers = new ArrayList<>();
        // The map is fetched only once; the null check keeps a repeated call from replacing the
        // existing instance.
        if (aMap == null) {
            aMap = surroundingmapView.getMap();
            if (aMap.getUiSettings() != null) {
                aMap.getUiSettings().setZoomControlsEnabled(false);
            }
        }
        tabTitles = new ArrayList<>();
        tabTitles.add("交通");
        tabTitles.add("教育");
        tabTitles.add("医疗");
        tabTitles.add("商场");
        tabTitles.add("生活");
        initScrollContainer();
        // Starts the first detail request; the same call is repeated by the error view's click
        // listener.
        loadDetail(1);
        initListeners();
    }

    protected void initScrollContainer() {
        surroundMapContainer.setScrollView(scroll_layout);
    }


    protected void initListeners() {
        // The cursor stays hidden until the keyboard listener reports the keyboard shown, see
        // setKeyboardCursor.
        et_mobile.setCursorVisible(false);
        keyboardListener = new KeyboardChangeListener(this);
        keyboardListener.setKeyBoardListener((isShow, keyboardHeight) -> setKeyboardCursor(isShow, keyboardHeight));

        // One TabItem per title with value equal to its index, e.g. position 2 yields the third
        // title as the search keyword.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabItem item = new TabItem();
            item.value = i;
            item.text = tabTitles.get(i);
            tabItems.add(item);
        }
        mTabLayout.setupWithViewData(tabItems);
        mTabLayout.setOnRadioButtonItemSelecedListener(new TabMapIndicatorTitleLayout.OnRadioButtonItemSelecedListener() {
            @Override
            public void onItemSelected(int position) {
                // Each selection starts a new search; before bindDetail has set centerLatLng,
                // searchSurround returns without searching.
                searchSurround(tabTitles.get(position));
            }
        });

        moreLandProjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a recommendation opens another instance of this same activity for that
                // item's id, so detail pages stack on the back stack.
                LandProjectDetailBean.MoreLandProjectInfo info = (LandProjectDetailBean.MoreLandProjectInfo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(context, LandProjectDetailActivity.class);
                intent.putExtra("parameter_key", info.id);
                startActivity(intent);
            }
        });

        // Retrying from the error view reruns the whole detail request with the same projectId.
        load_layout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail(1);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked before any request is made; e.g. 13912345678 passes, while
                // 12912345678 fails because its second digit is 2.
                if (!isValidPhone(et_mobile.getText().toString())) {
                    ToastUtils.getInstance().showToast(context, "请输入正确手机号！");
                    return;
                }
                submitOrder();
            }
        });
    }

    /**
     * Only isShow is used: the cursor is visible exactly while the keyboard is reported shown.
     */
    private void setKeyboardCursor(boolean isShow, int keyboardHeight) {
        et_mobile.setCursorVisible(isShow);
    }

    /**
     * 验证手机号码是否正确
     *
     * @param phone
     * @return true：是； false：否。
     */
    public boolean isValidPhone(String phone) {
        // Null or empty input is rejected before the pattern is applied.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine
        // more digits. matches() requires the whole string, so spaces or a +86 prefix fail.
        Pattern p = Pattern.compile("[1][3-9]\\d{9}"); // 验证手机号
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * Shows the loading state, then posts projectId to the detail endpoint; on success the data
     * object is parsed into a LandProjectDetailBean and bound, on failure the error view is shown,
     * whose click listener calls this method again.
     */
    protected void loadDetail(int page) {
        load_layout.showLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(this, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // A response can arrive after the activity has closed; returning early keeps the
                // handler away from views that onDestroy has unbound.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                load_layout.hide();
                JSONObject result = GsonUtil.parseDataObject(response);
                // An empty data object, or a parse that yields null, returns without binding and
                // without showing the error view, since the loading view was already hidden above.
                if (result != null && result.length() != 0) {
                    projectDetail = GsonUtil.parseDataByGson(result, LandProjectDetailBean.class);
                    if (projectDetail == null) {
                        return;
                    }
                    bindDetail(projectDetail);
                }
            }

            @Override
            public boolean onFailure(String errorResponse, String msg) {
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
        httpRequest.addParam("id", projectId);
        httpRequest.sendRequest("v32/landproject/detail");
    }

    /**
     * 绑定详情数据
     *
     * @param detail
     */
    private void bindDetail(LandProjectDetailBean detail) {
        // The pager section shows only when there is at least one image; the counter starts at
        // 1/n, e.g. 1/3 for three images, and onPageSelected turns the zero-based page index into
        // 2/3 and 3/3.
        if (detail.thumb != null && detail.thumb.size() >= 1) {
            top_pic_layout.setVisibility(View.VISIBLE);
            showNmu.setText(1 + "/" + detail.thumb.size());
            ImagePagerAdapter adapter = new ImagePagerAdapter(context, detail.thumb);
            view_pager.setAdapter(adapter);
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    try {
                        showNmu.setText((i + 1) + "/" + detail.thumb.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        } else {
            top_pic_layout.setVisibility(View.GONE);
        }
        nameText.setText(detail.title);
        // An empty cooperation mode hides its whole row instead of showing a blank value.
        if (TextUtils.isEmpty(detail.cooperation_mode)) {
            cooperationModeLayout.setVisibility(View.GONE);
        } else {
            cooperationModeLayout.setVisibility(View.VISIBLE);
            cooperationModeText.setText(detail.cooperation_mode);
        }
        // A missing click count is shown as zero views, e.g. "0次浏览", rather than a bare suffix.
        if (TextUtils.isEmpty(detail.click_count)) {
            viewCountText.setText("0次浏览");
        } else {
            viewCountText.setText(detail.click_count + "次浏览");
        }
        // These fields are set as received, with no placeholder for null or empty values.
        homeTypeText.setText(detail.home_type);
        priceText.setText(detail.price);
        areaText.setText(detail.building_area);
        positionText.setText(detail.quyu);
        transferPeriodText.setText(detail.transfer_period);
        creatTimeText.setText(detail.createtime);
        reservedLandText.setText(detail.reserved_land);
        if (TextUtils.isEmpty(detail.desc)) {
            project_info_layout.setVisibility(View.GONE);
        } else {
            project_info_layout.setVisibility(View.VISIBLE);
            projectInfoText.setText(detail.desc);
        }
        // Coordinates count as present only when both are above zero; otherwise the surroundings
        // section is hidden and centerLatLng stays null, so every later tab search returns early.
        if (detail.location_long > 0 && detail.location_lat > 0) {
            surroundLayout.setVisibility(View.VISIBLE);
            this.centerLat = detail.location_lat;
            this.centerLng = detail.location_long;
            centerLatLng = new LatLng(centerLat, centerLng);
            // The first category is searched automatically; the list and map fill in only when its
            // results return to onPoiSearched.
            searchSurround(tabTitles.get(0));
        } else {
            surroundLayout.setVisibility(View.GONE);
        }
        // A null or empty recommendation list hides its section.
        List<LandProjectDetailBean.MoreLandProjectInfo> tuijian = detail.tuijian_data;
        if (tuijian != null && tuijian.size() > 0) {
            moreLandProjectListLayout.setVisibility(View.VISIBLE);
            LandDetailRecommendListAdapter adapter = new LandDetailRecommendListAdapter(context, tuijian);
            moreLandProjectListView.setAdapter(adapter);
        } else {
            moreLandProjectListLayout.setVisibility(View.GONE);
        }
    }

    private void searchSurround(String keyword) {
        if (centerLatLng == null) {
            return;
        }
        // Keyword search with an empty type and a null city, first page (numbered from 0) of up to
        // 20 results; onPoiSearched later narrows these to two.
        poiQuery = new PoiSearch.Query("", keyword, null);
        poiQuery.setPageNum(0);
        poiQuery.setPageSize(20);
        // A new PoiSearch is built per call and poiQuery is replaced, so onPoiSearched can tell
        // results of the latest query from those of a query started earlier.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // This searches within a 3000 m radius of the project centre. centerLatLng is set only in
        // bindDetail when both coordinates are positive, so a tab tap before that point, or when
        // there are no coordinates, returns early at the top of this method.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude), 3000, true));
        poiSearch.searchPOIAsyn();
    }

    /**
     * Releases the keyboard listener, the map view and the view bindings, each guarded by a null
     * check; the map view's onDestroy is one of the lifecycle calls it needs forwarded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keyboardListener != null) {
            keyboardListener.onDestroy();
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
        //在activity执行onResume时必须调用mapView. onResume ()
        if (surroundingmapView != null) {
            surroundingmapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mapView. onPause ()
        if (surroundingmapView != null) {
            surroundingmapView.onPause();
        }
    }

    /**
     * The back arrow simply closes this page.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Results that arrive after the activity closes are dropped.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // 1000 表示搜索成功
        if (rCode != 1000) {
            return;
        }
        if (poiResult == null || poiResult.getQuery() == null) {
            return;
        }// 返回poi正常
        this.poiResult = poiResult;

        // A result whose query is not equal to poiQuery, the one most recently started by
        // searchSurround, is ignored, so a reply to an earlier tab does not overwrite the current
        // one.
        if (poiResult.getQuery().equals(poiQuery)) {
            this.poiResult = poiResult;// 取得第一页的poiitem数据，页数从数字0开始
            List<PoiItem> poiItems = poiResult.getPois();
            if (poiItems == null || poiItems.size() <= 0) {
                return;
            }
            // Only the first two items are kept; e.g. 20 results become items 0 and 1, taken as a
            // subList view of the returned list.
            if (poiItems.size() > 2) {
                poiItems = poiItems.subList(0, 2);
            }
            showSurroundPois(poiItems);
        }
    }

    /**
     * For each item this adds a titled marker, a list row with the distance in metres and a second
     * marker drawn from a bitmap made by MarkerIconFactory, then moves the camera to bounds
     * covering all items and the project centre.
     */
    private void showSurroundPois(List<PoiItem> poiItems) {
        // Old rows and markers are removed first, so switching tabs replaces the shown results
        // instead of adding to them.
        surroundListLayout.removeAllViews();
        clearSurroundMarkers();
        List<LatLng> lat_long_array = new ArrayList<>();
        for (PoiItem poiItem : poiItems) {
            LatLng point = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
            lat_long_array.add(point);
            Marker regeocodeMarker = aMap.addMarker(new MarkerOptions()
                    .position(point)
                    .draggable(true)
                    .title(poiItem.getTitle()));
            surroundMarkers.add(regeocodeMarker);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutInflater factory = LayoutInflater.from(this);
            // Inflated without a parent, then appended to surroundListLayout one row per item.
            View itemView = factory.inflate(R.layout.land_map_surround_item, null);
            TextView nameText = itemView.findViewById(R.id.itemName);
            nameText.setText(poiItem.getTitle());
            TextView distanceText = itemView.findViewById(R.id.itemDistanceName);
            // A distance of 350, for example, renders as "距离 350米".
            distanceText.setText("距离 " + String.valueOf(poiItem.getDistance() + "米"));
            surroundListLayout.addView(itemView);

            MarkerIconFactory markerIconFactory = new MarkerIconFactory(this);
            Bitmap bitmap = markerIconFactory.createMarkerBitmap(poiItem.getTitle(), "");
            BitmapDescriptor satellite = BitmapDescriptorFactory.fromBitmap(bitmap);
            LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
            aMap.addMarker(new MarkerOptions().position(latLng).icon(satellite).draggable(true));
            iconMarkers.add(regeocodeMarker);
        }
        // computeBounds widens the box to include the project centre as well as every item, so the
        // project stays in view after the camera moves.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(computeBounds(lat_long_array), 100));// 地图四周留白
    }

    /**
     * Finds the smallest box holding every point and centerLatLng; with two or more points the
     * extremes start at the first point, with one point they start at the project centre. Example:
     * centre (30.00, 120.00) with points (30.01, 120.02) and (29.99, 119.98) gives southwest
     * (29.99, 119.98) and northeast (30.01, 120.02).
     */
    private LatLngBounds computeBounds(List<LatLng> latArray) {
        Double mostNorth = 0.0, mostSouth = 0.0, mostEast = 0.0, mostWest = 0.0;
        if (latArray.size() > 1) {
            //初始化first point
            mostNorth = Double.valueOf(latArray.get(0).latitude);
            mostSouth = Double.valueOf(latArray.get(0).latitude);
            mostEast = Double.valueOf(latArray.get(0).longitude);
            mostWest = Double.valueOf(latArray.get(0).longitude);
        } else if (latArray.size() == 1) {
            mostNorth = Double.valueOf(centerLat);
            mostSouth = Double.valueOf(centerLat);
            mostEast = Double.valueOf(centerLng);
            mostWest = Double.valueOf(centerLng);
        }
        for (LatLng point : latArray) {
            if (Double.valueOf(point.latitude) < mostSouth) {
                mostSouth = Double.valueOf(point.latitude);
            }
            if (Double.valueOf(point.latitude) > mostNorth) {
                mostNorth = Double.valueOf(point.latitude);
            }
            if (Double.valueOf(point.longitude) < mostWest) {
                mostWest = Double.valueOf(point.longitude);
            }
            if (Double.valueOf(point.longitude) > mostEast) {
                mostEast = Double.valueOf(point.longitude);
            }
        }
        // The centre is merged in after the loop, so it lies inside the box whichever branch set
        // the starting values.
        if (Double.valueOf(centerLatLng.latitude) < mostSouth) {
            mostSouth = Double.valueOf(centerLatLng.latitude);
        }
        if (Double.valueOf(centerLatLng.latitude) > mostNorth) {
            mostNorth = Double.valueOf(centerLatLng.latitude);
        }
        if (Double.valueOf(centerLatLng.longitude) < mostWest) {
            mostWest = Double.valueOf(centerLatLng.longitude);
        }
        if (Double.valueOf(centerLatLng.longitude) > mostEast) {
            mostEast = Double.valueOf(centerLatLng.longitude);
        }
        LatLng southwest = new LatLng(mostSouth, mostWest);
        LatLng northeast = new LatLng(mostNorth, mostEast);
        LatLngBounds bounds = null;
        // If LatLngBounds rejects the corners, the exception is printed and null is returned to
        // the caller.
        try {
            bounds = new LatLngBounds(southwest, northeast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bounds;
    }

    /**
     * For each marker in iconMarkers this clears its object, snippet and title, recycles its icon
     * descriptor when one is set and destroys it, then empties the list.
     */
    public void clearSurroundMarkers() {
        if (DataUtils.isNotEmpty(iconMarkers)) {
            for (Marker marker : iconMarkers) {
                marker.setObject(null);
                marker.setSnippet(null);
                marker.setTitle(null);
                if (marker.getOptions().getIcon() != null) {
                    marker.getOptions().getIcon().recycle();
                }
                marker.destroy();
            }
        }
        iconMarkers.clear();
        // 清空
        if (aMap != null) {
            // clear() removes every overlay on the map, including markers that were never added to
            // iconMarkers.
            aMap.clear();
        }
    }

    /**
     * Only searchPOIAsyn is started in this class, so this single-item callback has nothing to
     * handle.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Called only after isValidPhone has passed in the submit button's listener; sends projectId
     * and the typed number, and on success clears the field, hides the keyboard and shows a
     * confirmation, while a failure shows nothing.
     */
    protected void submitOrder() {
        NewsHttpRequest httpRequest = new NewsHttpRequest(this, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // As in loadDetail, a reply after the activity has closed is ignored so no unbound
                // view is touched.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                et_mobile.setText("");
                cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(et_mobile);
                ToastUtils.getInstance().showToast(context, "您已提交成功!");
            }

            @Override
            public boolean onFailure(String errorResponse, String msg) {
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        httpRequest.addParam("project_id", projectId);
        httpRequest.addParam("order_telephone", et_mobile.getText());
        httpRequest.sendRequest("v32/landproject/addOrderTelephone");
    }
}
