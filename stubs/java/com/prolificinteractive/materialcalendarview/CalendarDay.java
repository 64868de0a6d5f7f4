// Stand-in for com.prolificinteractive:material-calendarview 2.x (not served at that API here):
// CalendarDay, a day with 1-based months, written from the members the app calls.
package com.prolificinteractive.materialcalendarview;

import java.io.Serializable;

import org.threeten.bp.LocalDate;

public final class CalendarDay implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** month is 1-based (January = 1). */
    public static CalendarDay from(int year, int month, int day) {
        // An impossible date such as February 30 is stored as given here and throws only when
        // getDate needs it; the library builds its LocalDate at once, so it throws in from.
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay from(LocalDate date) {
        return date == null ? null : new CalendarDay(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }

    public static CalendarDay today() {
        return from(LocalDate.now());
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public LocalDate getDate() {
        return LocalDate.of(year, month, day);
    }

    public boolean isBefore(CalendarDay other) {
        return getDate().isBefore(other.getDate());
    }

    public boolean isAfter(CalendarDay other) {
        return getDate().isAfter(other.getDate());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay d = (CalendarDay) o;
        return year == d.year && month == d.month && day == d.day;
    }

    @Override
    public int hashCode() {
        return (year * 10000) + (month * 100) + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}
