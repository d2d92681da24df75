/*
 * Binds the fragment's news ListView from its inflated root by id and clears it on unbind. The
 * lookup throws if the view is missing or of another type, and a second unbind throws because
 * target is already null.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class MoreLandNewsFragment_ViewBinding implements Unbinder {
    private MoreLandNewsFragment target;

    public MoreLandNewsFragment_ViewBinding(MoreLandNewsFragment target, View source) {
        this.target = target;

        target.mLvCompanyDynamic = Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'mLvCompanyDynamic'", ListView.class);
    }

    @Override
    public void unbind() {
        MoreLandNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvCompanyDynamic = null;
    }
}
