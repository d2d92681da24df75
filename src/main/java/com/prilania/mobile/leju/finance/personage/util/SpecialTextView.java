/*
 * Compound view that shows a body text cut to fit its line limit, leaving room for a tappable end
 * label that appears only when the text was cut. Callers set the text, line limit, end label and
 * spacing, then call show, which waits for the next global layout so the container width is known
 * before measuring. The end label's click forwards to the listener passed to show. When isExpand
 * is set, the next layout pass shows the whole text and hides the label.
 */
package com.prilania.mobile.leju.finance.personage.util;

import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;

public class SpecialTextView extends FrameLayout {

    private TextView contentTv;
    private TextView moreTv;

    private FrameLayout container;

    /**
     * Extra room reserved between the content and the end label, counted in text-size units just
     * like the end text's characters.
     */
    private int contentAndEndTextSpace;
    private String endText;

    private String contentText;
    private Context context;

    private int colorId;


    public SpecialTextView(Context context) {
        super(context);
        init(context);
    }

    public SpecialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpecialTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int minLines;
    private boolean isExpand = false;

    private void init(Context context) {
        // Starts empty so the width budget in show can read endText.length() even if
        // setEndTextAndColor was never called.
        endText = "";
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.layout_special_textview, this);
        contentTv = (TextView) view.findViewById(R.id.content_tv);
        container = (FrameLayout) view.findViewById(R.id.fl);
        moreTv = (TextView) view.findViewById(R.id.more_tv);

        moreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSpanClickListener != null) {
                    onSpanClickListener.onClick();
                }
            }
        });
    }

    /**
     * colorId is a color resource id, resolved through the resources; 0 selects the black resource
     * instead.
     */
    public void setEndTextAndColor(String text,int colorId) {
        this.endText = text;
        if (colorId == 0){
            this.colorId = R.color.black;
        }else {
            this.colorId = colorId;
        }
        moreTv.setTextColor(context.getResources().getColor(this.colorId));
        moreTv.setText(text);
    }

    public void setContentTextSize(float contentTextSize) {
        contentTv.setTextSize(contentTextSize);
    }

    public void setContentTextColor(int contentTextColor) {
        contentTv.setTextColor(contentTextColor);
    }

    public void setContentAndEndTextSpace(int contentAndEndTextSpace){
        this.contentAndEndTextSpace = contentAndEndTextSpace;
    }

    /**
     * Also caps the content view's max lines, which show multiplies into its width budget, so call
     * it before the layout pass.
     */
    public void setMinLines(int minLines) {
        this.minLines = minLines;
        contentTv.setMaxLines(minLines);
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void isExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    private OnSpanClickListener onSpanClickListener;

    public void show(final OnSpanClickListener listener) {
        // Empty or null text returns before the listener is stored or any layout work is queued.
        if (TextUtils.isEmpty(contentText)) {
            return;
        }
        this.onSpanClickListener = listener;
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isExpand) {

                    contentTv.setText(contentText);
                    moreTv.setVisibility(View.GONE);
                } else {
                    int paddingLeft = contentTv.getPaddingLeft();
                    int paddingRight = contentTv.getPaddingRight();
                    TextPaint paint = contentTv.getPaint();
                    // Measuring uses a letter spacing of 0.03em, set on the content view's own
                    // paint object returned by getPaint.
                    paint.setLetterSpacing(0.03f);
                    // room kept free for the end text over all visible lines
                    float moreSpace = (endText.length() + contentAndEndTextSpace) * contentTv.getTextSize();
                    // All allowed lines are treated as one long line: with a 300px container, no
                    // padding, 3 max lines, a 4-character end text, a space of 2 and 14px text,
                    // the budget is 300*3 - (4+2)*14 = 816px.
                    float targetWidth = (container.getWidth() - paddingLeft - paddingRight) * contentTv.getMaxLines() - moreSpace;
                    float contentSpace = moreTv.getLetterSpacing();
                    // Returns the text unchanged when it fits the budget, otherwise a shorter copy
                    // ending in an ellipsis, which the length check below detects.
                    CharSequence newContent = TextUtils.ellipsize(contentText, paint, targetWidth, TextUtils.TruncateAt.END, false, null);
                    if (newContent.length() < contentText.length()) {
                        contentTv.setText(newContent);
                        // The label is only made visible here; when the text fits, its visibility
                        // is left as it was.
                        moreTv.setVisibility(View.VISIBLE);
                    } else {
                        contentTv.setText(contentText);
                    }
                }
                // removeOnGlobalLayoutListener exists from Jelly Bean on; older API levels only
                // offer removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }


    public interface OnSpanClickListener {
        void onClick();
    }
}
