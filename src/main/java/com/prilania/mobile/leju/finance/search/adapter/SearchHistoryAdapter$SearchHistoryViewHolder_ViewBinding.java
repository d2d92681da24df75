/*
 * Attaches and releases the two views of a SearchHistoryAdapter row holder. The constructor finds
 * the delete icon and the text view in the row by id and stores them on the holder, and unbind
 * clears both fields again.
 */
package com.prilania.mobile.leju.finance.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.SearchHistoryViewHolder holder;

  public SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding(
      SearchHistoryAdapter.SearchHistoryViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    holder.searchHistoryItemDelete = Utils.findRequiredViewAsType(source, R.id.search_history_item_delete, "field 'searchHistoryItemDelete'", ImageView.class);
    holder.searchHistoryItemTv = Utils.findRequiredViewAsType(source, R.id.search_history_item_tv, "field 'searchHistoryItemTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryAdapter.SearchHistoryViewHolder holder = this.holder;
    // A repeated unbind finds the holder reference already null and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.searchHistoryItemDelete = null;
    holder.searchHistoryItemTv = null;
  }
}
