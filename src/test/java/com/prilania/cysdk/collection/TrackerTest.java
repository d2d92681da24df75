package com.prilania.cysdk.collection;

import com.prilania.mobile.leju.finance.AppInitializer;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.GuideActivity;
import com.prilania.mobile.leju.finance.PushMsgDialogActivity;
import com.prilania.mobile.leju.finance.util.CyioUtils;

import android.content.Intent;

import com.prilania.cysdk.CollectorStandIn;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    @Rule
    public final CollectorStandIn collector = new CollectorStandIn();

    @Test
    public void pageViewIsUploadedToCollector() throws Exception {
        // The online config: upload type 1 sends each log as it is recorded.
        collector.answer("sdkconf/get", "{\"type\":\"1\"}");
        // As after the privacy prompt is accepted.
        AppInitializer.initSdk();
        // The first page opens the session; the next one is recorded as a page view.
        Robolectric.buildActivity(GuideActivity.class).setup().pause();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushMsgDialogActivity.class)
                .putExtra("MsgTitle", "title").putExtra("MsgContent", "content");
        Robolectric.buildActivity(PushMsgDialogActivity.class, intent).setup();
        ApiStandIn.await(() -> collector.requests("sdkon").stream().anyMatch(r -> r.body.contains("\"pagepath\"")
                && r.body.contains("PushMsgDialogActivity")));
        String body = collector.requests("sdkon").stream().filter(r -> r.body.contains("\"pagepath\"")
                && r.body.contains("PushMsgDialogActivity")).findFirst().get().body;
        // The page type is sent as click logs send it, not the previous page's id.
        JSONObject pageView = new JSONObject(new JSONObject(body).getJSONArray("pagepath").getString(0));
        assertEquals(SdkSettings.getInstance().getPageType(), pageView.get("pt"));
    }

    @Test
    public void anEventTappedBeforeThePrivacyPromptIsAcceptedDoesNotKeepTheSdkFromStarting() {
        // A tab tap on the main screen before consent: the SDK isn't started yet.
        CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_FLASH_TABBAR_CLICK, "TabName", "首页");
        AppInitializer.initSdk();
        assertTrue(Tracker.isInitialized());
    }
}
