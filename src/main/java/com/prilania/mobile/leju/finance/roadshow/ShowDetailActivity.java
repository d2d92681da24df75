/*
 * Shows one roadshow's detail screen: a video player or cover image at the top, a tab pager of
 * content pages below, and a bottom bar with comment and subscribe actions. The roadshow id comes
 * from the launching intent. loadDetail fetches the record into the introduction field, and its
 * completion callback runs updateContent for the player area and, on a full reset, setupTabs and
 * updateBottomBar. The fragments list is state shared by the page listener, the tab navigator and
 * result handling, and it is rebuilt only through clearTabs inside setupTabs. A successful login,
 * a posted reply or a delayed handler message trigger further loads or refreshes, while lifecycle
 * callbacks pause, resume and release the player.
 */
package com.prilania.mobile.leju.finance.roadshow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.UMengActivity;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.common.bean.TagBean;
import com.prilania.mobile.leju.finance.company.ui.BulletinFragment;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.company.ui.CompanyMoreNewsFragment;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.roadshow.bean.IntroductionBean;
import com.prilania.mobile.leju.finance.roadshow.superplayer.SuperPlayerGlobalConfig;
import com.prilania.mobile.leju.finance.roadshow.superplayer.SuperPlayerModel;
import com.prilania.mobile.leju.finance.roadshow.superplayer.SuperPlayerView;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.widget.MyScrollableLayout;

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

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 路演详情
 */
public class ShowDetailActivity extends UMengActivity implements Handler.Callback, SuperPlayerView.OnSuperPlayerViewCallback {

    /**
     * Page fragments in tab order. The page listener and the tab navigator index into this list by
     * position, and entries are cast to ScrollableHelper.ScrollableContainer, so each page type
     * put here must implement it or the cast throws.
     */
    List<BaseFragment2> fragments = new ArrayList<>();
    private Unbinder unbinder;
    private Context context;
    @BindView(R.id.fl_title)
    View fl_title;
    @BindView(R.id.header_title)
    TextView header_title;
    @BindView(R.id.tab_head)
    MagicIndicator tab_layout;
    @BindView(R.id.view_pager)
    CustomViewPager view_pager;

    @BindView(R.id.superVodPlayerView)
    SuperPlayerView mSuperPlayerView;//播放器布局
    @BindView(R.id.fl_player)
    View fl_player;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;

