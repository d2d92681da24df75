/*
 * Looks up the load layout, list view and refresh layout for OptionEventsFragment by resource id,
 * and sets them back to null on unbind. A second unbind throws because the target has already been
 * cleared.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.lib.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * OptionEventsFragment 类绑定
 */

public class OptionEventsFragment_ViewBinding implements Unbinder {
    private OptionEventsFragment target;

    public OptionEventsFragment_ViewBinding(OptionEventsFragment target, View source) {
        this.target = target;

        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        // refresh_layout uses the app's own R class, while load_layout and listView come from the
        // imported lib R class.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OptionEventsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadLayout = null;
        target.listView = null;
        target.mRefreshLayout = null;
    }
}
