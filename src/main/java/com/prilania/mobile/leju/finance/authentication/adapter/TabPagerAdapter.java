/*
 * Feeds a fixed list of BaseFragment2 pages to a ViewPager, using each fragment's own title as its
 * tab label. The list reference is kept as given, so count, titles and pages all read from that
 * one list.
 */
package com.prilania.mobile.leju.finance.authentication.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    protected Context context;
    private List<? extends BaseFragment2> items;

    public TabPagerAdapter(Context context, List<? extends BaseFragment2> items, FragmentManager fm) {
        super(fm);
        this.context = context;
        // When DataUtils.isNotEmpty rejects the list, a new empty list is used instead, so
        // getCount returns 0 and no page is requested.
        if (DataUtils.isNotEmpty(items)) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    public List<? extends BaseFragment2> getItems() {
        return items;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.items.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance itself; FragmentPagerAdapter calls this only when
        // it holds no fragment for the position yet.
        return this.items.get(position);
    }
}
