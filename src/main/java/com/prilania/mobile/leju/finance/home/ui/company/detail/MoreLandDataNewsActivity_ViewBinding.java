/*
 * Links MoreLandDataNewsActivity's header layout, view pager and tab strip to their views in
 * source, and later unlinks them.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.TabIndicatorLayout;

public class MoreLandDataNewsActivity_ViewBinding implements Unbinder {

    private MoreLandDataNewsActivity target;

    /**
     * Each id must exist under source with the listed type, or ButterKnife throws and the
     * remaining fields stay unset.
     */
    @UiThread
    public MoreLandDataNewsActivity_ViewBinding(MoreLandDataNewsActivity target, View source) {

        this.target = target;

        target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
        target.mCompanyNewsViewPage = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mCompanyNewsViewPage'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabIndicatorLayout.class);

    }

    /**
     * May run only once: the first call nulls target, so a second one throws. That first call also
     * releases the three view fields on the activity.
     */
    @Override
    @CallSuper
    public void unbind() {

        MoreLandDataNewsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlDetailHeaderLayout = null;
        target.mCompanyNewsViewPage = null;
        target.mTabLayout = null;
    }
}
