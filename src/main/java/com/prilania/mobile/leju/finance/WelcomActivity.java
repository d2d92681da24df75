/*
 * Runs the launch screen, taking the app from privacy consent through permissions, location and an
 * optional splash ad to MainActivity. onCreate shows a consent dialog or goes straight to
 * startWithPermissionCheck, and initAfterPermission then starts two paths at once: a delayed
 * main-page message on WelcomeHandler and a location lookup. When the location lookup finishes, a
 * message to the handler fetches the ad. A ready ad cancels the pending main jump and starts a
 * per-second countdown instead. The fields jumped, adReady, countdown and intent are shared by the
 * click handler, the Glide callback and the handler, and cancelTimers empties the message queue
 * before any manual exit.
 */
package com.prilania.mobile.leju.finance;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.request.target.Target;
import com.imageloader.GlideHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.prilania.mobile.leju.finance.ad.AdConfig;
import com.prilania.mobile.leju.finance.ad.AdManager;
import com.prilania.mobile.leju.finance.ad.FirstEventOpenService;
import com.prilania.mobile.leju.finance.ad.bean.AdStartBean;
import com.prilania.mobile.leju.finance.channel.api.ChannelApi;
import com.prilania.mobile.leju.finance.channel.api.ChannelCallback;
import com.prilania.mobile.leju.finance.channel.bean.ChannelResultBean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.LJNetworkReceiver;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.util.ADDataCollectionUtil;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.DeviceInfo;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.view.dialog.ConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 启动页
 */
