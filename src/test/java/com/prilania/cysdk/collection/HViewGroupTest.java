package com.prilania.cysdk.collection;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prilania.cysdk.CollectorStandIn;
import com.prilania.cysdk.config.Config;
import com.prilania.mobile.leju.finance.AppInitializer;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.PushMsgDialogActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HViewGroupTest {
    @Rule
    public final CollectorStandIn collector = new CollectorStandIn();

    @Test
    public void clickIsQueuedKeptWhenRefusedAndRemovedOnceUploaded() throws Exception {
        AppInitializer.initSdk();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushMsgDialogActivity.class).putExtra("MsgTitle", "title");
        Activity activity = Robolectric.buildActivity(PushMsgDialogActivity.class, intent).setup().get();
        // Lays the window out so the button has a size and a screen position for the touch below.
        Screens.layout(activity.getWindow().getDecorView());
        // The page's start log goes up at once (refused: the stand-in holds no answer yet), which
        // lets the kept logs follow.
        ApiStandIn.await(() -> !Config.isCollectEnabled);

        View button = activity.findViewById(R.id.push_msg_cancel);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // Aims at the button's centre: at (100, 400) with size 200 by 80, the tap lands at (200,
        // 440).
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, form a tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        String label = ((TextView) button).getText().toString();
        ApiStandIn.await(() -> CollectorStandIn.queue().stream()
                .anyMatch(row -> row.startsWith("client_event: ") && row.contains("\"" + label + "\"")));

        // Requests are counted first, so get(sent) below is the first one made after the
        // broadcast.
        int sent = collector.requests("sdkon").size();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ApiStandIn.await(() -> collector.requests("sdkon").size() > sent);
        assertTrue(collector.requests("sdkon").get(sent).body.contains("\"client_event\""));
        assertTrue(CollectorStandIn.queue().stream().anyMatch(row -> row.startsWith("client_event: ")));

        // With a JSON answer in place the next upload succeeds, and the queue is then expected to
        // empty.
        collector.answer("sdkon", "{}");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ApiStandIn.await(() -> CollectorStandIn.queue().isEmpty());
    }
}
