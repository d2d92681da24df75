/*
 * Walks RegisterActivity through one registration. Entering a number and tapping for a code sends
 * sendSMS. Filling in the code and password while toggling the agreement checks that the register
 * button follows the checkbox. A first register answer with result 0 must show its message in
 * tv_err. A second, successful answer must send encoded fields, store the returned ucode in
 * UserBean and open LoginActivity. The @After step cleans UserBean because the success path writes
 * into that shared instance.
 */
package com.prilania.mobile.leju.finance.register;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The one-page registration (number, code, password, agreement) sent to v2/user/register. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void tearDown() {
        UserBean.getInstance().clean();
    }

    @Test
    public void registersAndOpensLoginButARefusalShowsItsMessage() throws Exception {
        api.answer("v32/user/sendSMS", "{\"result\":\"1\",\"message\":\"\",\"data\":\"\"}");
        // A result 0 answer is set first, so the first submit is refused.
        api.answer("v2/user/register", "{\"result\":\"0\",\"message\":\"验证码已过期\",\"data\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        TextView err = reg.findViewById(R.id.tv_err);
        TextView button = reg.findViewById(R.id.tv_register_btn);

        ((EditText) reg.findViewById(R.id.et_mobile)).setText("13900139000");
        reg.findViewById(R.id.tv_code).performClick();
        // The notice becoming visible marks that the SMS answer was handled.
        ApiStandIn.await(() -> reg.findViewById(R.id.tv_send_notice).getVisibility() == View.VISIBLE);
        // The SMS request carries sms_code=0.
        assertTrue(api.last("v32/user/sendSMS").body.contains("sms_code=0"));
        // The code button stays disabled after sending.
        assertFalse(reg.findViewById(R.id.tv_code).isEnabled());

        EditText code = reg.findViewById(R.id.et_code);
        code.setText("1357");
        ((EditText) reg.findViewById(R.id.et_pwd)).setText("secret9");
        // Number, code and password are filled in, but the agreement is unchecked, so the button
        // stays disabled.
        assertFalse(button.isEnabled());
        CheckBox agreement = reg.findViewById(R.id.cb_agreement);
        // Checking and then unchecking shows that the button follows the box both ways, not only
        // on the first check.
        agreement.setChecked(true);
        agreement.setChecked(false);
        assertFalse(button.isEnabled());
        agreement.setChecked(true);
        assertTrue(button.isEnabled());
        shadowOf(reg).setCurrentFocus(code);
        button.performClick();
        // The server's message is shown as given.
        ApiStandIn.await(() -> "验证码已过期".contentEquals(err.getText()));
        assertEquals(View.VISIBLE, err.getVisibility());

        // Replacing the answer with result 1 and user data makes the second tap succeed.
        api.answer("v2/user/register", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"userid\":\"u5\",\"ucode\":\"c5\",\"mobile\":\"13900139000\"}}");
        button.performClick();
        // peek, not get, leaves the intent queued for the class-name check at the end.
        ApiStandIn.await(() -> shadowOf(reg).peekNextStartedActivity() != null);
        String body = api.last("v2/user/register").body;
        // Mobile and password are sent as TextCodecUtil.encode output, URL-encoded as form fields,
        // while the code is sent as typed.
        assertTrue(body.contains("mobile=" + URLEncoder.encode(TextCodecUtil.encode("13900139000"), "UTF-8")));
        assertTrue(body.contains("password=" + URLEncoder.encode(TextCodecUtil.encode("secret9"), "UTF-8")));
        assertTrue(body.contains("sms_code=1357"));
        // The ucode from the answer must be stored in the shared UserBean.
        assertEquals("c5", UserBean.getInstance().ucode);
        assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }
}