public class WelcomActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * 启动页启动后，0为跳转到主页，1为倒计时，2为跳转到新手引导
     */
    private WelcomeHandler handler;
    /**
     * The MainActivity intent built in scheduleMainJump; ad clicks add an adlink extra to it
     * before starting it, while the countdown and jumpToMain build a fresh one.
     */
    private Intent intent = null;
    //Splash默认显示时间
    private int splashDelay = 2500;
    //进行倒计时需要的参数
    private int countdown = 3;
    //判断是否跳转到主页
    private boolean jumped = false;
    //是否显示外链广告
    private Boolean asShown = false;
    private ImageView adImage;
    private LinearLayout jumpLayout;
    private TextView secondsText;
    /**
     * Set by showAdInfo when an ad_info entry has params; onClick reads its link, type and
     * mini-program fields.
     */
    private AdStartBean.ADInfoBean.ParamsBean adParams;
    /**
     * First as_info entry, kept so a click on the external ad can open its jump_url.
     */
    private AdStartBean.ASInfoBean asInfo;
    private GlideHelper glideHelper;
    /**
     * Kept only so onDestroy can cancel the ad request still in flight.
     */
    private Call adCall;
    /**
     * Pixel bottom margin for the ad image, computed once in initViews and applied by
     * updateAdLayout.
     */
    private int bottomMargin;

    /**
     * Compared with screenHeight, which is normalized to a 1080-pixel width, to choose between the
     * ad's two image sizes.
     */
    private final int largeScreenThreshold = 2200;
    private int screenHeight;

    /**
     * Stays null when the launch intent lacks the extra, and TextUtils.isEmpty treats that like an
     * empty value.
     */
    private String sourceFrom = "";

    /**
     * Becomes true only in glideCallback.onShown, so the ad cannot be clicked before its image has
     * been displayed.
     */
    private boolean adReady = false;
    /**
     * Guards fetchStartAd against overlapping requests and is cleared in onComplete.
     */
    private boolean requesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new WelcomeHandler(this);

        /**
         * 被带到前台时直接结束
         */
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // From API 28 the window is drawn under a translucent status bar and into the display
        // cutout on short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 沉浸式状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置全面屏
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        if (getIntent() != null) {
            sourceFrom = getIntent().getStringExtra("source_com_from");
        }
        setContentView(R.layout.activity_welcome);
        initViews();

        // An empty stored value means consent has not been recorded, so the ConfirmDialog must be
        // answered first.
        String oldValue = SharedPrefUtil.get("leju_first_user_privacy", "");
        if ("".equals(oldValue)) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setChoiceListener(result -> {
                // Choice 0 only opens the reminder dialog, and the launch flow does not continue
                // from it. Any other choice initializes the SDKs and channel list before asking
                // for permissions.
                if (result == 0) {
                    showPrivacyDialog();
                } else {
                    AppInitializer.initSpeech();
                    AppInitializer.initSdk();
                    loadChannelList();
                    startWithPermissionCheck();
                }
            });
            dialog.show();
        } else {
            startWithPermissionCheck();
        }
    }

    /**
     * permission
     */

    public void startWithPermissionCheck() {
        // Runtime permissions exist only from API 23; older devices go straight to initialization.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            initAfterPermission();
        }
    }

    /**
     * 获得全部权限后，初始化应用
     */
    public void initAfterPermission() {
        // The IMEI is read only after the permission request has passed, and the location request
        // and the timed main jump then run in parallel.
        LejuApplication.deviceImei = DeviceInfo.getIMEI(getApplicationContext());
        requestLocation();
        scheduleMainJump();
    }

    /**
     * 请求应用所需权限
     */
    private void requestPermissions() {
        // The permission prompt is skipped when the last recorded grant is less than 24 hours
        // (86,400,000 ms) old. For example, a grant stored 10 hours ago gives 36,000,000 ms and
        // goes straight to initAfterPermission, while a stored time of 0 always prompts.
        long historyTime = SharedPrefUtil.get("leju_permission_request_time", 0L);
        long currentTime = System.currentTimeMillis();
        Logger.info("historyTime========" + historyTime);
        Logger.info("currentTime========" + currentTime);
        //判断是否已经授权
        if (historyTime != 0 && currentTime - historyTime <= 1000 * 60 * 60 * 24) {
            initAfterPermission();
        } else {
            new PermissionHelper(this, new PermissionGrantListener() {
                @Override
                public void onGranted(Permission result) {
                    SharedPrefUtil.put("leju_permission_request_time", currentTime);
                    initAfterPermission();
                }
            }).requestPermissionsForced(true, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE});
        }
    }

    /**
     * 定时跳到主页面
     */
    private void scheduleMainJump() {
        // Built here so the skip button and message 0 have a target even when no ad is shown.
        intent = new Intent(getApplicationContext(), MainActivity.class);
        if (!TextUtils.isEmpty(sourceFrom)) {
            intent.putExtra("source_com_from", "welcom");
        }
        // A stored kick flag clears the user's data once and is then reset.
        if (SharedPrefUtil.get("kick", false)) {
            UserBean.getInstance().clean();
            SharedPrefUtil.put("kick", false);
        }
        // Without a network the splash waits only 500 ms, since no ad can load. Otherwise it waits
        // splashDelay (2500 ms), which is the window the ad has to reach onShown before message 0
        // opens the main page.
        if (LJNetworkReceiver.getNetworkType(this) == LJNetworkReceiver.NETWORK_NONE) {
            handler.sendEmptyMessageDelayed(0, 500);//延时500ms
        } else {
            handler.sendEmptyMessageDelayed(0, splashDelay);
        }
    }

    /**
     * 启动页广告接口
     */
    private void fetchStartAd() {
        // Both flags are reset before the busy check, so a duplicate call still clears the click
        // state.
        adReady = false;
        jumped = false;
        if (requesting) {
            return;
        }
        requesting = true;
        NewsHttpRequest request = new NewsHttpRequest(getApplicationContext(), new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                // When the page is already finishing the response is dropped; otherwise with no
                // data the page leaves at once.
                if (isFinishing()) {
                    return;
                }
                // A response without data means there is no ad, so the page leaves at once instead
                // of waiting for message 0.
                if (jsonObj.isNull("data")) {
                    jumpToMain();
                    return;
                }

                if (isFinishing()) {
                    return;
                }
                try {
                    // Parse errors are only printed, and message 0 still opens the main page when
                    // its delay runs out.
                    AdStartBean adStartBean = GsonUtil.parseDataByGson(jsonObj.toString(), AdStartBean.class);
                    showStartAd(adStartBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                requesting = false;
            }

            @Override
            public boolean onFailure(String error_id, String error_msg) {
                return true;
            }

        });
        // AdConfig.cityEn has been updated by fetchCityByLocation by the time this runs, when that
        // lookup succeeded.
        request.putParam("city", AdConfig.cityEn);
        request.putParam("ad_name", "乐居财经启动页");
        adCall = request.post("v32/advert/getadvert");
    }

    private void jumpToMain() {
        // Removing the pending main jump and the countdown keeps a second startActivity from
        // firing after this one.
        handler.removeMessages(0);
        handler.removeMessages(1);
        // The start is posted 10 ms later on a new Handler instead of being started directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                intent = new Intent(getApplicationContext(), MainActivity.class);
                if (!TextUtils.isEmpty(sourceFrom)) {
                    intent.putExtra("source_com_from", "welcom");
                }
                startActivity(intent);
                WelcomActivity.this.finish();
            }
        }, 10);
    }

    /**
     * 显示启动页广告
     *
     * @param adBean
     */
    private void showStartAd(AdStartBean adBean) {
        // Any missing level of the parsed response ends the splash instead of leaving an empty ad
        // screen.
        if (adBean == null || adBean.getData() == null) {
            jumpToMain();
            return;
        }
        AdStartBean.DataBean dataBean = adBean.getData();
        List<AdStartBean.ADInfoBean> adInfoBeanList = dataBean.getAd_info();
        List<AdStartBean.ASInfoBean> asInfoBeanList = dataBean.getAs_info();
        /**
         * 判断是否有广告数据
         * 有ad_info数据并且有params字段，则显示内链广告，若没有则显示外链广告
         * 内链广告需要检查src_large、type、link
         * 外链广告需要检查image1
         */
        if (showAdInfo(adInfoBeanList)) {
            return;
        } else if (asInfoBeanList != null && asInfoBeanList.size() > 0) {
            // Only the first external entry is used, and it needs image1 to be shown at all.
            asInfo = asInfoBeanList.get(0);
            if (asInfo == null || TextUtils.isEmpty(asInfo.getImage1())) {
                jumpToMain();
                return;
            }
            // A numeric, positive show_time replaces the default 3-second countdown. For example,
            // "5" sets countdown to 5, while "0" or "abc" leaves it unchanged.
            if (!TextUtils.isEmpty(asInfo.getShow_time())) {
                String showTime = asInfo.getShow_time();
                if (CommonUtils.StrIsNumeric(showTime)) {
                    if (Integer.parseInt(showTime) > 0) {
                        countdown = Integer.parseInt(showTime);
                        secondsText.setText("" + countdown);
                    }
                }
            }
            // Setting this makes onClick use the external jump_url instead of adParams.
            asShown = true;
            // 若无params字段，则为外链
            if (screenHeight > largeScreenThreshold) {
                // Screens taller than the threshold get image2 and the others image1.
                showImageAd(asInfo.getImage2(), adImage);
            } else {
                showImageAd(asInfo.getImage1(), adImage);
            }
        } else {
            jumpToMain();
        }
    }

    public boolean showAdInfo(List<AdStartBean.ADInfoBean> adInfoBeanList) {
        // A false return tells showStartAd to fall back to the as_info list.
        if (adInfoBeanList == null || adInfoBeanList.size() <= 0) {
            return false;
        }
        AdStartBean.ADInfoBean adInfoBean = adInfoBeanList.get(0);
        if (adInfoBean == null || adInfoBean.getParams() == null) {
            return false;
        }
        adParams = adInfoBean.getParams();
        // The ad is usable only with a link, a source image and a type other than "0".
        if (TextUtils.isEmpty(adParams.getLink()) ||
                "0".equals(adParams.getType()) ||
                TextUtils.isEmpty(adParams.getSrc_large())) {
            return false;
        }
        // A numeric, positive limit_time overrides the countdown in the same way show_time does
        // for external ads.
        if (!TextUtils.isEmpty(adParams.getLimit_time())) {
            String limitTime = adParams.getLimit_time();
            if (CommonUtils.StrIsNumeric(limitTime)) {
                if (Integer.parseInt(limitTime) > 0) {
                    countdown = Integer.parseInt(limitTime);
                    secondsText.setText("" + countdown);
                }
            }
        }
        if (!TextUtils.isEmpty(adParams.getImp_url())) {
            // 监测广告
            ADDataCollectionUtil.getADImpUrl(getApplicationContext(), adParams.getImp_url());
        }
        if (!TextUtils.isEmpty(adParams.getImp_url_leju())) {
            ADDataCollectionUtil.getADImpUrl(getApplicationContext(), adParams.getImp_url_leju());
        }
        // Type "2" or an isGif flag of "1" loads the ad as an animation. For both formats, tall
        // screens use src_small and the others use src_large.
        if ("2".equals(adParams.getType()) || "1".equals(adParams.getIsGif())) {
            // 为了适配更大分辨率而增加的参数
            if (screenHeight > largeScreenThreshold) {
                showGifAd(adParams.getSrc_small(), adImage);
            } else {
                showGifAd(adParams.getSrc_large(), adImage);
            }
        } else {
            if (screenHeight > largeScreenThreshold) {
                showImageAd(adParams.getSrc_small(), adImage);
            } else {
                showImageAd(adParams.getSrc_large(), adImage);
            }
        }
        return true;
    }

    /**
     * 初始化Views
     */
    public void initViews() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(getApplicationContext());
        adImage = (ImageView) findViewById(R.id.welcome_image_ad);
        jumpLayout = (LinearLayout) findViewById(R.id.welcome_ll_jump);
        secondsText = (TextView) findViewById(R.id.welcome_tv_seconds);
        secondsText.setOnClickListener(this);
        adImage.setOnClickListener(this);
        secondsText.setText("" + countdown);
        jumpLayout.setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int realHeight = dm.heightPixels;
        int realWidth = dm.widthPixels;
        // The real height is scaled to a 1080-pixel width so one threshold fits all densities. For
        // example, 1440x3200 gives 3200*1080/1440 = 2400, which is above 2200, while 1080x2340
        // gives 2340.
        screenHeight = (realHeight * 1080) / realWidth;
        // 跳过布局：
        if (screenHeight > 1920) {
            // On screens taller than 1920 after scaling, the skip button is moved down below the
            // status bar plus 15 dp.
            RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) jumpLayout.getLayoutParams();
            llParams.topMargin = (int) (statusBarHeight + 15 * LejuApplication.density);
            jumpLayout.setLayoutParams(llParams);
        }
        // 适配 全面屏/刘海屏：
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int rectHeight = rect.height();
        rectHeight = (rectHeight * 1080) / realWidth;
        // The margin grows by a third of every scaled pixel above 1920 from a base of 287, then is
        // converted with density/3. For example, a visible height of 2200 gives 560/6 = 93 + 287 =
        // 380, which stays 380 at density 3. Integer division truncates at each step.
        bottomMargin = (rectHeight - 1920) * 2 / 6 + 287;
        bottomMargin = (int) (bottomMargin * LejuApplication.density / 3);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (glideHelper != null) {
            glideHelper.resume();
        }
    }

    /**
     * 加载gif启动页广告
     *
     * @param url
     */
    private void showGifAd(String url, ImageView adImage) {
        // The Glide helper is created once, bound to the view passed in (every call passes the
        // adImage field), and reused by showImageAd.
        if (glideHelper == null) {
            glideHelper = new GlideHelper(this, adImage);
        }
        // A URL whose cache entry has expired skips the ad for this launch and goes straight to
        // the main page.
        if (!isCacheValid(url)) {
            jumpToMain();
            return;
        }
        this.adImage.setVisibility(View.VISIBLE);
        updateAdLayout();
        glideHelper.loadGif(url, glideCallback);
    }

    /**
     * 加载图片启动页广告
     *
     * @param url
     */
    private void showImageAd(String url, ImageView adImage) {
        if (glideHelper == null) {
            glideHelper = new GlideHelper(this, adImage);
        }
        if (!isCacheValid(url)) {
            jumpToMain();
            return;
        }
        this.adImage.setVisibility(View.VISIBLE);
        updateAdLayout();
        glideHelper.loadImage(url, glideCallback);
    }

    /**
     * Returns false only when the stored URL equals this one and was recorded more than 7 days ago
     * by TimeUtils.day. In that case it also clears the record and Glide's cache, so the next
     * launch records a new one. For example, URL X stored 8 days ago gives false now and true on
     * the following launch.
     */
    private boolean isCacheValid(String url) {
        long time = SharedPrefUtil.get("leju_glide_helper_time", 0L);
        String saveUrl = SharedPrefUtil.get("leju_glide_helper_url", "");
        long currentTime = System.currentTimeMillis();
        if (time != 0 && !TextUtils.isEmpty(saveUrl)) {
            if (saveUrl.equals(url)) {
                if (TimeUtils.day(currentTime - time) > 7) {
                    //清除缓存
                    SharedPrefUtil.remove("leju_glide_helper_time");
                    SharedPrefUtil.remove("leju_glide_helper_url");
                    if (glideHelper != null) {
                        glideHelper.clearCache();
                    }
                    return false;
                } else {
                    return true;
                }
            } else {
                //记录新的广告地址
                SharedPrefUtil.put("leju_glide_helper_time", currentTime);
                // A new URL restarts the 7-day period from now.
                SharedPrefUtil.put("leju_glide_helper_url", url);
                return true;
            }
        } else {
            //初始化
            SharedPrefUtil.put("leju_glide_helper_time", currentTime);
            SharedPrefUtil.put("leju_glide_helper_url", url);
        }
        return true;
    }

    /**
     * New MATCH_PARENT LinearLayout params replace the image's layout params, and only the
     * bottomMargin from initViews is carried over.
     */
    public void updateAdLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = bottomMargin;
        adImage.setLayoutParams(params);
    }

    /**
     * 广告点击
     * 存在，点击跳转，跳过
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.welcome_image_ad:
                // External ads open only with a jump_url, after the image is shown, and only once
                // because of the jumped flag.
                if (asShown) {
                    if (asInfo != null && !TextUtils.isEmpty(asInfo.getJump_url()) && adReady && !jumped) {
                        jumped = true;
                        cancelTimers();
                        intent.putExtra("adlink", asInfo.getJump_url());
                        startActivity(intent);
                        this.finish();
                    }
                } else if (adParams != null && !TextUtils.isEmpty(adParams.getLink()) && !TextUtils.isEmpty("" + adParams.getType()) && adReady && !jumped) {
                    // Marking jumped and clearing timers stops message 0 and the countdown from
                    // starting a second activity.
                    jumped = true;
                    cancelTimers();
                    // For mini-program ads the main page opens without an adlink, the mini program
                    // is launched by origin_id and app_path, and the link is sent as a click hit.
                    if ("miniprogram".equals(adParams.ad_land_type)) {
                        startActivity(intent);
                        String ghid = adParams.origin_id;
                        String link = adParams.app_path;
                        if (!TextUtils.isEmpty(ghid)) {
                            IntentUtils.uriWXLaunchMiniProgram(getApplicationContext(), ghid, link);
                        }
                        if (!TextUtils.isEmpty(adParams.getLink())) {
                            //点击统计
                            ADDataCollectionUtil.getADImpUrl(getApplicationContext(), adParams.getLink());
                        }
                    } else {
                        intent.putExtra("adlink", adParams.getLink());
                        startActivity(intent);
                    }
                    this.finish();
                }
                break;
            case R.id.welcome_ll_jump:
                // Skip always goes to the plain main intent, whether or not an ad was shown.
                cancelTimers();
                startActivity(intent);
                this.finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (glideHelper != null) {
            glideHelper.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimers();
        BaseHttpClient.cancelCall(adCall);
    }

    /**
     * 停止倒计时
     */
    private void cancelTimers() {
        // Setting handler to null makes later calls do nothing, since the null check fails.
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(10001);
            handler = null;
        }
    }

    /**
     * Messages: 0 opens the main page unless an ad click already did; 1 runs the countdown; 2
     * opens the guide; 10001 follows the location result. The handler reads the enclosing
     * activity's fields directly.
     */
    public class WelcomeHandler extends Handler {
        private WeakReference<Activity> mActivityReference;

        public WelcomeHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WelcomActivity activity = WelcomActivity.this;
            switch (msg.what) {
                /**
                 * 跳转到主页
                 */
                case 0:
                    // The jumped check keeps the timed jump from running after an ad click started
                    // MainActivity.
                    if (!activity.jumped) {
                        activity.startActivity(activity.intent);
                        activity.finish();
                    }
                    break;
                /**
                 * 倒计时
                 */
                case 1:
                    // Each tick lowers the count and shows it; the step from 1 to 0 waits only 800
                    // ms. For example, from 3: 2 after 1 s, 1 after 2 s, and the jump at about 2.8
                    // s after onShown.
                    activity.countdown--;
                    if (activity.countdown > 1) {
                        activity.secondsText.setText("" + activity.countdown);
                        activity.handler.sendEmptyMessageDelayed(1, 1000);
                    } else if (activity.countdown > 0) {
                        activity.secondsText.setText("" + activity.countdown);
                        activity.handler.sendEmptyMessageDelayed(1, 800);

                    } else {
                        // A fresh intent is used so that the countdown exit carries no adlink
                        // extra.
                        activity.intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                        if (!TextUtils.isEmpty(activity.sourceFrom)) {
                            activity.intent.putExtra("source_com_from", "welcom");
                        }
                        activity.startActivity(activity.intent);
                        activity.finish();
                    }
                    break;
                /**
                 * 跳转到新手引导
                 */
                case 2:
                    Intent guideIntent = new Intent(activity.getApplicationContext(), GuideActivity.class);
                    activity.startActivity(guideIntent);
                    activity.finish();
                    break;
                // The ad is requested only when the stored GuideAct value equals the current app
                // version. On the first launch of a version the version is stored instead and no
                // ad is fetched.
                case 10001:
                    // 获取到定位信息后执行：
                    if (activity.isFinishing()) {
                        break;
                    }
                    Logger.error("-----定位：" + msg.obj);
                    String value = NetworkUtils.getPrefValue(activity, "leju", "GuideAct");
                    if (NetworkUtils.Validator.isValid(value)
                            && value.equals(NetworkUtils.getAppVersion(activity))) {
                        activity.fetchStartAd();
                    } else {
                        //如果当前为第一次展示的时候，则进行相应版本号的存储
                        NetworkUtils.putPrefValue(activity, "leju", "GuideAct", NetworkUtils.getAppVersion(activity));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3010) {
            startWithPermissionCheck();
        }
    }

    /**
     * Glide reports the ad's display here, which turns the splash from the fixed delay into the
     * countdown.
     */
    private GlideHelper.Callback glideCallback = new GlideHelper.Callback() {
        @Override
        public void onReady() {

        }

        @Override
        public void onShown(long length) {
            // onShown enables ad clicks and the skip button. It then swaps the pending main jump
            // for the first countdown tick one second later.
            adReady = true;
            jumpLayout.setVisibility(View.VISIBLE);
            adImage.setOnClickListener(WelcomActivity.this);
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(1, 1000);
        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public boolean onLoadFailed(Exception e, String model, Target target, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * The city is passed as the message object, and nothing is posted once the activity is
     * finishing or destroyed.
     */
    private void onLocationDone() {
        if (!isDestroyed() && !isFinishing()) {
            Message message = handler.obtainMessage();
            message.what = 10001;
            message.obj = AdConfig.cityEn;
            handler.sendMessage(message);
        }
    }

    /**
     * Each outcome of the location request leads to onLocationDone: a fix does so through
     * fetchCityByLocation, while a failure or missing service does so directly.
     */
    private void requestLocation() {
        AdManager.getInstance(getApplicationContext()).requestLocation(new AdManager.LocationCallback() {
            // Only failure and unavailable reports are deduplicated by this flag, so those two
            // paths report at most once.
            private boolean located = false;

            @Override
            public void onLocated(AMapLocation location) {
                // Longitude, latitude and city are stored in these application fields, which
                // fetchCityByLocation reads back as "latitude,longitude" and city_zn.
                LejuApplication.userID = location.getLongitude() + "";
                LejuApplication.authToken = location.getLatitude() + "";
                LejuApplication.pushToken = location.getCity();

                fetchCityByLocation();
            }

            @Override
            public void onFailed(int code) {
                if (!located) {
                    located = true;
                    onLocationDone();
                }
            }

            @Override
            public void onUnavailable() {
                if (!located) {
                    located = true;
                    onLocationDone();
                }
            }
        });
    }

    private void fetchCityByLocation() {
        NewsHttpRequest request = new NewsHttpRequest(getApplicationContext(), new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                try {
                    // Missing data makes dataObj null, and the exception is handled by the catch
                    // below, which still calls onLocationDone.
                    JSONObject dataObj = jsonObj.optJSONObject("data");
                    JSONObject locationObj = dataObj.optJSONObject("location");
                    JSONObject switchObj = dataObj.optJSONObject("notice_switch");
                    if (switchObj != null) {
                        SharedPrefUtil.put("notice_switch", switchObj.optString("notice_switch"));
                    }
                    if (locationObj != null) {
                        String cityName = locationObj.optString("name");
                        String cityEn = locationObj.optString("city_en");
                        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityEn)) {
                            AdConfig.cityName = cityName;
                            AdConfig.cityEn = cityEn;
                            String preCity = SharedPrefUtil.get("cityEn", "");
                            // The channel list is reloaded only when the resolved city differs
                            // from the stored one.
                            if (!TextUtils.equals(preCity, AdConfig.cityEn)) {
                                SharedPrefUtil.put("cityEn", AdConfig.cityEn);
                                loadChannelList();
                            }
                            // A resolved city reports completion and starts the first-open
                            // service, then returns so onLocationDone is not called a second time.
                            onLocationDone();
                            FirstEventOpenService.start(getApplicationContext(), "tag_firstOpen", cityEn);
                            return;
                        }
                    }
                    onLocationDone();
                } catch (Exception e) {
                    onLocationDone();
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String error_id, String error_msg) {
                // Network failure still finishes the location step, so the ad check runs with the
                // previous city.
                onLocationDone();
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        request.putParam("location", LejuApplication.authToken + "," + LejuApplication.userID);
        request.putParam("city_zn", LejuApplication.pushToken);
        request.post("v32/default/getcitybylocation");
    }

    /**
     * The channel list is loaded on a separate path from the splash timing, and a failed load is
     * ignored.
     */
    private void loadChannelList() {
        ChannelApi.loadDefaultChannels(this, new ChannelCallback() {
            @Override
            public void onData(Object object) {
                // The raw response is cached before parsing, and the application list is replaced
                // only when parsing yields a channel array.
                SharedPrefUtil.put("Channel", object.toString());
                ChannelResultBean resultBean = GsonUtil.parseDataByGson(
                        object.toString(), ChannelResultBean.class);
                if (resultBean != null && resultBean.channel != null) {
                    LejuApplication.channelList.clear();
                    LejuApplication.channelList.addAll(resultBean.channel);
                }
            }

            @Override
            public void onError(String error_id, String error_msg) {

            }
        });
    }
    /**
     * Confirm only closes the reminder, while the negative button closes it and exits the launch
     * screen.
     */
    public void showPrivacyDialog() {
        new AlertViewDialog.Builder(this)
                .setMessage(getString(R.string.m_privacy_remind))
                .setPositiveButton(getString(R.string.m_confirm), (DialogInterface dialog, int which) -> dialog.dismiss())
                .setNegativeButton(getString(R.string.m_privacy_cancel), (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    finish();
                }).create().show();
    }
}
