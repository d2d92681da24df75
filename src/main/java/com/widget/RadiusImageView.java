/*
 * Clips the normal ImageView drawing to a rounded rectangle the size of the view. The radius is
 * read once at construction.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilania.mobile.leju.finance.LejuApplication;

/**
 * ImageView drawn with rounded corners (the same fixed radius as RadiusFrameLayout).
 */
public class RadiusImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RadiusImageView(Context context) {
        super(context);
        init();
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        radius = LejuApplication.dp4Pixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw, so it follows any size change
        // without a separate hook.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The canvas state is saved before clipping and restored afterwards. This limits the clip
        // to the image, so it does not carry into drawing done after onDraw.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
