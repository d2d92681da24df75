/*
 * Wires the two views of a search history row into its holder and later clears them. The
 * constructor looks up each view by id in the inflated row and casts it to its type. unbind nulls
 * both fields and can run once per binding.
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

public class SearchingAdapter$SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchingAdapter.SearchHistoryViewHolder target;

  @UiThread
  public SearchingAdapter$SearchHistoryViewHolder_ViewBinding(
      SearchingAdapter.SearchHistoryViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view has another type; the
    // quoted field name goes into that error message.
    target.searchHistoryItemDelete = Utils.findRequiredViewAsType(source, R.id.search_history_item_delete, "field 'searchHistoryItemDelete'", ImageView.class);
    target.searchHistoryItemTv = Utils.findRequiredViewAsType(source, R.id.search_history_item_tv, "field 'searchHistoryItemTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchingAdapter.SearchHistoryViewHolder target = this.target;
    // Because target is cleared first, a second call to unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHistoryItemDelete = null;
    target.searchHistoryItemTv = null;
  }
}
