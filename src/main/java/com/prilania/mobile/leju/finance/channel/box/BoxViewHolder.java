/*
 * RecyclerView holder that creates one BoxLuyanView over its item view at construction and
 * forwards each bind call to it, so the same views are restyled on every rebind.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;

public class BoxViewHolder extends RecyclerView.ViewHolder {

    private BoxLuyanView boxView;//直播预告

    public BoxViewHolder(Context context, RequestManager requestManager, View itemView) {
        super(itemView);
        boxView = new BoxLuyanView(context, requestManager, itemView);
    }

    public void bind(BoxBean bean, int type) {
        boxView.bind(bean, type);
    }
}
