/*
 * Binds the tag_layout, num_text and radioGroup views of a title row into a TitleViewHolder and
 * nulls them on unbind. Each lookup throws if its id is absent or the view has the wrong type, and
 * a second unbind throws as well.
 */
package com.prilania.mobile.leju.finance.company.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class PropertyCarRecommendListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    private PropertyCarRecommendListAdapter.TitleViewHolder target;

    public PropertyCarRecommendListAdapter$TitleViewHolder_ViewBinding(PropertyCarRecommendListAdapter.TitleViewHolder target, View source) {
        this.target = target;

        target.tag_layout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tag_layout'", LinearLayout.class);
        target.num_text = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'num_text'", TextView.class);
        // radioGroup must resolve here, because the adapter sets its change listener and its
        // checked button on every title bind.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        PropertyCarRecommendListAdapter.TitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tag_layout = null;
        target.num_text = null;
        target.radioGroup = null;
    }
}
