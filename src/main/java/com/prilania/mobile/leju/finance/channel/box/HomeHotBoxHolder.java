/*
 * List holder for the hot box row: it builds one BoxView over the base holder's item view and
 * passes item-click and more-link listeners, plus the bound bean and column id, straight through
 * to it. The holder keeps no state besides that BoxView.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

public class HomeHotBoxHolder extends BaseListAdapter.ViewHolder {

    private BoxView hotBoxView;

    public HomeHotBoxHolder(Context context, RequestManager requestManager, int itemLayoutID, ViewGroup parent) {
        super(context, itemLayoutID, parent);
        hotBoxView = new BoxView(context, requestManager, getItemView());
    }

    public void bindHotAdapter(HomeHotAdapter.OnBoxItemClickListener itemClickListener) {
        hotBoxView.setItemClickListener(itemClickListener);
    }

    public void setItemListener(BoxView.MoreLinkListener moreLinkListener) {
        hotBoxView.setMoreLinkListener(moreLinkListener);
    }

    public void bind(BoxBean bean, int columnId) {
        hotBoxView.bind(bean, columnId);
    }
}
