/*
 * Connects MyAttentionActivity's annotated view fields to the views in its layout. The constructor
 * looks up each view by id in source and stores it on the target's fields, and unbind clears them
 * again. The fields are public so they can be assigned from this class.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyAttentionActivity_ViewBinding implements Unbinder {
    private MyAttentionActivity target;

    @UiThread
    public MyAttentionActivity_ViewBinding(MyAttentionActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
        // type, so a layout change that drops one of these ids fails here at startup.
        target.actionView = Utils.findRequiredViewAsType(source, R.id.action_view, "field 'actionView'", ImageView.class);
        target.mLLBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLLBottom'", LinearLayout.class);
        target.mRight = Utils.findRequiredViewAsType(source, R.id.m_right_text, "field 'mRight'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.m_back, "field 'mBack'", ImageView.class);
        target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
        // Only a plain View is needed for the divider, so no type check is made.
        target.mDivide = Utils.findRequiredView(source, R.id.common_divide, "field 'mDivide'");
        target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAttentionActivity target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing every view reference lets the old views be garbage-collected once the screen
        // is gone.
        target.actionView = null;
        target.mLLBottom = null;
        target.mRight = null;
        target.mTitle = null;
        target.mBack = null;
        target.tvSelected = null;
        target.mDivide = null;
        target.ll_tab = null;
    }
}
