/*
 * Binds the list and refresh-layout fields of MyWorksStatusFragment to views found in a root view,
 * and nulls them again on unbind. The fragment's ButterKnife.bind call with its inflated root
 * leads to this binding. A second unbind throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyWorksStatusFragment_ViewBinding implements Unbinder {
    private MyWorksStatusFragment target;

    @UiThread
    public MyWorksStatusFragment_ViewBinding(MyWorksStatusFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type fails here and not at
        // a later use.
        target.mLvMyWorks = Utils.findRequiredViewAsType(source, R.id.lv_my_works, "field 'mLvMyWorks'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWorksStatusFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvMyWorks = null;
        target.mRefreshLayout = null;
    }
}
