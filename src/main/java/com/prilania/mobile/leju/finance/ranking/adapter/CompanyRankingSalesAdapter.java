/*
 * Shows a company sales ranking as list rows, where each CompanyRankingSalesData item fills a
 * ViewHolder inflated from item_ranking_detail_sales. The base adapter calls createViewHolder for
 * new rows and bindViewHolder to fill them. Text fields come straight from the item, and the logo
 * is loaded through the supplied Glide RequestManager. One shared marker drawable is attached to
 * the names of platform companies. Rows whose user type is the unsupported value report themselves
 * as disabled.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingSalesData;

import java.util.List;

public class CompanyRankingSalesAdapter extends BaseListAdapter<CompanyRankingSalesData> {

    /**
     * Supplied by the caller; every logo load goes through it.
     */
    private RequestManager requestManager;
    private Drawable platformIcon;


    public CompanyRankingSalesAdapter(Context context, RequestManager requestManager, List<CompanyRankingSalesData> items) {
        super(context, items);
        this.requestManager = requestManager;

        // Loaded once and shared by every platform row. setCompoundDrawables draws nothing for a
        // drawable without bounds, so its bounds are set here to its intrinsic size.
        platformIcon = ContextCompat.getDrawable(this.context, R.mipmap.ic_ranking_platform_num);
        platformIcon.setBounds(0, 0, platformIcon.getIntrinsicWidth(), platformIcon.getIntrinsicHeight());
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater, R.layout.item_ranking_detail_sales, parent);
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder baseHolder, CompanyRankingSalesData item, ViewGroup parent, int position, int viewType) {
        ViewHolder holder = (ViewHolder) baseHolder;

        holder.tvRankingIndex.setText(item.rank);

        requestManager.load(item.pic_url).into(holder.ivCompanyIcon);
        holder.tvCompanyCode.setText(item.stock_code);
        holder.tvCompanyName.setText(item.name);
        // Platform companies get a marker icon to the right of their name
        holder.tvCompanyName.setCompoundDrawables(null, null, CompanyInterfaceConstants.RankingUserType.PLATFORM_COMPANY.value.equals(item.user_type) ? platformIcon : null, null);
        holder.tvCompanyArea.setText(item.fvalue);
        holder.tvCompanyIntro.setText(item.desc);

    }

    @Override
    public boolean isEnabled(int position) {
        // The constant comes first, so an item whose user_type is null counts as enabled. Only
        // rows with the unsupported user type return false.
        return !CompanyInterfaceConstants.RankingUserType.UNSUPPORTED.value.equals(getItem(position).user_type);
    }


    /**
     * ButterKnife.bind in the constructor fills these fields from the row's view.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.tv_ranking_index)
        TextView tvRankingIndex;
        @BindView(R.id.iv_company_icon)
        ImageView ivCompanyIcon;
        @BindView(R.id.tv_company_area)
        TextView tvCompanyArea;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_company_code)
        TextView tvCompanyCode;
        @BindView(R.id.tv_company_intro)
        TextView tvCompanyIntro;

        public ViewHolder(LayoutInflater inflater, int layoutRes, ViewGroup parent) {
            super(inflater, layoutRes, parent);
            ButterKnife.bind(this, getItemView());
        }
    }
}
