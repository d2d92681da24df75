/*
 * Connects a FastNewsFragment to the views in its inflated layout: the constructor looks up the
 * tab indicator, view pager, load layout and status bar header by id and assigns them to the
 * fragment's fields, while unbind clears those same fields and drops the target reference so the
 * binding cannot be used again.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FastNewsFragment_ViewBinding implements Unbinder {
    private FastNewsFragment target;

    public FastNewsFragment_ViewBinding(FastNewsFragment target, View source) {
        this.target = target;

        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", MagicIndicator.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LoadLayout.class);
        target.mStatusBarHeader = Utils.findRequiredView(source, R.id.statusbar_header, "field 'mStatusBarHeader'");
    }

    @Override
    public void unbind() {
        FastNewsFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.view_pager = null;
        target.loadLayout = null;
        target.mStatusBarHeader = null;
    }
}
