/*
 * Looks up the activity's three views by id in the given root and stores them in its fields.
 * Utils.findRequiredViewAsType throws when a view is missing or has another type. unbind clears
 * those fields and drops the target.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.TabIndicatorLayout;

/**
 * Binds the sales data screen's header, pager and tab bar in the layout it shares with the land
 * data screen.
 */
public class MoreSaleDataNewsActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the binding as used up.
     */
    private MoreSaleDataNewsActivity target;

    public MoreSaleDataNewsActivity_ViewBinding(MoreSaleDataNewsActivity target, View source) {
        this.target = target;

        target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
        target.mCompanyNewsViewPage = Utils.findRequiredViewAsType(source, R.id.company_news_view_page, "field 'mCompanyNewsViewPage'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tabbar, "field 'mTabLayout'", TabIndicatorLayout.class);
    }

    @Override
    public void unbind() {
        MoreSaleDataNewsActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlDetailHeaderLayout = null;
        target.mCompanyNewsViewPage = null;
        target.mTabLayout = null;
    }
}
