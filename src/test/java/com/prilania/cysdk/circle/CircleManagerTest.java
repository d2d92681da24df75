/*
 * Drives the SDK's tagging mode end to end under Robolectric on a fixed 360x640dp xxhdpi screen.
 * openTaggingLink stores consent, installs a companion apk packed by aapt, serves the app
 * registration and launches the welcome screen from the tagging link. Taps and drags on the tip
 * window then open edit dialogs whose saves are checked against the collector's recorded requests.
 * The helpers pump the main looper until an asynchronous answer shows a fragment or a dialog.
 * After each test, tagging is stopped and the main activity is left if one was opened.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilania.cysdk.CollectorStandIn;
import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.resource.PackageResources;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.AppInitializer;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.MainActivityTest;
import com.prilania.mobile.leju.finance.Screens;
import com.prilania.mobile.leju.finance.WelcomActivity;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The analytics SDK's tagging mode, started by the vendor's link to the app, with the vendor's companion app installed. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CircleManagerTest {
    @Rule
    public final CollectorStandIn collector = new CollectorStandIn();
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    /**
     * Set only by the test that reaches the main screen; elsewhere it stays null and the teardown
     * skips leaving it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void stopTagging() throws Exception {
        // Tagging is stopped first so that the tip window doesn't carry over into the next test.
        CircleManager.getInstance().stopCircle();
        if (main != null) {
            MainActivityTest.leave(main);
        }
    }

    /** The stand-in of the vendor's companion app (stubs/companion), packed with aapt as the build packs the app's. */
    private static String companionApk() throws Exception {
        // A relative path, so the tests must run with the module directory as the working
        // directory.
        File dir = new File("stubs/companion");
        File apk = new File(Files.createTempDirectory("companion").toFile(), "companion.apk");
        // Needs aapt on the PATH and the framework resources at this path; only the manifest and
        // resources are packed, with no code.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", new File(dir, "AndroidManifest.xml").getPath(),
                "-S", new File(dir, "res").getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", apk.getPath()).inheritIO().start();
        // A nonzero exit fails the test before anything is installed; inheritIO puts aapt's output
        // in the test log.
        assertEquals(0, aapt.waitFor());
        return apk.getPath();
    }

    /** A later launch (consent given, so the SDK starts with the app), the companion app installed, opened from the tagging link. */
    private ActivityController<WelcomActivity> openTaggingLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtil.put("leju_first_user_privacy", "1");
        SharedPrefUtil.put("leju_permission_request_time", System.currentTimeMillis());
        AppInitializer.initSdk();
        // Installed as the analyst installs the vendor's app: the package manager reads its apk.
        String apk = companionApk();
        PackageInfo companion = app.getPackageManager().getPackageArchiveInfo(apk, 0);
        // Both source dirs are pointed at the apk so the installed package's resources are read
        // from that file.
        companion.applicationInfo.sourceDir = companion.applicationInfo.publicSourceDir = apk;
        shadowOf(app.getPackageManager()).installPackage(companion);
        // The analyst's app is registered with the vendor under the SDK's app key.
        collector.answer("sdk-selected_manager/app/YOUR_CYIO_APP_KEY", "{\"packageName\":\"" + app.getPackageName() + "\"}");

        // The link's scheme carries the same app key as the answer path, and its query gives the
        // circle type and the user.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("acme.YOUR_CYIO_APP_KEY://circle?circleType=app&userid=u1"));
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        // Confirms the manifest routes the link to WelcomActivity, so a changed intent filter
        // fails here rather than in a later step.
        assertEquals(WelcomActivity.class.getName(), target.activityInfo.name);
        // setClassName makes the intent explicit, and setup runs the activity from create through
        // resume.
        return Robolectric.buildActivity(WelcomActivity.class, link.setClassName(app, target.activityInfo.name)).setup();
    }

    /** The page's edit window, once the collector's answer has opened it. */
    private static EditWindowAq editWindow(Activity host) {
        // The fragment is added only after the collector answers the check, and it is found by its
        // class-name tag.
        ApiStandIn.await(() -> host.getFragmentManager().findFragmentByTag(EditWindowAq.class.getName()) != null);
        return (EditWindowAq) host.getFragmentManager().findFragmentByTag(EditWindowAq.class.getName());
    }

    /** Taps the edit window's save button; the SDK saves half a second later. */
    private static void save(EditWindowAq window) {
        window.getDialog().findViewById(PackageResources.getId("btn_save")).performClick();
        // Advancing the looper's clock by exactly the delay runs the pending save; a shorter span
        // would leave it queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The message dialog shown after the given one, once it shows. */
    private static Dialog nextDialog(Dialog shown) {
        // Compares by identity with the given dialog, so it waits until a newer one has been
        // shown.
        ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != shown);
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the message dialog shown after the given one says the tag is saved; it is closed with its 确定. */
    private static boolean saved(Dialog shown) {
        View message = nextDialog(shown).getWindow().getDecorView();
        boolean saved = Screens.shows(message, "指标定义成功");
        // Closing the message dialog means a later nextDialog call waits for a dialog after this
        // one.
        Screens.find(message, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return saved;
    }

    /** A finger on the circle's window at a point of the screen. */
    private static void touch(CircleTipWindowA circle, int action, int x, int y) {
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) circle.getLayoutParams();
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        // The event arrives in screen coordinates and becomes window-local: a touch at (200,400)
        // on a window placed at (20,300) becomes (180,100).
        event.offsetLocation(-window.x, -window.y);
        circle.dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTaggingLinkOpensTheLauncherWithTheTipWindow() throws Exception {
        openTaggingLink();

        CircleTipWindowA tip = CircleManager.getInstance().getTipWindow();
        assertTrue(tip != null && tip.isAttachedToWindow());
        assertNotNull(tip.getBackground());
    }

    @Test
    public void aPageAndAViewAreTaggedAndTheTagsWindowHoldsTheViewOnTheNextResume() throws Exception {
        ActivityController<WelcomActivity> welcome = openTaggingLink();
        // The launcher goes on to the main screen after its countdown.
        Intent next = null;
        // Advances at most ten simulated seconds, one per pass, and stops as soon as the launcher
        // starts its next activity.
        for (int s = 0; s < 10 && (next = shadowOf(welcome.get()).getNextStartedActivity()) == null; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The order follows a real switch: the old screen pauses, the new one is set up, and only
        // then is the old one stopped and destroyed.
        welcome.pause();
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        welcome.stop().destroy();
        MainActivity host = main.get();
        // A device's window manager tells the window its app is shown (Robolectric's doesn't): the drag looks only at views the user sees.
        ReflectionHelpers.callInstanceMethod(host.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Runs whatever the visibility change posted before the tip window is read.
        shadowOf(Looper.getMainLooper()).idle();
        CircleTipWindowA tip = CircleManager.getInstance().getTipWindow();

        // A tap on the circle tags the page: named and saved with its screenshot.
        tip.performClick();
        EditWindowAq page = editWindow(host);
        // Exactly one page check is sent per tap on the circle.
        assertEquals(1, collector.requests("sdk-selected_manager/selectPageCheck").size());
        page.getNameInput().setText("首页");
        save(page);
        assertTrue(saved(page.getDialog()));
        String pageSave = collector.requests("sdk-selected_manager/selectPageSave").get(0).body;
        // The save body holds the page name and a JPEG part, which is the screenshot.
        assertTrue(pageSave.contains("首页") && pageSave.contains("Content-Type: image/jpeg"));

        // The circle dragged onto the search box tags that view.
        TextView search = Screens.find(host.getWindow().getDecorView(), "搜索");
        int[] at = new int[2];
        search.getLocationOnScreen(at);
        WindowManager.LayoutParams circle = (WindowManager.LayoutParams) tip.getLayoutParams();
        // The drag starts at the circle's center in screen coordinates: the window origin plus
        // half its size.
        touch(tip, MotionEvent.ACTION_DOWN, circle.x + circle.width / 2, circle.y + circle.height / 2);
        touch(tip, MotionEvent.ACTION_MOVE, at[0] + search.getWidth() / 2, at[1] + search.getHeight() / 2);
        // The move and the release land on the center of the search box, computed from its
        // on-screen location.
        touch(tip, MotionEvent.ACTION_UP, at[0] + search.getWidth() / 2, at[1] + search.getHeight() / 2);
        EditWindowAq element = editWindow(host);
        assertEquals(1, collector.requests("sdk-selected_manager/selectEventCheck").size());
        // Only the generated prefix of the name is checked; the rest is not.
        assertTrue(element.getNameInput().getText().toString().startsWith("文字_搜索_"));
        save(element);
        assertTrue(saved(element.getDialog()));
        assertTrue(collector.requests("sdk-selected_manager/selectEventSave").get(0).body.contains("Content-Type: image/jpeg"));

        // Pausing and resuming refreshes the tags window, which must then list only the tagged
        // view.
        main.pause().resume();
        List<?> tags = CircleManager.getInstance().getTipWindow().getTagsWindow().getList();
        assertEquals(1, tags.size());
        assertEquals("搜索", ((ViewNode) tags.get(0)).text);
    }

    @Test
    public void aTaggedPageTappedAgainShowsItsTagWithTheKeptScreenshot() throws Exception {
        Activity host = openTaggingLink().get();
        CircleManager.getInstance().getTipWindow().performClick();
        EditWindowAq page = editWindow(host);
        page.getNameInput().setText("首页");
        save(page);
        assertTrue(saved(page.getDialog()));

        // The collector answers the next check with the page's tag; its screenshot is loaded from there.
        CircleManager.getInstance().getTipWindow().performClick();
        // Passes once the screenshot named in the collector's answer has been requested.
        ApiStandIn.await(() -> !collector.requests("sdk-selected_manager/image/1.jpg").isEmpty());
    }

    @Test
    public void aPageWithoutANameIsAskedForOneAndNothingIsSent() throws Exception {
        Activity host = openTaggingLink().get();

        CircleManager.getInstance().getTipWindow().performClick();
        EditWindowAq page = editWindow(host);
        // Saving with the name field left empty.
        save(page);

        assertTrue(Screens.shows(nextDialog(page.getDialog()).getWindow().getDecorView(), "请为该页面命名"));
        // The name prompt appears, and no page save request is sent.
        assertTrue(collector.requests("sdk-selected_manager/selectPageSave").isEmpty());
    }
}
