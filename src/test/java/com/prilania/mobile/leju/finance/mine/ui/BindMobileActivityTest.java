/*
 * Exercises BindMobileActivity as LoginActivity opens it after a first WeChat sign-in that hands
 * back bind tokens. bindIntentFromLogin builds a LoginActivity, starts the sign-in and feeds it a
 * BindBean through RegistryObserver, then takes the intent LoginActivity started for a result. One
 * test sends a code, binds, and passes RESULT_OK back so the login screen finishes too. The other
 * covers a short number, a bind the server refuses, and leaving by back. The shared UserBean and
 * the LoginActivity controller are cleaned up after each test.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.Screens;
import com.prilania.mobile.leju.finance.mine.bean.BindBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.util.RegistryObserver;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;

import java.net.URLEncoder;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a mobile after a first WeChat sign-in: LoginActivity opens it with the tokens the sign-in gave. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Set only by bindIntentFromLogin; kept so tearDown can destroy the login screen and the
     * second test can feed it the bind result.
     */
    private ActivityController<LoginActivity> login;

    @After
    public void tearDown() {
        // Null when a test fails before bindIntentFromLogin runs, so teardown skips the lifecycle
        // calls.
        if (login != null) {
            login.pause().stop().destroy();
        }
        // UserBean is one shared instance, and a successful bind logs it in, so it is cleared
        // before the next test.
        UserBean.getInstance().clean();
    }

    /** The WeChat sign-in as LoginActivity starts it; the first-time answer (what Author hands on) opens the bind screen. */
    private Intent bindIntentFromLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity activity = login.get();
        // The agreement is accepted before the WeChat click; dispatchBind then delivers tokens at1
        // and au1 as the sign-in's first-time answer.
        activity.user_agreement_checkbox.setChecked(true);
        activity.wx_login.performClick();
        BindBean bind = new BindBean();
        bind.access_token = "at1";
        bind.auth_token = "au1";
        RegistryObserver.getInstance().dispatchBind(RegistryObserver.Type.WE_CHAT, bind);
        // The bind screen is started for a result, which is why its RESULT_OK is later handed back
        // to this LoginActivity.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void bindsTheMobileAndEndsTheLogin() throws Exception {
        api.answer("v32/user/sendCode", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        api.answer("v32/user/bindMobile", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"userid\":\"u3\",\"ucode\":\"c3\",\"mobile\":\"13700137000\"}}");
        Intent intent = bindIntentFromLogin();
        assertEquals(BindMobileActivity.class.getName(), intent.getComponent().getClassName());
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();

        bind.etPhone.setText("13700137000");
        bind.tvCode.performClick();
        ApiStandIn.await(() -> Screens.shows(bind.tvSendNotice, "验证码已发送"));
        String sent = api.last("v32/user/sendCode").body;
        // The number travels encoded by TextCodecUtil.encode and then URL-encoded, so the expected
        // text is built the same way rather than from the plain digits.
        assertTrue(sent.contains("mobile=" + URLEncoder.encode(TextCodecUtil.encode("13700137000"), "UTF-8")));
        // The tokens given in bindIntentFromLogin must reach sendCode through the intent.
        assertTrue(sent.contains("access_token=at1") && sent.contains("auth_token=au1"));

        bind.etCode.setText("8642");
        // Checked before the click so that a disabled button cannot let the test pass without a
        // bind request.
        assertTrue(bind.tvLoginBtn.isEnabled());
        bind.tvLoginBtn.performClick();
        ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(api.last("v32/user/bindMobile").body.contains("sms_code=8642"));
        assertTrue(UserBean.getInstance().isLogin());
        // Idling the main looper three seconds lets posted delayed work run; the finish and its
        // result are asserted only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // Hands the bind screen's RESULT_OK back to LoginActivity with the intent it started; on
        // that result the login screen must finish as well.
        shadowOf(login.get()).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void badNumberRefusedBindAndBackGetTheirAnswers() throws Exception {
        api.answer("v32/user/bindMobile", "{\"result\":\"0\",\"message\":\"该手机号已绑定其他账号\",\"data\":\"\"}");
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, bindIntentFromLogin()).setup().get();

        // Seven digits, so the number is refused at once and the error shows without waiting on
        // any request.
        bind.etPhone.setText("1370013");
        bind.tvCode.performClick();
        assertEquals("请输入正确的手机号", bind.tvErr.getText().toString());
        assertEquals(View.VISIBLE, bind.tvErr.getVisibility());
        // A condition that is already true is passed, so the wait returns straight away, before
        // the check that no sendCode request was made.
        ApiStandIn.await(() -> true);
        assertNull(api.last("v32/user/sendCode"));

        bind.etPhone.setText("13700137000");
        bind.etCode.setText("8642");
        bind.tvLoginBtn.performClick();
        ApiStandIn.await(() -> "该手机号已绑定其他账号".contentEquals(bind.tvErr.getText()));
        // A refused bind shows the server's message and leaves the user logged out.
        assertFalse(UserBean.getInstance().isLogin());

        // Back asks first; confirming leaves without a result.
        bind.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(bind.isFinishing());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(bind.isFinishing());
        // Confirming sets no result, so the activity's default RESULT_CANCELED is what
        // LoginActivity would receive.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bind).getResultCode());
    }
}
