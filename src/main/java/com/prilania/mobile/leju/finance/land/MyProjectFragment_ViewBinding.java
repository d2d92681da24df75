/*
 * Wires MyProjectFragment's four bound fields to views found by id in the inflated fragment
 * layout, casting each view to its field's type. A missing view makes the lookup throw with the
 * field name in the message. unbind, called from the fragment's onDestroy, clears those fields and
 * the target, so calling it twice throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.land;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class MyProjectFragment_ViewBinding implements Unbinder {
    private MyProjectFragment target;

    public MyProjectFragment_ViewBinding(MyProjectFragment target, View source) {
        this.target = target;

        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        MyProjectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind fails on the null check instead of
        // clearing the fields again.
        this.target = null;

        target.list_view = null;
        target.hsv = null;
        target.title = null;
        target.loadLayout = null;
    }
}
