/*
 * Butter Knife binding for ListeExclusiveActivity: the constructor finds each of the eight bound
 * views in the root view and assigns it to the activity's field, and unbind sets them all back to
 * null.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListeExclusiveActivity_ViewBinding implements Unbinder {
  private ListeExclusiveActivity target;

  /**
   * Plain findRequiredView is used for the two status bar spacers, which are declared as View. The
   * rest are looked up with a type check and throw if the id is missing or the view is of another
   * class.
   */
  public ListeExclusiveActivity_ViewBinding(ListeExclusiveActivity target, View source) {
    this.target = target;

    target.statusBarHeader = Utils.findRequiredView(source, R.id.status_bar_header, "field 'statusBarHeader'");
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'llEmptyLayout'", LinearLayout.class);
    target.statusBarHeaderPlaceholder = Utils.findRequiredView(source, R.id.status_bar_header_placeholder, "field 'statusBarHeaderPlaceholder'");
    target.ivTopBackPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_top_back_placeholder, "field 'ivTopBackPlaceholder'", ImageView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    ListeExclusiveActivity target = this.target;
    // A second unbind throws because target is already null; clearing the field first makes that
    // check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the destroyed layout be collected even if the activity
    // object lives on.
    target.statusBarHeader = null;
    target.ivTopBack = null;
    target.listView = null;
    target.refreshLayout = null;
    target.llEmptyLayout = null;
    target.statusBarHeaderPlaceholder = null;
    target.ivTopBackPlaceholder = null;
    target.loadLayout = null;
  }
}
