/*
 * Formats dates as text with fixed patterns in Locale.CHINA. Each public method chooses a pattern
 * and passes either the given date or the current time to format.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化
 */
public class TimeUtil {
    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat is made per call because that class keeps mutable state and is
        // not safe to share between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    //yyyy-MM-dd
    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String getCurrentDate() {
        return formatDate(new Date());
    }

    public static String getCurrentDateTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    public static String getCurrentCompactDate() {
        return format("yyyyMMdd", new Date());
    }

    public static String getCurrentCompactDateTime() {
        // Gives fourteen digits with no separators, year first, so such strings sort in time
        // order.
        return format("yyyyMMddHHmmss", new Date());
    }
}
