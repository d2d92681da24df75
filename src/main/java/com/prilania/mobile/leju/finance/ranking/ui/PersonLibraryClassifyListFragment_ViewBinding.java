/*
 * Links the fragment's three annotated fields to views in the inflated layout and clears them
 * again later. The constructor assigns the list, refresh layout and load layout from the source
 * view. unbind nulls those fields and drops the target, so it can run only once per binding.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonLibraryClassifyListFragment_ViewBinding implements Unbinder {
    private PersonLibraryClassifyListFragment target;

    public PersonLibraryClassifyListFragment_ViewBinding(PersonLibraryClassifyListFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has a
        // different type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field \'listView\'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field \'loadLayout\'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        PersonLibraryClassifyListFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.refreshLayout = null;
        target.loadLayout = null;
    }
}
