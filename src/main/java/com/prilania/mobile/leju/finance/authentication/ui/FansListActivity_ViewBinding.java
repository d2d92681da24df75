/*
 * Binds FansListActivity's list, refresh layout and load layout fields to views found by id in a
 * source view, failing if one is missing or of another type. unbind nulls those fields again; a
 * second unbind throws because the first clears target.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class FansListActivity_ViewBinding implements Unbinder {

    private FansListActivity target;

    @UiThread
    public FansListActivity_ViewBinding(FansListActivity target, View source) {
        this.target = target;
        target.mLvFansList = Utils.findRequiredViewAsType(source, R.id.lv_fans_list, "field 'mLvFansList'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvFansList = null;
        target.mRefreshLayout = null;
        target.mLoadLayout = null;
    }
}