    @BindView(R.id.sl_container)
    MyScrollableLayout sl_container;
    @BindView(R.id.iv_lock)
    View iv_lock;
    @BindView(R.id.tv_lock)
    TextView tv_lock;
    @BindView(R.id.ll_lock)
    View ll_lock;
    @BindView(R.id.ll_lock_to_login)
    TextView ll_lock_to_login;

    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.common_ll)
    View common_ll;
    @BindView(R.id.bottom_comment)
    TextView bottom_comment;
    @BindView(R.id.subscribe)
    View subscribe;
    @BindView(R.id.subscribe_tv)
    View subscribe_tv;
    @BindView(R.id.subscribe_fl)
    View subscribe_fl;
    /**
     * Which view acts as the bottom action, subscribe or subscribe_fl, as chosen by
     * updateBottomBar; onPageSelected compares it against subscribe_fl to decide whether the bar
     * follows the selected page.
     */
    private View bottomActionView;

    /**
     * Request codes for startActivityForResult; requestSubscribe is also the what value of the
     * delayed refresh message that handleMessage handles.
     */
    private final int requestSubscribe = 100;
    private final int requestReply = 101;
    private final int requestLogin = 102;
    /**
     * Modes for loadDetail: resetPage shows the loading layout and rebuilds tabs and bottom bar,
     * while refreshPage only redraws the player area.
     */
    private final int resetPage = -1;
    private final int refreshPage = 1;

    /**
     * Main-looper handler with this activity as its callback; initData creates it before the first
     * load because updateContent posts to it.
     */
    private Handler handler;
    private String luyanId;
    private IntroductionBean introduction;
    /**
     * The pending detail request, kept so that a new load can cancel it.
     */
    private Call dataCall;
    private ShareUtils shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        setContentView(R.layout.activity_show_detail);
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setDirectionMode(1);
        // Views are bound after setContentView, so initData and everything it calls can use the
        // @BindView fields.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        // A missing intent or an empty id only shows a toast and returns, so the handler, the
        // listeners and the player config are then never set up.
        Intent intent = getIntent();
        if (intent == null) {
            Toast.makeText(this, "参数有误!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The roadshow id from the parameter_key extra is reused for the detail request and passed
        // on to the reply, subscribe and interaction screens.
        luyanId = intent.getStringExtra("parameter_key");
        if (TextUtils.isEmpty(luyanId)) {
            Toast.makeText(this, "参数有误!", Toast.LENGTH_SHORT).show();
            return;
        }
        // 准备handler
        handler = new Handler(Looper.getMainLooper(), this);
        // 设置播放器的宽高
        applyPlayerSize();
        // 获取路演数据
        loadDetail(resetPage);
        // 添加点击事件
        bindListeners();
        // 申请权限
        requestPermissions();
        // 配置播放器
        configurePlayer();
    }

    /**
     * Hides the player, the bottom bar, the lock overlay and the subscribe view so that only the
     * cover shows until data arrives, then sizes the player, cover and lock overlay to the full
     * screen width.
     */
    protected void applyPlayerSize() {
        // 隐藏播放器
        mSuperPlayerView.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        ll_lock.setVisibility(View.GONE);
        subscribe.setVisibility(View.GONE);
        cover.setVisibility(View.VISIBLE);

        // 设置宽高
        ViewGroup.LayoutParams params = mSuperPlayerView.getLayoutParams();
        params.width = LejuApplication.screenWidth;
        // Height follows a 1920:1080 ratio, so a 1920 wide screen gives 1080 and a 1280 wide one
        // gives 720.
        params.height = (int) ((LejuApplication.screenWidth * 1080 / 1920) + 0.5f);
        ViewGroup.LayoutParams coverParams = cover.getLayoutParams();
        coverParams.width = params.width;
        coverParams.height = params.height;
        ViewGroup.LayoutParams lockParams = ll_lock.getLayoutParams();
        lockParams.width = params.width;
        lockParams.height = params.height;
    }

    /**
     * 加载路演数据
     */
    protected void loadDetail(int type) {
        // Cancelling the earlier call keeps a slow older response from overwriting introduction
        // after a newer request was sent.
        if (dataCall != null && !dataCall.isCanceled()) {
            dataCall.cancel();
        }
        // Only a full reset shows the loading screen; the logo loading state is set up once, on
        // first use.
        if (type == resetPage) {
            if (!load_layout.isInitialized()) {
                load_layout.setInitLogoLoading();
            }
            load_layout.showLoading();
        }
        NewsHttpRequest request = new NewsHttpRequest(this, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // If the payload or its luyan_info object is missing, introduction keeps whatever
                // value it had before.
                JSONObject object = GsonUtil.parseDataObject(jsonObject);
                if (object == null) {
                    return;
                }
                JSONObject jsonIntroduction = object.optJSONObject("luyan_info");
                if (jsonIntroduction == null) {
                    return;
                }
                introduction = GsonUtil.parseDataByGson(jsonIntroduction, IntroductionBean.class);
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // The player area is redrawn on every load, but tabs and the bottom bar are
                // rebuilt and the loading layout hidden only on a reset, so a refreshPage load
                // leaves the current tab in place.
                updateContent();
                if (type == resetPage) {
                    setupTabs();
                    updateBottomBar();

                    if (load_layout != null) {
                        load_layout.hide();
                    }
                }
            }

            @Override
            public boolean onFailure(String msg, String errorData) {
                return false;
            }
        });
        request.addParam("luyan_id", luyanId);
        dataCall = request.sendRequest("v32/luyan/index");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The delayed message that updateContent posts for the state "3" notice arrives here and
        // refetches with refreshPage, leaving the tabs untouched.
        if (msg.what == requestSubscribe) {
            loadDetail(refreshPage);
        }
        return false;
    }

    /**
     * Wires the header, bottom bar, lock, subscribe and cover views to their handlers, and
     * registers the page listener that keeps the bottom bar and the scroll container in step with
     * the selected page.
     */
    protected void bindListeners() {

        // 绑定播放器回调
        mSuperPlayerView.setPlayerViewCallback(this);
        // 返回
        findViewById(R.id.header_back).setOnClickListener(v -> onBackClick(v));
        // 分享
        findViewById(R.id.header_share).setOnClickListener(v -> onShareClick(v));
        findViewById(R.id.bottom_icon).setOnClickListener(v -> onCompanyClick(v));
        // 拦截
        ll_bottom.setOnClickListener(v -> onBottomClick(v));
        // 拦截
        ll_lock.setOnClickListener(v -> onLockClick(v));
        // 登录
        ll_lock_to_login.setOnClickListener(v -> onLoginClick(v));
        // 评论
        bottom_comment.setOnClickListener(v -> onCommentClick(v));
        // 预约
        subscribe.setOnClickListener(v -> onSubscribeClick(v));
        subscribe_tv.setOnClickListener(v -> onSubscribeTextClick(v));
        // 封面
        cover.setOnClickListener(v -> onCoverClick(v));
        // Returning true from the touch listener consumes every touch on the cover.
        cover.setOnTouchListener((v, event) -> onCoverTouch(v, event));

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // When interaction sits with the tabs (show_hudong_pos "1") and show_hudong is "1"
                // or "2", the bottom bar appears only on the InteractFragment page.
                if (TextUtils.equals("1", introduction.show_hudong_pos)) {
                    if (TextUtils.equals(introduction.show_hudong, "2") || TextUtils.equals(introduction.show_hudong, "1")) {
                        if (fragments.get(position) instanceof InteractFragment) {
                            ll_bottom.setVisibility(View.VISIBLE);
                        } else {
                            ll_bottom.setVisibility(View.GONE);
                        }
                    }
                }
                // When the report action is shown through subscribe_fl, the bar appears only on
                // the IntroductionFragment page. This check runs after the one above, so on the
                // InteractFragment page the first check shows the bar and this one hides it again.
                if (TextUtils.equals(introduction.is_show_report, "1") && bottomActionView == subscribe_fl) {
                    if (fragments.get(position) instanceof IntroductionFragment) {
                        ll_bottom.setVisibility(View.VISIBLE);
                    } else {
                        ll_bottom.setVisibility(View.GONE);
                    }
                }

                // Points the scrollable layout at the selected page, so its header scrolling works
                // against that page's content.
                if (sl_container.getHelper() != null && fragments.size() > position) {
                    sl_container.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(position));
                }
                TabPagerAdapter adapter = (TabPagerAdapter) view_pager.getAdapter();
                if (adapter != null) {
                    // Each newly selected page is scrolled back to its top: AdapterViews by
                    // selection 0, ScrollViews by scrollTo and RecyclerViews by position 0. A page
                    // with no scrollable view is left as it is.
                    View currentView = ((ScrollableHelper.ScrollableContainer) adapter.getItems().get(position)).getScrollableView();
                    if (currentView == null) {
                        return;
                    }
                    try {
                        if (currentView instanceof AdapterView) {
                            ((AdapterView) currentView).setSelection(0);
                        } else if (currentView instanceof ScrollView) {
                            currentView.scrollTo(0, 0);
                        }
                        if (currentView instanceof RecyclerView) {
                            ((RecyclerView) currentView).scrollToPosition(0);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    // 返回
    private void onBackClick(View v) {
        onBackPressed();
    }

    // 分享
    private void onShareClick(View v) {
        showShareSheet();
    }

    private void onCompanyClick(View v) {
        // Without a usable company id (no record yet, an empty id, or "0"), a fixed in-app URI is
        // opened instead of the company page.
        if (introduction == null || TextUtils.isEmpty(introduction.company_id) || TextUtils.equals("0", introduction.company_id)) {
            IntentUtils.uriRedirectOperate(context, "lejufinance://hot_channel?channel_id=redian");
            return;
        }
        Intent intent = new Intent(context, CompanyDetailActivity.class)
                .putExtra("request_data", introduction.company_id);
        startActivity(intent);
    }

    private static void onBottomClick(View v) {

    }

    private static void onLockClick(View v) {

    }

    private void onLoginClick(View v) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Uses requestLogin so that a successful login triggers a full reload in onActivityResult.
        startActivityForResult(intent, requestLogin);
    }

    private void onCommentClick(View v) {
        // Does nothing until the detail has loaded; guests are sent to login, and logged-in users
        // go to ReplyActivity with the roadshow id and their user_identity.
        if (introduction == null) {
            return;
        }
        if (UserBean.getInstance().isLogin()) {
            Intent intent = new Intent(this, ReplyActivity.class);
            intent.putExtra("parameter_key", luyanId);
            intent.putExtra("type", introduction.user_identity);
            startActivityForResult(intent, requestReply);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, requestLogin);
        }
    }

    private void onSubscribeClick(View v) {
        // Both subscribe views open the same subscription screen for this roadshow under
        // requestSubscribe.
        Intent intent = new Intent(this, SubscribeActivity.class);
        intent.putExtra("parameter_key", luyanId);
        startActivityForResult(intent, requestSubscribe);
    }

    private void onSubscribeTextClick(View v) {
        Intent intent = new Intent(this, SubscribeActivity.class);
        intent.putExtra("parameter_key", luyanId);
        startActivityForResult(intent, requestSubscribe);
    }

    private static void onCoverClick(View v) {

    }

    private static boolean onCoverTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act: a login reloads everything with resetPage, and a posted
        // reply switches to the first InteractFragment page and refreshes it.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == requestLogin) {
            loadDetail(resetPage);
        } else if (requestCode == requestSubscribe) {
        } else if (requestCode == requestReply) {
            for (int i = 0; i < fragments.size(); i++) {
                BaseFragment2 fragment = fragments.get(i);
                if (fragment instanceof InteractFragment) {
                    view_pager.setCurrentItem(i);
                    ((InteractFragment) fragment).refreshData();
                    break;
                }
            }
        }
    }

    private void clearTabs() {
        // Pauses every old page, empties the shared list and notifies the adapter before detaching
        // it, so the pager and the navigator see zero pages before the new ones are added.
        try {
            for (BaseFragment2 baseFragment2 : fragments) {
                baseFragment2.onPause();
            }
            fragments.clear();
            if (view_pager.getAdapter() != null) {
                view_pager.getAdapter().notifyDataSetChanged();
            }
            view_pager.setAdapter(null);
            view_pager.setOffscreenPageLimit(0);
            view_pager.removeAllViews();
            view_pager.invalidate();
            if (tab_layout.getNavigator() != null) {
                tab_layout.getNavigator().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the pages from introduction.sign in tag order, then attaches a new adapter, a tab
     * navigator and the starting page. When there is no data or no tags it returns early and
     * leaves the old tabs in place.
     */
    private void setupTabs() {
        if (introduction == null) {
            return;
        }
        if (introduction.sign == null || introduction.sign.size() == 0) {
            return;
        }
        clearTabs();
        int defalutPage = 0;
        for (int i = 0; i < introduction.sign.size(); i++) {
            TagBean tagDetailBean = introduction.sign.get(i);
            // defalutPage takes the position that the next created page will get, and a later
            // selected tag wins; for tags jianjie and hudong with select "1", it becomes 1, the
            // interaction page.
            if (TextUtils.equals("1", tagDetailBean.select)) {
                defalutPage = fragments.size();
            }
            // Only the four known tag types create pages. An unknown type adds no page, so the
            // index of later tabs can differ from the page positions.
            if (TextUtils.equals("jianjie", tagDetailBean.type)) {
                IntroductionFragment introductionFragment = new IntroductionFragment();
                Bundle argument = new Bundle();
                argument.putString("name", tagDetailBean.name);
                argument.putParcelable("data", introduction);
                introductionFragment.setArguments(argument);
                fragments.add(introductionFragment);
            } else if (TextUtils.equals("hudong", tagDetailBean.type)) {
                InteractFragment introductionFragment = new InteractFragment();
                Bundle argument = new Bundle();
                argument.putString("name", tagDetailBean.name);
                argument.putString("parameter_key", luyanId);
                argument.putParcelable("data", introduction);
                introductionFragment.setArguments(argument);
                fragments.add(introductionFragment);
            } else if (TextUtils.equals("gonggao", tagDetailBean.type)) {
                BulletinFragment companyFragment = new BulletinFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("can_empty", false);
                arguments.putString("name", tagDetailBean.name);
                // The announcement and news pages take company_ids, not company_id.
                arguments.putString("code", introduction.company_ids);
                arguments.putString("company_id", introduction.company_ids);
                companyFragment.setArguments(arguments);
                fragments.add(companyFragment);
            } else if (TextUtils.equals("zixun", tagDetailBean.type)) {
                CompanyMoreNewsFragment fragment = new CompanyMoreNewsFragment();
                Bundle arguments = new Bundle();
                arguments.putString("topcolumn", "");
                arguments.putBoolean("can_empty", false);
                arguments.putString("name", tagDetailBean.name);
                arguments.putString("code", introduction.company_ids);
                fragment.setArguments(arguments);
                fragments.add(fragment);
            }
        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(context, fragments, getSupportFragmentManager());
        // The offscreen limit equals the page count, so every page stays alive once created
        // instead of being rebuilt on swipes.
        view_pager.setOffscreenPageLimit(fragments.size());
        view_pager.setAdapter(tabPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            int tabWidth = 0;

            @Override
            public int getCount() {
                // Reads the live fragments list, so the navigator reports zero tabs right after
                // clearTabs.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Tabs split the screen width evenly, computed once on the first title; a 1080
                // wide screen with 3 pages gives 360 per tab.
                if (tabWidth == 0 && getCount() != 0) {
                    tabWidth = LejuApplication.screenWidth / getCount();
                }
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(fragments.get(index).getTitle());
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_606366));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_323538));
                colorTransitionPagerTitleView.setIsBoldText(true);
                colorTransitionPagerTitleView.setOnClickListener(v -> onTabClick(index, v));
                colorTransitionPagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                return colorTransitionPagerTitleView;
            }

            private void onTabClick(int index, View v) {
                view_pager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setYOffset(LejuApplication.density * 7);
                indicator.setLineHeight(CommonUtils.dp2px(ShowDetailActivity.this.context, 5));
                indicator.setShader(true);
                return indicator;
            }
        });
        tab_layout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tab_layout, view_pager);
        // video_type 为 1 时 title和tab可收缩，否则不收缩
        sl_container.setFlingEnabled(TextUtils.equals("1", introduction.video_type));
        // A selected tag of an unknown type can leave defalutPage one past the last page. For
        // example, tags jianjie and an unknown selected tag give 1 with one page, which falls back
        // to 0.
        if (defalutPage >= fragments.size()) {
            defalutPage = 0;
        }
        view_pager.setCurrentItem(defalutPage);
        // Sets the scroll container for the starting page here, alongside the page listener.
        if (sl_container.getHelper() != null && !fragments.isEmpty()) {
            sl_container.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(defalutPage));
        }
    }

    /**
     * Chooses which of the comment row and the two subscribe views show, from show_hudong,
     * show_hudong_pos and is_show_report, and stores the chosen action view in bottomActionView
     * for onPageSelected.
     */
    private void updateBottomBar() {
        if (introduction == null) {
            return;
        }

        // All three are hidden first, so each reset starts from the same state and only the
        // branches below reveal views.
        subscribe.setVisibility(View.GONE);
        common_ll.setVisibility(View.GONE);
        subscribe_fl.setVisibility(View.GONE);

        // show_hudong "2" shows an active comment input and "1" a disabled one; any other value
        // hides the bar and moves the action to subscribe_fl.
        if (TextUtils.equals(introduction.show_hudong, "2")) {
            ll_bottom.setVisibility(View.VISIBLE);
            common_ll.setVisibility(View.VISIBLE);
            bottom_comment.setEnabled(true);
            bottomActionView = subscribe;
        } else if (TextUtils.equals(introduction.show_hudong, "1")) {
            ll_bottom.setVisibility(View.VISIBLE);
            common_ll.setVisibility(View.VISIBLE);
            bottom_comment.setEnabled(false);
            bottomActionView = subscribe;
        } else {
            ll_bottom.setVisibility(View.GONE);
            bottomActionView = subscribe_fl;
        }

        // Interaction placed with the tabs overrides the choice above: the bar starts hidden, and
        // the page listener shows it per page.
        if (TextUtils.equals("1", introduction.show_hudong_pos)) {
            ll_bottom.setVisibility(View.GONE);
            bottomActionView = subscribe_fl;
        }

        bottom_comment.setText(introduction.hudong_input_desc);
        // With the report flag set, the action view shows, and when it is subscribe_fl the bar is
        // forced visible to hold it; for example, show_hudong "0" with is_show_report "1" shows
        // the bar with only subscribe_fl in it.
        if (TextUtils.equals(introduction.is_show_report, "1")) {
            if (bottomActionView == subscribe_fl) {
                ll_bottom.setVisibility(View.VISIBLE);
            }
            bottomActionView.setVisibility(View.VISIBLE);
        } else {
            bottomActionView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the player area from introduction as a cover image, a lock or notice overlay, or
     * playback, chosen by video_type, category, user flags and state.
     */
    private void updateContent() {
        if (introduction == null) {
            return;
        }
        // video_type "1" shows only the cover and returns before the title and lock checks.
        if (TextUtils.equals("1", introduction.video_type)) {
            cover.setVisibility(View.VISIBLE);
            mSuperPlayerView.setVisibility(View.GONE);
            Glide.with(this).load(introduction.cover_url).centerCrop().into(cover);
            return;
        }
        header_title.setText(introduction.name);
        if (TextUtils.equals(introduction.category, "1")) {
            // The lock covers the player for category "1" when both user_identity and is_register
            // are "0".
            if (TextUtils.equals(introduction.user_identity, "0") && TextUtils.equals(introduction.is_register, "0")) {
                ll_lock.setVisibility(View.VISIBLE);
                // 当前是未登录状态，显示登录按钮，除此之外显示锁
                if (UserBean.getInstance().isLogin()) {
                    ll_lock_to_login.setVisibility(View.GONE);
                } else {
                    ll_lock_to_login.setVisibility(View.VISIBLE);
                }
            } else {
                ll_lock.setVisibility(View.GONE);
            }
        } else {
            ll_lock.setVisibility(View.GONE);
        }

        // State "2" without a video url, state "3" with a video_desc, and state "1" all show the
        // cover; state "3" with an empty video_desc falls through to playback.
        if (TextUtils.equals(introduction.state, "2") && TextUtils.isEmpty(introduction.video_url)) {
            cover.setVisibility(View.VISIBLE);
            mSuperPlayerView.setVisibility(View.GONE);
            Glide.with(this).load(introduction.cover_url).centerCrop().into(cover);
            return;
        } else if (TextUtils.equals(introduction.state, "3") && !TextUtils.isEmpty(introduction.video_desc)) {
            cover.setVisibility(View.VISIBLE);
            mSuperPlayerView.setVisibility(View.GONE);
            Glide.with(this).load(introduction.cover_url).centerCrop().into(cover);
            // The notice appears only when no lock overlay is up, and it schedules a refresh in 5
            // seconds; removing earlier messages keeps just one refresh pending. Since each
            // refresh runs this method again and resets the lock first, an unlocked roadshow that
            // stays in state "3" is refetched every 5 seconds.
            if (ll_lock.getVisibility() == View.GONE) {
                ll_lock.setVisibility(View.VISIBLE);
                tv_lock.setVisibility(View.VISIBLE);
                iv_lock.setVisibility(View.GONE);
                ll_lock_to_login.setVisibility(View.GONE);

                tv_lock.setText(introduction.video_desc);
                tv_lock.setTextSize(12);
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(requestSubscribe, 1000 * 5);
            }
            return;
        } else if (TextUtils.equals(introduction.state, "1")) {
            cover.setVisibility(View.VISIBLE);
            mSuperPlayerView.setVisibility(View.GONE);
            Glide.with(this).load(introduction.cover_url).centerCrop().into(cover);
        } else {
            // 播放
            cover.setVisibility(View.GONE);
            mSuperPlayerView.setVisibility(View.VISIBLE);
            // Playback needs introduction.video for the app id; without it the method ends once
            // the player view is shown.
            if (introduction.video == null) {
                return;
            }
            SuperPlayerModel model = new SuperPlayerModel();
            model.appId = introduction.video.liveid;
            model.title = introduction.name;
            model.url = introduction.video_url;
            model.cover = introduction.cover_url;
            // Mode argument: 3 while the lock overlay shows, 2 for state "2", otherwise 1.
            if (ll_lock.getVisibility() == View.VISIBLE) {
                mSuperPlayerView.playWithModel(model, 3);
            } else if (TextUtils.equals(introduction.state, "2")) {// 正在直播
                mSuperPlayerView.playWithModel(model, 2);
            } else {
                mSuperPlayerView.playWithModel(model, 1);
            }
        }
    }

    /**
     * Called by the player on entering full screen: the title, tabs and pages hide and the status
     * bar turns black and translucent; onStopFullScreenPlay restores each of these.
     */
    @Override
    public void onStartFullScreenPlay() {
        fl_title.setVisibility(View.GONE);
        tab_layout.setVisibility(View.GONE);
        view_pager.setVisibility(View.GONE);
        WindowUtils.setStatusBarColor(this, Color.BLACK);
        WindowUtils.setStatusBarDarkMode(this, false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onStopFullScreenPlay() {
        fl_title.setVisibility(View.VISIBLE);
        tab_layout.setVisibility(View.VISIBLE);
        view_pager.setVisibility(View.VISIBLE);
        WindowUtils.setStatusBarColor(this, Color.WHITE);
        WindowUtils.setStatusBarDarkMode(this, true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Settings are written into the shared SuperPlayerGlobalConfig instance, not into this
     * screen's player view.
     */
    private void configurePlayer() {
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // 开启悬浮窗播放
        prefs.enableFloatWindow = true;
        // 设置悬浮窗的初始位置和宽高
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        rect.x = 0;
        rect.y = 0;
        // The float window starts at the top left corner as an 810 by 540 box, a 3:2 shape.
        rect.width = 810;
        rect.height = 540;
        prefs.floatViewRect = rect;

        //播放内容的缓存大小
        prefs.maxCacheItem = 5;

        // 硬件加速
        prefs.enableHWAcceleration = true;

        // 图像渲染选择项
        prefs.renderMode = 1;
        // 播放器时移控制域名设置
        prefs.playShiftDomain = "liteavapp.timeshift.qcloud.com";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needSplash is cleared before the welcome screen opens, so one setting of the flag opens
        // it only once.
        if (LejuApplication.needSplash) {
            LejuApplication.needSplash = false;
            openWelcome(this);
        }
        // Only a player whose play state is 1 is resumed. Play mode 2 hides the system bars in
        // immersive sticky mode; otherwise the white status bar is restored.
        if (mSuperPlayerView.getPlayState() == 1) {
            mSuperPlayerView.onResume();
        }

        if (mSuperPlayerView.getPlayMode() == 2) {
            getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            WindowUtils.setStatusBarColor(this, Color.TRANSPARENT);
            WindowUtils.setStatusBarDarkMode(this, false);
        } else {
            WindowUtils.setStatusBarColor(this, Color.WHITE);
            WindowUtils.setStatusBarDarkMode(this, true);
        }
    }

    private void showShareSheet() {
        if (introduction == null) {
            return;
        }
        // The share helper is built on first use and then reused, with its channel listener set
        // only once.
        if (shareHelper == null) {
            shareHelper = new ShareUtils(this);
            shareHelper.setListener(channel -> onShareChannelSelected(channel));
        }
        shareHelper.showShareGrid1(introduction.share);
    }

    /**
     * Only the copy channel is handled here, and it copies share_url only when a share object
     * exists.
     */
    private void onShareChannelSelected(String channelId) {
        // 8 为复制链接
        if (introduction.share != null && TextUtils.equals(String.valueOf(8), channelId)) {
            StringUtils.copyClipboard(introduction.share.share_url);
        }
    }

    @Override
    public void onBackPressed() {
        // In play mode 2, back goes to the player instead of leaving the screen; otherwise
        // playback pauses before the default back handling.
        if (mSuperPlayerView.getPlayMode() == 2) {
            mSuperPlayerView.onBackPressed();
        } else {
            mSuperPlayerView.onPause();
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSuperPlayerView.onPause();
    }

    @Override
    protected void onStop() {
        mSuperPlayerView.onPause();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy and the views are unbound afterwards, so
        // the player view is still bound when it is released.
        mSuperPlayerView.release();
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void requestPermissions() {
        PermissionGrantListener listener = new PermissionGrantListener() {
            @Override
            public void onGranted(Permission permissionResult) {
            }
        };
        PermissionHelper p = new PermissionHelper(this, listener);
        // Camera and storage permissions are requested with the forced flag set; the grant
        // callback takes no action.
        p.requestPermissionsForced(true, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

}
