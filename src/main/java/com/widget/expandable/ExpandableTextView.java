/*
 * Builds the displayed text itself from origText. buildText lays the text out at a known width.
 * When the text needs more than maxLinesOnShrink lines, it either cuts the last allowed line and
 * adds an ellipsis and a clickable expand span, or appends a shrink span. bindText sets the text,
 * width and state, then rebuilds. A tap on a span calls toggle, which flips the state, notifies
 * the listener and rebuilds. prefix and prefixColor only add a colour span over the start of the
 * text.
 */
package com.widget.expandable;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shows at most maxLinesOnShrink lines with an "expand" toggle at the end, and the
 * whole text with a "shrink" toggle once expanded. The state (STATE_SHRINK / STATE_EXPAND) comes
 * from the caller on every bind, so a recycled row keeps what the user chose.
 */
public class ExpandableTextView extends AppCompatTextView {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final String ELLIPSIS = "...";
    private static final String TO_EXPAND = "展开";
    private static final String TO_SHRINK = " 收起";

    private int maxLinesOnShrink = 2;
    private int toggleColor = Color.parseColor("#6A79A2");
    private CharSequence origText;
    /**
     * The width to lay the text out at before the view is measured; 0 falls back to getWidth().
     */
    private int futureWidth;
    private int currState = STATE_SHRINK;
    private String prefix = "";
    private String prefixColor = "";
    /**
     * Set by the toggle span's click and cleared by the view's click listener, so one tap on the
     * toggle is not also reported as a tap on the text.
     */
    private boolean toggleClicked;
    private OnExpandListener expandListener;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);

        void onTextClick(View view);
    }

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // LinkMovementMethod is what delivers taps to the ClickableSpan. The transparent highlight
        // stops the tapped span from being painted over.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        setOnClickListener(v -> {
            // A tap on the toggle is handled by its span; any other tap is a tap on the text.
            if (toggleClicked) {
                toggleClicked = false;
                return;
            }
            if (expandListener != null) {
                expandListener.onTextClick(v);
            }
        });
    }

    public void setExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    public void setMaxLinesOnShrink(int maxLines) {
        // Takes effect at the next bindText or toggle; text already shown is not rebuilt.
        maxLinesOnShrink = maxLines;
    }

    /**
     * The text bound next starts with prefix, which is drawn in the given colour ("" for none).
     */
    public void setPrefix(String prefix, String color) {
        this.prefix = prefix == null ? "" : prefix;
        // prefixColor must be a string Color.parseColor accepts, such as #RRGGBB, or colouring
        // throws IllegalArgumentException.
        this.prefixColor = color == null ? "" : color;
    }

    public int getExpandState() {
        return currState;
    }

    /**
     * Binds text for a width that may not be laid out yet (0 means the view's own width).
     */
    public void bindText(CharSequence text, int futureTextViewWidth, int expandState) {
        origText = text == null ? "" : text;
        futureWidth = futureTextViewWidth;
        // Any value other than STATE_EXPAND is treated as shrink.
        currState = expandState == STATE_EXPAND ? STATE_EXPAND : STATE_SHRINK;
        setText(buildText());
    }

    private CharSequence buildText() {
        SpannableStringBuilder full = colored(origText);
        int width = (futureWidth > 0 ? futureWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        // When no width is known yet, or there is no text, the full text is shown without a
        // toggle, however long it is.
        if (width <= 0 || TextUtils.isEmpty(origText)) {
            return full;
        }
        TextPaint paint = getPaint();
        // Laid out with the view's paint, no extra line spacing and no padding. The layout is used
        // only to count lines and to find where the last allowed line starts and ends.
        Layout layout = new StaticLayout(full, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // Text that fits gets no toggle in either state.
        if (layout.getLineCount() <= maxLinesOnShrink) {
            return full;
        }
        if (currState == STATE_EXPAND) {
            full.append(toggle(TO_SHRINK));
            return full;
        }
        // Cut the last shown line so that the ellipsis and the toggle still fit on it.
        int lastLine = maxLinesOnShrink - 1;
        int lineStart = layout.getLineStart(lastLine);
        int end = layout.getLineEnd(lastLine);
        // Example: a width of 300 px with the ellipsis and toggle measuring 60 px leaves room for
        // 240 px. A last line spanning characters 20 to 45 that measures 290 px loses characters
        // from its end until it measures at most 240 px.
        float room = width - paint.measureText(ELLIPSIS + TO_EXPAND);
        // A trailing newline is also dropped, so the ellipsis stays on the last line instead of
        // starting a new one. If the loop reaches lineStart, that line keeps only the ellipsis and
        // the toggle.
        while (end > lineStart && (paint.measureText(origText, lineStart, end) > room
                || origText.charAt(end - 1) == '\n')) {
            end--;
        }
        SpannableStringBuilder shrunk = colored(origText.subSequence(0, end));
        shrunk.append(ELLIPSIS);
        shrunk.append(toggle(TO_EXPAND));
        return shrunk;
    }

    private SpannableStringBuilder colored(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(prefixColor)) {
            // The span end is clamped because a shrunk text can be shorter than the prefix.
            int end = Math.min(prefix.length(), builder.length());
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(prefixColor)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private CharSequence toggle(String label) {
        SpannableStringBuilder builder = new SpannableStringBuilder(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toggleClicked = true;
                toggle();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(toggleColor);
                ds.setUnderlineText(false);
            }
        }, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void toggle() {
        if (currState == STATE_SHRINK) {
            currState = STATE_EXPAND;
            if (expandListener != null) {
                expandListener.onExpand(this);
            }
        } else {
            currState = STATE_SHRINK;
            if (expandListener != null) {
                expandListener.onShrink(this);
            }
        }
        setText(buildText());
    }
}
