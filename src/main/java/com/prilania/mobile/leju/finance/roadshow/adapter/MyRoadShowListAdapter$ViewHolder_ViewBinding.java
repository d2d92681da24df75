/*
 * Connects each view field of the road-show list row holder to its view in an inflated row, and
 * later releases those references. The constructor looks up twenty-two views by resource id in the
 * given source view and stores each one straight into the holder's field of the same name. unbind
 * sets those same fields back to null. The binding keeps the holder in target between the two
 * calls, so unbind can run once and a second call throws.
 */
package com.prilania.mobile.leju.finance.roadshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

/**
 * Implements ButterKnife's Unbinder, so a caller holding this object can clear the holder's view
 * references when the row is no longer needed.
 */
public class MyRoadShowListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. It becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private MyRoadShowListAdapter.ViewHolder target;

  /**
   * Requires that source contain every id listed below with a matching view class. ButterKnife's
   * lookup throws an exception naming the field in the quoted description when an id is absent or
   * the view has another type, so a layout missing any of these views fails here rather than later
   * with a null field.
   */
  public MyRoadShowListAdapter$ViewHolder_ViewBinding(MyRoadShowListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item_rootLayout = Utils.findRequiredViewAsType(source, R.id.item_rootLayout, "field 'item_rootLayout'", LinearLayout.class);
    // item_top_line is fetched as a plain View, so a view of any type with that id is accepted.
    target.item_top_line = Utils.findRequiredView(source, R.id.item_top_line, "field 'item_top_line'");
    target.name_text = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name_text'", TextView.class);
    target.register_time_text = Utils.findRequiredViewAsType(source, R.id.register_time_text, "field 'register_time_text'", TextView.class);
    target.mobile_layout = Utils.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobile_layout'", LinearLayout.class);
    target.mobile_text = Utils.findRequiredViewAsType(source, R.id.mobile_text, "field 'mobile_text'", TextView.class);
    target.mobile_right_img = Utils.findRequiredViewAsType(source, R.id.mobile_right_img, "field 'mobile_right_img'", ImageView.class);
    target.user_type_text = Utils.findRequiredViewAsType(source, R.id.user_type_text, "field 'user_type_text'", TextView.class);
    target.company_content_layout = Utils.findRequiredViewAsType(source, R.id.company_content_layout, "field 'company_content_layout'", LinearLayout.class);
    target.company_content_layout2 = Utils.findRequiredViewAsType(source, R.id.company_content_layout2, "field 'company_content_layout2'", LinearLayout.class);
    target.company_layout = Utils.findRequiredViewAsType(source, R.id.company_layout, "field 'company_layout'", LinearLayout.class);
    target.company_text = Utils.findRequiredViewAsType(source, R.id.company_text, "field 'company_text'", TextView.class);
    target.company_right_img = Utils.findRequiredViewAsType(source, R.id.company_right_img, "field 'company_right_img'", ImageView.class);
    target.user_name_layout = Utils.findRequiredViewAsType(source, R.id.user_name_layout, "field 'user_name_layout'", LinearLayout.class);
    target.user_name_text = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'user_name_text'", TextView.class);
    target.user_name_right_img = Utils.findRequiredViewAsType(source, R.id.user_name_right_img, "field 'user_name_right_img'", ImageView.class);
    target.user_card_layout = Utils.findRequiredViewAsType(source, R.id.user_card_layout, "field 'user_card_layout'", LinearLayout.class);
    target.user_card_text = Utils.findRequiredViewAsType(source, R.id.user_card_text, "field 'user_card_text'", TextView.class);
    target.user_card_right_img = Utils.findRequiredViewAsType(source, R.id.user_card_right_img, "field 'user_card_right_img'", ImageView.class);
    target.user_position_layout = Utils.findRequiredViewAsType(source, R.id.user_position_layout, "field 'user_position_layout'", LinearLayout.class);
    target.user_position_text = Utils.findRequiredViewAsType(source, R.id.user_position_text, "field 'user_position_text'", TextView.class);
    target.user_position_right_img = Utils.findRequiredViewAsType(source, R.id.user_position_right_img, "field 'user_position_right_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the fields can still be nulled after this.target is reset.
    MyRoadShowListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops referring to the holder, and the null check
    // above then catches a second call.
    this.target = null;

    // Dropping each view reference means the holder no longer keeps the row's views reachable
    // through these fields.
    target.item_rootLayout = null;
    target.item_top_line = null;
    target.name_text = null;
    target.register_time_text = null;
    target.mobile_layout = null;
    target.mobile_text = null;
    target.mobile_right_img = null;
    target.user_type_text = null;
    target.company_content_layout = null;
    target.company_content_layout2 = null;
    target.company_layout = null;
    target.company_text = null;
    target.company_right_img = null;
    target.user_name_layout = null;
    target.user_name_text = null;
    target.user_name_right_img = null;
    target.user_card_layout = null;
    target.user_card_text = null;
    target.user_card_right_img = null;
    target.user_position_layout = null;
    target.user_position_text = null;
    target.user_position_right_img = null;
  }
}
