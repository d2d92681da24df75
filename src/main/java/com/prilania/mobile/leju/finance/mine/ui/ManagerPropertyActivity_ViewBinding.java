/*
 * Connects the activity's annotated fields and click handler to its layout. The constructor looks
 * up each required view by id, stores it in the target's field, and for property_search, close,
 * confirm and cancel keeps the view and registers a debouncing listener that calls onClicked.
 * unbind nulls the target's fields, removes those four listeners and drops its own references, so
 * it can run once only.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.QuickIndexView;

public class ManagerPropertyActivity_ViewBinding implements Unbinder {
  private ManagerPropertyActivity target;

  private View viewPropertySearch;

  private View viewClose;

  private View viewConfirm;

  private View viewCancel;

  public ManagerPropertyActivity_ViewBinding(final ManagerPropertyActivity target, View source) {
    this.target = target;

    View view;
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
    target.search_title = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'search_title'", TextView.class);
    // property_search is bound both as a field and as a click source; onClicked has no branch for
    // its id, so a tap on the panel itself does nothing there.
    view = Utils.findRequiredView(source, R.id.property_search, "field 'property_search' and method 'onClicked'");
    target.property_search = view;
    viewPropertySearch = view;
    // DebouncingOnClickListener forwards a click to doClick only when no other click is being
    // handled, which limits double taps to one onClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.quick_index = Utils.findRequiredViewAsType(source, R.id.quick_index, "field 'quick_index'", QuickIndexView.class);
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
    // Buttons without fields are still kept in members so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManagerPropertyActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.search_title = null;
    target.property_search = null;
    target.search = null;
    target.list_view = null;
    target.quick_index = null;
    target.load_layout = null;

    // Clearing each listener drops the anonymous class's hold on the activity, so the activity is
    // not kept alive by these views after unbind.
    viewPropertySearch.setOnClickListener(null);
    viewPropertySearch = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
