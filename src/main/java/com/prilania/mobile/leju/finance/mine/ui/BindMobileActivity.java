/*
 * Binds a mobile number to an account: the user types a phone number, requests an SMS code, enters
 * it and submits both to the server with any access and auth tokens passed in the launching
 * intent. Two text watchers keep the phone and smsCode fields in step with the inputs and toggle
 * the submit button through showNotice. showNotice also decides which of the placeholder, error
 * and sent-notice lines is shown. Requesting a code starts a 60-second countdown that locks the
 * code button. A successful bind stores the returned user data, shows a success dialog for two
 * seconds, then finishes with RESULT_OK. Back, by key or by icon, goes through a confirm dialog
 * that finishes with RESULT_CANCELED.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralratra.chat.EIMManager;
import com.prilania.mobile.leju.finance.AppEventHub;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;

import org.json.JSONObject;

public class BindMobileActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView mBack;
    @BindView(R.id.tv_placeholder)
    public TextView tvPlaceholder;
    @BindView(R.id.tv_err)
    public TextView tvErr;
    @BindView(R.id.tv_send_notice)
    public TextView tvSendNotice;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.et_mobile)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_login_btn)
    public TextView tvLoginBtn;

    /**
     * Set to this activity in initData and used as the context for requests, dialogs and the login
     * broadcast.
     */
    private Context context;
    /**
     * Both tokens stay empty when the launching intent lacks them; sendCode always sends them,
     * while bindMobile adds each one only when it is non-empty.
     */
    private String accessToken = "";
    private String authToken = "";
    /**
     * Updated untrimmed by the text watchers and overwritten with trimmed input by checkInput;
     * sendCode and the submit-button logic read these copies rather than the input views.
     */
    private String phone = "";
    private String smsCode = "";

    /**
     * Sixty-second countdown that ticks once a second; sendCode starts it and onDestroy cancels
     * it. The isFinishing guards stop UI writes once the screen has begun closing.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (isFinishing()) {
                return;
            }
            // Whole seconds left, truncated: 59999 ms gives 59, which is passed to the template as
            // a string.
            int min = (int) (millisUntilFinished / 1000);
            String template = getResources().getString(R.string.m_countdown_code);
            tvCode.setText(String.format(template, String.valueOf(min)));
        }

        @Override
        public void onFinish() {
            if (isFinishing()) {
                return;
            }
            // Re-enables the code button that sendCode disabled, so a new code can be requested.
            tvCode.setEnabled(true);
            tvCode.setText(getResources().getString(R.string.m_get_auth_code));
        }
    };

    @Override
    protected void initData() {
        context = this;
        Intent intent = getIntent();
        if (intent.hasExtra("access_token")) {
            this.accessToken = intent.getStringExtra("access_token");
        }
        if (intent.hasExtra("auth_token")) {
            this.authToken = intent.getStringExtra("auth_token");
        }

        // initListener only relabels the submit button; the click and text listeners are attached
        // in initPresenter.
        initListener();
        initPresenter();
    }

    @Override
    protected void initListener() {
        tvLoginBtn.setText(R.string.button_positive);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Uses whatever phone the watcher last stored. An empty phone does nothing; a
            // non-empty one that fails checkPhoneEffective shows the format error and hides the
            // placeholder and the notice.
            case R.id.tv_code:
                if (StringUtils.checkPhoneEffective(this.phone)) {
                    sendCode();
                } else {
                    if (TextUtils.isEmpty(this.phone)) {
                        return;
                    }
                    tvErr.setVisibility(View.VISIBLE);
                    tvErr.setText(getResources().getString(R.string.m_phone_format_err));
                    tvPlaceholder.setVisibility(View.GONE);
                    tvSendNotice.setVisibility(View.GONE);
                }
                break;
            // Submits only when checkInput passes every field check.
            case R.id.tv_login_btn:
                if (checkInput()) {
                    bindMobile();
                }
                break;
        }
    }

    /**
     * Checks in order: empty phone, non-numeric phone, phone rejected by checkPhoneEffective,
     * empty code. It also stores the trimmed inputs into phone and smsCode, so bindMobile sends
     * trimmed values. Empty fields disable submit without a message, while format errors show the
     * error line. Returns true only when all checks pass.
     */
    private boolean checkInput() {
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            tvLoginBtn.setEnabled(false);
            return false;
        }

        if (!StringUtils.isNumeric(phone)) {
            tvErr.setVisibility(View.VISIBLE);
            tvPlaceholder.setVisibility(View.GONE);
            tvErr.setText(getResources().getString(R.string.m_phone_format_err));
            return false;
        }

        if (!StringUtils.checkPhoneEffective(phone)) {
            tvPlaceholder.setVisibility(View.GONE);
            tvErr.setVisibility(View.VISIBLE);
            tvErr.setText(getResources().getString(R.string.m_phone_format_err));
            return false;
        }
        smsCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            tvLoginBtn.setEnabled(false);
            return false;
        }

        // With no sent-notice showing, the placeholder returns as INVISIBLE, so it keeps its
        // layout space.
        if (tvSendNotice.getVisibility() == View.GONE) {
            tvPlaceholder.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    // Shows either the error line or the "code sent" notice (or neither) and sets the submit button state
    private void showNotice(TextView tvErr, TextView tvNotice, String errText, boolean showErr, boolean showNotice, boolean enable) {
        // If both showErr and showNotice are true, the notice block runs second and hides the
        // error again, so the notice wins.
        if (showErr || showNotice) {
            if (showErr) {
                tvPlaceholder.setVisibility(View.GONE);
                tvErr.setVisibility(View.VISIBLE);
                // An empty server message falls back to the generic phone format error text.
                if (TextUtils.isEmpty(errText)) {
                    errText = getResources().getString(R.string.m_phone_format_err);
                }
                tvErr.setText(errText);
                tvNotice.setVisibility(View.GONE);
            }

            if (showNotice) {
                tvPlaceholder.setVisibility(View.GONE);
                tvNotice.setVisibility(View.VISIBLE);
                tvErr.setVisibility(View.GONE);
            }
            tvLoginBtn.setEnabled(enable);
        } else {
            // Neither flag set: back to the idle state, with only the placeholder's space held.
            tvPlaceholder.setVisibility(View.INVISIBLE);
            tvErr.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
            tvLoginBtn.setEnabled(enable);
        }
    }

    private void sendCode() {
        // The countdown starts and the button is disabled before the request is sent, so the
        // button stays locked for the full 60 seconds even if the request fails.
        countDownTimer.start();
        tvCode.setEnabled(false);
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                if (isFinishing()) {
                    return;
                }
                // Submit is enabled only when both fields hold text; for example, a phone with no
                // code yet gives false.
                boolean enable = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode);

                showNotice(tvErr, tvSendNotice, "", false, true, enable);
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (isFinishing()) {
                    return true;
                }
                boolean enable = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode);
                showNotice(tvErr, tvSendNotice, msg, true, false, enable);
                return true;
            }

            @Override
            public void onComplete() {
            }
        });
        // The phone is sent encoded by TextCodecUtil, and both tokens are added even when they are
        // empty.
        request.addParam("mobile", TextCodecUtil.encode(phone));
        request.addParam("access_token", accessToken);
        request.addParam("auth_token", authToken);
        request.post("v32/user/sendCode");

    }

    /**
     * Posts the encoded phone and the code. On success it parses and stores the returned user
     * data, then, only when an access token was supplied, broadcasts a login success, logs into IM
     * if an IM user id exists, and dispatches visibility for user types "1" or "2".
     */
    private void bindMobile() {
        String mobile = TextCodecUtil.encode(phone);
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                // A response without a data object ends here: no dialog is shown and the screen
                // stays open.
                if (data.isNull("data")) {
                    return;
                }
                UserBean bean = UserBean.getInstance().parser(data.optJSONObject("data"));
                UserBean.saveOrUpdata(data.optJSONObject("data"));
                if (!TextUtils.isEmpty(accessToken)) {
                    context.sendBroadcast(new Intent("intent_login_success"));
                    if (!TextUtils.isEmpty(bean.getIMUserid())) {
                        //IM登录
                        EIMManager.INST.login(bean.getIMUserid());
                    }
                    String userType = bean.user_type;
                    if ("1".equals(userType) || "2".equals(userType)) {
                        AppEventHub.getInstance().dispatchVisibility(true);
                    }
                }

                // Checked after the user is stored, so the account update and broadcast still
                // happen while the screen is closing; only the dialog and the exit are skipped.
                if (isFinishing()) {
                    return;
                }
                final LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(BindMobileActivity.this)
                        .setType(2)
                        .setMessage(getResources().getString(R.string.m_bind_succ))
                        .build(true);
                dialog.show();

                // The dialog stays up for 2000 ms before dismissAndExit closes it and finishes
                // with RESULT_OK.
                new Handler().postDelayed(() -> dismissAndExit(dialog), 2000);
            }

            private void dismissAndExit(LoadingDialog dialog) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (isFinishing()) {
                    return true;
                }
                // An empty failure message leaves the UI unchanged; otherwise the error line shows
                // and submit is re-enabled.
                if (!TextUtils.isEmpty(msg)) {
                    showNotice(tvErr, tvSendNotice, msg, true, false, true);
                }
                return false;
            }

            @Override
            public void onComplete() {
            }
        });
        request.addParam("mobile", mobile);
        request.addParam("sms_code", smsCode);
        if (!TextUtils.isEmpty(accessToken)) {
            request.addParam("access_token", accessToken);
        }
        if(!TextUtils.isEmpty(authToken)) {
            request.addParam("auth_token", authToken);
        }

        request.post("v32/user/bindMobile");
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initPresenter() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });

        // Clearing the phone resets the lines to idle and disables submit. A non-empty phone
        // resets them and enables submit only when a code is already present; with no code it
        // changes nothing.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the untrimmed text; checkInput trims it again on submit.
                phone = s.toString();
                if (TextUtils.isEmpty(phone)) {
                    showNotice(tvErr, tvSendNotice, "", false, false, false);
                } else if (!TextUtils.isEmpty(smsCode)) {
                    showNotice(tvErr, tvSendNotice, "", false, false, true);
                }
            }
        });

        // Works like the phone watcher, with the roles of phone and code swapped.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                smsCode = s.toString();
                if (TextUtils.isEmpty(smsCode)) {
                    showNotice(tvErr, tvSendNotice, "", false, false, false);
                } else if (!TextUtils.isEmpty(phone)) {
                    showNotice(tvErr, tvSendNotice, "", false, false, true);
                }
            }
        });

        // Both clicks go to this activity's onClick.
        tvCode.setOnClickListener(this);
        tvLoginBtn.setOnClickListener(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_mobile_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops onTick and onFinish from firing after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is intercepted, so the screen can only be left through the confirm dialog.
        showBackDialog();
    }

    public void showBackDialog() {
        new AlertViewDialog.Builder(context).setMessage(getString(R.string.m_back_bind_mobile))
                .setPositiveButton(getString(R.string.m_confirm),
                        (dialog, which) -> onBackConfirm(dialog, which))
                .setNegativeButton(getString(R.string.m_cancle), (dialog, which) -> onBackCancel(dialog, which))
                .create().show();

    }

    /**
     * Calls the superclass onBackPressed directly, because this class's override would open the
     * dialog again.
     */
    private void onBackConfirm(DialogInterface dialog, int which) {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Cancel only closes the dialog and keeps the screen open.
     */
    private static void onBackCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
