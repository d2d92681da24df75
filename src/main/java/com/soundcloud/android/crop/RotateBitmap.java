/*
 * Pairs a bitmap with a rotation in degrees and derives the displayed size and a drawing matrix
 * from them. A rotation of an odd multiple of 90 swaps the reported width and height.
 */
package com.soundcloud.android.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class RotateBitmap {
    private Bitmap bitmap;
    private int rotation;

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // The constructor reduces 450 to 90. Negatives keep their sign: -90 stays -90.
        // setRotation stores its value unreduced.
        this.rotation = rotation % 360;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Identity when there is no bitmap or no rotation. For 200x100 at 90, the center (-100,-50) is
     * rotated, then shifted by (50,100).
     */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            // Integer halving drops the odd pixel: a width of 201 translates by -100.
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            // The shift back uses the rotated size from getWidth and getHeight, which places the
            // rotated image's corner at the origin.
            matrix.postTranslate(getWidth() / 2, getHeight() / 2);
        }
        return matrix;
    }

    public boolean isOrientationChanged() {
        // True for 90, 270 and -90, false for 0, 180 and 45.
        return (rotation / 90) % 2 != 0;
    }

    public int getHeight() {
        if (bitmap == null) return 0;
        // For a 200x100 bitmap at 90, the reported height is 200.
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getWidth() {
        if (bitmap == null) return 0;
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    /**
     * getWidth() and getHeight() return 0 afterwards.
     */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
