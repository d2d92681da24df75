/*
 * Draws a horizontal step timeline: one dot per DownProgressBean joined by line segments, with
 * each step's name and optional time printed alternately below and above the line. initView
 * converts the dp and sp sizes to pixels and derives a fixed height; onMeasure reports the screen
 * width and that height; setData computes the spacing between dots before onDraw renders the list.
 * A step whose progress is the string "0" uses the inactive color for its segment and dot, any
 * other value the active color.
 */
package com.prilania.mobile.leju.finance.land.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.DownProgressBean;
import com.prilania.mobile.leju.finance.util.StringUtils;

import java.util.List;

public class GradeProgressView extends View {

    private Paint paint;

    private float nameTextSize = 12;
    private float timeTextSize = 10;

    private int strokeWidth = 2;// 线条的宽度
    private int textOffset = 10;// 文本与线的距离
    private int dotRadius = 4;// 圆半径
    private int startX = 15;// 第一个文本的x坐标
    private int lineY = 4;// 线的y坐标
    private int paddingY = 2;

    private int activeColor;
    private int dotColor;
    private int inactiveColor;
    private int textColor;
    private int timeColor;
    private int viewWidth;
    private int viewHeight;
    private int stepWidth;
    private List<DownProgressBean> progressList;

    public GradeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public GradeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public GradeProgressView(Context context) {
        super(context);
        this.initView(context);
    }

    private void initView(Context context) {
        // Compound assignment truncates the float product back to int; with density 2.75,
        // strokeWidth 2 becomes 5 px.
        this.strokeWidth *= LejuApplication.density;
        this.textOffset *= LejuApplication.density;
        this.dotRadius *= LejuApplication.density;
        this.startX *= LejuApplication.density;
        this.lineY *= LejuApplication.density;
        this.paddingY *= LejuApplication.density;
        this.nameTextSize *= LejuApplication.scaledDensity;
        this.timeTextSize *= LejuApplication.scaledDensity;

        this.activeColor = context.getColor(R.color.color_ff7575);
        this.dotColor = context.getColor(R.color.white);
        this.inactiveColor = context.getColor(R.color.color_edeef2);
        this.textColor = context.getColor(R.color.color_606366);
        this.timeColor = context.getColor(R.color.color_bfbfbf);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setTextAlign(Paint.Align.LEFT);

        viewWidth = LejuApplication.screenWidth;
        // The height uses lineY while it still holds its 4 dp value, then lineY moves to the
        // vertical middle. With density and scaledDensity 3: 12 + 60 + 72 + 24 + 60 + 12 = 240 px,
        // so the line sits at y = 120.
        viewHeight = (int) (this.lineY + textOffset * 2 + nameTextSize * 2 + dotRadius * 2 + timeTextSize * 2 + paddingY * 2);
        this.lineY = viewHeight / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so layout_width and layout_height have no effect on the
        // size.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressList == null) {
            return;
        }
        int count = progressList.size();
        for (int i = 0; i < count; i++) {
            DownProgressBean bean = progressList.get(i);
            // 绘制线
            if ("0".equals(bean.progress)) {
                paint.setColor(inactiveColor);
            } else {
                paint.setColor(activeColor);
            }
            // Each step draws half a step width on each side of its dot so neighbouring halves
            // meet midway; the first step draws only its right half and the last only its left.
            // With one step, stepWidth is 0 and the line has zero length.
            int x = startX + i * stepWidth;
            if (i == 0) {
                canvas.drawLine(x, lineY, x + stepWidth * 0.5f, lineY, paint);
            } else if (i == count - 1) {
                canvas.drawLine(x - stepWidth * 0.5f, lineY, x, lineY, paint);
            } else {
                canvas.drawLine(x - stepWidth * 0.5f, lineY, x + stepWidth * 0.5f, lineY, paint);
            }
            if ("0".equals(bean.progress)) {
                paint.setColor(inactiveColor);
                canvas.drawCircle(x, lineY, dotRadius, paint);
            } else {
                paint.setColor(activeColor);
                canvas.drawCircle(x, lineY, dotRadius, paint);
            }
            paint.setColor(dotColor);
            // A smaller dot in dotColor over the colored one leaves a ring; dotRadius / 2 is
            // integer division.
            canvas.drawCircle(x, lineY, dotRadius / 2, paint);
            paint.setTextSize(nameTextSize);
            paint.setColor(textColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);

            // Text is left-aligned, so labels start slightly left of the dot centre and run to the
            // right.
            int centerX = x - dotRadius / 2;

            // Labels alternate below (even) and above (odd) the line
            if (i % 2 == 0) {
                canvas.drawText(bean.name, centerX, lineY + textOffset + nameTextSize, paint);
                paint.setTextSize(timeTextSize);
                paint.setColor(timeColor);
                paint.setTypeface(Typeface.DEFAULT);
                if (!TextUtils.isEmpty(bean.time)) {
                    canvas.drawText(bean.time, centerX, lineY + textOffset + nameTextSize + dotRadius + timeTextSize, paint);
                }
            } else {
                // Above the line the time sits nearest the line and the name is raised a further
                // timeTextSize plus dotRadius.
                canvas.drawText(bean.name, centerX, lineY - textOffset - timeTextSize - dotRadius, paint);
                paint.setTextSize(timeTextSize);
                paint.setColor(timeColor);
                paint.setTypeface(Typeface.DEFAULT);
                if (!TextUtils.isEmpty(bean.time)) {
                    canvas.drawText(bean.time, centerX, lineY - textOffset, paint);
                }
            }
        }
    }

    /**
     * A null or empty list is ignored, leaving earlier data on screen. Only the last step's wider
     * label is measured, at the sizes rounded back to 12 and 10, and reserved at the right end.
     * With a 1080 px width, startX 45 px, a 150 px label and 4 steps: (1080 - 90 - 150) / 3 = 280
     * px between dots.
     */
    public void setData(List<DownProgressBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        this.progressList = list;
        DownProgressBean bean = list.get(list.size() - 1);
        int nameWidth = StringUtils.measureTextWidth(bean.name, Math.round(nameTextSize / LejuApplication.scaledDensity));
        int timeWidth = StringUtils.measureTextWidth(bean.time, Math.round(timeTextSize / LejuApplication.scaledDensity));
        int maxLen = nameWidth>timeWidth?nameWidth:timeWidth;
        stepWidth = list.size() > 1 ? (viewWidth - startX * 2 - maxLen) / (list.size() - 1) : 0;
        invalidate();
    }
}
