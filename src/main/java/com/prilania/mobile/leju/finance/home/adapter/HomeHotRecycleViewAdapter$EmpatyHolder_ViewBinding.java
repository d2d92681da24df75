/*
 * Extends the shared row binding with the empty-state holder's load layout. The superclass
 * constructor binds the common row views first, and then load_layout is looked up as a LoadLayout.
 * unbind clears load_layout and then delegates to the superclass. Each level keeps its own target
 * field and runs its own already-cleared check.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class HomeHotRecycleViewAdapter$EmpatyHolder_ViewBinding extends HomeHotRecycleViewAdapter$CommonRecycleViewHolder_ViewBinding {
    private HomeHotRecycleViewAdapter.EmpatyHolder target;

    public HomeHotRecycleViewAdapter$EmpatyHolder_ViewBinding(HomeHotRecycleViewAdapter.EmpatyHolder target, View source) {
        super(target, source);

        this.target = target;

        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        HomeHotRecycleViewAdapter.EmpatyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.load_layout = null;

        super.unbind();
    }
}
