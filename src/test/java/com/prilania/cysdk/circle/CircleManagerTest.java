package com.prilania.cysdk.circle;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.prilania.cysdk.CollectorStandIn;
import com.prilania.cysdk.config.Config;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.AppInitializer;
import com.prilania.mobile.leju.finance.WelcomActivity;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The analytics SDK's tagging mode, started by the vendor's link to the app. */
@RunWith(RobolectricTestRunner.class)
public class CircleManagerTest {
    @Rule
    public final CollectorStandIn collector = new CollectorStandIn();
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @After
    public void stopTagging() {
        CircleManager.getInstance().stopCircle();
    }

    /** The stand-in of the vendor's companion app (src/test/resources/companion), packed with aapt as the build packs the app's. */
    private static String companionApk() throws Exception {
        File dir = new File(CircleManagerTest.class.getResource("/companion/AndroidManifest.xml").toURI()).getParentFile();
        File apk = new File(Files.createTempDirectory("companion").toFile(), "companion.apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", new File(dir, "AndroidManifest.xml").getPath(),
                "-S", new File(dir, "res").getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return apk.getPath();
    }

    @Test
    public void theTaggingLinkOpensTheLauncherWithTheTipWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A later launch: consent given, so the SDK runs as the application starts it.
        SharedPrefUtil.put("leju_first_user_privacy", "1");
        SharedPrefUtil.put("leju_permission_request_time", System.currentTimeMillis());
        AppInitializer.initSdk();
        // The vendor's companion app, whose resources the tip window takes its art from.
        PackageInfo companion = new PackageInfo();
        companion.packageName = Config.appPackage;
        companion.applicationInfo = new ApplicationInfo();
        companion.applicationInfo.packageName = Config.appPackage;
        companion.applicationInfo.publicSourceDir = companionApk();
        shadowOf(app.getPackageManager()).installPackage(companion);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("acme.YOUR_CYIO_APP_KEY://circle?circleType=app"));
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(WelcomActivity.class.getName(), target.activityInfo.name);
        Robolectric.buildActivity(WelcomActivity.class, link.setClassName(app, target.activityInfo.name)).setup();

        CircleTipWindowA tip = CircleManager.getInstance().getTipWindow();
        assertTrue(tip != null && tip.isAttachedToWindow());
        assertNotNull(tip.getBackground());
    }
}
