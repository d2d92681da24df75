/*
 * Connects a CurrencyChannelFragment to its inflated layout. The constructor looks up five
 * required views in the source view by id and stores each one in the matching fragment field, cast
 * to the expected type. unbind later sets those same fields to null. The binding keeps a reference
 * to the fragment only until unbind runs.
 */
package com.prilania.mobile.leju.finance.channel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CurrencyChannelFragment_ViewBinding implements Unbinder {
  private CurrencyChannelFragment target;

  public CurrencyChannelFragment_ViewBinding(CurrencyChannelFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the quoted field
    // name only appears in that error message.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExposureListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTipInfo = Utils.findRequiredViewAsType(source, R.id.tv_tip_info, "field 'tvTipInfo'", TextView.class);
    target.llTopTipHeader = Utils.findRequiredViewAsType(source, R.id.ll_top_tip_header, "field 'llTopTipHeader'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    CurrencyChannelFragment target = this.target;
    // A second call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
    target.tvTipInfo = null;
    target.llTopTipHeader = null;
    target.loadLayout = null;
  }
}
