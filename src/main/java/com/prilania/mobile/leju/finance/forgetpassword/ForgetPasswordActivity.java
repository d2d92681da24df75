/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then types the code
 * and a new password and submits all three to the server. Three TextWatchers copy the trimmed
 * inputs into the phone, code and password fields and enable the submit button only when all three
 * are non-empty. updateViewState switches between the placeholder, the error line and the
 * sent-code notice. Requesting a code starts a 60-second CountDownTimer on the code button, and
 * this shared timer is cancelled in onDestroy. A successful submit shows a tip dialog and moves to
 * the login screen after two seconds.
 */
package com.prilania.mobile.leju.finance.forgetpassword;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;
import com.prilania.mobile.leju.finance.mine.util.INetUtil;
import com.prilania.mobile.leju.finance.mine.util.IUSRCenter;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.dialog.LJTipDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {


    /**
     * Inflated once in onCreateView and reused; initView returns early while it is null.
     */
    private View rootView;
    private Context context;
    private LoadLayout loadLayout;

    private TextView errorView;
    private TextView sendNoticeView;
    private EditText phoneInput;
    private TextView placeholderView;
    private TextView codeButton;
    private TextView submitButton;
    private EditText codeInput;
    private EditText passwordInput;

    /**
     * Starts null, unlike phone and code, which start empty. Every check uses TextUtils.isEmpty,
     * which treats null and empty alike, so submit stays disabled until a password is typed.
     */
    private String password;
    private String phone = "";
    private String code = "";

    /**
     * Counts down 60 seconds in 1-second ticks on the code button. onTick turns the remaining
     * milliseconds into whole seconds by integer division, so 59999 ms shows as 59, and formats
     * that into m_countdown_code. onFinish re-enables the button and restores its label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            int longToInt = (int) (l / 1000);
            String countDown = getResources().getString(R.string.m_countdown_code);
            String format = String.format(countDown, String.valueOf(longToInt));
            codeButton.setText(format);
        }

        @Override
        public void onFinish() {
            codeButton.setEnabled(true);
            codeButton.setText(getResources().getString(R.string.m_get_auth_code));
        }
    };

    @Override
    protected void init() {

    }

    @Override
    protected View onCreateView() {
        // Inflation and view lookup run only on the first call, so repeated calls return the same
        // tree without attaching the listeners twice.
        if (rootView == null) {
            context = this;
            rootView = View.inflate(this, R.layout.activity_forget_password, null);
            initView();
        }
        return rootView;
    }

    @Override
    protected void initView() {
        if (rootView == null) {
            return;
        }
        loadLayout = rootView.findViewById(R.id.load_layout);
        errorView = rootView.findViewById(R.id.tv_err);
        sendNoticeView = rootView.findViewById(R.id.tv_send_notice);
        phoneInput = rootView.findViewById(R.id.et_mobile);
        placeholderView = rootView.findViewById(R.id.tv_placeholder);
        codeInput = rootView.findViewById(R.id.et_code);

        codeButton = rootView.findViewById(R.id.tv_code);
        codeButton.setOnClickListener(this);
        submitButton = rootView.findViewById(R.id.tv_submit_btn);
        submitButton.setOnClickListener(this);

        passwordInput = rootView.findViewById(R.id.et_pwd);
        // Each watcher clears the error and notice lines on every edit. It enables submit only
        // when its own field and the other two are all non-empty; for example, a phone and code
        // with an empty password keep submit disabled.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    updateViewState(errorView, sendNoticeView, "", false, false, false);
                    return;
                }
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(password)) {
                    updateViewState(errorView, sendNoticeView, "", false, false, true);
                } else {
                    updateViewState(errorView, sendNoticeView, "", false, false, false);
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                code = editable.toString().trim();
                if (TextUtils.isEmpty(code)) {
                    updateViewState(errorView, sendNoticeView, "", false, false, false);
                    return;
                }
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                    updateViewState(errorView, sendNoticeView, "", false, false, true);
                } else {
                    updateViewState(errorView, sendNoticeView, "", false, false, false);
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                password = editable.toString().trim();
                if (TextUtils.isEmpty(password)) {
                    updateViewState(errorView, sendNoticeView, "", false, false, false);
                    return;
                }
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                    updateViewState(errorView, sendNoticeView, "", false, false, true);
                } else {
                    updateViewState(errorView, sendNoticeView, "", false, false, false);
                }
            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData(int index) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A valid phone sends the code. A non-empty invalid phone shows the format error and
            // hides the notice. An empty phone does nothing.
            case R.id.tv_code:
                if (StringUtils.checkPhoneEffective(phone)) {
                    sendSmsCode();
                } else if (!TextUtils.isEmpty(phone)) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(getResources().getString(R.string.m_phone_format_err));
                    sendNoticeView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_submit_btn:
                // validateInput re-reads phone and code from the inputs before the request is
                // built, so the request uses the text currently in the views.
                if (validateInput()) {
                    // The keyboard is dismissed only when a view holds focus.
                    View focusView = getWindow().getCurrentFocus();
                    if (focusView != null) {
                        KeyBoard.demissKeyBoard(context, focusView.getWindowToken());
                    }
                    submitPasswordReset();
                }
                break;
        }
    }

    //更新页面状态
    private void updateViewState(TextView errorView, TextView sendNoticeView, String errString, boolean isShowEror, boolean isShowSendNotice, boolean enable) {
        if (!isShowEror && !isShowSendNotice) {
            placeholderView.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.GONE);
            sendNoticeView.setVisibility(View.GONE);
            submitButton.setEnabled(enable);
            return;
        }
        if (isShowEror) {
            placeholderView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            // An empty errString falls back to the phone format error text, so a caller passing ""
            // with isShowEror set gets that message.
            errorView.setText(TextUtils.isEmpty(errString) ? getResources().getString(R.string.m_phone_format_err) : errString);
            sendNoticeView.setVisibility(View.GONE);
        }
        if (isShowSendNotice) {
            placeholderView.setVisibility(View.GONE);
            sendNoticeView.setVisibility(View.VISIBLE);
            // The notice displays the phone through TextCodecUtil.maskPhone rather than the raw
            // input.
            String format = String.format(getResources().getString(R.string.m_send_message), TextCodecUtil.maskPhone(phone));
            sendNoticeView.setText(format);
            errorView.setVisibility(View.GONE);
        }
        submitButton.setEnabled(enable);
    }

    /**
     * Returns false and disables submit when the phone or the code is empty. A non-numeric or
     * ineffective phone shows the format error but leaves submit as it is. Both checks overwrite
     * the fields with the trimmed text from the inputs.
     */
    private boolean validateInput() {
        phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            submitButton.setEnabled(false);
            return false;
        }
        if (!StringUtils.isNumeric(phone)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(getResources().getString(R.string.m_phone_format_err));
            return false;
        }
        if (!StringUtils.checkPhoneEffective(phone)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(getResources().getString(R.string.m_phone_format_err));
            return false;
        }

        code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            submitButton.setEnabled(false);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls that would write to codeButton after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    //提交信息
    private void submitPasswordReset() {
        final HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                final LJTipDialog tipDialog = new LJTipDialog.Builder(context).setType(2)
                        .setMessage(getResources().getString(R.string.m_setting_succ)).create(true);
                tipDialog.show();
                // After 2000 ms the dialog closes, LoginActivity starts and this screen finishes,
                // so the success message stays visible for two seconds.
                new Handler().postDelayed(() -> {
                    tipDialog.dismiss();
                    LoginActivity.start(context, null);
                    ForgetPasswordActivity.this.finish();
                }, 2000);
            }

            @Override
            public boolean onFailure(String code, String message) {
                // Inside these callbacks the name code refers to the failure parameter, not the
                // field. No view is touched once the activity is finishing.
                if (isFinishing()) {
                    return true;
                }
                // A server message is shown on the error line with submit left enabled; an empty
                // message changes nothing.
                if (!TextUtils.isEmpty(message)) {
                    updateViewState(errorView, sendNoticeView, message, true, false, true);
                }
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        // Phone and password pass through TextCodecUtil.encode before they are added, while the
        // SMS code is sent as typed.
        String phoneHide = TextCodecUtil.encode(phone);
        String pwdPart = TextCodecUtil.encode(password);
        request.addParam("mobile", phoneHide);
        request.addParam("password", pwdPart);
        request.addParam("sms_code", code);
        request.send("v2/user/findPWD");
    }

    //发送验证码
    private void sendSmsCode() {
        // The code button is disabled and the loading layer shown before the request, so another
        // tap cannot start a second request while this one runs.
        codeButton.setEnabled(false);
        loadLayout.showLoading();
        String phoneHide = TextCodecUtil.encode(phone);
        INetUtil.requestSmsCode(context, phoneHide, IUSRCenter.SMSTYPE.FORGET_PWD, "", new HttpCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (isFinishing()) {
                    return;
                }
                // On success the countdown starts and the sent-code notice replaces the error.
                // Here submit is enabled only when phone and code are non-empty.
                countDownTimer.start();
                codeButton.setEnabled(false);
                boolean isEnable = false;
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                    isEnable = true;
                }
                updateViewState(errorView, sendNoticeView, "", false, true, isEnable);
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                // Unless the activity is finishing, onComplete sets the code button enabled and
                // hides the loading layer.
                codeButton.setEnabled(true);
                loadLayout.hide(rootView);
            }

            @Override
            public boolean onFailure(String code, String message) {
                if (isFinishing()) {
                    return true;
                }
                // Returns false while the activity is alive and true once it is finishing, whereas
                // the failure callback in submitPasswordReset returns true in both cases.
                return false;
            }
        });
    }


}
