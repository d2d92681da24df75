/*
 * Butter Knife binding for MyRoadShowListActivity: the constructor looks up the load layout, list,
 * refresh layout, back button and title by id and assigns them to the activity's fields, and
 * unbind sets them back to null. The ids come from the R class in the lib package.
 */
package com.prilania.mobile.leju.finance.roadshow.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.lib.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyRoadShowListActivity_ViewBinding implements Unbinder {
  private MyRoadShowListActivity target;

  public MyRoadShowListActivity_ViewBinding(MyRoadShowListActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong class throws at bind time,
    // naming the field.
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyRoadShowListActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.loadLayout = null;
    target.listView = null;
    target.mRefreshLayout = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
