/*
 * Tests LoginActivity as the app starts it, through MainActivity.startLoginActivity called from a
 * plain caller activity. The tests cover sending an SMS code and logging in, refusing empty or
 * malformed numbers before any request, showing the server's refusal, where the title's line is
 * drawn, and opening the agreement page. Requests are answered by the api rule and read back with
 * api.last. UserBean is cleared after each test because a login fills it.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.Screens;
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
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS-code login, started as the app's screens start it (MainActivity.startLoginActivity). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        UserBean.getInstance().clean();
    }

    /**
     * A bare Activity stands as the caller so that startLoginActivity records its intent on that
     * caller's shadow; building from that intent gives LoginActivity the extras the app would
     * pass.
     */
    private LoginActivity start() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.startLoginActivity(caller, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void smsCodeLoginSendsCodeThenLogsInAndFinishes() throws Exception {
        api.answer("v32/user/sendSMS", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        api.answer("v32/user/SMSLogin", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"userid\":\"u9\",\"ucode\":\"c9\",\"mobile\":\"13800138000\"}}");
        LoginActivity login = start();

        login.user_agreement_checkbox.setChecked(true);
        login.etPhone.setText("13800138000");
        login.tvCode.performClick();
        ApiStandIn.await(() -> Screens.shows(login.tvSendNotice, "验证码已发送"));
        // The number is sent encoded by TextCodecUtil.encode and then URL-encoded, so the expected
        // body text is built the same way.
        assertTrue(api.last("v32/user/sendSMS").body.contains("mobile=" + URLEncoder.encode(TextCodecUtil.encode("13800138000"), "UTF-8")));

        login.etCode.setText("123456");
        assertTrue(login.tvLoginBtn.isEnabled());
        // The code field is given focus before the click, as on a device where the user has just
        // typed into it.
        shadowOf(login).setCurrentFocus(login.etCode);
        login.tvLoginBtn.performClick();
        // Waiting on isFinishing means the SMSLogin answer has been handled before the user and
        // result are checked.
        ApiStandIn.await(login::isFinishing);

        assertTrue(api.last("v32/user/SMSLogin").body.contains("sms_code=123456"));
        assertTrue(UserBean.getInstance().isLogin());
        assertEquals("u9", UserBean.getInstance().userid);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void emptyOrMalformedPhoneGetsTheFormatMessageAndSendsNothing() throws Exception {
        // A refusal is registered up front: the invalid numbers below must send nothing, and only
        // the valid number at the end receives this answer.
        api.answer("v32/user/sendSMS", "{\"result\":\"0\",\"message\":\"发送太频繁\",\"data\":\"\"}");
        LoginActivity login = start();
        login.user_agreement_checkbox.setChecked(true);

        login.tvCode.performClick();
        // With the phone field empty, the click leaves the error line hidden.
        assertEquals(View.GONE, login.tvErr.getVisibility());

        login.etPhone.setText("12345");
        login.tvCode.performClick();
        assertEquals(View.VISIBLE, login.tvErr.getVisibility());
        assertEquals("请输入正确的手机号", login.tvErr.getText().toString());
        // Five digits are refused locally, and the code button stays enabled, so no countdown has
        // started.
        assertTrue(login.tvCode.isEnabled());

        // Eleven characters but one is a letter, so even the login button with a code present
        // refuses it.
        login.etPhone.setText("12a45678901");
        login.etCode.setText("1234");
        login.tvLoginBtn.performClick();
        assertEquals("请输入正确的手机号", login.tvErr.getText().toString());
        // The condition is already true, so the wait returns at once, before the checks that no
        // request was made.
        ApiStandIn.await(() -> true);
        assertNull(api.last("v32/user/sendSMS"));
        assertNull(api.last("v32/user/SMSLogin"));

        // A refused send shows the server's own message.
        login.etPhone.setText("13800138000");
        login.tvCode.performClick();
        ApiStandIn.await(() -> "发送太频繁".contentEquals(login.tvErr.getText()));
        assertEquals(View.VISIBLE, login.tvErr.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTitlesLineRunsUnderItNotThroughIt() {
        LoginActivity login = start();
        TextView title = Screens.find(Screens.layout(login.getWindow().getDecorView()), "手机快捷登录");
        // One-element array because the anonymous Canvas can only write through an effectively
        // final local; it stays -1 if drawLine is never called.
        float[] lineY = {-1};
        // The Canvas subclass records the y of the line the title draws instead of painting it;
        // the bitmap only gives the canvas the title's size.
        title.draw(new Canvas(Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lineY[0] = startY;
            }
        });
        // A y at or past the baseline puts the line at or below the text, not through it.
        assertTrue(lineY[0] >= title.getBaseline());
    }

    @Test
    public void theAgreementLinkOpensTheAgreementPage() {
        LoginActivity login = start();
        login.findViewById(R.id.agreement_text).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(UserProtocolActivity.class.getName(), opened.getComponent().getClassName());
        UserProtocolActivity page = Robolectric.buildActivity(UserProtocolActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The page loads a fixed agreement address into its WebView, checked through the shadow's
        // last loaded URL.
        assertEquals("http://api.newsportal.example/introduction/agreement/", shadowOf(web).getLastLoadedUrl());
    }
}
