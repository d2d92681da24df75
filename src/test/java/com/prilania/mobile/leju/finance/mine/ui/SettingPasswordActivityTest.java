package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prilania.mobile.leju.finance.Screens.layout;
import static com.prilania.mobile.leju.finance.Screens.shows;
import static org.junit.Assert.assertTrue;

/** Setting the password after the registration's code: the form and the agreement to accept. */
@RunWith(RobolectricTestRunner.class)
public class SettingPasswordActivityTest {

    /**
     * Built with the same source, mobile and code extras the registration passes once the code is
     * checked, so the header and the agreement label are seen as a user meets them.
     */
    @Test
    public void theFormHasItsHeaderAndTheAgreementBoxItsWords() {
        // As the registration starts it once the code is checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPasswordActivity.class)
                .putExtra("source", 1).putExtra("mobile", "13800000000").putExtra("code", "1234");
        View root = Robolectric.buildActivity(SettingPasswordActivity.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(shows(layout(root), "设置密码"));
        assertTrue(shows(root, "我已阅读并同意用户协议"));
    }
}
