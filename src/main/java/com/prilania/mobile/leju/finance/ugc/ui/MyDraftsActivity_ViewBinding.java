/*
 * Binds the drafts activity's refresh layout, list view and load layout from the given root view
 * by id, with type checks. unbind clears them.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDraftsActivity_ViewBinding implements Unbinder {
  private MyDraftsActivity target;

  /**
   * Each lookup is required and typed, so a missing id or a wrong view type throws during binding.
   */
  public MyDraftsActivity_ViewBinding(MyDraftsActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
  }

  /**
   * Clears the target first, so a second call throws; then nulls the three bound fields.
   */
  @Override
  public void unbind() {
    MyDraftsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.refreshLayout = null;
    target.list_view = null;
    target.load_layout = null;
  }
}
