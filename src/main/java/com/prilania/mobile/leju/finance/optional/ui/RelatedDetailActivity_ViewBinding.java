/*
 * Fills RelatedDetailActivity's list, refresh layout and load layout fields from views found by ID
 * under a root view, and nulls them on unbind. A missing or mistyped view makes the constructor
 * throw, naming the field. The first unbind drops the target reference, so calling unbind again
 * throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RelatedDetailActivity_ViewBinding implements Unbinder {
    private RelatedDetailActivity target;

    public RelatedDetailActivity_ViewBinding(RelatedDetailActivity target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        RelatedDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.refreshLayout = null;
        target.loadLayout = null;
    }
}
