/*
 * Shows a string truncated to its max lines with a clickable suffix appended, or the full string
 * when expanded. Callers set the content, the suffix, the line limit and the expand flag, then
 * call show. The listener overload waits for the next global layout, so the width is known. It
 * then measures how much text fits, ellipsizes it and attaches a TouchableSpan over the suffix.
 * LinkTouchMovementMethod routes taps on that span to the OnSpanClickListener.
 */
package com.prilania.mobile.leju.finance.personage.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilania.mobile.leju.finance.R;

/**
 * 功能：收起展开的TextView
 */
public class SpreadTextView extends AppCompatTextView {
    private boolean isExpand = false;
    private String contentText;
    private int minLines;
    private String endText;
    private TouchableSpan mTouchableSpan;
    private OnSpanClickListener onSpanClickListener;
    private int colorId;

    private Context context;

    public SpreadTextView(Context context) {
        super(context);
        init(context);
    }

    public SpreadTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpreadTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * A colorId of 0 falls back to R.color.black. The value is only stored here.
     */
    public void setEndTextAndColor(String endText, int colorId) {
        this.endText = endText;
        if (colorId == 0) {
            this.colorId = R.color.black;
        } else {
            this.colorId = colorId;
        }
    }

    /**
     * Records the count and uses it as the max line limit. super.setMinLines is not called, so no
     * minimum height is set.
     */
    @Override
    public void setMinLines(int minLines) {
        this.minLines = minLines;
        setMaxLines(minLines);
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void isExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    /**
     * Sets the raw content with no truncation, suffix or click handling.
     */
    public void show() {
        setText(contentText);
    }

    /**
     * Returns without doing anything for null or empty content. endText must already be set, or
     * the layout callback fails on endText.length().
     */
    public void show(final OnSpanClickListener onSpanClickListener) {
        if (TextUtils.isEmpty(contentText)) {
            return;
        }

        this.onSpanClickListener = onSpanClickListener;
        mTouchableSpan = new TouchableSpan();
        setMovementMethod(new LinkTouchMovementMethod());

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onGlobalLayout() {
                // isExpand is read when the layout callback fires, not when show is called.
                if (isExpand) {
                    setText(contentText);
                } else {
                    int leftPadding = getPaddingLeft();
                    int rightPadding = getPaddingRight();
                    TextPaint paint = getPaint();
                    // The suffix width is estimated as text size times character count. For
                    // example, 40px text and a 4-character suffix give 160.
                    float txtWidth = getTextSize() * endText.length();

                    float targetWidth = getWidth() - leftPadding - rightPadding;
                    // With width 1000, padding 20 and 20, and 3 max lines: 960 × 3 − 160 = 2720px
                    // of space for the text.
                    targetWidth = targetWidth * getMaxLines() - txtWidth;

                    // Returns the text unchanged if it fits, otherwise cuts it and adds an
                    // ellipsis. A shorter result therefore means the text was cut.
                    CharSequence targetChar = TextUtils.ellipsize(contentText, paint, targetWidth, TextUtils.TruncateAt.END);

                    if (targetChar.length() < contentText.length()) {

                        SpannableStringBuilder sps = new SpannableStringBuilder(targetChar);
                        sps.append(endText);
                        // The span covers exactly the appended suffix, so only those characters
                        // react to taps.
                        sps.setSpan(mTouchableSpan, targetChar.length(), targetChar.length() + endText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        setText(sps);
                    } else {
                        setText(contentText);
                    }
                }

                // Removed after the first call, so the measurement runs once per show. Call show
                // again after changing the content or the expand flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    interface OnSpanClickListener {
        void onClick();
    }

    /**
     * Forwards clicks to the listener given to show.
     */
    private class TouchableSpan extends ClickableSpan {
        private boolean mIsPressed;

        public void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (onSpanClickListener != null)
                onSpanClickListener.onClick();
        }

        //点击事件去掉下划线
        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            super.updateDrawState(paint);
            // Suffix text is drawn in R.color.common_color_10.
            paint.setColor(context.getResources().getColor(R.color.common_color_10));
            paint.setUnderlineText(false);   //去掉下划线
        }
    }

    /**
     * Remembers the span under ACTION_DOWN. Moving onto a different spot or off the span drops it.
     * On up or cancel, the event is passed to LinkMovementMethod, which fires the click, only if a
     * span is still held. Returning true consumes every touch.
     */
    public class LinkTouchMovementMethod extends LinkMovementMethod {
        private TouchableSpan mPressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPressedSpan = getPressedSpan(widget, buffer, event);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                TouchableSpan touchedSpan = getPressedSpan(widget, buffer, event);
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    mPressedSpan.setPressed(false);
                    mPressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(false);
                    super.onTouchEvent(widget, buffer, event);
                }
                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
            return true;
        }

        /**
         * Converts the touch point into layout coordinates by removing padding and adding scroll.
         * It then finds the character offset and returns the first TouchableSpan there, or null.
         */
        private TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();
            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            TouchableSpan[] spans = spannable.getSpans(off, off, TouchableSpan.class);
            TouchableSpan touchedSpan = null;
            if (spans.length > 0) {
                touchedSpan = spans[0];
            }
            return touchedSpan;
        }
    }
}
