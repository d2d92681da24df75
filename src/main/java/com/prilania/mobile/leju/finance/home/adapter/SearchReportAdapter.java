/*
 * List adapter that shows research reports with title, organisation name and add date, built on
 * BaseListAdapter's holder and binding hooks. Each row inflates the search report layout and has
 * its views bound by Butter Knife. A click passes the row's item to the OnReportClickListener, if
 * one is set. When showDivider is on, every row except the last shows its divider view.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

import java.util.List;

public class SearchReportAdapter extends BaseListAdapter<CompanyDetailData.ResearchReportData.ListBean> {


    /**
     * May stay null; clicks are then ignored.
     */
    private OnReportClickListener listener;

    public void setListener(OnReportClickListener listener) {
        this.listener = listener;
    }

    /**
     * When false, binding leaves the divider's visibility unchanged.
     */
    boolean showDivider = false;

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public SearchReportAdapter(Context context, List<CompanyDetailData.ResearchReportData.ListBean> items) {
        super(context, items);
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater, R.layout.item_company_search_report, parent);
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder holder, CompanyDetailData.ResearchReportData.ListBean item, ViewGroup parent, int position, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.reportTitle.setText(item.title);
        // Rows with no organisation name drop that view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(item.orgname)) {
            viewHolder.reportCompanyName.setVisibility(View.VISIBLE);
            viewHolder.reportCompanyName.setText(item.orgname);
        } else {
            viewHolder.reportCompanyName.setVisibility(View.GONE);
        }
        viewHolder.reportTime.setText(item.adddate);

        if (showDivider) {
            // Hides the divider only on the last row: with 5 items, position 4 gives 4 + 1 == 5.
            if (items != null && items.size() == position + 1) {
                viewHolder.view.setVisibility(View.GONE);
            } else {
                viewHolder.view.setVisibility(View.VISIBLE);
            }
        }


        // Each bind installs a new listener holding the item for this position, replacing the
        // recycled holder's old one.
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReportClick(item);
                }
            }
        });
    }

    public interface OnReportClickListener {
        void onReportClick(CompanyDetailData.ResearchReportData.ListBean cpdata);
    }


    static class ViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.report_title)
        TextView reportTitle;

        @BindView(R.id.report_company_name)
        TextView reportCompanyName;

        @BindView(R.id.report_time)
        TextView reportTime;

        @BindView(R.id.view)
        View view;

        public ViewHolder(LayoutInflater inflater, int viewType, ViewGroup parent) {
            super(inflater, viewType, parent);
            // Binds the annotated fields from the inflated item view through the generated binding
            // class.
            ButterKnife.bind(this, getItemView());
        }
    }
}
