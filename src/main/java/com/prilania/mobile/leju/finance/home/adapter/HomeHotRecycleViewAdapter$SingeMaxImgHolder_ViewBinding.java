/*
 * Binds the large single-image row on top of the shared row views bound by the superclass. It adds
 * the title view, the cover image that SingeMaxImgHolder loads center-cropped, and the stock view.
 * unbind clears those three fields and then calls the superclass unbind.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.BindCompanyStockView;

public class HomeHotRecycleViewAdapter$SingeMaxImgHolder_ViewBinding extends HomeHotRecycleViewAdapter$CommonRecycleViewHolder_ViewBinding {
    private HomeHotRecycleViewAdapter.SingeMaxImgHolder target;

    public HomeHotRecycleViewAdapter$SingeMaxImgHolder_ViewBinding(HomeHotRecycleViewAdapter.SingeMaxImgHolder target, View source) {
        super(target, source);

        this.target = target;

        // The title uses the item_video_title id, the same id the live and video bindings use for
        // their titles.
        target.item_video_title = Utils.findRequiredViewAsType(source, R.id.item_video_title, "field 'item_video_title'", TextView.class);
        target.item_default_img = Utils.findRequiredViewAsType(source, R.id.item_default_img, "field 'item_default_img'", ImageView.class);
        target.top_stock_view = Utils.findRequiredViewAsType(source, R.id.top_stock_view, "field 'top_stock_view'", BindCompanyStockView.class);
    }

    @Override
    public void unbind() {
        HomeHotRecycleViewAdapter.SingeMaxImgHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_video_title = null;
        target.item_default_img = null;
        target.top_stock_view = null;

        super.unbind();
    }
}
