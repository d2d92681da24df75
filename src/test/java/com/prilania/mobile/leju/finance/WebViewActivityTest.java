/*
 * Opens WebViewActivity with a url extra, the way the link router does, and checks what the page
 * loads and how it handles links. Links are driven through the shadow's WebViewClient, and app
 * screens are also opened through the registered JavaScript bridge. Started activities, toasts and
 * dialogs are read from Robolectric shadows. One test swaps the WebView for a plain view to
 * measure the space the layout gives the page.
 */
package com.prilania.mobile.leju.finance;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.prilania.mobile.leju.finance.news.NewsDetailActivity;
import com.prilania.mobile.leju.finance.view.dialog.GridDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser, opened as the link router opens it: its page, its links and JS bridge, its share. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Serves any API requests the screen makes while the tests run.
     */
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void opensTheUrlWithTheAppParameters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://news.example/a?x=1");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The app parameters are appended with '&' after the existing query x=1.
        assertEquals("https://news.example/a?x=1&ljcj_source=android&ljcj_ln=ljcj_h5&ljcj_s=yd_ljcj",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void thePageGetsTheScreensSizeUnderTheTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://news.example/a");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Robolectric's WebView measures itself 0 x 0 wherever it is, so a plain view in its place shows the room the layout gives the page.
        WebView webView = activity.findViewById(R.id.webView);
        ViewGroup parent = (ViewGroup) webView.getParent();
        View page = new View(activity);
        // The plain view takes the WebView's index and layout params, so it receives the same
        // space.
        parent.addView(page, parent.indexOfChild(webView), webView.getLayoutParams());
        parent.removeView(webView);
        Screens.layout(activity.getWindow().getDecorView());
        assertTrue(page.isShown() && page.getWidth() == 1080 && page.getHeight() > 1700);
    }

    @Test
    public void thePageOpensAppScreensByLinkAndByItsBridgeAndSharesByLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://news.example/a");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "lejufinance://news_detail?source_id=5"));
        assertEquals("5", shadowOf(activity).getNextStartedActivity().getStringExtra("parameter_key"));

        ((WebViewActivity.JavascriptBridge) shadowOf(webView).getJavascriptInterface("android_js_event"))
                .redirectUrl("lejufinance://news_detail?source_id=6");
        // Idling the main looper runs any work the bridge queued there before the started activity
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra("parameter_key"));

        // The share link's URL-encoded link parameter goes with a title and description; handling
        // it shows a GridDialog.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "lejufinance://topic_share?title=t&desc=d&link=https%3A%2F%2Fnews.example%2Fa");
        assertTrue(ShadowDialog.getLatestDialog() instanceof GridDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMoreButtonShowsItsImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://news.example/a");
        ImageView more = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.iv_more);
        // The more button must be on screen and have an image set.
        assertTrue(more.isShown() && more.getDrawable() != null);
    }

    @Test
    public void anEmptyUrlGetsTheCodesMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Without a url extra, the screen shows the url_is_empty text as a toast and loads
        // nothing.
        assertEquals(activity.getString(R.string.url_is_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
