/*
 * Shows one land parcel on an AMap map in a portrait screen with a back button. onCreate sets up
 * the status bar, inflates the layout, forwards the saved state to the MapView, reads the parcel
 * detail from the launching intent, gives the map a Beijing default view, then calls
 * showLandLocation. That method draws each boundary ring through drawPolygon, which frames the
 * camera on it. When there are no rings it drops a single marker at the address point instead. The
 * activity forwards resume, pause and destroy to the MapView.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.LandDetailBean;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;

import java.util.ArrayList;
import java.util.List;

public class LandMapDetailActivity extends AppCompatActivity {

    /**
     * Parcel detail read from the intent extra "parameter_key"; when the extra is absent it stays
     * null and showLandLocation draws nothing.
     */
    private LandDetailBean.LandDetailInfo detailInfo;
    /**
     * True only when dark status-bar icons could be applied over the white bar.
     */
    private boolean statusBarLight;
    private Context appContext;
    private AMap aMap;
    private ImageView backButton;
    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Tries a white status bar first, and only if that works asks for dark icons. If the dark
        // icons fail, the bar is switched to light blue instead of staying white.
        if (WindowUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))) {
            statusBarLight = WindowUtils.setStatusBarDarkMode(this, true);
            if (!statusBarLight) {
                WindowUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.light_blue));
            }
        }
        setContentView(R.layout.activity_land_map_detail_layout);
        mapView = findViewById(R.id.mapView);
        backButton = findViewById(R.id.back);
        // The MapView must receive onCreate with the saved state before getMap is used below.
        mapView.onCreate(savedInstanceState);
        detailInfo =  (LandDetailBean.LandDetailInfo) getIntent().getSerializableExtra("parameter_key");
        // aMap is null here in every fresh instance, so the map is configured exactly once in
        // onCreate.
        if (aMap == null) {
            aMap = mapView.getMap();
            if (aMap.getUiSettings() != null) {
                aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
            }
            aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转地图
            aMap.setMyLocationEnabled(false);// 不需要显示当前位置,去掉定位小蓝点
            // This default view at zoom 12 stays in place when the parcel has neither a boundary
            // nor an address point.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(StringConstants.BEIJING, 12f));//设置默认位置为北京
        }
        // Runs after the default camera move, so a polygon or marker framing replaces it.
        showLandLocation();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void showLandLocation(){
        if (detailInfo == null) return;
        // Both branches make the map visible; only the else branch adds anything to it.
        if(detailInfo.location == null && detailInfo.address_location == null){
            mapView.setVisibility(View.VISIBLE);
        }else{
            mapView.setVisibility(View.VISIBLE);
            // Boundary rings take priority, and the address point is used only when location is
            // null or empty.
            if(detailInfo.location != null && detailInfo.location.size() > 0){
                List<List<String>> location = detailInfo.location;
                for(List<String> detailList: location){
                    List<LatLng> latLngs = new ArrayList<>();
                    for (int i= 0; i<detailList.size();i++){
                        try {
                            // each point is stored as "lng,lat"
                            String[] s = detailList.get(i).split("[,]");
                            // Entries without a second comma-separated part are skipped, and a
                            // number that fails to parse drops just that point. A ring can
                            // therefore end up shorter than its entry list: entries "116.4,39.9"
                            // and "x" yield the single point LatLng(39.9, 116.4).
                            if(s.length >=2){
                                double lat;
                                double lng;
                                try {
                                    System.out.println("符号前面的字符串=" + s[0]);
                                    System.out.println("符号后面的字符串=" + s[1]);
                                    lat = Double.valueOf(s[1]);
                                    lng = Double.valueOf(s[0]);
                                    latLngs.add(new LatLng(lat,lng));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // The stroke is opaque blue; the fill is the same blue with alpha 0x3F (about
                    // 25% opacity), so the map shows through.
                    int strokeColor = Color.parseColor("#1D8DFA");
                    int fillColor = Color.parseColor("#3f1D8DFA");
                    // Called once per ring, so several rings become several polygons, each
                    // starting its own camera animation.
                    drawPolygon(strokeColor, fillColor, latLngs);
                }

            }else{
                // Marker fallback: the camera centres on the address point at zoom 10, wider than
                // the default 12.
                if(detailInfo.address_location != null){
                    double lat = detailInfo.address_location.lat;
                    double lng = detailInfo.address_location.lng;
                    LatLng latLng = new LatLng(lat, lng);
                    aMap.addMarker(new MarkerOptions().position(latLng).title("")
                            .snippet("DefaultMarker"));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                }
            }

        }


    }

    /**
     * Adds the points as one polygon with stroke width 6 and animates the camera to the points'
     * bounding box, inset by the district_padding dimension.
     */
    private void drawPolygon(int strokeColor, int fillColor, List<LatLng> latLngs) {
        PolygonOptions polygonOptions = new PolygonOptions();
        // The bounds take in every point added to the polygon, so the camera frame matches the
        // shape.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : latLngs) {
            polygonOptions.add(latLng);
            builder.include(latLng);
        }

        polygonOptions.strokeColor(strokeColor)
                .strokeWidth(6)
                .fillColor(fillColor);

        aMap.addPolygon(polygonOptions);
        int padding = WindowUtils.getDimensionSize(appContext, R.dimen.district_padding);
        // The callback does nothing on finish or cancel; no follow-up step depends on the
        // animation.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Forwards destruction to the MapView so the map can release its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Resume and pause are forwarded so the map's rendering follows the activity's own state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }

    }

    /**
     * Finishes the activity, the same action as the listener set on the back button in onCreate.
     */
    @OnClick
    public void onViewClicked() {
        finish();
    }
}
