/*
 * Fills ForeSearchFragment's seven view fields from the inflated layout and clears them on unbind.
 * Each lookup checks that the id exists and that the view has the expected type, and fails with
 * the quoted field name otherwise. No click listeners are set here; the fragment attaches its own
 * in initView and setListener. unbind may run only once, and after it the fragment's view fields
 * are null, which showContent and showError check for.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.fore_search;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class ForeSearchFragment_ViewBinding implements Unbinder {
  private ForeSearchFragment fragment;

  @UiThread public ForeSearchFragment_ViewBinding(ForeSearchFragment fragment, View source) {
    this.fragment = fragment;

    fragment.foreSearchHotTv =
        Utils.findRequiredViewAsType(source, R.id.fore_search_hot_tv, "field 'foreSearchHotTv'", TextView.class);
    fragment.foreSearchFlowLayout =
        Utils.findRequiredViewAsType(source, R.id.fore_search_flowLayout, "field 'foreSearchFlowLayout'",
            FlowLayout.class);
    // Both stubs are bound as ViewStub; once inflated they leave the view tree, but these fields
    // still point at them.
    fragment.foreSearchHistoryEmpty =
        Utils.findRequiredViewAsType(source, R.id.fore_search_history_empty, "field 'foreSearchHistoryEmpty'",
            ViewStub.class);
    fragment.foreSearchHistoryDeleteIcon =
        Utils.findRequiredViewAsType(source, R.id.fore_search_history_delete_icon,
            "field 'foreSearchHistoryDeleteIcon'", ImageView.class);
    fragment.foreSearchHistoryDeleteBtns =
        Utils.findRequiredViewAsType(source, R.id.fore_search_history_delete_btns,
            "field 'foreSearchHistoryDeleteBtns'", ViewStub.class);
    fragment.foreSearchRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.fore_search_recyclerView, "field 'foreSearchRecyclerView'",
            RecyclerView.class);
    fragment.loadLayout =
        Utils.findRequiredViewAsType(source, R.id.fore_search_load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override @CallSuper public void unbind() {
    ForeSearchFragment fragment = this.fragment;
    // A second unbind finds fragment null and throws.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.foreSearchHotTv = null;
    fragment.foreSearchFlowLayout = null;
    fragment.foreSearchHistoryEmpty = null;
    fragment.foreSearchHistoryDeleteIcon = null;
    fragment.foreSearchHistoryDeleteBtns = null;
    fragment.foreSearchRecyclerView = null;
    fragment.loadLayout = null;
  }
}
