/*
 * Connects MyProjectActivity's annotated view fields to views in the given root. Each view is
 * looked up by id and cast to its field's type, and a missing view makes the lookup throw with the
 * field name in the message. unbind nulls those fields and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.land;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyProjectActivity_ViewBinding implements Unbinder {
    private MyProjectActivity target;

    public MyProjectActivity_ViewBinding(MyProjectActivity target, View source) {
        this.target = target;

        target.msgTab = Utils.findRequiredViewAsType(source, R.id.msg_tab_layout, "field 'msgTab'", MagicIndicator.class);
        target.msgViewPager = Utils.findRequiredViewAsType(source, R.id.msg_view_pager, "field 'msgViewPager'", CustomViewPager.class);
        // title_line is declared as a plain View, so this lookup needs no cast.
        target.title_line = Utils.findRequiredView(source, R.id.title_line, "field 'title_line'");
        target.rl_certification = Utils.findRequiredViewAsType(source, R.id.rl_certification, "field 'rl_certification'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyProjectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgTab = null;
        target.msgViewPager = null;

        target.title_line = null;
        target.rl_certification = null;
    }
}
