/*
 * Connects the fragment's three view fields to views found by id in the inflated layout, and
 * disconnects them again. The constructor fills listView, refreshLayout and loadLayout from
 * source; unbind clears them and may run only once per binding.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CompanyEstateClassifyListFragment_ViewBinding implements Unbinder {
  private CompanyEstateClassifyListFragment target;

  public CompanyEstateClassifyListFragment_ViewBinding(CompanyEstateClassifyListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, so the layout
    // must contain all three views.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    CompanyEstateClassifyListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
    target.loadLayout = null;
  }
}
