package com.solrino.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates of the auction module: today as yyyy-MM-dd, a time in a given pattern, and the seven-day session rule.
 */
public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";

    public static String getCurrentDate() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    public static String toString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** True when lastDate lies more than the given days before currDate; a date that can't be read is no expiry. */
    public static boolean isSessionInvalid(String lastDate, String currDate, int days) {
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
        try {
            long diff = format.parse(currDate).getTime() - format.parse(lastDate).getTime();
            return TimeUnit.MILLISECONDS.toDays(diff) > days;
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
