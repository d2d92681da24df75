/*
 * Feeds a list of BaseFragment2 pages to a ViewPager through FragmentPagerAdapter, and takes each
 * tab title from its fragment. setFragments swaps the whole list. It removes every old fragment
 * from the FragmentManager, runs that removal at once, then stores the new list and notifies.
 * Because getItemPosition returns POSITION_NONE, the pager drops and re-adds all pages on that
 * notify.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    protected Context mContext;
    private List<? extends BaseFragment2> fragments;
    private final FragmentManager fragmentManager;

    public HomeFragmentPagerAdapter(Context context, List<? extends BaseFragment2> fragments, FragmentManager fm) {
        super(fm);
        mContext = context;
        fragmentManager = fm;
        // When DataUtils.isNotEmpty rejects the given list, an empty ArrayList is used instead, so
        // getCount starts at zero.
        if (DataUtils.isNotEmpty(fragments)) {
            this.fragments = fragments;
        } else {
            this.fragments = new ArrayList<>();
        }
    }

    public List<? extends BaseFragment2> getFragments() {
        return fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<BaseFragment2> fragments) {
        try {
            if (this.fragments != null) {
                // Old fragments are removed and the transaction is run before the swap, so the
                // pager's later instantiateItem calls do not find them still attached under their
                // tags.
                FragmentTransaction stransaction = fragmentManager.beginTransaction();
                for (Fragment baseFragment : this.fragments) {
                    stransaction.remove(baseFragment);
                }
                stransaction.commit();
                fragmentManager.executePendingTransactions();
                // Clearing is skipped when the same list object is passed back, because clearing
                // it would also empty the new pages.
                if (this.fragments != fragments) {
                    this.fragments.clear();
                }
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemPosition(Object object) {     //  notifyDataSetChanged的时候会进行刷新
        return POSITION_NONE;     //  POSITION_NONE: 强制更新所有Fragment
    }
}
