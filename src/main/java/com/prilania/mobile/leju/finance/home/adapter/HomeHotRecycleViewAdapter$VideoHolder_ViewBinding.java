/*
 * Binds the video row's title, label image, cover image and stock view on top of the shared row
 * views. The field set is the same as the live row's, and both holders are inflated from
 * home_hot_video_item. unbind clears the four fields and then delegates to the superclass, which
 * clears the shared fields.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.BindCompanyStockView;

public class HomeHotRecycleViewAdapter$VideoHolder_ViewBinding extends HomeHotRecycleViewAdapter$CommonRecycleViewHolder_ViewBinding {
    private HomeHotRecycleViewAdapter.VideoHolder target;

    public HomeHotRecycleViewAdapter$VideoHolder_ViewBinding(HomeHotRecycleViewAdapter.VideoHolder target, View source) {
        super(target, source);

        this.target = target;

        target.item_video_title = Utils.findRequiredViewAsType(source, R.id.item_video_title, "field 'item_video_title'", TextView.class);
        // VideoHolder.bindItem never sets this label, so its image is whatever the layout defines.
        target.item_video_label = Utils.findRequiredViewAsType(source, R.id.item_video_label, "field 'item_video_label'", ImageView.class);
        target.item_default_img = Utils.findRequiredViewAsType(source, R.id.item_default_img, "field 'item_default_img'", ImageView.class);
        target.top_stock_view = Utils.findRequiredViewAsType(source, R.id.top_stock_view, "field 'top_stock_view'", BindCompanyStockView.class);
    }

    @Override
    public void unbind() {
        HomeHotRecycleViewAdapter.VideoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_video_title = null;
        target.item_video_label = null;
        target.item_default_img = null;
        target.top_stock_view = null;

        super.unbind();
    }
}
