/*
 * List adapter that fills company rows from recommendation beans. Each row shows a circular logo
 * loaded through Glide, a name, an optional badge, a stock code, a description and a follow
 * control. BaseListAdapter calls createViewHolder and bindViewHolder. Binding wires the follow
 * control's state-change callback back into the bean, so the item data keeps up with follow taps
 * when rows are bound again.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.RecommendComBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.widget.link.FollowView;

import java.util.List;

public class CompanyLibAdapter extends BaseListAdapter<RecommendComBean.CompanyList.ComList> {
    /**
     * Glide request manager supplied by the caller and used for every logo load.
     */
    private RequestManager requestManager;

    public CompanyLibAdapter(Context context, RequestManager Manager, List datas) {
        super(context, datas);
        requestManager = Manager;
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type, and the holder is built without a parent view.
        return new CompanyViewHolder(context, R.layout.layout_company_lib_item, null);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, final RecommendComBean.CompanyList.ComList data, ViewGroup parent, int position, int viewType) {
        CompanyViewHolder holder = (CompanyViewHolder) viewHolder;

        requestManager.load(data.avatar).apply(GlideUtil.getCircleOptions(R.mipmap.m_attention_lj_def)).into(holder.companyIcon);
        // An empty title leaves whatever name a reused holder showed before.
        if (!TextUtils.isEmpty(data.title)) {
            holder.companyName.setText(data.title);
        }

        // The badge shows only when is_mvp_flag parses to 1; a non-empty value that is not an
        // integer makes parseInt throw NumberFormatException.
        holder.userLeju.setVisibility((TextUtils.isEmpty(data.is_mvp_flag) || Integer.parseInt(data.is_mvp_flag) != 1) ? View.GONE : View.VISIBLE);

        // With a stock code present the description is limited to one line, and without one it
        // gets two.
        if (!TextUtils.isEmpty(data.company_stock_code)) {
            holder.companyCode.setVisibility(View.VISIBLE);
            holder.companyInfo.setMaxLines(1);
        } else {
            holder.companyCode.setVisibility(View.GONE);
            holder.companyInfo.setMaxLines(2);
        }
        holder.companyInfo.setEllipsize(TextUtils.TruncateAt.END);
        holder.companyCode.setText(data.company_stock_code);
        holder.companyInfo.setText(data.desc);
        holder.recommondFollow.setData(data.is_follow, data.id, "3");
        // The lambda captures this row's bean, so a later status change is written to that bean.
        holder.recommondFollow.setOnStateChangeListener((status, id) -> updateFollowState(data, status, id));
    }

    private static void updateFollowState(RecommendComBean.CompanyList.ComList data, int status, String id) {
        // Writes the status only when the callback's id matches this bean's id, storing the int as
        // its decimal string.
        if (TextUtils.equals(data.id, id)) {
            data.is_follow = String.valueOf(status);
        }
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, after the base holder has produced
     * the item view.
     */
    static class CompanyViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.company_icon)
        ImageView companyIcon;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.user_leju)
        ImageView userLeju;
        @BindView(R.id.company_code)
        TextView companyCode;
        @BindView(R.id.company_info)
        TextView companyInfo;

        @BindView(R.id.recommond_follow)
        FollowView recommondFollow;

        public CompanyViewHolder(Context context, int layoutId, ViewGroup parentView) {
            super(context, layoutId, parentView);
            ButterKnife.bind(this, getItemView());
        }
    }
}
