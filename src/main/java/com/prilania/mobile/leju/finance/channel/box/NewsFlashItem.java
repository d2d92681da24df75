/*
 * Wraps NewsFlashHolder in the list adapter's ViewHolder, building the holder on getItemView().
 * bind and the click-listener setter are passed through unchanged. The listener is read at tap
 * time, so setting it after bind still takes effect.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.view.ViewGroup;

import com.prilania.mobile.leju.finance.home.bean.HotNewsFlashReportEntryBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

public class NewsFlashItem extends BaseListAdapter.ViewHolder {
    private NewsFlashHolder holder;

    public NewsFlashItem(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        holder = new NewsFlashHolder(context, getItemView());
    }

    public void bind(HotNewsFlashReportEntryBean entryBean) {
        holder.bind(entryBean);
    }

    public void setClickListener(NewsFlashHolder.ReportClickListener clickListener) {
        holder.setClickListener(clickListener);
    }

}
