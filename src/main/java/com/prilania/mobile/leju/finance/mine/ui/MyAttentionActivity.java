/*
 * Shows the user's followed entries on two swipeable pages, with a tab indicator, an edit toggle
 * in the title bar and a bottom delete bar. Both pages are MyAttentionFragemnt instances owned by
 * AttentionPagerAdapter and reached by currentPage. User taps go through onClick, while the
 * fragments report back through MyAttentionHandler: message 1 updates the delete count and message
 * 2 toggles editing. The editing flag is shared by onClick and the handler, and switching pages
 * resets it through refreshSelectedFragment. The fragment methods setEditing, setRefreshEnabled,
 * clearSelection, deleteSelected and getDataSize carry the edit state from this screen to the
 * pages.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.home.ui.search.SearchActivity;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.view.CustomViewPager;

import java.lang.ref.WeakReference;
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

public class MyAttentionActivity extends BaseActivity {

    @BindView(R.id.action_view)
    public ImageView actionView;
    @BindView(R.id.ll_bottom)
    public LinearLayout mLLBottom;
    @BindView(R.id.m_right_text)
    public TextView mRight;
    @BindView(R.id.m_title)
    public TextView mTitle;
    @BindView(R.id.m_back)
    public ImageView mBack;
    @BindView(R.id.tv_selected)
    public TextView tvSelected;
    @BindView(R.id.common_divide)
    public View mDivide;

    @BindView(R.id.ll_tab)
    public MagicIndicator ll_tab;
    private CustomViewPager viewPager;
    private List<String> titles;
    private Context hostContext;
    private String editLabel = "编辑";
    private String cancelLabel = "取消";

    /**
     * Written by onClick, by the handler and by setEditMode, so the title button and the fragment
     * stay in step whichever side starts the change.
     */
    private boolean editing = false;
    /**
     * Index into AttentionPagerAdapter's fragment list, updated only by the page-change listener.
     */
    private int currentPage = 0;
    private AttentionPagerAdapter pagerAdapter;
    private Handler handler;

    @Override
    protected String getUMengTagName() {
        return PageName.MyAttention.pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
        initView();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_my_attention;
    }

    @Override
    protected void initView() {
        mTitle.setText(getString(R.string.m_my_attention));
        mRight.setText(editLabel);
        mDivide.setVisibility(View.GONE);
        // Must be created before the pager adapter, whose constructor passes it to each fragment.
        handler = new MyAttentionHandler(this);
        mBack.setOnClickListener(this::onClick);
        mRight.setOnClickListener(this::onClick);
        actionView.setOnClickListener(this::onClick);
        viewPager = findViewById(R.id.mViewPager);
        titles = new ArrayList<>();
        // The padding spaces widen each tab title without changing the text size.
        titles.add("           " + "乐居号" + "           ");
        titles.add("           " + "话题" + "           ");
        pagerAdapter = new AttentionPagerAdapter(getSupportFragmentManager());
        // With only two pages, both stay attached while the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(hostContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(17f);
                simplePagerTitleView.setPadding(CommonUtils.dp2px(hostContext, 8f), 0, CommonUtils.dp2px(hostContext, 8f), 0);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setIsBoldText(true);
                // Tapping a tab moves the pager to it, which then fires onPageSelected below.
                simplePagerTitleView.setOnClickListener(v -> selectPage(index, v));
                return simplePagerTitleView;
            }

            private void selectPage(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // Scales the offset by screen density so it matches across devices.
                indicator.setYOffset(LejuApplication.density * 10.5f);
                indicator.setLineHeight(CommonUtils.dp2px(hostContext, 5f));
                indicator.setShader(true);
                return indicator;
            }
        });
        ll_tab.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager's scroll and selection.
        ViewPagerHelper.bind(ll_tab, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                refreshSelectedFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tvSelected.setOnClickListener(this::onClick);
    }

    /**
     * Called on every page change: it takes the new page out of editing and lets it refresh again.
     * The edit button is offered only when the page has data; for example, a page with 0 items
     * hides it. The bottom bar is hidden in both cases.
     */
    public void refreshSelectedFragment() {
        int size = pagerAdapter.getFragment(currentPage).getDataSize();
        MyAttentionFragemnt fragment = pagerAdapter.getFragment(currentPage);
        fragment.setRefreshEnabled(true);
        fragment.setEditing(false);
        if (size > 0) {
            setEditMode(true);
            mLLBottom.setVisibility(View.GONE);
        } else {
            setEditMode(false);
            mLLBottom.setVisibility(View.GONE);
        }
    }

    // Leaves editing mode; status tells whether the edit button is offered.
    private void setEditMode(boolean status) {
        // Clearing the flag here means the next tap on the title button always enters editing.
        editing = false;
        if (status) {
            mRight.setText(editLabel);
            mRight.setVisibility(View.VISIBLE);
            // Resets the delete counter text to 0 for the new page.
            tvSelected.setText(String.format(getString(R.string.m_del), "0"));
        } else {
            mRight.setText(cancelLabel);
            mRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.action_view:
                startActivity(new Intent(hostContext, SearchActivity.class));
                break;
            case R.id.m_back:
                finish();
                break;
            case R.id.m_right_text:
                // Flips the shared flag and then applies it; pull-to-refresh on the current page
                // is turned off for as long as editing is on.
                editing = !editing;
                applyEditMode(editing);
                pagerAdapter.getFragment(currentPage).setRefreshEnabled(editing ? false : true);
                break;
            case R.id.tv_selected:
                // The fragment deletes whatever it has selected; the new count comes back through
                // the handler.
                pagerAdapter.getFragment(currentPage).deleteSelected();
                break;
            default:
                break;
        }
    }

    /**
     * Leaving edit mode clears the page's selection before hiding the bar, so stale picks don't
     * carry into the next edit session.
     */
    private void applyEditMode(boolean status) {
        if (status) {
            mRight.setText(cancelLabel);
            mLLBottom.setVisibility(View.VISIBLE);
            pagerAdapter.getFragment(currentPage).setEditing(status);
        } else {
            mRight.setText(editLabel);
            pagerAdapter.getFragment(currentPage).clearSelection();
            mLLBottom.setVisibility(View.GONE);
            pagerAdapter.getFragment(currentPage).setEditing(status);
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData(int pagination) {

    }

    private class AttentionPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds exactly two fragments, one per tab, each told its own index through its arguments.
         */
        List<MyAttentionFragemnt> fragments = new ArrayList<>();

        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < 2; i++) {
                MyAttentionFragemnt fragment = new MyAttentionFragemnt();
                fragment.setHandler(handler);
                Bundle bundle = new Bundle();
                bundle.putInt("com.ralsanex.finance.ARG_ATTENTION_FRAGMENT_INDEX", i);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int i) {
            return getFragment(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager can hand back a fragment it restored instead of asking getItem.
            // Storing that instance and giving it the handler keeps getFragment pointing at the
            // fragment that is really on screen.
            MyAttentionFragemnt fragment = (MyAttentionFragemnt) super.instantiateItem(container, position);
            fragment.setHandler(handler);
            fragments.set(position, fragment);
            return fragment;
        }

        public MyAttentionFragemnt getFragment(int index) {
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Handles the fragments' messages on this screen; an inner class, so it reads the activity's
     * fields directly.
     */
    public class MyAttentionHandler extends Handler {

        private WeakReference<Activity> mActivity;

        public MyAttentionHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // selected count changed
                case 1:
                    // msg.obj must hold an Integer; for example 3 enables the delete button and
                    // formats its text with "3", while 0 disables it.
                    int selectedCount = (int) msg.obj;
                    if (selectedCount > 0) {
                        tvSelected.setEnabled(true);
                    } else {
                        tvSelected.setEnabled(false);
                    }
                    tvSelected.setText(String.format(getString(R.string.m_del), String.valueOf(selectedCount)));
                    break;
                // toggle editing mode
                case 2:
                    // Lets a fragment toggle edit mode the same way the title button does, then
                    // resets the delete counter text to 0.
                    editing = !editing;
                    MyAttentionActivity.this.applyEditMode(editing);
                    tvSelected.setText(String.format(getString(R.string.m_del), "0"));
                    break;
            }
        }
    }

}
