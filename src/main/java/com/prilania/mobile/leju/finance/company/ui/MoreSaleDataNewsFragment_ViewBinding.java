/*
 * Finds the fragment's list view by id in the given root and stores it in mLvCompanyDynamic;
 * unbind sets the field back to null.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class MoreSaleDataNewsFragment_ViewBinding implements Unbinder {
    private MoreSaleDataNewsFragment target;

    @UiThread
    public MoreSaleDataNewsFragment_ViewBinding(MoreSaleDataNewsFragment target, View source) {
        this.target = target;

        target.mLvCompanyDynamic = Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'mLvCompanyDynamic'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreSaleDataNewsFragment target = this.target;
        // Unbinding twice throws, since the first call drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvCompanyDynamic = null;
    }
}
