/*
 * Binds LandMapSearchActivity's annotated fields to views found in source and routes back-view
 * clicks to onViewClicked. unbind nulls those fields and removes the click listener.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.NoScrollAnimViewPager;

public class LandMapSearchActivity_ViewBinding implements Unbinder {
    private LandMapSearchActivity target;

    private View backView;

    /**
     * Each lookup is required: it fails with the given description when the id is missing or the
     * view has the wrong type. The layout must therefore contain all five ids.
     */
    public LandMapSearchActivity_ViewBinding(final LandMapSearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        // The back view is kept in its own field so unbind can remove its listener after
        // target.back has been nulled.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.land_map_Layout = Utils.findRequiredViewAsType(source, R.id.land_map_Layout, "field 'land_map_Layout'", LinearLayout.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.searchClear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'searchClear'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollAnimViewPager.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so a second unbind throws, while the copy
        // is still used to clear the view fields.
        LandMapSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.land_map_Layout = null;
        target.searchEt = null;
        target.searchClear = null;
        target.viewPager = null;

        // Removing the listener drops the view's reference to the activity, which the listener
        // captured.
        backView.setOnClickListener(null);
        backView = null;
    }
}
