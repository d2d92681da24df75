/*
 * Binds event timeline rows, each an OptionEventOrStockBean, into a list through BaseListAdapter.
 * createViewHolder inflates item_option_event_time_line into an ItemViewHolder whose fields
 * ButterKnife fills. bindViewHolder then sets every widget from the bean. The adapter-level type
 * set by setType picks one colour scheme for the dot and event label of all rows. A bean with a
 * non-empty date shows a date header, while an empty date shows the default title and top line
 * instead. Taps on the badge, company name and stock text open company_link, and a tap on the rest
 * of the row opens url.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.optional.bean.OptionEventOrStockBean;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import java.util.List;

/**
 *事件时间线列表的适配器
 */

public class OptionEventStockAdapter extends BaseListAdapter<OptionEventOrStockBean> {

    /**
     * Kept for resource lookups and as the context handed to IntentUtils from click handlers.
     */
    private Context mContext;

    //显示样式：1 为默认（蓝色圆点、蓝色事件类型），2 为绿色圆点、红色事件类型
    private int type = 1;

    public OptionEventStockAdapter(Context context, List<OptionEventOrStockBean> items) {
        super(context, items);
        this.mContext = context;
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater, R.layout.item_option_event_time_line, parent);
    }

    /**
     * Only the value 2 selects the green dot and red event label; any other value gets the blue
     * scheme. Rows already bound keep their colours until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The last parameter is named type and hides the field of the same name, so the colour checks
     * below must use this.type to read the scheme.
     */
    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, final OptionEventOrStockBean item, ViewGroup parent, int position, int type) {

        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        if (this.type == 2) {
            holder.show_time_dot.setBackground(mContext.getResources().getDrawable(R.drawable.option_time_green_dot));
        } else {
            holder.show_time_dot.setBackground(mContext.getResources().getDrawable(R.drawable.option_time_blue_dot));
        }


        // A null or empty date shows the default title and the top connecting line in place of a
        // date header.
        if (TextUtils.isEmpty(item.date)) {
            holder.default_title.setVisibility(View.VISIBLE);
            holder.show_title.setVisibility(View.GONE);

            holder.top_line_layout.setVisibility(View.VISIBLE);

        } else {
            holder.show_title.setVisibility(View.VISIBLE);
            holder.default_title.setVisibility(View.GONE);

            holder.top_line_layout.setVisibility(View.GONE);

            holder.time_title.setText(item.date);
            // The header of the row at position 0 hides show_title_locationView, and headers
            // further down show it.
            if (position == 0) {

                holder.show_title_locationView.setVisibility(View.GONE);
            } else {
                holder.show_title_locationView.setVisibility(View.VISIBLE);
            }
        }

        holder.show_title_time.setText(item.time);
        holder.company_name.setText(item.company_name);

        // The badge, company name and stock text all open company_link and do nothing when it is
        // empty. Each bind replaces any listener set for an earlier bean.
        holder.stock_type_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(item.company_link)) {
                    IntentUtils.uriRedirectOperate(mContext, item.company_link);
                }
            }
        });

        holder.company_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(item.company_link)) {
                    IntentUtils.uriRedirectOperate(mContext, item.company_link);
                }
            }
        });

        holder.stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(item.company_link)) {
                    IntentUtils.uriRedirectOperate(mContext, item.company_link);
                }
            }
        });


        // An empty event_type hides the whole event label layout. Otherwise the text colour
        // follows the same type scheme as the dot.
        if (!TextUtils.isEmpty(item.event_type)) {

            if (this.type == 2) {
                holder.event_type.setTextColor(Color.parseColor("#F63C39"));
            } else {
                holder.event_type.setTextColor(Color.parseColor("#4987F1"));
            }

            holder.event_type_layout.setVisibility(View.VISIBLE);
            holder.event_type.setText(item.event_type);
        } else {

            holder.event_type_layout.setVisibility(View.GONE);
        }

        // Only the exact strings "HK" and "US" show a market badge. Any other value, including
        // null, hides it, because equals on the literal returns false for null.
        if ("HK".equals(item.stock_code_en)) {

            holder.stock_type_img.setVisibility(View.VISIBLE);
            holder.stock_type_img.setImageResource(R.mipmap.stock_type_hk);
        } else if ("US".equals(item.stock_code_en)) {
            holder.stock_type_img.setVisibility(View.VISIBLE);

            holder.stock_type_img.setImageResource(R.mipmap.stock_type_us);
        } else {
            holder.stock_type_img.setVisibility(View.GONE);
        }


        String zde = item.zde;
        // A zde_type outside 0 to 3 leaves color at 0, which as an ARGB int is fully transparent.
        int color = 0;
        switch (item.zde_type) {
            case 0:
                color = mContext.getResources().getColor(R.color.common_color_01);
                break;
            case 1:
                color = mContext.getResources().getColor(R.color.common_color_07);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.green);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.common_color_03);
                break;
        }

        holder.stock.setTextColor(color);
        holder.stock.setText(item.zde);
        holder.desc_text.setText(item.description);

        // A tap elsewhere on the row opens item.url, again only when it is non-empty.
        holder.item_rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(item.url)) {
                    IntentUtils.uriRedirectOperate(mContext, item.url);
                }
            }
        });


    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the generated binding class.
     * Each id must exist in item_option_event_time_line.
     */
    class ItemViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.show_time_dot)
        View show_time_dot;

        @BindView(R.id.item_rootLayout)
        LinearLayout item_rootLayout;



        @BindView(R.id.default_title)
        LinearLayout default_title;

        @BindView(R.id.show_title)
        LinearLayout show_title;

        @BindView(R.id.time_title)
        TextView time_title;

        @BindView(R.id.top_line_layout)
        LinearLayout top_line_layout;

        @BindView(R.id.stock_type_img)
        ImageView stock_type_img;

        @BindView(R.id.company_name)
        TextView company_name;

        @BindView(R.id.stock)
        TextView stock;

        @BindView(R.id.event_type_layout)
        LinearLayout event_type_layout;

        @BindView(R.id.event_type)
        TextView event_type;

        @BindView(R.id.show_title_time)
        TextView show_title_time;

        @BindView(R.id.show_title_locationView)
        View show_title_locationView;


        @BindView(R.id.desc_text)
        TextView desc_text;


        public ItemViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }
}
