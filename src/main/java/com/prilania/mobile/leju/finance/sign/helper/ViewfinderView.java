/*
 * Paints the overlay above the camera preview, with the scan window taken from
 * CameraManager.getFramingRect. Each onDraw schedules the next redraw of the window area 80 ms
 * later, which animates a scan line. Candidate points are collected under a lock, drawn once and
 * then discarded.
 */
package com.prilania.mobile.leju.finance.sign.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.prilania.mobile.leju.finance.sign.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: darkens everything outside the scan window, frames the window,
 * sweeps a scan line through it and marks the candidate points the decoder reports.
 */
public final class ViewfinderView extends View {

    /**
     * Redraw interval of the scan line, in milliseconds.
     */
    private static final long ANIMATION_DELAY = 80L;
    /**
     * Only the newest 20 points are kept between two draws.
     */
    private static final int MAX_RESULT_POINTS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private List<ResultPoint> possibleResultPoints = new ArrayList<>();
    private int scanLineTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until setCameraManager is called.
        if (cameraManager == null) return;
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        // Four rectangles cover the area around the window with translucent black; the +1 on the
        // right and bottom edges leaves the window's border pixels undarkened.
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(0xFF137EFB);
        // Each corner mark is a tenth of the window width long and 6 pixels thick.
        int corner = frame.width() / 10;
        int stroke = 6;
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + stroke, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + stroke, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + stroke, paint);
        canvas.drawRect(frame.right - stroke, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - stroke, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + stroke, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - stroke, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - stroke, frame.bottom - corner, frame.right, frame.bottom, paint);

        // Wraps the line back to the top once it runs past the window. With a window from 300 to
        // 700, the line steps 300, 310, and so on, and returns to 300 after passing 696.
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - 4) {
            scanLineTop = frame.top;
        }
        canvas.drawRect(frame.left + stroke, scanLineTop, frame.right - stroke, scanLineTop + 4, paint);
        scanLineTop += 10;

        List<ResultPoint> points;
        // Swaps in a fresh list under the lock, so points added from another thread during this
        // draw go to the next frame.
        synchronized (this) {
            points = possibleResultPoints;
            possibleResultPoints = new ArrayList<>();
        }
        paint.setColor(0xC0FFBD21);
        for (ResultPoint point : points) {
            // Points are placed relative to the window's top-left corner.
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
        }
        // Invalidates only the window area, so the darkened surroundings are not repainted on each
        // tick.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possibleResultPoints.add(point);
            if (possibleResultPoints.size() > MAX_RESULT_POINTS) {
                // Drops the oldest point once there are more than 20.
                possibleResultPoints.remove(0);
            }
        }
    }

    public void recycle() {
        synchronized (this) {
            possibleResultPoints.clear();
        }
    }
}
