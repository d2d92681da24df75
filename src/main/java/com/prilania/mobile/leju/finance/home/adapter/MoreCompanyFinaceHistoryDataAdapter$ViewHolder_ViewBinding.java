/*
 * Butter Knife view binding for the history data adapter's holder. The constructor finds the two
 * required TextViews by id and stores them in the holder, and unbind clears them. A second unbind
 * throws because the target has already been cleared.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class MoreCompanyFinaceHistoryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MoreCompanyFinaceHistoryDataAdapter.ViewHolder target;

    public MoreCompanyFinaceHistoryDataAdapter$ViewHolder_ViewBinding(MoreCompanyFinaceHistoryDataAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or has the wrong
        // type.
        target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
        target.countText = Utils.findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
    }

    @Override
    public void unbind() {
        MoreCompanyFinaceHistoryDataAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeText = null;
        target.countText = null;
    }
}
