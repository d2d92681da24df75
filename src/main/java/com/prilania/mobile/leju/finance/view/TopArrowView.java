/*
 * Draws an upward-pointing triangle that fills the view, with a filled body and a stroked outline.
 * The constructor reads the colors and stroke width, and initPaint then builds one paint and one
 * path. onDraw reuses both for the fill pass and then the outline pass.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.prilania.mobile.leju.finance.R;

public class TopArrowView extends View {

    private int arrowStrokeColor;
    private int arrowFillColor;
    private int strokeWidth;
    private Paint paint;
    private Path path;

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The stroke width is fixed here. It reads strokeWidth, so initPaint must run after the
        // attributes are read.
        paint.setStrokeWidth(strokeWidth);
        path = new Path();
    }

    /**
     * This constructor delegates to the attribute constructor, so views built in code get the
     * default colors and stroke width.
     */
    public TopArrowView(Context context) {
        this(context, null);
    }

    public TopArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TopArrowView);
        arrowStrokeColor = attributes.getColor(0, Color.GRAY);
        arrowFillColor = attributes.getColor(1, Color.WHITE);
        strokeWidth = attributes.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.common_divider_height));
        attributes.recycle();
        // Called last because initPaint uses strokeWidth.
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // With width 40 and height 20, the fill covers (0,20), (20,0) and (40,20).
        path.reset();
        path.moveTo(0, height);
        path.lineTo(width / 2, 0);
        path.lineTo(width, height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(arrowFillColor);
        canvas.drawPath(path, paint);

        path.reset();
        // The outline's base corners are raised by strokeWidth, so with stroke 2 they sit at y 18.
        // The path is never closed, so no base edge is stroked.
        path.moveTo(0, height - strokeWidth);
        path.lineTo(width / 2, 0);
        path.lineTo(width, height - strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(arrowStrokeColor);
        canvas.drawPath(path, paint);
    }


}
