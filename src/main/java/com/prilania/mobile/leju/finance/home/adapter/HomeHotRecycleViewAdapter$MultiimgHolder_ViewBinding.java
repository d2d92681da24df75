/*
 * Binds the multi-image row after the superclass has bound the shared row views. It adds the
 * title, the three thumbnail slots that MultiimgHolder.bindItem fills from at most three photos,
 * the more-pictures icon that bindItem always hides, and the stock view. unbind nulls these six
 * fields and then delegates to the superclass.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.BindCompanyStockView;

public class HomeHotRecycleViewAdapter$MultiimgHolder_ViewBinding extends HomeHotRecycleViewAdapter$CommonRecycleViewHolder_ViewBinding {
    private HomeHotRecycleViewAdapter.MultiimgHolder target;

    public HomeHotRecycleViewAdapter$MultiimgHolder_ViewBinding(HomeHotRecycleViewAdapter.MultiimgHolder target, View source) {
        super(target, source);

        this.target = target;

        // Uses the same title and thumbnail ids as the image-set binding, so each holder's own
        // layout must contain all of them.
        target.item_threePic_title = Utils.findRequiredViewAsType(source, R.id.item_threePic_title, "field 'item_threePic_title'", TextView.class);
        target.item_threePic_image1 = Utils.findRequiredViewAsType(source, R.id.item_threePic_image1, "field 'item_threePic_image1'", ImageView.class);
        target.item_threePic_image2 = Utils.findRequiredViewAsType(source, R.id.item_threePic_image2, "field 'item_threePic_image2'", ImageView.class);
        target.item_threePic_image3 = Utils.findRequiredViewAsType(source, R.id.item_threePic_image3, "field 'item_threePic_image3'", ImageView.class);
        target.more_pic_icon = Utils.findRequiredViewAsType(source, R.id.more_pic_icon, "field 'more_pic_icon'", ImageView.class);
        target.top_stock_view = Utils.findRequiredViewAsType(source, R.id.top_stock_view, "field 'top_stock_view'", BindCompanyStockView.class);
    }

    @Override
    public void unbind() {
        HomeHotRecycleViewAdapter.MultiimgHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_threePic_title = null;
        target.item_threePic_image1 = null;
        target.item_threePic_image2 = null;
        target.item_threePic_image3 = null;
        target.more_pic_icon = null;
        target.top_stock_view = null;

        // Delegating last means a repeated unbind fails on this class's own target check first.
        super.unbind();
    }
}
