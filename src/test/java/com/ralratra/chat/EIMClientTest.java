package com.ralratra.chat;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.ralratra.chat.business.OnImLoginListener;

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
import java.util.concurrent.atomic.AtomicBoolean;

import imstub.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EIMClientTest {
    private static ImServer IM;

    /** Before the application starts: the client reads these settings into static finals. */
    @BeforeClass
    public static void start() throws IOException {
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
        AtomicBoolean loggedIn = new AtomicBoolean();
        EIMClient.getInstance().setEIMLoginListener(new OnImLoginListener() {
            @Override
            public void onGetTokenSuccess(int code, String msg) {
            }

            @Override
            public boolean onFailure(int code, String msg) {
                return false;
            }

            @Override
            public void onLoginSuccess() {
                loggedIn.set(true);
            }

            @Override
            public void onKickListener() {
            }
        });
        // What EIMService's binder does for EIMManager.login (Robolectric hands bound services no binder).
        EIMClient.getInstance().login("user1", EIMManager.appId);
        ApiStandIn.await(loggedIn::get);
        assertTrue(IM.httpRequests().get(0).contains("userName=user1"));
        assertTrue(EIMClient.getInstance().getLoginState());

        assertEquals(1, IM.push(EIMProtobuf.PushMsg.newBuilder().setTitle("Rates cut").setContent("body")
                .setExt("{\"isOffline\":\"0\"}").build()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ApiStandIn.await(() -> !Shadows.shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals("Rates cut", Shadows.shadowOf(Shadows.shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
    }
}
