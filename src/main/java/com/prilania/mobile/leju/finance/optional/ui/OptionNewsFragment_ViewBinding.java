/*
 * Binds OptionNewsFragment's three views by id from the inflated root and clears them again. Each
 * lookup fails when a view is missing or has another type. unbind nulls the fields and works once
 * only; a second call throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.lib.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OptionNewsFragment_ViewBinding implements Unbinder {
    private OptionNewsFragment target;

    public OptionNewsFragment_ViewBinding(OptionNewsFragment target, View source) {
        this.target = target;

        // The ids come from two R classes: load_layout and refresh_layout from the app module, and
        // listView from the library module.
        target.loadLayout = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OptionNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled makes any later unbind hit the check above.
        this.target = null;

        target.loadLayout = null;
        target.listView = null;
        target.mRefreshLayout = null;
    }
}
