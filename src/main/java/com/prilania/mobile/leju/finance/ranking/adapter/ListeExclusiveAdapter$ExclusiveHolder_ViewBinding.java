/*
 * Binds the title of an exclusive-list row, a TextViewDrawable found by id, onto
 * ListeExclusiveAdapter.ExclusiveHolder, and clears it on unbind. A second unbind finds no target
 * and throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.TextViewDrawable;

public class ListeExclusiveAdapter$ExclusiveHolder_ViewBinding implements Unbinder {
    private ListeExclusiveAdapter.ExclusiveHolder target;

    public ListeExclusiveAdapter$ExclusiveHolder_ViewBinding(ListeExclusiveAdapter.ExclusiveHolder target, View source) {
        this.target = target;

        // Required lookup: the row layout must hold a TextViewDrawable with the id title.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextViewDrawable.class);
    }

    @Override
    public void unbind() {
        ListeExclusiveAdapter.ExclusiveHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
