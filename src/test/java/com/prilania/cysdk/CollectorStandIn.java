package com.prilania.cysdk;

import com.prilania.cysdk.adskip.AdSkipPreloader;
import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.DBAdapter;
import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.resource.ConnectionChecker;
import com.prilania.cysdk.resource.ViewNameResolver;
import com.prilania.mobile.leju.finance.AppInitializer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import apistub.ApiServer;

/**
 * Starts the analytics collector stand-in, points the SDK's hosts at it (the cyio.host setting, read
 * into static fields when the SDK's classes load) and starts each test as a fresh process would:
 * with the SDK's singletons not yet made, so AppInitializer.initSdk starts it for this test's app.
 */
public class CollectorStandIn extends ExternalResource {
    private File data;
    private ApiServer server;
    private Thread.UncaughtExceptionHandler handler;

    @Override
    protected void before() throws IOException {
        data = Files.createTempDirectory("collector").toFile();
        // Port 0 lets the system choose a free port. Answers are served from JSON files under
        // data.
        server = ApiServer.start(0, data);
        String host = server.baseUrl().replaceAll("/$", "");
        // Reaches only SDK classes not yet loaded. Classes loaded by an earlier test already hold
        // their URL fields, so those are set directly below.
        System.setProperty("cyio.host", host);
        Config.offlineConfigUrl = host + "/sdkoff";
        Config.onlineConfigUrl = host + "/sdkon";
        Config.configUrl = host + "/sdkconf/get";
        Config.selectedManagerUrl = host + "/sdk-selected_manager/";
        AdSkipPreloader.aidGetterUrl = host + "/adskip/aid_getter.html";
        // Cleared before the test as well as after, so initSdk starts the SDK anew for this test's
        // application.
        forgetStartedSdk();
        // Saved before the test runs initSdk, which replaces the process-wide handler.
        handler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    protected void after() {
        server.stop();
        // Cleared again so later tests in the same JVM do not see this test's singletons.
        forgetStartedSdk();
        // The SDK installs its crash handler process-wide.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** What the stand-in answers for this path (e.g. "sdkon", "sdkconf/get"); other paths get a 404. */
    public CollectorStandIn answer(String path, String json) throws IOException {
        // A path such as "sdkconf/get" becomes data/sdkconf/get.json, which is why the parent
        // folders are made. Answering a path again overwrites its file.
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public List<ApiServer.Request> requests(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** The rows of the SDK's upload queue, as "label: data". */
    public static List<String> queue() {
        android.util.Pair<String, java.util.LinkedList<com.prilania.cysdk.beans.EventParam>> rows =
                DBAdapter.getInstance().queryInstantRecords();
        // No rows come back as null, which is reported here as an empty list.
        return rows == null ? java.util.Collections.emptyList()
                : rows.second.stream().map(p -> p.getLabel() + ": " + p.getValue()).collect(Collectors.toList());
    }

    private static void forgetStartedSdk() {
        try {
            set(AppInitializer.class, "sdkInited", false);
            set(Tracker.class, "instance", null);
            set(Tracker.class, "initialized", false);
            set(SdkSettings.class, "instance", null);
            SdkSettings.initDone = false;
            set(ActivityLifecycleListener.class, "instance", null);
            set(DBAdapter.class, "instance", null);
            set(DeviceInfo2.class, "instance", null);
            set(ConnectionChecker.class, "receiver", null);
            set(AdSkipPreloader.class, "initialized", false);
            // The window manager read by an earlier test's SDK is that test's, not this one's.
            set(ViewNameResolver.class, "initialized", false);
            set(ViewNameResolver.class, "windowManagerInstance", null);
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field fails the test here rather than leaving old state in
            // place.
            throw new AssertionError(e);
        }
        // A test may see collection switched off, as CrashHandlerTest does, so it is switched back
        // on for the next test.
        Config.isCollectEnabled = true;
        Config.activeActivity = null;
        Config.foregroundActivity = null;
        Config.currentPage = null;
        Config.resumedPage = null;
    }

    private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on owner itself, not inherited ones. Passing
        // null as the target works only for static fields.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
