/*
 * Hosts a two-page pager of MyProjectFragment instances with a MagicIndicator tab strip above it:
 * one page for the user's own projects (argument 0) and one for reserved projects (argument 1).
 * initData runs initListener, then setupTabs, then initPresenter, so the pager and its adapter
 * exist before listeners are attached to them. The "parameter_key" extra of the launching intent
 * picks the starting page, and so does the extra of any later intent delivered through
 * onNewIntent. The back button finishes the activity, and the certification icon opens
 * CertificationActivity.
 */
package com.prilania.mobile.leju.finance.land;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.mine.ui.CertificationActivity;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.view.CustomViewPager;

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

public class MyProjectActivity extends BaseActivity{
    /**
     * Tab strip whose titles come from the titles list; ViewPagerHelper.bind keeps it in step with
     * msgViewPager.
     */
    @BindView(R.id.msg_tab_layout) MagicIndicator msgTab;
    @BindView(R.id.msg_view_pager) CustomViewPager msgViewPager;
    @BindView(R.id.title_line) View title_line;
    @BindView(R.id.rl_certification) ImageView rl_certification;

    /**
     * fragments and titles are parallel lists filled by setupTabs, so titles[i] labels page
     * fragments[i]. The navigator adapter reads both lists with the same index.
     */
    private List<BaseFragment2> fragments;
    private List<String> titles;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_land_projects;
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initData() {
        initListener();
        setupTabs();
        initPresenter();
    }

    @Override
    protected void initListener() {
        title_line.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {
        // The back control is looked up directly instead of through a binding, and it only
        // finishes the activity.
        findViewById(R.id._back).setOnClickListener(v -> onBackClick(v));
        rl_certification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CertificationActivity.class);
                startActivity(intent);
            }
        });
        msgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupTabs(){
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // Both pages use the same fragment class. The int stored under "parameter_key" in its
        // arguments (0 here, 1 below) decides whether it lists own or reserved projects.
        MyProjectFragment myProjectFragment = new MyProjectFragment();
        Bundle b = new Bundle();
        b.putInt("parameter_key", 0);
        myProjectFragment.setArguments(b);
        fragments.add(myProjectFragment);
        titles.add("我的项目");

        MyProjectFragment reserveProjectFragment = new MyProjectFragment();
        Bundle b1 = new Bundle();
        b1.putInt("parameter_key",1);
        reserveProjectFragment.setArguments(b1);
        fragments.add(reserveProjectFragment);
        titles.add("预约项目");

        pagerAdapter = new TabPagerAdapter(context, fragments, getSupportFragmentManager());
        // The limit equals the page count (2), so every page stays retained off screen while the
        // user switches tabs.
        msgViewPager.setOffscreenPageLimit(fragments.size());
        msgViewPager.setAdapter(pagerAdapter);
        final CommonNavigator mCommonNavigator = new CommonNavigator(context);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count follows the fragments list, so titles.get(index) stays in range as
                // long as both lists are filled together.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setPadding(CommonUtils.dp2px(MyProjectActivity.this.context, 8), 0, CommonUtils.dp2px(MyProjectActivity.this.context, 8), 0);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setIsBoldText(true);
                simplePagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
                return simplePagerTitleView;
            }

            private void onTitleClick(int index, View v){
                msgViewPager.setCurrentItem(index);
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The indicator line is offset vertically by 10.5dp, scaled by the app's screen
                // density, and is 5dp tall.
                indicator.setYOffset(10.5f *LejuApplication.density);
                indicator.setLineHeight(CommonUtils.dp2px(MyProjectActivity.this.context, 5));
                indicator.setShader(true);
                return indicator;
            }
        };

        mCommonNavigator.setAdapter(adapter);
        msgTab.setNavigator(mCommonNavigator);
        // Keeps the indicator's position and selection in step with pager scrolls.
        ViewPagerHelper.bind(msgTab, msgViewPager);
        // Runs only after the adapter is set, so setCurrentItem has pages to select.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
    private void handleIntent(Intent intent) {
        try {
            // Example: an extra of 1 selects the reserved-projects page. A value of 0, a missing
            // extra or any other value selects the first page.
            int parameter = intent.getIntExtra("parameter_key", 0);
            if (1==parameter) {
                msgViewPager.setCurrentItem(1);
            } else {
                msgViewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void onBackClick(View v){
        finish();
    }
}
