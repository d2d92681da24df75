/*
 * Draws a short text on a filled badge: a circle of diameter badgeHeight when the padded text fits
 * inside it, otherwise a pill-shaped rounded rectangle badgeHeight tall. The two-argument
 * constructor reads size, colours and padding from styled attributes before initPaints runs,
 * because initPaints copies the colour and text size into the paints. onMeasure and onDraw use the
 * same width rule: text width plus padding on both sides, but never less than badgeHeight. That
 * shared rule keeps the measured size matched to the drawn shape. setBadgeString triggers both a
 * new measure and a redraw.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;

public class BadgeStringView extends View {
    private String badgeText;
    private Paint fillPaint, textPaint;
    private RectF rect;
    private int textColor;
    private int backgroundColor;
    private int textSize;
    private int padding;
    private int badgeHeight;


    /**
     * The badge width depends on the text, so a new layout is requested as well as a redraw.
     */
    public void setBadgeString(String badgeText) {
        this.badgeText = badgeText;
        requestLayout();
        invalidate();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(backgroundColor);
        fillPaint.setAntiAlias(true);

        // Left and top stay 0 for every draw; onDraw only moves right and bottom.
        rect = new RectF();
        rect.left = 0;
        rect.top = 0;

    }

    public BadgeStringView(Context context) {
        super(context);
        // Only the two-argument constructor reads styled attributes; the other constructors set
        // up the paints with the field values as they stand.
        badgeText = "";
        initPaints();
        setWillNotDraw(false);
    }

    public BadgeStringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgeText = "";
        // Styleable indices read below are 0 background colour, 1 badge height, 2 padding, 3 text,
        // 4 text colour and 5 text size; all except the text fall back to a resource default.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeStringView);

        badgeText = mTypedArray.getString(3);
        textSize = mTypedArray.getDimensionPixelSize(5, getResources().getDimensionPixelSize(R.dimen.common_font_super_small));
        textColor = mTypedArray.getColor(4, ContextCompat.getColor(context, R.color.white));
        backgroundColor = mTypedArray.getColor(0, ContextCompat.getColor(context, R.color.red));
        padding = mTypedArray.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.badge_string_padding));
        badgeHeight = mTypedArray.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.badge_oval_height));

        initPaints();
        mTypedArray.recycle();
        setWillNotDraw(false);
    }

    public BadgeStringView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        badgeText = "";
        initPaints();
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        float fWidth = textPaint.measureText(badgeText + "");

        // Example with badgeHeight 30 and padding 6: text 10 wide gives 22, so the width becomes
        // 30 and a circle is drawn; text 40 wide gives 52, a pill.
        if (fWidth + padding * 2 <= badgeHeight) {
            fWidth = badgeHeight;
        } else {
            fWidth = fWidth + padding * 2;
        }

        int nWidth = widthSize;
        int nHeight = heightSize;

        // EXACTLY keeps the parent's size, AT_MOST caps the desired size at the limit, and
        // UNSPECIFIED takes the desired size as is.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                nWidth = Math.min((int) fWidth, widthSize);
            } else {
                nWidth = (int) fWidth;
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                nHeight = Math.min(badgeHeight, heightSize);
            } else {
                nHeight = badgeHeight;
            }
        }

        setMeasuredDimension(nWidth, nHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (DataUtils.isBlank(badgeText)) {
            return;
        }
        float fWidth = textPaint.measureText(badgeText + "");
        // This baseline offset centres the box from ascent to descent: ascent -20, descent 5 and
        // no leading give 15, so a badgeHeight of 30 puts the baseline at 22.5 and the glyphs span
        // 2.5 to 27.5.
        float fOffset = -textPaint.getFontMetrics().ascent - textPaint.getFontMetrics().leading - textPaint.getFontMetrics().descent;
        float fRight = 0;

        if (fWidth + padding * 2 <= badgeHeight) {
            fRight = badgeHeight;
            canvas.drawCircle(badgeHeight / 2f, badgeHeight / 2f, badgeHeight / 2f, fillPaint);
        } else {
            rect.right = fWidth + padding * 2;
            rect.bottom = badgeHeight;
            canvas.drawRoundRect(rect, badgeHeight / 2f, badgeHeight / 2f, fillPaint);
            fRight = fWidth + padding * 2;
        }
        // Starting at (fRight - fWidth) / 2 centres the text horizontally in either the circle or
        // the pill.
        canvas.drawText(badgeText + "", (fRight - fWidth) / 2, (badgeHeight + fOffset) / 2, textPaint);
    }
}
