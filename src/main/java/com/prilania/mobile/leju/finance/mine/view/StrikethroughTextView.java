/*
 * Draws a TextView with a full-width horizontal gradient bar, 5 dp thick with round caps. Three
 * attributes set the bar's height (middle, near the top, or near the bottom, using font metrics),
 * whether it is drawn at all (0 means draw), and whether it lies over or under the text. The
 * gradient shader is rebuilt only when the view width changes.
 */
package com.prilania.mobile.leju.finance.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;

/**
 * 带划线的文本控件
 */
public class StrikethroughTextView extends TextView {

    private Paint mShaderPaint;//着色画笔
    private int mStrikePosition;
    private int mShowStrikethrough;
    private int mStrikeMode;
    private Paint.FontMetrics mFontMetrics;
    private TextPaint mTextPaint;
    private float mLastWidth;


    public StrikethroughTextView(Context context) {
        this(context, null);
    }

    public StrikethroughTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrikethroughTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Only 0 draws the bar. Nothing is invalidated here, so the change takes effect on the next
     * onDraw.
     */
    public void setmShowStrikethrough(int value) {
        mShowStrikethrough = value;

    }

    private static final float STROKE_WIDTH_DP = 5;
    private float strokeWidth;

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrikethroughTextView, defStyleAttr, 0);

        mShaderPaint = new Paint();
        mShaderPaint.setAntiAlias(true);
        // Scales by the application density, e.g. 3.0 gives a 15 px bar.
        strokeWidth = STROKE_WIDTH_DP * LejuApplication.density;
        mShaderPaint.setStrokeWidth(strokeWidth);
        mShaderPaint.setStrokeJoin(Paint.Join.ROUND);
        mShaderPaint.setStrokeCap(Paint.Cap.ROUND); //在线的端点，画一个半圆进行装饰

        // Indices 0, 3 and 1 give position, visibility and mode, each defaulting to 0. An unstyled
        // view therefore draws the bar centered over the text.
        mStrikePosition = typedArray.getInt(0, 0);
        mShowStrikethrough = typedArray.getInt(3, 0);
        mStrikeMode = typedArray.getInt(1, 0);
        mTextPaint = getPaint();
        // Metrics are captured once from the current paint, so a later text-size change doesn't
        // move the top or bottom positions.
        mFontMetrics = mTextPaint.getFontMetrics();

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float startX, stopX, startY, stopY;
        float width = getWidth();
        float height = getHeight();
        if (mStrikePosition == 0) {//中间
            startY = stopY = height / 2;
        } else if (mStrikePosition == 1) {
            // Near the top: height plus the negative ascent. A height of 60, ascent -40 and
            // leading 0 give y 20.
            startY = stopY = height + mFontMetrics.leading + mFontMetrics.ascent;
        } else if (mStrikePosition == 2) {
            // Near the bottom: a height of 60 with a descent of 10 gives y 50.
            startY = stopY = height - mFontMetrics.descent;

        } else {
            startX = stopX = startY = stopY = 0;
        }
        startX = 0;
        stopX = width;
        //着色器
        if (mLastWidth != width) {
            // 从左向右渐变
            Shader mShader = new LinearGradient(0, 0, width, 0,
                    Color.parseColor("#CD0E4EF5"), Color.parseColor("#CD17A3FF"),
                    Shader.TileMode.CLAMP);
            mShaderPaint.setShader(mShader);//设置给画笔设置着色器
            mLastWidth = width;
        }

        // Mode 0 draws the text first so the bar covers it. Any other mode draws the bar first so
        // the text sits on top.
        if (mStrikeMode == 0) {
            super.onDraw(canvas);

            if (mShowStrikethrough == 0)
                canvas.drawLine(startX, startY, stopX, stopY, mShaderPaint);


        } else {
            if (mShowStrikethrough == 0)
                canvas.drawLine(startX, startY, stopX, stopY, mShaderPaint);
            super.onDraw(canvas);
        }

    }
}
