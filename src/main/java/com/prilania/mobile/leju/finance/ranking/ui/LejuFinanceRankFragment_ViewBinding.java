/*
 * Assigns LejuFinanceRankFragment's list, channel radio group and loading layout from a source
 * view by id, each required and cast to its field type; unbind clears them again.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class LejuFinanceRankFragment_ViewBinding implements Unbinder {
    private LejuFinanceRankFragment target;

    public LejuFinanceRankFragment_ViewBinding(LejuFinanceRankFragment target, View source) {
        this.target = target;

        // A view that is missing from the layout or has another type makes construction throw, and
        // the message names the field.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
        target.tag_view_layout = Utils.findRequiredViewAsType(source, R.id.tag_view_layout, "field 'tag_view_layout'", RadioGroup.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        LejuFinanceRankFragment target = this.target;
        // unbind works only once: the target is cleared first, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.tag_view_layout = null;
        target.mLoadLayout = null;
    }
}
