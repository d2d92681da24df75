/*
 * Runs the app's five-tab main screen. Tab clicks, AppEventHub tab-change events and the start
 * intent's showPageId extra all go through switchTab, which marks the tab's views selected, logs
 * the click and shows that tab's lazily built fragment while hiding the previous one. Start and
 * new intents are passed to IntentUtils redirects, and the first start also runs an XUpdate
 * version check. While the screen is resumed, a Timer polls the follow-message status, which
 * toggles the tab-one dot and is rebroadcast. The first poll also logs into IM, may read the
 * clipboard once and may show the push reminder. Unread push counts drive the tab-five badge
 * through AppEventHub.
 */
package com.prilania.mobile.leju.finance;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ralratra.chat.EIMManager;
import com.ralratra.chat.business.MessageObserver;
import com.ralratra.chat.utils.EIMSPData;
import com.ralratra.chat.utils.IMDeviceInfo;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.mobile.leju.finance.ad.AdConfig;
import com.prilania.mobile.leju.finance.ad.FirstEventOpenService;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.home.ui.HomeFragment;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.mine.ui.MineFragment;
import com.prilania.mobile.leju.finance.mine.ui.SettingsActivity;
import com.prilania.mobile.leju.finance.news.NewsDetailPreloader;
import com.prilania.mobile.leju.finance.optional.bean.OptioanalFollowStatusBean;
import com.prilania.mobile.leju.finance.optional.ui.FastNewsFragment;
import com.prilania.mobile.leju.finance.optional.ui.OptionalFragment;
import com.prilania.mobile.leju.finance.ranking.helper.RankingTabSelector;
import com.prilania.mobile.leju.finance.ranking.ui.DataFragment;
import com.prilania.mobile.leju.finance.ugc.ui.WriteArticleActivity;
import com.prilania.mobile.leju.finance.update.UpdatePrompter;
import com.prilania.mobile.leju.finance.update.UpdateVersionParser;
import com.prilania.mobile.leju.finance.util.ClipboardDataUtils;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.DeviceInfo;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ScanCodeActivityUtil;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.dialog.SettingRemindDialog;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Main tab host that AppEventHub notifies of tab switches (onChangeTab) and unread-count changes
 * (onIndexChanged); it registers itself in initData and unregisters in onDestroy.
 */
public class MainActivity extends BaseActivity implements AppEventHub.TabChangeListener, AppEventHub.IndexListener {

    public static int sSelectedTab = -1;
    /**
     * Read by the first poll; when false the clipboard is not checked, even on a first install.
     */
    public static boolean sAllowClipboardCheck = true;
    /**
     * Read by selectTab for the home tab: true sends the home refresh broadcast, while false skips
     * exactly one refresh and is set back to true at once.
     */
    public static boolean sHomeRefreshEnabled = true;
    /**
     * Path used by onActivityResult for request code 10010 and reset to empty there; empty means
     * nothing is pending.
     */
    public static String sPendingSourceFilePath = "";
    /**
     * When true, picks the spring layout and turns status-bar light mode off, both at start and
     * whenever the home tab is selected.
     */
    public static boolean sSpringLayout = false;

    private static String sLastMessage = "";

    /**
     * Fragment shown last; showFragment hides it before showing the next one, and null means
     * nothing has been added yet.
     */
    private Fragment currentFragment = null;
    /**
     * Tab view id from the showPageId extra, defaulting to tab_item_01; bindTabClicks shows this
     * tab once at start.
     */
    private int initialTabId;
    /**
     * Replaced on every startPolling call and cancelled by stopPolling, so at most one poll
     * schedule exists at a time.
     */
    private Timer pollTimer;
    /**
     * Stops poll requests from overlapping: set just before requestFollowStatus and cleared by
     * that request's onComplete or by stopPolling.
     */
    private boolean isRequestingFollowStatus = false;
    /**
     * Keeps the login/logout receiver registered at most once and tells onDestroy whether it must
     * be unregistered.
     */
    private boolean isReceiverRegistered = false;
    UpdataDotViewReceiver dotViewReceiver;

    @BindView(R.id.tab_item_01)
    View tab_item_01;
    @BindView(R.id.tab_item_02)
    View tab_item_02;
    @BindView(R.id.tab_item_03)
    View tab_item_03;
    @BindView(R.id.tab_item_04)
    View tab_item_04;
    @BindView(R.id.tab_item_05)
    View tab_item_05;
    /**
     * Dot on tab one, shown only while the follow-message status is "1".
     */
    @BindView(R.id.tab_item_01_num_text)
    View tab_item_01_num_text;

