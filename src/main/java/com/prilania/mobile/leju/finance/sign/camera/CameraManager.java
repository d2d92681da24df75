package com.prilania.mobile.leju.finance.sign.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera for the scanner: opens it on a preview surface (portrait, turned by 90
 * degrees), hands single preview frames to a handler, switches the torch, and knows the square
 * scan window in screen and in frame coordinates.
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;
    private Point previewSize;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * If the camera is already open, it is reused. A second call only re-attaches the surface and
     * restarts the preview.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open() takes the first back-facing camera and returns null on a device
            // without one.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // This turns only the on-screen preview. Frames passed to callbacks stay landscape, which
        // is why the decoder rotates them.
        theCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        // This is the sensor's landscape size. It is sent with every frame as arg1/arg2.
        previewSize = new Point(size.width, size.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only where supported. Otherwise the camera's default focus mode
        // is kept.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            theCamera.setParameters(parameters);
        }
        startPreview();
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            // The scan window is computed again on the next use after reopening.
            framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The one-shot callback is cleared first, so no frame reaches the decode handler after
            // the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // An unsupported mode is skipped, and the torch stays as it was.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the frame size in arg1/arg2 and
     * the bytes (NV21) as obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        // Nothing is requested when the camera is closed or not previewing. The decode loop then
        // waits until a frame is requested again.
        if (camera != null && previewing) {
            // The callback fires for one frame only, so it must be requested again for each frame.
            camera.setOneShotPreviewCallback((data, theCamera) -> {
                Point size = previewSize;
                if (size != null && handler != null) {
                    handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                }
            });
        }
    }

    /**
     * The scan window on screen: a centred square, 5/8 of the screen width.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Example: on a 1080×1920 screen, side = 675, left = 202, top = (1920 − 675) / 3 =
            // 415. Using a third of the free height places the square above the centre.
            int side = metrics.widthPixels * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * Cuts the scan window out of a frame already turned upright (width and height are the
     * upright frame's).
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Screen coordinates are scaled to the frame, which assumes the preview fills the screen.
        // Example: with a 1080×1920 screen and a 720×1280 upright frame, left = 134, top = 276 and
        // the side is 450. The min() keeps the crop inside the frame.
        Rect rect = getFramingRect();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int left = rect.left * width / metrics.widthPixels;
        int top = rect.top * height / metrics.heightPixels;
        int cropWidth = Math.min(rect.width() * width / metrics.widthPixels, width - left);
        int cropHeight = Math.min(rect.height() * height / metrics.heightPixels, height - top);
        return new PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false);
    }
}
