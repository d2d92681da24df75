/*
 * Binds the nine text, image and layout views of a recommend list row holder to its fields, and
 * nulls them all on unbind. The adapter toggles the visibility of these views and fills them on
 * each bind. Unbind works once; a repeated call throws.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.RadiusImageView;

public class LandDetailRecommendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LandDetailRecommendListAdapter.ViewHolder target;

  public LandDetailRecommendListAdapter$ViewHolder_ViewBinding(
      LandDetailRecommendListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from the row
    // layout or has another view class.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    // The same item_img id is cast to RadiusImageView here, because this holder declares the field
    // with that type.
    target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", RadiusImageView.class);
    target.cooperationModeLayout = Utils.findRequiredViewAsType(source, R.id.cooperationModeLayout, "field 'cooperationModeLayout'", LinearLayout.class);
    target.cooperationModeText = Utils.findRequiredViewAsType(source, R.id.cooperationModeText, "field 'cooperationModeText'", TextView.class);
    target.homeTypeText = Utils.findRequiredViewAsType(source, R.id.homeTypeText, "field 'homeTypeText'", TextView.class);
    target.homeTypeLayout = Utils.findRequiredViewAsType(source, R.id.homeTypeLayout, "field 'homeTypeLayout'", LinearLayout.class);
    target.buildingAreaText = Utils.findRequiredViewAsType(source, R.id.buildingAreaText, "field 'buildingAreaText'", TextView.class);
    target.ditrictText = Utils.findRequiredViewAsType(source, R.id.ditrictText, "field 'ditrictText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
  }

  @Override
  public void unbind() {
    LandDetailRecommendListAdapter.ViewHolder target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException rather than a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.item_img = null;
    target.cooperationModeLayout = null;
    target.cooperationModeText = null;
    target.homeTypeText = null;
    target.homeTypeLayout = null;
    target.buildingAreaText = null;
    target.ditrictText = null;
    target.priceText = null;
  }
}
