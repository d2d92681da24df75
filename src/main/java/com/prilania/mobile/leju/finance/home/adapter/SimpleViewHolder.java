/*
 * RecyclerView holder that keeps its item view as a public rootView field, for click listeners and
 * callbacks.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public View rootView;

    public SimpleViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }
}
