/*
 * Lists area choices, each row being the item_policy_pop layout whose title shows the entry's
 * city. Views are bound once when a holder is created. bindViewHolder only rewrites the text, so a
 * recycled row always shows its current item.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.OptionListBean;

import java.util.List;

public class PolicyAreaAdapter extends BaseListAdapter<OptionListBean.CityList> {
    public PolicyAreaAdapter(Context context, List<OptionListBean.CityList> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // One row layout serves every item, so viewType is not consulted; PolicyCategoryAdapter
        // uses the same layout.
        return new AreaViewHolder(context, R.layout.item_policy_pop, null);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, OptionListBean.CityList item, ViewGroup parent, int position, int viewType) {
        AreaViewHolder holder = (AreaViewHolder) viewHolder;
        holder.title.setText(item.city);
    }

    static class AreaViewHolder extends ViewHolder {
        @BindView(R.id.title)
        TextView title;

        public AreaViewHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }
}
