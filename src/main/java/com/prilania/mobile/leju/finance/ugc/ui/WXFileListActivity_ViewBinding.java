/*
 * Attaches WXFileListActivity's six view fields to views found by id in the given root view, and
 * sets them back to null in unbind.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.lib.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WXFileListActivity_ViewBinding implements Unbinder {
    private WXFileListActivity target;

    public WXFileListActivity_ViewBinding(WXFileListActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing or the view is not of
        // the requested class, so the layout must contain all six views.
        target.loadLayout = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.loadLayout, "field 'loadLayout'", LoadLayout.class);
        // Unlike the other ids, listView's id comes from the library R class imported here, which
        // matches its @BindView annotation.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mBack = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.back, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.title, "field 'mTitle'", TextView.class);
        target.complete = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.complete, "field 'complete'", TextView.class);
    }

    @Override
    public void unbind() {
        WXFileListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so after unbind the binding holds no activity
        // and the activity holds no views.
        this.target = null;

        target.loadLayout = null;
        target.listView = null;
        target.mRefreshLayout = null;
        target.mBack = null;
        target.mTitle = null;
        target.complete = null;
    }
}
