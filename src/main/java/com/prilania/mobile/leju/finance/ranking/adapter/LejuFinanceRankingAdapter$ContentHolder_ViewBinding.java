/*
 * Looks up the single title view of a ranking content row by id and stores it on
 * LejuFinanceRankingAdapter.ContentHolder. unbind clears it, and throws IllegalStateException if
 * it is called again once the target is gone.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class LejuFinanceRankingAdapter$ContentHolder_ViewBinding implements Unbinder {
    private LejuFinanceRankingAdapter.ContentHolder target;

    public LejuFinanceRankingAdapter$ContentHolder_ViewBinding(LejuFinanceRankingAdapter.ContentHolder target, View source) {
        this.target = target;

        // Stops the bind with an error if the row lacks item_rank_name as a TextView.
        target.item_rank_name = Utils.findRequiredViewAsType(source, R.id.item_rank_name, "field 'item_rank_name'", TextView.class);
    }

    @Override
    public void unbind() {
        LejuFinanceRankingAdapter.ContentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_rank_name = null;
    }
}
