/*
 * Checks the settings screen under Robolectric. The licence row appears once the license reply
 * arrives and opens its URL in WebViewActivity. The push switch flips the stored flag, and logging
 * out through the dialog clears the user and returns result 256. The quiet-hours popup stores its
 * choice, which a fresh screen shows too, and the popup stays closed once pushes are off. The
 * about and privacy rows open pages showing the version and the privacy agreement.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LejuApplication;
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

    /**
     * setup() runs the full start-up, so the license reply must be answered before this call.
     */
    private SettingsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void licenceRowOpensTheLoadedUrlAndPushSwitchIsStored() throws Exception {
        api.answer("v32/api/license", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"status\":\"1\",\"url\":\"http://example.com/licence\"}}");
        SettingsActivity settings = start();
        // The licence row stays hidden until a reply with status 1 arrives.
        ApiStandIn.await(() -> settings.company_lience_layout.getVisibility() == View.VISIBLE);

        settings.company_lience_layout.performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.com/licence", web.getStringExtra("url"));

        // The flag is read before the click, so the check holds whatever value was stored earlier.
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
        // The dialog must be showing before its log-out button is pressed.
        dialog.findViewById(R.id.dialog_log_out).performClick();

        assertFalse(UserBean.getInstance().isLogin());
        // The caller gets result code 256, and the screen finishes.
        assertEquals(256, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void quietHoursChosenAreShownAndStoredAndRowsOpenTheirPages() {
        SettingsActivity settings = start();
        // With pushes on, the default quiet hours read 7:00 - 22:00.
        settings.cbSwitch.setChecked(true);
        assertEquals("7:00 - 22:00", settings.tvReceiveTime.getText().toString());

        settings.mRLSetTime.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((NumberPicker) popup.getContentView().findViewById(R.id.picker_start_time)).setValue(8);
        ((NumberPicker) popup.getContentView().findViewById(R.id.picker_end_time)).setValue(21);
        // Picker values 8 and 21 become 8:00 - 21:00 once confirmed.
        popup.getContentView().findViewById(R.id.tv_time_confirm).performClick();
        assertFalse(popup.isShowing());
        assertEquals("8:00 - 21:00", settings.tvReceiveTime.getText().toString());
        // A second screen started fresh shows the same text, which proves the choice was stored
        // and not only displayed.
        assertEquals("8:00 - 21:00", start().tvReceiveTime.getText().toString());
        // With pushes off the row no longer opens the selector.
        settings.cbSwitch.setChecked(true);
        // Setting true first makes the false a real change, so any listener on the switch fires.
        settings.cbSwitch.setChecked(false);
        settings.mRLSetTime.performClick();
        // This is the same popup object from above, and it must stay closed.
        assertFalse(popup.isShowing());

        settings.findViewById(R.id.rl_about_us).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        // The about page shows V followed by the application's versionName.
        assertEquals("V" + LejuApplication.versionName, ((TextView) aboutUs.findViewById(R.id.about_version)).getText().toString());

        settings.rl_user_privacy.performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        UserPrivacyActivity page = Robolectric.buildActivity(UserPrivacyActivity.class, privacy).setup().get();
        // The privacy page loads the privacy agreement path on the API host.
        assertEquals("http://api.newsportal.example/introduction/agreement/privacy",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
