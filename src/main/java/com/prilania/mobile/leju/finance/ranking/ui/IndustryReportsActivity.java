/*
 * Shows two report list pages behind a tab strip. A ViewPager holds two IndustryReportsFragment
 * instances, and a MagicIndicator draws the tab titles above it. initData sizes the status bar
 * spacer views, creates the fragment list, then calls initMagicIndicator and then initListener,
 * which fills that list and attaches the pager adapter. ViewPagerHelper.bind ties the indicator to
 * the pager, so swipes move the tab line and tab taps change the page. Both back icons close the
 * screen.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class IndustryReportsActivity extends BaseActivity {

    @BindView(R.id.iv_top_cover)
    ImageView ivTopCover;
    @BindView(R.id.status_bar_header)
    View statusBarHeader;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tab_layout)
    MagicIndicator tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.status_bar_header_placeholder)
    View statusBarHeaderPlaceholder;
    @BindView(R.id.iv_top_back_placeholder)
    ImageView ivTopBackPlaceholder;
    @BindView(R.id.ll_top_placeholder)
    LinearLayout llTopPlaceholder;

    /**
     * Tab titles in display order. Index 0 pairs with the fragment of type 1 and index 1 with type
     * 2, because initListener adds the fragments in that same order.
     */
    private String[] tabTitles = new String[]{"市场", "土地"};

    /**
     * Created in initData and filled in initListener, so it must exist before initListener runs or
     * the add calls throw NullPointerException.
     */
    private List<BaseFragment2> fragments;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_industry_reports;
    }

    @Override
    protected void initData() {
        // The header spacers are resized only when setStatusBarTransparent returns true; otherwise
        // they keep their layout heights.
        boolean isLightMode = StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarLightMode(this, false);
        if (isLightMode) {
            // Both spacers get the height read by StatusBarUtils. Each cast assumes the spacer
            // sits in a LinearLayout parent.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarHeader.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeightByReflect(this);
            statusBarHeader.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) statusBarHeaderPlaceholder.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeightByReflect(this);
            statusBarHeaderPlaceholder.setLayoutParams(layoutParams);
        }
        fragments = new ArrayList<>();

        initMagicIndicator();
        initListener();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        // The type codes passed here are what each fragment sends to its presenter, and their
        // order must match tabTitles.
        fragments.add(IndustryReportsFragment.newInstance(1));
        fragments.add(IndustryReportsFragment.newInstance(2));

        pagerAdapter = new TabPagerAdapter(context, fragments, getSupportFragmentManager());
        // With only two pages, this keeps both fragments' views alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }


    public void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows tabTitles, and a null array yields no tabs.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Each title gets 8 dp of horizontal padding. The outer activity context is used
                // for unit conversion and colors, not the context parameter.
                simplePagerTitleView.setPadding(CommonUtils.dp2px(IndustryReportsActivity.this.context, 8), 0, CommonUtils.dp2px(IndustryReportsActivity.this.context, 8), 0);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(IndustryReportsActivity.this.context.getResources().getColor(R.color.color_FF606366));
                simplePagerTitleView.setSelectedColor(IndustryReportsActivity.this.context.getResources().getColor(R.color.color_FF323538));
                // A tap selects the matching pager page, and the indicator then follows through
                // the binding made below.
                simplePagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
                return simplePagerTitleView;
            }

            private void onTitleClick(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The mode value and a y offset of 10.5 times LejuApplication.density place the
                // underline, which is 5 dp high and drawn in a single color.
                indicator.setMode(1);
                indicator.setYOffset(LejuApplication.density * 10.5f);
                indicator.setLineHeight(CommonUtils.dp2px(IndustryReportsActivity.this.context, 5));
                indicator.setColors(IndustryReportsActivity.this.context.getResources().getColor(R.color.color_FF17A3FF));
                indicator.setShader(true);
                return indicator;
            }
        });

        tabLayout.setNavigator(commonNavigator);
        // Binding passes the pager's page changes to the indicator, so the selected title and
        // underline track swipes as well as taps.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    /**
     * The visible back icon and its placeholder copy both finish the activity.
     */
    @OnClick({R.id.iv_top_back, R.id.iv_top_back_placeholder})
    public void onViewClicked() {
        finish();
    }
}
