/*
 * Looks up the fragment's condition view and map view in the inflated layout by id and assigns
 * them to its fields; unbind sets both back to null, and calling it a second time throws.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.widget.LandListConditionView;

public class LandMapSearchFragment_ViewBinding implements Unbinder {
    private LandMapSearchFragment target;

    public LandMapSearchFragment_ViewBinding(LandMapSearchFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, naming the field in the message.
        target.mLandConditionView = Utils.findRequiredViewAsType(source, R.id.mLandConditionView, "field 'mLandConditionView'", LandListConditionView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
        LandMapSearchFragment target = this.target;
        // Clearing target first makes any later unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLandConditionView = null;
        target.mMapView = null;
    }
}
