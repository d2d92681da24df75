/*
 * Base screen that locks every subclass to portrait, styles the status bar and, when the default
 * layout is used, wires a shared title bar plus a content slot that subclasses fill through
 * createDataView. onCreate runs a fixed order: status bar, setContentView, title-bar lookups,
 * initView, ButterKnife binding, then initData, so each hook sees the views set up by the steps
 * before it. Between onResume and onStop the screen listens for the in-app push broadcast and
 * turns each one into a PushMsgDialogActivity launch. onDestroy releases the ButterKnife bindings.
 */
package com.prilania.mobile.leju.finance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.permission.PermissionRequester;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;

public abstract class BaseActivity extends UMengActivity implements DialogInterface.OnCancelListener, View.OnClickListener {

    private int layoutId;
    /**
     * Set false in onCreate and true in onDestroy.
     */
    private boolean destroyed = false;
    private Unbinder unbinder;

    protected RelativeLayout titleLayout;
    protected View backView;
    protected FrameLayout rightLayout;
    protected ImageView rightIcon;
    protected TextView titleView;
    protected TextView rightTextView;
    private FrameLayout dataLayout;
    protected TextView loadingMsgView;
    private View loadingView;
    protected View dividerView;
    protected boolean animateFinish = true;
    private PermissionRequester helper;

    private boolean lightStatusBar;
    /**
     * Keeps onResume from registering the receiver a second time before onStop has unregistered
     * it; onStop clears it again.
     */
    private boolean receiverRegistered = false;

    /**
     * Assigned in onCreate before super.onCreate, so the receiver below can start activities from
     * this screen.
     */
    public Context context;

    PushMsgDialogReceiver pushMsgReceiver;

    /**
     * 推送的广播捕捉对象
     */
    public class PushMsgDialogReceiver extends BroadcastReceiver {
        /**
         * Copies the four string extras under the same keys onto an intent for
         * PushMsgDialogActivity and starts it; a missing extra is passed on as null, and any
         * exception from the launch is printed rather than thrown.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    Intent dialogIntent = new Intent(BaseActivity.this.context, PushMsgDialogActivity.class);
                    dialogIntent.putExtra("PushMessageEntity", intent.getStringExtra("PushMessageEntity"));
                    dialogIntent.putExtra("MsgType", intent.getStringExtra("MsgType"));
                    dialogIntent.putExtra("MsgContent", intent.getStringExtra("MsgContent"));
                    dialogIntent.putExtra("MsgTitle", intent.getStringExtra("MsgTitle"));
                    BaseActivity.this.context.startActivity(dialogIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onResume() {

        super.onResume();

        // LejuApplication raises this flag after the app has stayed in the background long enough;
        // clearing it before openWelcome means only the first screen resumed afterwards opens the
        // welcome screen.
        if (LejuApplication.needSplash) {
            LejuApplication.needSplash = false;
            openWelcome(this);
        }
        try {
            //广播的捕捉
            if (!receiverRegistered) {
                receiverRegistered = true;
                if (pushMsgReceiver == null) {
                    pushMsgReceiver = new PushMsgDialogReceiver();
                }

                IntentFilter filter = new IntentFilter();
                filter.addAction("com.prilania.mobile.leju.finance.pushmsgdialogreciver");
                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app;
                // LejuApplication sends this action with setPackage set to its own package.
                registerReceiver(pushMsgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //修改状态栏颜色
        if (isImmersionEnabled()) {
            StatusBarUtils.setStatusBarTransparent(this);
            StatusBarUtils.setStatusBarLightMode(this, true);
        } else if (WindowUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))) {
            lightStatusBar = WindowUtils.setStatusBarDarkMode(this, true);
            if (!lightStatusBar) {
                WindowUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.light_blue));
            }
        }

        destroyed = false;
        layoutId = getLayoutId();
        setContentView(layoutId);
        // The title-bar fields and content slot are looked up only for the default layout; a
        // subclass returning another id from getLayoutId leaves them null, which setTitleText
        // tolerates.
        if (layoutId == R.layout.activity_base) {
            titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
            backView = findViewById(R.id._back);
            rightLayout = (FrameLayout) findViewById(R.id._right);
            rightIcon = (ImageView) findViewById(R.id.icon_right);
            titleView = (TextView) findViewById(R.id._title);
            rightTextView = (TextView) findViewById(R.id._baseRight_text);
            backView.setOnClickListener(this);
            rightLayout.setOnClickListener(this);
            dividerView = findViewById(R.id.common_divider);
            dataLayout = (FrameLayout) findViewById(R.id._data_layout);
            loadingView = View.inflate(this, R.layout.view_loading_layout, null);
            loadingMsgView = (TextView) loadingView.findViewById(R.id.view_loading_tv_msg);
            // The default createDataView returns null, leaving the slot empty; a returned view
            // fills the slot in both directions.
            View localView = createDataView();
            if (localView != null) {
                dataLayout.addView(localView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setDirectionMode(1);
        initView();
        // Binding after setContentView and initView lets annotated fields resolve against the
        // final layout; initData then runs with those bindings in place.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (receiverRegistered) {
                // Unregisters only after a matching registration, so repeated stop and resume
                // cycles keep at most one live registration.
                if (pushMsgReceiver != null) unregisterReceiver(pushMsgReceiver);//注销
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置分割线的显示与隐藏
     *
     * @param isShow true 显示
     */
    protected void setDividerVisible(boolean isShow) {
        if (isShow) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space in the layout.
            dividerView.setVisibility(View.INVISIBLE);
        }
    }

    public PermissionRequester getHelper() {
        return helper;
    }

    /**
     * Returns the stored helper so the call can be chained.
     */
    public PermissionRequester setHelper(PermissionRequester helper) {
        this.helper = helper;
        return this.helper;
    }

    protected void setTitleText(String str) {
        if (titleView != null) {
            titleView.setText(str);
        }
    }

    protected abstract void onStatusChanged(int code);

    protected void initView() {
    }

    protected View createDataView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        handleClick(v.getId());
    }

    /**
     * The right-hand layout also routes here, but the default reacts only to the back view;
     * subclasses override this to handle other ids.
     */
    protected void handleClick(int viewId) {
        if (viewId == R.id._back) {
            finish();
        }
    }

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-to-the-right transition after the default back handling unless a
        // subclass clears animateFinish.
        if (animateFinish) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
