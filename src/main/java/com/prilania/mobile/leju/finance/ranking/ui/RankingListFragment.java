/*
 * Hosts the company and personage rankings as two child fragments in a ViewPager under a
 * MagicIndicator tab bar. onCreateView inflates once and caches rootView, so initView, which
 * appends to fragments and sets up the pager and navigator, runs only on the first call. Tab
 * titles come from each child's getTitle, a tab click moves the pager, and ViewPagerHelper.bind
 * keeps the indicator in step with paging.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.ranking.adapter.RankingNavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CustomCommonNavigator;

/**
 * The rankings page of DataMainFragment: the company ranking and the personage ranking as two
 * tabs, titled by the pages themselves.
 */
public class RankingListFragment extends BaseFragment {
    private View rootView;
    private MagicIndicator tabLayout;
    private ViewPager viewPager;
    private final List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this guard, each recreated view would rerun initView and add a second company
        // and personage pair to fragments.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ranking_list, container, false);
            tabLayout = rootView.findViewById(R.id.tab_layout);
            viewPager = rootView.findViewById(R.id.view_pager);
            initView();
        }
        return rootView;
    }

    @Override
    protected void initView() {
        fragments.add(new CompanyRankingFragment());
        fragments.add(new PersonageRankingFragment());
        // A limit equal to the page count, here 2, keeps both pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Uses the child fragment manager because the pages live inside this fragment.
        viewPager.setAdapter(new TabPagerAdapter(appContext, fragments, getChildFragmentManager()));
        CustomCommonNavigator navigator = new CustomCommonNavigator(appContext);
        navigator.setAdapter(new RankingNavigatorAdapter(appContext) {
            @Override
            public String getTitle(int index) {
                // String.valueOf turns a null title into the text "null".
                return String.valueOf(fragments.get(index).getTitle());
            }

            @Override
            public void onItemClick(int index) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getHorizontalPadding() {
                return 10;
            }
        });
        tabLayout.setNavigator(navigator);
        ViewPagerHelper.bind(tabLayout, viewPager);
    }
}
