/*
 * Draws an underline bar along the bottom of the view. A thin full-width line uses the primary
 * color, and just above it a line twice as thick, in the secondary color, runs secondaryLength
 * pixels from the left edge. Colors and length come from styleable attributes at construction.
 * setForgroundColor recolors only the short line.
 */
package com.prilania.mobile.leju.finance.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.prilania.mobile.leju.finance.R;

/**
 * 自定义LineView
 */
public class LineView extends View {

    private Paint primaryPaint;//初级画笔
    private Paint secondaryPaint;//辅助画笔
    private int primaryColor;//主要颜色
    private int secondaryColor;//辅助颜色
    private int secondaryLength;//辅助线的长度
    private int strokeWidth;//线的宽度

    public LineView(Context context) {
        this(context,null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the LineView styleable, with defStyleAttr as the default style.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.LineView, defStyleAttr, 0);

        //得到画笔实例
        primaryPaint = new Paint();
        secondaryPaint = new Paint();

        //抗锯齿
        primaryPaint.setAntiAlias(true);
        secondaryPaint.setAntiAlias(true);

        //避免控件不显示任何达到预览模式
        if(typedArray != null) {

            //通过TypedArray获得自定义属性
            primaryColor = typedArray.getColor(1, 0xFF000000);
            secondaryColor = typedArray.getColor(0, Color.GRAY);
            secondaryLength = typedArray.getDimensionPixelOffset(2, 10);

            //回收TypedArray
            typedArray.recycle();
        }

        //设置画笔宽度
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, context.getResources().getDisplayMetrics());


        //设置画笔的样式
        primaryPaint.setColor(primaryColor);
        primaryPaint.setStrokeWidth(strokeWidth);

        secondaryPaint.setColor(secondaryColor);
        secondaryPaint.setStrokeWidth(strokeWidth*2);
    }

    /**
     * No invalidate is called, so the new color shows on the next redraw.
     */
    public void setForgroundColor(int color){
        secondaryColor = color;
        secondaryPaint.setColor(secondaryColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画主要线
        float height = (float) (getMeasuredHeight()-strokeWidth-0.5);
        canvas.drawLine(0,height, getMeasuredWidth(), height, primaryPaint);
        //画辅助线
        canvas.drawLine(0, (float) (getMeasuredHeight() -strokeWidth*2-0.5), secondaryLength,
                (float) (getMeasuredHeight() -strokeWidth*2-0.5), secondaryPaint);
    }
}
