/*
 * Connects the empty-placeholder row holder of MyPropertyCarListAdapter to its layout. The
 * constructor finds load_layout in the inflated row and stores it in the holder, and unbind clears
 * it again.
 */
package com.prilania.mobile.leju.finance.company.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class MyPropertyCarListAdapter$EmpatyHolder_ViewBinding implements Unbinder {
  private MyPropertyCarListAdapter.EmpatyHolder target;

  public MyPropertyCarListAdapter$EmpatyHolder_ViewBinding(MyPropertyCarListAdapter.EmpatyHolder target,
      View source) {
    this.target = target;

    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    MyPropertyCarListAdapter.EmpatyHolder target = this.target;
    // The target is read into a local and then cleared, so a second unbind call throws instead of
    // silently doing nothing. Each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load_layout = null;
  }
}
