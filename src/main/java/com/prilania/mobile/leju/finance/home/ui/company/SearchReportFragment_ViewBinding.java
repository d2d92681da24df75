/*
 * Connects SearchReportFragment's three view fields to views in its inflated root, and later
 * clears them. The constructor looks up each view by id and expected type, and unbind sets the
 * same fields to null.
 */
package com.prilania.mobile.leju.finance.home.ui.company;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchReportFragment_ViewBinding implements Unbinder {
    private SearchReportFragment target;

    @UiThread
    public SearchReportFragment_ViewBinding(SearchReportFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type,
        // and the quoted string names the field in that error.
        target.lvReprot = Utils.findRequiredViewAsType(source, R.id.lv_reprot, "field 'lvReprot'", ListView.class);
        target.reportRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reportRefreshLayout, "field 'reportRefreshLayout'", SmartRefreshLayout.class);
        target.reprotLoadLayout = Utils.findRequiredViewAsType(source, R.id.reprot_load_layout, "field 'reprotLoadLayout'", LoadLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchReportFragment target = this.target;
        // A second unbind on the same binding throws, because the first one cleared target. The
        // fragment creates a fresh binding in each onCreateView.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lvReprot = null;
        target.reportRefreshLayout = null;
        target.reprotLoadLayout = null;
    }
}
