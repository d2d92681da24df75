/*
 * Wraps FinanceSwitcherHolder in the list adapter's ViewHolder: the base class takes the layout id
 * and parent, the holder is built on getItemView(), and bind is passed through unchanged.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.view.ViewGroup;

import com.prilania.mobile.leju.finance.home.bean.HotFinalFinanceRankBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

public class FinanceSwitcherItem extends BaseListAdapter.ViewHolder {
    private FinanceSwitcherHolder holder;

    public FinanceSwitcherItem(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        holder = new FinanceSwitcherHolder(context, getItemView());
    }

    public void bind(HotFinalFinanceRankBean hotFinalFinanceRankBean) {
        holder.bind(hotFinalFinanceRankBean);
    }

}
