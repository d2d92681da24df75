/*
 * Shows a list of policy documents, one item_policy row per entry. Each bind sets the title, then
 * handles the issued number, issuing agency, implementation date and promulgation date. For each,
 * it either fills the value and shows its line or hides the whole line. Because rows are recycled,
 * every branch sets visibility explicitly.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.PolicyListBean;
import com.prilania.mobile.leju.finance.util.TimeUtils;

import java.util.List;

public class PoliciesAdapter extends BaseListAdapter<PolicyListBean.DataBean.ListBean> {
    public PoliciesAdapter(Context context, List<PolicyListBean.DataBean.ListBean> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is ignored.
        return new PolicyViewHolder(context, R.layout.item_policy, null);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, PolicyListBean.DataBean.ListBean item, ViewGroup parent, int position, int viewType) {
        PolicyViewHolder holder = (PolicyViewHolder) viewHolder;
        holder.title.setText(item.title);
        // An empty or null issued_number hides the line. The text is written only when the line is
        // shown, so a hidden line may still hold an older value from a recycled row.
        if (!TextUtils.isEmpty(item.issued_number)) {
            holder.issuedNumberLl.setVisibility(View.VISIBLE);
            holder.issuedNumber.setText(item.issued_number);
        } else {
            holder.issuedNumberLl.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.issued_agency)) {
            holder.issuedAgencyLl.setVisibility(View.VISIBLE);
            holder.issuedAgency.setText(item.issued_agency);
        } else {
            holder.issuedAgencyLl.setVisibility(View.GONE);
        }

        // The dates are numeric strings, and an empty string or a zero value hides the line; "00"
        // also parses to 0 and is hidden. Any other number is parsed as a long and formatted with
        // the pattern yyyy-MM-dd. A non-numeric string makes the parse throw.
        if (TextUtils.isEmpty(item.implementation_date) || Integer.parseInt(item.implementation_date) == 0) {
            holder.implementationDateLl.setVisibility(View.GONE);
        } else {
            holder.implementationDateLl.setVisibility(View.VISIBLE);
            holder.implementationDate.setText(TimeUtils.formatDateTime(Long.parseLong(item.implementation_date), "yyyy-MM-dd"));
        }
        if (TextUtils.isEmpty(item.promulgation_date) || Integer.parseInt(item.promulgation_date) == 0) {
            holder.promulgationDateLl.setVisibility(View.GONE);
        } else {
            holder.promulgationDateLl.setVisibility(View.VISIBLE);
            holder.promulgationDate.setText(TimeUtils.formatDateTime(Long.parseLong(item.promulgation_date), "yyyy-MM-dd"));
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these annotated fields from the inflated row.
     */
    static class PolicyViewHolder extends ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.promulgation_date)
        TextView promulgationDate;
        @BindView(R.id.issued_number)
        TextView issuedNumber;
        @BindView(R.id.issued_agency)
        TextView issuedAgency;
        @BindView(R.id.implementation_date)
        TextView implementationDate;
        @BindView(R.id.promulgation_date_ll)
        LinearLayout promulgationDateLl;
        @BindView(R.id.issued_number_ll)
        LinearLayout issuedNumberLl;
        @BindView(R.id.issued_agency_ll)
        LinearLayout issuedAgencyLl;
        @BindView(R.id.implementation_date_ll)
        LinearLayout implementationDateLl;

        public PolicyViewHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }
}
