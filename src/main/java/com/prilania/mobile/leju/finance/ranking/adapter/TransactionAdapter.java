/*
 * Binds transaction rows from item_transaction layouts, writing each item's city, area, volume and
 * attr into four text views. createViewHolder builds a TransactionViewHolder that finds the four
 * views once. bindViewHolder casts back to it and sets all four texts on every bind, so a reused
 * row never keeps a previous item's values.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.TransactionBean;

import java.util.List;

/**
 * Rows of the transaction data table: city, area, volume and property type.
 */
public class TransactionAdapter extends BaseListAdapter<TransactionBean.TransactionList> {
    public TransactionAdapter(Context context, List<TransactionBean.TransactionList> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new TransactionViewHolder(context, R.layout.item_transaction, null);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, TransactionBean.TransactionList item, ViewGroup parent, int position, int viewType) {
        // The cast depends on createViewHolder, which only returns a TransactionViewHolder.
        TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
        holder.city.setText(item.city);
        holder.area.setText(item.area);
        holder.volume.setText(item.volume);
        holder.attr.setText(item.attr);
    }

    static class TransactionViewHolder extends ViewHolder {
        TextView city;
        TextView area;
        TextView volume;
        TextView attr;

        public TransactionViewHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
            // These lookups run once per holder rather than on each bind.
            city = findChildView(getItemView(), R.id.city);
            area = findChildView(getItemView(), R.id.area);
            volume = findChildView(getItemView(), R.id.volume);
            attr = findChildView(getItemView(), R.id.attr);
        }
    }
}
