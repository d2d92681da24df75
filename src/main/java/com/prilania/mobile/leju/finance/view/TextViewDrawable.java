/*
 * A text view that gives its compound drawables explicit sizes taken from styled attributes.
 * initAttributes reads a width and a height for each side. On every size change, onSizeChanged
 * takes the current compound drawables and sets their bounds through setDrawableBounds, then puts
 * them back with setCompoundDrawables so those bounds are kept. When drawableAtEdge is false, the
 * left and right drawables move up by half the text height, and the top drawable moves left by
 * half the view width.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilania.mobile.leju.finance.R;

public class TextViewDrawable extends AppCompatTextView {

    /**
     * When true, no offset is applied. Read from the attributes, default true.
     */
    private boolean drawableAtEdge = true;
    private boolean drawableFlag = false;
    private int viewWidth, viewHeight;
    private int leftWidth, topWidth, rightWidth, bottomWidth;
    private int leftHeight, topHeight, rightHeight, bottomHeight;

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable);
        // Each size defaults to 0, which setDrawableBounds replaces with the drawable's intrinsic
        // size.
        leftWidth = attributes.getDimensionPixelSize(3, 0);
        topWidth = attributes.getDimensionPixelSize(7, 0);
        rightWidth = attributes.getDimensionPixelSize(5, 0);
        bottomWidth = attributes.getDimensionPixelSize(1, 0);
        leftHeight = attributes.getDimensionPixelSize(2, 0);
        topHeight = attributes.getDimensionPixelSize(6, 0);
        rightHeight = attributes.getDimensionPixelSize(4, 0);
        bottomHeight = attributes.getDimensionPixelSize(0, 0);
        drawableAtEdge = attributes.getBoolean(8, true);
        attributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;

        // The array order is left, top, right, bottom. The position argument passed below follows
        // this order.
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        Drawable drawableTop = drawables[1];
        Drawable drawableRight = drawables[2];
        Drawable drawableBottom = drawables[3];

        if (drawableLeft != null) {
            setDrawableBounds(drawableLeft, 0, leftWidth, leftHeight);
        }
        if (drawableTop != null) {
            setDrawableBounds(drawableTop, 1, topWidth, topHeight);
        }
        if (drawableRight != null) {
            setDrawableBounds(drawableRight, 2, rightWidth, rightHeight);
        }
        if (drawableBottom != null) {
            setDrawableBounds(drawableBottom, 3, bottomWidth, bottomHeight);
        }

        // setCompoundDrawables keeps the bounds set above, unlike the variant that resets them to
        // intrinsic size.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    private void setDrawableBounds(Drawable drawable, int position, int w, int h) {
        // Only a size of exactly 0 falls back to the intrinsic size. Any other value is used as
        // given.
        if (w == 0) {
            w = drawable.getIntrinsicWidth();
        }
        if (h == 0) {
            h = drawable.getIntrinsicHeight();
        }
        switch (position) {
            case 2:
            case 0:
                int top = 0;
                int right = 0;
                if (drawableAtEdge) {
                    top = 0;
                } else {
                    // With 3 lines of height 40: -3*40/2 + 40/2 = -60 + 20 = -40, so the drawable
                    // starts 40 px above its default top. With 1 line the offset is 0.
                    top = -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                }
                // In this branch `right` holds the bottom edge, top plus height.
                right = top + h;
                drawable.setBounds(0, top, w, right);
                break;
            case 1:
                int left = 0;
                int bottom = 0;
                if (drawableAtEdge) {
                    left = 0;
                } else {
                    // With viewWidth 200 and w 40: -100 + 20 = -80.
                    left = -viewWidth / 2 + w / 2;
                }
                bottom = h + 0;
                right = w + left;
                drawable.setBounds(left, 0, right, bottom);
                break;
            // The bottom drawable takes its size attributes with no offset.
            default:
                drawable.setBounds(0, 0, w, h);
                break;
        }

    }

}
