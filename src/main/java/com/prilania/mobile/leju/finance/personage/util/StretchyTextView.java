/*
 * Same collapsible text block as PersonDetailStretchyTextView, without the broadcast on click.
 * setContent resets the state and requests layout. onLayout counts lines once per content, hides
 * the bar for short text, or re-shows it and posts InnerRunnable. The runnable alternates between
 * a maxLineCount clamp and unlimited lines. Each click clears flag so the next layout posts one
 * more flip.
 */
package com.prilania.mobile.leju.finance.personage.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;

public class StretchyTextView extends LinearLayout implements View.OnClickListener {

    /**
     * SPREAD means the next run collapses, RETRACT means it expands, and NONE makes the runnable
     * do nothing.
     */
    private static final int SPREADTEXT_STATE_NONE = 0;
    private static final int SPREADTEXT_STATE_SPREAD = 2;
    private static final int SPREADTEXT_STATE_RETRACT = 1;
    private static final int DEFAULT_MAX_LINE_COUNT = 5;
    private TextView contentText;
    private TextView operateText;
    /**
     * Set on the first qualifying layout so later passes do not re-post the runnable. Cleared by
     * setContent and by clicks.
     */
    private boolean flag = false;
    private int mState;
    private LinearLayout bottomTextLayout;
    private ImageView bottom_iv;
    private String shrinkup;
    private String spread;
    private int maxLineCount = DEFAULT_MAX_LINE_COUNT;
    private TextView dottedGoldLine;
    private TextView dottedLine;
    CharSequence charSequence;
    int contentTextLineCount = 0;

    int paddingDrawableId;
    int shrinkDrawableId;
    boolean firstGetTextLineCount = true;
    private InnerRunnable runable;

    public StretchyTextView(Context context) {
        this(context, null);
    }

    public StretchyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shrinkup = context.getString(R.string.shrinkup);
        spread = context.getString(R.string.more_show);


        View view = inflate(context, R.layout.stretchy_text_layout, this);
        view.setPadding(0, -1, 0, 0);
        contentText = view.findViewById(R.id.content_textview);
        operateText = view.findViewById(R.id.bottom_textview);
        bottom_iv = view.findViewById(R.id.bottom_iv);
        bottomTextLayout = view.findViewById(R.id.bottom_text_layout);
        dottedGoldLine = view.findViewById(R.id.dotted_gold_line);
        dottedLine = view.findViewById(R.id.dotted_line);
        bottomTextLayout.setOnClickListener(this);
        runable = new InnerRunnable();
    }

    /**
     * Only re-arms onLayout. The actual flip happens in the runnable posted from there.
     */
    @Override
    public void onClick(View v) {
        flag = false;
        requestLayout();
    }

    /**
     * maxLines is lifted before setText, so the next line count reflects the whole text. mState
     * SPREAD makes the first run collapse.
     */
    public final void setContent(CharSequence charSequence) {
        this.charSequence = charSequence;
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(charSequence, TextView.BufferType.NORMAL);
        firstGetTextLineCount = true;

        mState = SPREADTEXT_STATE_SPREAD;
        flag = false;
        requestLayout();
    }


    /**
     * Each run swaps the line limit, the label and the icon, and advances mState. Example with 8
     * lines and maxLineCount 5: collapse to 5 and set RETRACT, then on click expand and set
     * SPREAD.
     */
    class InnerRunnable implements Runnable {

        @Override
        public void run() {

            if (mState == SPREADTEXT_STATE_SPREAD) {
                contentText.setMaxLines(maxLineCount);
                operateText.setVisibility(View.VISIBLE);
                operateText.setText(spread);
                // The icon ids come from setBottomTextColor. With the default 0, the lookup
                // throws.
                bottom_iv.setImageDrawable(getResources().getDrawable(paddingDrawableId));
                mState = SPREADTEXT_STATE_RETRACT;
            } else if (mState == SPREADTEXT_STATE_RETRACT) {
                contentText.setMaxLines(Integer.MAX_VALUE);
                operateText.setVisibility(View.VISIBLE);
                operateText.setText(shrinkup);
                bottom_iv.setImageDrawable(getResources().getDrawable(shrinkDrawableId));
                mState = SPREADTEXT_STATE_SPREAD;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!flag && !TextUtils.isEmpty(charSequence)) {
            flag = !flag;
            // Counted once per content, before any maxLines is applied.
            if (firstGetTextLineCount) {
                firstGetTextLineCount = !firstGetTextLineCount;
                contentTextLineCount = contentText.getLineCount();
            }

            // Five lines or fewer hides the toggle, and the state is set to NONE so the
            // runnable does nothing.
            if (contentTextLineCount <= DEFAULT_MAX_LINE_COUNT) {
                mState = SPREADTEXT_STATE_NONE;
                operateText.setVisibility(View.GONE);
                bottomTextLayout.setVisibility(View.GONE);
                contentText.setMaxLines(DEFAULT_MAX_LINE_COUNT);
            } else {
                // Shown again here because an earlier short content left the bar GONE.
                bottomTextLayout.setVisibility(View.VISIBLE);
                post(runable);
            }
        }

    }

    /**
     * colorId is a color resource id. The first drawable is the collapsed icon, the second the
     * expanded icon.
     */
    public void setBottomTextColor(int colorId, int paddingDrawableId, int shrinkDrawableId) {
        this.paddingDrawableId = paddingDrawableId;
        this.shrinkDrawableId = shrinkDrawableId;
        bottom_iv.setImageDrawable(getResources().getDrawable(this.paddingDrawableId));
        operateText.setTextColor(getResources().getColor(colorId));
    }

    /**
     * Applies from the next collapse.
     */
    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
    }

    public void setContentTextColor(int color) {
        contentText.setTextColor(color);
    }

    public void setContentTextSize(float size) {
        contentText.setTextSize(size);
    }

    /**
     * true shows the gold line and hides the plain one. false does the reverse.
     */
    public void setDottedLineIsColor(boolean isColor) {
        if (isColor) {
            dottedGoldLine.setVisibility(VISIBLE);
            dottedLine.setVisibility(GONE);
        } else {
            dottedGoldLine.setVisibility(GONE);
            dottedLine.setVisibility(VISIBLE);
        }
    }

    public void setContentTextBold() {
        contentText.getPaint().setFakeBoldText(true);
    }

    public void setBottomTextGravity(int gravity) {
        bottomTextLayout.setGravity(gravity);
    }

}
