/*
 * Sizes the view so the bitmap fills the full width at its own aspect ratio. setBitmap stores the
 * bitmap that onMeasure reads and asks for a new layout.
 */
package com.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for a long picture: shown at the full view width, as tall as its aspect ratio needs.
 */
public class CustomImageView extends AppCompatImageView {
    private Bitmap bitmap;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // FIT_XY stretches the image to the view bounds, which onMeasure has already set to the
        // bitmap's proportions, so the image is neither distorted nor cropped.
        setScaleType(ScaleType.FIT_XY);
        setImageBitmap(bitmap);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null || bitmap.getWidth() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The product is computed as a long so that a wide view and a tall bitmap cannot overflow
        // int; width 1080 with a 750 by 3000 bitmap gives 1080 * 3000 / 750 = 4320.
        setMeasuredDimension(width, (int) ((long) width * bitmap.getHeight() / bitmap.getWidth()));
    }
}
