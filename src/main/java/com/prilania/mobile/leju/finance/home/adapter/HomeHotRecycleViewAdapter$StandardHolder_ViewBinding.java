/*
 * Adds the standard text row's title and stock view to the shared bindings of the superclass, and
 * clears both in unbind before the superclass clears its own fields. Rows of type NONE or DEFAULT,
 * and any type without its own case in onCreateViewHolder2, are bound through this class via
 * StandardHolder.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.BindCompanyStockView;

public class HomeHotRecycleViewAdapter$StandardHolder_ViewBinding extends HomeHotRecycleViewAdapter$CommonRecycleViewHolder_ViewBinding {
    private HomeHotRecycleViewAdapter.StandardHolder target;

    public HomeHotRecycleViewAdapter$StandardHolder_ViewBinding(HomeHotRecycleViewAdapter.StandardHolder target, View source) {
        super(target, source);

        this.target = target;

        target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
        target.top_stock_view = Utils.findRequiredViewAsType(source, R.id.top_stock_view, "field 'top_stock_view'", BindCompanyStockView.class);
    }

    @Override
    public void unbind() {
        HomeHotRecycleViewAdapter.StandardHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_title = null;
        target.top_stock_view = null;

        super.unbind();
    }
}
