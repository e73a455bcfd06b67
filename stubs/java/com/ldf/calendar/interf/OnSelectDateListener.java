package com.ldf.calendar.interf;

// Stand-in for ldf-calendar's OnSelectDateListener: a tapped day, or a tapped day of the
// previous (-1) or next (1) month.

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);

    void onSelectOtherMonth(int offset);
}
