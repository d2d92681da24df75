/*
 * Binds StockFragment's two sort headers, its list and its loading layout, and routes clicks on
 * both headers to onClickView through debouncing listeners. The header views are kept in fields so
 * that unbind, after clearing the fragment's view fields, can remove their listeners. unbind may
 * run only once.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class StockFragment_ViewBinding implements Unbinder {
    private StockFragment target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View newPriceView;
    private View priceLimitView;

    public StockFragment_ViewBinding(StockFragment target, View source) {
        this.target = target;

        View view;
        // The same view serves as both the bound field and the click source, so the lookup message
        // names both.
        view = Utils.findRequiredView(source, R.id.new_price, "field 'new_price' and method 'onClickView'");
        target.new_price = Utils.castView(view, R.id.new_price, "field 'new_price'", TextView.class);
        newPriceView = view;
        // The ButterKnife listener ignores rapid repeat clicks; doClick forwards the clicked view
        // so onClickView can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.price_limit, "field 'price_limit' and method 'onClickView'");
        target.price_limit = Utils.castView(view, R.id.price_limit, "field 'price_limit'", TextView.class);
        priceLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // list_view and load_layout are looked up with a type check; a missing id or wrong type
        // throws.
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        StockFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.new_price = null;
        target.price_limit = null;
        target.list_view = null;
        target.load_layout = null;

        // Removing the listeners stops later clicks from calling onClickView on a fragment whose
        // view fields are already null.
        newPriceView.setOnClickListener(null);
        newPriceView = null;
        priceLimitView.setOnClickListener(null);
        priceLimitView = null;
    }
}
