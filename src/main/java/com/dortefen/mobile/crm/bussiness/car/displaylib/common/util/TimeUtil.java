package com.dortefen.mobile.crm.bussiness.car.displaylib.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the CRM screens.
 */
public class TimeUtil {

    /**
     * A call's date as the server sends it, in milliseconds since 1970, shown as
     * "yyyy-MM-dd HH:mm"; a date in another form is shown as it is.
     */
    public static String getAudioFormatTime(String calledDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(calledDate.trim())));
        } catch (NumberFormatException e) {
            return calledDate;
        }
    }
}
