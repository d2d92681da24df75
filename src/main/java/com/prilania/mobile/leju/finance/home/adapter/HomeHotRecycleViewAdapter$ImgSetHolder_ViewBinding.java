/*
 * Binds the image-set row. After the superclass has bound the shared row views, this adds the
 * title, three thumbnail slots, the image count text and its container, and the stock view. unbind
 * clears these fields first and then calls the superclass, so one call releases both levels. This
 * class keeps its own target field, separate from the superclass's private one, and throws on a
 * second unbind.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.BindCompanyStockView;

public class HomeHotRecycleViewAdapter$ImgSetHolder_ViewBinding extends HomeHotRecycleViewAdapter$CommonRecycleViewHolder_ViewBinding {
    private HomeHotRecycleViewAdapter.ImgSetHolder target;

    public HomeHotRecycleViewAdapter$ImgSetHolder_ViewBinding(HomeHotRecycleViewAdapter.ImgSetHolder target, View source) {
        // super must run first, because it binds the common fields and sets the superclass's
        // target, which the superclass unbind checks.
        super(target, source);

        this.target = target;

        target.item_threePic_title = Utils.findRequiredViewAsType(source, R.id.item_threePic_title, "field 'item_threePic_title'", TextView.class);
        target.item_threePic_image1 = Utils.findRequiredViewAsType(source, R.id.item_threePic_image1, "field 'item_threePic_image1'", ImageView.class);
        target.item_threePic_image2 = Utils.findRequiredViewAsType(source, R.id.item_threePic_image2, "field 'item_threePic_image2'", ImageView.class);
        target.item_threePic_image3 = Utils.findRequiredViewAsType(source, R.id.item_threePic_image3, "field 'item_threePic_image3'", ImageView.class);
        target.imgset_hot_item_num_text = Utils.findRequiredViewAsType(source, R.id.imgset_hot_item_num_text, "field 'imgset_hot_item_num_text'", TextView.class);
        // The count container is bound as a plain View; only the count text inside it is typed.
        target.imgset_hot_item_num_layout = Utils.findRequiredView(source, R.id.imgset_hot_item_num_layout, "field 'imgset_hot_item_num_layout'");
        target.top_stock_view = Utils.findRequiredViewAsType(source, R.id.top_stock_view, "field 'top_stock_view'", BindCompanyStockView.class);
    }

    @Override
    public void unbind() {
        HomeHotRecycleViewAdapter.ImgSetHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_threePic_title = null;
        target.item_threePic_image1 = null;
        target.item_threePic_image2 = null;
        target.item_threePic_image3 = null;
        target.imgset_hot_item_num_text = null;
        target.imgset_hot_item_num_layout = null;
        target.top_stock_view = null;

        // super.unbind comes last, so a repeated unbind throws here before the superclass is
        // reached.
        super.unbind();
    }
}
