package com.ldf.calendar.model;

// Stand-in for ldf-calendar's CalendarDate: a day (year, month 1-12, day), today by default.

import java.io.Serializable;

public class CalendarDate implements Serializable {
    public int year;
    public int month;
    public int day;

    public CalendarDate() {
        this(java.util.Calendar.getInstance());
    }

    public CalendarDate(int year, int month, int day) {
        this(calendar(year, month, day));
    }

    private CalendarDate(java.util.Calendar c) {
        year = c.get(java.util.Calendar.YEAR);
        month = c.get(java.util.Calendar.MONTH) + 1;
        day = c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** A date counted from this one; a day or month beyond the range carries over. */
    public CalendarDate plus(int months, int days) {
        return new CalendarDate(year, month + months, day + days);
    }

    /** 0 Sunday ... 6 Saturday. */
    public int dayOfWeek() {
        return calendar(year, month, day).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private static java.util.Calendar calendar(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && ((CalendarDate) o).year == year && ((CalendarDate) o).month == month
                && ((CalendarDate) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    /** year-month-day without leading zeros, e.g. 2024-3-5: the key of the mark data. */
    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
