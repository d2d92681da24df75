package com.prilania.mobile.leju.finance.mine.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.ralratra.chat.utils.EIMSPData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, opened from the mine tab: the business licence row, the push switch and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private SettingsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void licenceRowOpensTheLoadedUrlAndPushSwitchIsStored() throws Exception {
        api.answer("v32/api/license", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"status\":\"1\",\"url\":\"http://example.com/licence\"}}");
        SettingsActivity settings = start();
        ApiStandIn.await(() -> settings.company_lience_layout.getVisibility() == View.VISIBLE);

        settings.company_lience_layout.performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.com/licence", web.getStringExtra("url"));

        boolean before = EIMSPData.isReceivePush();
        settings.cbSwitch.performClick();
        assertEquals(!before, EIMSPData.isReceivePush());
    }

    @Test
    public void logOutClearsTheUserAndTellsTheCaller() {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
        SettingsActivity settings = start();

        settings.mLLLogOut.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_log_out).performClick();

        assertFalse(UserBean.getInstance().isLogin());
        assertEquals(256, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }
}
