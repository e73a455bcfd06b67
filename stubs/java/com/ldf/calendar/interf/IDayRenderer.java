package com.ldf.calendar.interf;

// Stand-in for ldf-calendar's IDayRenderer: a day cell that draws the day it is given.

import com.ldf.calendar.view.Day;

public interface IDayRenderer {
    void setDay(Day day);

    void refreshContent();

    /** A new cell of the same kind, one per day on the page. */
    IDayRenderer copy();
}
