/*
 * Checks how the SDK's online log config decides when page views are uploaded. The first test
 * gives the config request no answer and expects page views to stay in the queue. The second
 * answers with a batch config and expects queued rows to go up together. The collector rule
 * records requests by path and serves any answers set with answer. ApiStandIn.await is used to
 * wait for each result that arrives after a background step.
 */
package com.prilania.cysdk.config;

import android.content.Intent;

import com.prilania.cysdk.CollectorStandIn;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.mobile.leju.finance.AppInitializer;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.GuideActivity;
import com.prilania.mobile.leju.finance.PushMsgDialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * answer sets a per-path reply and requests lists what was sent to a path; the tests use
     * nothing else from it.
     */
    @Rule
    public final CollectorStandIn collector = new CollectorStandIn();

    /** TrackerTest: a config of upload type 1 sends each page view at once. Without one, they wait in the queue. */
    @Test
    public void refusedOnlineConfigKeepsPageViewsQueuedForTheBatch() throws Exception {
        AppInitializer.initSdk();
        ApiStandIn.await(() -> !collector.requests("sdkconf/get").isEmpty());
        // The config request carries the app key and op=logconfig in its query.
        assertEquals("appid=YOUR_CYIO_APP_KEY&op=logconfig", collector.requests("sdkconf/get").get(0).query);

        // Pausing GuideActivity and then showing the pop-up produce page views for the queue to
        // collect.
        Robolectric.buildActivity(GuideActivity.class).setup().pause();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushMsgDialogActivity.class).putExtra("MsgTitle", "title");
        Robolectric.buildActivity(PushMsgDialogActivity.class, intent).setup();
        ApiStandIn.await(() -> CollectorStandIn.queue().stream()
                .anyMatch(row -> row.startsWith("pagepath: ") && row.contains("PushMsgDialogActivity")));
        // No sdkon upload body contains a pagepath key, so the queued page views were not sent one
        // at a time.
        assertTrue(collector.requests("sdkon").stream().noneMatch(r -> r.body.contains("\"pagepath\"")));
    }

    /** A batch config: queued logs go up together once the queue holds the batch size. */
    @Test
    public void batchConfigSendsTheQueueOnceItHoldsTheBatch() throws Exception {
        // Type 2 with ext value 2 sets a batch of two, and sdkon is answered with an empty JSON
        // object.
        collector.answer("sdkconf/get", "{\"type\":\"2\",\"ext\":{\"value\":\"2\"}}").answer("sdkon", "{}");
        AppInitializer.initSdk();
        // Waiting for the settings to hold ext 2 makes every page view below follow the batch
        // config.
        ApiStandIn.await(() -> SdkSettings.getInstance().getExtValue() == 2);

        Robolectric.buildActivity(GuideActivity.class).setup().pause();
        Robolectric.buildActivity(PushMsgDialogActivity.class).setup().pause();
        Robolectric.buildActivity(GuideActivity.class).setup();
        // A single upload must name both activities, which shows the rows went up together.
        ApiStandIn.await(() -> collector.requests("sdkon").stream()
                .anyMatch(r -> r.body.contains("PushMsgDialogActivity") && r.body.contains("GuideActivity")));
        ApiStandIn.await(() -> CollectorStandIn.queue().isEmpty());
    }
}
