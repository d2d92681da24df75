/*
 * Drives a phone-number and SMS-code screen that serves three flows picked by the "from" intent
 * extra: new registration, password reset, and changing the bound phone. Text watchers copy the
 * two inputs into mobile and authCode and drive the hint line and the next button through
 * updateHintState. The code button sends a flow-specific SMS request; on success it starts a
 * 60-second countdown that keeps the button disabled until onFinish. The next button validates
 * with checkInput. Flows 1 and 2 then check the number's registration state and open
 * SettingPasswordActivity, while flow 3 submits the change directly and finishes with RESULT_OK.
 * All views are looked up in initListener, which runs from createDataView after inflation, so
 * every handler depends on that having happened first.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.util.INetUtil;
import com.prilania.mobile.leju.finance.mine.util.IUSRCenter;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import org.json.JSONObject;

/**
 * 登录注册页面
 */

public class RegistrationActivity extends BaseActivity {

    /**
     * Set to this in createDataView; used for network calls, intents and hiding the keyboard.
     */
    private Context context;

    private View rootView;

    private LoadLayout loadLayout;

    /**
     * All five are assigned in initListener and stay null until it runs; the timer and every
     * callback below use them.
     */
    private TextView sendNoticeText, getCodeButton, nextStepButton, placeholderText, errorText;

    //手机输入框
    private EditText mobileEdit;

    //验证码输入框
    private EditText codeEdit;

    /**
     * Trimmed copies of the two inputs. The text watchers update them on every edit, and
     * checkInput re-reads both from the fields before the next step.
     */
    private String mobile = "", authCode = "";

    //标识来源于登录界面:1，忘记密码:2,变更绑定手机号:3
    private int from = 1;

    //倒计时进行中
    private boolean isCountingDown = false;

    //计时器
    private CountDownTimer countDownTimer = new CountDownTimer
            (60 * 1000, 1000) {

        // Runs about once a second. For example, 42,300 ms remaining gives 42 after integer
        // division, and that number fills the countdown label.
        @Override
        public void onTick(long millisUntilFinished) {
            int second = (int) (millisUntilFinished / 1000);

            // The resource is used as a format string with one placeholder, which receives the
            // seconds as a string.
            String text = getResources().getString(R.string.m_countdown_code);

            String countTime = String.format(text, second + "");
            getCodeButton.setText(countTime);
        }

        @Override
        public void onFinish() {
            // The only place isCountingDown goes back to false; the button's label and enabled
            // state are restored together with it.
            isCountingDown = false;
            getCodeButton.setEnabled(true);
            getCodeButton.setText(getResources().getString(R.string.m_get_auth_code));
        }
    };

    @Override
    protected View createDataView() {
        // Inflates the layout only on the first call and returns the same root view afterwards, so
        // the listeners are attached exactly once.
        if (rootView == null) {
            context = this;
            rootView = View.inflate(this, R.layout.activity_register, null);
            // Must follow inflation because initListener returns immediately while rootView is
            // null.
            initListener();
        }
        return rootView;
    }

    @Override
    protected void onStatusChanged(int yourState) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        if (rootView == null) {
            return;
        }
        loadLayout = rootView.findViewById(R.id.load_layout);
        Intent intent = getIntent();
        TextView headerText = rootView.findViewById(R.id.tv_header);
        placeholderText = rootView.findViewById(R.id.tv_placeholder);
        errorText = rootView.findViewById(R.id.tv_err);
        sendNoticeText = rootView.findViewById(R.id.tv_send_notice);

