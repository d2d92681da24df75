package com.prilania.cysdk.adskip;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prilania.cysdk.CollectorStandIn;
import com.prilania.mobile.leju.finance.AppInitializer;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.GuideActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSkipPreloaderTest {
    @Rule
    public final CollectorStandIn collector = new CollectorStandIn();

    @Test
    public void firstPageLoadsTheAidPageOnceAndItsLoadIsSent() throws Exception {
        AppInitializer.initSdk();
        Activity first = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewGroup content = first.findViewById(android.R.id.content);
        // The preloader's view is expected as the last child of the activity's content frame.
        WebView hidden = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(AdSkipPreloader.aidGetterUrl, shadowOf(hidden).getLastLoadedUrl());

        // Robolectric's WebView loads nothing, so the test fires the client's page-finished
        // callback by hand.
        shadowOf(hidden).getWebViewClient().onPageFinished(hidden, AdSkipPreloader.aidGetterUrl);
        // The upload is not immediate, so this polls until a body holds both the aidalog key and
        // the page URL.
        ApiStandIn.await(() -> collector.requests("sdkon").stream()
                .anyMatch(r -> r.body.contains("\"aidalog\"") && r.body.contains("aid_getter.html")));

        // Once a process: the next page gets no second aid page.
        Activity second = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewGroup content2 = second.findViewById(android.R.id.content);
        assertFalse(content2.getChildAt(content2.getChildCount() - 1) instanceof WebView);
    }
}
