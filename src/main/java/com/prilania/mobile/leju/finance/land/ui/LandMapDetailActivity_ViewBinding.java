/*
 * Wires the back view of a LandMapDetailActivity to its onViewClicked method and removes that
 * wiring on unbind.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class LandMapDetailActivity_ViewBinding implements Unbinder {
    private LandMapDetailActivity target;

    private View backView;

    /**
     * Looks up the required back view in source and installs a debouncing click listener that
     * calls onViewClicked on the target.
     */
    public LandMapDetailActivity_ViewBinding(final LandMapDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
