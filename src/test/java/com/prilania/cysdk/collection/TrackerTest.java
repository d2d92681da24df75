package com.prilania.cysdk.collection;

import com.prilania.mobile.leju.finance.AppInitializer;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.GuideActivity;
import com.prilania.mobile.leju.finance.PushMsgDialogActivity;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private static ApiServer collector;

    /** Before the application starts: the collector hosts are read into static fields. */
    @BeforeClass
    public static void start() throws IOException {
        File data = Files.createTempDirectory("collector").toFile();
        // The online config: upload type 1 sends each log as it is recorded.
        new File(data, "sdkconf").mkdirs();
        Files.write(new File(data, "sdkconf/get.json").toPath(), "{\"type\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        collector = ApiServer.start(0, data);
        System.setProperty("cyio.host", collector.baseUrl().replaceAll("/$", ""));
    }

    @AfterClass
    public static void stop() {
        collector.stop();
    }

    @Test
    public void pageViewIsUploadedToCollector() {
        // As after the privacy prompt is accepted.
        AppInitializer.initSdk();
        // The first page opens the session; the next one is recorded as a page view.
        Robolectric.buildActivity(GuideActivity.class).setup().pause();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushMsgDialogActivity.class)
                .putExtra("MsgTitle", "title").putExtra("MsgContent", "content");
        Robolectric.buildActivity(PushMsgDialogActivity.class, intent).setup();
        ApiStandIn.await(() -> collector.requests().stream().anyMatch(r -> "sdkon".equals(r.path)
                && r.body.contains("\"pagepath\"") && r.body.contains("PushMsgDialogActivity")));
    }
}
