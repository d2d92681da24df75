/*
 * Binds DataFocusAdapter.DataFocusHolder's time and title TextViews by id through ButterKnife.
 * unbind nulls them and marks the binding as cleared, so it can run only once.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class DataFocusAdapter$DataFocusHolder_ViewBinding implements Unbinder {
  private DataFocusAdapter.DataFocusHolder target;

  @UiThread
  public DataFocusAdapter$DataFocusHolder_ViewBinding(DataFocusAdapter.DataFocusHolder target, View source) {
    this.target = target;

    // Throws, quoting the field name, when the row layout lacks the id or holds another view type.
    target.dataTime = Utils.findRequiredViewAsType(source, R.id.data_time, "field 'dataTime'", TextView.class);
    target.dataTitle = Utils.findRequiredViewAsType(source, R.id.data_title, "field 'dataTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFocusAdapter.DataFocusHolder target = this.target;
    // A cleared binding has a null target, so a repeat unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataTime = null;
    target.dataTitle = null;
  }
}
