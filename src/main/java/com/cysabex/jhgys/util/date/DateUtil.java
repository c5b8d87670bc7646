/*
 * Formats the current time and converts compact server timestamps to display form. Each call
 * builds fresh SimpleDateFormat instances, because that class keeps mutable state and is not
 * thread-safe.
 */
package com.cysabex.jhgys.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them (yyyyMMddHHmmss) and as the screens show them.
 */
public class DateUtil {

    public static String getNowDate(DateStyle style) {
        return new SimpleDateFormat(style.getValue(), Locale.CHINA).format(new Date());
    }

    /**
     * A server date shown as a readable date and time; text that is no such date stays as it is.
     */
    public static String getDates(String date) {
        if (date == null) {
            return "";
        }
        try {
            // The parsed value is formatted again with the minute-level pattern, so the seconds
            // digits are dropped from the result.
            Date parsed = new SimpleDateFormat(DateStyle.YYYYMMDDHHMMSS.getValue(), Locale.CHINA).parse(date);
            return new SimpleDateFormat(DateStyle.YYYY_MM_DD_HH_MM.getValue(), Locale.CHINA).format(parsed);
        } catch (ParseException e) {
            // Text that does not parse is returned as it came in, not blanked.
            return date;
        }
    }
}
