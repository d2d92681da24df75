/*
 * Walks registration from the mobile screen to the password screen, and checks each refusal on the
 * way. RegistrationActivity sends the code request and checks the number with checkMobileState
 * when next is tapped. On a free number it starts SettingPasswordActivity with source 1; that
 * intent is built into a second activity, which sends register and then opens login. tearDown
 * cleans the UserBean singleton, which a successful register fills.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering with a mobile number: the code, the number check, then the password page (RegistrationActivity -> SettingPasswordActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        UserBean.getInstance().clean();
    }

    /**
     * Builds the expected form value the way the requests carry the mobile and password:
     * TextCodecUtil.encode first, then URL-encoding as UTF-8.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(TextCodecUtil.encode(s), "UTF-8");
    }

    private RegistrationActivity startRegistration() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class);
        return Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
    }

    @Test
    public void registersWithCodeThenPasswordAndOpensLogin() throws Exception {
        api.answer("v32/user/sendSMS", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        // ret 0 lets next go on to the password page; the second test answers ret 1 with a message
        // instead.
        api.answer("v32/user/checkMobileState", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"ret\":\"0\"}}");
        // register's data fills UserBean, which is checked below through userid u7.
        api.answer("v32/user/register", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"userid\":\"u7\",\"ucode\":\"c7\",\"mobile\":\"13800138000\"}}");
        RegistrationActivity reg = startRegistration();
        TextView notice = reg.findViewById(R.id.tv_send_notice);

        ((EditText) reg.findViewById(R.id.et_mobile)).setText("13800138000");
        reg.findViewById(R.id.tv_code).performClick();
        ApiStandIn.await(() -> notice.getVisibility() == View.VISIBLE);
        assertFalse(reg.findViewById(R.id.tv_code).isEnabled());
        // Registration sends sms_code=0 together with the encoded number.
        assertTrue(api.last("v32/user/sendSMS").body.contains("sms_code=0"));
        assertTrue(api.last("v32/user/sendSMS").body.contains("mobile=" + enc("13800138000")));
        // The notice masks the middle four digits: 13800138000 keeps 138 and 8000 around four
        // asterisks.
        assertEquals("验证码已发送至 138****8000", notice.getText().toString());

        EditText code = reg.findViewById(R.id.et_code);
        code.setText("5678");
        // Focus sits on the code field, as after typing the code, before next is tapped.
        shadowOf(reg).setCurrentFocus(code);
        reg.findViewById(R.id.tv_login_btn).performClick();
        ApiStandIn.await(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(SettingPasswordActivity.class.getName(), next.getComponent().getClassName());
        // source is read back with a default of 0, so a missing extra fails this check.
        assertEquals(1, next.getIntExtra("source", 0));

        // The password page is built from the very intent registration started, so whatever
        // registration put into it reaches that page.
        SettingPasswordActivity pwd = Robolectric.buildActivity(SettingPasswordActivity.class, next).setup().get();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) pwd.findViewById(R.id.et_pwd_confirm)).setText("abc123");
        ((CheckBox) pwd.findViewById(R.id.cb_agreement)).setChecked(true);
        pwd.findViewById(R.id.tv_registration_btn).performClick();
        // Waits for the next start, which comes after the register answer.
        ApiStandIn.await(() -> shadowOf(pwd).peekNextStartedActivity() != null);

        String body = api.last("v32/user/register").body;
        assertTrue(body.contains("mobile=" + enc("13800138000")));
        assertTrue(body.contains("password=" + enc("abc123")));
        assertTrue(body.contains("sms_code=5678"));
        assertEquals("u7", UserBean.getInstance().userid);
        assertEquals(LoginActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badNumberTakenNumberAndBadPasswordsGetTheirMessages() throws Exception {
        // Only checkMobileState is answered, with ret 1 and a message, as for a number already
        // taken.
        api.answer("v32/user/checkMobileState", "{\"result\":\"1\",\"message\":\"该手机号已注册\",\"data\":{\"ret\":\"1\"}}");
        RegistrationActivity reg = startRegistration();
        TextView err = reg.findViewById(R.id.tv_err);
        EditText mobile = reg.findViewById(R.id.et_mobile);

        // An empty number shows no error, while a 7-digit one shows the wrong-number message and
        // sends no code request.
        reg.findViewById(R.id.tv_code).performClick();
        assertEquals(View.GONE, err.getVisibility());
        mobile.setText("1380013");
        reg.findViewById(R.id.tv_code).performClick();
        assertEquals(View.VISIBLE, err.getVisibility());
        assertEquals("请输入正确的手机号", err.getText().toString());
        // Gives queued work a chance to run, so a code request fired by the clicks would be
        // recorded before the null check.
        ApiStandIn.await(() -> true);
        assertNull(api.last("v32/user/sendSMS"));

        // A number already registered shows the server's message and opens nothing.
        mobile.setText("13800138000");
        EditText code = reg.findViewById(R.id.et_code);
        code.setText("5678");
        shadowOf(reg).setCurrentFocus(code);
        reg.findViewById(R.id.tv_login_btn).performClick();
        ApiStandIn.await(() -> err.getVisibility() == View.VISIBLE);
        assertEquals("该手机号已注册", err.getText().toString());
        assertNull(shadowOf(reg).getNextStartedActivity());

        // The password page: length, match and agreement each get the code's own message.
        Intent intent = new Intent(reg, SettingPasswordActivity.class).putExtra("source", 1)
                .putExtra("mobile", "13800138000").putExtra("code", "5678");
        // The intent is built by hand with source 1 and mobile and code extras, so the password
        // page is tested without going through the number check.
        SettingPasswordActivity pwd = Robolectric.buildActivity(SettingPasswordActivity.class, intent).setup().get();
        TextView pwdErr = pwd.findViewById(R.id.tv_err);
        EditText first = pwd.findViewById(R.id.et_pwd);
        EditText second = pwd.findViewById(R.id.et_pwd_confirm);
        first.setText("abc");
        second.setText("abc");
        // The checks run in order, and each one stops the submit: length first (abc has 3
        // characters), then whether the two fields match, then the agreement box, which stays
        // unchecked here.
        pwd.findViewById(R.id.tv_registration_btn).performClick();
        assertEquals("密码为6-16位字母或数字", pwdErr.getText().toString());
        first.setText("abc123");
        second.setText("abc124");
        pwd.findViewById(R.id.tv_registration_btn).performClick();
        assertEquals("两次输入的密码不一致", pwdErr.getText().toString());
        second.setText("abc123");
        pwd.findViewById(R.id.tv_registration_btn).performClick();
        assertEquals("请先阅读并同意用户协议", pwdErr.getText().toString());
        assertEquals(View.VISIBLE, pwdErr.getVisibility());
        ApiStandIn.await(() -> true);
        // None of the three refusals sent register.
        assertNull(api.last("v32/user/register"));
    }
}
