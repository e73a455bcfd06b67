package com.ldf.calendar.component;

// Stand-in for ldf-calendar's CalendarAttr: the calendar's layout mode.

public class CalendarAttr {
    public enum CalendayType {
        WEEK, MONTH
    }
}
