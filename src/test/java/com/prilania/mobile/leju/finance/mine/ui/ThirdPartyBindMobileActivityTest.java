/*
 * Drives the bind screen reached after a third-party sign-in. A tap on the code control posts to
 * the send-code endpoint with the signed-in user's ucode. A tap on the bind button then posts the
 * typed code, stores the returned user id in UserBean and opens login. The api rule answers each
 * endpoint with canned JSON and records every request body, so the test can read back what the
 * screen sent.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older bind screen after a third-party sign-in: code from v2/user/sendCode, then v32/user/bindMobile. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBindMobileActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        // UserBean is a process-wide singleton, so clearing it here keeps the ucode and user id
        // set by this test out of later tests.
        UserBean.getInstance().clean();
    }

    @Test
    public void bindsTheMobileForTheSignedInUserAndOpensLogin() throws Exception {
        api.answer("v2/user/sendCode", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        api.answer("v32/user/bindMobile", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"userid\":\"u4\",\"ucode\":\"c4\",\"mobile\":\"13600136000\"}}");
        // The screen takes the ucode from the UserBean singleton, not from the intent, so it must
        // be set before the send-code tap; the "ucode=c4" check depends on it.
        UserBean.getInstance().ucode = "c4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyBindMobileActivity.class)
                .putExtra("source", 1).putExtra("nick", "小李");
        ThirdPartyBindMobileActivity bind = Robolectric.buildActivity(ThirdPartyBindMobileActivity.class, intent).setup().get();

        bind.etPhone.setText("13600136000");
        bind.tvCode.performClick();
        // The request completes off the main thread, so the notice can only be read after await.
        // The shown number keeps the first three and last four digits of 13600136000.
        ApiStandIn.await(() -> bind.tvSendNotice.getVisibility() == View.VISIBLE);
        assertEquals("验证码已发送至 136****6000", bind.tvSendNotice.getText().toString());
        assertTrue(api.last("v2/user/sendCode").body.contains("ucode=c4"));
        // After a successful send, the code control stays disabled.
        assertFalse(bind.tvCode.isEnabled());

        bind.etCode.setText("9753");
        bind.tvLoginBtn.performClick();
        // Waiting for a started activity marks the end of the bind round trip, so the request body
        // and the stored user id can be checked after it.
        ApiStandIn.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        String body = api.last("v32/user/bindMobile").body;
        assertTrue(body.contains("sms_code=9753") && body.contains("ucode=c4"));
        assertEquals("u4", UserBean.getInstance().userid);
        assertEquals(LoginActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // The screen finishes only after a delay, so the main looper is moved three seconds ahead
        // in fake time before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(bind.isFinishing());
    }
}
