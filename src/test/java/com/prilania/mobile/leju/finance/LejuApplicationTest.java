/*
 * Checks that tapping a push notification starts MainActivity and hands it the push's ext string,
 * unchanged, under the "NotificationEntity" extra. The tap goes in through the MessageObserver
 * singleton. That queues work on the main looper, so the test idles the looper before it reads the
 * next started activity.
 */
package com.prilania.mobile.leju.finance;

import android.content.Intent;
import android.os.Looper;

import com.ralratra.chat.bean.NotificationEntity;
import com.ralratra.chat.bean.PushMessageEntity;
import com.ralratra.chat.business.MessageObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The application: a tapped push while the main screen is away. */
@RunWith(RobolectricTestRunner.class)
public class LejuApplicationTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void aTappedPushWhileTheMainScreenIsAwayOpensItWithThePush() {
        PushMessageEntity push = new PushMessageEntity();
        // The ext nests a second JSON string holding the serviceUrl link, escaped once more for
        // each level; the assertion compares the extra with this whole string.
        push.ext = "{\"serviceExt\":\"{\\\"serviceUrl\\\":\\\"lejufinance://webview?url=https://news.example/a\\\"}\"}";
        NotificationEntity tap = new NotificationEntity();
        tap.p = push;
        MessageObserver.getInstance().notificationMsgObserver(tap);
        shadowOf(Looper.getMainLooper()).idle();

        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The extra is the raw ext, not the link parsed out of it.
        assertEquals(push.ext, main.getStringExtra("NotificationEntity"));
    }
}
