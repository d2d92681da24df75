/*
 * Renders company rows from the base adapter's data list into one row layout. Each row shows the
 * first latest-news title (or the summary), its time, a cover image with a placeholder chosen by
 * type, a red dot and a count prefix for unread comments, a badge driven by mvp, and a stock code
 * and quote only when type is 1. Binding runs content first and then click handlers, and both read
 * the type and listener fields. setType should therefore be called before rows bind, and a null
 * listener makes every click a no-op.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.AdapterDelegate;
import com.prilania.mobile.leju.finance.home.adapter.BaseHistoryAdapter;
import com.prilania.mobile.leju.finance.home.adapter.BaseHistoryViewHolder;
import com.prilania.mobile.leju.finance.optional.bean.OptionalBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;

public class OptionalCompanyAdapter extends BaseHistoryAdapter<OptionalBean.DataBean.CompanyBean> implements AdapterDelegate {

    /**
     * Receives row and head clicks; it is read when a click happens, so it may be set after
     * binding.
     */
    private CompanyClickListener listener;
    private RequestManager glideManager;
    /**
     * 1 enables stock views and the first placeholder, 2 selects the second placeholder; any other
     * value leaves the placeholder resource at 0.
     */
    private int type;

    public OptionalCompanyAdapter(Context context , RequestManager glideManager) {
        super(context);
        this.glideManager = glideManager;
        setDelegate(this);
    }

    @Override
    public BaseHistoryViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply but the row is not added to
        // the parent here.
        View view = inflater.inflate(R.layout.optional_company_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHolder(BaseHistoryViewHolder viewHolder, int position) {

        final ViewHolder holder = (ViewHolder) viewHolder;
        // A null entry returns early and resets nothing, so the row keeps whatever the holder
        // showed before.
        final OptionalBean.DataBean.CompanyBean bean = dataList.get(position);

        Log.d("OptionalCompanyAdapter","当前position:"+position);
        if (null == bean) {
            return;
        }

        // The handlers close over this bean, so each rebind of a holder replaces the previous
        // bean's handlers.
        bindCompanyItem(holder,bean,position);
        bindClickListeners(holder,bean);
    }

    private void bindCompanyItem(ViewHolder holder, OptionalBean.DataBean.CompanyBean bean, int position) {

        bindSharesInfo(holder,bean);

        // Only the first news entry is used; a null list, an empty list or a null first element
        // falls back to the summary with an empty time.
        if (null != bean.last_news  && bean.last_news.size() > 0 && bean.last_news.get(0) != null) {

            OptionalBean.DataBean.CompanyBean.LastNewsBean last_news = bean.last_news.get(0);

            // 有未读数时在标题前加上条数
            String prefix = bean.unread_comment != 0 ? "[" + bean.unread_comment + "条] " : "";
            // With unread_comment 3 the text is "[3条] " followed by titleX; with 0 it is titleX
            // alone.
            holder.optionalCompanyItemDynamicTv.setText(String.format("%s%s",prefix,last_news.titleX));
            holder.optionalCompanyItemTimeTv.setText(last_news.show_time);
        }else{
            holder.optionalCompanyItemDynamicTv.setText(bean.summary);
            holder.optionalCompanyItemTimeTv.setText("");
        }

        // With type 1 or 2 a different mipmap is used; otherwise defRes stays 0.
        int defRes =  0;
        if(type==1){
            defRes = R.mipmap.m_attention_lj_def;
        }else if(type==2){
            defRes = R.mipmap.m_attention_user_def;
        }
        // Set synchronously so the view drops its previous image while the Glide request is
        // pending.
        holder.optionalCompanyItemIv.setImageResource(defRes);

        if (!TextUtils.isEmpty(bean.cover)) {

            // Both branches pass the same options built from defRes; with no cover URL the
            // placeholder itself is loaded through Glide, so it gets the same treatment a cover
            // would.
            glideManager.load(bean.cover).apply(GlideUtil.getCircleOptions(defRes)).into(holder.optionalCompanyItemIv);
        } else {
            //没有网络图片
            glideManager.load(defRes).apply(GlideUtil.getCircleOptions(defRes)).into(holder.optionalCompanyItemIv);
        }
        holder.optionalCompanyItemNameTv.setText(bean.title);
        holder.optionalCompanyItemNameTv.setMaxEms(9);
        //mvp==0 不是严选，其余为严选
        if ("0".equals(bean.mvp)) {
            //不显示 严选
            holder.optionalLejuIconIv.setVisibility(View.GONE);
        } else {
            //显示 严选
            holder.optionalLejuIconIv.setVisibility(View.VISIBLE);
        }

        // Driven by the same unread_comment count as the title prefix, so the dot and the prefix
        // appear together.
        holder.optionalRedIcon.setVisibility( bean.unread_comment == 0 ? View.GONE : View.VISIBLE);
        // 最后一位底部分隔线不显示
        if (getDataList().size() - 1 == position) {
            holder.optionalCompanyItemDividerLine.setVisibility(View.GONE);
        } else {
            holder.optionalCompanyItemDividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only type 1 with a non-empty stock code shows the stock views; every other case hides both
     * views and lets the news line wrap to two lines, while the type-1 path leaves the news line's
     * line settings as they were.
     */
    private void bindSharesInfo(ViewHolder holder, OptionalBean.DataBean.CompanyBean itemBean) {
        if (type==1&&
                !TextUtils.isEmpty(itemBean.company_stock_code)) {

            holder.optionalCompanyItemSharesNameTv.setText(itemBean.company_stock_code);
            holder.optionalCompanyItemSharesNameTv.setVisibility(View.VISIBLE);

            OptionalBean.DataBean.CompanyBean.CompanyStockDataBean stockDataBean = itemBean.company_stock_data;
            // With no stock data, the value view is hidden.
            if (stockDataBean != null) {
                // status picks the text and color: 0 gives the fixed text 停牌, 1 and 2 give zxj
                // (zdf%) in two different colors, 3 gives zxj alone. Any other status keeps
                // "zxj(zdf)" with color 0; for example zxj 12.5, zdf 1.2 and status 1 yield "12.5
                // (1.2%)".
                int color = 0;

                String name = stockDataBean.zxj + "(" + stockDataBean.zdf + ")";
                switch (stockDataBean.status) {
                    case 0://停牌
                        name = "停牌";
                        color = context.getResources().getColor(R.color.common_color_01);
                        break;
                    case 1:
                        name =stockDataBean.zxj +" ("+stockDataBean.zdf+"%)";
                        color = context.getResources().getColor(R.color.common_color_07);
                        break;
                    case 2:
                        name =stockDataBean.zxj +" ("+stockDataBean.zdf+"%)";
                        color = context.getResources().getColor(R.color.green);
                        break;
                    case 3:
                        name =stockDataBean.zxj ;
                        color = context.getResources().getColor(R.color.common_color_01);
                        break;
                }

                holder.optionalCompanyItemSharesValueTv.setTextColor(color);
                holder.optionalCompanyItemSharesValueTv.setText(name);
                holder.optionalCompanyItemSharesValueTv.setVisibility(View.VISIBLE);
            } else {
                holder.optionalCompanyItemSharesValueTv.setVisibility(View.GONE);
            }
        } else {
            holder.optionalCompanyItemSharesNameTv.setVisibility(View.GONE);
            holder.optionalCompanyItemSharesValueTv.setVisibility(View.GONE);
            holder.optionalCompanyItemDynamicTv.setSingleLine(false);
            holder.optionalCompanyItemDynamicTv.setMaxLines(2);
        }
    }


    /**
     * The row body, news line and both stock views call onCompanyClick; the name and the image
     * call onCompanyHeadClick.
     */
    private void bindClickListeners(ViewHolder holder,final OptionalBean.DataBean.CompanyBean itemBean) {

        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener!=null){
                    listener.onCompanyClick(itemBean);
                }
            }
        };
        holder.rootView.setOnClickListener(itemClick);
        holder.optionalCompanyItemDynamicTv.setOnClickListener(itemClick);
        holder.optionalCompanyItemSharesNameTv.setOnClickListener(itemClick);
        holder.optionalCompanyItemSharesValueTv.setOnClickListener(itemClick);

        View.OnClickListener itemHeadClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener!=null){
                    listener.onCompanyHeadClick(itemBean);
                }
            }
        };
        holder.optionalCompanyItemNameTv.setOnClickListener(itemHeadClick);
        holder.optionalCompanyItemIv.setOnClickListener(itemHeadClick);
    }


    /**
     * Its fields are filled in the constructor through
     * OptionalCompanyAdapter$ViewHolder_ViewBinding; the returned Unbinder is discarded, so the
     * fields stay set for the holder's life.
     */
    class ViewHolder extends BaseHistoryViewHolder {

        @BindView(R.id.optional_company_item_iv)
        ImageView optionalCompanyItemIv;
        @BindView(R.id.optional_company_item_time_tv)
        TextView optionalCompanyItemTimeTv;
        @BindView(R.id.optional_company_item_name_tv)
        TextView optionalCompanyItemNameTv;
        @BindView(R.id.optional_leju_icon_iv)
        ImageView optionalLejuIconIv;
        @BindView(R.id.optional_company_item_shares_name_tv)
        TextView optionalCompanyItemSharesNameTv;
        @BindView(R.id.optional_company_item_shares_value_tv)
        TextView optionalCompanyItemSharesValueTv;
        @BindView(R.id.optional_company_item_dynamic_tv)
        TextView optionalCompanyItemDynamicTv;
        @BindView(R.id.optional_company_item_divider_line)
        View optionalCompanyItemDividerLine;
        @BindView(R.id.optional_red_icon)
        ImageView optionalRedIcon;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their old look until
     * they are rebound.
     */
    public void setType(int type) {
        this.type=type;
    }
    public void setListener(CompanyClickListener listener) {
        this.listener = listener;
    }
}
