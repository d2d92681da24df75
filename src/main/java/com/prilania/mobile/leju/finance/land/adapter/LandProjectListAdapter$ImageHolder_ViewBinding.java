/*
 * Connects the item_img view of a LandProjectListAdapter.ImageHolder row to its field in the
 * constructor, and clears that field again in unbind.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class LandProjectListAdapter$ImageHolder_ViewBinding implements Unbinder {
    private LandProjectListAdapter.ImageHolder target;

    public LandProjectListAdapter$ImageHolder_ViewBinding(LandProjectListAdapter.ImageHolder target, View source) {
        this.target = target;

        // Fails with an error naming the field if the layout has no item_img or it is not an
        // ImageView.
        target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        LandProjectListAdapter.ImageHolder target = this.target;
        // A second unbind throws, so the binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_img = null;
    }
}
