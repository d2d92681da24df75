/*
 * Binds CompanyRankingActivity's view fields to views found by id inside a source view, and clears
 * them again on unbind. The constructor runs on the UI thread before the activity reads those
 * fields, and unbind succeeds only once.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 公司排行
 */

public class CompanyRankingActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can reach the activity; null here means the binding has already been
     * cleared.
     */
    private CompanyRankingActivity target;

    /**
     * Every lookup is required: findRequiredView throws, naming the field, when the id is missing,
     * and the AsType variant also casts the view to the given class.
     */
    @UiThread
    public CompanyRankingActivity_ViewBinding(CompanyRankingActivity target, View source) {
        this.target = target;

        target.ivTopCover = Utils.findRequiredViewAsType(source, R.id.iv_top_cover, "field 'ivTopCover'", ImageView.class);
        target.statusBarHeader = Utils.findRequiredView(source, R.id.status_bar_header, "field 'statusBarHeader'");
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.lvSoleList = Utils.findRequiredViewAsType(source, R.id.lv_sole_list, "field 'lvSoleList'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'llEmptyLayout'", LinearLayout.class);
        target.statusBarHeaderPlaceholder = Utils.findRequiredView(source, R.id.status_bar_header_placeholder, "field 'statusBarHeaderPlaceholder'");
        target.ivTopBackPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_top_back_placeholder, "field 'ivTopBackPlaceholder'", ImageView.class);
        target.llTopPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_top_placeholder, "field 'llTopPlaceholder'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyRankingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy lets the fields be nulled after the binding drops its own reference to
        // the activity.
        this.target = null;

        // Each view field set in the constructor is nulled, so the activity stops holding these
        // views after unbind.
        target.ivTopCover = null;
        target.statusBarHeader = null;
        target.ivTopBack = null;
        target.titleLayout = null;
        target.lvSoleList = null;
        target.refreshLayout = null;
        target.llEmptyLayout = null;
        target.statusBarHeaderPlaceholder = null;
        target.ivTopBackPlaceholder = null;
        target.llTopPlaceholder = null;
        target.title = null;
        target.loadLayout = null;
    }
}
