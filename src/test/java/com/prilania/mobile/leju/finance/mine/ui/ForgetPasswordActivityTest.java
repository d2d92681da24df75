/*
 * Drives the forgot-password screen against answers registered on the api rule, and checks what
 * the screen sends and what it shows. Each test builds a fresh activity with start() and fills the
 * mobile, code and password fields with fill(). It then clicks a button, polls with
 * ApiStandIn.await until the screen reacts, and reads the request back with api.last. A path with
 * no recorded request gives null, which the failure test uses to prove that a rejected number
 * sends nothing.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.Screens;
import com.prilania.mobile.leju.finance.mine.util.TextCodecUtil;

import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password: a code to the mobile, then the new password sent to v32/user/findPWD. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private ForgetPasswordActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class);
        return Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
    }

    private static void fill(ForgetPasswordActivity activity, String mobile, String code, String pwd) {
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        // Puts focus on the password field, as typing there would, so the screen is in the state a
        // user leaves it in before tapping submit.
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.et_pwd));
    }

    @Test
    public void sendsTheCodeThenTheNewPasswordAndOpensLogin() throws Exception {
        // Both answers are registered before start(), since either request can go out as soon as
        // its button is clicked.
        api.answer("v32/user/sendSMS", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        api.answer("v32/user/findPWD", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        ForgetPasswordActivity activity = start();
        TextView notice = activity.findViewById(R.id.tv_send_notice);

        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800138000");
        activity.findViewById(R.id.tv_code).performClick();
        // Waits for the send notice rather than for the request, so the checks below see the
        // screen after the answer was handled; the code button then stays disabled.
        ApiStandIn.await(() -> notice.getVisibility() == View.VISIBLE);
        assertFalse(activity.findViewById(R.id.tv_code).isEnabled());
        // This flow sends sms_code=2 to sendSMS, while registration sends 0 to the same path.
        assertTrue(api.last("v32/user/sendSMS").body.contains("sms_code=2"));

        fill(activity, "13800138000", "2468", "newpass1");
        activity.findViewById(R.id.tv_submit_btn).performClick();
        ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        String body = api.last("v32/user/findPWD").body;
        // The mobile and password travel as TextCodecUtil.encode output, URL-encoded as form
        // values, while the code stays plain, so the expected strings are built the same way.
        assertTrue(body.contains("mobile=" + URLEncoder.encode(TextCodecUtil.encode("13800138000"), "UTF-8")));
        assertTrue(body.contains("password=" + URLEncoder.encode(TextCodecUtil.encode("newpass1"), "UTF-8")));
        assertTrue(body.contains("sms_code=2468"));

        // Closing the screen and opening login happen after a delay, and advancing the main looper
        // by three seconds runs them, so the activity is finishing and LoginActivity is the next
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSubmitButtonComesAfterTheNewPasswordField() {
        ForgetPasswordActivity activity = start();
        // Screens.layout gives the views positions and sizes; the locations and heights compared
        // below depend on it.
        Screens.layout(activity.getWindow().getDecorView());
        int[] pwd = new int[2], submit = new int[2];
        activity.findViewById(R.id.et_pwd).getLocationInWindow(pwd);
        activity.findViewById(R.id.tv_submit_btn).getLocationInWindow(submit);
        // Submit's top must sit at or below the password field's bottom, that is, the field's top
        // plus its height.
        assertTrue(submit[1] >= pwd[1] + activity.findViewById(R.id.et_pwd).getHeight());
    }

    @Test
    public void badNumberAndRefusedResetShowTheirMessages() throws Exception {
        // Only findPWD is answered: the first half never reaches the server, and the second half
        // gets a refusal with result 0.
        api.answer("v32/user/findPWD", "{\"result\":\"0\",\"message\":\"验证码错误\",\"data\":\"\"}");
        ForgetPasswordActivity activity = start();
        TextView err = activity.findViewById(R.id.tv_err);

        // With the mobile empty, tapping the code button shows no error.
        activity.findViewById(R.id.tv_code).performClick();
        assertEquals(View.GONE, err.getVisibility());
        // A 10-digit number starting with 2 fails the number check, both for the code button and
        // for submit.
        fill(activity, "2380013800", "2468", "newpass1");
        activity.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入正确的手机号", err.getText().toString());
        activity.findViewById(R.id.tv_submit_btn).performClick();
        assertEquals(View.VISIBLE, err.getVisibility());
        // A predicate that is true at once only gives queued work a chance to run, so any request
        // fired by the clicks above would be recorded before the null checks.
        ApiStandIn.await(() -> true);
        assertNull(api.last("v32/user/sendSMS"));
        assertNull(api.last("v32/user/findPWD"));

        fill(activity, "13800138000", "2468", "newpass1");
        activity.findViewById(R.id.tv_submit_btn).performClick();
        // A result of 0 puts the server's message in the error view and keeps the screen open.
        ApiStandIn.await(() -> "验证码错误".contentEquals(err.getText()));
        assertEquals(View.VISIBLE, err.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
