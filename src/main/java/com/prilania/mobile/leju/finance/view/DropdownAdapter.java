/*
 * Adapts a list of dropdown entries into rows, each showing an icon and a label. createViewHolder
 * inflates the row layout, and the holder looks up its icon and name views once. bindViewHolder
 * then picks a background from the row's place in the list, so the first, middle and last rows and
 * a single row each get their own selector.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

import java.util.List;

public class DropdownAdapter extends BaseListAdapter<DropdownData> {

    public DropdownAdapter(Context context, List<DropdownData> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new DropdownViewHolder(inflater, R.layout.data_item_dropdown, parent);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, DropdownData item, ViewGroup parent, int position, int viewType) {
        DropdownViewHolder dropdownViewHolder = (DropdownViewHolder) holder;
        // The choice depends on the list size and the position. With 1 item the single selector is
        // used. With 4 items, position 0 gets top, position 3 gets bottom, and positions 1 and 2
        // get middle.
        int bgResource = items.size() == 1 ? R.drawable.drop_list_single_selector :
                (position == 0 ? R.drawable.drop_list_top_selector :
                        (position == items.size() - 1 ? R.drawable.drop_list_bottom_selector : R.drawable.drop_list_middle_selector)
                );

        dropdownViewHolder.getItemView().setBackgroundResource(bgResource);
        // The entry's value is passed straight in as a drawable resource id.
        dropdownViewHolder.iconView.setImageResource(item.getValue());
        dropdownViewHolder.nameView.setText(item.getLabel());
    }


    static class DropdownViewHolder extends ViewHolder {

        ImageView iconView;
        TextView nameView;

        public DropdownViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            // The child views are looked up once per holder, so binding does no further lookups.
            iconView = (ImageView) getItemView().findViewById(R.id.iv_option_icon);
            nameView = (TextView) getItemView().findViewById(R.id.tv_option_name);
        }
    }

}
