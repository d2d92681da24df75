/*
 * Shows text that collapses to a few lines behind a tappable bottom bar with a label and an arrow
 * icon. setContent stores the text, lifts the line limit and requests a layout. On the next layout
 * with flag false, onLayout measures the lines once. Short text hides the bar. Long text posts
 * InnerRunnable, which flips between collapsed and expanded through mState. A click resets flag so
 * the following layout posts the runnable again, and it also sends a broadcast.
 */
package com.prilania.mobile.leju.finance.personage.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;

public class PersonDetailStretchyTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Action of the broadcast sent on every click, so other components can re-lay out around the
     * changed height.
     */
    public static final String UPDATEVIEWLAYOUT = "com.prilania.mobile.leju.finance.updateview";
    /**
     * mState values. SPREAD means the next run collapses, RETRACT means the next run expands, and
     * NONE makes the runnable do nothing.
     */
    private static final int SPREADTEXT_STATE_NONE = 0;
    private static final int SPREADTEXT_STATE_SPREAD = 2;
    private static final int SPREADTEXT_STATE_RETRACT = 1;
    private static final int DEFAULT_MAX_LINE_COUNT = 5;
    private TextView contentText;
    private TextView operateText;

    /**
     * Gates onLayout so the toggle logic runs once per content or click, not on every layout pass.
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
    private Context mContext;

    public PersonDetailStretchyTextView(Context context) {
        this(context, null);
    }

    public PersonDetailStretchyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shrinkup = context.getString(R.string.shrinkup);
        spread = context.getString(R.string.more_show);


        View view = inflate(context, R.layout.person_stretchy_text_layout, this);
        view.setPadding(0, -1, 0, 0);
        contentText = view.findViewById(R.id.content_textview);
        operateText = view.findViewById(R.id.bottom_textview);
        bottom_iv = view.findViewById(R.id.bottom_iv);
        bottomTextLayout = view.findViewById(R.id.bottom_text_layout);
        dottedGoldLine = view.findViewById(R.id.dotted_gold_line);
        dottedLine = view.findViewById(R.id.dotted_line);
        bottomTextLayout.setOnClickListener(this);
        runable = new InnerRunnable();
        mContext = context;
    }

    /**
     * Resetting flag and requesting layout makes onLayout post the runnable once more, which flips
     * the current state.
     */
    @Override
    public void onClick(View v) {
        flag = false;
        requestLayout();

        Intent intent = new Intent(UPDATEVIEWLAYOUT);
        mContext.sendBroadcast(intent);


    }

    /**
     * mState is set to SPREAD, so the first posted run collapses long text to maxLineCount and
     * shows the "more" label.
     */
    public final void setContent(CharSequence charSequence) {
        this.charSequence = charSequence;
        contentText.setText(charSequence, TextView.BufferType.NORMAL);

        mState = SPREADTEXT_STATE_SPREAD;
        contentText.setMaxLines(Integer.MAX_VALUE);
        bottomTextLayout.setVisibility(View.VISIBLE);
        firstGetTextLineCount = true;
        flag = false;
        requestLayout();
    }


    class InnerRunnable implements Runnable {

        @Override
        public void run() {

            // Example with 8-line text and maxLineCount 5. The first run clamps to 5 lines and
            // sets RETRACT. A click then expands it fully and sets SPREAD.
            if (mState == SPREADTEXT_STATE_SPREAD) {
                contentText.setMaxLines(maxLineCount);
                operateText.setVisibility(View.VISIBLE);
                operateText.setText(spread);
                // Needs setBottomTextColor to have been called. With the default id 0, the
                // drawable lookup throws Resources.NotFoundException.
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
            // The line count is read only on the first layout with text, while maxLines is still
            // unrestricted; later reads would return the clamped count. A later setContent lifts
            // the limit so the new text's count is read again.
            if (firstGetTextLineCount) {
                firstGetTextLineCount = !firstGetTextLineCount;
                contentTextLineCount = contentText.getLineCount();
            }

            // The threshold is DEFAULT_MAX_LINE_COUNT, not maxLineCount. With maxLineCount 3 and
            // 4-line text, the text is treated as short, clamped to 5 lines, and has no toggle.
            if (contentTextLineCount <= DEFAULT_MAX_LINE_COUNT) {
                mState = SPREADTEXT_STATE_NONE;
                operateText.setVisibility(View.GONE);
                bottomTextLayout.setVisibility(View.GONE);
                contentText.setMaxLines(DEFAULT_MAX_LINE_COUNT);
            } else {
                // Posted rather than run inline, so the maxLines change happens after this layout
                // pass and triggers a fresh one. The bar stays visible here only because
                // setContent showed it.
                post(runable);
            }
        }

    }

    /**
     * colorId is a color resource id resolved here. paddingDrawableId is the collapsed-state icon
     * and shrinkDrawableId the expanded-state icon.
     */
    public void setBottomTextColor(int colorId, int paddingDrawableId, int shrinkDrawableId) {
        this.paddingDrawableId = paddingDrawableId;
        this.shrinkDrawableId = shrinkDrawableId;
        bottom_iv.setImageDrawable(getResources().getDrawable(this.paddingDrawableId));
        operateText.setTextColor(getResources().getColor(colorId));
    }

    /**
     * Read only when the runnable collapses, so it applies from the next collapse on.
     */
    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
    }

    /**
     * Takes a color value, unlike the resource id in setBottomTextColor.
     */
    public void setContentTextColor(int color) {
        contentText.setTextColor(color);
    }

    public void setContentTextSize(float size) {
        contentText.setTextSize(size);
    }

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
