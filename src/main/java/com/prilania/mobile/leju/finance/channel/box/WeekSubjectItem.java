/*
 * Wraps WeekSubjectHolder in the list adapter's ViewHolder: the base class takes the layout id and
 * parent, the holder is built on getItemView(), and bind is passed through unchanged.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.view.ViewGroup;

import com.prilania.mobile.leju.finance.home.bean.HotRankDataBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

public class WeekSubjectItem extends BaseListAdapter.ViewHolder {
    private WeekSubjectHolder holder;

    public WeekSubjectItem(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        holder = new WeekSubjectHolder(context, getItemView());
    }

    public void bind(HotRankDataBean.WeekSubjectBean weekSubject) {
        holder.bind(weekSubject);
    }

}
