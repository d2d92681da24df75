/*
 * Turns article HTML into styled, editable text and back. setHtml parses the HTML, replacing each
 * img with a grey placeholder sized from the view width that keeps its URL, and getHtml writes the
 * spans back out with one paragraph per line. The three format buttons share toggle, which either
 * removes that kind of span from the range or adds a new one. insertImage adds an ImageSpan
 * carrying the URL, so inserted images come out of getHtml as well.
 */
package com.prilania.mobile.leju.finance.ugc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The article body editor: edits HTML as styled text. Bold, a quote and a grey note apply to the
 * selection (or to the current paragraph when nothing is selected); images stand in the text as
 * their URL and come back out as img tags.
 */
public class CustomRichEditor extends AppCompatEditText {
    /**
     * Used both for the quote stripe and for the note text colour.
     */
    private static final int NOTE_COLOR = Color.parseColor("#939799");

    public CustomRichEditor(Context context) {
        super(context);
        init();
    }

    public CustomRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Makes text start at the top-left of a tall editor instead of being centred vertically.
        setGravity(Gravity.TOP | Gravity.START);
    }

    public void setHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            setText("");
            return;
        }
        // Html.fromHtml keeps each img src as the ImageSpan source, and Html.toHtml writes that
        // back as the URL; the lambda only supplies the picture.
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, source -> placeholder(), null));
    }

    /**
     * The body as HTML; "" when there is no text and no image.
     */
    public String getHtml() {
        Editable text = getText();
        // Null text, or only whitespace with no image, counts as empty; an image alone still makes
        // a body.
        if (text == null || TextUtils.isEmpty(text.toString().trim())
                && text.getSpans(0, text.length(), ImageSpan.class).length == 0) {
            return "";
        }
        return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
    }

    /**
     * Text length without spaces and line breaks, as the editor counts words.
     */
    public int getTextLength() {
        Editable text = getText();
        // Every whitespace character is dropped, but an image's object character still counts as
        // one. Example: "ab c\n" plus one image gives 4.
        return text == null ? 0 : text.toString().replaceAll("\\s", "").length();
    }

    public void setBold() {
        toggle(StyleSpan.class, new StyleSpan(Typeface.BOLD), false);
    }

    public void setBlockquote() {
        toggle(QuoteSpan.class, new QuoteSpan(NOTE_COLOR), true);
    }

    public void setNote() {
        toggle(ForegroundColorSpan.class, new ForegroundColorSpan(NOTE_COLOR), false);
    }

    /**
     * Inserts the image at the cursor, on a line of its own.
     */
    public void insertImage(String url) {
        Editable text = getText();
        if (text == null || TextUtils.isEmpty(url)) {
            return;
        }
        int start = Math.max(getSelectionStart(), 0);
        // The newlines put the image on a line of its own, and the span covers only the middle
        // object character. Example: inserting at 5 leaves the cursor at 8, after the trailing
        // newline.
        SpannableStringBuilder image = new SpannableStringBuilder("\n\uFFFC\n");
        image.setSpan(new ImageSpan(placeholder(), url), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.insert(start, image);
        setSelection(start + image.length());
    }

    private <T> void toggle(Class<T> kind, Object span, boolean paragraph) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        if (paragraph || start == end) {
            // No selection: the paragraph under the cursor.
            String all = text.toString();
            // Example with "ab\ncd" and the cursor at 4: searching back from 3 finds the newline
            // at 2, so start is 3; there is no newline after 4, so end is 5, which covers "cd".
            int lineStart = all.lastIndexOf('\n', Math.max(start - 1, 0));
            start = lineStart < 0 || start == 0 ? 0 : lineStart + 1;
            int lineEnd = all.indexOf('\n', end);
            end = lineEnd < 0 ? all.length() : lineEnd;
        }
        if (start >= end) {
            return;
        }
        // Any span of this kind that touches the range is removed whole, and then no new span is
        // added; this is what makes each button a toggle.
        T[] existing = text.getSpans(start, end, kind);
        boolean removed = false;
        for (T old : existing) {
            // Only bold StyleSpans count, so italic and other styles from parsed HTML are kept.
            if (old instanceof StyleSpan && ((StyleSpan) old).getStyle() != Typeface.BOLD) {
                continue;
            }
            text.removeSpan(old);
            removed = true;
        }
        if (!removed) {
            int flags = paragraph ? Spanned.SPAN_PARAGRAPH : Spannable.SPAN_EXCLUSIVE_INCLUSIVE;
            // A paragraph span must end just after a newline or at the text end, so end takes in
            // the line's newline. Example: "ab\ncd" with the cursor at 1 gives 0 to 2, then 0 to
            // 3.
            if (paragraph && end < text.length()) {
                end++;
            }
            text.setSpan(span, start, end, paragraph && end != text.length() ? flags : Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    private Drawable placeholder() {
        Drawable drawable = new ColorDrawable(Color.parseColor("#F2F2F2"));
        // Uses the content width, at least 1 so the bounds are valid before layout, and a height
        // of two thirds of it. Example: width 1080 with 30 padding on each side gives 1020 by 680.
        int width = Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), 1);
        drawable.setBounds(0, 0, width, width * 2 / 3);
        return drawable;
    }
}
