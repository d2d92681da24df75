/*
 * Shows a ranking of companies, one row per CompanyRankingInnerData, using BaseAdapter2's cycle of
 * creating holders in onCreateViewHolder and filling them in onBindViewHolder. Each bind loads the
 * avatar with the caller's Glide RequestManager, marks platform companies with an icon after the
 * name, and shows either the follow or the followed label based on is_follow. Clicks on the labels
 * and on the row are forwarded to an OnCompanyActionListener. The listener also receives the row's
 * loading layout so it can show progress while a follow request runs. Rows of the unsupported user
 * type are reported as disabled.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2;
import com.prilania.mobile.leju.finance.lib.adapter.BaseAdapter2.BaseViewHolder;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingInnerData;
import com.prilania.mobile.leju.finance.util.GlideUtil;

import java.util.List;

public class CompanyRankingInnerAdapter extends BaseAdapter2<CompanyRankingInnerData> {

    private OnCompanyActionListener listener;
    private RequestManager requestManager;
    /**
     * Field initializers run after the super constructor call, so context here is whatever
     * BaseAdapter2 holds once super(context, list) has returned.
     */
    private Drawable platformIcon = ContextCompat.getDrawable(context, R.mipmap.ic_ranking_platform_num);

    public CompanyRankingInnerAdapter(Context context, RequestManager manager, List<CompanyRankingInnerData> list, OnCompanyActionListener listener) {
        super(context, list);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to its
        // intrinsic size once here. Without this, the icon would have empty bounds and not appear.
        platformIcon.setBounds(0, 0, platformIcon.getIntrinsicWidth(), platformIcon.getIntrinsicHeight());
        this.listener = listener;
        this.requestManager = manager;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, so they need package visibility for
     * the binding class to assign them.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_company_icon)
        ImageView ivCompanyIcon;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_company_intro)
        TextView tvCompanyIntro;
        @BindView(R.id.tv_detail_not_follow)
        TextView tvDetailNotFollow;
        @BindView(R.id.tv_detail_has_followed)
        TextView tvDetailHasFollowed;
        @BindView(R.id.ll_progress_loading)
        LinearLayout llProgressLoading;
        @BindView(R.id.view_ll)
        LinearLayout viewLl;

        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getRootView());
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        return new ViewHolder(inflater, R.layout.item_company_ranking_inner, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        final CompanyRankingInnerData data = getItem(position);
        // A null user_type makes equals return false, so that row stays enabled. Only an exact
        // match with the unsupported value disables a row.
        return !CompanyInterfaceConstants.RankingUserType.UNSUPPORTED.value.equals(data.user_type);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, CompanyRankingInnerData data, ViewGroup parent, int position, int viewType) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        requestManager.load(data.avatar)
                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                .into(holder.ivCompanyIcon);
        holder.tvCompanyName.setText(data.title);
        // Only PLATFORM_COMPANY rows get the icon at the end of the name. Passing null for other
        // rows clears an icon left over on a recycled view.
        holder.tvCompanyName.setCompoundDrawables(null, null, CompanyInterfaceConstants.RankingUserType.PLATFORM_COMPANY.value.equals(data.user_type) ? platformIcon : null, null);
        holder.tvCompanyIntro.setText(data.desc);

        // Only the string "1" counts as followed. Null or any other value shows the follow label
        // instead, and exactly one of the two labels is visible.
        holder.tvDetailHasFollowed.setVisibility("1".equals(data.is_follow) ? View.VISIBLE : View.GONE);
        holder.tvDetailNotFollow.setVisibility("1".equals(data.is_follow) ? View.GONE : View.VISIBLE);
        // Listeners are set again on every bind so that a recycled row reports the data it
        // currently shows, not the item it was first bound to.
        holder.tvDetailHasFollowed.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onUnfollowClick(data, holder.llProgressLoading);
                    }
                }
        );

        holder.tvDetailNotFollow.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onFollowClick(data, holder.llProgressLoading);
                    }
                }
        );

        holder.viewLl.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCompanyClick(data);
            }
        });

    }

    /**
     * Callbacks for one row. Each is invoked on click only when a non-null listener was passed to
     * the constructor.
     */
    public interface OnCompanyActionListener {
        /**
         * 关注接口回调
         */
        void onFollowClick(CompanyRankingInnerData data, LinearLayout mLlProgressLoading);

        /**
         * 取消关注接口回调
         */
        void onUnfollowClick(CompanyRankingInnerData data, LinearLayout mLlProgressLoading);

        /**
         * 公司点击跳转监听
         *
         * @param data 公司排行数据体
         */
        void onCompanyClick(CompanyRankingInnerData data);
    }
}
