/*
 * Lists policy categories in the same item_policy_pop row used for area choices, putting each
 * entry's name in the title. It mirrors PolicyAreaAdapter and differs only in the item type and
 * the field shown. Its holder class is its own despite sharing a name with the area adapter's.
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

public class PolicyCategoryAdapter extends BaseListAdapter<OptionListBean.Category> {
    public PolicyCategoryAdapter(Context context, List<OptionListBean.Category> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new AreaViewHolder(context, R.layout.item_policy_pop, null);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, OptionListBean.Category item, ViewGroup parent, int position, int viewType) {
        AreaViewHolder holder = (AreaViewHolder) viewHolder;
        // Only the text changes on each bind, so a recycled row needs no other reset.
        holder.title.setText(item.name);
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
