/*
 * Connects an EmpatyViewHolder to its row view: the constructor looks up the load_layout view by
 * id and stores it in the holder, and unbind clears that field and drops the holder so the holder
 * no longer references the row's view.
 */
package com.prilania.mobile.leju.finance.company.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class PropertyCarRecommendListAdapter$EmpatyViewHolder_ViewBinding implements Unbinder {
    private PropertyCarRecommendListAdapter.EmpatyViewHolder target;

    public PropertyCarRecommendListAdapter$EmpatyViewHolder_ViewBinding(PropertyCarRecommendListAdapter.EmpatyViewHolder target, View source) {
        this.target = target;

        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        PropertyCarRecommendListAdapter.EmpatyViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.load_layout = null;
    }
}
