/*
 * Wraps BoxCardHolder in the list adapter's ViewHolder: the base class takes the layout id and
 * parent, and the holder is built on getItemView(). The listener setters and bind are passed
 * through unchanged. The holder reads the listeners at tap time, so they may be set before or
 * after bind.
 */
package com.prilania.mobile.leju.finance.channel.box;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.view.ViewGroup;

import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

public class BoxCardItem extends BaseListAdapter.ViewHolder {
    private BoxCardHolder boxHolder;

    public BoxCardItem(Context context, RequestManager glideRequests, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        boxHolder = new BoxCardHolder(context, glideRequests, getItemView());
    }

    public void setBoxItemListener(HomeHotAdapter.OnBoxItemClickListener boxItemListener) {
        boxHolder.setBoxItemListener(boxItemListener);
    }

    public void setMoreLinkListener(BoxCardHolder.MoreLinkListener moreLinkListener) {
        boxHolder.setMoreLinkListener(moreLinkListener);
    }

    public void bind(BoxBean item, int position) {
        boxHolder.bind(item, position);
    }

}
