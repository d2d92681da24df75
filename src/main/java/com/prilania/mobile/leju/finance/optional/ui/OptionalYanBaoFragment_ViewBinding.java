/*
 * Connects OptionalYanBaoFragment's load layout, list view and refresh layout fields to views
 * under a root view, and clears them on unbind. The constructor looks each view up by ID, taking
 * IDs from two resource classes. Utils.findRequiredViewAsType throws, naming the field, when a
 * view is missing or of another type. unbind works once; a second call throws.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.lib.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OptionalYanBaoFragment_ViewBinding implements Unbinder {
    private OptionalYanBaoFragment target;

    public OptionalYanBaoFragment_ViewBinding(OptionalYanBaoFragment target, View source) {
        this.target = target;

        target.loadLayout = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OptionalYanBaoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadLayout = null;
        target.listView = null;
        target.mRefreshLayout = null;
    }
}
