/*
 * Fills the two view fields of a search-history row holder from an inflated row, and clears them
 * again on unbind. The constructor must run first, and unbind may run only once because its first
 * call drops the holder reference.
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

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class SearchHistoryAdapterForRealm$SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapterForRealm.SearchHistoryViewHolder target;

  @UiThread
  public SearchHistoryAdapterForRealm$SearchHistoryViewHolder_ViewBinding(SearchHistoryAdapterForRealm.SearchHistoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another class, and the
    // quoted field name goes into the error message.
    target.searchHistoryItemDelete = Utils.findRequiredViewAsType(source, R.id.search_history_item_delete, "field 'searchHistoryItemDelete'",ImageView.class);
    target.searchHistoryItemTv = Utils.findRequiredViewAsType(source, R.id.search_history_item_tv, "field 'searchHistoryItemTv'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapterForRealm.SearchHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views once it is unbound.
    target.searchHistoryItemDelete = null;
    target.searchHistoryItemTv = null;
  }
}
