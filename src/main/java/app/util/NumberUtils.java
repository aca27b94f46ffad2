/*
 * Parses, steps and formats numeric strings; when parsing fails, each method returns the input or
 * a given default instead of throwing.
 */
package app.util;

import java.text.DecimalFormat;

public class NumberUtils {

    /**
     * DecimalFormat patterns used by formatFloat; ZERO_ONE gives exactly one decimal, e.g. 12.34
     * becomes "12.3".
     */
    public static String ZERO = "0";
    public static String ZERO_ONE = "0.0";
    public static String ZERO_TWO = "0.00";

    /**
     * A null or non-numeric string, e.g. "12a", returns defaultValue.
     */
    public static int parseIntOrDefault(String number, int defaultValue) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Catching Exception also covers the NullPointerException that parseFloat throws for null.
     */
    public static float parseFloatOrDefault(String number, float defaultValue) {
        try {
            return Float.parseFloat(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Long.MAX_VALUE wraps around to Long.MIN_VALUE; non-numeric input comes back unchanged.
     */
    public static String incrementString(String parseString) {
        try {
            long number = Long.parseLong(parseString);
            return String.valueOf(number + 1);
        } catch (NumberFormatException e) {
            return parseString;
        }
    }

    public static String decrementString(String parseString) {
        try {
            long number = Long.parseLong(parseString);
            return String.valueOf(number - 1);
        } catch (NumberFormatException e) {
            return parseString;
        }
    }

    //去除后面多余的0
    public static String trimTrailingZeros(String number) {
        // Only strings with a dot after the first character change: "12.500" becomes "12.5", and
        // "3.00" becomes "3." and then "3".
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");
            number = number.replaceAll("[.]$", "");
        }
        return number;
    }

    /**
     * Values above 10000 are shown in units of 10000 with one decimal, e.g. 12345 gives "1.2w";
     * exactly 10000 stays "10000".
     */
    public static String formatCountWan(String count) {
        try {
            long number = Long.parseLong(count);
            if (number > 10000) {
                return formatFloat(number / 10000f, ZERO_ONE) + "w";
            }
            return count;
        } catch (NumberFormatException e) {
            return count;
        }
    }

    public static String formatFloat(float number, String pattern) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern(pattern);
        return decimalFormat.format(number);
    }

}
