/*
 * Paints a verification code on a white background. The text is centered horizontally in 18 sp
 * gray, with its baseline two-thirds of the way down. Any stored line segments are then drawn with
 * the same paint. The code is read and replaced through plain accessors.
 */
package com.prilania.mobile.leju.finance.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import java.util.Random;

public class SecurityCodeView extends View {
    private Paint paint;
    private String verifyCode = "";
    private static Random random = new Random();
    private SparseArray<int[]> lines = new SparseArray<>(3);
    private int baseline = -1;
    private Context context;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#6E6E6E"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);

        int width = getWidth();
        int height = getHeight();
        // baseline is set once a draw yields a positive value. A result of 0, from a height of 40
        // or less, is retried on the next draw.
        if (baseline <= 0) baseline = randomPosition(height);

        if (verifyCode != null && !TextUtils.isEmpty(verifyCode)) {
            // Centers by text width: a width of 300 and text 120 px wide start at x 90. The y
            // value height*2/3 uses integer division, so a height of 100 gives 66.
            int x = (int) ((width - paint.measureText(verifyCode)) / 2);
            char[] charArr = verifyCode.toCharArray();
            canvas.drawText(charArr, 0, charArr.length, x, height * 2 / 3, paint);
        }

        // Each entry holds x1, y1, x2, y2 and is drawn with the text paint at a 3 px stroke.
        if (lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {
                int[] j = lines.get(i);
                canvas.drawLine(j[0], j[1], j[2], j[3], paint);
            }
        }
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        // No invalidate is called; the new code appears on the next draw.
        this.verifyCode = verifyCode;
    }

    /**
     * Draws random values until one falls in [40, height). A height of 100 returns 40 to 99, and a
     * height of 40 or less returns 0 at once.
     */
    public static int randomPosition(int height) {
        int result = 0;
        int minClip = 40;
        // only a height above minClip can yield a value of at least minClip
        if (height > minClip) {
            do {
                result = (int) (Math.random() * height);
            } while (result < minClip);
        }
        return result;
    }
}
