/*
 * Binds the four view fields of ZhaoPaiGuaFragment from the root view and sets them back to null
 * on unbind. Every id comes from the app's R class except listView, which comes from the library's
 * R class.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.widget.LandListConditionView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZhaoPaiGuaFragment_ViewBinding implements Unbinder {
  private ZhaoPaiGuaFragment target;

  public ZhaoPaiGuaFragment_ViewBinding(ZhaoPaiGuaFragment target, View source) {
    this.target = target;

    // The condition view is found under the id mLandConditionView1, even though the field is named
    // mLandConditionView.
    target.mLandConditionView = Utils.findRequiredViewAsType(source, R.id.mLandConditionView1, "field 'mLandConditionView'", LandListConditionView.class);
    target.listView = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.lib.R.id.listView, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    ZhaoPaiGuaFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLandConditionView = null;
    target.listView = null;
    target.mRefreshLayout = null;
    target.loadLayout = null;
  }
}
