/*
 * A TextView that paints a filled rounded rectangle and a rounded border behind its text. Both
 * shapes share one rectangle inset by borderWidth on every side. The fill is drawn first, then the
 * stroke over it, and super.onDraw runs last so the text lands on top. The setters only redraw,
 * since colours and border width do not change the view's measured size.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;

public class BorderTextView extends TextView {
    private Paint strokePaint;
    private Paint fillPaint;
    private RectF rect;
    private int cornerRadius;
    private int backColor;
    private int borderWidth;
    private int borderColor;

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(int width){
        borderWidth = width;
        invalidate();
    }

    public void setBorderBackColor(int color){
        backColor = color;
        invalidate();
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        rect = new RectF();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Reads the border attributes from the layout and creates the paints.
     */
    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults are an opaque white border, a transparent background (0), and dimension
        // resources for the border width and corner radius.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderTextView);
        borderColor = mTypedArray.getColor(1, 0xffffffff);
        backColor = mTypedArray.getColor(0, 0);
        borderWidth = mTypedArray.getDimensionPixelOffset(3, getResources().getDimensionPixelOffset(R.dimen.common_border_small));
        cornerRadius = mTypedArray.getDimensionPixelOffset(2, getResources().getDimensionPixelOffset(R.dimen.common_radius_small));
        initPaints();
        mTypedArray.recycle();
    }

    /**
     * Without attributes all four fields stay 0, so nothing visible is drawn until the setters are
     * called.
     */
    public BorderTextView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        fillPaint.setColor(backColor);
        // The stroke is centred on the path, so half of borderWidth falls outside this inset
        // rectangle and still stays inside the view bounds.
        rect.left = borderWidth ;
        rect.right = getMeasuredWidth() - borderWidth ;
        rect.bottom = getMeasuredHeight() - borderWidth ;
        rect.top = borderWidth ;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);

        strokePaint.setStrokeWidth(borderWidth);
        strokePaint.setColor(borderColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
        super.onDraw(canvas);
    }
}
