package com.dratelor.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers.
 */
public class DateUtils {

    /**
     * Now, in the given pattern (e.g. "yyyy-MM-dd").
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTime(String pattern) {
        return getCurrentDate(pattern);
    }

    /**
     * The day that lies offset days from today (-1 is yesterday), as yyyy-MM-dd.
     */
    public static String getLastDayAgo(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Days in the month (month 1-12).
     */
    public static int getMaxDayByYearAndMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Seconds as hours, minutes and seconds through the format (e.g. "%02d:%02d:%02d").
     */
    public static String getTimeBySeconds(int seconds, String format) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        return String.format(Locale.US, format, hour, minute, second);
    }
}
