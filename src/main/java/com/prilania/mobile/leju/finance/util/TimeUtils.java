package com.prilania.mobile.leju.finance.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrDateString() {
        // Formatted in the device's default time zone and locale.
        return formatDateTime(System.currentTimeMillis(), DATE_TIME);
    }

    public static String formatDateTime(long millis, String pattern) {
        return parseTimestamp(millis, pattern, Locale.getDefault());
    }

    public static String parseTimestamp(long millis, String pattern, Locale locale) {
        // A new SimpleDateFormat is made on each call, so nothing is shared between threads. It
        // uses the device's default time zone.
        return new SimpleDateFormat(pattern, locale).format(new Date(millis));
    }

    /** "yyyy-MM-dd" of a millisecond time. */
    public static String ms2Date(long millis) {
        return formatDateTime(millis, "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd HH:mm" of a millisecond time. */
    public static String ms3Date(long millis) {
        return formatDateTime(millis, "yyyy-MM-dd HH:mm");
    }

    /** Whole days in a span of milliseconds. */
    public static long day(long millis) {
        // Truncates toward zero: 1.5 days gives 1, and -1.5 days gives -1.
        return millis / DAY;
    }

    /**
     * Days from start to end. With type 1 both are "yyyy-MM-dd HH:mm:ss" texts, otherwise
     * millisecond numbers; a value that cannot be read gives 0.
     */
    public static int differentDaysByMillisecond(String start, String end, int type) {
        try {
            long startMillis;
            long endMillis;
            if (type == 1) {
                SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.getDefault());
                startMillis = format.parse(start).getTime();
                endMillis = format.parse(end).getTime();
            } else {
                startMillis = Long.parseLong(start);
                endMillis = Long.parseLong(end);
            }
            // Counts whole 24-hour blocks, not calendar dates: 23:00 to 01:00 the next day gives
            // 0. A negative span gives a negative count.
            return (int) ((endMillis - startMillis) / DAY);
        } catch (ParseException | NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * A server time (unix seconds, milliseconds, or "yyyy-MM-dd HH:mm:ss") in milliseconds; -1
     * when it cannot be read.
     */
    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        try {
            long value = Long.parseLong(time.trim());
            // Ten digits or fewer count as seconds: "1700000000" becomes 1700000000000 ms. Longer
            // numbers are taken as milliseconds.
            return time.trim().length() <= 10 ? value * 1000L : value;
        } catch (NumberFormatException e) {
            try {
                // The untrimmed text is parsed here.
                return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(time).getTime();
            } catch (ParseException e1) {
                return -1;
            }
        }
    }

    /** The date bar of the fast news: "MM月dd日 星期X"; "" for an unreadable time. */
    public static String formatNewsFlash(String time) {
        long millis = toMillis(time);
        if (millis < 0) {
            return "";
        }
        // Locale.CHINA makes EEEE the Chinese weekday name.
        return new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(new Date(millis));
    }

    /** "HH:mm" of a fast-news time; "" for an unreadable time. */
    public static String formatNewsFlashHour(String time) {
        long millis = toMillis(time);
        if (millis < 0) {
            return "";
        }
        return formatDateTime(millis, "HH:mm");
    }

    /**
     * 刚刚 within a minute, N分钟前 within an hour, N小时前 within a day, else "MM-dd HH:mm";
     * the text itself when it is no time.
     */
    public static String formatFriendly(String time) {
        long millis = toMillis(time);
        if (millis < 0) {
            // Text that is not a time is shown unchanged, and null becomes "".
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - millis;
        // A time in the future gives a negative difference and also shows 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division: 150 000 ms gives 2分钟前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return formatDateTime(millis, "MM-dd HH:mm");
    }

    /**
     * The stock market's state in China time: 1 while trading (9:15-11:30, 13:00-15:00 on
     * weekdays), 0 in the midday break, -1 otherwise.
     */
    public static int getStockWorkState() {
        // Always China time, whatever the device's zone. Only weekends are excluded.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) {
            return -1;
        }
        int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        // In minutes, trading is 555 to 690 and 780 to 900, each start included and each end
        // excluded.
        if ((minutes >= 9 * 60 + 15 && minutes < 11 * 60 + 30) || (minutes >= 13 * 60 && minutes < 15 * 60)) {
            return 1;
        }
        if (minutes >= 11 * 60 + 30 && minutes < 13 * 60) {
            return 0;
        }
        return -1;
    }
}
