/*
 * Binds SearchHistoryAdapter.SearchHistoryViewHolder to its row. The constructor finds the
 * search_history_item_delete ImageView and the search_history_item_tv TextView in source and
 * stores them in the holder, failing if either is missing or has another type. unbind nulls both
 * fields and its own holder reference, so calling it a second time throws IllegalStateException
 * instead of clearing again.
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

public class SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.SearchHistoryViewHolder holder;

  @UiThread
  public SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding(
      SearchHistoryAdapter.SearchHistoryViewHolder holder, View source) {
    this.holder = holder;

    holder.searchHistoryItemDelete = Utils.findRequiredViewAsType(source, R.id.search_history_item_delete, "field 'searchHistoryItemDelete'", ImageView.class);
    holder.searchHistoryItemTv = Utils.findRequiredViewAsType(source, R.id.search_history_item_tv, "field 'searchHistoryItemTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.SearchHistoryViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.searchHistoryItemDelete = null;
    holder.searchHistoryItemTv = null;
  }
}
