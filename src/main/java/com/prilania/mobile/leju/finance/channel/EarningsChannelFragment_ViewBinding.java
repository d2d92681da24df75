/*
 * Connects an EarningsChannelFragment to its inflated layout. The constructor finds four required
 * views by id, casts each to its field type, and assigns it to the fragment, including the
 * ll_top_tip_header field the fragment uses for its tip bar. unbind sets those four fields back to
 * null and drops the fragment reference.
 */
package com.prilania.mobile.leju.finance.channel;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EarningsChannelFragment_ViewBinding implements Unbinder {
  private EarningsChannelFragment target;

  public EarningsChannelFragment_ViewBinding(EarningsChannelFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or has another type, naming the quoted field in
    // the error.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExposureListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    target.ll_top_tip_header = Utils.findRequiredViewAsType(source, R.id.ll_top_tip_header, "field 'll_top_tip_header'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EarningsChannelFragment target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
    target.loadLayout = null;
    target.ll_top_tip_header = null;
  }
}
