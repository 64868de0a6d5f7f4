package com.dratelor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts.
 */
public class DateUtil {

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDateAndTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Today as "yyyy-MM-dd" (the day folder of captures and videos).
     */
    public static String getCurrentDateSimple() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String getHoursAndSeconds(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * The time text in milliseconds; 0 when it does not match the pattern.
     */
    public static long string2Millis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Milliseconds from start to end.
     */
    public static long getTimeSpan(long start, long end) {
        return end - start;
    }
}
