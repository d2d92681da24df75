/*
 * Renders a list of condition names and highlights the chosen rows. Each bound row reads the
 * checked positions from the list it belongs to, then sets its label colour and its layout's
 * selected state to match. replaceItems swaps the whole data set and then notifies the list so it
 * redraws.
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

public class ConditionAdapter<T extends ConditionItemData> extends BaseListAdapter<T> {

    /**
     * Holds the label and its container, looked up once from item_condition, so binding does not
     * search the view tree each time.
     */
    static class ConditionHolder extends ViewHolder {

        private TextView conditionText;
        private LinearLayout itemLayout;

        public ConditionHolder(LayoutInflater lf, int res, ViewGroup viewType) {
            super(lf, res, viewType);
            conditionText = (TextView) getItemView().findViewById(R.id.tv_condition);
            itemLayout = (LinearLayout) getItemView().findViewById(R.id.item_layout);
        }
    }

    public ConditionAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_condition, whatever viewType is passed.
        return new ConditionHolder(inflater, R.layout.item_condition, parent);
    }

    @Override
    public void bindViewHolder(final ViewHolder viewHolder, T item, final ViewGroup viewGroup, int position, int viewType) {
        ConditionHolder holder = (ConditionHolder) viewHolder;
        holder.conditionText.setText(item.name);
        // The parent must be an AbsListView or this cast throws; getCheckedItemPositions returns
        // null when the list has no choice mode set.
        SparseBooleanArray choiceMaps = ((AbsListView) viewGroup).getCheckedItemPositions();
        boolean selected = false;
        // With no checked positions the first item is shown as selected
        if (choiceMaps != null && choiceMaps.size() != 0) {
            // A position missing from the map counts as unchecked: with only position 3 checked,
            // row 2 gets false.
            selected = choiceMaps.get(position, false);
        } else {
            selected = position == 0 ? true : false;
        }
        // Selected rows get color_4987F2 and others color_323538; both the colour and the layout
        // state are set on every bind, so a row never keeps the look from an earlier bind.
        holder.conditionText.setTextColor(context.getResources().getColor(selected ?
                R.color.color_4987F2 : R.color.color_323538));
        holder.itemLayout.setSelected(selected);
    }

    @Override
    public void replaceItems(List<T> items) {
        // Clearing comes first, so a null or empty argument leaves the adapter empty instead of
        // keeping the old rows.
        this.items.clear();
        if (DataUtils.isNotEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
}
