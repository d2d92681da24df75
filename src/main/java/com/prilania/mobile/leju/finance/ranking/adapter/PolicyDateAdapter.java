/*
 * Turns a list of issue dates into rows inflated from item_policy_pop, each showing the date text
 * in its title view. createViewHolder builds a DateViewHolder that finds the title view once, and
 * bindViewHolder casts back to that holder to write each item's date.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.OptionListBean;

import java.util.List;

/**
 * Lists the issue dates for the policy date pop-up; each row shows only the date.
 */
public class PolicyDateAdapter extends BaseListAdapter<OptionListBean.IssueDate> {
    public PolicyDateAdapter(Context context, List<OptionListBean.IssueDate> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(context, R.layout.item_policy_pop, null);
    }

    /**
     * The cast depends on createViewHolder, which only ever returns a DateViewHolder.
     */
    @Override
    public void bindViewHolder(ViewHolder viewHolder, OptionListBean.IssueDate item, ViewGroup parent, int position, int viewType) {
        ((DateViewHolder) viewHolder).title.setText(item.date);
    }

    static class DateViewHolder extends ViewHolder {
        TextView title;

        public DateViewHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
            title = findChildView(getItemView(), R.id.title);
        }
    }
}
