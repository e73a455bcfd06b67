package com.ldf.calendar.view;

// Stand-in for ldf-calendar's Calendar: one month page, six weeks of day cells from Sunday.

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;

/**
 * Weeks here always start on Sunday and every page shows six weeks, whereas ldf-calendar can start
 * weeks on Monday and can collapse to a single week row.
 */
public class Calendar extends LinearLayout {
    private final IDayRenderer[] cells = new IDayRenderer[42];
    private final Listener listener;
    private CalendarDate seedDate;
    private int position = -1;

    public interface Listener {
        void onDayClick(Day day);
    }

    public Calendar(Context context, IDayRenderer renderer, Listener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                final IDayRenderer cell = renderer.copy();
                cells[week * 7 + i] = cell;
                row.addView((View) cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** The pager position shown, -1 before the first. */
    public int getPosition() {
        return position;
    }

    /** Shows, for a pager position, the month of seedDate, with selected marked as chosen. */
    public void showMonth(int position, CalendarDate seedDate, CalendarDate selected) {
        this.position = position;
        this.seedDate = seedDate;
        CalendarDate first = new CalendarDate(seedDate.year, seedDate.month, 1);
        CalendarDate start = first.plus(0, -first.dayOfWeek());
        for (int i = 0; i < cells.length; i++) {
            CalendarDate date = start.plus(0, i);
            State state = date.month != first.month
                    ? (i < 7 ? State.PAST_MONTH : State.NEXT_MONTH)
                    : date.equals(selected) ? State.SELECT : State.CURRENT_MONTH;
            final Day day = new Day(state, date);
            cells[i].setDay(day);
            cells[i].refreshContent();
            ((View) cells[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDayClick(day);
                }
            });
        }
    }
}
