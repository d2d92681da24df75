/*
 * Binds the thirteen views of a land list row holder by id and clears them on unbind. The adapter
 * shows or hides the three layout groups and the address, and fills price and time labels by land
 * state. Unbind can run only once.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class LandListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LandListAdapter.ViewHolder target;

  public LandListAdapter$ViewHolder_ViewBinding(LandListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each call throws with the field name if the row layout lacks the id or the view is another
    // class.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.stateText, "field 'stateText'", TextView.class);
    target.homeTypeText = Utils.findRequiredViewAsType(source, R.id.homeTypeText, "field 'homeTypeText'", TextView.class);
    target.transferPeriodText = Utils.findRequiredViewAsType(source, R.id.transferPeriodText, "field 'transferPeriodText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.priceTextType = Utils.findRequiredViewAsType(source, R.id.priceTextType, "field 'priceTextType'", TextView.class);
    target.buildingAreaText = Utils.findRequiredViewAsType(source, R.id.buildingAreaText, "field 'buildingAreaText'", TextView.class);
    target.noticeTimeText = Utils.findRequiredViewAsType(source, R.id.noticeTimeText, "field 'noticeTimeText'", TextView.class);
    // noticeTimeTextText is the label beside noticeTimeText; the adapter switches its wording
    // between launch and deal time.
    target.noticeTimeTextText = Utils.findRequiredViewAsType(source, R.id.noticeTimeTextText, "field 'noticeTimeTextText'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", LinearLayout.class);
    target.homeTypeLayout = Utils.findRequiredViewAsType(source, R.id.homeTypeLayout, "field 'homeTypeLayout'", LinearLayout.class);
    target.transferPeriodLayout = Utils.findRequiredViewAsType(source, R.id.transferPeriodLayout, "field 'transferPeriodLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LandListAdapter.ViewHolder target = this.target;
    // The stored target is nulled before the fields, so repeating unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.addressText = null;
    target.stateText = null;
    target.homeTypeText = null;
    target.transferPeriodText = null;
    target.priceText = null;
    target.priceTextType = null;
    target.buildingAreaText = null;
    target.noticeTimeText = null;
    target.noticeTimeTextText = null;
    target.stateLayout = null;
    target.homeTypeLayout = null;
    target.transferPeriodLayout = null;
  }
}
