/*
 * Binds the three views DataStockFragment marks with @BindView from its inflated layout, failing
 * if any id is missing, and sets them back to null on unbind. The fragment creates a new binding
 * on every onCreateView and unbinds it in onDestroyView. A second unbind on the same instance
 * throws.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DataStockFragment_ViewBinding implements Unbinder {
    private DataStockFragment target;

    public DataStockFragment_ViewBinding(DataStockFragment target, View source) {
        this.target = target;

        target.stock_ll = Utils.findRequiredViewAsType(source, R.id.stock_ll, "field 'stock_ll'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Clearing the target before nulling the fields is what makes any repeat call throw.
        DataStockFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stock_ll = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
