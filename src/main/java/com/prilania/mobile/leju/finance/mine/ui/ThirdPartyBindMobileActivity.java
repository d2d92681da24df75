/*
 * Lets a user who arrived from a third-party login attach a phone number to the account. The
 * screen reads the login source and nickname from the launching Intent, requests a verification
 * code, then submits the phone and code to bind them. Text watchers keep the phone and code fields
 * current, checkInput rereads them, and every status change goes through updateErrorState, which
 * switches the placeholder, error and notice lines and the submit button's enabled state. A
 * successful code request starts a 60-second countdown that locks the code button. A successful
 * bind stores the returned user data, logs into the chat manager, shows a tip and finishes after
 * two seconds.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralratra.chat.EIMManager;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;
import com.prilania.mobile.leju.finance.mine.util.INetUtil;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class ThirdPartyBindMobileActivity extends BaseActivity {

    /**
     * ButterKnife.bind in initView fills these views, so they are null until createDataView has
     * run once.
     */
    @BindView(R.id.tv_third_party)
    public TextView tvThirdPartyType;

    @BindView(R.id.et_mobile)
    public EditText etPhone;

    @BindView(R.id.et_code)
    public EditText etCode;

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

    /**
     * Inflated once by createDataView and reused on later calls; initView returns early while it
     * is still null.
     */
    private View contentView;
    private Context context;

    /**
     * Any value other than 0, 1 or 2 leaves the platform name empty in the header text.
     */
    private int source = 0; // 第三方登录来源  0: 微博  1: 微信  2:qq
    private String nick = ""; // 第三方登录返回昵称
    /**
     * The phone watcher updates this on every keystroke with untrimmed text, and checkInput
     * replaces it with the trimmed text.
     */
    private String phone = ""; // 手机号
    private String code = ""; // 验证码

    @Override
    protected void initData() {

    }

    protected void loadData(int requestCode) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onStatusChanged(int code) {

    }

    @Override
    protected View createDataView() {
        // Guards against inflating twice, so context and the view setup happen only on the first
        // call.
        if (contentView == null) {
            context = this;
            contentView = getLayoutInflater().inflate(R.layout.activity_binding_mobile, null);
            initView();
        }
        return contentView;
    }

    @Override
    protected void initView() {
        if (null == contentView) {
            return;
        }
        // Must run before any @BindView field is used below.
        ButterKnife.bind(this, contentView);

        Intent intent = getIntent();
        // Without these extras, source stays 0 and nick stays empty.
        if (intent.hasExtra("source")) {
            source = intent.getIntExtra("source", 0);
        }

        if (intent.hasExtra("nick")) {
            nick = intent.getStringExtra("nick");
        }

        backView.setVisibility(View.INVISIBLE);

        Resources resources = getResources();
        String prefix = resources.getString(R.string.m_third_party_bind_frefix);
        String type;
        if (source == 0) {
            type = resources.getString(R.string.m_weibo);
        } else if (source == 1) {
            type = resources.getString(R.string.m_wechat);
        } else if (source == 2) {
            type = resources.getString(R.string.m_qq);
        } else {
            type = "";
        }
        // The prefix format string receives the platform name first and the nickname second.
        tvThirdPartyType.setText(String.format(prefix, type, nick));

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the phone resets the status lines and disables submit. Typing while a
                // code is present clears errors and enables submit. Typing while the code is empty
                // changes nothing, so an earlier error stays visible.
                phone = s.toString();
                if (TextUtils.isEmpty(phone)) {
                    updateErrorState(tvErr, tvSendNotice, "", false, false, false);
                } else if (!TextUtils.isEmpty(code)) {
                    updateErrorState(tvErr, tvSendNotice, "", false, false, true);
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher: an empty code disables submit, and a non-empty code
                // enables it only if a phone is also present.
                code = s.toString();
                if (TextUtils.isEmpty(code)) {
                    updateErrorState(tvErr, tvSendNotice, "", false, false, false);
                } else if (!TextUtils.isEmpty(phone)) {
                    updateErrorState(tvErr, tvSendNotice, "", false, false, true);
                }
            }
        });

        // Both views use the activity itself as the listener, so their clicks arrive in onClick.
        tvCode.setOnClickListener(this);
        tvLoginBtn.setOnClickListener(this);
        tvLoginBtn.setText(R.string.m_bind_mobile);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // A valid phone requests a code, an invalid non-empty phone shows the format error, and an
        // empty phone does nothing.
        if (id == R.id.tv_code) {
            if (StringUtils.checkPhoneEffective(phone)) {
                sendCode();
            } else if (!TextUtils.isEmpty(phone)) {
                tvErr.setVisibility(View.VISIBLE);
                tvErr.setText(getResources().getString(R.string.m_phone_format_err));
                tvPlaceholder.setVisibility(View.GONE);
                tvSendNotice.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_login_btn) {
            if (checkInput()) {
                bindMobile();
            }
        }
    }

    /**
     * Rereads both fields trimmed and checks them in order. An empty phone disables submit
     * silently. A non-numeric or ineffective phone shows the format error. An empty code disables
     * submit silently. Only when every check passes is the placeholder restored and true returned,
     * so bindMobile receives the trimmed values.
     */
    private boolean checkInput() {
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            tvLoginBtn.setEnabled(false);
            return false;
        } else if (!StringUtils.isNumeric(phone)) {
            tvErr.setVisibility(View.VISIBLE);
            tvPlaceholder.setVisibility(View.GONE);
            tvErr.setText(getResources().getString(R.string.m_phone_format_err));
            return false;
        } else if (!StringUtils.checkPhoneEffective(phone)) {
            tvPlaceholder.setVisibility(View.GONE);
            tvErr.setVisibility(View.VISIBLE);
            tvErr.setText(getResources().getString(R.string.m_phone_format_err));
            return false;
        }

        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            tvLoginBtn.setEnabled(false);
            return false;
        }

        tvPlaceholder.setVisibility(View.INVISIBLE);
        return true;
    }

    /**
     * Updates the three status lines and the submit button together. showErr shows err, or the
     * default phone-format message if err is empty, and hides the notice. inputFocused shows the
     * code-sent notice with the masked phone and hides the error. If both flags are true, the
     * notice wins because it is applied second. With neither flag, the placeholder shows and both
     * lines hide. clickable always sets the submit button's enabled state.
     */
    private void updateErrorState(TextView tvErr, TextView tvDesc, String err,
                                  boolean showErr, boolean inputFocused, boolean clickable) {
        if (showErr || inputFocused) {
            if (showErr) {
                tvPlaceholder.setVisibility(View.GONE);
                tvErr.setVisibility(View.VISIBLE);
                String errStr = TextUtils.isEmpty(err) ? getResources().getString(R.string.m_phone_format_err) : err;
                tvErr.setText(errStr);
                tvDesc.setVisibility(View.GONE);
            }
            if (inputFocused) {
                tvPlaceholder.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(String.format(getResources().getString(R.string.m_send_message),
                        TextCodecUtil.maskPhone(phone)));
                tvErr.setVisibility(View.GONE);
            }
        } else {
            tvPlaceholder.setVisibility(View.INVISIBLE);
            tvErr.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
        }
        tvLoginBtn.setEnabled(clickable);
    }

    /**
     * A single 60-second countdown that ticks each second and is started by sendCode's success
     * handler. For example, 42500 ms remaining displays 42.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Stops updating views once the activity is finishing.
            if (isFinishing()) {
                return;
            }
            int time = (int) (millisUntilFinished / 1000);
            String countdownText = getResources().getString(R.string.m_countdown_code);
            tvCode.setText(String.format(countdownText, String.valueOf(time)));
        }

        @Override
        public void onFinish() {
            if (isFinishing()) {
                return;
            }
            // Re-enables the code button that sendCode's success handler disabled.
            tvCode.setEnabled(true);
            tvCode.setText(getResources().getString(R.string.m_get_auth_code));
        }
    };

    // 发送验证码
    private void sendCode() {
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isFinishing()) {
                    return;
                }

                // Locks the code button until the countdown's onFinish enables it again.
                countDownTimer.start();
                tvCode.setEnabled(false);

                // Submit is enabled only if both phone and code are already filled. The notice
                // line shows the masked phone.
                boolean inputFocused = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
                updateErrorState(tvErr, tvSendNotice, "", false, true, inputFocused);
            }

            @Override
            public boolean onFailure(String error, String desc) {
                if (isFinishing()) {
                    return true;
                }
                boolean inputFocused = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
                // Shows desc, or the default format message if desc is empty, and hides the
                // notice.
                updateErrorState(tvErr, tvSendNotice, desc, true, false, inputFocused);
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        // The phone is sent encoded by TextCodecUtil, together with the current user's ucode.
        String encryptedMobile = TextCodecUtil.encode(phone);
        request.addParam("ucode", UserBean.getInstance().ucode);
        request.addParam("mobile", encryptedMobile);
        request.send("v2/user/sendCode");
    }

    private void bindMobile() {
        final UserBean userBean = UserBean.getInstance();
        String mobile = TextCodecUtil.encode(phone);
        // Sends the user's ucode, the encoded phone, the raw code and the third-party token held
        // by LejuApplication.
        INetUtil.bindMobile(context, userBean.ucode, mobile, code, LejuApplication.thirdPartyToken,
                new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A response whose data is missing or null leaves the screen unchanged.
                        if (response.isNull("data")) {
                            return;
                        }
                        JSONObject object = response.optJSONObject("data");
                        // The user data is parsed, saved and used for the chat login before the
                        // finishing check, so it is stored even if the screen is closing.
                        userBean.parser(object);
                        UserBean.saveOrUpdata(userBean);
                        EIMManager.INST.login(userBean.getIMUserid());
                        if (isFinishing()) {
                            return;
                        }
                        // Starts the login flow through MainActivity, then shows a success tip for
                        // 2000 ms before finishing the activity and dismissing the tip.
                        MainActivity.startLoginActivity(context, null);
                        LoadingDialog tipDialog = new LoadingDialog.LoadingDialogBuilder(context)
                                .setType(2)
                                .setMessage(getResources().getString(R.string.m_bind_succ)).build(true);
                        tipDialog.show();
                        new Handler().postDelayed(() -> finishAndDismiss(tipDialog), 2000);
                    }

                    private void finishAndDismiss(final LoadingDialog tipDialog) {
                        ThirdPartyBindMobileActivity.this.finish();
                        tipDialog.dismiss();
                    }

                    @Override
                    public boolean onFailure(String error, String desc) {
                        if (isFinishing()) {
                            return true;
                        }
                        // An empty desc leaves the status lines unchanged. A non-empty desc is
                        // shown as the error, with submit kept enabled. Unlike the code request's
                        // handler, this one returns false.
                        if (!TextUtils.isEmpty(desc)) {
                            updateErrorState(tvErr, tvSendNotice, desc, true, false, true);
                        }
                        return false;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super runs, so the caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();

        // When the shared user still has no mobile, its login data is cleared after the back
        // navigation.
        if (TextUtils.isEmpty(UserBean.getInstance().mobile)) {
            // 清空登录信息
            UserBean.getInstance().clean();
        }
    }
}
