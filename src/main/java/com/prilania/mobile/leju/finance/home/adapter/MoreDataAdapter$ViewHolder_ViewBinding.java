/*
 * Butter Knife view binding for the more-data adapter's holder. The constructor looks up the two
 * required TextViews by id and stores them in the holder, and unbind sets them back to null.
 * Calling unbind twice throws because the target is cleared on the first call.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class MoreDataAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MoreDataAdapter.ViewHolder target;

    public MoreDataAdapter$ViewHolder_ViewBinding(MoreDataAdapter.ViewHolder target, View source) {
        this.target = target;

        // Missing or wrongly typed views fail here with an error naming the field.
        target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
        target.countText = Utils.findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
    }

    @Override
    public void unbind() {
        MoreDataAdapter.ViewHolder target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeText = null;
        target.countText = null;
    }
}
