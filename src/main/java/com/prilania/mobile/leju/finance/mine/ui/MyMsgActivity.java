/*
 * Hosts three message tabs in a view pager with a MagicIndicator tab strip, choosing the starting
 * tab from the "showSystemMsgPage" extra. The tab fragments hand in MessageRefreshCallback
 * instances through the three setters; the activity calls onRefresh on every registered one
 * whenever it resumes and whenever the push-update broadcast arrives, and onShow on one of them
 * when a new intent selects a tab. The broadcast receiver is registered in onResume and
 * unregistered in onStop, so updates are only handled while the activity is visible.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralratra.chat.business.MessageObserver;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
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

public class MyMsgActivity extends BaseActivity {
    @BindView(R.id.msg_tab_layout)
    MagicIndicator msgTab;
    @BindView(R.id.msg_view_pager)
    CustomViewPager msgViewPager;

    @BindView(R.id.title_line)
    View title_line;

    private List<BaseFragment2> fragments;
    private List<String> titles;
    private TabPagerAdapter pagerAdapter;

    /**
     * Each callback stays null until set, and every call site checks for null first.
     */
    private MessageRefreshCallback noticeListener, newsListener, landListener;

    public void setLandListener(MessageRefreshCallback landListener) {
        this.landListener = landListener;
    }

    public void setNoticeListener(MessageRefreshCallback noticeListener) {
        this.noticeListener = noticeListener;
    }

    public void setNewsListener(MessageRefreshCallback newsListener) {
        this.newsListener = newsListener;
    }

    @Override
    protected void initData() {
        // Views are bound before initListener, because initFragments and initPresenter use the
        // bound pager, tab strip and title line.
        unbinder2 = ButterKnife.bind(this);
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_msg;
    }

    @Override
    protected void onStatusChanged(int curStatus) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver instance is reused; it is registered on each resume and unregistered on
        // each stop, keeping the two calls paired.
        if (pushReceiver == null) {
            pushReceiver = new PushMsgUpdateReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prilania.mobile.leju.finance.pushmsgupdatereciver");
        registerReceiver(pushReceiver, intentFilter);

        if (noticeListener != null) {
            noticeListener.onRefresh();
        }
        if (newsListener != null) {
            newsListener.onRefresh();
        }
        if (landListener != null) {
            landListener.onRefresh();
        }
        // Pending pushes are reported as read after the tabs have been asked to refresh.
        MessageObserver.getInstance().reportPushRead();
    }

    private PushMsgUpdateReceiver pushReceiver;
    private Unbinder unbinder2;

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws when the receiver is not registered; the exception is
            // caught and printed so onStop still completes.
            if (pushReceiver != null) unregisterReceiver(pushReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // initFragments must run first, since initPresenter adds a page listener to the pager that
        // it sets up.
        initFragments();
        initPresenter();
    }

    @Override
    protected void initPresenter() {
        findViewById(R.id._back).setOnClickListener(MyMsgActivity.this);
        msgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The title divider is hidden only on the first tab.
                if (position == 0) {
                    title_line.setVisibility(View.GONE);
                } else {
                    title_line.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragments() {
        // fragments and titles are parallel lists: the title at index i labels the fragment at
        // index i, which getTitleView relies on.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        MyMsgNoticeFragment noticeFragment = new MyMsgNoticeFragment();
        fragments.add(noticeFragment);
        titles.add("实时快讯");

        MyMsgNewFragment sysMsgFragment = new MyMsgNewFragment();
        fragments.add(sysMsgFragment);
        titles.add("要闻推送");


        MyMsgLandNewFragment landNewFragment = new MyMsgLandNewFragment();
        fragments.add(landNewFragment);
        titles.add("消息通知");

        pagerAdapter = new TabPagerAdapter(context, fragments, getSupportFragmentManager());
        // The limit equals the page count, so the pager keeps all three pages alive instead of
        // recreating them when swiping.
        msgViewPager.setOffscreenPageLimit(fragments.size());
        msgViewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(position));
                colorTransitionPagerTitleView.setTextSize(17);
                colorTransitionPagerTitleView.setPadding(CommonUtils.dp2px(MyMsgActivity.this.context, 8), 0,
                        CommonUtils.dp2px(MyMsgActivity.this.context, 8), 0);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setIsBoldText(true);
                // Tapping a tab title moves the pager to that page.
                colorTransitionPagerTitleView.setOnClickListener(view -> {
                    msgViewPager.setCurrentItem(position);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The indicator line is offset by 10.5 times the screen density.
                indicator.setYOffset(LejuApplication.density * 10.5f);
                indicator.setLineHeight(CommonUtils.dp2px(MyMsgActivity.this.context, 5));
                indicator.setShader(true);
                return indicator;
            }
        });

        msgTab.setNavigator(commonNavigator);
        // Keeps the tab strip in step with pager scrolling and selection.
        ViewPagerHelper.bind(msgTab, msgViewPager);

        String showSystemMsgPage = getIntent().getStringExtra("showSystemMsgPage");
        // "0", "1" and "2" select that tab; a missing or any other value falls back to tab 1.
        if ("1".equals(showSystemMsgPage)) {
            msgViewPager.setCurrentItem(1);
        } else if ("2".equals(showSystemMsgPage)) {
            msgViewPager.setCurrentItem(2);
        } else if ("0".equals(showSystemMsgPage)) {
            msgViewPager.setCurrentItem(0);
        } else {
            msgViewPager.setCurrentItem(1);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            String showSystemMsgPage = intent.getStringExtra("showSystemMsgPage");
            if ("1".equals(showSystemMsgPage)) {
                msgViewPager.setCurrentItem(1);
                if (newsListener != null) newsListener.onShow();
            } else if ("2".equals(showSystemMsgPage)) {
                msgViewPager.setCurrentItem(2);
                if (landListener != null) landListener.onShow();
            } else if ("0".equals(showSystemMsgPage)) {
                msgViewPager.setCurrentItem(0);
                if (noticeListener != null) noticeListener.onShow();
            } else {
                msgViewPager.setCurrentItem(1);
                if (noticeListener != null) noticeListener.onShow();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; the base class onClick is not called.
        if (v.getId() == R.id._back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in initData.
        if (unbinder2 != null) unbinder2.unbind();
    }

    /**
     * onRefresh asks a tab to reload its messages; onShow is called when a new intent brings that
     * tab to the front.
     */
    public interface MessageRefreshCallback {
        void onRefresh();

        void onShow();
    }

    /**
     * Push message categories, each carrying its lowercase key in value.
     */
    public enum PushMsgType {
        KUAIXUN("kuaixun"),
        NEWS("news"),
        LEJUHAO("lejuhao"),
        SYSMSG("sysmsg"),
        PERSON("person"),
        COMPANY("company");

        public String value;

        PushMsgType(String value) {
            this.value = value;
        }
    }

    /**
     * Any non-null broadcast refreshes all registered tabs and reports pushes read; the intent's
     * contents are not read, and errors are caught and printed.
     */
    public class PushMsgUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    if (noticeListener != null) noticeListener.onRefresh();
                    if (newsListener != null) newsListener.onRefresh();
                    if (landListener != null) landListener.onRefresh();
                    MessageObserver.getInstance().reportPushRead();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
