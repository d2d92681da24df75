/*
 * Connects LandFragment's list_view and load_layout fields to views found by id in source and
 * nulls them again in unbind. A second unbind throws IllegalStateException, because the first one
 * clears target.
 */
package com.prilania.mobile.leju.finance.land;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class LandFragment_ViewBinding implements Unbinder {
  private LandFragment target;

  public LandFragment_ViewBinding(LandFragment target, View source) {
    this.target = target;

    // Both views are required, so a missing id makes the lookup fail.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    LandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.load_layout = null;
  }
}
