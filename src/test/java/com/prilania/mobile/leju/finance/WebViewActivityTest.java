package com.prilania.mobile.leju.finance;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser, opened as the link router opens it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void opensTheUrlWithTheAppParameters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://news.example/a?x=1");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://news.example/a?x=1&ljcj_source=android&ljcj_ln=ljcj_h5&ljcj_s=yd_ljcj",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anEmptyUrlGetsTheCodesMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.url_is_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
