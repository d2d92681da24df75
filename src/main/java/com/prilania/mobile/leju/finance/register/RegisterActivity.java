/*
 * Drives a phone-number sign-up screen. The three text watchers and the agreement checkbox keep
 * mobile, smsCode and password in fields, and they toggle the register button through showStatus.
 * Tapping the code link checks the number and requests an SMS code for the encoded mobile. On
 * success it starts a 60-second countdown that keeps the link disabled until the countdown ends.
 * Tapping register re-reads mobile and code from the inputs, hides the keyboard and posts the
 * encoded mobile and password with the raw code. A successful reply stores the user, logs into
 * chat when an IM id is present and opens the next screen through MainActivity.
 */
package com.prilania.mobile.leju.finance.register;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralratra.chat.EIMManager;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.UserProtocolActivity;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;
import com.prilania.mobile.leju.finance.mine.util.INetUtil;
import com.prilania.mobile.leju.finance.mine.util.IUSRCenter;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private View rootView;
    private Context context;
    private LoadLayout loadLayout;

    private TextView errorText;
    private TextView sendNoticeText;
    private EditText mobileInput;
    private EditText codeInput;
    private TextView getCodeText;
    private EditText passwordInput;
    private TextView registerButton;
    private CheckBox agreementCheck;

    /**
     * These hold the trimmed current values, written by the text watchers and by checkInput. They
     * start empty, so every enable check treats a field as missing until the user types into it.
     */
    private String mobile = "";
    private String smsCode = "";
    private String password = "";

    /**
     * Counts down 60 seconds in 1-second ticks, and each tick shows the whole seconds left: 59,400
     * ms remaining becomes 59 because integer division truncates. onFinish restores the link text
     * and enables the link again. The countdown is started only after a successful code send and
     * is cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60*1000, 1000) {
        @Override
        public void onTick(long l) {
            int time = (int)(l/1000);
            String formatStr = getResources().getString(R.string.m_countdown_code);
            getCodeText.setText(String.format(formatStr, String.valueOf(time)));
        }

        @Override
        public void onFinish() {
            getCodeText.setEnabled(true);
            getCodeText.setText(getResources().getString(R.string.m_get_auth_code));

        }
    };
    @Override
    protected void initData() {

    }

    protected void loadData(int anInt) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onStatusChanged(int code) {

    }

    @Override
    protected View createDataView() {
        // Inflates and wires the views only on the first call. Later calls return the same view
        // without attaching the listeners a second time.
        if (rootView == null) {
            context = this;
            rootView = View.inflate(this, R.layout.activity_user_register, null);
            initView();
        }
        return rootView;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected void initView() {
        // Does nothing while the layout is not yet inflated. createDataView calls this again once
        // rootView exists.
        if (rootView == null)
            return;

        loadLayout = rootView.findViewById(R.id.load_layout);

        errorText = rootView.findViewById(R.id.tv_err);
        sendNoticeText = rootView.findViewById(R.id.tv_send_notice);
        mobileInput = rootView.findViewById(R.id.et_mobile);
        codeInput = rootView.findViewById(R.id.et_code);
        getCodeText = rootView.findViewById(R.id.tv_code);
        getCodeText.setOnClickListener(this);
        registerButton = rootView.findViewById(R.id.tv_register_btn);
        registerButton.setOnClickListener(this);
        passwordInput = rootView.findViewById(R.id.et_pwd);
        rootView.findViewById(R.id.ll_user_agreement).setOnClickListener(this);
        agreementCheck = rootView.findViewById(R.id.cb_agreement);
        // Checkbox changes go through onAgreementChecked, so the button state follows the
        // agreement as well as the text edits.
        agreementCheck.setOnCheckedChangeListener((compoundButton, b) -> onAgreementChecked(compoundButton, b));

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher stores its trimmed text and enables registration only when the
                // other two fields are also non-empty and the agreement is checked; any edit hides
                // both notices.
                mobile = s.toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showStatus(errorText, sendNoticeText, "", false, false, false);
                }
                else if (!TextUtils.isEmpty(smsCode) && !TextUtils.isEmpty(password) && agreementCheck.isChecked()) {
                    showStatus(errorText, sendNoticeText, "", false, false, true);
                }
                else {
                    showStatus(errorText, sendNoticeText, "", false, false, false);
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                smsCode = s.toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    showStatus(errorText, sendNoticeText, "", false, false, false);
                }
                else if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password) && agreementCheck.isChecked()) {
                    showStatus(errorText, sendNoticeText, "", false, false, true);
                }
                else {
                    showStatus(errorText, sendNoticeText, "", false, false, false);
                }
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showStatus(errorText, sendNoticeText, "", false, false, false);
                }
                else if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(smsCode) && agreementCheck.isChecked()) {
                    showStatus(errorText, sendNoticeText, "", false, false, true);
                }
                else {
                    showStatus(errorText, sendNoticeText, "", false, false, false);
                }
            }
        });
    }

    /**
     * Checking the box enables registration only when all three values are non-empty, and
     * otherwise leaves the button and notices as they were. Unchecking always hides both notices
     * and disables the button.
     */
    private void onAgreementChecked(CompoundButton compoundButton, boolean b) {
        if (b) {
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(smsCode) && !TextUtils.isEmpty(password)) {
                showStatus(errorText, sendNoticeText, "", false, false, true);
            }
        }
        else {
            showStatus(errorText, sendNoticeText, "", false, false, false);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_code:
                // A valid number sends the code and an empty one is ignored. Any other input shows
                // the phone-format error and hides the sent notice, and the link stays enabled.
                if (StringUtils.checkPhoneEffective(mobile)) {
                    sendAuthCode();
                }
                else if (TextUtils.isEmpty(mobile)){
                    return;
                }
                else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.m_phone_format_err));
                    sendNoticeText.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_register_btn:
                // The keyboard is hidden and the request sent only when checkInput passes. Mobile
                // and password pass through TextCodecUtil.encode, while registerUser adds the SMS
                // code as typed.
                if (checkInput()) {
                    KeyBoard.demissKeyBoard(context, getWindow().getCurrentFocus().getWindowToken());
                    registerUser(TextCodecUtil.encode(mobile), TextCodecUtil.encode(password));
                }
                break;
            case R.id.ll_user_agreement:
                Intent intent = new Intent(context, UserProtocolActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Re-reads the mobile and then the code from the inputs and returns false at the first
     * problem. An empty mobile or code disables the button with no message. A non-numeric number,
     * or one failing checkPhoneEffective, shows the phone-format error. For example, "13a" fails
     * isNumeric and shows the error before the code is read.
     */
    private boolean checkInput() {
        mobile = mobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            registerButton.setEnabled(false);
            return false;
        }

        if (!StringUtils.isNumeric(mobile)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.m_phone_format_err));
            return false;
        }

        if (!StringUtils.checkPhoneEffective(mobile)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.m_phone_format_err));
            return false;
        }

        smsCode = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            registerButton.setEnabled(false);
            return false;
        }

        return true;
    }

    private void sendAuthCode() {
        // The loading layout is hidden in onComplete.
        loadLayout.showLoading();

        String entyptMobie = TextCodecUtil.encode(mobile);

        INetUtil.sendSmsCode(context, entyptMobie, IUSRCenter.SMSTYPE.LOGIN_REGISTER, "", new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A callback that arrives while the activity is finishing returns at once and
                // touches no views.
                if (isFinishing())
                    return;
                // The link stays disabled until the countdown's onFinish or a failure. The sent
                // notice shows the masked number, and the button state is recomputed from all
                // three fields plus the agreement.
                countDownTimer.start();
                getCodeText.setEnabled(false);
                boolean regEnabled = !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(smsCode)
                        && !TextUtils.isEmpty(password) && agreementCheck.isChecked();
                showStatus(errorText, sendNoticeText, "", false, true, regEnabled);

            }

            @Override
            public void onComplete() {
                if (isFinishing())
                    return;
                // The button is re-enabled by a failure or by the countdown's end, not here.
                loadLayout.hide(rootView);
            }

            @Override
            public boolean onFailure(String code, String message) {
                if (isFinishing())
                    return true;
                // Enables the link again so the user can retry. This callback returns false,
                // unlike registerUser's onFailure, which returns true after showing its own
                // message.
                getCodeText.setEnabled(true);
                return false;
            }
        });
    }

    private void registerUser(String mobile, String pwd) {
        HttpRequest httpRequest = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A reply without "data" does nothing, and the user stays on this screen.
                if (response.isNull("data"))
                    return;
                // The user is parsed and saved, and chat login is tried, before the isFinishing
                // check. So the session is stored even if the screen is closing.
                UserBean userBean = UserBean.getInstance();
                userBean.parser(response.optJSONObject("data"));
                UserBean.saveOrUpdata(userBean);
                if (!TextUtils.isEmpty(userBean.getIMUserid())) {
                    EIMManager.INST.login(userBean.getIMUserid());
                }
                if (isFinishing())
                    return;

                MainActivity.startLoginActivity(context, null);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String code, String message) {

                if (isFinishing())
                    return true;
                // A non-empty server message is shown as the error and the button stays enabled
                // for another attempt. An empty message leaves the screen unchanged, and true is
                // returned in both cases.
                if (!TextUtils.isEmpty(message))
                    showStatus(errorText, sendNoticeText, message, true, false, true);
                return true;
            }
        });

        // mobile and pwd here are the encoded parameters, which shadow the field. smsCode is the
        // field that checkInput last refreshed.
        httpRequest.addParam("mobile", mobile);
        httpRequest.addParam("password", pwd);
        httpRequest.addParam("sms_code", smsCode);

        httpRequest.request("v2/user/register");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so onTick and onFinish don't update the views of a destroyed activity.
        if (countDownTimer != null)
            countDownTimer.cancel();

    }

    /**
     * Sets notice visibility and the button state together. With neither flag set, both notices
     * hide. showError shows errorStr, or the phone-format message when errorStr is empty. showSuc
     * shows the sent notice built from the masked mobile field. If both flags are true, the
     * success branch runs last and hides the error. The enabled value is applied to the button on
     * every path.
     */
    private void showStatus(TextView errorText, TextView sucText, String errorStr, boolean showError, boolean showSuc, boolean enabled) {
        if (!showError && !showSuc) {
            errorText.setVisibility(View.GONE);
            sucText.setVisibility(View.GONE);
            registerButton.setEnabled(enabled);
            return;
        }
        if (showError) {
            errorText.setVisibility(View.VISIBLE);
            errorStr = TextUtils.isEmpty(errorStr) ? getResources().getString(R.string.m_phone_format_err) : errorStr;
            errorText.setText(errorStr);
            sucText.setVisibility(View.GONE);
        }

        if (showSuc) {
            sucText.setVisibility(View.VISIBLE);
            String sucStr = getResources().getString(R.string.m_send_message);
            sucText.setText(String.format(sucStr, TextCodecUtil.maskPhone(mobile)));
            errorText.setVisibility(View.GONE);
        }
        registerButton.setEnabled(enabled);
   }
}
