package com.ralratra.chat;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.prilania.mobile.leju.finance.ApiStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import imstub.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EIMClientTest {
    private static ImServer IM;

    /** Before the application starts: the client reads these settings into static finals. */
    @BeforeClass
    public static void start() throws IOException {
        // One server for the whole class, writing into a fresh temporary directory.
        IM = ImServer.start(Files.createTempDirectory("im").toFile());
        System.setProperty("eim.url", IM.httpBase());
        System.setProperty("eim.socket", IM.socketAddress());
    }

    @AfterClass
    public static void stop() throws IOException {
        IM.stop();
    }

    @Test
    public void loginReachesLoginAckAndPushBecomesNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // In the background, a push is shown as a notification.
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        // The application bound the IM service as it was created (HostedApplication hands over its binder).
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // As MainActivity does for a guest once it is shown.
        EIMManager.INST.login("user1");
        // Login runs asynchronously over the socket, so the test waits for the login state instead
        // of a fixed delay.
        ApiStandIn.await(() -> EIMManager.INST.getLoginState());
        // The first HTTP request the stub saw carries the user name.
        assertTrue(IM.httpRequests().get(0).contains("userName=user1"));

        assertEquals(1, IM.push(EIMProtobuf.PushMsg.newBuilder().setTitle("Rates cut").setContent("body")
                .setExt("{\"isOffline\":\"0\"}").build()));
        // The notification appears asynchronously, so its title is polled for rather than checked
        // once.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ApiStandIn.await(() -> Shadows.shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> "Rates cut".equals(String.valueOf(Shadows.shadowOf(n).getContentTitle()))));
    }
}
