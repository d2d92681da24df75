/*
 * Draws a single bar split into rise, flat and fall segments in proportion to three counts, with
 * the rise and fall counts written beneath its two ends. setData turns the counts into ratios,
 * resets the cached gradients and narrows the drawable width by the slanted gaps between non-empty
 * segments. onDraw then lays out each segment as a trapezoid, so neighbouring segments are
 * separated by a parallel diagonal gap. Width comes from measuring, and height is fixed by the bar
 * and text sizes.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.prilania.mobile.leju.finance.R;

/**
 * description:自定义涨跌分布控件
 */

public class LinePercentView extends View {
    private int drawWidth = -1;// 百分比条总宽度
    private int viewHeight = -1;// 控件高度

    /**
     * These defaults are always replaced in init by density-based sizes.
     */
    private int barHeight = 15;// 百分比条高度
    private int textSize = 30;// 文字大小
    private int gap = 10;// 百分比条之间间隙

    private Paint paint;
    private Path flatPath;// 平路径
    private Path risePath;// 涨路径
    private Path fallPath;// 跌路径

    private float flatRatio;// 平百分比
    private float riseRatio;// 涨百分比
    private float fallRatio;// 跌百分比

    private int riseCount;
    private int flatCount;
    private int fallCount;

    private Shader riseShader;
    private Shader fallShader;

    private int viewWidth = -1;// 控件宽度

    public LinePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LinePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinePercentView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Density is truncated to an int first, so 2.75 becomes 2 and the bar height 12px.
        int density = (int) getResources().getDisplayMetrics().density;
        barHeight = density * 6;// 百分比条高度
        textSize = density * 11;// 文字大小
        gap = density * 4;// 百分比条之间间隙

        paint = new Paint();
        paint.setStrokeWidth(barHeight);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        // Height is bar + text + bar; at density 3 that is 18 + 33 + 18 = 69px. Text baselines sit
        // at this height.
        viewHeight = barHeight + textSize + barHeight;// 控件高度

        flatPath = new Path();
        risePath = new Path();
        fallPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取控件宽度
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 设置默认绘图宽度
        drawWidth = viewWidth;

        // Height ignores the measure spec and is always the fixed content height plus 10px.
        setMeasuredDimension(viewWidth, viewHeight + 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制涨百分比条
        if (riseRatio > 0) {
            // 当平/跌百分比大于0时，绘制前后间隙
            final int leftGap;
            // The rise segment's bottom-right corner is pulled left by one gap only when another
            // segment follows, which produces the slanted separator.
            if (flatRatio > 0 || fallRatio > 0) {
                leftGap = gap;
            } else {
                leftGap = 0;
            }

            // The gradient spans only the rise segment and is cached until setData clears it.
            if (riseShader == null) {
                riseShader = new LinearGradient(0, 0, drawWidth * riseRatio, barHeight,
                        getResources().getColor(R.color.color_ff744e), getResources().getColor(R.color.color_f73d38),
                        Shader.TileMode.CLAMP);
            }
            paint.setShader(riseShader);

            // 绘制涨百分比条
            risePath.reset();
            risePath.moveTo(0, 0);
            risePath.lineTo(drawWidth * riseRatio, 0);
            risePath.lineTo(drawWidth * riseRatio - leftGap, barHeight);
            risePath.lineTo(0, barHeight);
            risePath.close();

            canvas.drawPath(risePath, paint);
        }

        // 绘制平百分比条
        if (flatRatio > 0) {
            // 当涨/跌百分比大于0时，绘制前后间隙
            final int leftGap;
            if (riseRatio > 0) {
                leftGap = gap;
            } else {
                leftGap = 0;
            }
            final int rightGap;
            if (fallRatio != 0) {
                rightGap = gap;
            } else {
                rightGap = 0;
            }
            paint.setShader(null);
            paint.setColor(getResources().getColor(R.color.color_eeeff4));

            // 绘制平百分比条
            flatPath.reset();
            flatPath.moveTo(
                    drawWidth * riseRatio + leftGap,
                    0
            );
            flatPath.lineTo(
                    drawWidth * (riseRatio + flatRatio) + leftGap,
                    0
            );
            flatPath.lineTo(
                    drawWidth * (riseRatio + flatRatio) + leftGap - rightGap,
                    barHeight
            );
            // The bottom-left corner sits at the rise segment's right edge, one gap right of the
            // rise's bottom corner, so the separator has the same width at top and bottom.
            flatPath.lineTo(drawWidth * riseRatio, barHeight);
            flatPath.close();

            canvas.drawPath(flatPath, paint);
        }

        // 绘制跌百分比条
        if (fallRatio > 0) {
            // The fall segment starts one gap after each non-empty segment before it.
            int leftGap = 0;
            if (riseRatio > 0) {
                leftGap += gap;
            }
            if (flatRatio > 0) {
                leftGap += gap;
            }

            if (fallShader == null) {
                fallShader = new LinearGradient(
                        drawWidth * (riseRatio + flatRatio) + leftGap - gap, 0,
                        viewWidth, barHeight,
                        getResources().getColor(R.color.color_07b988),
                        getResources().getColor(R.color.color_23cf89),
                        Shader.TileMode.CLAMP);
            }
            paint.setShader(fallShader);

            // 绘制跌百分比条
            fallPath.reset();
            fallPath.moveTo(
                    drawWidth * (riseRatio + flatRatio) + leftGap,
                    0
            );
            // The fall segment always runs to the full view width, whatever drawWidth is.
            fallPath.lineTo(viewWidth, 0);
            fallPath.lineTo(viewWidth, barHeight);
            fallPath.lineTo(
                    drawWidth * (riseRatio + flatRatio) + leftGap - gap,
                    barHeight
            );
            fallPath.close();

            canvas.drawPath(fallPath, paint);
        }

        // 绘制涨跌数据
        paint.setShader(null);
        paint.setColor(getResources().getColor(R.color.color_f73d38));
        paint.setTextAlign(Paint.Align.LEFT);
        // The rise count is left-aligned at the start and the fall count right-aligned at the end.
        canvas.drawText("涨" + riseCount + "家", 0, viewHeight, paint);

        paint.setColor(getResources().getColor(R.color.color_009f13));
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("跌" + fallCount + "家", viewWidth, viewHeight, paint);
    }

    public void setData(int riseCount, int flatCount, int fallCount) {
        this.riseCount = riseCount;
        this.fallCount = fallCount;
        this.flatCount = flatCount;

        // The sum is a float so the ratios are fractional, not integer division.
        float sum = riseCount + fallCount + flatCount;
        if (sum > 0) {
            riseRatio = riseCount / sum;
            fallRatio = fallCount / sum;
            flatRatio = flatCount / sum;

            fallShader = null;
            riseShader = null;

            // 前后间隙总和
            int sumGap = gap * 2;
            if (riseRatio == 0) {
                sumGap -= gap;
            }
            if (fallRatio == 0) {
                sumGap -= gap;
            }
            if (flatRatio == 0) {
                sumGap -= gap;
            }

            if (sumGap < 0) {
                sumGap = 0;
            }

            // 计算可绘制宽度
            drawWidth = viewWidth - sumGap;

            // 执行重绘
            invalidate();
        } else {
            // With no data, every segment is skipped in onDraw and only the zero-count labels are
            // drawn.
            riseRatio = 0;
            fallRatio = 0;
            flatRatio = 0;

            drawWidth = viewWidth;
            invalidate();
        }
    }
}
