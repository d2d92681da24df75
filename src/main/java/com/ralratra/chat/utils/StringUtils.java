/*
 * Static helpers for a chat client. They cover random message-id prefixes, hex and UTF-8 encoding,
 * null and empty checks, and cutting strings around marker substrings. They also build styled
 * SpannableStrings for chat bubbles. The nested TimeUtils parses and formats timestamps, using its
 * own seconds-versus-milliseconds rule and the device's default time zone. The methods share no
 * state except the Random and the SimpleDateFormat instances held in static fields.
 */
package com.ralratra.chat.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;

import com.ralratra.chat.R;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtils {

    public static final String UTF8 = "UTF-8";
    public static final String SHA1 = "SHA-1";

    /**
     * One default-seeded generator shared by every generateMessagePrefix call.
     */
    private static Random randGen = new Random();
    /**
     * The table has 72 entries: digits, lowercase letters, digits again, then uppercase letters.
     * Because the digits appear twice, each digit is picked twice as often as any single letter.
     */
    private static char[] numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz" +
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();

    public static String generateMessagePrefix(int length) {
        // A zero or negative length yields null, not an empty string.
        if (length < 1) {
            return null;
        }
        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            // Each character is taken from index 0 to 70 of numbersAndLetters.
            randBuffer[i] = numbersAndLetters[randGen.nextInt(71)];
        }
        return new String(randBuffer);
    }

    /**
     * 6 random characters followed by the current time in milliseconds
     *
     * @return
     */
    public static String generateMessagePrefix() {
        // Appends the decimal millisecond clock, so a 13-digit clock value gives 6 + 13 = 19
        // characters.
        return generateMessagePrefix(6) + System.currentTimeMillis();
    }

    // Marshal data
    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    public static String encodeHex(byte[] buf) {
        // Two hex characters per byte, high nibble first; an empty array gives "".
        char[] chars = new char[2 * buf.length];
        for (int i = 0; i < buf.length; ++i) {
            // Masking before the shift stops sign extension. For byte 0xAF (-81), (0xAF & 0xF0)
            // >>> 4 is 10, which gives 'a', and 0xAF & 0x0F is 15, which gives 'f', so the pair is
            // "af".
            chars[2 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
            chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
        }
        return new String(chars);
    }

    public static byte[] toBytes(String value) {
        try {
            // The JVM always supports UTF-8, so the checked exception is rewrapped as unchecked
            // instead of being declared. A null value fails with NullPointerException.
            return value.getBytes(UTF8);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 encoding not supported by platform", e);
        }
    }

    /**
     * Determine whether the specified char sequence is null or has a length of 0.
     *
     * @param charSequence the char sequence to check, may be null
     * @return true if the char sequence is null or has length 0
     */
    public static boolean isNullOrEmpty(CharSequence charSequence) {
        return charSequence == null || isEmpty(charSequence);
    }

    /**
     * Determine whether the specified char sequence has length 0.
     *
     * @param charSequence the char sequence to check, must not be null
     * @return true if the char sequence has length 0
     */
    public static boolean isEmpty(CharSequence charSequence) {
        // Calling this with null throws NullPointerException; use isNullOrEmpty when null is
        // possible.
        return charSequence.length() == 0;
    }

    /**
     * Ensure a reference to a char sequence is neither null nor empty.
     *
     * @param reference    the reference to check
     * @param errorMessage the message to include in any thrown exception
     * @return the non-null, non-empty reference that was validated
     * @throws IllegalArgumentException if {@code reference} is null or empty
     */
    public static <CS extends CharSequence> CS requireNotNullOrEmpty(CS reference,
                                                                     String errorMessage) {
        // Returns the same reference with its own type, so a caller can validate and assign in one
        // expression.
        if (isNullOrEmpty(reference)) {
            throw new IllegalArgumentException(errorMessage);
        }
        return reference;
    }

    /**
     * This one returns true for a non-empty array, while the two checks below return true for null
     * or empty input.
     */
    public static boolean isJSONArrayNotEmpty(JSONArray jsonArray) {
        return jsonArray != null && jsonArray.length() > 0;
    }

    public static boolean isJSONObjectEmpty(JSONObject jsonObject) {
        return jsonObject == null || jsonObject.length() == 0;
    }

    public static boolean isJSONArrayEmpty(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() == 0;
    }

    /***
     * 截取第一个指定字符串前的子字符串
     */
    public static String cutOutString(String str, String cutStr) {
        String outStr = str;
        // A null or empty str is returned unchanged.
        if (!isNullOrEmpty(str)) {
            if (str.indexOf(cutStr) > -1) {
                // Keeps the text before the first cutStr, so "alice@host" cut at "@" gives
                // "alice". An empty cutStr matches at index 0 and yields "".
                outStr = str.subSequence(0, str.indexOf(cutStr)).toString();
            }
        }
        return outStr;
    }

    public static String trimSymbol(String str) {
        if (str == null) {
            return "";
        }
        // Drops everything from the last '@' onward, so "a@b@c" becomes "a@b"; text without '@'
        // comes back whole.
        int lastIndex = str.lastIndexOf("@");
        String outStr = str;
        if (lastIndex != -1) {
            outStr = str.subSequence(0, lastIndex).toString();
        }
        return outStr;
    }

    /**
     * 截取从最后一个指定字符串开始的子字符串
     */
    public static String trimSuffixSymbol(String str, String suffixSymbol) {
        if (str == null || suffixSymbol == null) {
            return "";
        }
        int lastIndex = str.lastIndexOf(suffixSymbol);
        String outStr = "";
        if (lastIndex != -1) {
            // Keeps the last suffixSymbol and everything after it, so "file.tar.gz" with "." gives
            // ".gz". If the symbol is absent the result is "", not the input.
            outStr = str.subSequence(lastIndex, str.length()).toString();
        }
        return outStr;
    }

    /**
     * @param content 聊天气泡上显示的文字
     * @param regex 需要高亮部分的正则表达式
     * @return
     */
    public static SpannableString transformToSpannableString(Context context, int textColor, int backgroundColor, String content, String regex) {
        SpannableString spannableString = new SpannableString(content);
        // Matching ignores case, and only the first match is styled.
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(spannableString);
        if (m.find()) {
            String receiver = m.group();
            // Drops the match's first two characters and its last one. A 6-character match keeps
            // characters 2 to 4, and a match shorter than 3 characters makes substring throw.
            receiver = receiver.substring(2, receiver.length() - 1);
            // String.replace swaps every occurrence of the matched text, each for the shortened
            // name plus a space.
            String text = content.replace(m.group(), receiver + " ");
            SpannableString spannableStrings = new SpannableString(text);
            // m.start() stays valid in the new text because nothing before the first match
            // changed. The spans cover only the name, not the added space.
            int nameStart = m.start();
            int nameEnd = m.start() + receiver.length();
            spannableStrings.setSpan(new ScaleXSpan(1.1f), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStrings.setSpan(new StyleSpan(Typeface.NORMAL), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStrings.setSpan(new TypefaceSpan("sans-serif"), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStrings.setSpan(new ForegroundColorSpan(textColor), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStrings.setSpan(new BackgroundColorSpan(backgroundColor), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStrings;
        }
        // With no match, the unstyled original text is returned.
        return spannableString;
    }

    /**
     * @param content 聊天气泡上显示的文字
     * @param text 原始文字
     * @return
     */
    public static SpannableString transformToSpannableStrings(Context context, int riseColor, int dropColor, String content, String text) {
        SpannableString spannableStrings = new SpannableString(text);
        int nameStart = 0;
        // The styled range is the first content.length() characters of text, so content must not
        // be longer than text.
        int nameEnd = content.length();
        spannableStrings.setSpan(new StyleSpan(Typeface.NORMAL), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStrings.setSpan(new TypefaceSpan("sans-serif"), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStrings;
    }

    /**
     * @param context
     * @param regex   需要变色正则表达式
     * @param fontSp  字体大小
     * @param redium  需要变色字体颜色
     * @param blackium
     * @param receiver
     * @param text
     * @return
     */
    public static SpannableString transformLeService(Context context, String regex, float fontSp, int redium, int blackium, String receiver, String text) {
        // Returns null when either part is empty, so callers must handle a null result.
        if (  TextUtils.isEmpty(receiver) || TextUtils.isEmpty(text) )
                return  null;

        // The layout is receiver, CR LF, then text. Because receiver comes first, indexes found in
        // receiver are also valid in content.
        String content = receiver + "\r\n" + text;
        SpannableString spannableString = new SpannableString(content);
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(receiver);
        if (m.find()) {
            // The regex must have at least one capturing group. Group 1 is assumed to begin one
            // character after the match start, and that offset sets where the colour starts.
            String name = m.group(1);
            int nameStart = m.start() + 1;
            int nameEnd = nameStart + name.length();
            spannableString.setSpan(new ForegroundColorSpan(redium), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Colours and resizes the last text.length() characters, which start at receiver.length()
        // + 2. With receiver "abc" and text "hi", content has 7 characters and the span is 5 to 7.
        spannableString.setSpan(new ForegroundColorSpan(blackium), content.length() - text.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Converts fontSp from scaled pixels to device pixels using the display metrics; the cast
        // drops any fraction.
        int intPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSp, context.getResources().getDisplayMetrics());
        spannableString.setSpan(new AbsoluteSizeSpan(intPx), content.length() - text.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static class TimeUtils {
        /**
         * 66 seconds in milliseconds (66,000), used by isShowLastTimestamp.
         */
        public static final int MESSAGE_INTERVAL = 66 * 1000;
        /**
         * Used only if TimeZone.getDefault() returns null.
         */
        public static final TimeZone DEFAULT_TIMEZONE = TimeZone.getTimeZone("Asia/Shanghai");

        private static final int SECOND = 1000;
        private static final int MINUTE = 60 * 1000;
        private static final int HOUR = 60 * 60 * 1000;
        /**
         * 86,400,000 ms, which still fits in an int.
         */
        private static final int DAY = 24 * 60 * 60 * 1000;

        private static final SimpleDateFormat[] ACCEPTED_TIMESTAMP_FORMATS = {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault()),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) };
        private static final SimpleDateFormat VALID_IFMODIFIEDSINCE_FORMAT =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());


        public static TimeZone getDisplayTimeZone() {
            TimeZone displayTimeZone = TimeZone.getDefault();
            if (null == displayTimeZone) {
                displayTimeZone = DEFAULT_TIMEZONE;
            }
            return displayTimeZone;
        }

        public static String getTimeAgo(long time, Context ctx) {
            // A value below 10^12 is treated as seconds and scaled to milliseconds, so
            // 1,500,000,000 becomes 1,500,000,000,000.
            if (time < 1000000000000L) {
                time *= 1000;
            }

            long now = getCurrentTime();
            if (time > now || time <= 0) {
                // 未来或无效的时间不显示
                return null;
            } else {
                long diff = now - time;

                // The first two branches give the same "HH:mm" output. "Under a day" means under
                // 24 elapsed hours, not the same calendar date.
                if (diff < 10 * SECOND) {
                    return formatShortTime(time);
                } else if (diff < DAY) {
                    return formatShortTime(time);
                } else if (diff < 2 * DAY) {
                    return "昨天 " + formatShortTime(time);
                } else if (diff / DAY <= 3) {
                    return formatWeekAndShortTime(ctx, time);
                } else {
                    return timestampToString(time);
                }
            }
        }

        private static String timestampToString(long time) {
            // Calendar and the formatter both use the default zone, which matches
            // getDisplayTimeZone whenever the default exists.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(calendar.getTime());
        }

        public static Date parseTimestamp(String timestamp) {
            Date date;
            for (SimpleDateFormat format : ACCEPTED_TIMESTAMP_FORMATS) {
                // Parsing a zoned string can overwrite the formatter's zone, so the default is
                // restored before every attempt on these shared instances.
                format.setTimeZone(TimeZone.getDefault());
                try {
                    // The formats are tried in array order. The zoned pattern comes first, so a
                    // zone suffix is honoured; input without one falls through to the next pattern.
                    date = format.parse(timestamp);
                    return date;
                } catch (ParseException ignore) {
                }
            }
            // null means no pattern accepted the input. A null timestamp makes parse throw rather
            // than return.
            return null;
        }

        public static boolean isValidFormatForIfModifiedSinceHeader(String ifModifiedSince) {
            Date ims = null;

            try {
                // The formatter is lenient by default, so out-of-range fields such as month 13
                // roll over and still count as valid. Any exception, including one from null
                // input, gives false.
                ims = StringUtils.TimeUtils.VALID_IFMODIFIEDSINCE_FORMAT.parse(ifModifiedSince);
            } catch (Exception ignored) {
            }

            return (ims != null);
        }

        public static long timestampToMillis(String timestamp, long iDefValue) {
            // A null or empty string, like an unparseable one, returns iDefValue.
            if (TextUtils.isEmpty(timestamp)) {
                return iDefValue;
            }
            Date date = TimeUtils.parseTimestamp(timestamp);
            return date != null ? date.getTime() : iDefValue;
        }

        public static String formatShortTime(long millis) {
            SimpleDateFormat formatShortTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            TimeZone displayTimeZone = StringUtils.TimeUtils.getDisplayTimeZone();
            if (displayTimeZone != null) {
                formatShortTime.setTimeZone(displayTimeZone);
            }
            // Format.format(Object) receives the boxed long and treats it as epoch milliseconds.
            return formatShortTime.format(millis);
        }

        public static String formatShortTimeWithDay(long millis) {
            SimpleDateFormat formatShortTime = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            TimeZone displayTimeZone = StringUtils.TimeUtils.getDisplayTimeZone();
            if (displayTimeZone != null) {
                formatShortTime.setTimeZone(displayTimeZone);
            }
            return formatShortTime.format(millis);
        }

        public static String formatWeekAndShortTime(Context ctx, long millis) {
            String[] weeks = ctx.getResources().getStringArray(R.array.week_zh);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(millis);

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the index is 0 to 6.
            // R.array.week_zh must hold at least seven entries, starting with Sunday. The weekday
            // and time are joined with no separator.
            int weekOfDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
            return weeks[weekOfDay] + formatShortTime(millis);
        }

        public static String formateDateDigit() {
            long mTimestamp = getCurrentTime();
            // 14 digits, year to second, in the default locale and zone.
            SimpleDateFormat formatSimple = new SimpleDateFormat("yyyyMMddHHmmss");
            return formatSimple.format(mTimestamp);
        }

        public static long getCurrentTime() {
            return System.currentTimeMillis();
        }

        public static long formatTimeInMS(long time) {
            // Uses the same seconds-to-milliseconds rule as getTimeAgo: a value below 10^12 is
            // multiplied by 1000.
            if (time < 1000000000000L) {
                time *= 1000;
            }
            return time;
        }

        /**
         * 两条消息的时间间隔是否小于 MESSAGE_INTERVAL
         *
         */
        public static boolean isShowLastTimestamp(long currentMessage, long lastMessage) {
            // The absolute difference is used, so argument order does not matter.
            long fTemp = currentMessage - lastMessage;
            if (fTemp < 0) {
                fTemp = -fTemp;
            }
            // Strict comparison: messages 65,999 ms apart give true, and 66,000 ms apart give
            // false.
            if (fTemp < MESSAGE_INTERVAL) {
                return true;
            }
            return false;
        }
    }
}
