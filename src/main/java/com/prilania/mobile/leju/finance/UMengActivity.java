package com.prilania.mobile.leju.finance;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.gw.swipeback.SwipeBackLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's screens: page statistics, swipe-back to close, and the splash screen shown
 * again after a long absence.
 */
public abstract class UMengActivity extends AppCompatActivity {

    protected SwipeBackLayout swipeBackLayout;

    /**
     * 侧滑返回布局，第一次调用时包住当前页面
     */
    public SwipeBackLayout getSwipeBackLayout() {
        // Created and attached on the first call only; later calls return the same layout.
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
            swipeBackLayout.attachToActivity(this);
        }
        return swipeBackLayout;
    }

    /**
     * 沉浸式状态栏：返回 true 的页面内容延伸到透明的状态栏下
     */
    public boolean isImmersionEnabled() {
        return false;
    }

    /**
     * 统计用的页面名
     */
    protected String getPageName() {
        // Simple name, so two screens with the same class name in different packages share one
        // page name.
        return getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics run only once the user has accepted the privacy prompt.
        if (AppInitializer.isSdkInited()) {
            MobclickAgent.onPageStart(getPageName());
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded like onResume, so nothing is reported while the SDK is not initialised.
        if (AppInitializer.isSdkInited()) {
            MobclickAgent.onPageEnd(getPageName());
            MobclickAgent.onPause(this);
        }
    }

    /**
     * 重新打开启动页
     */
    public void openWelcome(Activity activity) {
        Intent intent = new Intent(activity, WelcomActivity.class);
        // Tells the splash screen, by simple class name, which screen opened it.
        intent.putExtra("source_com_from", activity.getClass().getSimpleName());
        activity.startActivity(intent);
    }
}
