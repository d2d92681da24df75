/*
 * Binds the fragment's list and load layout fields from the inflated root view by id, and clears
 * them on unbind. Each view is looked up as required and with its expected type. Unbind clears
 * both fields and the target, so calling it a second time throws.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class CompanyRankingFragment_ViewBinding implements Unbinder {
    private CompanyRankingFragment target;

    @UiThread
    public CompanyRankingFragment_ViewBinding(CompanyRankingFragment target, View source) {
        this.target = target;

        // The field description is used in the exception message if the view is missing or has the
        // wrong type.
        target.mLvRanking = Utils.findRequiredViewAsType(source, R.id.lv_ranking, "field 'mLvRanking'", ListView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyRankingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind call hits the check above.
        this.target = null;

        target.mLvRanking = null;
        target.mLoadLayout = null;
    }
}
