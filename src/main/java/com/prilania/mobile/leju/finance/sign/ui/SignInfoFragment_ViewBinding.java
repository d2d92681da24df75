/*
 * Fills the fragment's list view and refresh layout from the inflated view by id, and nulls them
 * again in unbind.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SignInfoFragment_ViewBinding implements Unbinder {

    private SignInfoFragment target;

    public SignInfoFragment_ViewBinding(SignInfoFragment target, View source) {
        this.target = target;
        target.signListView = Utils.findRequiredViewAsType(source, R.id.signListView, "field 'signListView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        SignInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // A second unbind throws, because target was already cleared above.
        target.signListView = null;

        target.mRefreshLayout = null;
    }
}
