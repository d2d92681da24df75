/*
 * Runs a password-reset screen where the user enters a mobile number, an SMS code and a new
 * password. Three text watchers and validateInput share the mobile, smsCode and password fields,
 * and updateErrorState turns those values into message visibility and whether the submit button is
 * enabled. Tapping the code button checks the number and calls sendSmsCode; when the server
 * accepts, a 60-second countdown starts. Tapping submit validates all three fields and hides the
 * keyboard. It then posts the encoded number and password with the SMS code, and on success shows
 * a dialog and moves on to login.
 */
package com.prilania.mobile.leju.finance.mine.ui;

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
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.util.INetUtil;
import com.prilania.mobile.leju.finance.mine.util.IUSRCenter;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity{
    private Context context;
    private View rootView;
    private LoadLayout loadLayout;
    private TextView errorView;
    private TextView sendNoticeView;
    private EditText mobileEditText;
    private TextView placeholderView;
    private EditText codeEditText;
    private TextView codeButton;
    private TextView submitButton;
    private EditText passwordEditText;
    /**
     * mobile and smsCode start as "" while password starts as null; TextUtils.isEmpty treats both
     * as empty, so the watchers' checks work before the user has typed anything.
     */
    private String mobile = "";
    private String smsCode = "";
    private String password;
    /**
     * Runs for 60,000 ms and ticks every 1,000 ms. sendSmsCode starts it and onDestroy cancels it;
     * it is started only from sendSmsCode's success handler.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows as 59 and the last tick shows 0
            // or 1, not a fraction.
            int time = (int) (millisUntilFinished / 1000L);
            String countTxt = getResources().getString(R.string.m_countdown_code);
            codeButton.setText(String.format(countTxt, String.valueOf(time)));
        }

        @Override
        public void onFinish() {
            // Re-enabling here is what ends the lockout that sendSmsCode began when it disabled
            // the button.
            codeButton.setEnabled(true);
            codeButton.setText(getResources().getString(R.string.m_get_auth_code));
        }
    };
    @Override
    protected void initData() {

    }

    @Override
    protected View createDataView() {
        // Inflates and wires the layout only once; later calls return the same view, so listeners
        // are not added twice.
        if (rootView == null) {
            context = this;
            rootView = View.inflate(this, R.layout.activity_forget_password, null);
            initListener();
        }
        return rootView;
    }
    @Override
    protected void initPresenter() {

    }
    @Override
    protected void initListener() {
        // Every findViewById below needs the inflated root, so this method does nothing until
        // createDataView has set rootView.
        if (rootView == null) {
            return;
        }
        loadLayout = rootView.findViewById(R.id.load_layout);
        errorView = rootView.findViewById(R.id.tv_err);
        sendNoticeView = rootView.findViewById(R.id.tv_send_notice);
        mobileEditText = rootView.findViewById(R.id.et_mobile);
        placeholderView = rootView.findViewById(R.id.tv_placeholder);
        codeEditText = rootView.findViewById(R.id.et_code);
        codeButton = rootView.findViewById(R.id.tv_code);
        codeButton.setOnClickListener(this);
        submitButton = rootView.findViewById(R.id.tv_submit_btn);
        submitButton.setOnClickListener(this);
        passwordEditText = rootView.findViewById(R.id.et_pwd);
        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher stores its trimmed text, then enables submit only when its own
                // field and the other two stored fields are all non-empty. Every branch passes
                // false for both message flags, so any edit also hides an earlier error or "code
                // sent" notice.
                mobile = s.toString().trim();
                if(TextUtils.isEmpty(mobile)){
                    updateErrorState(errorView, sendNoticeView, "", false, false, false);
                }else{
                    if(!TextUtils.isEmpty(smsCode) && !TextUtils.isEmpty(password)){
                        updateErrorState(errorView, sendNoticeView, "", false, false, true);
                    }else{
                        updateErrorState(errorView, sendNoticeView, "", false, false, false);
                    }
                }
            }
        });
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                smsCode = s.toString().trim();
                if(TextUtils.isEmpty(smsCode)){
                    updateErrorState(errorView, sendNoticeView, "", false, false, false);
                }else{
                    if(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)){
                        updateErrorState(errorView, sendNoticeView, "", false, false, true);
                    }else{
                        updateErrorState(errorView, sendNoticeView, "", false, false, false);
                    }
                }
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also clears a server error that submitReset's failure handler left on screen, as
                // soon as the user edits the password.
                password = s.toString().trim();
                if(TextUtils.isEmpty(password)){
                    updateErrorState(errorView, sendNoticeView, "", false, false, false);
                }else{
                    if(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(smsCode)){
                        updateErrorState(errorView, sendNoticeView, "", false, false, true);
                    }else{
                        updateErrorState(errorView, sendNoticeView, "", false, false, false);
                    }
                }
            }
        });
    }


    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_code:
                // An empty number is ignored silently. A non-empty but invalid number shows the
                // format error and hides the sent notice, and only a valid number reaches
                // sendSmsCode.
                if (!StringUtils.checkPhoneEffective(mobile)) {
                    if(TextUtils.isEmpty(mobile)){
                        return;
                    }
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(getResources().getString(R.string.m_phone_format_err));
                    sendNoticeView.setVisibility(View.GONE);
                } else {
                    sendSmsCode();
                }
                break;
            case R.id.tv_submit_btn:
                // Submission goes ahead only if all three fields pass, and the keyboard is hidden
                // first so the result message or dialog is not covered.
                if (validateInput()) {
                    // getCurrentFocus can return null if no view has focus. In that case
                    // the keyboard is left as it is.
                    View view = getWindow().getCurrentFocus();
                    if (view != null) {
                        KeyBoard.demissKeyBoard(context, view.getWindowToken());
                    }
                    submitReset();
                }
                break;
        }
    }
    /**
     * Sets the error view, the success view and the placeholder from the two flags, and always
     * applies isEnable to the submit button. With both flags false, it clears both messages and
     * shows only the placeholder's space.
     */
    private void updateErrorState(TextView errorView, TextView successView, String errorText, boolean isShowError, boolean isShowSuccess, boolean isEnable) {
        if(isShowError || isShowSuccess){
            if (isShowError) {
                placeholderView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                // An empty errorText falls back to the phone-format message, so a caller that
                // passes isShowError with "" still shows some text.
                errorView.setText(TextUtils.isEmpty(errorText)?getResources().getString(R.string.m_phone_format_err):errorText);
                successView.setVisibility(View.GONE);
            }
            // If both flags were true, this block runs second and hides the error view, so the
            // success notice wins.
            if (isShowSuccess) {
                placeholderView.setVisibility(View.GONE);
                successView.setVisibility(View.VISIBLE);
                String defaultTxt = getResources().getString(R.string.m_send_message);
                successView.setText(String.format(defaultTxt, TextCodecUtil.maskPhone(mobile)));
                errorView.setVisibility(View.GONE);
            }
            submitButton.setEnabled(isEnable);
        }else{
            // INVISIBLE rather than GONE keeps the placeholder's space in the layout, so the form
            // does not jump when a message appears or disappears.
            placeholderView.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.GONE);
            successView.setVisibility(View.GONE);
            submitButton.setEnabled(isEnable);
        }
    }

    /**
     * 校验输入合法性
     *
     * @return 校验成功/失败
     */
    private boolean validateInput() {
        // Reads each field straight from its EditText rather than relying on the watcher values.
        // Empty fields disable submit, while format errors leave the button state unchanged and
        // only show the error text.
        mobile = mobileEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            submitButton.setEnabled(false);
            return false;
        }
        // The numeric check runs before checkPhoneEffective; both failures show the same format
        // message.
        if(!StringUtils.isNumeric(mobile)){
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(getResources().getString(R.string.m_phone_format_err));
            return false;
        }
        if (!StringUtils.checkPhoneEffective(mobile)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(getResources().getString(R.string.m_phone_format_err));
            return false;
        }
        smsCode = codeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            submitButton.setEnabled(false);
            return false;
        }
        password = passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            submitButton.setEnabled(false);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise update
        // codeButton after the screen is gone.
        if(null != countDownTimer)
            countDownTimer.cancel();
    }
    /**
     * 提交重置密码(完成)
     */
    private void submitReset() {
        // The success path shows a confirmation dialog and schedules the move to login. The
        // failure path shows the server's message in the error view.
        HttpResponseHandler responseHandler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject results) {
                LoadingDialog mLoadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                        .setType(2).setMessage(getResources().getString(R.string.m_setting_succ)).build(true);
                mLoadingDialog.show();
                // The success dialog stays up for 2 seconds. Then the app opens login and closes
                // this screen. Nothing happens if the screen is already finishing.
                new Handler().postDelayed(() -> {
                    if (ForgetPasswordActivity.this.isFinishing()) {
                        return;
                    }
                    mLoadingDialog.dismiss();
                    LoginActivity.start(context, null);
                    ForgetPasswordActivity.this.finish();
                }, 2000);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean onFailure(String error_no, String error_msg) {
                // Skips view updates once the activity is finishing, since the response can arrive
                // after the user has left.
                if (ForgetPasswordActivity.this.isFinishing()) {
                    return true;
                }
                if (!TextUtils.isEmpty(error_msg)) {
                    // Passing isEnable true keeps submit usable so the user can correct the code
                    // or password and retry. A failure with an empty message changes nothing on
                    // screen.
                    updateErrorState(errorView, sendNoticeView, error_msg, true, false, true);
                }

                return true;
            }
        };
        NewsHttpRequest mHttpRequest = new NewsHttpRequest(context,responseHandler);
        // The number and password go through TextCodecUtil.encode, as the number does in
        // sendSmsCode, while the SMS code is sent as typed.
        String phone = TextCodecUtil.encode(mobile);
        String pwd = TextCodecUtil.encode(password);
        mHttpRequest.addParam("mobile", phone);
        mHttpRequest.addParam("password", pwd);
        mHttpRequest.addParam("sms_code", smsCode);
        mHttpRequest.request("v32/user/findPWD");
    }

    /**
     * 发送手机验证码
     */
    private void sendSmsCode() {
        // Disabled before the request, so repeated taps cannot send several codes while the first
        // is in flight.
        codeButton.setEnabled(false);
        loadLayout.showLoading();
        String phone = TextCodecUtil.encode(mobile);
        // Requests a code of the FORGET_PWD type for the encoded number; the third argument is
        // passed as an empty string.
        INetUtil.sendSmsCode(context, phone, IUSRCenter.SMSTYPE.FORGET_PWD, "", new HttpResponseHandler() {
            @Override
            public void onComplete() {

                if (ForgetPasswordActivity.this.isFinishing()) {
                    return;
                }
                // Hides the loading state that showLoading set above, whether the send succeeded
                // or failed.
                loadLayout.hide(rootView);
            }

            @Override
            public boolean onFailure(String error_no, String error_msg) {
                if (ForgetPasswordActivity.this.isFinishing()) {
                    return true;
                }
                // Only a failed send re-enables the button; after a success the countdown does.
                codeButton.setEnabled(true);
                return false;
            }

            @Override
            public void onSuccess(JSONObject results) {
                if (ForgetPasswordActivity.this.isFinishing()) {
                    return;
                }
                // Start the countdown only after the server accepts the send request. The button
                // stays disabled for the whole 60 seconds; onComplete, which runs after this,
                // leaves it alone and the countdown's onFinish re-enables it.
                countDownTimer.start();
                codeButton.setEnabled(false);
                // Submit is enabled here only if mobile and smsCode are already filled; the
                // success notice shows the number masked by TextCodecUtil.maskPhone.
                boolean isEnable = false;
                if(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(smsCode)){
                    isEnable = true;
                }
                updateErrorState(errorView, sendNoticeView, "", false, true, isEnable);
            }
        });
    }
}
