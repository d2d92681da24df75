/*
 * Wraps PropertyRankHolder in the list adapter's ViewHolder: the base class takes the layout id
 * and parent, the holder is built on getItemView(), and bind is passed through unchanged.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.view.ViewGroup;

import com.prilania.mobile.leju.finance.home.bean.PropertyRankListBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

public class PropertyRankItem extends BaseListAdapter.ViewHolder {
    private PropertyRankHolder holder;

    public PropertyRankItem(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        holder = new PropertyRankHolder(context, getItemView());
    }

    public void bind(PropertyRankListBean propertyRankListBean) {
        holder.bind(propertyRankListBean);
    }

}
