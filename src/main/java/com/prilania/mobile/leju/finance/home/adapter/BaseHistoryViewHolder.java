/*
 * A plain ViewHolder that only wraps its row view; it is the row type of BaseHistoryAdapter.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a BaseHistoryAdapter.
 */
public class BaseHistoryViewHolder extends RecyclerView.ViewHolder {

    public BaseHistoryViewHolder(View itemView) {
        super(itemView);
    }
}
