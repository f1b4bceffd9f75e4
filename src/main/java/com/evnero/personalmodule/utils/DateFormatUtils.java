package com.evnero.personalmodule.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the order rows.
 */
public class DateFormatUtils {

    /**
     * The time as "yyyy-MM-dd HH:mm:ss" (the rows read the year, the date and the hours and minutes from it).
     */
    public static String formatTimeInMillis(long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeInMillis));
    }
}
