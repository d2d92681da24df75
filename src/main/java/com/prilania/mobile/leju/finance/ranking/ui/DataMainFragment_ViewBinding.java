/*
 * Fills DataMainFragment's tab strip and pager fields from the inflated view and nulls them on
 * unbind. Each instance can be unbound only once. The fragment creates a new instance every time
 * it binds its cached root view.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.internal.Utils;

public class DataMainFragment_ViewBinding implements Unbinder {
  private DataMainFragment target;

  @UiThread
  public DataMainFragment_ViewBinding(DataMainFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataMainFragment target = this.target;
    // A null target means this instance was already unbound, so the call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
