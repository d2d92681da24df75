/*
 * Each test starts MainActivity with a single channel whose is_fix is "2" and whose url the test
 * supplies, then drives the fragment's WebView through its Robolectric shadow. The @Before fills
 * ExposureConfig.deviceId before any activity starts. The @After tears down whatever activity show
 * started last. Because show ends the previous activity itself, one test may call it more than
 * once.
 */
package com.prilania.mobile.leju.finance.channel;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.HomeFragmentPagerAdapter;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.cysdk.utils.UniqueID;
import com.ralsanex.exposure.tracking.ExposureConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page channel (is_fix "2"), a page of the home tab's channel pager. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Holds the activity that show started most recently; it stays null until then, so leave has
     * nothing to tear down.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void privacyAccepted() {
        // Sets the exposure device id from UniqueID before MainActivity is started, which is the
        // state this method's name calls privacy accepted.
        ExposureConfig.deviceId = UniqueID.getUniqueId(RuntimeEnvironment.getApplication());
    }

    @After
    public void leave() throws Exception {
        if (main != null) {
            MainActivityTest.leave(main);
        }
    }

    private WebViewFragment show(String url) throws Exception {
        // Ending the previous activity first lets a second show in the same test start cleanly,
        // without two MainActivity instances alive at once.
        leave();
        // The url is spliced into the channel JSON as is, so it must hold no quote or backslash.
        main = MainActivityTest.startWithChannel("{\"id\":\"20\",\"title\":\"网页\",\"pinyin\":\"web\",\"is_fix\":\"2\",\"url\":\"" + url + "\"}");
        // firstChannel's result is cast, so a channel with is_fix "2" must be built as a
        // WebViewFragment or the cast throws.
        return (WebViewFragment) MainActivityTest.firstChannel(main);
    }

    @Test
    public void noLoadingCoverStaysOverTheLoadedPage() throws Exception {
        WebViewFragment fragment = show("https://news.example/channel");
        // Waits for the fragment's first loadUrl before reading the clients from the shadow, so
        // they are the ones the fragment set.
        ApiStandIn.await(() -> shadowOf(fragment.webView).getLastLoadedUrl() != null);
        // Replays a finished load in order, progress 100 then onPageFinished, after which the
        // loading cover must be gone and the WebView shown.
        shadowOf(fragment.webView).getWebChromeClient().onProgressChanged(fragment.webView, 100);
        shadowOf(fragment.webView).getWebViewClient().onPageFinished(fragment.webView, "https://news.example/channel");
        assertTrue(fragment.webView.isShown() && !fragment.webLoadLayout.isShown());
    }

    @Test
    public void webChannelLoadsItsPageOrSaysTheAddressIsEmpty() throws Exception {
        WebViewFragment fragment = show("https://news.example/channel");
        ApiStandIn.await(() -> shadowOf(fragment.webView).getLastLoadedUrl() != null);
        assertEquals("https://news.example/channel", shadowOf(fragment.webView).getLastLoadedUrl());

        // An empty address should produce the url_is_empty toast rather than a load.
        show("");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.url_is_empty), ShadowToast.getTextOfLatestToast());
    }
}
