/*
 * Assigns HomeHotFragment's six view fields from views found by id under the given root, and sets
 * them to null on unbind. There are no click bindings, and a second unbind throws
 * IllegalStateException.
 */
package com.prilania.mobile.leju.finance.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HomeHotFragment_ViewBinding implements Unbinder {
  private HomeHotFragment target;

  public HomeHotFragment_ViewBinding(HomeHotFragment target, View source) {
    this.target = target;

    // Every lookup is required and typed; refreshLayout is declared as the RefreshLayout
    // interface, so the view with that id must implement it, or binding fails here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ExposureListView.class);
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
    target.mIvActivity = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'mIvActivity'", ImageView.class);
    target.active_close_layout = Utils.findRequiredViewAsType(source, R.id.active_close_layout, "field 'active_close_layout'", LinearLayout.class);
    target.active_layout = Utils.findRequiredViewAsType(source, R.id.active_layout, "field 'active_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.listview = null;
    target.load_layout = null;
    target.mIvActivity = null;
    target.active_close_layout = null;
    target.active_layout = null;
  }
}
