package com.prilania.cysdk.callback;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.prilania.cysdk.CollectorStandIn;
import com.prilania.cysdk.config.Config;
import com.prilania.mobile.leju.finance.AppInitializer;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.GuideActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /**
     * Serves the SDK's upload answers set with answer() and records its requests; its static
     * queue() shows the rows not yet uploaded.
     */
    @Rule
    public final CollectorStandIn collector = new CollectorStandIn();

    @Test
    public void uncaughtExceptionIsKeptAndSentWithTheNextUpload() throws Exception {
        // A default handler that does nothing, so no crash reaches the JVM (the rule puts the old one back).
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> { });
        AppInitializer.initSdk();
        // Proves initSdk replaced the default handler with the singleton rather than wrapping it
        // in another object.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        // Robolectric answers no per-process memory info: list only another process, for which
        // MemoryUtil reports no figure.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = RuntimeEnvironment.getApplication().getPackageName() + ":pushservice";
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));
        // Calling the handler directly on the test thread records a crash without ending the test.
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // await pumps the main looper until the kept row appears, since recording may finish after
        // this call returns.
        ApiStandIn.await(() -> CollectorStandIn.queue().stream()
                .anyMatch(row -> row.startsWith("abnormal: ") && row.contains("IllegalStateException")));

        // The next start: a page opens, then a connection change uploads what was kept.
        collector.answer("sdkon", "{}");
        Robolectric.buildActivity(GuideActivity.class).setup();
        // Its start log goes up at once, which lets the kept logs follow.
        ApiStandIn.await(() -> !Config.isCollectEnabled);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The upload must carry both the abnormal key and the crash message.
        ApiStandIn.await(() -> collector.requests("sdkon").stream()
                .anyMatch(r -> r.body.contains("\"abnormal\"") && r.body.contains("boom")));
        // An empty queue shows the kept row was removed once its upload succeeded.
        ApiStandIn.await(() -> CollectorStandIn.queue().isEmpty());
    }

    @Test
    public void uncaughtExceptionIsPassedOnToTheEarlierHandler() {
        // The earlier handler (on a device, the one that ends the process) records what reaches it.
        List<Throwable> passedOn = new ArrayList<>();
        // Installed before initSdk, so CrashHandler captures this handler as the earlier one.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex));
        AppInitializer.initSdk();
        // Reuses the process setup of the first test so that the crash report can be built under
        // Robolectric.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = RuntimeEnvironment.getApplication().getPackageName() + ":pushservice";
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));

        IllegalStateException boom = new IllegalStateException("boom");
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), boom);
        // The list holds exactly one element, the same instance, so the throwable is passed on
        // once and unwrapped.
        assertEquals(Collections.singletonList(boom), passedOn);
    }
}
