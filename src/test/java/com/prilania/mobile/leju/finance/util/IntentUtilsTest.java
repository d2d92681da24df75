/*
 * Each test builds MainActivity through Robolectric with a VIEW intent, sends any further links to
 * that same activity through ActivityController.newIntent, and reads back what each link started
 * from the shadow application's queue of started intents. The ApiStandIn rule answers the app's
 * network calls while the screens load. The controller is kept in a field so that the After method
 * can close it after every test.
 */
package com.prilania.mobile.leju.finance.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.mine.ui.MineFragment;
import com.prilania.mobile.leju.finance.news.NewsDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The link router, reached through the main screen's VIEW entry as other apps and pushes open it. */
@RunWith(RobolectricTestRunner.class)
public class IntentUtilsTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Set by open and reused by the later newIntent calls, so one test can send several links to a
     * single activity instance.
     */
    private ActivityController<MainActivity> main;

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    private MainActivity open(String link) {
        main = Robolectric.buildActivity(MainActivity.class, view(link)).setup();
        return main.get();
    }

    @After
    public void end() throws Exception {
        MainActivityTest.leave(main);
    }

    /**
     * Removes and returns the oldest started intent not yet taken; null means nothing more was
     * started, which is how the tests show that a link opened no screen.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aLejufinanceLinkOpensItsScreen() {
        // The source_id query value reaches the detail screen as the string extra parameter_key,
        // kept as the text "3619".
        open("lejufinance://news_detail?source_id=3619");
        Intent detail = started();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3619", detail.getStringExtra("parameter_key"));

        // The detail intent has already been taken, so the null below shows that a webview link
        // without a url, an unknown host and activityshare each start nothing.
        main.newIntent(view("lejufinance://webview"));
        main.newIntent(view("lejufinance://no_such_screen?id=1"));
        main.newIntent(view("lejufinance://activityshare"));
        assertNull(started());
    }

    @Test
    public void tabHostsSwitchTheTabAndPushedWebLinksOpenTheBrowser() {
        MainActivity activity = open("lejufinance://mine");
        // Idling the main looper lets the pending fragment transaction commit before the lookup;
        // each tab's fragment is tagged with its tab id as a string.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_item_05)) instanceof MineFragment);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_item_05)).isHidden());

        String data = Uri.encode("{\"serviceExt\":\"{\\\"serviceUrl\\\":\\\"https://news.example/b\\\"}\"}");
        main.newIntent(view("lejufinance://push?data=" + data));
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example/b", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("share", false));
    }
}
