/*
 * Fills the nine view fields of a LandProjectListAdapter.ViewHolder from a row view, and sets them
 * back to null on unbind. The constructor needs a view that holds every listed id. unbind may be
 * called only once afterwards, and it drops the target reference so this object no longer refers
 * to the holder.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.RadiusImageView;

public class LandProjectListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LandProjectListAdapter.ViewHolder target;

    public LandProjectListAdapter$ViewHolder_ViewBinding(LandProjectListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or has another view
        // type, so a layout change that drops a view shows up when the row is bound.
        target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
        // item_img is typed as RadiusImageView here, unlike the plain ImageView in the image-row
        // binding, so this layout must use that widget for the id.
        target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", RadiusImageView.class);
        target.cooperationModeLayout = Utils.findRequiredViewAsType(source, R.id.cooperationModeLayout, "field 'cooperationModeLayout'", LinearLayout.class);
        target.cooperationModeText = Utils.findRequiredViewAsType(source, R.id.cooperationModeText, "field 'cooperationModeText'", TextView.class);
        target.homeTypeLayout = Utils.findRequiredViewAsType(source, R.id.homeTypeLayout, "field 'homeTypeLayout'", LinearLayout.class);
        target.homeTypeText = Utils.findRequiredViewAsType(source, R.id.homeTypeText, "field 'homeTypeText'", TextView.class);
        target.buildingAreaText = Utils.findRequiredViewAsType(source, R.id.buildingAreaText, "field 'buildingAreaText'", TextView.class);
        target.ditrictText = Utils.findRequiredViewAsType(source, R.id.ditrictText, "field 'ditrictText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    }

    @Override
    public void unbind() {
        LandProjectListAdapter.ViewHolder target = this.target;
        // Copying target into a local and nulling the field first makes a repeated unbind throw
        // rather than clear the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameText = null;
        target.item_img = null;
        target.cooperationModeLayout = null;
        target.cooperationModeText = null;
        target.homeTypeLayout = null;
        target.homeTypeText = null;
        target.buildingAreaText = null;
        target.ditrictText = null;
        target.priceText = null;
    }
}
