/*
 * Wraps a card row's view for a RecyclerView and hands all real work to a BoxView built over the
 * same view; the holder only forwards listeners and bind calls, so what is drawn and what a tap
 * does are decided by BoxView.
 */
package com.prilania.mobile.leju.finance.channel.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.box.BoxView;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;

public class CardViewHolder extends RecyclerView.ViewHolder {
    private BoxView presenter;

    public CardViewHolder(Context context, RequestManager glide, View itemView) {
        super(itemView);
        // Created once per holder, so the same BoxView is reused every time this row is rebound.
        presenter = new BoxView(context, glide, itemView);
    }

    public void setItemClickListener(HomeHotAdapter.OnBoxItemClickListener listener) {
        presenter.setItemClickListener(listener);
    }

    public void setMoreClickListener(BoxView.MoreLinkListener listener) {
        presenter.setMoreLinkListener(listener);
    }

    public void bind(BoxBean bean, int pos) {
        presenter.bind(bean, pos);
    }
}
