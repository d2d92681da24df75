/*
 * Binds the six tab views of MainActivity from the inflated layout by id and clears them again on
 * unbind.
 */
package com.prilania.mobile.leju.finance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Unbinder that holds the bound activity until unbind is called.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * findRequiredView fails with an exception if any of the six ids is missing from the layout.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tab_item_01 = Utils.findRequiredView(source, R.id.tab_item_01, "field 'tab_item_01'");
    target.tab_item_02 = Utils.findRequiredView(source, R.id.tab_item_02, "field 'tab_item_02'");
    target.tab_item_03 = Utils.findRequiredView(source, R.id.tab_item_03, "field 'tab_item_03'");
    target.tab_item_04 = Utils.findRequiredView(source, R.id.tab_item_04, "field 'tab_item_04'");
    target.tab_item_05 = Utils.findRequiredView(source, R.id.tab_item_05, "field 'tab_item_05'");
    target.tab_item_01_num_text = Utils.findRequiredView(source, R.id.tab_item_01_num_text, "field 'tab_item_01_num_text'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_item_01 = null;
    target.tab_item_02 = null;
    target.tab_item_03 = null;
    target.tab_item_04 = null;
    target.tab_item_05 = null;
    target.tab_item_01_num_text = null;
  }
}
