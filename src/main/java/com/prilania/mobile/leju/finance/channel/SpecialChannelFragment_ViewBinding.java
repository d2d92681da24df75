/*
 * Finds the fragment's four bound views by id in the inflated layout and assigns them to its
 * fields; unbind sets them back to null and can run only once.
 */
package com.prilania.mobile.leju.finance.channel;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialChannelFragment_ViewBinding implements Unbinder {
    private SpecialChannelFragment target;

    public SpecialChannelFragment_ViewBinding(SpecialChannelFragment target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has another type, naming the field in the
        // message.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExposureRecycleView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LoadLayout.class);
        target.ll_top_tip_header = Utils.findRequiredViewAsType(source, R.id.ll_top_tip_header, "field 'll_top_tip_header'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SpecialChannelFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.refreshLayout = null;
        target.loadLayout = null;
        target.ll_top_tip_header = null;
    }
}
