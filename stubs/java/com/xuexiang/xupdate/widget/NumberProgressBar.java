// Stand-in for XUpdate (not served by any registry): see README.md.
package com.xuexiang.xupdate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal bar with the percentage written at its end. */
public class NumberProgressBar extends View {
    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reached.setColor(0xFF4987F2);
        unreached.setColor(0xFFCCCCCC);
        text.setColor(0xFF4987F2);
        text.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        this.max = max > 0 ? max : 100;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (text.getTextSize() * 1.5f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress * 100 / max + "%";
        float textWidth = text.measureText(label);
        float barEnd = getWidth() - textWidth - 8;
        float reachedEnd = barEnd * progress / max;
        float cy = getHeight() / 2f;
        canvas.drawRect(0, cy - 2, reachedEnd, cy + 2, reached);
        canvas.drawRect(reachedEnd, cy - 1, barEnd, cy + 1, unreached);
        canvas.drawText(label, barEnd + 4, cy - (text.descent() + text.ascent()) / 2, text);
    }
}
