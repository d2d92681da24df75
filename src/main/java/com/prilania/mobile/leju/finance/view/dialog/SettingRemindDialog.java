/*
 * Builds a horizontally centred, non-cancelable prompt from dialog_msg_setting_remind. Its close
 * icon and later button both dismiss it, while the settings button does only what the caller
 * passes to setToSettingClickListener.
 */
package com.prilania.mobile.leju.finance.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.ActivityUtil;

/**
 * 设置系统推送消息弹窗
 */

public class SettingRemindDialog extends Dialog{

    private ImageView iv_dialog_dismiss;
    private TextView tv_to_setting;
    private TextView tv_take_later;
    private Context context;

    private SettingRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * init() must run before initListener() because it looks up the views the listeners attach to.
     * The context is stored first because init() inflates with it.
     */
    public SettingRemindDialog(@NonNull Context context) {
        this(context,R.style.AlertViewDialog);
        this.context =context;
        init();
        initListener();
    }

    public void setToSettingClickListener(View.OnClickListener teSetClickListener) {
        // Has no default action and does not dismiss, so the caller's listener must close the
        // dialog if needed. Calling it again replaces the listener.
        tv_to_setting.setOnClickListener(teSetClickListener);
    }

    private void initListener() {
        iv_dialog_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_take_later.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        // With Back and outside touches disabled, only the views' clicks can close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void init() {
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_msg_setting_remind, null);
        iv_dialog_dismiss = ActivityUtil.findById(view, R.id.iv_dialog_dismiss);
        tv_take_later = ActivityUtil.findById(view, R.id.tv_take_later);
        tv_to_setting = ActivityUtil.findById(view,R.id.tv_to_setting);
        this.setContentView(view);
        this.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        // Both window dimensions wrap the inflated view.
        this.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
