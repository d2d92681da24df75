/*
 * Links the card list row holder to its eleven views and releases them again. The constructor
 * resolves each id in source and assigns the view to the matching holder field; ButterKnife's
 * lookup throws if a view is missing or has another type. unbind nulls the same fields and clears
 * target, so it may be called only once.
 */
package com.prilania.mobile.leju.finance.roadshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class RoadShowListAdapter$RoadShowViewHolder_ViewBinding implements Unbinder {
  private RoadShowListAdapter.RoadShowViewHolder target;

  public RoadShowListAdapter$RoadShowViewHolder_ViewBinding(RoadShowListAdapter.RoadShowViewHolder target,
      View source) {
    this.target = target;

    target.item_rootLayout = Utils.findRequiredViewAsType(source, R.id.item_rootLayout, "field 'item_rootLayout'", LinearLayout.class);
    target.header_layout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header_layout'", LinearLayout.class);
    target.roadStateImg = Utils.findRequiredViewAsType(source, R.id.roadStateImg, "field 'roadStateImg'", ImageView.class);
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
    target.item_count = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'item_count'", TextView.class);
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_desc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'item_desc'", TextView.class);
    target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", ImageView.class);
    // item_bottom_line is fetched as a plain View, so no type check is applied to it.
    target.item_bottom_line = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'item_bottom_line'");
    target.live_lock = Utils.findRequiredViewAsType(source, R.id.live_lock, "field 'live_lock'", ImageView.class);
    target.pause = Utils.findRequiredViewAsType(source, R.id.pause, "field 'pause'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoadShowListAdapter.RoadShowViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_rootLayout = null;
    target.header_layout = null;
    target.roadStateImg = null;
    target.time_text = null;
    target.item_count = null;
    target.item_title = null;
    target.item_desc = null;
    target.item_img = null;
    target.item_bottom_line = null;
    target.live_lock = null;
    target.pause = null;
  }
}
