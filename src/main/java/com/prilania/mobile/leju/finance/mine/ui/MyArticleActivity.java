/*
 * Shows the user's articles in three tabs, one ViewPager page per tab, with a MagicIndicator tab
 * bar above the pager. initData finds the views and runs initListener and initPresenter.
 * initPresenter builds one fragment per Index value, wires the pager and the navigator to the same
 * fragments list, and finally selects the tab named by the intent. Tab position equals the Index
 * ordinal throughout, so the enum order is both the tab order and the page index that handleIntent
 * selects.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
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

/**
 * 我的文章: one MyArticleFragment per Index tab, each given the tab title as "parameter_key". The
 * same extra on the intent chooses the starting tab (default: published).
 */
public class MyArticleActivity extends BaseActivity {

    /**
     * Declaration order sets the tab order: PUBLISH is page 0, PUBLISHING page 1 and DELETE page
     * 2. Each title is used as the tab text, as the fragment argument and as the value matched
     * against the intent extra.
     */
    public enum Index {
        PUBLISH("已发布"), PUBLISHING("发布中"), DELETE("已删除");
        public final String title;

        Index(String title) {
            this.title = title;
        }
    }

    private MagicIndicator tabLayout;
    private ViewPager viewPager;
    /**
     * Filled once in initPresenter, in Index order; the pager adapter, the navigator count and the
     * page listener all read this list.
     */
    private final List<MyArticleFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_article;
    }

    @Override
    protected void onStatusChanged(int status) {
    }

    @Override
    protected void initData() {
        tabLayout = findViewById(R.id.msg_tab_layout);
        viewPager = findViewById(R.id.msg_view_pager);
        initListener();
        initPresenter();
    }

    @Override
    protected void initListener() {
        findViewById(R.id._back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
        for (Index index : Index.values()) {
            MyArticleFragment fragment = new MyArticleFragment();
            Bundle args = new Bundle();
            args.putString("parameter_key", index.title);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new TabPagerAdapter(context, fragments, getSupportFragmentManager()));
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A row left swiped open on another tab is closed.
                for (MyArticleFragment fragment : fragments) {
                    // Runs for every fragment, including the one just selected.
                    fragment.clearData();
                }
            }
        });
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // Indexes Index.values() directly, so the title matches the fragment at that
                // position only because both were built from the same enum order.
                titleView.setText(Index.values()[index].title);
                titleView.setTextSize(17);
                titleView.setPadding(CommonUtils.dp2px(context, 8), 0, CommonUtils.dp2px(context, 8), 0);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        tabLayout.setNavigator(navigator);
        // Keeps the indicator's selection and line in step with pager scrolling; clicks go the
        // other way through the title view listener.
        ViewPagerHelper.bind(tabLayout, viewPager);
        // Runs last, so the adapter and the tab bar are already in place when the starting tab is
        // selected.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this instance is reused for a new intent, the same extra switches the tab.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String key = intent == null ? null : intent.getStringExtra("parameter_key");
        for (Index index : Index.values()) {
            // TextUtils.equals treats a null key as no match, so a missing extra falls through to
            // the default. For example, "发布中" selects PUBLISHING (page 1), and any unknown text
            // selects page 0.
            if (TextUtils.equals(index.title, key)) {
                viewPager.setCurrentItem(index.ordinal());
                return;
            }
        }
        viewPager.setCurrentItem(Index.PUBLISH.ordinal());
    }
}
