package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A table cell: a TextView that draws one-pixel lines on the sides its flags name.
 */
public class LineTextView extends AppCompatTextView {

    /**
     * Flags are bits, so they combine with OR; for example TITLE_LINES | COLUMN_DIVIDER is 7 and
     * draws the top, bottom and right lines.
     */
    public static final int TOP_LINE = 1;
    public static final int BOTTOM_LINE = 1 << 1;
    /** The line on the right that separates a cell from the next column. */
    public static final int COLUMN_DIVIDER = 1 << 2;
    /** A title row has lines above and below. */
    public static final int TITLE_LINES = TOP_LINE | BOTTOM_LINE;
    /** A content row has a line below. */
    public static final int CONTENT_LINES = BOTTOM_LINE;

    private final Paint linePaint = new Paint();
    private int supportLines;

    public LineTextView(Context context) {
        this(context, null);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#EDEEF2"));
        linePaint.setStrokeWidth(1);
    }

    /**
     * Replaces all earlier flags rather than adding to them; 0 draws no lines.
     */
    public void setSupportLines(int lineFlags) {
        this.supportLines = lineFlags;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are drawn after the text so they sit on top of it.
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if ((supportLines & TOP_LINE) != 0) {
            canvas.drawLine(0, 0, width, 0, linePaint);
        }
        if ((supportLines & BOTTOM_LINE) != 0) {
            // The last pixel row is height - 1; a line at height would fall outside the view.
            canvas.drawLine(0, height - 1, width, height - 1, linePaint);
        }
        if ((supportLines & COLUMN_DIVIDER) != 0) {
            canvas.drawLine(width - 1, 0, width - 1, height, linePaint);
        }
    }
}
