/*
 * Binds FinanceRankActivity's views from its layout and sends clicks on six of them to the
 * activity's onClicked, which receives the clicked view. Five of those views are also stored in
 * activity fields. filter_time is used only as a click target. Each clickable view is also kept
 * here so unbind can remove its listener after clearing the activity's fields. unbind may run
 * once; a second call throws.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.MyScrollableLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FinanceRankActivity_ViewBinding implements Unbinder {
    private FinanceRankActivity target;

    /**
     * These references exist only so unbind can detach the listeners. filterTimeView has no
     * matching field on the activity.
     */
    private View backFlView;
    private View shareFlView;
    private View slContainerView;
    private View titleFlView;
    private View searchEtView;

    private View filterTimeView;

    public FinanceRankActivity_ViewBinding(final FinanceRankActivity target, View source) {
        this.target = target;

        View view;
        target.full_title_rl = Utils.findRequiredViewAsType(source, R.id.full_title_rl, "field 'full_title_rl'", FrameLayout.class);
        // A view that is both a field and a click target is looked up once, then cast to the
        // field's type. A wrong view type in the layout fails with the field name in the message.
        view = Utils.findRequiredView(source, R.id.back_fl, "field 'back_fl' and method 'onClicked'");
        target.back_fl = Utils.castView(view, R.id.back_fl, "field 'back_fl'", ImageView.class);
        backFlView = view;
        // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick
        // succession, so a double tap calls onClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_fl, "field 'share_fl' and method 'onClicked'");
        target.share_fl = Utils.castView(view, R.id.share_fl, "field 'share_fl'", ImageView.class);
        shareFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked(view);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
        // The scrollable container is itself a click target, so taps anywhere on it that no child
        // consumes reach onClicked.
        view = Utils.findRequiredView(source, R.id.sl_container, "field 'mSlContainer' and method 'onClicked'");
        target.mSlContainer = Utils.castView(view, R.id.sl_container, "field 'mSlContainer'", MyScrollableLayout.class);
        slContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_title, "field 'titleFl' and method 'onClicked'");
        target.titleFl = Utils.castView(view, R.id.fl_title, "field 'titleFl'", FrameLayout.class);
        titleFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked(view);
            }
        });
        // The EditText gets a click listener too, so tapping the search box reaches onClicked as
        // well.
        view = Utils.findRequiredView(source, R.id.et_rank, "field 'searchEt' and method 'onClicked'");
        target.searchEt = Utils.castView(view, R.id.et_rank, "field 'searchEt'", EditText.class);
        searchEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked(view);
            }
        });
        target.filter_time_tv = Utils.findRequiredViewAsType(source, R.id.filter_time_tv, "field 'filter_time_tv'", TextView.class);
        target.tab_head = Utils.findRequiredViewAsType(source, R.id.tab_head, "field 'tab_head'", MagicIndicator.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
        // Only a click target: the description names the method, and no field is written.
        view = Utils.findRequiredView(source, R.id.filter_time, "method 'onClicked'");
        filterTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        FinanceRankActivity target = this.target;
        // The target is cleared first, so any later call fails here instead of touching nulled
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.full_title_rl = null;
        target.back_fl = null;
        target.share_fl = null;
        target.title = null;
        target.shadow = null;
        target.mSlContainer = null;
        target.titleFl = null;
        target.searchEt = null;
        target.filter_time_tv = null;
        target.tab_head = null;
        target.view_pager = null;
        target.load_layout = null;

        // Each of the six listeners holds the activity. Detaching them releases that reference
        // from views that may outlive the binding.
        backFlView.setOnClickListener(null);
        backFlView = null;
        shareFlView.setOnClickListener(null);
        shareFlView = null;
        slContainerView.setOnClickListener(null);
        slContainerView = null;
        titleFlView.setOnClickListener(null);
        titleFlView = null;
        searchEtView.setOnClickListener(null);
        searchEtView = null;
        filterTimeView.setOnClickListener(null);
        filterTimeView = null;
    }
}
