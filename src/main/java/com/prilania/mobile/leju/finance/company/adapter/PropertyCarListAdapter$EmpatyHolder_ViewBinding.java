/*
 * Binds the loading layout of the empty-state row holder from its row view, and releases it on
 * unbind. Unbind works once, because a second call finds the holder already cleared and throws.
 */
package com.prilania.mobile.leju.finance.company.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class PropertyCarListAdapter$EmpatyHolder_ViewBinding implements Unbinder {
    private PropertyCarListAdapter.EmpatyHolder holder;

    public PropertyCarListAdapter$EmpatyHolder_ViewBinding(PropertyCarListAdapter.EmpatyHolder target, View source) {
        this.holder = target;

        // Throws if the row has no view with this id or the view is not a LoadLayout. The quoted
        // text names the field in that error.
        target.load_layout = Utils.findRequiredViewAsType(source, 2131297347, "field 'load_layout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        PropertyCarListAdapter.EmpatyHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.load_layout = null;
        }
    }
}