        mobileEdit = rootView.findViewById(R.id.et_mobile);
        // Keeps mobile in sync while typing; the next button changes state only through
        // updateHintState here.
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mobile = s.toString().trim();
                // Clearing the number resets the hint line to its neutral state and disables the
                // next button.
                if (TextUtils.isEmpty(mobile)) {
                    updateHintState(errorText, sendNoticeText, "", false, false, false);
                } else {
                    // When both inputs are filled, the hints are cleared and next is enabled. A
                    // non-empty number with an empty code changes nothing, so an earlier error or
                    // send-code notice stays on screen.
                    if (!TextUtils.isEmpty(authCode)) {
                        updateHintState(errorText, sendNoticeText, "", false, false, true);
                    }
                }
            }
        });

        codeEdit = rootView.findViewById(R.id.et_code);
        // Mirror of the mobile watcher, with the roles of the two fields swapped.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                authCode = s.toString().trim();
                if (TextUtils.isEmpty(authCode)) {
                    updateHintState(errorText, sendNoticeText, "", false, false, false);
                } else {
                    if (!TextUtils.isEmpty(mobile)) {
                        updateHintState(errorText, sendNoticeText, "", false, false, true);
                    }
                }
            }
        });

        // Falls back to 1 when the extra is absent. A value outside 1 to 3 leaves the header text
        // unchanged and makes both click branches below do nothing.
        if (intent.hasExtra("from")) {
            from = intent.getIntExtra("from", 1);
        }
        if (from == 1) {
            headerText.setText(getResources().getString(R.string.m_phone_register));
        } else if (from == 2) {
            headerText.setText(getResources().getString(R.string.m_find_header_pwd));
        } else if (from == 3) {
            headerText.setText(getResources().getString(R.string.m_change_mobile));
            // Only the mobile-change flow also replaces the screen title.
            setTitleText(getResources().getString(R.string.m_title_alert_mobile));
        }

        getCodeButton = rootView.findViewById(R.id.tv_code);
        // The activity itself is the listener, so both buttons end up in onClick and are told
        // apart by id.
        getCodeButton.setOnClickListener(this);

        nextStepButton = rootView.findViewById(R.id.tv_login_btn);
        nextStepButton.setText(getResources().getString(R.string.m_next_step));
        nextStepButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class handler receives every click before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_code:
                // A number that passes checkPhoneEffective triggers the send call for the current
                // flow; for example, from == 2 calls sendResetPwdCode.
                if (StringUtils.checkPhoneEffective(mobile)) {
                    if (from == 1) {
                        sendRegisterCode();
                    } else if (from == 2) {
                        sendResetPwdCode();
                    } else if (from == 3) {
                        sendChangeMobileCode();
                    }

                } else {
                    // Tapping the code button with an empty number is ignored silently; only a
                    // non-empty invalid number shows the format error.
                    if (TextUtils.isEmpty(mobile)) {
                        return;
                    }
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.m_phone_format_err));
                    placeholderText.setVisibility(View.GONE);
                    sendNoticeText.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_login_btn:
                // checkInput has already shown its own error or disabled the button, so nothing
                // more is needed here on failure.
                if (!checkInput()) {
                    return;
                }
                // getCurrentFocus() may return null when no view has focus, in which case the
                // keyboard is left alone.
                View focusView = getWindow().getCurrentFocus();
                if (focusView != null) {
                    KeyBoard.demissKeyBoard(context, focusView.getWindowToken());
                }

                if (from == 1) {
                    //手机号注册
                    String encodeMobile = TextCodecUtil.encode(mobile);
                    // Only the registration state of the number is checked here; the SMS code is
                    // not sent with this request and is passed on to the next screen instead.
                    INetUtil.checkMobileState(context, encodeMobile, new HttpResponseHandler() {
                        @Override
                        public void onSuccess(JSONObject mJSONObject) {
                            if (isFinishing()) {
                                return;
                            }
                            // A response without data ends the flow without any message.
                            if (mJSONObject.isNull("data")) {
                                return;
                            }

                            JSONObject obj = mJSONObject.optJSONObject("data");

                            String ret = obj.optString("ret");

                            // Registration continues only when ret is "0". "1" and "2" show the
                            // server message, and any other value does nothing.
                            if ("1".equals(ret) || "2".equals(ret)) {
                                //ret = "1" 手机号已注册
                                String message = mJSONObject.optString("message");
                                if (!TextUtils.isEmpty(message)) {
                                    updateHintState(errorText, sendNoticeText, message, true, false, true);
                                }
                                return;
                            }
                            if ("0".equals(ret)) {
                                Intent intent = new Intent(context, SettingPasswordActivity.class);
                                // source tells SettingPasswordActivity which flow it is in. The
                                // mobile number is passed unencoded, unlike in the request above.
                                intent.putExtra("source", 1);
                                intent.putExtra("mobile", mobile);
                                intent.putExtra("code", authCode);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public boolean onFailure(String errorCode, String message) {
                            if (isFinishing()) {
                                return true;
                            }
                            if (!TextUtils.isEmpty(message)) {
                                updateHintState(errorText, sendNoticeText, message, true, false, true);
                            }
                            return false;
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else if (from == 2) {
                    //忘记密码
                    String encodeMobile = TextCodecUtil.encode(mobile);
                    INetUtil.checkMobileState(context, encodeMobile, new HttpResponseHandler() {
                        @Override
                        public void onSuccess(JSONObject mJSONObject) {
                            if (isFinishing()) {
                                return;
                            }
                            if (mJSONObject.isNull("data")) {
                                return;
                            }

                            JSONObject obj = mJSONObject.optJSONObject("data");

                            String ret = obj.optString("ret");

                            // The reverse of the registration check: password reset continues only
                            // for ret "1", while "0" and "2" show the server message.
                            if ("0".equals(ret) || "2".equals(ret)) {
                                //ret = "0" 手机号未注册
                                String message = mJSONObject.optString("message");
                                if (!TextUtils.isEmpty(message)) {
                                    updateHintState(errorText, sendNoticeText, message, true, false, true);
                                }
                                return;
                            }

                            if ("1".equals(ret)) {
                                // ret = "1" 手机号已注册
                                Intent intent = new Intent(context, SettingPasswordActivity.class);
                                intent.putExtra("source", 2);
                                intent.putExtra("mobile", mobile);
                                intent.putExtra("code", authCode);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public boolean onFailure(String errorCode, String message) {
                            if (isFinishing()) {
                                return true;
                            }
                            if (!TextUtils.isEmpty(message)) {
                                updateHintState(errorText, sendNoticeText, message, true, false, true);
                            }
                            return false;
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else if (from == 3) {
                    //更换绑定手机号
                    UserBean userBean = UserBean.getInstance();
                    String encodeMobile = TextCodecUtil.encode(mobile);
                    // Only the mobile-change path shows the loading layer on next; onComplete
                    // hides it.
                    loadLayout.showLoading();
                    // Sends the user's ucode, the encoded new number, the typed code and the
                    // device IMEI in one request.
                    INetUtil.changeMobile(context, userBean.ucode, encodeMobile, authCode, LejuApplication.deviceImei, new HttpResponseHandler() {
                        @Override
                        public void onSuccess(JSONObject mJSONObject) {

                            if (mJSONObject.isNull("data")) {
                                return;
                            }

                            JSONObject obj = mJSONObject.optJSONObject("data");

                            // The returned user data is parsed into the singleton and saved before
                            // the isFinishing check, so the update is stored even if the screen is
                            // already closing.
                            userBean.parser(obj);
                            UserBean.saveOrUpdata(obj);

                            if (isFinishing()) {
                                return;
                            }

                            // RESULT_OK lets the screen that started this one learn that the
                            // number was changed.
                            setResult(RESULT_OK);
                            finish();

                        }

                        @Override
                        public void onComplete() {
                            if (isFinishing()) {
                                return;
                            }
                            loadLayout.hide(rootView);
                        }

                        @Override
                        public boolean onFailure(String errorCode, String message) {
                            if (isFinishing()) {
                                return true;
                            }
                            // Returns false when there is no message and true after showing one,
                            // whereas flows 1 and 2 return false after showing theirs.
                            if (TextUtils.isEmpty(message)) {
                                return false;
                            }
                            updateHintState(errorText, sendNoticeText, message, true, false, true);
                            return true;
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops ticks that would otherwise keep writing to getCodeButton
        // after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 根据是否发送验证码更新提示和发送验证码文字状态
     */
    private void updateHintState(TextView errorTextView, TextView
            codeTextView, String hintMsg, boolean isError, boolean isSendCode, boolean isEnabled) {

        // Yields one of three displays: an error (with the format-error text when hintMsg is
        // empty), the send-code notice with the masked number, or a neutral state. For example,
        // (msg, true, false, true) shows msg and enables next.
        if (isError || isSendCode) {

            if (isError) {
                placeholderText.setVisibility(View.GONE);
                errorTextView.setVisibility(View.VISIBLE);
                String hintText;

                if (TextUtils.isEmpty(hintMsg)) {
                    hintText = getResources().getString(R.string.m_phone_format_err);
                } else {
                    hintText = hintMsg;
                }
                errorTextView.setText(hintText);
                codeTextView.setVisibility(View.GONE);
            }

            // When both flags are set, this branch runs last, so the send-code notice ends up
            // visible and the error hidden.
            if (isSendCode) {
                placeholderText.setVisibility(View.GONE);
                codeTextView.setVisibility(View.VISIBLE);
                // The notice shows the number through maskPhone rather than in full.
                String sendAuthCode = String.format(getResources().getString(R.string.m_send_message), TextCodecUtil.maskPhone(mobile));
                codeTextView.setText(sendAuthCode);
                errorTextView.setVisibility(View.GONE);
            }
            nextStepButton.setEnabled(isEnabled);
            return;
        }
        // The neutral state makes the placeholder INVISIBLE, so it keeps its space, while the two
        // message views are GONE.
        placeholderText.setVisibility(View.INVISIBLE);
        errorTextView.setVisibility(View.GONE);
        codeTextView.setVisibility(View.GONE);
        nextStepButton.setEnabled(isEnabled);

    }

    /**
     * 校验输入数据是否正确
     */
    private boolean checkInput() {
        // Reads the field again rather than trusting the watcher copy, and writes the result back
        // into mobile.
        mobile = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {

            // An empty number disables next without showing any message.
            nextStepButton.setEnabled(false);
            return false;
        }
        // The numeric check runs before checkPhoneEffective. Both failures show the same format
        // error, replacing the placeholder.
        if (!StringUtils.isNumeric(mobile)) {
            errorText.setVisibility(View.VISIBLE);
            placeholderText.setVisibility(View.GONE);
            errorText.setText(getResources().getString(R.string.m_phone_format_err));
            return false;
        }
        if (!StringUtils.checkPhoneEffective(mobile)) {
            placeholderText.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.m_phone_format_err));
            return false;
        }
        // The code is read only once the number has passed, so a bad number is reported even when
        // the code is empty.
        authCode = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            nextStepButton.setEnabled(false);
            return false;
        }
        // On success only the placeholder is reset; errorText keeps whatever state it had.
        placeholderText.setVisibility(View.INVISIBLE);
        return true;
    }

    /**
     * 注册 发送验证码
     */
    private void sendRegisterCode() {
        // Unlike sendResetPwdCode, the button stays enabled while this request runs; onFailure and
        // onComplete set its final state.
        loadLayout.showLoading();
        String encodeMobile = TextCodecUtil.encode(mobile);
        INetUtil.sendSmsCode(context, encodeMobile, IUSRCenter.SMSTYPE.LOGIN_REGISTER, "", new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject mJSONObject) {
                if (isFinishing()) {
                    return;
                }
                // The countdown starts only after the server accepted the request, and
                // isCountingDown is then read by onComplete.
                countDownTimer.start();
                isCountingDown = true;
                // Disabled here; onComplete, which may run after it, keeps the button disabled
                // while the countdown runs.
                getCodeButton.setEnabled(false);
                // With a number typed but no code yet, this is false, so the send-code notice
                // appears while next stays disabled.
                boolean isCanSubmit = (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(authCode)) ? true : false;
                updateHintState(errorText, sendNoticeText, "", false, true, isCanSubmit);
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }

                // After a success the countdown keeps the button disabled; after a failure
                // isCountingDown is still false, so the button is enabled again.
                getCodeButton.setEnabled(!isCountingDown);
                loadLayout.hide(rootView);
            }

            @Override
            public boolean onFailure(String errorCode, String message) {
                if (isFinishing()) {
                    return true;
                }
                // Re-enables the button at once on failure, before onComplete runs.
                getCodeButton.setEnabled(true);
                return false;
            }
        });
    }

    /**
     * 忘记密码 获取验证码
     */
    private void sendResetPwdCode() {
        // Disabled before the request so it cannot be sent twice. On failure, onComplete enables
        // it again because no countdown was started.
        getCodeButton.setEnabled(false);
        loadLayout.showLoading();
        String encodeMobile = TextCodecUtil.encode(mobile);
        // Same as the registration send except for the SMS type and the early disabling of the
        // button.
        INetUtil.sendSmsCode(context, encodeMobile, IUSRCenter.SMSTYPE.FORGET_PWD, "", new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject mJSONObject) {
                if (isFinishing()) {
                    return;
                }
                countDownTimer.start();
                isCountingDown = true;
                getCodeButton.setEnabled(false);
                boolean isCanSubmit = (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(authCode)) ? true : false;
                updateHintState(errorText, sendNoticeText, "", false, true, isCanSubmit);
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }

                getCodeButton.setEnabled(!isCountingDown);
                loadLayout.hide(rootView);
            }

            @Override
            public boolean onFailure(String errorCode, String message) {
                if (isFinishing()) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 更换绑定手机号------获取验证码
     */
    private void sendChangeMobileCode() {
        loadLayout.showLoading();
        String encodeMobile = TextCodecUtil.encode(mobile);
        // The mobile-change flow uses its own endpoint, which takes no SMS type or extra argument.
        INetUtil.sendChangeMobileSmsCode(context, encodeMobile, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject mJSONObject) {

                // Starts the same 60-second countdown as the other two flows.
                countDownTimer.start();
                isCountingDown = true;
                getCodeButton.setEnabled(false);
                boolean isCanSubmit = (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(authCode)) ? true : false;
                updateHintState(errorText, sendNoticeText, "", false, true, isCanSubmit);
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }

                getCodeButton.setEnabled(!isCountingDown);
                loadLayout.hide(rootView);
            }

            @Override
            public boolean onFailure(String errorCode, String message) {
                if (isFinishing()) {
                    return true;
                }
                // A message from the server is shown as an error and keeps next enabled; either
                // way the method returns false.
                if (TextUtils.isEmpty(message)) {
                    return false;
                }
                updateHintState(errorText, sendNoticeText, message, true, false, true);
                return false;
            }
        });
    }
}
