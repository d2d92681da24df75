/*
 * String checks built on precompiled regular expressions, each returning false on null instead of
 * throwing. Alongside them are clipboard and text-width helpers that take the app context from
 * LejuApplication, and a keyword highlighter for TextViews.
 */
package com.prilania.mobile.leju.finance.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");
    /**
     * Matches one character from the common CJK block. isChinese uses find, so one such character
     * anywhere in the text is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean checkPhoneEffective(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isNumeric(String str) {
        // Only ASCII digits are accepted. The empty string fails, because + needs at least one
        // digit.
        return str != null && NUMERIC.matcher(str).matches();
    }

    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /** Trims spaces, including full-width ones; null stays null. */
    public static String trim(String str) {
        if (str == null) {
            return null;
        }
        // \s alone does not match the ideographic space U+3000, so that space is listed beside it.
        return str.replaceAll("^[\\s\\u3000]+|[\\s\\u3000]+$", "");
    }

    public static void copyClipboard(String text) {
        Context context = LejuApplication.getAppContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // A null text is written as an empty clip.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }

    /** Width in pixels of the text drawn at the given size in sp. */
    public static int measureTextWidth(String text, int textSizeSp) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                LejuApplication.getAppContext().getResources().getDisplayMetrics()));
        // Rounded up so that a view sized to this width does not cut off the last glyph.
        return (int) Math.ceil(paint.measureText(text));
    }

    /** Shows text with every occurrence of keyword in the given color. */
    public static void setHighLightString(TextView textView, String text, String keyword, int color) {
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            int start = text.indexOf(keyword);
            while (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the whole match, so hits never overlap: keyword "aa" in
                // "aaaa" colors 0-2 and 2-4, never 1-3.
                start = text.indexOf(keyword, start + keyword.length());
            }
        }
        textView.setText(spannable);
    }
}
