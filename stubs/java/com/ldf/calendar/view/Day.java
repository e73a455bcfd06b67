package com.ldf.calendar.view;

// Stand-in for ldf-calendar's Day: one cell's date and its state.

import unnamed.CalendarDate;
import unnamed.SelectState;

public class Day {
    private final SelectState state;
    private final CalendarDate date;

    public Day(SelectState state, CalendarDate date) {
        this.state = state;
        this.date = date;
    }

    public SelectState getState() {
        return state;
    }

    public CalendarDate getDate() {
        return date;
    }
}
