/*
 * Binds StockActivity's back button, title, tab indicator, pager and loading layout from the
 * source view on construction, and nulls them in unbind, which may only run once.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StockActivity_ViewBinding implements Unbinder {
    private StockActivity target;

    /**
     * Each lookup throws if its id is absent from source or if the view is not of the field's
     * type.
     */
    public StockActivity_ViewBinding(StockActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_head, "field 'tabLayout'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields makes a repeated unbind throw the
        // IllegalStateException.
        StockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.loadLayout = null;
    }
}
