/*
 * Connects a MyMsgNewFragment to the views under its root and later disconnects it. The
 * constructor fills the list, refresh layout, load layout and top header fields, and unbind clears
 * them again.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMsgNewFragment_ViewBinding implements Unbinder {
    private MyMsgNewFragment target;

    /**
     * A lookup fails when the id cannot be found under source or the view is of another type. The
     * quoted text names the field in that failure.
     */
    public MyMsgNewFragment_ViewBinding(MyMsgNewFragment target, View source) {
        this.target = target;

        target.rvNewsflash = Utils.findRequiredViewAsType(source, R.id.rv_newsflash, "field 'rvNewsflash'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LoadLayout.class);
        target.llTopTipHeader = Utils.findRequiredViewAsType(source, R.id.ll_top_tip_header, "field 'llTopTipHeader'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyMsgNewFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Target is set to null before the fields are, so calling unbind again throws instead of
        // repeating.
        this.target = null;

        target.rvNewsflash = null;
        target.refreshLayout = null;
        target.loadLayout = null;
        target.llTopTipHeader = null;
    }
}
