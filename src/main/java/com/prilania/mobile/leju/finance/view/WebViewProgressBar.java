/*
 * Draws a horizontal progress line across the view, blue up to progress/maxProgress of the width
 * and gray for the rest. onMeasure records the size and centers the line vertically, onDraw splits
 * the line at the progress point, and setProgress stores a new value and redraws.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class WebViewProgressBar extends View {


    /**
     * 长度要根据自己设计的layout长度来改变
     */
    private int viewWidth;
    private int viewHeight;
    private int startX;
    private int endX;
    private int startY;
    private int endY;
    /**
     * In dp. It is multiplied by the screen density when the paint is set up.
     */
    private int strokeWidth = 5;
    /**
     * The bar shows 30 of 100 until setProgress is first called.
     */
    private float  progress = 30;
    private float  maxProgress = 100;
    float density;
    private Paint paint;

    public WebViewProgressBar(Context context, AttributeSet set) {
        super(context, set);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // The density scales the stroke width: 5 dp at density 2 gives a 10 px line.
        density = dm.density;

        paint = new Paint();
        paint.setAntiAlias(true);// 消除锯齿
        paint.setStrokeWidth(strokeWidth*density);//设置线的宽度
        paint.setAlpha(100);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        startX = 0;
        endX = viewWidth;
        // Both ends share the same y, so the line is horizontal through the vertical middle.
        startY = viewHeight / 2;
        endY = viewHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paint.setColor(Color.BLUE);
        // With progress 30 and a width of 300 the split is at 30/100*300 = 90 px.
        canvas.drawLine(startX, startY, progress/maxProgress*viewWidth, endY, paint);
        paint.setColor(Color.GRAY);
        canvas.drawLine(progress/maxProgress*viewWidth, startY, endX, endY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    public void setProgress(int p) {
        // Negative values become 0. Values above maxProgress are not capped, so the split point
        // then lies past the width and only blue shows.
        if (p < 0) {

            p = 0;
        }

        this.progress = p;

        invalidate();
    }
}
