/*
 * A JUnit rule that starts an ApiServer on a free port over a fresh temporary directory and points
 * BaseHttpClient and the agreement base property at it. Answers are JSON files under that
 * directory. Teardown cancels the app's pending calls and waits briefly before stopping the
 * server. await pumps the main looper between checks.
 */
package com.prilania.mobile.leju.finance;

import android.os.Looper;

import com.prilania.mobile.leju.finance.http.BaseHttpClient;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** Starts the API stand-in on this machine for a test, points the app's requests at it, and feeds it answers. */
public class ApiStandIn extends ExternalResource {
    private File data;
    private ApiServer server;

    @Override
    protected void before() throws Exception {
        // ButterKnife turns clicks back on by a post to the main looper; a test that ends before it runs would leave them off.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        data = Files.createTempDirectory("api").toFile();
        // Port 0 lets the server pick a free port, and it serves answers from the data directory.
        server = ApiServer.start(0, data);
        BaseHttpClient.apiBaseUrl = server.baseUrl();
        System.setProperty("leju.agreement.base", server.baseUrl());
    }

    @Override
    protected void after() {
        // Answers still on their way must not reach the next test's main looper.
        BaseHttpClient.getClient().dispatcher().cancelAll();
        // A call already handing its answer on finishes posting it now, before the looper is reset.
        try {
            // Waits at most 200 times 10 ms, about two seconds, and then stops the server anyway.
            for (int i = 0; i < 200 && BaseHttpClient.getClient().dispatcher().runningCallsCount() > 0; i++) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored instead of being swallowed.
            Thread.currentThread().interrupt();
        }
        server.stop();
    }

    /** The JSON that the stand-in answers for this path (e.g. "v32/default/getchannelNew"). */
    public ApiStandIn answer(String path, String json) throws IOException {
        // For "v32/default/getchannelNew" the file is data/v32/default/getchannelNew.json; mkdirs
        // creates the nested folders.
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Returns this so that several answers can be chained.
        return this;
    }

    public List<ApiServer.Request> requests() {
        return server.requests();
    }

    /** The last request for this path, or null. */
    public ApiServer.Request last(String path) {
        List<ApiServer.Request> all = requests();
        // Scans backward, so the first exact path match found is the latest request.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs tasks posted by background answers before each check of the condition.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that becomes true at the
            // last moment still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
