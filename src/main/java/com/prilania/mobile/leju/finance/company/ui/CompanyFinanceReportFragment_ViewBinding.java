/*
 * Connects the fragment's annotated view fields to views in its inflated layout, looking each one
 * up by id. The constructor assigns them, and unbind sets them back to null.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ranking.view.CustomRecyclerView;
import com.widget.LinkedHorizontalScrollView;

public class CompanyFinanceReportFragment_ViewBinding implements Unbinder {
    private CompanyFinanceReportFragment target;

    public CompanyFinanceReportFragment_ViewBinding(CompanyFinanceReportFragment target, View source) {
        this.target = target;

        // A required lookup fails with an exception if the id is absent or the view has another
        // type, so the layout must contain all six views.
        target.title_hsv = Utils.findRequiredViewAsType(source, R.id.title_horsv, "field 'title_hsv'", LinkedHorizontalScrollView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.table_title = Utils.findRequiredViewAsType(source, R.id.table_title, "field 'table_title'", TextView.class);
        target.table_title_line = Utils.findRequiredView(source, R.id.table_title_line, "field 'table_title_line'");
        target.body = Utils.findRequiredView(source, R.id.body, "field 'body'");
    }

    @Override
    public void unbind() {
        CompanyFinanceReportFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title_hsv = null;
        target.radioGroup = null;
        target.mRecyclerView = null;
        target.table_title = null;
        target.table_title_line = null;
        target.body = null;
    }
}
