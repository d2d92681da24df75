/*
 * Binds ChooseIdentityAdapter.ItemHolder to its row. The constructor finds the selectImg ImageView
 * and the name TextView in source and stores them in the holder, failing if either is missing or
 * has another type. unbind nulls both fields and the holder reference, so a second call throws
 * IllegalStateException.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class ChooseIdentityAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ChooseIdentityAdapter.ItemHolder holder;

  @UiThread
  public ChooseIdentityAdapter$ItemHolder_ViewBinding(ChooseIdentityAdapter.ItemHolder holder,
      View source) {
    this.holder = holder;

    holder.selectImg = Utils.findRequiredViewAsType(source, R.id.selectImg, "field 'selectImg'", ImageView.class);
    holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseIdentityAdapter.ItemHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.selectImg = null;
    holder.name = null;
  }
}
