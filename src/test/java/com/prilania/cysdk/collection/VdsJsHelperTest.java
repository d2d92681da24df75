/*
 * Tests how the SDK hooks into the WebView of WebViewActivity. The first test calls the object
 * registered as cycenter_bridge directly and expects the event queued as a client_eventu row. It
 * then checks that a page title still reaches the screen through the chrome client the SDK
 * installed. The second test marks the page fully loaded, tracks an event and expects its row to
 * carry that page's URL. The third reports early progress and reads back the script the SDK then
 * loads into the page.
 */
package com.prilania.cysdk.collection;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.prilania.cysdk.CollectorStandIn;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.AppInitializer;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.Screens;
import com.prilania.mobile.leju.finance.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VdsJsHelperTest {
    @Rule
    public final CollectorStandIn collector = new CollectorStandIn();

    @Test
    public void bridgeQueuesThePagesEventAndPassesThePageOnToTheScreensClient() {
        AppInitializer.initSdk();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://news.example/a");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);

        ((VdsJsHelper.JsBridge) shadowOf(webView).getJavascriptInterface("cycenter_bridge"))
                .saveEvent("{\"eventType\":\"clck\",\"pageName\":\"news\",\"elementId\":\"share-btn\",\"url\":\"https://news.example/a\"}");
        // Runs any main-thread work pending from the bridge call before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CollectorStandIn.queue().stream().anyMatch(row -> row.startsWith("client_eventu: ") && row.contains("share-btn")));

        // The SDK's client stands in front of the screen's own: the page title still reaches the screen.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Rates cut");
        assertTrue(Screens.shows(activity.getWindow().getDecorView(), "Rates cut"));
    }

    @Test
    public void anEventOnALoadedPageIsReportedOnThatPage() {
        AppInitializer.initSdk();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://news.example/a");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);

        // Progress 100 stands for a finished load of the page.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        Tracker.getInstance().track("share", "");
        // The row's JSON escapes slashes, so the URL appears as https:\/\/news.example\/a. The
        // match stops at the question mark, leaving whatever follows it unchecked.
        ApiStandIn.await(() -> CollectorStandIn.queue().stream().anyMatch(row -> row.startsWith("client_eventu: ")
                && row.contains("\"v1\":\"share\"") && row.contains("\"ur\":\"https:\\/\\/news.example\\/a?")));
    }

    @Test
    public void aLoadingPageGetsTheCrawlerAfterTheSettingsItReads() {
        AppInitializer.initSdk();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://news.example/a");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);

        // Progress 10 stands for a page still loading. The script the SDK injects is read back as
        // the last URL loaded into the WebView.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 10);
        String script = shadowOf(webView).getLastLoadedUrl();
        // The index of the end of the settings push; both the crawler object and the bridge call
        // must appear after it.
        int settings = script.indexOf("_ejs.push([\"platform\",\"client\"]); })(); ");
        // The script is the failure message, so a failing run prints it whole.
        assertTrue(script, settings >= 0 && script.indexOf("window._ejs", settings) > 0
                && script.indexOf("cycenter_bridge.saveEvent(JSON.stringify(", settings) > 0 && !script.contains("nulldocument"));
    }
}
