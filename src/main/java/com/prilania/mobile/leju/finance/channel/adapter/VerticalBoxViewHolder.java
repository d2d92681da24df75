/*
 * Holds a vertical box card row and forwards binding and both click listeners to a BoxCardHolder
 * built over the row view, which does the actual drawing.
 */
package com.prilania.mobile.leju.finance.channel.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.box.BoxCardHolder;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;

// 纵向布局的卡片
public class VerticalBoxViewHolder extends RecyclerView.ViewHolder {
    private BoxCardHolder presenter;

    public VerticalBoxViewHolder(Context context, RequestManager glide, View itemView) {
        super(itemView);
        this.presenter = new BoxCardHolder(context, glide, itemView);
    }

    public void setItemClickListener(HomeHotAdapter.OnBoxItemClickListener listener) {
        // The item listener is registered through the presenter's setBoxItemListener; the
        // presenter is made once per holder and reused on every rebind.
        presenter.setBoxItemListener(listener);
    }

    public void setMoreClickListener(BoxCardHolder.MoreLinkListener listener) {
        presenter.setMoreLinkListener(listener);
    }

    public void bind(BoxBean bean, int pos) {
        presenter.bind(bean, pos);
    }
}
