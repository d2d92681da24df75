/*
 * Hosts the home screen's channel tabs: a MagicIndicator title strip bound to a CustomViewPager
 * with one fragment per channel. The channel list comes from LejuApplication.channelList, or, when
 * that is empty, from the JSON cached under the "Channel" preference. initView loads that list,
 * and initData turns each ChannelBean into a TopTabBean, a title, and a fragment that carries the
 * bean under "parameter_key". Three receivers on the app context are registered in onCreateView
 * and unregistered in onDestroyView; they toggle a title's dot, reload channels from ChannelApi
 * after login or logout, or rename one channel in place. The reload path and the channel editor's
 * result both lead to onChannelsUpdated, which refills titles and fragments on the existing
 * navigator and adapter.
 */
package com.prilania.mobile.leju.finance.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.CurrencyChannelFragment;
import com.prilania.mobile.leju.finance.channel.LocalChannelFragment;
import com.prilania.mobile.leju.finance.channel.WebViewFragment;
import com.prilania.mobile.leju.finance.channel.api.ChannelApi;
import com.prilania.mobile.leju.finance.channel.api.ChannelCallback;
import com.prilania.mobile.leju.finance.channel.bean.ChannelBean;
import com.prilania.mobile.leju.finance.channel.bean.ChannelResultBean;
import com.prilania.mobile.leju.finance.channel.box.ChannelPagerController;
import com.prilania.mobile.leju.finance.home.adapter.HomeFragmentPagerAdapter;
import com.prilania.mobile.leju.finance.home.bean.TopTabBean;
import com.prilania.mobile.leju.finance.home.channel.ChannelActivity;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.search.SearchActivity;
import com.prilania.mobile.leju.finance.sign.ui.CaptureActivity;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * appContext and activity, used throughout, come from BaseFragment2.
 */
public class HomeFragment extends BaseFragment2 {

    /**
     * Kept across onCreateView calls so the inflated layout and pages are built only once per
     * fragment instance; bindings are renewed for each new view.
     */
    private ViewGroup rootView;

    /**
     * Replaced on every bind in onCreateView and released in onDestroyView; unbinding sets the
     * four view fields below to null, and unbinding the same binding twice throws.
     */
    Unbinder unbinder;

    /**
     * Gets its navigator in initData and is tied to view_pager through ViewPagerHelper, so the
     * titles follow swipes and selection.
     */
    @BindView(R.id.tab_layout)
    MagicIndicator tab_layout;
    @BindView(R.id.view_pager)
    CustomViewPager view_pager;
    /**
     * Spacer sized to the status bar height; initStatusBarHeader casts its layout params to
     * LinearLayout.LayoutParams, so its parent in the layout must be a LinearLayout.
     */
    @BindView(R.id.statusBarHeader)
    View mStatusBarHeader;
    /**
     * Clicking it calls openScanner, which opens the scanner only after the camera permission is
     * granted.
     */
    @BindView(R.id.qr_code_img_layout)
    LinearLayout qrCodeLayout;
    //列表集合
    private List<ChannelBean> channelList;

    /**
     * Tab titles in page order, read by the navigator adapter's getCount and getTitleView; cleared
     * and refilled on each rebuild, and edited at one index by the local-channel receiver.
     */
    public List<String> titles = new ArrayList<>();

    //adapter
    private HomeFragmentPagerAdapter pagerAdapter;

    //tab
    private CommonNavigator navigator;
    /**
     * Overwritten by each getTitleView call; it only holds the title view being built.
     */
    private ColorTransitionPagerTitleView currentTitleView;//最近创建的标题view
    /**
     * Points at the title view whose text is "自选"; the dot receiver toggles its dot, and it stays
     * null until such a title has been built.
     */
    private ColorTransitionPagerTitleView myChannelTitleView;//自选显示的view

    private final int pageLimit = 1000;

    /**
     * Stops the three receivers from being registered twice when onCreateView runs again for the
     * cached view; onDestroyView clears it after unregistering them.
     */
    private boolean receiversRegistered = false;

    /**
     * Page index last reported by onPageSelected (0 before any selection); sent to ChannelActivity
     * as its "parameter_key" extra.
     */
    private int currentPosition;

    /**
     * 广播：刷新自选频道标题上的红点
     */
    UpdataDotViewReceiver updataDotViewReceiver;

