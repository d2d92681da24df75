/*
 * Binds the single-image row's title, thumbnail and stock view after the superclass has bound the
 * shared row views. unbind clears those three fields and then lets the superclass clear the rest
 * and mark its binding as released.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.BindCompanyStockView;

public class HomeHotRecycleViewAdapter$SingleImgHolder_ViewBinding extends HomeHotRecycleViewAdapter$CommonRecycleViewHolder_ViewBinding {
    private HomeHotRecycleViewAdapter.SingleImgHolder target;

    public HomeHotRecycleViewAdapter$SingleImgHolder_ViewBinding(HomeHotRecycleViewAdapter.SingleImgHolder target, View source) {
        super(target, source);

        this.target = target;

        // item_title is also the id the standard row binds, so SingleImgHolder and StandardHolder
        // both write the article title into a view with this id.
        target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
        target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", ImageView.class);
        target.top_stock_view = Utils.findRequiredViewAsType(source, R.id.top_stock_view, "field 'top_stock_view'", BindCompanyStockView.class);
    }

    @Override
    public void unbind() {
        HomeHotRecycleViewAdapter.SingleImgHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_title = null;
        target.item_img = null;
        target.top_stock_view = null;

        super.unbind();
    }
}
