/*
 * Sign-in screen that logs a user in with a phone number and SMS code, or hands off to third-party
 * authorization through Author. Text watchers and the agreement checkbox keep the phone and
 * authCode fields in step with the inputs, and use refreshErrorView to decide whether the login
 * button is enabled. The code button checks the number, starts a 60-second countdown and requests
 * an SMS. The login button checks the input again, then loginWithSms posts the encoded number and
 * the code, stores the returned user and finishes with RESULT_OK. Third-party results arrive
 * through onActivityResult or through the RegistryObserver listener, which is registered just
 * before authorization and removed in onDestroy.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralratra.chat.EIMManager;
import com.prilania.mobile.leju.finance.AppEventHub;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.BindBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.certification.Certification;
import com.prilania.mobile.leju.finance.mine.util.Author;
import com.prilania.mobile.leju.finance.mine.util.INetUtil;
import com.prilania.mobile.leju.finance.mine.util.IUSRCenter;
import com.prilania.mobile.leju.finance.mine.util.RegistryObserver;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;
import com.prilania.mobile.leju.finance.mine.view.StrikethroughTextView;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements
        View.OnClickListener, RegistryObserver.Listener {
    @BindView(R.id.tv_placeholder)
    public TextView tvPlaceholder;
    @BindView(R.id.tv_err)
    public TextView tvErr;
    @BindView(R.id.tv_send_notice)
    public TextView tvSendNotice;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_login_btn)
    public TextView tvLoginBtn;
    @BindView(R.id.wx_login)
    public TextView wx_login;
    @BindView(R.id.fast_login)
    public StrikethroughTextView fast_login;
    @BindView(R.id.wx_btn_login)
    public TextView wx_btn_login;
    @BindView(R.id.user_agreement_checkbox)
    public CheckBox user_agreement_checkbox;
    @BindView(R.id.agreement_text)
    public TextView agreement_text;
    @BindView(R.id.privacy_text)
    public TextView privacy_text;
    @BindView(R.id.et_mobile)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.loadLayout)
    public LoadLayout mLoading;
    @BindView(R.id._back)
    public ImageView mBack;
    /**
     * Created in initData for third-party login; onActivityResult forwards results no other branch
     * handles to it, and skips that while it is still null.
     */
    private Author author;
    public Context mContext;
    /**
     * Only used in onActivityResult: when requestCode is 256 and the result code equals this
     * value, the loading overlay is hidden.
     */
    private int pendingResultCode = 0x101;
    /**
     * Shared singleton; this activity adds itself only when third-party login starts, and
     * onDestroy removes it so the singleton no longer holds the activity.
     */
    private RegistryObserver registryObserver = RegistryObserver.getInstance();
    /**
     * Latest phone text. The watcher updates it on every edit, and validateInput replaces it with
     * the trimmed text. It starts empty so the emptiness checks work before any input.
     */
    private String phone = "";
    /**
     * Latest SMS code, kept the same way as phone; login is enabled only when both are non-empty
     * and the agreement box is checked.
     */
    private String authCode = "";
    /**
     * Counts 60000 ms in 1000 ms ticks and is started when a code is requested. tvCode stays
     * disabled until onFinish re-enables it and restores its label. It is a field so onDestroy can
     * cancel it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 59400 ms left gives 59.
            int seconds = (int) (millisUntilFinished / 1000);
            String string = getResources().getString(R.string.m_countdown_code);
            tvCode.setText(String.format(string, String.valueOf(seconds)));
        }

        @Override
        public void onFinish() {
            tvCode.setEnabled(true);
            tvCode.setText(getResources().getString(R.string.m_get_auth_code));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_layout;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already on the back stack and removes the
     * activities above it, instead of adding another copy; extras are copied in only when given.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The application context, not the activity, is what the later requests, intents, toasts
        // and login broadcast are built with.
        mContext = getApplicationContext();
        author = new Author(mContext, Author.Authorize.THIRD_PARTY_LOGIN);
        // initListener only styles fast_login; all click, checkbox and text listeners are attached
        // in initPresenter.
        initListener();
        initPresenter();
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initListener() {
        fast_login.setmShowStrikethrough(0);
        fast_login.setTextSize(22);
        fast_login.setTextColor(getResources().getColor(R.color.color_3e4145));
    }

    @Override
    protected void initPresenter() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wx_login.setOnClickListener(this);
        agreement_text.setOnClickListener(this);
        wx_btn_login.setOnClickListener(this);
        privacy_text.setOnClickListener(this);
        // Applies the same rule as the text watchers when the box is toggled. An unchecked box or
        // an empty phone hides the messages and disables login. Both fields filled enables login.
        // A filled phone with an empty code leaves the views as they are.
        user_agreement_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!user_agreement_checkbox.isChecked()) {
                    refreshErrorView(tvErr, tvSendNotice, "", false, false, false);
                } else if (TextUtils.isEmpty(phone)) {
                    refreshErrorView(tvErr, tvSendNotice, "", false, false, false);
                } else if (!TextUtils.isEmpty(authCode)) {
                    refreshErrorView(tvErr, tvSendNotice, "", false, false, true);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored untrimmed here; validateInput trims it before the real checks.
                phone = s.toString();
                if (!user_agreement_checkbox.isChecked()) {
                    refreshErrorView(tvErr, tvSendNotice, "", false, false, false);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    refreshErrorView(tvErr, tvSendNotice, "", false, false, false);
                    return;
                }
                // With the phone present but the code empty nothing is changed, so the current
                // message and button state stay.
                if (!TextUtils.isEmpty(authCode)) {
                    refreshErrorView(tvErr, tvSendNotice, "", false, false, true);
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher with the roles of the two fields swapped.
                authCode = s.toString();
                if (!user_agreement_checkbox.isChecked()) {
                    refreshErrorView(tvErr, tvSendNotice, "", false, false, false);
                    return;
                }
                if (TextUtils.isEmpty(authCode)) {
                    refreshErrorView(tvErr, tvSendNotice, "", false, false, false);
                    return;
                }
                if (!TextUtils.isEmpty(phone)) {
                    refreshErrorView(tvErr, tvSendNotice, "", false, false, true);
                }
            }
        });
        tvCode.setOnClickListener(this);
        tvLoginBtn.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks that would write to tvCode after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs even if third-party login never started; removing a listener that was never added
        // is left to RegistryObserver.
        RegistryObserver.getInstance().removeListener(this);
    }

    /**
     * Shows at most one of errorView and okView and hides tvPlaceholder when either is shown. With
     * err and ok both false, both messages are hidden and the placeholder turns INVISIBLE, so it
     * keeps its space. With err true and an empty errorText, the phone-format message is used
     * instead. If both flags are true, the ok branch runs last, so okView is visible and errorView
     * hidden. In every case the login button ends up enabled exactly when enable is true.
     */
    private void refreshErrorView(TextView errorView, TextView okView, String errorText, boolean err, boolean ok, boolean enable) {
        if (!err && !ok) {
            tvPlaceholder.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.GONE);
            okView.setVisibility(View.GONE);
            tvLoginBtn.setEnabled(enable);
            return;
        }
        if (err) {
            tvPlaceholder.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(errorText)) {
                errorText = getResources().getString(R.string.m_phone_format_err);
            }
            errorView.setText(errorText);
            okView.setVisibility(View.GONE);
        }
        if (ok) {
            tvPlaceholder.setVisibility(View.GONE);
            okView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
        tvLoginBtn.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
            case R.id.agreement_text:
                Intent intent = new Intent(mContext, UserProtocolActivity.class);
                startActivity(intent);
                break;
            case R.id.privacy_text:
                Intent it = new Intent(mContext, UserPrivacyActivity.class);
                startActivity(it);
                break;
            case R.id.tv_code:
                // Only a number accepted by checkPhoneEffective gets a code. The timer starts and
                // tvCode is disabled before the request, so taps during the next 60 seconds cannot
                // send another one.
                if (StringUtils.checkPhoneEffective(phone)) {
                    // Uses the same TextCodecUtil encoding that loginWithSms uses for the mobile
                    // parameter.
                    String encode = TextCodecUtil.encode(phone);
                    countDownTimer.start();
                    tvCode.setEnabled(false);
                    INetUtil.sendSmsCode(mContext, encode, IUSRCenter.SMSTYPE.LOGIN_REGISTER, "", new HttpResponseHandler() {

                        @Override
                        public void onSuccess(JSONObject data) {
                            // The callback can arrive after the screen has closed; returning early
                            // keeps it from touching the views.
                            if (isDestroyed() || isFinishing()) return;
                            boolean b;
                            // Login is enabled only if the box is checked and both fields are
                            // non-empty, so a successful send does not enable login on its own.
                            if (!user_agreement_checkbox.isChecked() || TextUtils.isEmpty(phone) || TextUtils.isEmpty(authCode)) {
                                b = false;
                            } else {
                                b = true;
                            }
                            refreshErrorView(tvErr, tvSendNotice, "", false, true, b);
                        }

                        @Override
                        public boolean onFailure(String err_code, String err_msg) {
                            if (isDestroyed() || isFinishing()) return true;
                            boolean b;
                            if (!user_agreement_checkbox.isChecked() || TextUtils.isEmpty(phone) || TextUtils.isEmpty(authCode)) {
                                b = false;
                            } else {
                                b = true;
                            }
                            // err=true shows err_msg in tvErr, falling back to the phone-format
                            // message when err_msg is empty.
                            refreshErrorView(tvErr, tvSendNotice, err_msg, true, false, b);
                            return true;
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    // An empty number is ignored silently; a non-empty invalid one shows the
                    // phone-format error in place of the placeholder and the sent notice.
                    if (TextUtils.isEmpty(phone)) {
                        return;
                    }
                    tvErr.setVisibility(View.VISIBLE);
                    tvErr.setText(getResources().getString(R.string.m_phone_format_err));
                    tvPlaceholder.setVisibility(View.GONE);
                    tvSendNotice.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_login_btn:
                // validateInput also reloads phone and authCode from the fields, so loginWithSms
                // sends the trimmed values.
                if (validateInput()) {
                    // getCurrentFocus() may be null when no view has focus; the keyboard is then
                    // left alone.
                    View focusView = getCurrentFocus();
                    if (focusView != null) {
                        KeyBoard.demissKeyBoard(mContext, focusView.getWindowToken());
                    }
                    loginWithSms();
                }
                break;
            case R.id.wx_login:
            case R.id.wx_btn_login:
                // Third-party login requires the agreement box; otherwise a toast asks for it and
                // no listener is registered.
                if (!user_agreement_checkbox.isChecked()) {
                    ToastUtils.getInstance().showToast(mContext, getResources().getString(R.string.m_privacy_check));
                    return;
                }
                // Registered before authorizing so onBind can receive the outcome.
                registryObserver.addListener(LoginActivity.this);
                author.authorizeWechat(LoginActivity.this, Author.Authorize.THIRD_PARTY_LOGIN.name());
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order. An empty phone disables login with no message. A non-numeric or
     * rejected number shows the phone-format error. An empty code disables login with no message.
     * Returns true only when every check passes, and then resets the placeholder to INVISIBLE
     * unless the sent notice is showing.
     */
    private boolean validateInput() {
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
        authCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            tvLoginBtn.setEnabled(false);
            return false;
        }
        if (tvSendNotice.getVisibility() == View.GONE) {
            tvPlaceholder.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Shows the loading overlay; onComplete hides it unless the activity is already closing. The
     * request posts the encoded number and the code to the SMS login path.
     */
    private void loginWithSms() {
        mLoading.showLoading();
        NewsHttpRequest request = new NewsHttpRequest(mContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                // A response whose data is missing or JSON null does nothing here, and the user
                // stays on this screen.
                if (!data.isNull("data")) {
                    UserBean userBean = UserBean.getInstance().parser(data.optJSONObject("data"));
                    UserBean.saveOrUpdata(data.optJSONObject("data"));
                    Certification.queryCertification(null);
                    mContext.sendBroadcast(new Intent("intent_login_success"));
                    com.prilania.cysdk.collection.Tracker.setUid(userBean.userid);
                    //登录IM
                    if (!TextUtils.isEmpty(userBean.getIMUserid())) {
                        EIMManager.INST.login(userBean.getIMUserid());
                    }
                    // The user is saved and the broadcast, tracking and IM steps run even if the
                    // activity is finishing; only setting the result and finishing are skipped
                    // then.
                    if ("1".equals(userBean.user_type) || "2".equals(userBean.user_type)) {
                        AppEventHub.getInstance().dispatchVisibility(true);
                    }
                    if (isDestroyed() || isFinishing()) return;
                    setResult(Activity.RESULT_OK);
                    LoginActivity.this.finish();
                }
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) return;
                mLoading.hide();
            }

            @Override
            public boolean onFailure(String err_code, String err_msg) {
                return false;
            }
        });
        request.addParam("mobile", TextCodecUtil.encode(phone));
        request.addParam("sms_code", authCode);
        request.post("v32/user/SMSLogin");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x101 && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            this.finish();
        } else if (requestCode == 2 && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            this.finish();
        } else if (requestCode == 256 && pendingResultCode == resultCode) {
            mLoading.hide();
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 32973) {
            mLoading.hide();
        } else {
            // Every other result goes to author along with the AuthorType constant, unless author
            // has not been created yet.
            if (author == null) {
                return;
            }
            author.onAuthResult(requestCode, resultCode, data, Author.AuthorType.WEIBO);
        }
    }

    /**
     * RegistryObserver calls this after third-party authorization; calls arriving once the
     * activity is finishing are ignored. A first-time authorization opens BindMobileActivity with
     * source 1 and both tokens, and its result returns to onActivityResult with requestCode 2. An
     * account that is already bound closes this screen with RESULT_OK.
     */
    @Override
    public void onBind(RegistryObserver.Type type, BindBean bean) {
        if (isFinishing()) {
            return;
        }
        UserBean.getInstance();
        switch (type) {
            case WE_CHAT://首次授权
                Intent intent = new Intent(mContext, BindMobileActivity.class);
                intent.putExtra("source", 1);
                intent.putExtra("access_token", bean.access_token);
                intent.putExtra("auth_token", bean.auth_token);
                startActivityForResult(intent, 2);
                break;
            case ALREADY_BIND:
                setResult(Activity.RESULT_OK);
                this.finish();
                break;
            default:
                break;
        }
    }
}
