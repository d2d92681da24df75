/*
 * Exercises MainActivity under Robolectric, with ApiStandIn answering its API requests. start
 * keeps the controller in main so the @After method can pause, stop and destroy the screen. leave
 * then calls forgetTabs, which clears each TabFragment enum constant's fragmentInstance by
 * reflection. Without that, a later test would reuse fragments built for an earlier screen.
 * startWithChannel and firstChannel are public statics so other test classes can open the home tab
 * with a cached channel and reach its first page. Tests that click a tab idle the main looper
 * before checking which fragment is shown, so posted transactions have run.
 */
package com.prilania.mobile.leju.finance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.home.adapter.HomeFragmentPagerAdapter;
import com.prilania.mobile.leju.finance.home.ui.HomeFragment;
import com.prilania.mobile.leju.finance.mine.ui.MineFragment;
import com.prilania.mobile.leju.finance.optional.ui.FastNewsFragment;
import com.prilania.mobile.leju.finance.optional.ui.OptionalFragment;
import com.prilania.mobile.leju.finance.ranking.ui.DataFragment;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.mobile.leju.finance.update.UpdateDialog;
import com.ralratra.chat.bean.PushMessageEntity;
import com.ralratra.chat.business.MessageObserver;
import com.ralsanex.exposure.tracking.ExposureConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its five tabs, the follow poll, the splash again after long away, back twice to leave, the push pop-up. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Serves the canned answers that individual tests set with answer, and records the requests
     * the screen sends.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Set by start and read by end; every test here calls start, so end always has a controller to
     * tear down.
     */
    private ActivityController<MainActivity> main;

    /**
     * setup runs the new activity through create, start and resume before the activity is
     * returned.
     */
    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    @After
    public void end() throws Exception {
        // Clears the device id that eachTabShowsItsFragmentAndHidesTheLast sets, so later tests
        // start without it.
        ExposureConfig.deviceId = null;
        leave(main);
    }

    /**
     * The tabs' fragments are kept for the process's life, and the app leaves by ending its
     * process: the next test's main screen starts, like a new process, without them.
     */
    public static void leave(ActivityController<MainActivity> main) throws Exception {
        // Steps down in Android's order; destroying without pause and stop would skip the
        // callbacks the screen registers in them.
        main.pause().stop().destroy();
        forgetTabs();
    }

    /** The tab fragments of the process, kept for any later main screen, are dropped. */
    public static void forgetTabs() throws Exception {
        // TabFragment is a nested enum, reached by its binary name with '$'; each constant's
        // private fragmentInstance is set to null.
        for (Object tab : Class.forName(MainActivity.class.getName() + "$TabFragment").getEnumConstants()) {
            Field fragment = tab.getClass().getDeclaredField("fragmentInstance");
            fragment.setAccessible(true);
            fragment.set(tab, null);
        }
    }

    /** The main screen started with one cached home channel (a JSON object), as after an earlier run. */
    public static ActivityController<MainActivity> startWithChannel(String channel) throws Exception {
        forgetTabs();
        // Clears the in-memory list so only the stored Channel pref below holds a channel.
        LejuApplication.channelList.clear();
        // For example, the channel {"id":"1"} is stored as {"channel":[{"id":"1"}]}.
        SharedPrefUtil.put("Channel", "{\"channel\":[" + channel + "]}");
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    /** The first page of the home tab's channel pager. */
    public static Fragment firstChannel(ActivityController<MainActivity> main) {
        // Tab fragments are tagged with their tab view's id written as a decimal string, the same
        // lookup shown uses.
        Fragment home = main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_item_01));
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        // Returns the adapter's first fragment; with one cached channel that is that channel's
        // page.
        return ((HomeFragmentPagerAdapter) pager.getAdapter()).getFragments().get(0);
    }

    private Fragment shown(MainActivity activity, int tabId) {
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId));
    }

    @Test
    public void eachTabShowsItsFragmentAndHidesTheLast() {
        // The main screen comes after the privacy consent, whose analytics start gives the exposure
        // lists (the watch-list tab) their device id.
        ExposureConfig.deviceId = "device";
        MainActivity activity = start();
        assertTrue(shown(activity, R.id.tab_item_01) instanceof HomeFragment);
        Object[][] tabs = {{R.id.tab_item_02, FastNewsFragment.class}, {R.id.tab_item_03, OptionalFragment.class},
                {R.id.tab_item_04, DataFragment.class}, {R.id.tab_item_05, MineFragment.class}};
        int last = R.id.tab_item_01;
        for (Object[] tab : tabs) {
            int id = (Integer) tab[0];
            activity.findViewById(id).performClick();
            // The click posts the fragment transaction, so the looper must run before the new
            // fragment can be found.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = shown(activity, id);
            assertTrue(((Class<?>) tab[1]).isInstance(fragment));
            assertFalse(fragment.isHidden());
            // The tab shown in the previous round must now be hidden, not removed.
            assertTrue(shown(activity, last).isHidden());
            last = id;
        }
        // Returning from the fifth tab to home checks the switch back as well.
        activity.findViewById(R.id.tab_item_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(activity, R.id.tab_item_01).isHidden());
        assertTrue(shown(activity, R.id.tab_item_05).isHidden());
    }

    @Test
    public void theFollowPollShowsTheHomeDot() throws Exception {
        // Answers the follow poll with message_status "1", which should turn the dot on.
        api.answer("v32/userfollow/getFollowMegStatus", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"message_status\":\"1\"}}");
        View dot = start().findViewById(R.id.tab_item_01_num_text);
        assertEquals(View.GONE, dot.getVisibility());
        // The dot is GONE right after start and turns VISIBLE only once the poll's answer arrives.
        ApiStandIn.await(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void comingBackAfterSixMinutesAwayShowsTheSplashAgain() {
        start();
        main.pause().stop();
        LejuApplication.needSplash = true; // what the application's background timer sets after six minutes
        main.restart().start().resume();
        // The restart must start WelcomActivity, tagged with MainActivity as its source.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("MainActivity", splash.getStringExtra("source_com_from"));
        // The flag is cleared, so the splash shows once for each time it is set.
        assertFalse(LejuApplication.needSplash);
    }

    @Test
    public void backOnceWarnsAndBackAgainWithinTwoSecondsLeaves() {
        MainActivity activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only warns, with the toast checked here, and leaves the activity running.
        assertEquals("再按一次\"退出\"程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The previous manager is kept so the finally block can restore it for later tests.
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows every other check, while checkExit throws, so the app's
        // System.exit raises a SecurityException instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second back never calls System.exit.
            fail("the app did not leave");
        } catch (SecurityException left) {
            // The exit attempt arrives as the SecurityException, after the activity has already
            // been asked to finish.
            assertTrue(activity.isFinishing());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void aPushWhileTheMainScreenIsShownOpensThePopUpButAnOfflineOneDoesNot() {
        MainActivity activity = start();
        PushMessageEntity push = new PushMessageEntity();
        push.subtype = "";
        push.title = "标题";
        push.content = "内容";
        push.ext = "{\"serviceExt\":\"{\\\"serviceUrl\\\":\\\"lejufinance://webview?url=https://news.example/a\\\"}\"}";
        PushMessageEntity offline = new PushMessageEntity();
        offline.subtype = "";
        // A push marked isOffline "1" is the case that must not open the pop-up.
        offline.ext = "{\"isOffline\":\"1\"}";
        MessageObserver.getInstance().insertPushMsg(offline);
        shadowOf(Looper.getMainLooper()).idle();
        // After the offline push no activity has been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        MessageObserver.getInstance().insertPushMsg(push);
        shadowOf(Looper.getMainLooper()).idle();

        Intent popUp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(popUp);
        assertEquals(PushMsgDialogActivity.class.getName(), popUp.getComponent().getClassName());
        // The pop-up is built from the started intent, so it gets the push's extras.
        PushMsgDialogActivity dialog = Robolectric.buildActivity(PushMsgDialogActivity.class, popUp).setup().get();
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.push_msg_title)).getText().toString());
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.push_msg_content)).getText().toString());

        // The look button opens WebViewActivity with the url parameter taken from serviceUrl, then
        // finishes the pop-up.
        dialog.findViewById(R.id.push_msg_look).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://news.example/a", link.getStringExtra("url"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theUpdateCheckShowsTheNewVersion() throws Exception {
        // Answers the version check with latest_version 99.0.0, a new-function text and force "0".
        api.answer("v32/version/getNewVersion", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"latest_version\":\"99.0.0\","
                + "\"new_function\":\"新功能\",\"web_url\":\"http://127.0.0.1/app.apk\",\"force\":\"0\"}}");
        start();
        // The dialog appears only after the asynchronous answer arrives, so the test waits for it.
        ApiStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().contains("99.0.0"));
        assertEquals("新功能", ((TextView) dialog.findViewById(R.id.tv_update_info)).getText().toString());
        // The version request must send machine_type=android in its body.
        assertTrue(api.last("v32/version/getNewVersion").body.contains("machine_type=android"));
    }
}
