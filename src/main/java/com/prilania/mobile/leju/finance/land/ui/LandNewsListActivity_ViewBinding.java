/*
 * Fills the activity's view fields from the given root view, looking each one up by id and
 * checking its type; a missing or mismatched view stops the binding with an error. unbind clears
 * the stored activity and sets every bound field back to null. After that the activity must not
 * touch these views.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.lib.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LandNewsListActivity_ViewBinding implements Unbinder {
    private LandNewsListActivity target;

    public LandNewsListActivity_ViewBinding(LandNewsListActivity target, View source) {
        this.target = target;

        target.loadLayout = Utils.findRequiredViewAsType(source, 2131297347, "field 'loadLayout'", LoadLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mBack = Utils.findRequiredViewAsType(source, 2131296403, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, 2131298482, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        LandNewsListActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadLayout = null;
        target.listView = null;
        target.mRefreshLayout = null;
        target.mBack = null;
        target.mTitle = null;
    }
}
