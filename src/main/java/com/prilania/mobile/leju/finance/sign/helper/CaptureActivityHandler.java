/*
 * Runs the scan loop between the main thread and a "decode" thread. The camera sends one preview
 * frame to decodeHandler. That thread turns the frame upright, cuts out the scan window and
 * decodes it with ZXing, then posts success or failure back here. A failure asks the camera for
 * the next frame; a success ends the loop and goes to the activity. quit stops the preview and the
 * thread.
 */
package com.prilania.mobile.leju.finance.sign.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.prilania.mobile.leju.finance.sign.camera.CameraManager;
import com.prilania.mobile.leju.finance.sign.ui.CaptureActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the scan loop: asks the camera for one frame, decodes it with ZXing on a background thread,
 * and either hands the result to the activity or asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    /**
     * Runs on decodeThread, so decoding never blocks the main thread.
     */
    private final Handler decodeHandler;
    /**
     * Cleared on the first success and by quit; after that, late results are ignored.
     */
    private boolean running;

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  String characterSet, CameraManager cameraManager) {
        // The main looper makes handleMessage, and so the activity callbacks, run on the UI
        // thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Null or empty formats fall back to QR, Data Matrix, EAN-13 and Code 128.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.CODE_128)
                : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The reader is given the viewfinder view to pass candidate result points to during
        // decoding.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new PossibleResultPointCallback(activity.getViewfinderView()));
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    // arg1 and arg2 carry the frame's width and height, as
                    // CameraManager.requestPreviewFrame sends them.
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        running = true;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /**
     * The camera frame is landscape; it is turned upright before the scan window is cut out.
     */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        activity.onCameraSizeChanged(width, height);
        // Only the first width*height bytes, the luminance plane of the NV21 frame, are copied;
        // colour data is dropped.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rotates 90 degrees clockwise: source pixel (x, y) lands in row x, column
                // height-1-y. With width 4 and height 2, pixel (0, 0) goes to index 1.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    cameraManager.buildLuminanceSource(rotated, height, width)));
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            // Reset after every frame so no state carries over from one frame's decode to the
            // next.
            reader.reset();
        }
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) return;
        if (message.what == DECODE_SUCCEEDED) {
            // Stops the loop before the activity handles the result, so a second success cannot
            // reach it.
            running = false;
            activity.handleDecodeResult((Result) message.obj);
        } else if (message.what == DECODE_FAILED) {
            // Closes the loop: the next frame goes back to the decode thread.
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    private void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    public void quit() {
        running = false;
        // Stopping the preview first clears the one-shot frame callback, so no new frame is
        // queued.
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most half a second for an in-progress decode to finish.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results already posted so none arrive after quit.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
