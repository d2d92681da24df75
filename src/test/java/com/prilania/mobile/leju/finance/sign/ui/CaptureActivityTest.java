/*
 * Tests the scanner screen by feeding it built camera preview frames. start() creates the
 * activity, calls surfaceCreated itself with the preview view's holder, and then pulls the Camera
 * out of its CameraManager by reflection, so the tests can push frames through that camera's
 * shadow. frame() draws a QR code into a white NV21 buffer at the spot that lines up with the
 * framing rectangle after the portrait-to-landscape turn. The tests check that a blank frame
 * starts nothing, that a ticket opens the result screen with its text, and that a link opens the
 * web page.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.sign.camera.CameraManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The check-in scanner, opened from the meeting lists: camera frames are decoded until one holds a code, which goes to the ticket result or, for a link, to the web page. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    private CaptureActivity activity;
    private Camera camera;

    private void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // The preview view's holder is passed in directly, and the camera field is read only after
        // this call has run.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());
        // camera is a private field of CameraManager, so it is read by reflection; renaming that
        // field breaks every test here.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        camera = (Camera) field.get(activity.getCameraManager());
    }

    /** A landscape NV21 preview frame showing the code in the scan window once turned upright (or a blank frame). */
    private byte[] frame(String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // NV21 holds a full-size luminance plane of w*h bytes followed by interleaved chroma of
        // half that size, so the buffer is w*h*3/2 bytes.
        byte[] data = new byte[w * h * 3 / 2];
        // With every byte at 0xff the luminance is white everywhere, so a null text gives a blank
        // frame with nothing to decode.
        Arrays.fill(data, (byte) 0xff);
        if (text != null) {
            Rect rect = activity.getCameraManager().getFramingRect();
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // The screen is portrait and the preview landscape, so screen width maps onto the
            // frame height h and screen height onto the frame width w. With a 1080-pixel-wide
            // screen and h of 480, a rect.left of 216 becomes 96.
            int left = rect.left * h / metrics.widthPixels;
            int top = rect.top * w / metrics.heightPixels;
            // The smaller of the two scaled sides is used so that the code is square and fits in
            // both directions.
            int side = Math.min(rect.width() * h / metrics.widthPixels, rect.height() * w / metrics.heightPixels);
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int uy = 0; uy < side; uy++) {
                for (int ux = 0; ux < side; ux++) {
                    // Only dark modules are written, as luminance 0; the rest stays white from the
                    // fill.
                    if (code.get(ux, uy)) {
                        // Upright (x, y) is the landscape pixel (y, h - 1 - x).
                        data[(top + uy) + (h - 1 - (left + ux)) * w] = 0;
                    }
                }
            }
        }
        return data;
    }

    @Test
    public void aScannedTicketGoesToTheResultAfterBlankFrames() throws Exception {
        start();
        String ticket = "{\"type\":\"double_twelve\",\"params\":{\"uid\":\"u9\",\"meeting_id\":\"s1\"}}";
        // The blank frame goes first. The pause and the waits around it give any handling of that
        // frame time to end before the check that nothing was started.
        shadowOf(camera).invokePreviewCallback(frame(null));
        ApiStandIn.await(() -> true);
        Thread.sleep(300);
        ApiStandIn.await(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The ticket's raw JSON must come through unchanged as the intent_key extra.
        shadowOf(camera).invokePreviewCallback(frame(ticket));
        ApiStandIn.await(() -> activity.isFinishing());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(ticket, result.getStringExtra("intent_key"));
    }

    @Test
    public void aScannedLinkOpensTheWebPage() throws Exception {
        start();
        shadowOf(camera).invokePreviewCallback(frame("https://example.com/meeting"));
        ApiStandIn.await(() -> activity.isFinishing());
        // The web page is read from the application's started activities rather than the
        // activity's, and its extras, as a string, must hold the scanned link.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("https://example.com/meeting"));
    }
}
