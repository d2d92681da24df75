/*
 * Lists other land entries with a name, a home type icon, a deal state and a price chosen by that
 * state. bindViewHolder maps home_type_code to one of four icons and turns the state string into
 * an int. State 1 shows the deal label in color_4987F2 with the purchase price. Any other value
 * shows the other label in color_56bfb1 with the listing price. "0" is shown when the chosen price
 * is empty.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.LandDetailBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

import java.util.List;

public class MoreLandNewsAdapter extends BaseListAdapter<LandDetailBean.MoreLandNewsInfo> {

    private List<LandDetailBean.MoreLandNewsInfo> newsList;

    public MoreLandNewsAdapter(Context context, List<LandDetailBean.MoreLandNewsInfo> items) {
        super(context, items);
        this.newsList = items;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(inflater, R.layout.item_more_land_news_list, parent);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, LandDetailBean.MoreLandNewsInfo info, ViewGroup viewGroup, final int position, int viewType) {
        NewsHolder holder = (NewsHolder) viewHolder;
        holder.nameText.setText(info.name);
        // This price is replaced further down once the state is known.
        holder.priceText.setText(info.price);
        holder.nameText.setText(info.name);

        String home_type_code = info.home_type_code;
        // Codes "1" to "4" each pick an icon; any other code sets nothing, so homeTypeImg keeps
        // the image it held before.
        if ("1".equals(home_type_code)) {
            holder.homeTypeImg.setImageResource(R.mipmap.industrial_housing);
        } else if ("2".equals(home_type_code)) {
            holder.homeTypeImg.setImageResource(R.mipmap.pure_housing);
        } else if ("3".equals(home_type_code)) {
            holder.homeTypeImg.setImageResource(R.mipmap.comprehensive_housing);
        } else if ("4".equals(home_type_code)) {
            holder.homeTypeImg.setImageResource(R.mipmap.commercial_housing);
        }

        int state = 0;

        // Integer.valueOf throws NumberFormatException for null or non-numeric text such as "" or
        // "1.0"; state then stays 0 and the row takes the not-1 branch.
        try {
            state = Integer.valueOf(info.state);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (state != 1) {
            holder.stateText.setText("未成交");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.color_56bfb1));
            if (TextUtils.isEmpty(info.price)) {
                holder.priceText.setText("0");
            } else {
                holder.priceText.setText(info.price);
            }
        } else {
            holder.stateText.setText("已成交");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.color_4987F2));
            if (TextUtils.isEmpty(info.purchase_price)) {
                holder.priceText.setText("0");
            } else {
                holder.priceText.setText(info.purchase_price);
            }
        }
    }

    /**
     * Inner, non-static holder; ButterKnife fills its public fields from the row view in the
     * constructor.
     */
    class NewsHolder extends ViewHolder {
        @BindView(R.id.nameText)
        public TextView nameText;

        @BindView(R.id.priceText)
        public TextView priceText;

        @BindView(R.id.stateText)
        public TextView stateText;

        @BindView(R.id.homeTypeImg)
        public ImageView homeTypeImg;

        public NewsHolder(LayoutInflater lf, int res, ViewGroup parent) {
            super(lf, res, parent);
            ButterKnife.bind(this, getItemView());
        }
    }
}
