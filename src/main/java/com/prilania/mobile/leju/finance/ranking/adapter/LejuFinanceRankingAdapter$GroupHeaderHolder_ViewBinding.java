/*
 * Fills a ranking group header holder with its title text view and its image view, both looked up
 * by id in the header's view. Unbinding nulls both fields and releases the holder, so the binding
 * can be cleared only once.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class LejuFinanceRankingAdapter$GroupHeaderHolder_ViewBinding implements Unbinder {
    private LejuFinanceRankingAdapter.GroupHeaderHolder target;

    public LejuFinanceRankingAdapter$GroupHeaderHolder_ViewBinding(LejuFinanceRankingAdapter.GroupHeaderHolder target, View source) {
        this.target = target;

        target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.item_rank_header_title, "field 'tvGroupTitle'", TextView.class);
        // Both lookups are required. A missing view, or one of the wrong class, stops the bind
        // with an error that names the field.
        target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
    }

    @Override
    public void unbind() {
        LejuFinanceRankingAdapter.GroupHeaderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGroupTitle = null;
        target.image_view = null;
    }
}
