package com.evnero.personalmodule.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the car detail page: a time in milliseconds as "yyyy-MM-dd HH:mm:ss" (the date, a space,
 * the time of day).
 */
public class DateHelper {

    public static String format(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeMillis));
    }
}
