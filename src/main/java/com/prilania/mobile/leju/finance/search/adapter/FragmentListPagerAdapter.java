/*
 * Serves pages to a FragmentPagerAdapter from a fixed list of fragments copied at construction:
 * getItem returns the fragment at the given index and getCount returns the list size.
 */
package com.prilania.mobile.leju.finance.search.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 适配器
 */

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * A no-op override, so any state passed in for restoring is ignored.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // 不恢复已保存的状态
    }

    public FragmentListPagerAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments) {
        super(supportFragmentManager);
        // Copies the caller's entries into this adapter's own list, so later changes to the
        // caller's list do not reach the pager.
        this.fragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();

    }
}
