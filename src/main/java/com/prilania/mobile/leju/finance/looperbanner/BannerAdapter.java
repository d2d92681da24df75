/*
 * Adapts the nested OnItemClickListener to the base adapter's BannerItemClickListener. Callers
 * using this type get the same position-based tap reports as FocusBannerAdapter.
 */
package com.prilania.mobile.leju.finance.looperbanner;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * The banner adapter of the company home page, with its own click-listener type.
 */
public class BannerAdapter extends FocusBannerAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BannerAdapter(Context context, RequestManager glide, List<? extends BannerBean> items) {
        super(context, glide, items);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // A null listener clears click handling instead of being wrapped.
        setItemClickListener(listener == null ? null : new BannerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onItemClick(view, position);
            }
        });
    }
}
