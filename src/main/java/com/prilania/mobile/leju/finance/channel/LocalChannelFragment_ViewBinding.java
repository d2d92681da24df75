/*
 * Connects a LocalChannelFragment to its inflated layout. The constructor finds three required
 * views by id (list, refresh layout and load layout), casts them and assigns them to the
 * fragment's fields. unbind sets the same three fields back to null and drops the fragment
 * reference.
 */
package com.prilania.mobile.leju.finance.channel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocalChannelFragment_ViewBinding implements Unbinder {
  private LocalChannelFragment target;

  public LocalChannelFragment_ViewBinding(LocalChannelFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExposureListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    LocalChannelFragment target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
    target.loadLayout = null;
  }
}
