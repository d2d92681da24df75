/*
 * Connects IndustryReportsActivity's annotated fields to views found by id in a source view, and
 * routes clicks on both back icons to onViewClicked. The constructor looks up each view as a
 * required view with a type cast. It keeps the two clickable views in its own fields so that
 * unbind can detach their listeners. unbind clears every bound field on the target and may be
 * called only once.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndustryReportsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call finds it null and throws
     * IllegalStateException.
     */
    private IndustryReportsActivity target;

    private View topBackView;

    private View topBackPlaceholderView;

    public IndustryReportsActivity_ViewBinding(final IndustryReportsActivity target, View source) {
        this.target = target;

        View view;
        target.ivTopCover = Utils.findRequiredViewAsType(source, R.id.iv_top_cover, "field 'ivTopCover'", ImageView.class);
        target.statusBarHeader = Utils.findRequiredView(source, R.id.status_bar_header, "field 'statusBarHeader'");
        // The description string names the field and the method, and it appears in the exception
        // if the view is missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
        target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        topBackView = view;
        // A debouncing listener drops taps that arrive in quick succession before passing one on
        // to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.statusBarHeaderPlaceholder = Utils.findRequiredView(source, R.id.status_bar_header_placeholder, "field 'statusBarHeaderPlaceholder'");
        view = Utils.findRequiredView(source, R.id.iv_top_back_placeholder, "field 'ivTopBackPlaceholder' and method 'onViewClicked'");
        target.ivTopBackPlaceholder = Utils.castView(view, R.id.iv_top_back_placeholder, "field 'ivTopBackPlaceholder'", ImageView.class);
        topBackPlaceholderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llTopPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_top_placeholder, "field 'llTopPlaceholder'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IndustryReportsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopCover = null;
        target.statusBarHeader = null;
        target.ivTopBack = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.statusBarHeaderPlaceholder = null;
        target.ivTopBackPlaceholder = null;
        target.llTopPlaceholder = null;

        // Listeners are removed through the kept view references, so these views stop calling back
        // into the cleared target.
        topBackView.setOnClickListener(null);
        topBackView = null;
        topBackPlaceholderView.setOnClickListener(null);
        topBackPlaceholderView = null;
    }
}
