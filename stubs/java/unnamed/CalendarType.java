package unnamed;

// Stand-in for ldf-calendar's CalendarAttr: the calendar's layout mode.

public class CalendarType {
    public enum Mode {
        WEEK, MONTH
    }
}
