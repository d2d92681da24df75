/*
 * Sets LandSubscriptionActivity's four view fields by looking up their ids under source, and
 * unbind sets them back to null. The first unbind drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.prilania.mobile.leju.finance.land;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class LandSubscriptionActivity_ViewBinding implements Unbinder {
    private LandSubscriptionActivity target;

    public LandSubscriptionActivity_ViewBinding(LandSubscriptionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType requires each view to exist with the given type; the quoted name
        // appears in its error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
        target.bottom_view = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottom_view'", LinearLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        LandSubscriptionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.body = null;
        target.bottom_view = null;
        target.loadLayout = null;
    }
}
