/*
 * Finds the three required views of IntroductionFragment in the inflated root and assigns them to
 * its fields, then clears them on unbind. A view that is missing or of the wrong type makes the
 * lookup throw, with the field's name in the message.
 */
package com.prilania.mobile.leju.finance.roadshow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class IntroductionFragment_ViewBinding implements Unbinder {
    private IntroductionFragment target;

    public IntroductionFragment_ViewBinding(IntroductionFragment target, View source) {
        this.target = target;

        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.linear_layout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linear_layout'", LinearLayout.class);
        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        IntroductionFragment target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sv = null;
        target.linear_layout = null;
        target.load_layout = null;
    }
}
