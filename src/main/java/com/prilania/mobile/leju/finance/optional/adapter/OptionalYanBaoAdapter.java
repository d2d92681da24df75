/*
 * Fills report rows, each a YanBaoBean.YanBaoItemInfo, through BaseListAdapter. createViewHolder
 * builds a ReportsViewHolder on item_yanbao_layout. bindViewHolder sets the company name, a round
 * avatar, title, source, rating, date and a stock strip from the item. Taps on the company name or
 * avatar redirect to item.link, and a tap on the title opens SimpleNewsDetailActivity for the
 * report.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.ui.SimpleNewsDetailActivity;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.optional.bean.YanBaoBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.widget.BindCompanyStockView;

import java.util.List;

public class OptionalYanBaoAdapter extends BaseListAdapter<YanBaoBean.YanBaoItemInfo> {

    public OptionalYanBaoAdapter(Context context, List<YanBaoBean.YanBaoItemInfo> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // null is passed to the holder instead of the parent argument.
        return new ReportsViewHolder(context, R.layout.item_yanbao_layout, null);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, final YanBaoBean.YanBaoItemInfo item, ViewGroup parent,
            int position, int itemViewType) {
        ReportsViewHolder viewHolder = (ReportsViewHolder) holder;
        viewHolder.company_name.setText(item.company_name);
        // Glide loads pic_url into the avatar using the options from GlideUtil.getCircleOptions,
        // built with the m_session_def image.
        Glide.with(context).load(item.pic_url).apply(GlideUtil.getCircleOptions(R.mipmap.m_session_def))
                .into(viewHolder.face_image);
        viewHolder.item_title.setText(item.title);
        // An empty ORG_NAME or RATING_ORG hides that label. The VISIBLE branches undo a GONE left
        // by an earlier bind of the same holder.
        if (TextUtils.isEmpty(item.ORG_NAME)) {
            viewHolder.item_from.setVisibility(View.GONE);
        } else {
            viewHolder.item_from.setVisibility(View.VISIBLE);
            viewHolder.item_from.setText(item.ORG_NAME);
        }
        if (TextUtils.isEmpty(item.RATING_ORG)) {
            viewHolder.item_state.setVisibility(View.GONE);
        } else {
            viewHolder.item_state.setVisibility(View.VISIBLE);
            viewHolder.item_state.setText(item.RATING_ORG);
        }
        viewHolder.item_time.setText(item.publish_date);
        viewHolder.top_stock_view.setData(item.code_info);
        // The company name and avatar pass link to the redirect as it is, with no emptiness check.
        viewHolder.company_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.uriRedirectOperate(context, item.link);
            }
        });
        viewHolder.face_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.uriRedirectOperate(context, item.link);
            }
        });
        viewHolder.item_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the report id, an empty code and type 1 as extras.
                Intent intent = new Intent(context, SimpleNewsDetailActivity.class);
                intent.putExtra("reportId", item.report_id);
                intent.putExtra("code", "");
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Static, so the holder keeps no reference to the adapter. ButterKnife fills its fields in the
     * constructor through the generated binding class.
     */
    static class ReportsViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.company_name)
        TextView company_name;

        @BindView(R.id.item_title)
        TextView item_title;

        @BindView(R.id.item_from)
        TextView item_from;

        @BindView(R.id.item_state)
        TextView item_state;

        @BindView(R.id.item_time)
        TextView item_time;

        @BindView(R.id.face_image)
        ImageView face_image;

        @BindView(R.id.top_stock_view)
        BindCompanyStockView top_stock_view;


        public ReportsViewHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

}
