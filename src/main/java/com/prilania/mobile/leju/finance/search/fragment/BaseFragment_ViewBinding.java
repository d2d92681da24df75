/*
 * Binds BaseFragment's list and load layout from an inflated view and clears them again; the
 * constructor fails if either required id is missing or has the wrong type.
 */
package com.prilania.mobile.leju.finance.search.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'mListView'", ListView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.reprot_load_layout, "field 'loadLayout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        BaseFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.loadLayout = null;
    }
}
