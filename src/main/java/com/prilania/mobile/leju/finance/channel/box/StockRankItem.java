/*
 * Wraps StockRankHolder in the list adapter's ViewHolder: the base class takes the layout id and
 * parent, the holder is built on getItemView(), and bind is passed through unchanged.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.view.ViewGroup;

import com.prilania.mobile.leju.finance.home.bean.HotFinalStockRankBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

public class StockRankItem extends BaseListAdapter.ViewHolder {
    private StockRankHolder holder;

    public StockRankItem(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        holder = new StockRankHolder(context, getItemView());
    }

    public void bind(HotFinalStockRankBean hotFinalStockRankBean) {
        holder.bind(hotFinalStockRankBean);
    }

}
