/*
 * Connects CompanyPropertyCarLinearLayout's @BindView fields to the views in its inflated layout
 * and later disconnects them. The constructor receives the target and the inflated root, looks up
 * each view by id, checks its type and assigns it to the matching field; unbind sets those same
 * fields back to null. ButterKnife.bind(this, view) in the layout's initView is what creates this
 * object, so the lookups search the inflated child rather than the layout itself.
 */
package com.prilania.mobile.leju.finance.company.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.FiveStarView;

public class CompanyPropertyCarLinearLayout_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind sets it to null and uses that to detect a second
     * call.
     */
    private CompanyPropertyCarLinearLayout target;

    /**
     * Every lookup is required: if an id is missing from source or the view has another type,
     * construction fails, and the quoted field name is used in the resulting error.
     */
    public CompanyPropertyCarLinearLayout_ViewBinding(CompanyPropertyCarLinearLayout target, View source) {
        this.target = target;

        // Each assignment writes straight into a package-private field of the target, which is why
        // those fields have no access modifier.
        target.investigationBtn = Utils.findRequiredViewAsType(source, R.id.investigationBtn, "field 'investigationBtn'", TextView.class);
        target.score_num_text = Utils.findRequiredViewAsType(source, R.id.score_num_text, "field 'score_num_text'", TextView.class);
        target.mStartView = Utils.findRequiredViewAsType(source, R.id.mStartView, "field 'mStartView'", FiveStarView.class);
        target.property_rank_entrance_layout = Utils.findRequiredViewAsType(source, R.id.property_rank_entrance_layout, "field 'property_rank_entrance_layout'", LinearLayout.class);
        target.rank_num = Utils.findRequiredViewAsType(source, R.id.rank_num, "field 'rank_num'", TextView.class);
        target.rank_name = Utils.findRequiredViewAsType(source, R.id.rank_name, "field 'rank_name'", TextView.class);
        target.rank_score = Utils.findRequiredViewAsType(source, R.id.rank_score, "field 'rank_score'", TextView.class);
        target.score_report_layout = Utils.findRequiredViewAsType(source, R.id.score_report_layout, "field 'score_report_layout'", LinearLayout.class);
        target.noWXBottomLayout = Utils.findRequiredViewAsType(source, R.id.noWXBottomLayout, "field 'noWXBottomLayout'", LinearLayout.class);
        target.haSWXBottomLayout = Utils.findRequiredViewAsType(source, R.id.haSWXBottomLayout, "field 'haSWXBottomLayout'", LinearLayout.class);
        target.add_property_layout = Utils.findRequiredViewAsType(source, R.id.add_property_layout, "field 'add_property_layout'", LinearLayout.class);
        target.add_wx_layout = Utils.findRequiredViewAsType(source, R.id.add_wx_layout, "field 'add_wx_layout'", LinearLayout.class);
        target.score_type_name1 = Utils.findRequiredViewAsType(source, R.id.score_type_name1, "field 'score_type_name1'", TextView.class);
        target.score_type_num1 = Utils.findRequiredViewAsType(source, R.id.score_type_num1, "field 'score_type_num1'", TextView.class);
        target.score_type_name2 = Utils.findRequiredViewAsType(source, R.id.score_type_name2, "field 'score_type_name2'", TextView.class);
        target.score_type_num2 = Utils.findRequiredViewAsType(source, R.id.score_type_num2, "field 'score_type_num2'", TextView.class);
        target.score_type_name3 = Utils.findRequiredViewAsType(source, R.id.score_type_name3, "field 'score_type_name3'", TextView.class);
        target.score_type_num3 = Utils.findRequiredViewAsType(source, R.id.score_type_num3, "field 'score_type_num3'", TextView.class);
        target.score_type_name4 = Utils.findRequiredViewAsType(source, R.id.score_type_name4, "field 'score_type_name4'", TextView.class);
        target.score_type_num4 = Utils.findRequiredViewAsType(source, R.id.score_type_num4, "field 'score_type_num4'", TextView.class);
    }

    @Override
    public void unbind() {
        CompanyPropertyCarLinearLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared, so the binding no longer
        // holds the view after this returns.
        this.target = null;

        // Each field set in the constructor is cleared here in the same order; a field added to
        // one list must be added to the other.
        target.investigationBtn = null;
        target.score_num_text = null;
        target.mStartView = null;
        target.property_rank_entrance_layout = null;
        target.rank_num = null;
        target.rank_name = null;
        target.rank_score = null;
        target.score_report_layout = null;
        target.noWXBottomLayout = null;
        target.haSWXBottomLayout = null;
        target.add_property_layout = null;
        target.add_wx_layout = null;
        target.score_type_name1 = null;
        target.score_type_num1 = null;
        target.score_type_name2 = null;
        target.score_type_num2 = null;
        target.score_type_name3 = null;
        target.score_type_num3 = null;
        target.score_type_name4 = null;
        target.score_type_num4 = null;
    }
}
