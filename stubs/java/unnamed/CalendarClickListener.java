package unnamed;

// Stand-in for ldf-calendar's OnSelectDateListener: a tapped day, or a tapped day of the
// previous (-1) or next (1) month.

public interface CalendarClickListener {
    void onDateSelected(CalendarDate date);

    void onOtherMonthSelected(int offset);
}