    AppEventHub tabPresenter;
    /**
     * Time of the back press that last showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    private String logTag = "MainActivity";

    /**
     * Opens LoginActivity, with CLEAR_TOP and SINGLE_TOP so an existing instance on the stack is
     * reused rather than stacked again.
     */
    public static void startLoginActivity(Context context, Intent returnIntent) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only the extras of returnIntent are copied, not its target component or action.
        if (returnIntent != null) {
            intent.putExtras(returnIntent);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return PageName.MainPage.pageName;
    }

    @Override
    protected int getLayoutId() {
        return sSpringLayout ? R.layout.activity_main_spring_layout : R.layout.activity_main_layout;
    }

    @Override
    protected void initData() {
        // Registration must happen before the first tab is shown so that tab and unread-count
        // events reach this activity.
        tabPresenter = AppEventHub.getInstance();
        tabPresenter.addIndexListener(this);
        tabPresenter.addTabChangeListener(this);
        // Must be read before initListener, because bindTabClicks switches to this id right away.
        initialTabId = getIntent().getIntExtra("showPageId", R.id.tab_item_01);

        LejuApplication.deviceImei = DeviceInfo.getIMEI(getApplicationContext());

        initListener();
        handleStartIntent();
        
        // Registers for login and logout broadcasts so the follow-message dot is fetched again
        // whenever the user changes.
        if (!isReceiverRegistered) {
            isReceiverRegistered = true;
            if (dotViewReceiver == null) {
                dotViewReceiver = new UpdataDotViewReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("intent_logout_success");
            filter.addAction("intent_login_success");
            context.registerReceiver(dotViewReceiver, filter);
        }
    }

    /**
     * Start-only work: pushes the current unread count to listeners, follows an adlink extra and
     * starts the update check.
     */
    private void handleStartIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            int unreadCount = MessageObserver.getInstance().getUnReadPushNum();
            // A count of zero is not dispatched here, so the badge keeps whatever state it already
            // has.
            if (unreadCount > 0) {
                tabPresenter.dispatchIndex(unreadCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String adLink = intent.getStringExtra("adlink");
        if (!TextUtils.isEmpty(adLink)) {
            IntentUtils.uriRedirectOperate(this, adLink);
        }

        try {
            // The version check goes to a relative endpoint and uses UpdateVersionParser to read
            // the reply and UpdatePrompter to show it. The checker overrides only call super, and
            // any exception while building the check is printed and dropped.
            XUpdate.newBuild(this).updateUrl("v32/version/getNewVersion").updateChecker(new DefaultUpdateChecker() {
                @Override
                public void onBeforeCheck() {
                    super.onBeforeCheck();
                }

                @Override
                public void onAfterCheck() {
                    super.onAfterCheck();
                }
            }).updateParser(new UpdateVersionParser()).updatePrompter(new UpdatePrompter(this)).update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // Sets the status bar first; bindTabClicks then also shows the initial tab.
        StatusBarUtils.setStatusBarTransparent(this);
        if (sSpringLayout) {
            StatusBarUtils.setStatusBarLightMode(this, false);
        } else {
            StatusBarUtils.setStatusBarLightMode(this, true);
        }
        bindTabClicks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the fragment manager restores no
        // fragments saved by an earlier instance, so the tabs are built fresh.
        super.onCreate(null);
        Tracker.setUid(UserBean.getInstance().userid);
        LejuApplication.mainActivityVisible = true;
        LejuApplication.needSplash = false;

        // A wx_source extra takes priority. Otherwise the whole intent is tried both as an app
        // deep link and as a web link.
        String wuxian = getIntent().getStringExtra("wx_source");
        if (!TextUtils.isEmpty(wuxian)) {
            IntentUtils.uriRedirectOperate(context, wuxian);
        } else {
            IntentUtils.uriRedirectOperate(this, getIntent());
            IntentUtils.uriWebLinkRedirectOperate(this, getIntent());
        }
        NewsDetailPreloader.init(this);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        LejuApplication.needSplash = false;
        if (newIntent != null) {
            String wuxianSource = newIntent.getStringExtra("wx_source");
            String comFrom = newIntent.getStringExtra("source_com_from");
            // Checked in order: source_com_from "welcom" opens the hot channel, then wx_source,
            // then the whole-intent redirects; a null intent does nothing.
            if ("welcom".equals(comFrom)) {
                IntentUtils.uriRedirectOperate(this, "lejufinance://hot_channel?channel_id=redian");
            } else if (!TextUtils.isEmpty(wuxianSource)) {
                IntentUtils.uriRedirectOperate(context, wuxianSource);
            } else {
                IntentUtils.uriRedirectOperate(this, newIntent);
                IntentUtils.uriWebLinkRedirectOperate(this, newIntent);
            }
        }
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void onIndexChanged(int count) {
        if (count > 0) {
            tab_item_05.findViewById(R.id.main_tab_num_text).setVisibility(View.VISIBLE);
        } else {
            tab_item_05.findViewById(R.id.main_tab_num_text).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStatusChanged(int status) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The badge is also set directly here, because dispatchIndex is only called for counts
            // above zero and would never hide it.
            int unreadCount = MessageObserver.getInstance().getUnReadPushNum();
            if (unreadCount > 0) {
                tabPresenter.dispatchIndex(unreadCount);
            }
            if (unreadCount > 0) {
                tab_item_05.findViewById(R.id.main_tab_num_text).setVisibility(View.VISIBLE);
            } else {
                tab_item_05.findViewById(R.id.main_tab_num_text).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Polling runs only between onResume and onPause.
        startPolling();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the timer so no polls or first-run work happen while the screen is in the
        // background.
        stopPolling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unhooks from the AppEventHub singleton so it no longer calls back into this destroyed
        // activity.
        tabPresenter.removeIndexListener(this);
        tabPresenter.removeTabChangeListener(this);
        LejuApplication.mainActivityVisible = false;
        try {
            // The flag is cleared even if unregistering throws, so a later attempt does not
            // unregister again.
            if (isReceiverRegistered) {
                if (dotViewReceiver != null) {
                    context.unregisterReceiver(dotViewReceiver);
                }
                isReceiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and never reaches super, so the activity only closes
        // through exitAppOnDoubleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAppOnDoubleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Exits only when back is pressed twice within two seconds.
    public void exitAppOnDoubleBack() {
        long now = System.currentTimeMillis();
        // Example: a press at 10,000 ms shows the toast and is recorded; a press at 11,500 (gap
        // 1,500) exits; a press at 12,500 instead (gap 2,500) shows the toast again and restarts
        // the window.
        if (now - lastBackPressTime > 2000L) {
            ToastUtils.getInstance().showToast(getApplicationContext(), "再按一次\"退出\"程序");
            lastBackPressTime = now;
        } else {
            // The close-event service is started before System.exit ends the whole process, not
            // just this activity.
            finish();
            FirstEventOpenService.start(getApplicationContext(), "tag_firstClose", AdConfig.firstCloseFlag);
            System.exit(0);
        }
    }

    /**
     * All five tabs share one listener that switches by view id; the last line shows the initial
     * tab.
     */
    private void bindTabClicks() {
        tab_item_01.setOnClickListener(tabClickListener);
        tab_item_02.setOnClickListener(tabClickListener);
        tab_item_03.setOnClickListener(tabClickListener);
        tab_item_04.setOnClickListener(tabClickListener);
        tab_item_05.setOnClickListener(tabClickListener);
        switchTab(initialTabId);
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's id is the tab id that TabFragment.fromTabId and selectTab expect.
            switchTab(v.getId());
        }
    };

    /**
     * Updates the tab bar first, then shows the fragment cached for that tab; the fragment tag is
     * the tab id as a decimal string.
     */
    public Fragment switchTab(int tabId) {
        selectTab(tabId);
        TabFragment tab = TabFragment.fromTabId(tabId);
        Fragment targetFragment = tab.getFragment();
        showFragment(currentFragment, targetFragment, String.valueOf(tabId));
        return targetFragment;
    }

    /**
     * Adds the target fragment to content_layout the first time it is shown and after that only
     * hides or shows it, so each tab keeps its state; a null target changes nothing.
     */
    public void showFragment(Fragment currentFragment, Fragment targetFragment, String tag) {
        if (targetFragment == null) {
            return;
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment is already in the manager, either by instance or by tag, so no second
            // add is needed in the hide/show path.
            if (targetFragment.isAdded() || getSupportFragmentManager().findFragmentByTag(tag) != null) {
                if (currentFragment == null) {
                    transaction.add(R.id.content_layout, targetFragment, tag).show(targetFragment).commit();
                } else {
                    transaction.hide(currentFragment).show(targetFragment).commit();
                }
            } else {
                // Running pending transactions before and after the add makes the add take effect
                // at once, so the next call sees it through isAdded or findFragmentByTag and takes
                // the hide/show path.
                getSupportFragmentManager().executePendingTransactions();
                if (currentFragment == null) {
                    transaction.add(R.id.content_layout, targetFragment, tag).show(targetFragment).commit();
                } else {
                    transaction.hide(currentFragment).add(R.id.content_layout, targetFragment, tag).show(targetFragment).commit();
                }
                getSupportFragmentManager().executePendingTransactions();
            }
            // Updated only after a successful commit; if an exception is thrown, the previous
            // fragment stays current.
            this.currentFragment = targetFragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearTabStates() {
    }

    /**
     * Clears all five tabs, then marks the chosen one and records its ranking position (1 to 5),
     * its click event and its status-bar mode; an id that matches no tab leaves every tab
     * unselected.
     */
    public void selectTab(int tabId) {
        setTabSelected(tab_item_01, false);
        setTabSelected(tab_item_02, false);
        setTabSelected(tab_item_03, false);
        setTabSelected(tab_item_04, false);
        setTabSelected(tab_item_05, false);
        clearTabStates();

        switch (tabId) {
            case R.id.tab_item_01: {
                RankingTabSelector.getInstance().setPosition(1);
                CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_FLASH_TABBAR_CLICK, "TabName", "首页");
                setTabSelected(tab_item_01, true);
                if (sSpringLayout) {
                    StatusBarUtils.setStatusBarLightMode(this, false);
                } else {
                    StatusBarUtils.setStatusBarLightMode(this, true);
                }
                // Example: if sHomeRefreshEnabled is false, this tap sends no refresh and turns
                // the flag back on, so the next home tap with the network up sends the broadcast.
                if (sHomeRefreshEnabled) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        Intent refreshIntent = new Intent("com.prilania.mobile.leju.finance.updatahomehotfragmentreciver");
                        context.sendBroadcast(refreshIntent);
                    }
                } else {
                    sHomeRefreshEnabled = true;
                }
                break;
            }
            case R.id.tab_item_02: {
                RankingTabSelector.getInstance().setPosition(2);
                setTabSelected(tab_item_02, true);
                CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_FLASH_TABBAR_CLICK, "TabName", "快讯");
                StatusBarUtils.setStatusBarLightMode(this, true);
                break;
            }
            case R.id.tab_item_03: {
                RankingTabSelector.getInstance().setPosition(3);
                setTabSelected(tab_item_03, true);
                CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_FLASH_TABBAR_CLICK, "TabName", "自选");
                StatusBarUtils.setStatusBarLightMode(this, true);
                break;
            }
            case R.id.tab_item_04: {
                RankingTabSelector.getInstance().setPosition(4);
                setTabSelected(tab_item_04, true);
                CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_FLASH_TABBAR_CLICK, "TabName", "数据");
                StatusBarUtils.setStatusBarLightMode(this, true);
                break;
            }
            case R.id.tab_item_05: {
                StatusBarUtils.setStatusBarLightMode(this, true);
                RankingTabSelector.getInstance().setPosition(5);
                setTabSelected(tab_item_05, true);
                CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_FLASH_TABBAR_CLICK, "TabName", "我的");
                break;
            }
        }
    }

    /**
     * Expects each tab to be a ViewGroup whose child 0 is a ViewGroup holding the icon and whose
     * child 1 is the label; views that are not ViewGroups are left untouched.
     */
    private void setTabSelected(View tabView, boolean selected) {
        if (tabView instanceof ViewGroup) {
            ViewGroup tabGroup = (ViewGroup) tabView;
            View iconWrapper = tabGroup.getChildAt(0);
            ViewGroup iconGroup = (ViewGroup) iconWrapper;
            View icon = iconGroup.getChildAt(0);
            icon.setSelected(selected);
            View label = tabGroup.getChildAt(1);
            label.setSelected(selected);
            if (selected) {
                // Pulses the icon wrapper from scale 1.0 up to 1.1 and back to 1.0 over 1,000 ms,
                // on selection only.
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f, 1.0f);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f, 1.0f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(iconWrapper, scaleX, scaleY);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(1000L);
                animator.start();
            }
        }
    }

    @Override
    public void onChangeTab(int index) {
        Logger.debug("---onChangeTab---" + index);
        switchTab(index);
    }

    /**
     * True until the first poll's UI-thread work has finished; that work is meant to run once per
     * activity instance.
     */
    private boolean isFirstPoll = true;

    // Polls the follow-message status; the first run also logs into IM and may show the push reminder.
    private void startPolling() {
        // Cancels any earlier schedule so resuming twice does not leave two timers running.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        pollTimer = new Timer();
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it checks the activity's state before doing any
                // work.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (isFirstPoll) {
                    // First-run work goes to the UI thread because it may show a dialog and read
                    // the clipboard.
                    runOnUiThread(() -> {
                        try {
                            // IM login, only when not already logged in: a logged-in user with an
                            // IM id uses that id; everyone else uses the device unique id.
                            if (!EIMManager.INST.getLoginState()) {
                                if (UserBean.getInstance().isLogin()) {
                                    if (!TextUtils.isEmpty(UserBean.getInstance().getIMUserid())) {
                                        EIMManager.INST.login(UserBean.getInstance().getIMUserid());
                                    } else {
                                        EIMManager.INST.login(IMDeviceInfo.getUniqueID());
                                    }
                                } else {
                                    EIMManager.INST.login(IMDeviceInfo.getUniqueID());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The clipboard is read only while "isFirstInstall" is unset. Writing
                            // "noFirst" right after makes this a one-time check per install, even
                            // when the other conditions skipped the read.
                            if (TextUtils.isEmpty(SharedPrefUtil.get("isFirstInstall", "")) && sAllowClipboardCheck && !ScanCodeActivityUtil.isHasDeal) {
                                ClipboardDataUtils.clipboardData(context);
                            }
                            SharedPrefUtil.put("isFirstInstall", "noFirst");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showPushReminderDialog();
                        isFirstPoll = false;
                    });
                }
                try {
                    // Skips this tick if an earlier request has not completed yet.
                    if (isRequestingFollowStatus) {
                        return;
                    }
                    isRequestingFollowStatus = true;
                    requestFollowStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000L, StringConstants.SHARE_UPDATE_INTERVAL);
    }

    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        // Clearing the flag here means a request still in flight when the screen pauses does not
        // block the first poll after resuming.
        isRequestingFollowStatus = false;
    }

    /**
     * On a login or logout broadcast, fetches the follow status at once; this path skips the
     * isRequestingFollowStatus check.
     */
    public class UpdataDotViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestFollowStatus();
        }
    }

    /**
     * Shows the notification-settings reminder only when push is off, and then at most once every
     * 7 days.
     */
    public void showPushReminderDialog() {
        try {
            if (EIMSPData.isReceivePush()) {
                return;
            }
            String currentTime = String.valueOf(TimeUtils.getCurrDateString());
            // "0" is the default meaning the reminder has never been shown.
            String lastTime = SharedPrefUtil.get("msg_setting_isRemind_last_time", "0");
            int daysDiff = TimeUtils.differentDaysByMillisecond(lastTime, currentTime, 1);
            // Example: with push off, the dialog shows if it has never been shown or if 7 or more
            // days have passed; at 6 days it does not.
            if ("0".equals(SharedPrefUtil.get("msg_setting_isRemind_last_time", "0")) || daysDiff >= 7) {
                SettingRemindDialog dialog = new SettingRemindDialog(this);
                dialog.setToSettingClickListener(v -> openSettingsFromDialog(dialog, v));
                dialog.show();
                // The time is saved when the dialog is shown, so a dismissed dialog waits another
                // 7 days as well.
                SharedPrefUtil.put("msg_setting_isRemind_last_time", currentTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens SettingsActivity and then closes the reminder dialog.
     */
    private void openSettingsFromDialog(SettingRemindDialog dialog, View v) {
        Intent settingsIntent = new Intent(context, SettingsActivity.class);
        startActivity(settingsIntent);
        dialog.dismiss();
    }

    /**
     * Posts the follow-message status request. On success it sets the tab-one dot and broadcasts
     * intent_updata_dotview with type 1 or 0 so other screens can match it.
     */
    private void requestFollowStatus() {
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Replies that arrive after the activity is finishing or destroyed are ignored, so
                // no views are touched then.
                if (MainActivity.this.isDestroyed() || MainActivity.this.isFinishing()) {
                    return;
                }
                OptioanalFollowStatusBean bean = GsonUtil.parseDataByGson(getDataObjectFromResponse(jsonObject), OptioanalFollowStatusBean.class);
                Intent dotIntent = new Intent("intent_updata_dotview");
                // Only message_status "1" shows the dot; a parse result of null or any other value
                // hides it.
                if (bean != null && "1".equals(bean.message_status)) {
                    tab_item_01_num_text.setVisibility(View.VISIBLE);
                    dotIntent.putExtra("type", 1);
                } else {
                    tab_item_01_num_text.setVisibility(View.GONE);
                    dotIntent.putExtra("type", 0);
                }
                MainActivity.this.context.sendBroadcast(dotIntent);
            }

            @Override
            public void onComplete() {
                // Clears the overlap guard so the next poll tick can send a request again.
                isRequestingFollowStatus = false;
            }

            @Override
            public boolean onFailure(String statusCode, String message) {
                return true;
            }
        };
        NewsHttpRequest request = new NewsHttpRequest(context, handler);
        request.post("v32/userfollow/getFollowMegStatus");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10010) {
            if (!TextUtils.isEmpty(sPendingSourceFilePath)) {
                if (!UserBean.getInstance().isVipEditor()) {
                    ToastUtils.getInstance().showToast(context, "抱歉，您无此权限！");
                    return;
                }
                Intent writeIntent = new Intent();
                writeIntent.setClass(context, WriteArticleActivity.class);
                writeIntent.putExtra("source", "3");
                writeIntent.putExtra("sourceFilePath", sPendingSourceFilePath);
                startActivity(writeIntent);
            }
            // Resets the pending path after any successful result for 10010, even when the path
            // was empty.
            sPendingSourceFilePath = "";
        }
    }

    /**
     * Maps each tab view id to its fragment class. Each enum constant caches one fragment instance
     * for the life of the process, shared by every MainActivity instance.
     */
    private enum TabFragment {
        Home(R.id.tab_item_01, HomeFragment.class),
        FastNews(R.id.tab_item_02, FastNewsFragment.class),
        Optional(R.id.tab_item_03, OptionalFragment.class),
        FinanceData(R.id.tab_item_04, DataFragment.class),
        Mine(R.id.tab_item_05, MineFragment.class);

        private final int tabId;
        private final Class<? extends Fragment> fragmentClass;
        private Fragment fragmentInstance;

        TabFragment(int tabId, Class<? extends Fragment> fragmentClass) {
            this.tabId = tabId;
            this.fragmentClass = fragmentClass;
        }

        /**
         * Linear search over the five constants; an unknown id falls back to Home.
         */
        public static TabFragment fromTabId(int tabId) {
            for (TabFragment tab : values()) {
                if (tab.tabId == tabId) {
                    return tab;
                }
            }
            return Home;
        }

        /**
         * Creates the fragment by reflection on first use and returns the same instance after
         * that.
         */
        public Fragment getFragment() {
            if (fragmentInstance == null) {
                try {
                    fragmentInstance = fragmentClass.newInstance();
                    // Only the data tab's fragment gets arguments, with request_flag set to false.
                    if (FinanceData.equals(this)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("request_flag", false);
                        fragmentInstance.setArguments(bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If creation fails, a blank Fragment is cached instead so showFragment still
                    // has something to show.
                    fragmentInstance = new Fragment();
                }
            }
            return fragmentInstance;
        }
    }

    /**
     * Maps each tab view id to its selected and normal icons, text color selector and title
     * string.
     */
    public enum TabResourse {
        Home(R.id.tab_item_01, R.mipmap.tab_item_home_f, R.mipmap.tab_item_home_d, R.color.home_tab_selector, R.string.bottom_tab_text_home),
        FastNews(R.id.tab_item_02, R.mipmap.tab_item_optional_f, R.mipmap.tab_item_optional_d, R.color.home_tab_selector, R.string.bottom_tab_text_fast_news),
        Optional(R.id.tab_item_03, R.mipmap.tab_item_financelist_f, R.mipmap.tab_item_financelist_d, R.color.home_tab_selector, R.string.tab_optional),
        FinanceData(R.id.tab_item_04, R.mipmap.tab_item_financelist_f, R.mipmap.tab_item_financelist_d, R.color.home_tab_selector, R.string.bottom_tab_text_financelist),
        Mine(R.id.tab_item_05, R.mipmap.tab_item_mine_f, R.mipmap.tab_item_mine_d, R.color.home_tab_selector, R.string.bottom_tab_text_mine);

        public final int tabId;
        public final int iconSelectedRes;
        public final int iconNormalRes;
        public final int textColorRes;
        public final int titleRes;

        TabResourse(int tabId, int iconSelectedRes, int iconNormalRes, int textColorRes, int titleRes) {
            this.tabId = tabId;
            this.iconSelectedRes = iconSelectedRes;
            this.iconNormalRes = iconNormalRes;
            this.textColorRes = textColorRes;
            this.titleRes = titleRes;
        }
    }
}
