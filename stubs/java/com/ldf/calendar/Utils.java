package com.ldf.calendar;

// Stand-in for ldf-calendar's Utils: the marked days, keyed by CalendarDate.toString().

import java.util.HashMap;

public final class Utils {
    private static HashMap<String, String> markData = new HashMap<>();

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data;
    }
}
