/*
 * Connects a MyMsgActivity to the views under a given root and later disconnects it. The
 * constructor fills the tab indicator, view pager and title line fields, and unbind empties them
 * again.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyMsgActivity_ViewBinding implements Unbinder {
    private MyMsgActivity target;

    /**
     * Each lookup fails if the id is not found under source or the view has another type. The
     * quoted text names the field in that failure.
     */
    public MyMsgActivity_ViewBinding(MyMsgActivity target, View source) {
        this.target = target;

        target.msgTab = Utils.findRequiredViewAsType(source, R.id.msg_tab_layout, "field 'msgTab'", MagicIndicator.class);
        target.msgViewPager = Utils.findRequiredViewAsType(source, R.id.msg_view_pager, "field 'msgViewPager'", CustomViewPager.class);
        target.title_line = Utils.findRequiredView(source, R.id.title_line, "field 'title_line'");
    }

    @Override
    public void unbind() {
        MyMsgActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Target is cleared before the fields are, so a second unbind throws instead of running
        // again.
        this.target = null;

        target.msgTab = null;
        target.msgViewPager = null;
        target.title_line = null;
    }
}
