package com.dratelor.commons;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between time texts, timestamps and seconds.
 */
public class String2TimeUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * A "yyyyMMddHHmmss" text to "yyyy-MM-dd HH:mm:ss"; a text that already has "-" and ":" as it
     * is; "" when it is empty or cannot be read.
     */
    public static String dateString2Time(String time) {
        if (time == null || time.isEmpty() || time.equals("null")) {
            return "";
        } else if (time.contains("-") && time.contains(":")) {
            return time;
        }
        try {
            return new SimpleDateFormat(FULL, Locale.US).format(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Re-formats a time text from one pattern to another; the text itself when it does not match.
     */
    public static String dateString2Time(String time, String fromPattern, String toPattern) {
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.US).parse(time);
            return new SimpleDateFormat(toPattern, Locale.US).format(date);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(FULL + ".SSS", Locale.US).format(new Date());
    }

    /**
     * "HH:mm:ss" (or "mm:ss") to seconds; 0 when it cannot be read.
     */
    public static int getSecondsByTimeStr(String time) {
        if (time == null) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : time.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /**
     * Seconds to "HH:mm:ss".
     */
    public static String secToTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" text (as the time screens build it, whatever the time type) to
     * milliseconds; null when it cannot be read.
     */
    public static Long transferStringDateToLong(int timeType, String time) {
        try {
            return new SimpleDateFormat(FULL, Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
