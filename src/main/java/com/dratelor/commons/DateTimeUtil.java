package com.dratelor.commons;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the album.
 */
public class DateTimeUtil {

    /**
     * A folder date "yyyy-MM-dd" shown the English way, "MM-dd-yyyy"; the text itself when it is
     * not such a date.
     */
    public static String parseFormat(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(d);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" when showHour is set or the time has hours.
     */
    public static String secToTime(int seconds, boolean showHour) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (showHour || hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
