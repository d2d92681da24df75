/*
 * Base ViewPager adapter over a list, which it keeps only when non-empty and otherwise replaces
 * with a new ArrayList. Because isViewFromObject compares by identity and destroyItem casts the
 * key to a View, instantiateItem must return the page view itself.
 */
package com.prilania.mobile.leju.finance.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.prilania.mobile.leju.finance.lib.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的页面适配器
 *
 */

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected Context context;

    protected List<T> items;

    public BasePagerAdapter(Context context, List<T> items) {
        this.context = context;
        if (DataUtils.isNotEmpty(items)) {
            this.items = items;
        } else {
            this.items = new ArrayList<T>();
        }
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A null or empty newItems leaves no pages, and the notify still runs.
     */
    public void replaceItems(List<T> newItems) {
        items.clear();
        if (DataUtils.isNotEmpty(newItems)) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }


}
