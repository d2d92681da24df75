/*
 * Binds DataAdapter.NewsViewHolder's views by id through ButterKnife and clears them again in
 * unbind, which may be called only once.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class DataAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private DataAdapter.NewsViewHolder target;

  @UiThread
  public DataAdapter$NewsViewHolder_ViewBinding(DataAdapter.NewsViewHolder target, View source) {
    this.target = target;

    // Required lookups throw, naming the quoted field, when the row layout lacks the id or its
    // view is of another type.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'title'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.news_from, "field 'from'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'time'", TextView.class);
    // The divider is looked up as a plain View, so no type check applies to it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAdapter.NewsViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise find nothing left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.title = null;
    target.from = null;
    target.time = null;
    target.line = null;
  }
}
