/*
 * Follows WelcomActivity from first launch to the main screen. It covers accepting the consent
 * dialog, the permission request and the three-second delay before MainActivity starts. It also
 * covers declining, where the alert either returns to the consent or finishes the screen. A later
 * launch within a day of the permission step asks nothing. The splash returns once for a screen
 * resumed after needSplash is set. After each test, reflection resets AppInitializer's static
 * sdkInited and the channel list, so the next test's consent starts the SDKs again.
 */
package com.prilania.mobile.leju.finance;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.util.SharedPrefUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the privacy consent, the permission step, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {
    /**
     * Answers the channel request and any other requests the SDK startup makes.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /** The consent starts the SDKs and loads the channels once a process; the next test's app starts without them. */
    @After
    public void forgetTheStartedSdks() throws Exception {
        LejuApplication.channelList.clear();
        // sdkInited is a private static, so it is set through reflection, with null as the target.
        Field started = AppInitializer.class.getDeclaredField("sdkInited");
        started.setAccessible(true);
        started.setBoolean(null, false);
    }

    @Test
    public void acceptStoresConsentLoadsChannelsAndGoesToMainAfterThePermissionStep() throws Exception {
        // Two channels are answered, so the list is expected to reach size 2.
        api.answer("v32/default/getchannelNew", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"channel\":["
                + "{\"id\":\"1\",\"name\":\"热点\",\"pinyin\":\"redian\"},{\"id\":\"2\",\"name\":\"视频\",\"pinyin\":\"video\"}]}}");
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // With no consent stored yet, the consent dialog is the latest one shown.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.tv_confirm).performClick();
        // Accepting stores "1" under leju_first_user_privacy and closes the dialog.
        assertEquals("1", SharedPrefUtil.get("leju_first_user_privacy", ""));
        assertFalse(consent.isShowing());

        // The permission request is read from the shadow; READ_PHONE_STATE must be among the
        // permissions asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Grants the permissions both in the shadow application and in the result passed to the
        // activity, so later permission checks agree with the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // The permission step stores a non-zero time; a later launch compares against it.
        assertNotEquals(0L, SharedPrefUtil.get("leju_permission_request_time", 0L));

        // The channels arrive asynchronously; once both are in, the stored Channel pref also holds
        // the answer.
        ApiStandIn.await(() -> LejuApplication.channelList.size() == 2);
        assertTrue(SharedPrefUtil.get("Channel", "").contains("redian"));
        // Running three seconds of the main looper's clock fires the delayed start of the main
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineShowsTheAlertWhoseConfirmKeepsTheConsentAndCancelLeaves() {
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();

        // Cancel opens a second dialog rather than closing the consent.
        consent.findViewById(R.id.tv_cancel).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotEquals(consent, alert);
        assertTrue(alert.isShowing());
        // The alert's ids come from the library module's R, not the app's.
        assertEquals(activity.getString(R.string.m_privacy_remind),
                ((TextView) alert.findViewById(com.prilania.mobile.leju.finance.lib.R.id.message)).getText().toString());
        // Declining stores no consent and asks for no permission.
        assertEquals("", SharedPrefUtil.get("leju_first_user_privacy", ""));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // The positive button closes the alert and brings the consent back, and the activity keeps
        // running.
        alert.findViewById(com.prilania.mobile.leju.finance.lib.R.id.positiveButton).performClick();
        assertFalse(alert.isShowing());
        assertTrue(consent.isShowing());
        assertFalse(activity.isFinishing());

        consent.findViewById(R.id.tv_cancel).performClick();
        // Declining again and pressing the negative button finishes the launcher.
        ShadowDialog.getLatestDialog().findViewById(com.prilania.mobile.leju.finance.lib.R.id.negativeButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLaterLaunchAsksNothingWithinADayOfThePermissionStep() {
        SharedPrefUtil.put("leju_first_user_privacy", "1");
        // A request time one minute (60,000 ms) ago is within a day, so no permission is asked.
        SharedPrefUtil.put("leju_permission_request_time", System.currentTimeMillis() - 60_000L);
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Even without dialogs, the main screen starts only after the three-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScreenResumedAfterTheLongAbsenceShowsTheSplashOnce() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://news.example/a");
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        web.pause().stop();
        // The flag is set while the screen is stopped, as it would be after a long absence.
        LejuApplication.needSplash = true; // what the background timer sets after six minutes
        web.restart().start().resume();
        Intent splash = shadowOf(web.get()).getNextStartedActivity();
        assertEquals(WelcomActivity.class.getName(), splash.getComponent().getClassName());
        // Any screen resumed with the flag set starts the splash and passes its own simple class
        // name as the source.
        assertEquals("WebViewActivity", splash.getStringExtra("source_com_from"));

        // A second resume starts nothing, because the first one cleared the flag.
        web.pause().resume();
        assertNull(shadowOf(web.get()).getNextStartedActivity());
    }
}
