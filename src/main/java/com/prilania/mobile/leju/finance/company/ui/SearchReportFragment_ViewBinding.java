/*
 * Binds SearchReportFragment's report list and load layout by id, and nulls both fields on unbind.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class SearchReportFragment_ViewBinding implements Unbinder {
    private SearchReportFragment target;

    public SearchReportFragment_ViewBinding(SearchReportFragment target, View source) {
        this.target = target;

        target.lvReprot = Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'lvReprot'", ListView.class);
        target.reprotLoadLayout = Utils.findRequiredViewAsType(source, R.id.reprot_load_layout, "field 'reprotLoadLayout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        SearchReportFragment target = this.target;
        // Nulling target before clearing makes a second unbind throw IllegalStateException instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvReprot = null;
        target.reprotLoadLayout = null;
    }
}
