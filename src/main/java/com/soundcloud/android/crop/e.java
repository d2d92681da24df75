package com.soundcloud.android.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class e {
    private Bitmap a;
    private int b;

    public e(Bitmap bitmap, int rotation) {
        this.a = bitmap;
        // The constructor reduces 450 to 90. Negatives keep their sign: -90 stays -90. a(int)
        // stores its value unreduced.
        this.b = rotation % 360;
    }

    public void a(int rotation) {
        this.b = rotation;
    }

    public int a() {
        return b;
    }

    public Bitmap b() {
        return a;
    }

    public void a(Bitmap bitmap) {
        this.a = bitmap;
    }

    /**
     * Identity when there is no bitmap or no rotation. For 200x100 at 90, the center (-100,-50) is
     * rotated, then shifted by (50,100).
     */
    public Matrix c() {
        Matrix matrix = new Matrix();
        if (a != null && b != 0) {
            matrix.preTranslate(-(a.getWidth() / 2), -(a.getHeight() / 2));
            matrix.postRotate(b);
            matrix.postTranslate(f() / 2, e() / 2);
        }
        return matrix;
    }

    public boolean d() {
        // True for 90, 270 and -90, false for 0, 180 and 45.
        return (b / 90) % 2 != 0;
    }

    public int e() {
        if (a == null) return 0;
        return d() ? a.getWidth() : a.getHeight();
    }

    public int f() {
        if (a == null) return 0;
        return d() ? a.getHeight() : a.getWidth();
    }

    /**
     * e() and f() return 0 afterwards.
     */
    public void g() {
        if (a != null) {
            a.recycle();
            a = null;
        }
    }
}
