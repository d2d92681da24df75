/*
 * Turns a marker label into a Bitmap for an AMap marker: each call inflates a fresh copy of the
 * marker layout, writes the name into its text view and lets BitmapDescriptorFactory.fromView
 * render the view. The inflater is built once from the constructor's context and reused for every
 * call.
 */
package com.prilania.mobile.leju.finance.land.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.prilania.mobile.leju.finance.R;

public class MarkerIconFactory {

    private Context context;
    private LayoutInflater inflater;

    public MarkerIconFactory(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public Bitmap createMarkerBitmap(String name, String price){
        View mapView = inflater.inflate(R.layout.view_map_near_window, null);
        TextView tvName = mapView.findViewById(R.id.view_map_near_tv_name);

        tvName.setText(name);

        BitmapDescriptor markerBitmapDescriptor = BitmapDescriptorFactory.fromView(mapView);
        return markerBitmapDescriptor.getBitmap();
    }

}
