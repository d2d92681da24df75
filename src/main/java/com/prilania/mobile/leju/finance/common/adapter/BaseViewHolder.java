/*
 * RecyclerView holder base whose bind does nothing until a subclass overrides it.
 */
package com.prilania.mobile.leju.finance.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    // 默认不做任何绑定，由子类覆写
    public void bind(T infoId) {}


}
