/*
 * ButterKnife view binding for MyHistoryActivity: the constructor looks up each annotated view by
 * its id inside source and stores it in the matching field on the activity. findRequiredViewAsType
 * fails with an exception naming the field when a view is missing or has the wrong type, so the
 * layout must contain all twelve ids. unbind nulls the same fields and can run only once per
 * binding.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class MyHistoryActivity_ViewBinding implements Unbinder {
    private MyHistoryActivity target;

    public MyHistoryActivity_ViewBinding(MyHistoryActivity target, View source) {
        this.target = target;

        target.mLLBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLLBottom'", LinearLayout.class);
        target.actionView = Utils.findRequiredViewAsType(source, R.id.action_view, "field 'actionView'", ImageView.class);
        target.mRight = Utils.findRequiredViewAsType(source, R.id.m_right_text, "field 'mRight'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.m_back, "field 'mBack'", ImageView.class);
        target.mDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'mDel'", TextView.class);
        // The empty view is bound as a plain View, so no type cast is checked for it.
        target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvNotice'", TextView.class);
        target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivNotice'", ImageView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.load, "field 'mLoading'", LoadLayout.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        target.tv_select_all_check = Utils.findRequiredViewAsType(source, R.id.tv_select_all_check, "field 'tv_select_all_check'", CheckBox.class);
    }

    @Override
    public void unbind() {
        MyHistoryActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws IllegalStateException
        // instead of clearing twice.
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
        target.tvSelectAll = null;
        target.tv_select_all_check = null;
    }
}