    /**
     * Handles "intent_updata_dotview". The int extra "type" defaults to 0 when it is absent and is
     * passed unchanged to setDotVisibility on the 自选 title.
     */
    public class UpdataDotViewReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            try {
                int type = intent.getIntExtra("type", 0);
                // Null until the navigator has built a title reading 自选, so the broadcast has no
                // effect before then.
                if (myChannelTitleView != null) {
                    myChannelTitleView.setDotVisibility(type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    UpdataChannelReceiver updataChannelReceiver;

    /**
     * 频道更新，刷新页面
     */
    public class UpdataChannelReceiver extends BroadcastReceiver {

        /**
         * Registered for both "intent_login_success" and "intent_logout_success"; either one
         * starts a full channel reload, and the intent's extras are not read.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            try {
                requestChannels();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the default channels through ChannelApi and applies them with onChannelsUpdated. A
     * response that parses to null or has no channel array still yields an empty list, which is
     * applied and leaves zero tabs.
     */
    private void requestChannels() {
        ChannelApi.loadDefaultChannels(appContext, new ChannelCallback() {
            @Override
            public void onData(Object data) {
                // The raw response is stored under the same "Channel" key that initView falls back
                // to, so the next start without in-memory channels shows this list.
                SharedPrefUtil.put("Channel", data.toString());
                ChannelResultBean resultBean = GsonUtil.parseDataByGson(data.toString(), ChannelResultBean.class);
                ArrayList<ChannelBean> channelArray = new ArrayList<>();
                if (resultBean != null && resultBean.channel != null) {
                    channelArray.addAll(resultBean.channel);
                }
                onChannelsUpdated(channelArray);
            }

            // On failure nothing changes, and the current channels and tabs stay as they were.
            @Override
            public void onError(String status, String message) {

            }
        });
    }

    UpdataLocalChannelReceiver updataLocalChannelReceiver;

    /**
     * 频道更新，部分刷新页面
     */
    public class UpdataLocalChannelReceiver extends BroadcastReceiver {

        /**
         * Handles "intent_updata_local_channel" by renaming one tab without rebuilding fragments.
         * "parameter_key" carries the new TopTabBean and "id" carries the old channel id. Nothing
         * happens if the bean is missing, has an empty id, or no channel matches.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            try {
                TopTabBean newTopTabBean =
                        (TopTabBean) intent.getSerializableExtra("parameter_key");
                if (newTopTabBean != null &&
                        !TextUtils.isEmpty(newTopTabBean.id)) {
                    String
                            oldConstantId =
                            intent.getStringExtra("id");
                    // Only the first match is changed. Example: ids [a, b, c] with old id "b" and
                    // a new bean (id "b2", title "X") give ids [a, b2, c] and "X" at titles index
                    // 1; that page's fragment keeps its old arguments.
                    for (int i = 0; i < channelList.size(); i++) {
                        if (channelList.get(i).id.equals(oldConstantId)) {
                            channelList.get(i).id = newTopTabBean.id;
                            channelList.get(i).title = newTopTabBean.title;
                            titles.set(i, newTopTabBean.title);
                            navigator.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The layout is inflated and the tabs are built only on the first call, with the spring layout
     * used when MainActivity.sSpringLayout is set. Later calls only rebind the cached rootView, so
     * pages and titles survive view destruction.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            if (MainActivity.sSpringLayout) {
                rootView = (ViewGroup) inflater.inflate(R.layout.home_fragment_spring_layout, null);
            } else {
                rootView = (ViewGroup) inflater.inflate(R.layout.home_fragment_layout, null);
            }
            // Binding has to come before initView, because initData reads every bound view.
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // Receivers are registered on the application context, so a broadcast is still delivered
        // while the view is gone until onDestroyView unregisters them.
        if (!receiversRegistered) {
                receiversRegistered = true;

                if (updataDotViewReceiver == null) {
                    updataDotViewReceiver = new UpdataDotViewReceiver();
                }
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("intent_updata_dotview");
                registerAppReceiver(updataDotViewReceiver, intentFilter);

                if (updataChannelReceiver == null) {
                    updataChannelReceiver = new UpdataChannelReceiver();
                }
                IntentFilter loginStateFilter = new IntentFilter();
                loginStateFilter.addAction("intent_logout_success");
                loginStateFilter.addAction("intent_login_success");
                registerAppReceiver(updataChannelReceiver, loginStateFilter);

                if (updataLocalChannelReceiver == null) {
                    updataLocalChannelReceiver = new UpdataLocalChannelReceiver();
                }

                IntentFilter localChannelFilter = new IntentFilter();
                localChannelFilter.addAction("intent_updata_local_channel");
                registerAppReceiver(updataLocalChannelReceiver, localChannelFilter);
        }
        return rootView;
    }

    /**
     * From Android 13 (TIRAMISU) on, the receiver is registered as not exported, so broadcasts
     * from other apps are not delivered to it; older versions use the two-argument call.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * Sets the spacer's height to the status bar height read by StatusBarUtils and gives it a
     * transparent background.
     */
    private void initStatusBarHeader() {
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) mStatusBarHeader
                .getLayoutParams();
        headerParams.height = StatusBarUtils.getStatusBarHeightByReflect(activity);
        mStatusBarHeader.setLayoutParams(headerParams);
        mStatusBarHeader.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initTitle() {

    }

    /**
     * Prefers the in-memory LejuApplication.channelList, and then channelList refers to that same
     * list object. Otherwise it parses the cached "Channel" JSON: no bean or no channel array
     * leaves channelList null, and a parse exception gives an empty list and so a pager with no
     * pages.
     */
    @Override
    protected void initView() {
        //取出频道头部列表
        if (LejuApplication.channelList.size() != 0) {
            channelList = LejuApplication.channelList;
        } else {
            String channel = SharedPrefUtil.get("Channel", "");
            try {
                ChannelResultBean resultBean = GsonUtil.parseDataByGson(channel, ChannelResultBean.class);
                if (resultBean != null && resultBean.channel != null) {
                    channelList = resultBean.channel;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                channelList = new ArrayList<>();
            }
        }
        initData();
    }

    /**
     * Builds the pager and tab strip from channelList. is_fix "2" maps to WebViewFragment and "3"
     * to LocalChannelFragment. Any other value maps to the class registered in
     * LejuApplication.fragmentClassMap under the channel's pinyin, or to CurrencyChannelFragment
     * when none is registered.
     */
    @Override
    protected void initData() {
        initStatusBarHeader();
        // With no channel data no adapter or navigator is created; the first onChannelsUpdated
        // then calls initData again to build them.
        if (channelList == null) {
            return;
        }
        // 初始化TabFragmentList
        List<BaseFragment2> fragmentList = new ArrayList<>();
        List<TopTabBean> tabs = new ArrayList<>();
        for (ChannelBean channelBean : channelList) {
            if (!TextUtils.isEmpty(channelBean.is_fix) && channelBean.is_fix.equals("2")) {
                tabs.add(new TopTabBean(channelBean.id, channelBean.title, WebViewFragment.class, channelBean.url));
            } else if (!TextUtils.isEmpty(channelBean.is_fix) && channelBean.is_fix.equals("3")) {
                // 本地资讯频道
                tabs.add(new TopTabBean(channelBean.id, channelBean.title, LocalChannelFragment.class,
                        channelBean.url));
            } else {
                Class<? extends BaseFragment2> fragmentClass = LejuApplication.fragmentClassMap.get(channelBean.pinyin);
                if (fragmentClass == null) {
                    fragmentClass = CurrencyChannelFragment.class;
                }

                tabs.add(new TopTabBean(channelBean.id, channelBean.title, fragmentClass, channelBean.url));
            }
        }

        titles.clear();
        for (TopTabBean tabBean : tabs) {
            try {
                titles.add(tabBean.title);
                // newInstance needs a public no-argument constructor; a class without one throws,
                // the exception is printed, and no fragment is added for that tab.
                BaseFragment2 fragment = (BaseFragment2) tabBean.titleClass.newInstance();

                // 将bundle传给fragment
                Bundle bundle = new Bundle();
                bundle.putSerializable("parameter_key", tabBean);

                fragment.setArguments(bundle);
                fragmentList.add(fragment);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pagerAdapter = new HomeFragmentPagerAdapter(appContext, fragmentList, getChildFragmentManager());
        // The off-screen limit equals the page count, so every channel fragment stays alive and
        // switching tabs never recreates one.
        view_pager.setOffscreenPageLimit(fragmentList.size());
        view_pager.setAdapter(pagerAdapter);

        if (MainActivity.sSpringLayout) {
            tab_layout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            tab_layout.setBackgroundColor(Color.WHITE);
        }
        navigator = new CommonNavigator(appContext);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int position) {
                // The navigator calls this for each position whenever it rebuilds titles,
                // including after notifyDataSetChanged, so new title views replace the old ones.
                currentTitleView = new ColorTransitionPagerTitleView(context);
                currentTitleView.setText(titles.get(position));
                currentTitleView.setTextSize(17);
                currentTitleView.setPadding(CommonUtils.dp2px(appContext, 8), 0, CommonUtils.dp2px(appContext, 8), 0);
                if (MainActivity.sSpringLayout) {
                    currentTitleView.setNormalColor(Color.parseColor("#ffffff"));
                    currentTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                } else {
                    currentTitleView.setNormalColor(Color.GRAY);
                    currentTitleView.setSelectedColor(Color.BLACK);
                }
                currentTitleView.setIsBoldText(true);

                // Matched by title text, not channel id; if several titles match, the last one
                // built is kept.
                if ("自选".equals(titles.get(position))) {
                    myChannelTitleView = currentTitleView;
                }

                currentTitleView.setOnClickListener(new View.OnClickListener() {
                    // Each title has its own listener, so the double-tap timing is tracked per
                    // title.
                    private long lastClickTime = 0;

                    @Override
                    public void onClick(View v) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A second tap on the same title within 1000 ms calls onRefresh2 on that
                        // page's fragment and resets the timer. Example: taps at 0 ms and 600 ms
                        // refresh the page, and a tap at 900 ms then counts as a first tap again.
                        if ((currentTimeMillis - lastClickTime) < 1000) {
                            // fragment 刷新
                            if (pagerAdapter != null) {
                                final List<? extends BaseFragment2> fragments =
                                        pagerAdapter.getFragments();
                                if (fragments != null && fragments.size() > position) {
                                    BaseFragment2 baseFragment2 = fragments.get(position);
                                    baseFragment2.onRefresh2();
                                }
                                lastClickTime = 0;
                            }
                            return;
                        }
                        lastClickTime = currentTimeMillis;
                        // Only a first tap switches pages and logs the channel event; a refreshing
                        // second tap returns before this.
                        view_pager.setCurrentItem(position);
                        try {
                            CyioUtils.getInstance().setEventObject("app_cj_home_channel_event", "channelname", titles.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                return currentTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setYOffset(10.5f * LejuApplication.density);
                indicator.setLineHeight(CommonUtils.dp2px(appContext, 5));
                if (MainActivity.sSpringLayout) {
                    indicator.setColors(Color.parseColor("#ffd800"));
                    indicator.setShader(false);
                } else {
                    indicator.setShader(true);
                }
                return indicator;
            }
        });
        tab_layout.setNavigator(navigator);
        // Forwards the pager's scroll and selection callbacks to the indicator, so the line and
        // title colours follow swipes.
        ViewPagerHelper.bind(tab_layout, view_pager);
        if (!MainActivity.sSpringLayout) { // 标题的阴影显示
            View topShadowView = new View(appContext);
            topShadowView.setBackgroundResource(R.drawable.shape_shadow_white);
            navigator.setShadowViews(topShadowView, null);
        }

        // The listener is added before the default page is chosen, so that selection reaches
        // onPageSelected and sets currentPosition.
        initListener();

        // Only when MainActivity.sSelectedTab is -1 does the first channel with
        // app_default_channel "1" become the current page; otherwise, or when no channel has that
        // flag, the current item is kept.
        if (MainActivity.sSelectedTab == -1) {
            for (int j = 0; j < channelList.size(); j++) {
                if ("1".equals(channelList.get(j).app_default_channel)) {
                    view_pager.setCurrentItem(j);
                    break;
                }
            }
        }
    }

    @Override
    protected void initListener() {
        // The ChannelPagerController singleton keeps this pager.
        ChannelPagerController.getInstance().setViewPager(view_pager);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                currentPosition = position;
                try {
                    // The page index is used as an index into channelList; a failed lookup is
                    // caught, and only the ChannelView event is skipped.
                    ChannelBean channelBean = channelList.get(position);
                    CyioUtils.getInstance().setEventObject("ChannelView", "ChannelName", channelBean.title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        qrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScanner();
            }
        });
    }

    /**
     * Unbinds the views and unregisters the receivers but keeps rootView, the adapter and the
     * fragments, so the next onCreateView only rebinds and registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached rootView is bound again in onCreateView when the view is recreated.
        unbinder.unbind();
        try {
            // The flag makes a second call skip unregistering, which would otherwise throw
            // IllegalArgumentException for receivers that are no longer registered.
            if (receiversRegistered) {
                if (updataDotViewReceiver != null) {
                    appContext.unregisterReceiver(updataDotViewReceiver);
                }

                if (updataChannelReceiver != null) {
                    appContext.unregisterReceiver(updataChannelReceiver);
                }

                if (updataLocalChannelReceiver != null) {
                    appContext.unregisterReceiver(updataLocalChannelReceiver);
                }

                receiversRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the view binding's click listeners. The channel button starts ChannelActivity with
     * the current page and request code 301, whose result onActivityResult handles; the search
     * area starts SearchActivity.
     */
    @OnClick({R.id.search_ll, R.id.channel_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.channel_button:
                Intent intent = new Intent(appContext, ChannelActivity.class);
                intent.putExtra("parameter_key", currentPosition);
                startActivityForResult(intent, 301);
                break;
            case R.id.search_ll:
                Intent searchIntent = new Intent(appContext, SearchActivity.class);
                startActivity(searchIntent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 301 is applied; a reply without the "parameter_key"
        // list passes null, which onChannelsUpdated ignores.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 301) {
            if (data != null) {
                ArrayList<ChannelBean> newChannelList = data.getParcelableArrayListExtra("parameter_key");
                onChannelsUpdated(newChannelList);
            }
        }
    }

    /**
     * 更新channel
     */
    public void onChannelsUpdated(ArrayList<ChannelBean> list) {
        // A null list is ignored, while an empty list clears every tab.
        if (list == null) {
            return;
        }

        //重新赋值channelList 集合
        LejuApplication.channelList.clear();
        // The shared application list is cleared and refilled in place rather than replaced, so
        // every holder of that object, channelList included, sees the new channels.
        LejuApplication.channelList.addAll(list);
        channelList = LejuApplication.channelList;

        // If no tabs were built yet, initData builds them while the views are bound; with the
        // views unbound, the channels are only stored.
        if (navigator == null || pagerAdapter == null) {
            if (view_pager != null) {
                initData();
            }
            return;
        }

        // Uses the same channel-to-fragment mapping as initData, and the two must be kept in step.
        List<TopTabBean> tabs = new ArrayList<>();
        for (ChannelBean channelBean : list) {
            if (!TextUtils.isEmpty(channelBean.is_fix) && channelBean.is_fix.equals("2")) {
                tabs.add(new TopTabBean(channelBean.id, channelBean.title, WebViewFragment.class,
                        channelBean.url));
            } else if (!TextUtils.isEmpty(channelBean.is_fix) && channelBean.is_fix.equals("3")) {
                // 本地资讯频道
                tabs.add(new TopTabBean(channelBean.id, channelBean.title, LocalChannelFragment.class,
                        channelBean.url));
            } else {
                Class<? extends BaseFragment2> fragmentClass =
                        LejuApplication.fragmentClassMap.get(channelBean.pinyin);
                if (fragmentClass == null) {
                    fragmentClass = CurrencyChannelFragment.class;
                }

                tabs.add(new TopTabBean(channelBean.id, channelBean.title, fragmentClass,
                        channelBean.url));
            }
        }
        // All new fragment instances replace the old ones, so every page loads its content again
        // after an update.
        List<BaseFragment2> fragments = new ArrayList<>();
        titles.clear();
        try {
            for (TopTabBean tabBean : tabs) {
                titles.add(tabBean.title);
                BaseFragment2 fragment = (BaseFragment2) tabBean.titleClass.newInstance();

                // 将bundle传给fragment
                Bundle bundle = new Bundle();
                bundle.putSerializable("parameter_key", tabBean);

                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

            // If any fragment fails to instantiate, the loop stops and neither the navigator nor
            // the adapter is updated.
            navigator.notifyDataSetChanged();
            pagerAdapter.setFragments(fragments);

            // Unlike initData, this ignores MainActivity.sSelectedTab and moves to the first
            // channel flagged app_default_channel "1", if there is one.
            for (int j = 0; j < list.size(); j++) {
                if ("1".equals(list.get(j).app_default_channel)) {
                    view_pager.setCurrentItem(j);
                    break;
                }
            }

        } catch (java.lang.IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden, a "Receiver_Play_Video" broadcast is sent through the app
        // context; showing it again sends nothing.
        if (appContext != null && hidden) {
            Intent intent = new Intent("Receiver_Play_Video");
            appContext.sendBroadcast(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends the same broadcast when the pager's visibility callback reports the fragment as
        // not visible.
        if (appContext != null && !isVisibleToUser) {
            Intent intent = new Intent("Receiver_Play_Video");
            appContext.sendBroadcast(intent);
        }
    }

    /**
     * Requests CAMERA through a PermissionHelper installed on the host BaseActivity and starts
     * CaptureActivity only from its onGranted callback. A host that is not a BaseActivity throws
     * ClassCastException, which is caught and printed, and then nothing opens.
     */
    public void openScanner() {
        try {
            final BaseActivity activity = (BaseActivity) this.activity;
            if (activity == null) {
                return;
            }

            activity.setHelper(new PermissionHelper(activity, new PermissionGrantListener() {
                @Override
                public void onGranted(com.tbruyelle.rxpermissions2.Permission permissionResult) {
                    Intent intent = new Intent(appContext, CaptureActivity.class);
                    startActivity(intent);
                }
            })).requestPermissions(new String[]{Manifest.permission.CAMERA});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
