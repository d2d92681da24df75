/*
 * Connects QrResultActivity's content, load_layout and title fields to views in its layout. The
 * constructor looks each one up by id in source, and unbind sets them back to null, once only.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class QrResultActivity_ViewBinding implements Unbinder {
    private QrResultActivity target;

    /**
     * Each lookup throws if its id is missing from source or if the view is not of the class
     * given.
     */
    public QrResultActivity_ViewBinding(QrResultActivity target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        QrResultActivity target = this.target;
        // Guards against a second unbind, since target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.content = null;
        target.load_layout = null;
        target.title = null;
    }
}
