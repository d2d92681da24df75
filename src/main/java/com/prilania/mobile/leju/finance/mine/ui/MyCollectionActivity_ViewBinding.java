/*
 * Connects MyCollectionActivity's annotated view fields to the views in a given root. The
 * constructor looks up each required id under source, checks its type, and stores it in the
 * target; unbind clears them. The strings passed with each lookup name the field for use in error
 * messages. unbind can run only once: it clears target first, so a second call throws
 * IllegalStateException instead of nulling fields again.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class MyCollectionActivity_ViewBinding implements Unbinder {
    private MyCollectionActivity target;

    public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
        this.target = target;

        target.mLLBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLLBottom'", LinearLayout.class);
        target.actionView = Utils.findRequiredViewAsType(source, R.id.action_view, "field 'actionView'", ImageView.class);
        target.mRight = Utils.findRequiredViewAsType(source, R.id.m_right_text, "field 'mRight'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.m_back, "field 'mBack'", ImageView.class);
        target.mDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'mDel'", TextView.class);
        // mEmptyView is declared as a plain View, so this lookup has no type check.
        target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvNotice'", TextView.class);
        target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivNotice'", ImageView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.mLoading, "field 'mLoading'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        MyCollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLLBottom = null;
        target.actionView = null;
        target.mRight = null;
        target.mTitle = null;
        target.mBack = null;
        target.mDel = null;
        target.mEmptyView = null;
        target.tvNotice = null;
        target.ivNotice = null;
        target.mLoading = null;
    }
}
