/*
 * Fills PersonLibrarySearchFragment's list and load layout fields from its inflated view, and
 * nulls them again on unbind. Each instance can be unbound only once, because clearing drops its
 * reference to the fragment.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import butterknife.internal.Utils;

public class PersonLibrarySearchFragment_ViewBinding implements Unbinder {
  private PersonLibrarySearchFragment target;

  @UiThread
  public PersonLibrarySearchFragment_ViewBinding(PersonLibrarySearchFragment target, View source) {
    this.target = target;

    // Fails with the given field description if the layout has no view with this id, or if the
    // view is not the expected type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonLibrarySearchFragment target = this.target;
    // A null target means this instance was already unbound, so the call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.loadLayout = null;
  }
}
