/*
 * Drives one password screen whose behaviour depends on the integer extra "source": 1 registers a
 * new account, 2 resets a forgotten password, 3 changes the password and 4 sets a first password.
 * createDataView inflates the layout once and calls initListener. initListener binds the views,
 * installs text watchers that cache the trimmed inputs in pwd and pwdConfirm, and sets the texts
 * and the agreement checkbox for each source. Tapping the submit button runs validateInput and
 * then the submit method that matches source, which posts through NewsHttpRequest and handles the
 * reply in an anonymous HttpResponseHandler. refreshErrorView is the shared helper that switches
 * between the error and notice texts and sets whether the button is enabled.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralratra.chat.EIMManager;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;

import org.json.JSONObject;

/**
 * 需要区分是 注册用户 设置密码  还是 修改密码 4种
 * source：1 注册，2 忘记密码，3 修改密码，4 首次设置密码
 * 注册: 设置密码
 * 注册 ：设置密码输入框，确认密码输入框，隐私政策输入框
 * 修改密码：旧密码输入框，新密码输入框
 * 忘记密码入口：设置新密码
 * 首次设置密码：设置密码输入框，确认密码输入框
 */
public class SettingPasswordActivity extends BaseActivity {
    private TextView headerText;
    private TextView errorText;
    private TextView noticeText;
    private TextView registerButton;
    /**
     * For source 3 this field holds the old password and pwdConfirmInput the new one; for the
     * other sources they hold the password and its repeat.
     */
    private EditText pwdInput;
    private EditText pwdConfirmInput;
    private CheckBox agreementBox;
    private View rootView;
    private Context context;
    /**
     * mobile and smsCode are read from the intent only for sources 1 and 2, and stay null
     * otherwise.
     */
    private String mobile;
    private String smsCode;
    /**
     * Trimmed text of pwdInput, written by its TextWatcher and again by validateInput, and read by
     * the submit methods.
     */
    private String pwd;
    private String pwdConfirm;
    /**
     * Stays 1 (registration) when the intent has no "source" extra; a value outside 1 to 4 passes
     * validation but then matches no submit branch in onClick.
     */
    private int source = 1;

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected View createDataView() {
        // The null check makes repeated calls reuse one view, so listeners are attached only once;
        // context is captured here for the dialogs and intents built later.
        if (rootView == null) {
            context = this;
            rootView = View.inflate(this, R.layout.activity_setting_pwd, null);
            initListener();
        }
        return rootView;
    }

