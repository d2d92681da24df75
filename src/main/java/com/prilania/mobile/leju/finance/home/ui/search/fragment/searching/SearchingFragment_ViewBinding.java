/*
 * Wires SearchingFragment's views from an inflated layout: the constructor looks up the title and
 * the RecyclerView, assigns them to the fragment's fields and routes debounced title clicks to
 * onViewClicked, and unbind undoes all of this.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.searching;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class SearchingFragment_ViewBinding implements Unbinder {
  private SearchingFragment target;

  private View searchingTitleView;

  @UiThread
  public SearchingFragment_ViewBinding(final SearchingFragment target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing view ID makes the bind fail with an exception naming the field
    // and method.
    view = Utils.findRequiredView(source, R.id.searching_title, "field 'searchingTitle' and method 'onViewClicked'");
    target.searchingTitle = Utils.castView(view, R.id.searching_title, "field 'searchingTitle'", TextView.class);
    searchingTitleView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.searchingRecyclerView = Utils.findRequiredViewAsType(source, R.id.searching_recyclerView, "field 'searchingRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchingFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchingTitle = null;
    target.searchingRecyclerView = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    searchingTitleView.setOnClickListener(null);
    searchingTitleView = null;
  }
}
