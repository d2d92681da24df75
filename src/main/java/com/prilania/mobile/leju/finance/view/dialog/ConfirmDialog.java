/*
 * Builds one of four unrelated dialogs, chosen by the constructor: a titled cancel/confirm prompt,
 * a two-line prompt with a single confirm action, a bottom-aligned sheet around a caller's view,
 * and a non-cancelable privacy consent prompt. Only the consent prompt uses ChoiceListener; it
 * reports 0 or 1 through it and saves acceptance in shared preferences.
 */
package com.prilania.mobile.leju.finance.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.ui.UserPrivacyActivity;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;

public class ConfirmDialog extends Dialog {

    /**
     * Read only by the consent prompt's buttons. Set it before the dialog is shown, or those
     * clicks report nothing.
     */
    public ChoiceListener callback;

    public void setChoiceListener(ChoiceListener listener) {
        callback = listener;
    }

    /**
     * The title row is hidden for a null or empty title. The tv_cancel view runs cancelListener
     * and tv_confirm runs confirmListener, both after dismiss(), and a null listener just closes
     * the dialog.
     */
    public ConfirmDialog(Activity mContext, String msgTitle,
            View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        super(mContext, R.style.tip_dialog);
        setContentView(R.layout.dialog_tip_1);

        TextView tv_confirm_yes;
        TextView tv_confirm_no;
        TextView tv_confirm_no1;

        tv_confirm_no1 = (TextView)findViewById(R.id.tv_item1);
        tv_confirm_yes = (TextView)findViewById(R.id.tv_cancel);
        tv_confirm_no = (TextView)findViewById(R.id.tv_confirm);

        if (TextUtils.isEmpty(msgTitle)) {
            tv_confirm_no1.setVisibility(View.GONE);
        } else {
            tv_confirm_no1.setVisibility(View.VISIBLE);
            tv_confirm_no1.setText(msgTitle);
        }
        tv_confirm_yes.setOnClickListener(
                v-> {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                });

        tv_confirm_no.setOnClickListener(
                v-> {
                    dismiss();
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                });
    }

    /**
     * Each text line is hidden when empty, so a blank subContent leaves a one-line prompt. Cancel
     * only closes; confirm closes, then calls listener if it is non-null.
     */
    public ConfirmDialog(Activity mContext, CharSequence content, String subContent,
            View.OnClickListener listener) {
        super(mContext, R.style.tip_dialog);
        setContentView(R.layout.dialog_tip_city);

        TextView tv_item1;
        TextView tv_item2;
        TextView tv_cancel;
        TextView tv_confirm;

        tv_item1 = (TextView)findViewById(R.id.tv_item1);
        tv_item2 = (TextView)findViewById(R.id.tv_item2);
        tv_cancel = (TextView)findViewById(R.id.tv_cancel);
        tv_confirm = (TextView)findViewById(R.id.tv_confirm);

        if (TextUtils.isEmpty(content)) {
            tv_item1.setVisibility(View.GONE);
        } else {
            tv_item1.setVisibility(View.VISIBLE);
            tv_item1.setText(content);
        }
        if (TextUtils.isEmpty(subContent)) {
            tv_item2.setVisibility(View.GONE);
        } else {
            tv_item2.setVisibility(View.VISIBLE);
            tv_item2.setText(subContent);
        }
        tv_cancel.setOnClickListener(v -> dismiss());

        tv_confirm.setOnClickListener(v -> {
            dismiss();
            if (null != listener) {
                listener.onClick(v);
            }
        });
    }

    /**
     * No layout resource is used. The view is laid out LejuApplication.screenWidth wide with
     * wrapped height and pinned to the bottom-left of the window.
     */
    public ConfirmDialog(Activity activity, View view) {
        super(activity, R.style.AlertSheetDialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        }

        setContentView(view, new ViewGroup.LayoutParams(LejuApplication.screenWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * In the consent prompt, 0 means cancel and 1 means confirm.
     */
    public interface ChoiceListener {

        void onChoice(int type);
    }

    public ConfirmDialog(Activity activity) {
        super(activity, R.style.tip_dialog);
        setContentView(R.layout.dialog_user_privacy_layout);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvPrivacy = findViewById(R.id.privacy_text);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // Back press and outside touches are disabled, so only the buttons answer the prompt.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvCancel.setOnClickListener(v -> onCancelClicked(v));
        tvConfirm.setOnClickListener(v -> onConfirmClicked(v));
        tvPrivacy.setOnClickListener(v -> openPrivacyPolicy(activity, v));
    }

    /**
     * Cancel only reports 0; the dialog stays open.
     */
    private void onCancelClicked(View v) {
        if (null != callback) {
            callback.onChoice(0);
        }
    }

    private void onConfirmClicked(View v) {
        // The flag is written before the callback and even when no callback is set, so acceptance
        // is saved either way.
        SharedPrefUtil.put("leju_first_user_privacy", "1");
        if (callback != null) {
            callback.onChoice(1);
        }
        dismiss();
    }

    private static void openPrivacyPolicy(Activity activity, View v) {
        // Opens the policy screen on top while the consent dialog stays showing.
        activity.startActivity(new Intent(activity, UserPrivacyActivity.class));
    }
}
