/*
 * List adapter for a choice dialog. Every row uses one layout whose title comes from the
 * subclass's getItemTitle, and the row's position decides its background selector.
 */
package com.prilania.mobile.leju.finance.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.lib.R;
import com.prilania.mobile.leju.finance.util.ActivityUtil;

import java.util.List;

/**
 * 选择弹窗的适配器
 *
 */

public abstract class ChoiceDialogAdapter<T> extends BaseListAdapter<T> {

    public ChoiceDialogAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceViewHolder(inflater, R.layout.item_choice_dialog, parent);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, T item, ViewGroup parent, int position, int viewType) {
        ChoiceViewHolder viewHolder = (ChoiceViewHolder) holder;
        viewHolder.getItemView().setBackgroundResource(getItemBackground(position));
        viewHolder.titleView.setText(getItemTitle(position));
    }

    private int getItemBackground(int position) {
        // A lone row gets the single background. Otherwise the first row gets top, the last gets
        // bottom and the rest get middle; with 3 rows, positions 0, 1 and 2 get top, middle and
        // bottom.
        if (getCount() == 1) {
            return R.drawable.common_dialog_single_selector;
        } else if (position == 0) {
            return R.drawable.common_dialog_top_selector;
        } else if (position == getCount() - 1) {
            return R.drawable.common_dialog_bottom_selector;
        } else {
            return R.drawable.common_dialog_middle_selector;
        }
    }

    public abstract String getItemTitle(int position);

    /**
     * Looks up the title view once at creation, so binding only sets its text.
     */
    static class ChoiceViewHolder extends ViewHolder {

        TextView titleView;

        public ChoiceViewHolder(LayoutInflater inflater, int layout, ViewGroup parent) {
            super(inflater, layout, parent);
            titleView = (TextView) ActivityUtil.findById(getItemView(), R.id.tv_operation_title);
        }
    }
}
