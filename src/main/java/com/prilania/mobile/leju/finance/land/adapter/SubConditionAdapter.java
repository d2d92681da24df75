/*
 * Renders a multi-select list of sub-conditions in which one row, marked by the transfer value
 * "all", stands for no filter. Selection lives in each item's isSeleced flag, while selectedIds
 * and selectedNames map positions to the ids and names picked. A click on the all row resets
 * everything, and a click on any other row toggles that row and clears the all row. Both paths
 * report to the OnSelectListener. replaceItems clears the maps and resets, so new data starts with
 * only the all row selected.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.ConditionItemData;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubConditionAdapter<T extends ConditionItemData> extends BaseListAdapter<T> {

    /**
     * These are overwritten on every bind with the values of the row just bound, so the listener
     * receives those of the last bound row.
     */
    private String firstIndex = null;
    private String secondIndex = null;
    /**
     * These lists are reused across clicks: they are cleared and refilled each time, so a listener
     * that keeps the passed lists sees them change on the next click.
     */
    private List<String> selectedIdList = new ArrayList<>();
    private List<String> selectedNameList = new ArrayList<>();
    /**
     * Each instance keeps its own selection. Keys are row positions.
     */
    public Map<Integer, String> selectedIds = new HashMap<>();
    public Map<Integer, String> selectedNames = new HashMap<>();

    private OnSelectListener listener;

    public interface OnSelectListener {
        /**
         * selectedIds is null when the all row was chosen, when nothing remains selected, or when
         * the clicked row has a null id. In those cases selectedNames holds one default label.
         */
        void onSelected(String firstIndex, String secondIndex, List<String> selectedIds, List<String> selectedNames);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public SubConditionAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new SubConditionViewHolder(inflater, R.layout.item_sub_condition, parent);
    }

    @Override
    public void replaceItems(List<T> items) {
        this.items.clear();
        selectedIds.clear();
        selectedNames.clear();
        if (DataUtils.isNotEmpty(items)) {
            this.items.addAll(items);
        }
        // This runs after the new items are added, so the all row of the new data is the one
        // marked selected.
        resetSelection();
        notifyDataSetChanged();
    }

    // Selects only the "all" entry and clears every other selection
    public void resetSelection() {
        // If no item carries the all value, every item ends up unselected.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ConditionItemData conditionItem = items.get(i);
                if ("all".equals(conditionItem.transferValue)) {
                    conditionItem.isSeleced = true;
                } else {
                    conditionItem.isSeleced = false;
                }
            }
        }
        selectedIds.clear();
        selectedNames.clear();
        notifyDataSetChanged();
    }


    // Unselects the "all" entry
    public void deselectAll() {
        // This only clears the flag. It neither touches the maps nor refreshes the list;
        // onItemClicked notifies right after calling it.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ConditionItemData conditionItem = items.get(i);
                if ("all".equals(conditionItem.transferValue)) {
                    conditionItem.isSeleced = false;
                }
            }
        }
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, ConditionItemData conditionItem, ViewGroup parent, int position, int viewType) {
        final SubConditionViewHolder holder = (SubConditionViewHolder) viewHolder;
        holder.label.setText(conditionItem.name);
        firstIndex = conditionItem.firstIndex;
        secondIndex = conditionItem.secondIndex;
        String id = conditionItem.id;

        // The all row hides the check mark and resets on click. Every other row shows the check
        // mark and toggles on click.
        if ("all".equals(conditionItem.transferValue)) {
            final String defaultShowName = conditionItem.defaultShowName;
            holder.checkBox.setVisibility(View.GONE);
            holder.getItemView().setOnClickListener(view -> onAllItemClicked(conditionItem, defaultShowName, view));
        } else {
            final String itemName = conditionItem.name;
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.getItemView().setOnClickListener(view -> onItemClicked(conditionItem, position, id, itemName, view));
        }

        // The row's look follows the item's isSeleced flag alone, not the maps.
        if (conditionItem.isSeleced) {
            holder.checkBox.setSelected(true);
            holder.label.setTextColor(context.getResources().getColor(R.color.color_4987F2));
        } else {
            holder.checkBox.setSelected(false);
            holder.label.setTextColor(context.getResources().getColor(R.color.color_323538));
        }
    }

    private void onAllItemClicked(ConditionItemData data, String defaultShowName, View view) {
        data.isSeleced = true;
        resetSelection();
        if (listener != null) {
            List<String> selectedNameList = new ArrayList<>();
            selectedNameList.add(defaultShowName);
            // Ids go out as null, and the names list holds only the all row's default label.
            listener.onSelected(firstIndex, secondIndex, null, selectedNameList);
        }
    }

    private void onItemClicked(ConditionItemData data, int position, String id, String itemName, View view) {
        deselectAll();
        if (data.isSeleced) {
            data.isSeleced = false;
            // position is boxed to an Integer key, so this removes the map entry rather than an
            // index.
            selectedIds.remove(position);
            selectedNames.remove(position);
        } else {
            data.isSeleced = true;
            selectedIds.put(position, id);
            selectedNames.put(position, itemName);
        }
        notifyDataSetChanged();
        if (listener != null) {
            selectedIdList.clear();
            selectedNameList.clear();
            // Values come out in HashMap iteration order, not necessarily the order the rows were
            // tapped. Ids and names are read from two maps sharing the same keys.
            if (id != null && selectedIds.size() > 0) {
                for (String key : selectedIds.values()) {
                    selectedIdList.add(key);
                }
                if (selectedNames != null && selectedNames.size() > 0) {
                    for (String key : selectedNames.values()) {
                        selectedNameList.add(key);
                    }
                }
                listener.onSelected(firstIndex, secondIndex, selectedIdList, selectedNameList);
            } else {
                // The names list was just cleared, so it always receives the clicked row's default
                // label. For example, unticking the last selected row reports null ids and that
                // one label.
                if (selectedNameList == null || selectedNameList.size() < 1) {
                    selectedNameList.add(data.defaultShowName);
                }
                listener.onSelected(firstIndex, secondIndex, null, selectedNameList);
            }
        }
    }

    static class SubConditionViewHolder extends ViewHolder {

        private TextView label;
        public ImageView checkBox;
        private LinearLayout layout;

        public SubConditionViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            label = (TextView) getItemView().findViewById(R.id.tv_condition);
            layout = (LinearLayout) getItemView().findViewById(R.id.item_layout);
            checkBox = (ImageView) getItemView().findViewById(R.id.cb_check);
        }
    }

}
