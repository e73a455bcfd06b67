package com.ldf.calendar.component;

// Stand-in for ldf-calendar's CalendarViewAdapter: three month pages reused around the current
// page; page p shows the month (p - current) months from the seed date's.

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.Day;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarViewAdapter extends PagerAdapter {
    private final ArrayList<Calendar> pagers = new ArrayList<>();
    private final OnSelectDateListener listener;
    private CalendarDate seedDate;
    private CalendarDate selected = new CalendarDate();
    private int seedPosition = MonthPager.CURRENT_DAY_INDEX;
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;

    /**
     * The mode argument is ignored: every page shows a month, while the library can also show
     * pages as single weeks.
     */
    public CalendarViewAdapter(Context context, OnSelectDateListener listener, CalendarAttr.CalendayType mode, IDayRenderer renderer) {
        this.listener = listener;
        seedDate = new CalendarDate(selected.year, selected.month, 1);
        Calendar.Listener dayClick = new Calendar.Listener() {
            @Override
            public void onDayClick(Day day) {
                if (day.getState() == State.PAST_MONTH || day.getState() == State.NEXT_MONTH) {
                    CalendarViewAdapter.this.listener.onSelectOtherMonth(day.getState() == State.PAST_MONTH ? -1 : 1);
                } else {
                    selected = day.getDate();
                    CalendarViewAdapter.this.listener.onSelectDate(day.getDate());
                    refresh();
                }
            }
        };
        for (int i = 0; i < 3; i++) pagers.add(new Calendar(context, renderer, dayClick));
    }

    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    public void setMarkData(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
        refresh();
    }

    /** Shows date's month on the current page and marks date as chosen. */
    public void notifyDataChanged(CalendarDate date) {
        seedDate = new CalendarDate(date.year, date.month, 1);
        seedPosition = currentPosition;
        selected = date;
        refresh();
    }

    private void refresh() {
        for (Calendar calendar : pagers) {
            if (calendar.getPosition() >= 0) show(calendar, calendar.getPosition());
        }
    }

    private void show(Calendar calendar, int position) {
        calendar.showMonth(position, seedDate.plus(position - seedPosition, 0), selected);
    }

    @Override
    public int getCount() {
        return 2 * MonthPager.CURRENT_DAY_INDEX + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = pagers.get(position % pagers.size());
        if (calendar.getParent() != null) ((ViewGroup) calendar.getParent()).removeView(calendar);
        show(calendar, position);
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (((Calendar) object).getPosition() == position) container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentPosition = position;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
