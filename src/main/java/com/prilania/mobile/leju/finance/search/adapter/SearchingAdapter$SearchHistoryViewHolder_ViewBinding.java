/*
 * Attaches the two text views of a SearchingAdapter row holder by id and clears them again in
 * unbind.
 */
package com.prilania.mobile.leju.finance.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class SearchingAdapter$SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchingAdapter.SearchHistoryViewHolder holder;

  public SearchingAdapter$SearchHistoryViewHolder_ViewBinding(
      SearchingAdapter.SearchHistoryViewHolder holder, View source) {
    this.holder = holder;

    // Throws, naming the field, if the row lacks this id or the view is not a TextView.
    holder.search_history_item_code = Utils.findRequiredViewAsType(source, R.id.search_history_item_code, "field 'search_history_item_code'", TextView.class);
    holder.searchHistoryItemTv = Utils.findRequiredViewAsType(source, R.id.search_history_item_tv, "field 'searchHistoryItemTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchingAdapter.SearchHistoryViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a repeated unbind throw.
    this.holder = null;

    holder.search_history_item_code = null;
    holder.searchHistoryItemTv = null;
  }
}
