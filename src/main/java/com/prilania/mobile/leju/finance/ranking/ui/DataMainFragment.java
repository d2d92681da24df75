/*
 * Hosts two child pages, a DataFragment and a RankingListFragment, in a ViewPager under a
 * MagicIndicator tab strip. onCreateView inflates the layout once and caches it. On that first
 * pass, initView builds the page list and adapter, then initData builds the tab navigator and
 * links it to the pager. The titles array and the fragments list share index order, so tab i shows
 * titles[i] and selects page i. Views are bound again on each view creation and unbound on each
 * view destroy.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class DataMainFragment extends BaseFragment {
  @BindView(R.id.tab_layout)
  MagicIndicator tabLayout;
  @BindView(R.id.view_pager)
  ViewPager viewPager;

  private ViewGroup rootView;

  /**
   * Replaced on every bind in onCreateView, so onDestroyView always unbinds the most recent
   * binding.
   */
  Unbinder unbinder;
  /**
   * One title for each pager page, in the order of fragments.
   */
  private String[] titles = {"数据", "榜单"};
  /**
   * Index order must match titles: position 0 is the data page and position 1 is the ranking page.
   */
  private List<BaseFragment2> fragments;
  TabPagerAdapter pagerAdapter;
  private DataFragment dataFragment;
  private RankingListFragment rankingFragment;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The inflated view is kept and reused, so setup runs only once per fragment instance; the
    // cached tree is bound again on each later view creation.
    if (rootView == null) {
      rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_data, null);
      unbinder = ButterKnife.bind(this, rootView);
      initView();
      initData();
    } else {
      unbinder = ButterKnife.bind(this, rootView);
    }
    return rootView;
  }

  @Override
  protected void initView() {
    fragments = new ArrayList<>();
    dataFragment = new DataFragment();
    rankingFragment = new RankingListFragment();
    fragments.add(dataFragment);
    fragments.add(rankingFragment);
    // Uses the child fragment manager so the pages belong to this fragment rather than to the
    // hosting activity.
    pagerAdapter = new TabPagerAdapter(activity, fragments, getChildFragmentManager());
    // With two pages and a limit of 2, neither page is torn down when the user swipes away from
    // it.
    viewPager.setOffscreenPageLimit(fragments.size());
    viewPager.setAdapter(pagerAdapter);
    viewPager.setBackgroundColor(Color.WHITE);
  }

  @Override
  protected void initData() {
    setupIndicator();
  }


  /**
   * Needs tabLayout and viewPager already bound and the pager adapter already set, which is why
   * initData runs after initView.
   */
  public void setupIndicator() {
    CommonNavigator commonNavigator = new CommonNavigator(activity);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {//返回tab总数
        // The tab count comes from titles, not from fragments, so the two must stay the same
        // length for every tab to map to a page.
        return titles == null ? 0 : titles.length;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {//返回title
        ColorTransitionPagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView(context);
        commonPagerTitleView.setText(titles[index]);
        commonPagerTitleView.setTextSize(17);
        commonPagerTitleView.setNormalColor(activity.getResources().getColor(R.color.color_606366));
        commonPagerTitleView.setSelectedColor(activity.getResources().getColor(R.color.color_35383b));
        commonPagerTitleView.setIsBoldText(true);
        // Tapping a tab moves the pager to the same index; ViewPagerHelper handles the other
        // direction.
        commonPagerTitleView.setOnClickListener(v -> selectPage(index, v));
        return commonPagerTitleView;
      }

      /**
       * 点击事件
       */
      private void selectPage(int index, View v) {
        viewPager.setCurrentItem(index);
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {//返回指示器
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Wrap-content mode sizes the underline to the title text rather than to the whole tab
        // cell.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // The offset and line height are given in dp and converted to pixels for the screen
        // density.
        indicator.setYOffset(CommonUtils.dp2px(activity, 12));
        indicator.setLineHeight(CommonUtils.dp2px(activity, 5));
        indicator.setColors(Color.parseColor("#A300BAFF"));
        return indicator;
      }
    });

    tabLayout.setNavigator(commonNavigator);//将CommonNavigator设置给MagicIndicator

    // Without this link, swiping between pages would not move the tab highlight.
    ViewPagerHelper.bind(tabLayout, viewPager);//绑定MagicIndicator和ViewPager
  }

  @Override
  protected void onVisible() {

  }

  @Override
  protected void onInvisible() {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinds on every view destroy; onCreateView binds the cached root view again.
    unbinder.unbind();
  }
}
