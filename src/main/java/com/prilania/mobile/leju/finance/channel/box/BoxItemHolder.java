/*
 * Adapter view holder for the road-show box: the base holder is built from itemLayoutID and
 * parent, one BoxLuyanView is created over its item view, and each bind call is forwarded to it
 * unchanged.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

public class BoxItemHolder extends BaseListAdapter.ViewHolder {

    private BoxLuyanView boxView;

    public BoxItemHolder(Context context, RequestManager requestManager, int itemLayoutID, ViewGroup parent) {
        super(context, itemLayoutID, parent);
        boxView = new BoxLuyanView(context, requestManager, getItemView());
    }

    public void bind(BoxBean bean, int type) {
        boxView.bind(bean, type);
    }
}
