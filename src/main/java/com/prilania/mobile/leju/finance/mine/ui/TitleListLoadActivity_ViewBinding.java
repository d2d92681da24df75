/*
 * Connects TitleListLoadActivity's title, list_view and loadLayout fields to views found by id
 * under the given root, and clears them again in unbind. Each lookup goes through Butter Knife's
 * Utils.findRequiredViewAsType, which fails when the view is missing or has the wrong type.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class TitleListLoadActivity_ViewBinding implements Unbinder {

    private TitleListLoadActivity target;

    public TitleListLoadActivity_ViewBinding(TitleListLoadActivity target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        TitleListLoadActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title = null;
            target.list_view = null;
            target.loadLayout = null;
        }
    }
}