    @Override
    protected void initListener() {
        // Depends on createDataView having inflated rootView first; called earlier it does
        // nothing.
        if (rootView == null) {
            return;
        }
        headerText = rootView.findViewById(R.id.tv_header);
        errorText = rootView.findViewById(R.id.tv_err);
        noticeText = rootView.findViewById(R.id.tv_setting_pwd_notice);
        rootView.findViewById(R.id.ll_user_agreement).setOnClickListener(this);
        pwdInput = rootView.findViewById(R.id.et_pwd);
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables the button; a non-empty value enables it only when the
                // confirm field also has text, and otherwise leaves the button as it was. Length,
                // match and agreement are not checked here; validateInput checks them on tap.
                pwd = s.toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    refreshErrorView(errorText, noticeText, "", false, true, false);
                } else if (!TextUtils.isEmpty(pwdConfirm)) {
                    refreshErrorView(errorText, noticeText, "", false, true, true);
                }
            }
        });

        pwdConfirmInput = rootView.findViewById(R.id.et_pwd_confirm);
        pwdConfirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the pwdInput watcher: it enables the button only when both cached values
                // are non-empty.
                pwdConfirm = s.toString().trim();
                if (TextUtils.isEmpty(pwdConfirm)) {
                    refreshErrorView(errorText, noticeText, "", false, true, false);
                } else if (!TextUtils.isEmpty(pwd)) {
                    refreshErrorView(errorText, noticeText, "", false, true, true);
                }
            }
        });
        registerButton = rootView.findViewById(R.id.tv_registration_btn);
        registerButton.setOnClickListener(this);
        Intent intent = getIntent();
        // source is read only when the extra exists, so a missing extra keeps the default 1.
        if (intent.hasExtra("source")) {
            this.source = intent.getIntExtra("source", 1);
        }
        if (source == 1) {
            this.mobile = intent.getStringExtra("mobile");
            this.smsCode = intent.getStringExtra("code");
            //注册   设置密码
            noticeText.setText(getResources().getString(R.string.m_setting_pwd_notice));
            noticeText.setVisibility(View.VISIBLE);
            View agreementView = rootView.findViewById(R.id.ll_user_agreement);
            agreementView.setVisibility(View.VISIBLE);
            agreementView.setOnClickListener(this);
            agreementBox = agreementView.findViewById(R.id.cb_agreement);
            // Checking the box enables the button only if both fields already have text, and
            // unchecking always disables it. Later typing can re-enable the button through the
            // watchers, so validateInput checks the box again before any submit.
            agreementBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdConfirm)) {
                        registerButton.setEnabled(true);
                    }
                } else {
                    registerButton.setEnabled(false);
                }
            });

            registerButton.setText(R.string.m_submit_registration);
        } else if (source == 2) {
            noticeText.setText(getResources().getString(R.string.m_setting_new_pwd_notice));
            noticeText.setVisibility(View.VISIBLE);
            this.mobile = intent.getStringExtra("mobile");
            this.smsCode = intent.getStringExtra("code");

            registerButton.setText(R.string.m_submit);
        } else if (source == 3) {
            noticeText.setText("");
            headerText.setText(getResources().getString(R.string.m_setting_new_pwd));
            pwdConfirmInput.setHint(R.string.m_alert_new_pwd);
            pwdInput.setHint(R.string.m_alert_old_pwd);

            registerButton.setText(R.string.m_submit);
            if (intent.hasExtra("title")) {
                setTitleText(intent.getStringExtra("title"));
            }
        }
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_registration_btn:
                // Passing source != 3 skips the equality check when changing a password, because
                // there the two fields hold the old and the new password.
                if (validateInput(source != 3)) {
                    if (source == 1) {
                        submitRegistration();
                    } else if (source == 2) {
                        submitResetPassword();
                    } else if (source == 3) {
                        submitChangePassword();
                    } else if (source == 4) {
                        submitFirstPassword();
                    }
                }
                break;
            case R.id.ll_user_agreement:
                startActivity(new Intent(context, UserProtocolActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Always sets the button's enabled state to canSubmit. showNoticeText shows the notice and
     * hides the error; showErr shows errText, or the generic format message when errText is empty,
     * and hides the notice. If both flags are true the error wins because its block runs second;
     * if both are false only the button changes.
     */
    private void refreshErrorView(TextView errView, TextView noticeText, String errText, boolean showErr, boolean showNoticeText, boolean canSubmit) {
        registerButton.setEnabled(canSubmit);
        if (showNoticeText) {
            noticeText.setVisibility(View.VISIBLE);
            errView.setVisibility(View.GONE);
        }
        if (showErr) {
            if (TextUtils.isEmpty(errText)) {
                errText = getResources().getString(R.string.m_pwd_format_err);
            }
            errView.setVisibility(View.VISIBLE);
            errView.setText(errText);
            noticeText.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter pwdConfirm shadows the field, which is reached as this.pwdConfirm. Both inputs
     * are re-read instead of trusting the watcher values, and the checks run in order: password
     * empty, password length 6 to 20, confirm empty, confirm length, equality when requested, then
     * the agreement box for source 1. The first failure returns false. Example: "abc12" has length
     * 5, fails the range and shows the format error.
     */
    private boolean validateInput(boolean pwdConfirm) {
        pwd = pwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            registerButton.setEnabled(false);
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            // this.pwdConfirm still holds the watcher's value here, because it is re-read only
            // further down.
            boolean submitEnabled = !TextUtils.isEmpty(this.pwdConfirm);
            refreshErrorView(errorText, noticeText, "", true, false, submitEnabled);
            return false;
        }
        this.pwdConfirm = pwdConfirmInput.getText().toString().trim();
        if (TextUtils.isEmpty(this.pwdConfirm)) {
            registerButton.setEnabled(false);
            return false;
        }
        if (this.pwdConfirm.length() < 6 || this.pwdConfirm.length() > 20) {
            boolean submitEnabled = !TextUtils.isEmpty(pwd);
            refreshErrorView(errorText, noticeText, "", true, false, submitEnabled);
            return false;
        }
        // The button stays enabled after a mismatch so the user can correct either field and tap
        // again.
        if (pwdConfirm && !pwd.equals(this.pwdConfirm)) {
            //密码与确认密码不相同
            refreshErrorView(errorText, noticeText, getResources().getString(R.string.m_pwd_pwdconfirm_unequal), true, false, true);
            return false;
        }
        if (source == 1) {
            // Blocks registration while the agreement box is visible and unchecked; agreementBox
            // is assigned only in the source 1 branch of initListener.
            if (agreementBox != null && agreementBox.getVisibility() == View.VISIBLE && !agreementBox.isChecked()) {
                //请阅读并同意用户协议
                refreshErrorView(errorText, noticeText, getResources().getString(R.string.m_accept_agreement), true, false, true);
                return false;
            }
        }
        return true;
    }


    /**
     * Sends mobile and password through TextCodecUtil.encode, and the SMS code unchanged, to the
     * reset endpoint. On success it shows a type 2 LoadingDialog with the success text for 2000
     * ms, then opens LoginActivity and finishes. onFailure returns false without touching the
     * views.
     */
    private void submitResetPassword() {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // Skips all UI work when the activity is already finishing, so no dialog is shown
                // on a closing window.
                if (isFinishing()) {
                    return;
                }
                LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(context)
                        .setType(2)
                        .setMessage(getResources().getString(R.string.m_setting_succ))
                        .build(true);
                dialog.show();
                new Handler().postDelayed(() -> {
                    // Checked again because the user can leave the screen during the 2000 ms
                    // delay.
                    if (isFinishing()) {
                        return;
                    }
                    dialog.dismiss();
                    LoginActivity.start(context, null);
                    finish();
                }, 2000);
            }

            @Override
            public boolean onFailure(String statusCode, String statusInfo) {
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        httpRequest.putParam("mobile", TextCodecUtil.encode(mobile));
        httpRequest.putParam("password", TextCodecUtil.encode(pwd));
        httpRequest.putParam("sms_code", smsCode);
        httpRequest.post("v32/user/findPWD");
    }

    /**
     * On success it parses the "data" object into the UserBean singleton, stores it with
     * saveOrUpdata and logs into IM when an IM user id is present. All of this runs before the
     * isFinishing check, so the account state is stored even if the screen is closing. It then
     * calls MainActivity.startLoginActivity.
     */
    private void submitRegistration() {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // A reply without "data" is dropped with no navigation and no message.
                if (response.isNull("data")) {
                    return;
                }
                UserBean userBean = UserBean.getInstance();
                userBean.parser(response.optJSONObject("data"));
                UserBean.saveOrUpdata(response.optJSONObject("data"));
                if (!TextUtils.isEmpty(userBean.getIMUserid())) {//注册成功后，立马登录IM
                    EIMManager.INST.login(userBean.getIMUserid());
                }
                if (isFinishing()) {
                    return;
                }
                MainActivity.startLoginActivity(context, null);
            }

            @Override
            public boolean onFailure(String statusCode, String statusInfo) {
                if (isFinishing()) {
                    return true;
                }
                // An empty statusInfo shows nothing, so the previous error or notice text stays on
                // screen.
                if (!TextUtils.isEmpty(statusInfo)) {
                    refreshErrorView(errorText, noticeText, statusInfo, true, false, true);
                }
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        httpRequest.putParam("mobile", TextCodecUtil.encode(mobile));
        httpRequest.putParam("password", TextCodecUtil.encode(pwd));
        httpRequest.putParam("sms_code", smsCode);
        httpRequest.post("v32/user/register");
    }

    /**
     * Sends the UserBean ucode with pwd as old_password and pwdConfirm as new_password, both
     * through TextCodecUtil.encode. On success it shows the success dialog for 2000 ms and then
     * finishes back to the screen that opened it.
     */
    private void submitChangePassword() {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isFinishing()) {
                    return;
                }
                LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(context)
                        .setType(2)
                        .setMessage(getResources().getString(R.string.m_setting_succ))
                        .build(true);
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        finish();
                    }
                }, 2000);
            }

            @Override
            public boolean onFailure(String statusCode, String statusInfo) {
                if (isFinishing()) {
                    return true;
                }
                // Unlike registration, an empty but non-null statusInfo still reaches
                // refreshErrorView, which then shows the generic format message.
                if (statusInfo != null) {
                    refreshErrorView(errorText, noticeText, statusInfo, true, false, true);
                }
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        httpRequest.putParam("ucode", UserBean.getInstance().ucode);
        httpRequest.putParam("old_password", TextCodecUtil.encode(pwd));
        httpRequest.putParam("new_password", TextCodecUtil.encode(pwdConfirm));
        httpRequest.post("v32/user/changePWD");
    }

    /**
     * Marks has_pwd as "1" and stores the UserBean before the isFinishing check, so the flag is
     * saved even if the screen is closing. Only pwd is sent; the confirm field serves only for the
     * match check in validateInput.
     */
    private void submitFirstPassword() {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                UserBean userinfo = UserBean.getInstance();
                userinfo.has_pwd = "1";
                UserBean.saveOrUpdata(userinfo);
                if (isFinishing()) {
                    return;
                }
                LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(context)
                        .setType(2)
                        .setMessage(getResources().getString(R.string.m_setting_succ))
                        .build(true);
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        finish();
                    }
                }, 2000);
            }

            @Override
            public boolean onFailure(String statusCode, String statusInfo) {

                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        // ucode comes from the shared UserBean, so this request relies on a user already held
        // there.
        httpRequest.putParam("ucode", UserBean.getInstance().ucode);
        httpRequest.putParam("password", TextCodecUtil.encode(pwd));
        httpRequest.post("v32/user/setFirstPwd");
    }
}
