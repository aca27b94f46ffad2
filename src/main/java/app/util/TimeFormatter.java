/*
 * Turns a Unix timestamp string into a relative time in Chinese, and into a plain date once the
 * time is a week or more old.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;

    /**
     * A Unix time (seconds, or milliseconds when 13 digits) as "刚刚", "5分钟前", "3小时前",
     * "2天前", or the date after a week. Text that is not a number is returned as is.
     */
    public static String formatTimestamp(String timestamp) {
        long time;
        try {
            time = Long.parseLong(timestamp.trim());
        } catch (Exception e) {
            // A null input also lands here, through the NullPointerException from trim, and is
            // returned as null.
            return timestamp;
        }
        // Values below 100000000000 are taken as seconds, so 1700000000 becomes 1700000000000 ms.
        if (time < 100000000000L) {
            time = time * 1000L;
        }
        // A time in the future gives a negative diff and therefore "刚刚".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Whole units round down, so 119 seconds gives "1分钟前".
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
