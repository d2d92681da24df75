/*
 * Binds the master meeting list screen's five views from the source view into the activity's
 * fields, and nulls them on unbind.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * View Binding
 */
public class MasterMeettingListActivity_ViewBinding implements Unbinder {
    private MasterMeettingListActivity target;

    public MasterMeettingListActivity_ViewBinding(MasterMeettingListActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has a different type, so every one
        // of these views must exist in the layout.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadLayout'", LoadLayout.class);
        target.qr_code_img_layout = Utils.findRequiredViewAsType(source, R.id.qr_code_img_layout, "field 'qr_code_img_layout'", LinearLayout.class);
        target.meetingListView = Utils.findRequiredViewAsType(source, R.id.meetingListView, "field 'meetingListView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is dropped before the fields are cleared, so a repeated unbind throws
        // IllegalStateException.
        MasterMeettingListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mIvBack = null;
        target.loadLayout = null;
        target.qr_code_img_layout = null;
        target.meetingListView = null;
        target.mRefreshLayout = null;
    }
}
