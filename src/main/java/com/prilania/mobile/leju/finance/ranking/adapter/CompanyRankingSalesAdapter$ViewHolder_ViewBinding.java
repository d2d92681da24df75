/*
 * Binds the six views of a sales-ranking row to the fields of
 * CompanyRankingSalesAdapter.ViewHolder, and releases them again. The constructor looks up each
 * view by id in the row's view and stores it on the holder. unbind clears those fields and can run
 * only once, because a second call finds no target and throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class CompanyRankingSalesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, which marks this binding as spent.
     */
    private CompanyRankingSalesAdapter.ViewHolder target;

    public CompanyRankingSalesAdapter$ViewHolder_ViewBinding(CompanyRankingSalesAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, stops the bind here
        // with an error that names the quoted field.
        target.tvRankingIndex = Utils.findRequiredViewAsType(source, R.id.tv_ranking_index, "field 'tvRankingIndex'", TextView.class);
        target.ivCompanyIcon = Utils.findRequiredViewAsType(source, R.id.iv_company_icon, "field 'ivCompanyIcon'", ImageView.class);
        target.tvCompanyArea = Utils.findRequiredViewAsType(source, R.id.tv_company_area, "field 'tvCompanyArea'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvCompanyCode = Utils.findRequiredViewAsType(source, R.id.tv_company_code, "field 'tvCompanyCode'", TextView.class);
        target.tvCompanyIntro = Utils.findRequiredViewAsType(source, R.id.tv_company_intro, "field 'tvCompanyIntro'", TextView.class);
    }

    @Override
    public void unbind() {
        CompanyRankingSalesAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRankingIndex = null;
        target.ivCompanyIcon = null;
        target.tvCompanyArea = null;
        target.tvCompanyName = null;
        target.tvCompanyCode = null;
        target.tvCompanyIntro = null;
    }
}
