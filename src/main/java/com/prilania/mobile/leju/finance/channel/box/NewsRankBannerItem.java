/*
 * Wraps NewsRankBannerHolder in the list adapter's ViewHolder: the base class takes the layout id
 * and parent, the holder is built on getItemView(), and bind is passed through unchanged.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.view.ViewGroup;

import com.prilania.mobile.leju.finance.home.bean.HotNewsRankEntryBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

public class NewsRankBannerItem extends BaseListAdapter.ViewHolder {
    private NewsRankBannerHolder holder;

    public NewsRankBannerItem(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        holder = new NewsRankBannerHolder(context, getItemView());
    }

    public void bind(HotNewsRankEntryBean hotNewsRankEntryBean) {
        holder.bind(hotNewsRankEntryBean);
    }

}
