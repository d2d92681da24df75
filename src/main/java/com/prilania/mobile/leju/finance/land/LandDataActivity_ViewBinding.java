/*
 * Binds the eleven @BindView fields of LandDataActivity. The constructor looks each view up by id
 * in source and assigns it to the matching field, and unbind sets the same fields back to null.
 */
package com.prilania.mobile.leju.finance.land;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class LandDataActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private LandDataActivity target;

  public LandDataActivity_ViewBinding(LandDataActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from source and puts the quoted field name in
    // its message; the AsType variant also casts the view to the given class.
    target.mStatusBarHeaderRl = Utils.findRequiredView(source, R.id.mStatusBarHeaderRl, "field 'mStatusBarHeaderRl'");
    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_desc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tv_title_desc'", TextView.class);
    target.ll_over_view_data = Utils.findRequiredViewAsType(source, R.id.ll_over_view_data, "field 'll_over_view_data'", LinearLayout.class);
    target.item_land_overview_2_iv = Utils.findRequiredViewAsType(source, R.id.item_land_overview_2_iv, "field 'item_land_overview_2_iv'", ImageView.class);
    target.item_land_overview_3_iv = Utils.findRequiredViewAsType(source, R.id.item_land_overview_3_iv, "field 'item_land_overview_3_iv'", ImageView.class);
    target.item_land_overview_4_iv = Utils.findRequiredViewAsType(source, R.id.item_land_overview_4_iv, "field 'item_land_overview_4_iv'", ImageView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    LandDataActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    target.mStatusBarHeaderRl = null;
    target.title = null;
    target.tv_filter = null;
    target.tv_title = null;
    target.tv_title_desc = null;
    target.ll_over_view_data = null;
    target.item_land_overview_2_iv = null;
    target.item_land_overview_3_iv = null;
    target.item_land_overview_4_iv = null;
    target.recycler_view = null;
    target.load_layout = null;
  }
}
