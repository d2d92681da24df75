/*
 * Runs the app the way the launcher does and saves a screenshot of where it ends up. Canned API
 * answers are first loaded from the folder named by start.data. The launcher activity is then
 * resolved from the manifest and started. Up to five later activity intents are followed, each
 * started as the app requested it. Finally the last activity's window, plus any dialog still
 * showing, is drawn into a PNG at start.out.
 */
package com.prilania.mobile.leju.finance;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the app as Android does, from the manifest's application
 * and its launcher activity, with its requests answered by the API stand-in from the folder given
 * as start.data, follows the activities it starts, and saves a screenshot of the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void start() throws Exception {
        // An empty or missing start.data loads no answers, so every request gets whatever
        // ApiStandIn gives by default.
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            Path root = new File(data).toPath();
            try (Stream<Path> files = Files.walk(root)) {
                // The method reference turns the stream into an Iterable so a for-each loop can
                // read it inside try-with-resources.
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json"))::iterator) {
                    String path = root.relativize(f).toString().replace(File.separatorChar, '/');
                    // The answer key is the relative path without ".json" (5 chars):
                    // v32/default/getchannelNew.json answers v32/default/getchannelNew.
                    api.answer(path.substring(0, path.length() - 5), new String(Files.readAllBytes(f), "UTF-8"));
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Looks up the activity that handles MAIN/LAUNCHER within the app's own package.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity activity = start(launch);
        // Each round waits, sleeps half a second and waits again, then takes the next recorded
        // intent. It stops when there is none or when the intent names no component, so the
        // launcher plus five further activities at most.
        for (int i = 0; i < 5; i++) {
            ApiStandIn.await(() -> true);
            Thread.sleep(500);
            ApiStandIn.await(() -> true);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = start(next);
        }
        screenshot(activity, new File(System.getProperty("start.out", "target/start.png")));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component's class name picks the activity class, and the intent goes to it unchanged
        // so its extras arrive.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void screenshot(Activity activity, File out) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured window still gets a
        // 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // A showing dialog is drawn centred on top; for example, with the window 1080 wide and the
        // dialog 900, it is shifted by 90 px.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // Making the path absolute first means a bare file name still has a parent directory to
        // create.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen reached: " + activity.getClass().getName() + ", screenshot " + out.getAbsolutePath());
    }
}
