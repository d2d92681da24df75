/*
 * Hosts a screen of six swipeable tabs, one MyAttentionFragment per entry in titles, each given
 * its tab name through the parameter_key argument. onCreate builds the pager and the
 * MagicIndicator tab strip through initListener. Tapping a tab's title moves the pager, and
 * ViewPagerHelper keeps the indicator in step with swiping. initData fills the title bar and
 * routes back and search taps to onClick.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.search.SearchActivity;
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

/**
 * 我的关注
 */
public class MyAttentionActivity1 extends BaseActivity {

    @BindView(R.id.tab_layout)
    public MagicIndicator tab_layout;
    @BindView(R.id.vp_content)
    public CustomViewPager vp_content;
    /**
     * Rebuilt in initListener in the same order as titles, so index i holds the fragment for
     * titles[i].
     */
    private List<BaseFragment2> fragments = new ArrayList<>();
    /**
     * The length of this array sets the fragment count, the tab count and the offscreen page
     * limit, so all three stay in sync.
     */
    private String[] titles = {"公司", "人物", "专栏", "话题", "专题", "土地"};

    @BindView(R.id.action_view)
    public ImageView actionView;
    @BindView(R.id.m_title)
    public TextView mTitle;
    @BindView(R.id.m_back)
    public ImageView mBack;
    @BindView(R.id.common_divide)
    public View mDivide;
    @BindView(R.id.m_right_text)
    public TextView mRight;

    @Override
    protected String getPageName() {
        return PageName.MyAttention.pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager is built here, so tab_layout and vp_content must already be bound once
        // super.onCreate returns.
        initListener();
    }

    @Override
    protected void initData() {
        mTitle.setText(getString(R.string.m_my_attention));
        mDivide.setVisibility(View.GONE);
        mRight.setVisibility(View.GONE);
        mBack.setOnClickListener(v -> onClick(v));
        actionView.setOnClickListener(v -> onClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_attention1;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initListener() {
        // Clearing first keeps a repeated call from adding a second set of six fragments.
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            BaseFragment2 fragment = new MyAttentionFragment();
            Bundle args = new Bundle();
            // Each fragment receives its tab name under parameter_key.
            args.putString("parameter_key", titles[i]);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(context, fragments, getSupportFragmentManager());
        // A limit equal to the tab count retains up to six pages on each side of the current one,
        // which covers every tab.
        vp_content.setOffscreenPageLimit(titles.length);
        vp_content.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Padding is in pixels scaled by density, e.g. density 3.0 gives 15 px on each side.
        commonNavigator.setLeftPadding((int) (LejuApplication.density * 5));
        commonNavigator.setRightPadding((int) (LejuApplication.density * 5));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setTextSize(16);
                // Ten density units in pixels on each side, e.g. 20 px at density 2.0.
                int paddingH = (int) (LejuApplication.density * 10);
                titleView.setPadding(paddingH, 0, paddingH, 0);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setIsBoldText(true);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured separately for each title view, so each tab selects
                        // its own page.
                        vp_content.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setYOffset(0);
                // Line height is 3 * density pixels, e.g. 9 px at density 3.0.
                linePagerIndicator.setLineHeight(3 * LejuApplication.density);
                linePagerIndicator.setColors(Color.parseColor("#4987F2"));
                return linePagerIndicator;
            }
        });
        tab_layout.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator, so the line follows swipes.
        ViewPagerHelper.bind(tab_layout, vp_content);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; then the view id decides between opening search and
        // finishing the activity.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.action_view) {
            startActivity(new Intent(context, SearchActivity.class));
        } else if (id == R.id.m_back) {
            this.finish();
        }
    }

    @Override
    protected void onStatusChanged(int statusHeight) {
    }

}
