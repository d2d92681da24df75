/*
 * Connects a DataFocusActivity to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type, stores it in the activity, and wires the back button to the
 * activity's onViewClicked. unbind reverses all of this. Each instance can be unbound only once,
 * because clearing drops its reference to the activity.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DataFocusActivity_ViewBinding implements Unbinder {
  private DataFocusActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own back field has
   * been set to null.
   */
  private View backView;

  @UiThread
  public DataFocusActivity_ViewBinding(final DataFocusActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the error raised when the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener filters rapid repeat taps so one press does not finish the screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFocusActivity target = this.target;
    // A null target marks a binding that was already cleared, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.listView = null;
    target.refreshLayout = null;
    target.loadLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
