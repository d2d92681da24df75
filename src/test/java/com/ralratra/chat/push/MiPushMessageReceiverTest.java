/*
 * Hands a Xiaomi pass-through push straight to MiPushMessageReceiver and checks that it appears
 * once as a notification and adds one to MessageObserver's unread push count. A second delivery of
 * the same message must change neither. The app is first made to look backgrounded by clearing the
 * process list.
 */
package com.ralratra.chat.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.ralratra.chat.business.MessageObserver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MiPushMessageReceiverTest {
    @Test
    public void deliveredMessageBecomesOneNotificationAndOneUnreadPush() {
        Context app = RuntimeEnvironment.getApplication();
        // In the background, a push is shown as a notification.
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is read before delivery and only the difference is checked, because
        // MessageObserver is a shared instance whose count may carry over from other tests.
        int unread = MessageObserver.getInstance().getUnReadPushNum();
        // nanoTime makes the msgId new in this process, so only the second delivery below can
        // count as a duplicate.
        String msgId = "mi-" + System.nanoTime();
        MiPushMessage message = new MiPushMessage();
        message.setContent("Rates cut");
        // The ext extra is JSON whose own ext field is itself a JSON string, hence the double
        // escaping; the inner isOffline is 0.
        message.getExtra().put("ext", "{\"createTime\":\"1700000000000\",\"msgId\":\"" + msgId + "\",\"ext\":\"{\\\"isOffline\\\":\\\"0\\\"}\"}");

        new MiPushMessageReceiver().onReceivePassThroughMessage(app, message);
        // Runs the work the receiver posted to the main looper before the notifications are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = Shadows.shadowOf(nm).getAllNotifications();
        assertTrue(shown.stream().anyMatch(n -> "Rates cut".equals(String.valueOf(Shadows.shadowOf(n).getContentText()))));
        assertEquals(unread + 1, MessageObserver.getInstance().getUnReadPushNum());

        // The same message delivered again is neither shown nor stored twice.
        new MiPushMessageReceiver().onReceivePassThroughMessage(app, message);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Compares with the size of the list read after the first delivery, so any extra
        // notification fails the test.
        assertEquals(shown.size(), Shadows.shadowOf(nm).getAllNotifications().size());
        assertEquals(unread + 1, MessageObserver.getInstance().getUnReadPushNum());
    }
}
