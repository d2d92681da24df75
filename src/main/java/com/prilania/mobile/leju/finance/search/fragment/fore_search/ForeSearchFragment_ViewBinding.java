/*
 * Binds the six annotated view fields of a ForeSearchFragment to views found by id in a given
 * view, and clears them again on unbind.
 */
package com.prilania.mobile.leju.finance.search.fragment.fore_search;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class ForeSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind fail.
   */
  private ForeSearchFragment target;

  public ForeSearchFragment_ViewBinding(ForeSearchFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at binding time
    // instead of leaving a null field.
    target.foreSearchHotTv = Utils.findRequiredViewAsType(source, R.id.fore_search_hot_tv, "field 'foreSearchHotTv'", TextView.class);
    target.foreSearchFlowLayout = Utils.findRequiredViewAsType(source, R.id.fore_search_flowLayout, "field 'foreSearchFlowLayout'", FlowLayout.class);
    target.foreSearchHistoryDeleteIcon = Utils.findRequiredViewAsType(source, R.id.fore_search_history_delete_icon, "field 'foreSearchHistoryDeleteIcon'", ImageView.class);
    target.foreSearchHistoryDeleteBtns = Utils.findRequiredViewAsType(source, R.id.fore_search_history_delete_btns, "field 'foreSearchHistoryDeleteBtns'", ViewStub.class);
    target.foreSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.fore_search_recyclerView, "field 'foreSearchRecyclerView'", RecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.fore_search_load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    ForeSearchFragment target = this.target;
    // The target is read and cleared before the fields, so the clearing runs only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's views are null, which its showContent and showError check for.
    target.foreSearchHotTv = null;
    target.foreSearchFlowLayout = null;
    target.foreSearchHistoryDeleteIcon = null;
    target.foreSearchHistoryDeleteBtns = null;
    target.foreSearchRecyclerView = null;
    target.loadLayout = null;
  }
}
