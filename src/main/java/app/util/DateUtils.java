/*
 * Formats a Date as a day-only string in yyyy-MM-dd.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * A day as the server stores it, e.g. "1990-05-01".
     */
    public static String format(Date date) {
        // Makes a new SimpleDateFormat on each call because that class is not thread-safe;
        // Locale.CHINA fixes the locale.
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }
}
