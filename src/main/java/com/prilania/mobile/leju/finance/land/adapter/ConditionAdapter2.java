/*
 * Renders a single-choice list of condition names, taking the highlighted row from the hosting
 * list view's checked positions rather than from the items themselves. Rows are inflated once
 * through ConditionViewHolder and restyled on every bind, and replaceItems swaps the whole data
 * set and redraws.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.ConditionItemData;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;

import java.util.List;

public class ConditionAdapter2<T extends ConditionItemData> extends BaseListAdapter<T> {

    public ConditionAdapter2(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ConditionViewHolder(inflater, R.layout.item_condition, parent);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, ConditionItemData item, ViewGroup parent, int position, int viewType) {
        ConditionViewHolder holder = (ConditionViewHolder) viewHolder;
        holder.label.setText(item.name);
        // AbsListView returns null here when no choice mode is set, which is why the null case
        // below falls back to the first row.
        SparseBooleanArray checkedItemPositions = ((AbsListView) parent).getCheckedItemPositions();
        boolean selected = false;
        // Without any checked items the first entry counts as selected
        if (checkedItemPositions == null || checkedItemPositions.size() == 0) {
            if (position == 0) {
                selected = true;
            } else {
                selected = false;
            }
        } else {
            // Positions absent from the array read as false. For example, with only position 2
            // checked, row 2 is highlighted and row 0 is not.
            selected = checkedItemPositions.get(position, false);
        }

        // Text color, background and selected state are set on every bind, so a recycled row never
        // keeps the look of its previous position.
        holder.label.setTextColor(context.getResources().getColor(selected ? R.color.color_4987F2 : R.color.color_323538));
        holder.layout.setBackgroundColor(context.getResources().getColor(selected ? R.color.color_f5f7fA : R.color.white));
        holder.layout.setSelected(selected);
    }


    @Override
    public void replaceItems(List<T> items) {
        this.items.clear();
        if (DataUtils.isNotEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    static class ConditionViewHolder extends BaseListAdapter.ViewHolder {

        private TextView label;
        private LinearLayout layout;

        public ConditionViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            label = (TextView) getItemView().findViewById(R.id.tv_condition);
            layout = (LinearLayout) getItemView().findViewById(R.id.item_layout);
        }

    }

}
